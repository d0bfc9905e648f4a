/*
 * Binds each news item's title, time and read count into item_newslayout. A tap starts
 * HomeNewsDetailActivity with that item's id under the extra "newsid".
 */
package com.dravitro.soccerstorm.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravitro.soccerstorm.R;
import com.dravitro.soccerstorm.activity.HomeNewsDetailActivity;
import com.dravitro.soccerstorm.bean.HomeNewListBean;

import java.util.List;

/**
 * Home news rows; tapping one opens its detail.
 */
public class HomeNewsAdapter extends BaseQuickAdapter<HomeNewListBean.DataBean.NewsListBean, BaseViewHolder> {

    public HomeNewsAdapter(List<HomeNewListBean.DataBean.NewsListBean> data) {
        super(R.layout.item_newslayout, data);
        // The constructor sets the tap handler, so every instance opens details without the caller
        // setting anything.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(view.getContext(), HomeNewsDetailActivity.class);
                // The detail screen reads the article id from "newsid", so the key must match on
                // both sides.
                intent.putExtra("newsid", getItem(position).getId());
                view.getContext().startActivity(intent);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeNewListBean.DataBean.NewsListBean item) {
        // The read count is shown after a fixed prefix; for example, 120 shows as "阅读量: 120".
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_createTime, item.getCreateTime())
                .setText(R.id.tv_readNumber, "阅读量: " + item.getReadNumber());
    }
}
