/*
 * Loads the league list from the server each time the view is created and shows one
 * Date_ListFragment page per league in a ViewPager with sliding tabs, plus a bottom dialog grid
 * for jumping to a league. getLeagues fills three lists in one pass over the response: newleague
 * holds the leagues flat, fragments holds one page per league at the same index, and Lists holds
 * an area header followed by that area's leagues for the dialog grid. The dialog is built on the
 * first search tap and maps a tapped league back to its page by name.
 */
package com.dravitro.soccerstorm.fragment.data;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.dravitro.soccerstorm.R;
import com.dravitro.soccerstorm.adapter.MyFragmentItemAdapter;
import com.dravitro.soccerstorm.adapter.NavigationRghtAdapter;
import com.dravitro.soccerstorm.bean.LeaguesBean;
import com.dravitro.soccerstorm.bean.Navigation;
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

public class DataFgrament extends BaseFragment{
    private ViewPager viewPager;

    private SlidingTabLayout tabLayout;
    private MyFragmentItemAdapter adapter;
    /**
     * Index i is the page for newleague entry i; both are filled in the same order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ImageView img_ss;//搜索
    private Dialog mShareDialog;
    private GridLayoutManager gridLayoutManager;
    private RecyclerView recyclerView;
    private NavigationRghtAdapter rightAdapter;
    List<LeaguesBean.DataBean.LeagueBean> newleague = new ArrayList<>();
    private List<LeaguesBean.DataBean> navigationList = new ArrayList<>();
    /**
     * Indexes here differ from page indexes because of the area headers: areas A with leagues a1,
     * a2 and B with b1 give [A, a1, a2, B, b1] here but pages [a1, a2, b1], so b1 is position 4
     * here and page 2.
     */
    private List<Navigation> Lists = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.layout_data;
    }

    @Override
    protected void initView(View view, Bundle saveInstanceState) {
        // The wait dialog is dismissed in onResponse; on a network failure it turns into an error
        // tip.
        WaitDialog.show("正在加载中");
        // Cleared so a recreated view does not append a second copy of the leagues or their pages.
        newleague.clear();
        fragments.clear();
        Lists.clear();
        viewPager = view.findViewById(R.id.view_pager);
        tabLayout = view.findViewById(R.id.tabs);
        img_ss = view.findViewById(R.id.img_ss);
        img_ss.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
        getLeagues();
    }
    private void showDialog(){

            // Built once and kept; later taps only show it again.
            if (mShareDialog==null){
                initShareDialog();
            }
            mShareDialog.show();

    }
    public void getLeagues(){
        // A new Retrofit client is built on each call; the request runs asynchronously and its
        // callbacks update the views.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Apis.BASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        UploadService uploadService =retrofit.create(UploadService.class);
        uploadService.getData().enqueue(new Callback<LeaguesBean>() {
            @Override
            public void onResponse(Call<LeaguesBean> call, Response<LeaguesBean> response) {
                // Dismissed before the body check so the wait dialog closes even when there are no
                // leagues.
                WaitDialog.dismiss();
                // An error response has no body, and then there are no leagues to show.
                if (response.body() == null || response.body().getData() == null) return;
                List<LeaguesBean.DataBean> datalist = response.body().getData();
                for (int i = 0;i<datalist.size();i++) {
                    List<LeaguesBean.DataBean.LeagueBean> league = datalist.get(i).getLeague();
                    Lists.add(new Navigation (true, datalist.get(i).getArea()));
                    for (int j = 0;j<league.size();j++){
                        newleague.add(league.get(j));
                       Lists.add(new Navigation(new Navigation.NavigationItem(league.get(j).getName())));
                    }
                }
                for (int i = 0;i<newleague.size();i++) {
                    // Each page gets its league id, which the page reads back from its arguments.
                    fragments.add(new Date_ListFragment(newleague.get(i).getId()));
                }
                Log.i("=====我是数据1111===",""+newleague.size());
                // The adapter gets the pages and the leagues in matching order.
                adapter = new MyFragmentItemAdapter(fragments,newleague,getChildFragmentManager(),getActivity());
                viewPager.setAdapter(adapter);
                // Bound after the pager has its adapter, since the tab layout builds its tabs from
                // that adapter.
                tabLayout.setViewPager(viewPager);
                adapter.notifyDataSetChanged();


            }

            @Override
            public void onFailure(Call<LeaguesBean> call, Throwable t) {
                // Replaces the wait dialog with an error tip; the lists stay empty and no pages
                // are set.
                TipDialog.show("加载失败", WaitDialog.TYPE.ERROR);
            }
        });
    }


    private void initShareDialog() {
        mShareDialog =new Dialog(getActivity(),  R.style.dialog_bottom_full);
        mShareDialog.setCanceledOnTouchOutside(true);
        mShareDialog.setCancelable(true);
        Window window  =  mShareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);
        View v = View.inflate(getActivity(), R.layout.dialog_ls, null);
        gridLayoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView = v.findViewById(R.id.navigation_recycle_right);
        LinearLayout lin_close = v.findViewById(R.id.lin_close);
        lin_close.setOnClickListener(new View.OnClickListener() {//关闭弹窗
            @Override
            public void onClick(View view) {
                if (mShareDialog != null && mShareDialog.isShowing()) {
                    mShareDialog.dismiss();
                }
            }
        });

        if (rightAdapter == null) {

            // The grid has four columns; header cells use navigation_righthead and league cells
            // use navigation_right.
            rightAdapter = new NavigationRghtAdapter(R.layout.navigation_right, R.layout.navigation_righthead, Lists);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(rightAdapter);
        }else {
            rightAdapter.notifyDataSetChanged();
        }


        rightAdapter.setNewData(Lists);
        rightAdapter.notifyDataSetChanged();
        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position){

                // Header taps are ignored and keep the dialog open. For a league, every page whose
                // name matches is selected in turn without stopping, so if two leagues share a
                // name the later page ends up shown.
                if(!Lists.get(position).isHeader){
                        for (int i = 0;i<newleague.size();i++) {
                            if (newleague.get(i).getName().equals(Lists.get(position).t.getTitle())) {
                                viewPager.setCurrentItem(i);
                            }
                        }
                    // Closes the dialog only after a league is picked.
                    mShareDialog.dismiss();
                }

            }
        });
        // The content is set on the window after the grid and listeners are ready; the width then
        // fills the screen and the height wraps the grid.
        window.setContentView(v);

        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    }

}
