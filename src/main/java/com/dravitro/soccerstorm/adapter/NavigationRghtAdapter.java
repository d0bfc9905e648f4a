/*
 * Binds Navigation rows in two layouts: header rows show the area name from header, and the other
 * rows show the league title from t.
 */
package com.dravitro.soccerstorm.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravitro.soccerstorm.R;
import com.dravitro.soccerstorm.bean.Navigation;

import java.util.List;

/**
 * The league sheet's grid: an area header, then that area's leagues.
 */
public class NavigationRghtAdapter extends BaseSectionQuickAdapter<Navigation, BaseViewHolder> {

    /**
     * BaseSectionQuickAdapter picks one of the two layouts for each row by that item's isHeader
     * flag.
     */
    public NavigationRghtAdapter(int layoutResId, int sectionHeadResId, List<Navigation> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, Navigation item) {
        helper.setText(R.id.navigation_rightHead, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, Navigation item) {
        helper.setText(R.id.navigation_txt_rightTitle, item.t.getTitle());
    }
}
