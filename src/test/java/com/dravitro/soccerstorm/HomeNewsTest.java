/*
 * Robolectric tests for the home news list and HomeNewsDetailActivity, run against the local
 * Backend. The list loads 15 rows, one scroll to the end adds a page of 3, and a second scroll
 * adds nothing. A tapped row opens the detail with its newsid, and pausing then resuming reloads
 * the list to the first page. A failed load-more shows a tip and must not skip a page. The detail
 * tests cover the offline error, the expert block, the layout without an expert, and opening a
 * tapped image.
 */
package com.dravitro.soccerstorm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravitro.soccerstorm.activity.HomeNewsDetailActivity;
import com.dravitro.soccerstorm.net.Apis;
import com.dravitro.soccerstorm.net.WebViewImageClickInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeNewsTest {

    @Test
    public void homeTabLoadsPagesOnceEachOpensTheTappedNewsAndRefreshesOnReturn() {
        Backend.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        final RecyclerView list = main.findViewById(R.id.rv_list);
        // The first page has 15 rows.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 15);

        // Scrolling 100000 px reaches the end of the list, which triggers a load-more; the rise
        // from 15 to 18 shows that the second page held 3 rows.
        list.scrollBy(0, 100_000);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 18);
        // A second scroll to the end must leave the count at 18, since no further rows exist.
        list.scrollBy(0, 100_000);
        Backend.waitFor(() -> list.findViewHolderForAdapterPosition(17) != null);
        assertEquals(18, list.getAdapter().getItemCount());

        View last = list.findViewHolderForAdapterPosition(17).itemView;
        last.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeNewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // In this data the row at position 17 carries id 118 (row 15 carries 116 in the next
        // test).
        assertEquals(118, detail.getIntExtra("newsid", 0));

        // Resuming must replace the list with the first page, so the count falls back from 18 to
        // 15 rather than growing.
        controller.pause().resume();
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 15);
    }

    @Test
    public void failedLoadMoreShowsAnErrorAndLoadsTheSamePageNextTime() throws Exception {
        Backend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = main.findViewById(R.id.rv_list);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 15);
        // Reaching the end while the backend is down must end with the 加载失败 tip.
        Backend.whileDown(0, () -> {
            list.scrollBy(0, 100_000);
            Backend.waitFor(() -> "加载失败".equals(Backend.tip(main)));
        });
        // Scrolling up a little and then back to the end triggers load-more again.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100_000);
        // Reaching 18 rows, with row 15 again carrying id 116, shows the retry asked for page two
        // once more instead of a page past it.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 18);
        list.scrollBy(0, 100_000);
        Backend.waitFor(() -> list.findViewHolderForAdapterPosition(15) != null);
        list.findViewHolderForAdapterPosition(15).itemView.performClick();
        assertEquals(116, shadowOf(main).getNextStartedActivity().getIntExtra("newsid", 0));
    }

    private HomeNewsDetailActivity openDetail(int newsId) {
        Backend.start();
        Intent intent = new Intent().putExtra("newsid", newsId);
        HomeNewsDetailActivity activity = Robolectric.buildActivity(HomeNewsDetailActivity.class, intent).setup().get();
        final TextView title = activity.findViewById(R.id.tv_tittle);
        // A non-empty title is the sign that the detail answer has arrived and been bound.
        Backend.waitFor(() -> title.getText().length() > 0);
        return activity;
    }

    @Test
    public void detailShowsAnErrorWhenOffline() throws Exception {
        Backend.start();
        Backend.whileDown(0, () -> {
            HomeNewsDetailActivity activity = Robolectric.buildActivity(HomeNewsDetailActivity.class,
                    new Intent().putExtra("newsid", 101)).setup().get();
            // With the backend down, the detail must end with the 加载失败 tip instead of a title.
            Backend.waitFor(() -> "加载失败".equals(Backend.tip(activity)));
        });
    }

    @Test
    public void detailWithExpertShowsTheExpertBlock() {
        HomeNewsDetailActivity activity = openDetail(101);
        assertEquals("曼城客场力克切尔西", ((TextView) activity.findViewById(R.id.tv_tittle)).getText().toString());
        assertEquals("老王说球", ((TextView) activity.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("英超专家", ((TextView) activity.findViewById(R.id.tv_tag)).getText().toString());
        // The read count is shown as "阅读量: " followed by the number.
        assertEquals("阅读量: 1520", ((TextView) activity.findViewById(R.id.tv_readNumber)).getText().toString());
        assertEquals("2026-12-06 09:00", ((TextView) activity.findViewById(R.id.tv_date)).getText().toString());
        WebView webView = activity.findViewById(R.id.webview);
        // The body is loaded with loadDataWithBaseURL, so the check is made on the data passed to
        // the shadow.
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("<p>曼城3-0完胜切尔西。</p>"));
        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void detailWithoutExpertShowsTheReadCountAndOpensATappedImage() {
        HomeNewsDetailActivity activity = openDetail(102);
        // Without an expert, tv_tag holds the read count and tv_readNumber holds the date, while
        // the user icon, name and tv_date are hidden.
        assertEquals("阅读量: 980", ((TextView) activity.findViewById(R.id.tv_tag)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.img_user).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_username).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_date).getVisibility());
        assertEquals("2026-12-06 10:00", ((TextView) activity.findViewById(R.id.tv_readNumber)).getText().toString());

        WebView webView = activity.findViewById(R.id.webview);
        // The shadow WebView loads no page, so the test calls onPageFinished itself before it uses
        // the image-click interface.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, null);
        String image = Apis.BASEURL + "/img/match1.png";
        ((WebViewImageClickInterface) shadowOf(webView).getJavascriptInterface("ImageClickInterface")).onImageClick(image);
        // A tapped image must start an ACTION_VIEW intent whose data is the image URL.
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(image, viewer.getDataString());
    }
}
