/*
 * Loads a paged list of news items plus banner image URLs from the backend and shows the news in a
 * vertical RecyclerView inside a pull-to-refresh layout. getHomeList is the single request path:
 * initView, onResume, pull-to-refresh and load-more all call it after setting the shared page
 * counter. The response handler reads page to decide whether to rebuild the list from page 1 or
 * append a later page. It also uses page to decide which refresh spinner to end. The tag field is
 * sent as the request type, and newList and bannerListData are the lists the adapters draw from.
 */
package com.dravitro.soccerstorm.fragment.home;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dravitro.soccerstorm.R;
import com.dravitro.soccerstorm.adapter.HomeNewsAdapter;
import com.dravitro.soccerstorm.bean.DataBean;
import com.dravitro.soccerstorm.bean.HomeNewListBean;
import com.dravitro.soccerstorm.fragment.BaseFragment;
import com.dravitro.soccerstorm.net.Apis;
import com.dravitro.soccerstorm.net.UploadService;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HomeNewFragment extends BaseFragment {

    private Banner banner;
    private RecyclerView rv_list;
    private ImageView image;

    private HomeNewsAdapter adapter;
    private List<HomeNewListBean.DataBean.BannerListBean> bannerList;
    private List<HomeNewListBean.DataBean.NewsListBean> newList;
    private List<DataBean> bannerListData = new ArrayList<>();

    int page = 1;
    /**
     * Sent as the "type" field of every request; set it through setTag before the fragment's
     * view is created so the first request uses it.
     */
    public int tag;
    SmartRefreshLayout smartRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homenew;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Dismissed from onResponse; a failed request turns it into an error tip.
        WaitDialog.show("正在加载中");

        // bannerListData is created once with the fragment, so it is cleared here in case the view
        // is created again. newList gets a fresh list that the adapter below is built on, so later
        // in-place changes to it show after notifyDataSetChanged.
        newList = new ArrayList<>();
        bannerListData.clear();
        newList.clear();

        banner = view.findViewById(R.id.banner);
        rv_list = view.findViewById(R.id.rv_list);
        smartRefreshLayout = view.findViewById(R.id.orderSmartRefreshLayout);

        adapter = new HomeNewsAdapter(newList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_list.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setAdapter(adapter);

        // onResume also calls getHomeList for page 1, so the first display sends this request twice.
        getHomeList();
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getHomeList();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request; a failed load steps it back.
                page++;
                getHomeList();
            }
        });

        // Both branches set the banner to GONE, so whatever tag holds, the banner built by
        // useBanner is not shown.
        if (tag == 0) {
            banner.setVisibility(View.GONE);
        } else
            banner.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Going back to page 1 here means each return to the fragment reloads the first page and
        // drops any pages appended by load-more.
        page = 1;
        getHomeList();
    }

    public void useBanner() {
        // Replaces the banner adapter on every call with one over bannerListData, which
        // getHomeList has just refilled on page 1. Each item's imageUrl is loaded with Glide. The
        // banner is tied to this fragment's lifecycle, its corners are rounded by 30, and it gets
        // a dot indicator.
        banner.setAdapter(new BannerImageAdapter<DataBean>(bannerListData) {
            @Override
            public void onBindView(BannerImageHolder holder, DataBean data, int position, int size) {
                Glide.with(getActivity()).load(data.imageUrl).into(holder.imageView);
            }
        }).addBannerLifecycleObserver(this).setBannerRound(30).setIndicator(new CircleIndicator(getActivity()));
    }

    public void getHomeList() {
        // A new Retrofit instance and service proxy are built on every call. Paths resolve against
        // Apis.BASEURL, and JSON bodies are parsed with Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Apis.BASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        UploadService api = retrofit.create(UploadService.class);

        // Sends headers x-pt=android and x-at=getIndexPageV2, with form fields pn=page, ps=15 and
        // type=tag. The value of page is read now, but the callback reads page again when the
        // response arrives.
        Call<HomeNewListBean> call = api.getHomeList("android", "getIndexPageV2", page, 15, tag);
        call.enqueue(new Callback<HomeNewListBean>() {
            @Override
            public void onResponse(Call<HomeNewListBean> call, Response<HomeNewListBean> response) {
                WaitDialog.dismiss();
                try {
                    // A null body makes getData throw NullPointerException, which the catch below
                    // handles like a failed parse.
                    HomeNewListBean dataBean = response.body();
                    HomeNewListBean.DataBean data = dataBean.getData();
                    Log.i("=====数据====", new Gson().toJson(data));
                    if (data != null) {
                        List<HomeNewListBean.DataBean.NewsListBean> newsList = data.getNewsList();
                        // For page 1, the banner URLs are rebuilt and newList is emptied here, but
                        // the new items are only added after useBanner. For page 3 the items are
                        // appended through the adapter and load-more ends; if a later page has no
                        // list, the footer switches to no-more-data.
                        if (page == 1) {
                            bannerListData.clear();
                            bannerList = dataBean.getData().getBannerList();
                            for (int i = 0; i < bannerList.size(); i++) {
                                DataBean bean = new DataBean();
                                // Spaces are removed from each banner image URL before it is
                                // stored, so "a b.png" becomes "ab.png".
                                bean.setImageUrl(bannerList.get(i).getBannerImg().replace(" ", ""));
                                bannerListData.add(bean);
                            }
                            newList.clear();
                            smartRefreshLayout.finishRefresh(true);
                        } else if (page > 1) {
                            if (newsList != null) {
                                // Later pages go in through adapter.addData, which appends to
                                // newList itself; only page 1 is added to newList below.
                                adapter.addData(newsList);
                                smartRefreshLayout.finishLoadMore(true);
                            } else
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        useBanner();
                        // On page 1, throws NullPointerException when newsList is null; the
                        // catch below then notifies the adapter and ends the spinners.
                        if (page == 1) newList.addAll(newsList);
                        adapter.notifyDataSetChanged();

                        Log.i("=====banner===", new Gson().toJson(dataBean.getData().getNewsList()));
                    }
                } catch (NullPointerException npe) {
                    // Both finish calls run because the failed response may have come from either
                    // a refresh or a load-more. Page 1 is never stepped below 1.
                    if (page > 1) page--;
                    adapter.notifyDataSetChanged();
                    smartRefreshLayout.finishRefresh(false);
                    smartRefreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onFailure(Call<HomeNewListBean> call, Throwable t) {
                TipDialog.show("加载失败", WaitDialog.TYPE.ERROR);
                // The counter is rolled back only past page 1, so a failed load of page 4 leaves
                // page at 3 and the next load-more asks for page 4 again.
                if (page > 1) page--;
                smartRefreshLayout.finishRefresh(false);
                smartRefreshLayout.finishLoadMore(false);
            }
        });
    }
}
