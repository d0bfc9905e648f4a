/*
 * Pages a ViewPager over a fixed list of fragments and titles each page with the name of the
 * league at the same index.
 */
package com.dravitro.soccerstorm.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dravitro.soccerstorm.bean.LeaguesBean;

import java.util.List;

/**
 * One page per league fragment, titled with that league's name.
 */
public class MyFragmentItemAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final List<LeaguesBean.DataBean.LeagueBean> leagues;

    /**
     * The two lists must be in step, so that page i is fragments[i] titled with leagues[i]. A
     * leagues list shorter than fragments throws in getPageTitle.
     */
    public MyFragmentItemAdapter(List<Fragment> fragments, List<LeaguesBean.DataBean.LeagueBean> leagues, FragmentManager fm, Context context) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.leagues = leagues;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragments, not leagues.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return leagues.get(position).getName();
    }
}
