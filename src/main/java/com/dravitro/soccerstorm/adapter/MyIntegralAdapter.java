/*
 * Fills one layout_integral row per team with its number, name, games played, wins, draws, losses,
 * goals and points.
 */
package com.dravitro.soccerstorm.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravitro.soccerstorm.R;
import com.dravitro.soccerstorm.bean.InteGralBean;

import java.util.List;

/**
 * Rows of a league's points table.
 */
public class MyIntegralAdapter extends BaseQuickAdapter<InteGralBean.DataBean, BaseViewHolder> {

    public MyIntegralAdapter(List<InteGralBean.DataBean> data) {
        super(R.layout.layout_integral, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InteGralBean.DataBean item) {
        // The int fields go through String.valueOf because passing a bare int to setText would be
        // read as a string resource id. goals is already text and is shown as received.
        helper.setText(R.id.tv_number, String.valueOf(item.getNumber()))
                .setText(R.id.tv_inte_name, item.getName())
                .setText(R.id.tv_played, String.valueOf(item.getPlayed()))
                .setText(R.id.tv_won, String.valueOf(item.getWon()))
                .setText(R.id.tv_drawn, String.valueOf(item.getDrawn()))
                .setText(R.id.tv_lost, String.valueOf(item.getLost()))
                .setText(R.id.tv_goals, item.getGoals())
                .setText(R.id.tv_pts, String.valueOf(item.getPts()));
    }
}
