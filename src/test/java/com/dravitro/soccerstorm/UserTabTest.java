/*
 * Robolectric tests for the user tab in MainActivity and the login checks around it. openUserTab
 * writes the userinfo string into MMKV before the activity is built, then taps rb_user and waits
 * for the tab's rows. An empty string gives the logged-out state, where rows lead to
 * LoginActivity. USER gives the logged-in state, where logout needs a DialogX confirmation and
 * closing the account clears the stored user. The last test calls StoreMatchUtil directly with an
 * empty second argument.
 */
package com.dravitro.soccerstorm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.soccerstorm.activity.CloseAccountActivity;
import com.dravitro.soccerstorm.activity.LoginActivity;
import com.dravitro.soccerstorm.utils.StoreMatchUtil;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserTabTest {

    /**
     * A logged-in user: a masked name and an empty icon address.
     */
    private static final String USER = "{\"userName\":\"138****8000\",\"iconAddr\":\"\"}";

    private static ActivityController<MainActivity> openUserTab(String userinfo) {
        Backend.start();
        // Written before setup so the tab reads it when it is first built; "" stands for logged
        // out.
        MMKV.defaultMMKV().encode("userinfo", userinfo);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.rb_user).performClick();
        // The tab's views exist only once it has been built after the click, so the test waits for
        // tv_left4.
        Backend.waitFor(() -> main.findViewById(R.id.tv_left4) != null);
        return controller;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static String started(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loggedOutRowsLeadToLogin() {
        MainActivity main = openUserTab("").get();
        assertEquals("立即登录", text(main, R.id.tv_name));
        assertEquals("立即登录", text(main, R.id.tv_left4));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_text).getVisibility());
        // Lookups are scoped to rl_login's parent to search the user tab's own view.
        View user = (View) main.findViewById(R.id.rl_login).getParent();
        assertEquals(View.GONE, user.findViewById(R.id.rl_zxaccount).getVisibility());
        assertEquals(View.GONE, user.findViewById(R.id.view_line).getVisibility());

        main.findViewById(R.id.rl_login).performClick();
        assertEquals(LoginActivity.class.getName(), started(main));
        // When logged out, the logout row, rl_back, also leads to login.
        main.findViewById(R.id.rl_back).performClick();
        assertEquals(LoginActivity.class.getName(), started(main));
        // rl_yinsi opens the privacy page (type 1) and rl_user opens the user agreement (type 2).
        main.findViewById(R.id.rl_yinsi).performClick();
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("type", 0));
        main.findViewById(R.id.rl_user).performClick();
        assertEquals(2, shadowOf(main).getNextStartedActivity().getIntExtra("type", 0));
    }

    @Test
    public void logoutIsConfirmedFirst() {
        MainActivity main = openUserTab(USER).get();
        assertEquals("138****8000", text(main, R.id.tv_name));
        assertEquals("退出登录", text(main, R.id.tv_left4));
        // A drawable is set even though iconAddr is empty.
        assertNotNull(((ImageView) main.findViewById(R.id.img_user)).getDrawable());

        // Logging out first opens a DialogX confirmation; its negative button must keep userinfo
        // and start nothing.
        main.findViewById(R.id.rl_back).performClick();
        Backend.waitFor(() -> main.findViewById(com.kongzue.dialogx.R.id.btn_selectNegative) != null);
        main.findViewById(com.kongzue.dialogx.R.id.btn_selectNegative).performClick();
        assertEquals(USER, MMKV.defaultMMKV().decodeString("userinfo"));
        assertNull(shadowOf(main).getNextStartedActivity());

        // Waits for the first dialog to close, or the lookups below could find that dialog's
        // buttons.
        Backend.waitFor(() -> main.findViewById(com.kongzue.dialogx.R.id.btn_selectPositive) == null);
        main.findViewById(R.id.rl_back).performClick();
        Backend.waitFor(() -> main.findViewById(com.kongzue.dialogx.R.id.btn_selectPositive) != null);
        main.findViewById(com.kongzue.dialogx.R.id.btn_selectPositive).performClick();
        // Confirming stores "" rather than removing the key, and starts LoginActivity.
        assertEquals("", MMKV.defaultMMKV().decodeString("userinfo"));
        assertEquals(LoginActivity.class.getName(), started(main));
    }

    @Test
    public void closingTheAccountClearsTheLogin() {
        ActivityController<MainActivity> controller = openUserTab(USER);
        MainActivity main = controller.get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_zxaccount).getVisibility());

        main.findViewById(R.id.rl_zxaccount).performClick();
        Intent close = shadowOf(main).getNextStartedActivity();
        assertEquals(CloseAccountActivity.class.getName(), close.getComponent().getClassName());
        CloseAccountActivity closing = Robolectric.buildActivity(CloseAccountActivity.class, close).setup().get();
        // tv_zx clears userinfo to "" and leaves the activity with no tv_zx view.
        closing.findViewById(R.id.tv_zx).performClick();
        assertEquals("", MMKV.defaultMMKV().decodeString("userinfo"));
        assertNull(closing.findViewById(R.id.tv_zx));

        // Resuming makes the tab show the logged-out state again: the name resets and the
        // close-account row hides.
        controller.pause().resume();
        assertEquals("立即登录", text(main, R.id.tv_name));
        assertEquals(View.GONE, main.findViewById(R.id.rl_zxaccount).getVisibility());
        main.findViewById(R.id.rl_login).performClick();
        assertEquals(LoginActivity.class.getName(), started(main));
    }

    @Test
    public void favouriteMatchNeedsALogin() {
        StoreMatchUtil util = new StoreMatchUtil();
        util.storeLiveMatch(RuntimeEnvironment.getApplication(), "", "m1");
        assertEquals("请先登录后再试!", ShadowToast.getTextOfLatestToast());
        // Resetting clears the latest toast, so the next assert sees the toast from
        // cancelStoreLiveMatch and not the one above.
        ShadowToast.reset();
        util.cancelStoreLiveMatch(RuntimeEnvironment.getApplication(), "", "m1");
        assertEquals("请先登录后再试!", ShadowToast.getTextOfLatestToast());
    }
}
