/*
 * Robolectric tests for MainActivity's data tab, each run against the local Backend. openDataTab
 * starts Backend, taps rb_query and waits until the pager holds five league pages. The tests then
 * check that the tab titles follow the leagues, that the league sheet moves the pager, that a page
 * switches between its points table and its date-grouped schedule, and that failing answers end
 * the wait without a crash. reload detaches and re-attaches the DataFgrament so the tab's view is
 * built again, and the last test uses it with an activity recreate to check that the page count
 * stays five.
 */
package com.dravitro.soccerstorm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dravitro.soccerstorm.fragment.data.DataFgrament;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DataTabTest {

    /**
     * Reads the text of view id in the row at position; the row must already be laid out, or
     * findViewHolderForAdapterPosition gives null and this throws, so callers first wait for that
     * row.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Returns the controller rather than the activity, so a test can later recreate or pause it.
     */
    private ActivityController<MainActivity> openDataTab() {
        Backend.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.rb_query).performClick();
        final ViewPager pager = main.findViewById(R.id.view_pager);
        // The pages arrive asynchronously, so the adapter may still be null here; five is the
        // number of leagues the sheet lists under its two areas.
        Backend.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        return controller;
    }

    /** Destroys the data tab's view and makes it again, as a pager does with a page it drops. */
    private static ViewPager reload(MainActivity main) {
        FragmentManager manager = main.getSupportFragmentManager();
        Fragment data = null;
        // Keeps the last DataFgrament in the manager's list, which is the data tab whose view is
        // rebuilt.
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DataFgrament) {
                data = fragment;
            }
        }
        // commitNow runs each transaction at once, so the old view is destroyed before attach
        // makes a new one; the pager is then taken from that new view, not from main.
        manager.beginTransaction().detach(data).commitNow();
        manager.beginTransaction().attach(data).commitNow();
        return data.getView().findViewById(R.id.view_pager);
    }

    @Test
    public void tabsFollowTheLeaguesAndTheSheetJumpsToALeague() {
        MainActivity main = openDataTab().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        SlidingTabLayout tabs = main.findViewById(R.id.tabs);
        String[] names = {"英超", "西甲", "德甲", "中超", "日职"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], tabs.getTitleView(i).getText().toString());
        }
        // The selected tab, 0, is drawn in clo_313131 and an unselected one in text_gray.
        assertEquals(main.getColor(R.color.clo_313131), tabs.getTitleView(0).getCurrentTextColor());
        assertEquals(main.getColor(R.color.text_gray), tabs.getTitleView(1).getCurrentTextColor());

        // a tap on the word over the image-only button still reaches img_ss
        ViewGroup button = (ViewGroup) main.findViewById(R.id.img_ss).getParent();
        // Child 1 of the button is the word. The touch at its left+1, top+1 uses coordinates
        // relative to the button, which puts it inside the word and not on the image.
        View word = button.getChildAt(1);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, word.getLeft() + 1, word.getTop() + 1, 0));
        }
        // The click from ACTION_UP is posted to the main looper, so the looper must run before the
        // sheet exists.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        final RecyclerView grid = sheet.findViewById(R.id.navigation_recycle_right);
        // Row 6 is the last of the seven rows, so waiting for it means the whole grid is laid out.
        Backend.waitFor(() -> grid.findViewHolderForAdapterPosition(6) != null);
        // Area headers sit between the leagues, so 中超, tab 3, is at grid row 5.
        String[] rows = {"欧洲", "英超", "西甲", "德甲", "亚洲", "中超", "日职"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], ((TextView) grid.findViewHolderForAdapterPosition(i).itemView).getText().toString());
        }
        // Left 0 for rows 1 and 5 means the first league of each area starts a new grid line below
        // its header.
        assertEquals(0, grid.findViewHolderForAdapterPosition(1).itemView.getLeft());
        assertEquals(0, grid.findViewHolderForAdapterPosition(5).itemView.getLeft());

        // Row 4 is the 亚洲 header; tapping it must leave the sheet open, while tapping league row 5
        // moves the pager to page 3 and closes the sheet.
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertTrue(sheet.isShowing());
        grid.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertEquals(3, pager.getCurrentItem());
        assertFalse(sheet.isShowing());

        // The same dialog is shown again, so sheet can be checked without fetching a new one.
        main.findViewById(R.id.img_ss).performClick();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.lin_close).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void leaguePageShowsPointsThenScheduleByDate() {
        MainActivity main = openDataTab().get();
        final RecyclerView points = main.findViewById(R.id.rv_integrallist);
        // Waits for both the four-row count and the laid-out last row, because text() needs row 3
        // to exist.
        Backend.waitFor(() -> points.getAdapter().getItemCount() == 4 && points.findViewHolderForAdapterPosition(3) != null);
        assertEquals("曼城", text(points, 0, R.id.tv_inte_name));
        assertEquals("利物浦", text(points, 1, R.id.tv_inte_name));
        assertEquals("23", text(points, 1, R.id.tv_pts));

        // tv_sports swaps the visible list: points become GONE and the schedule, rv_xuan, becomes
        // VISIBLE.
        main.findViewById(R.id.tv_sports).performClick();
        final RecyclerView schedule = main.findViewById(R.id.rv_xuan);
        assertEquals(View.GONE, points.getVisibility());
        assertEquals(View.VISIBLE, schedule.getVisibility());
        Backend.waitFor(() -> schedule.findViewHolderForAdapterPosition(2) != null);
        // Schedule rows run by date ascending, and txt_date shows the first date, 2026-12-05.
        assertEquals("2026-12-05", text(schedule, 0, R.id.txt_tdate));
        assertEquals("2026-12-19", text(schedule, 2, R.id.txt_tdate));
        TextView date = main.findViewById(R.id.txt_date);
        assertEquals("2026-12-05", date.getText().toString());
        // A width above 0 shows the date label was laid out, not just given text.
        assertTrue(date.getWidth() > 0);

        main.findViewById(R.id.tv_integral).performClick();
        assertEquals(View.VISIBLE, points.getVisibility());
        assertEquals(View.GONE, schedule.getVisibility());

        // Page 4 has a three-team table but no matches.
        ViewPager pager = main.findViewById(R.id.view_pager);
        pager.setCurrentItem(4);
        final View noMatches = ((FragmentPagerAdapter) pager.getAdapter()).getItem(4).getView();
        final RecyclerView table = noMatches.findViewById(R.id.rv_integrallist);
        Backend.waitFor(() -> table.getAdapter().getItemCount() == 3);
        noMatches.findViewById(R.id.tv_sports).performClick();
        // With no matches, tv_nall shows in place of the schedule list.
        assertEquals(View.VISIBLE, noMatches.findViewById(R.id.tv_nall).getVisibility());
        assertEquals(View.GONE, noMatches.findViewById(R.id.rv_xuan).getVisibility());
    }

    @Test
    public void errorStatusesAndRefusedRequestsEndTheWaitWithoutACrash() throws Exception {
        MainActivity main = openDataTab().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Switching to page 3 under whileDown(500) must let six answers come back without the test
        // crashing.
        Backend.whileDown(500, () -> {
            pager.setCurrentItem(3);
            Backend.waitForAnswers(6);
        });
        // A rebuilt view under whileDown(0) must end its wait with the 加载失败 tip.
        Backend.whileDown(0, () -> {
            reload(main);
            Backend.waitFor(() -> "加载失败".equals(Backend.tip(main)));
        });
        // Under whileDown(500), the single answer for a rebuilt view must leave no tip.
        Backend.whileDown(500, () -> {
            reload(main);
            Backend.waitForAnswers(1);
            assertNull(Backend.tip(main));
        });
    }

    @Test
    public void aNewViewOrActivityKeepsOnePagePerLeague() {
        ActivityController<MainActivity> controller = openDataTab();
        // After the view is rebuilt, its pager gets a new adapter; the count of 5 shows it holds
        // one page per league and not ten.
        final ViewPager pager = reload(controller.get());
        Backend.waitFor(() -> pager.getAdapter() != null);
        assertEquals(5, pager.getAdapter().getCount());

        // recreate gives a new activity, so views are fetched again from controller.get(), and its
        // first page must load its points table anew.
        controller.recreate();
        final RecyclerView points = controller.get().findViewById(R.id.rv_integrallist);
        Backend.waitFor(() -> points.getAdapter().getItemCount() == 4 && points.findViewHolderForAdapterPosition(0) != null);
        assertEquals("曼城", text(points, 0, R.id.tv_inte_name));
    }
}
