/*
 * Inflates one activity_xun_item per RecyclerXunModel. On each bind it rebuilds that item's match
 * rows from layout_against, one row per match showing time, host, result and away.
 */
package com.dravitro.soccerstorm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravitro.soccerstorm.R;
import com.dravitro.soccerstorm.bean.AgainstBean;
import com.dravitro.soccerstorm.bean.RecyclerXunModel;

import java.util.List;

/**
 * A league's schedule, one item per date: the date title, then that date's matches.
 */
public class RecyclerXunAdapter extends RecyclerView.Adapter<RecyclerXunAdapter.ViewHolder> {

    private final Context context;
    private final List<RecyclerXunModel> list;

    public RecyclerXunAdapter(Context context, List<RecyclerXunModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.activity_xun_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RecyclerXunModel model = list.get(position);
        // A model without a date hides its title with GONE, so the title takes no space.
        holder.txt_tdate.setVisibility(model.getVisibleTitle() ? View.VISIBLE : View.GONE);
        holder.txt_tdate.setText(model.getmDate());
        // Holders are recycled, so the previous date's rows must be cleared first. Without this
        // step, a reused item would show both dates' matches.
        holder.lin_layout.removeAllViews();
        // The model's schedule list must not be null. An empty list leaves only the date title.
        for (AgainstBean.DataBean.ScduleBean match : model.getScdule()) {
            // Passing the parent with attachToRoot false gives the row lin_layout's layout params;
            // addView below attaches it.
            View row = LayoutInflater.from(context).inflate(R.layout.layout_against, holder.lin_layout, false);
            ((TextView) row.findViewById(R.id.tv_time)).setText(match.getTime());
            ((TextView) row.findViewById(R.id.tv_host)).setText(match.getHost());
            ((TextView) row.findViewById(R.id.tv_result)).setText(match.getResult());
            ((TextView) row.findViewById(R.id.tv_away)).setText(match.getAway());
            holder.lin_layout.addView(row);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the date title and the row container once per inflated item, so later binds skip the
     * lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txt_tdate;
        final LinearLayout lin_layout;

        ViewHolder(View itemView) {
            super(itemView);
            txt_tdate = itemView.findViewById(R.id.txt_tdate);
            lin_layout = itemView.findViewById(R.id.lin_layout);
        }
    }
}
