/*
 * Keeps a three-page ViewPager and the bottom RadioGroup in step in both directions: swiping
 * checks the matching button, and checking a button moves the pager. Index i in TAB_IDS and in the
 * fragment array must name the same tab.
 */
package com.dravitro.soccerstorm;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dravitro.soccerstorm.fragment.UserFragment;
import com.dravitro.soccerstorm.fragment.data.DataFgrament;
import com.dravitro.soccerstorm.fragment.home.HomeNewFragment;

/**
 * Main screen: the home, data and user tabs, switched by the bottom radio bar.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Holds the button ids in page order, indexed by pager position, so it needs exactly one entry
     * per fragment.
     */
    private static final int[] TAB_IDS = {R.id.rb_main, R.id.rb_query, R.id.rb_user};

    private RadioGroup rg_tab_bar;
    private ViewPager vpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        rg_tab_bar = findViewById(R.id.rg_tab_bar);
        vpager = findViewById(R.id.vpager);
        // getItem hands out these instances, and the adapter calls it only for a page it does not
        // already hold.
        final Fragment[] fragments = {new HomeNewFragment(), new DataFgrament(), new UserFragment()};
        // Only the page on screen is resumed; the other pages stay at started.
        vpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        vpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // This check fires onCheckedChanged, which sets the page that is already current,
                // so the two listeners do not call each other in a loop.
                rg_tab_bar.check(TAB_IDS[position]);
            }
        });
        rg_tab_bar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked id back to its page index; an id not in TAB_IDS leaves the
                // pager where it is.
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        vpager.setCurrentItem(i);
                    }
                }
            }
        });
        // Fires the listener above, so the app opens on page 0.
        rg_tab_bar.check(R.id.rb_main);
    }
}
