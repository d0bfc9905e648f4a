/*
 * Shows one league's page with two views, a standings list and a schedule list grouped by date,
 * switched by the tv_integral and tv_sports labels. getJf uses the league id from the arguments to
 * request the standings into intelist and the schedule into list_data, each shown by its own
 * adapter; the standings view is shown first. While the schedule scrolls, a listener keeps the
 * pinned date bar rela_top in step with the first visible row, pushing it up as the next row that
 * shows a date reaches the top.
 */
package com.dravitro.soccerstorm.fragment.data;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dravitro.soccerstorm.R;
import com.dravitro.soccerstorm.adapter.MyIntegralAdapter;
import com.dravitro.soccerstorm.adapter.RecyclerXunAdapter;
import com.dravitro.soccerstorm.bean.AgainstBean;
import com.dravitro.soccerstorm.bean.InteGralBean;
import com.dravitro.soccerstorm.bean.RecyclerXunModel;
import com.dravitro.soccerstorm.fragment.BaseFragment;
import com.dravitro.soccerstorm.net.Apis;
import com.dravitro.soccerstorm.net.UploadService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Date_ListFragment extends BaseFragment implements View.OnClickListener {

    private TextView tv_sports;
    private TextView tv_integral;
    private RecyclerView rv_integrallist;
    private RelativeLayout rl_title;

    private TextView txt_date;//时间
    private TextView txt_money;//赔率
    private MyIntegralAdapter adapter;
    /**
     * Standings rows shown by adapter; the points response appends to it.
     */
    private List<InteGralBean.DataBean> intelist = new ArrayList<>();
    private Retrofit retrofit;
    private UploadService uploadService;
    /**
     * One RecyclerXunModel per date from the schedule response, shown by rAdapter; its size
     * decides whether the schedule tab shows the list or the no-data text.
     */
    private List<RecyclerXunModel> list_data = new ArrayList<>();
    private RecyclerXunAdapter rAdapter;
    private RecyclerView mRecyclerView;
    private RelativeLayout rela_top;//置顶时间
    private TextView tv_null;//空
    private TextView tv_nall;//无数据全部赛事
    private View view_line;
    /**
     * Position of the first visible schedule row, whose date the pinned bar shows.
     */
    private int mCurrentPosition = 0;
    /**
     * League id; set by the constructor and read again from the arguments in initView.
     */
    int id;
    /**
     * The system recreates this fragment through the no-argument constructor; the id comes back
     * from the arguments.
     */
    public Date_ListFragment() {
    }

    /**
     * Stores the id in the arguments as well, so a copy rebuilt through the no-argument
     * constructor can still read it in initView.
     */
    public Date_ListFragment(Integer id) {
        this.id = id;
        Bundle args = new Bundle();
        args.putInt("id", id);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dataitem;
    }

    @Override
    protected void initView(View view, Bundle saveInstanceState) {
        id = getArguments().getInt("id");
        // Emptied so that a recreated view does not append a second copy of the rows.
        intelist.clear();
        list_data.clear();
        tv_sports = view.findViewById(R.id.tv_sports);
        tv_integral = view.findViewById(R.id.tv_integral);
        rv_integrallist = view.findViewById(R.id.rv_integrallist);
        rl_title = view.findViewById(R.id.rl_title);
        adapter = new MyIntegralAdapter(intelist);
        mRecyclerView = view.findViewById(R.id.rv_xuan);
        rela_top = view.findViewById(R.id.rela_top);
        txt_date = view.findViewById(R.id.txt_date);
        txt_money = view.findViewById(R.id.txt_money);
        tv_null = view.findViewById(R.id.tv_null);
        tv_nall = view.findViewById(R.id.tv_nall);
        view_line = view.findViewById(R.id.view_line);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_integrallist.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_integrallist.setHasFixedSize(true);
        rv_integrallist.setNestedScrollingEnabled(false);
        rv_integrallist.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Inflated with the list's parent only for layout parameters and not attached; the adapter
        // shows it while intelist is empty.
        View emptyView  = getLayoutInflater().inflate(R.layout.empty_view,
                (ViewGroup) rv_integrallist.getParent(), false);
        adapter.setEmptyView(emptyView);
        rv_integrallist.setVisibility(View.VISIBLE);//默认显示积分榜
        tv_sports.setTextColor(Color.parseColor("#8F909C"));
        tv_integral.setTextColor(Color.parseColor("#000000"));
        // Kept in a field because the scroll listener asks it for visible positions.
        mManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mManager);
        rAdapter = new RecyclerXunAdapter(getActivity(),list_data);
        mRecyclerView.setAdapter(rAdapter);
        getJf();
        tv_sports.setOnClickListener(this);
        tv_integral.setOnClickListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The bar's height is read here rather than at setup because it is only known
                // after layout; until the first scroll state change mTopHeight is 0.
                mTopHeight = rela_top.getHeight();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Looks at the row after the current first row, the one that may push the bar up.
                View view = mManager.findViewByPosition(mCurrentPosition + 1);
                // Example: with a bar 40 px tall and the next row's top at 25 px, the bar is moved
                // to -15, so 15 px of it slide out of view; once the next row's top is below 40 px
                // from the top or that row shows no date, the bar sits at 0 and shows the current
                // row's date.
                if (view != null) {
                    /*
                    判断布局，如果是隐藏的就用正常显示
                     */
                    if (view.getTop() <= mTopHeight && list_data.get(mCurrentPosition + 1).getVisibleTitle()) {
                        //距离顶部小于mTopHeight的时候显示一部分
                        rela_top.setY(-(mTopHeight - view.getTop()));
                    } else {
                        //完全显示
                        rela_top.setY(0);
                        txt_date.setText(list_data.get(mCurrentPosition).getmDate());
                    }
                }
                // When a different row becomes first, mCurrentPosition moves to it and the bar is
                // reset to 0; the next scroll event repositions the bar against the new next row.
                if (mCurrentPosition != mManager.findFirstVisibleItemPosition()) {
                    mCurrentPosition = mManager.findFirstVisibleItemPosition();
                    rela_top.setY(0);
                }
            }
        });
    }

    @Override
    protected void loadData() {

    }
    private LinearLayoutManager mManager;
    /**
     * Height of the pinned date bar in pixels, refreshed on each scroll state change.
     */
    private int mTopHeight;

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_sports:
                tv_sports.setTextColor(Color.parseColor("#000000"));
                tv_integral.setTextColor(Color.parseColor("#8F909C"));
                // Hides the standings list, its title row and divider before choosing between the
                // schedule list and the no-data text.
                rv_integrallist.setVisibility(View.GONE);
                rl_title.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
                // Emptiness is checked at tap time, and again when the schedule arrives while
                // the empty text shows.
                if (list_data.size()==0){//没有数据
                    rela_top.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.GONE);
                    tv_nall.setVisibility(View.VISIBLE);
                }else {
                    rela_top.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    tv_nall.setVisibility(View.GONE);
                }

                break;
            case R.id.tv_integral:
                // Restores the standings look and hides both empty texts; the schedule list and
                // its bar are hidden whatever data it holds.
                rv_integrallist.setVisibility(View.VISIBLE);//显示积分榜
                mRecyclerView.setVisibility(View.GONE);
                rl_title.setVisibility(View.VISIBLE);
                tv_sports.setTextColor(Color.parseColor("#8F909C"));
                tv_integral.setTextColor(Color.parseColor("#000000"));
                rela_top.setVisibility(View.GONE);
                view_line.setVisibility(View.VISIBLE);
                tv_null.setVisibility(View.GONE);
                tv_nall.setVisibility(View.GONE);

                break;
        }

    }
    public void getJf(){
        // A new client is built per call and kept in fields.
        retrofit = new Retrofit.Builder()
                .baseUrl(Apis.BASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        uploadService = retrofit.create(UploadService.class);
        // Both requests run in parallel with no ordering between them; an error response has no
        // body, and then that list stays empty.
        uploadService.getPoints("android",id).enqueue(new Callback<InteGralBean>() {
            @Override
            public void onResponse(Call<InteGralBean> call, Response<InteGralBean> response) {
                InteGralBean body = response.body();
                Log.i("=====body===", new Gson().toJson(body));
                if (body == null || body.getData() == null) return;
                List<InteGralBean.DataBean> data = body.getData();
                // Rows are appended, relying on initView having emptied the list.
                intelist.addAll(data);
                adapter.notifyDataSetChanged();
            }
            @Override
            public void onFailure(Call<InteGralBean> call, Throwable t) { }
        });
        uploadService.getAgainst("android",id).enqueue(new Callback<AgainstBean>() {
            @Override
            public void onResponse(Call<AgainstBean> call, Response<AgainstBean> response) {
                AgainstBean body = response.body();
                if (body == null || body.getData() == null) return;
                List<AgainstBean.DataBean> data = body.getData();
                for (int i = 0;i<data.size();i++) {
                    String date = data.get(i).getDate();
                    // Each response entry becomes one model carrying its date and that date's
                    // schedule.
                    RecyclerXunModel mAgainstModel = new RecyclerXunModel();
                    mAgainstModel.setmDate(date);
                    mAgainstModel.setScdule(data.get(i).getScdule());
                    list_data.add(mAgainstModel);
                }
                rAdapter.notifyDataSetChanged();
                if (tv_nall.getVisibility() == View.VISIBLE) onClick(tv_sports);//已切到赛程时显示
                Log.i("=====body===", new Gson().toJson(body));
            }
            @Override
            public void onFailure(Call<AgainstBean> call, Throwable t) {

            }
        });
    }


}
