/*
 * Robolectric tests for LoginActivity, run against the local Backend. The first test asks for an
 * SMS code and checks the countdown on the code button. It then logs in with the code Backend
 * recorded, expects the user JSON in MMKV, MainActivity started and the login screen finished. The
 * second test checks the refusals, which must come in order: a 10-digit phone, an unticked
 * agreement, then a wrong code. The third follows both agreement links into WebViewActivity.
 */
package com.dravitro.soccerstorm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dravitro.soccerstorm.activity.LoginActivity;
import com.dravitro.soccerstorm.activity.WebViewActivity;
import com.dravitro.soccerstorm.net.Apis;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * 11 digits; the refusal test drops the last digit to get a phone the activity rejects.
     */
    private static final String PHONE = "13800138000";

    private LoginActivity open() {
        Backend.start();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * telEdit takes the phone and telEdit1 the code.
     */
    private static void enter(LoginActivity activity, String phone, String code) {
        ((TextView) activity.findViewById(R.id.telEdit)).setText(phone);
        ((TextView) activity.findViewById(R.id.telEdit1)).setText(code);
    }

    /**
     * Toasts that follow a request come asynchronously, so this polls for the latest toast instead
     * of reading it once.
     */
    private static void waitForToast(final String text) {
        Backend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void issuedCodeLogsInAndStoresTheUser() throws Exception {
        LoginActivity activity = open();
        TextView codeButton = activity.findViewById(R.id.codeTv);
        enter(activity, PHONE, "");
        codeButton.performClick();
        waitForToast("短信下发成功");
        // The button is disabled during the countdown; after 30 of idle it reads 30 seconds left,
        // so the countdown is 60 seconds, and at 61 it is enabled again with its first label.
        assertFalse(codeButton.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("30秒后重新获取", codeButton.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(codeButton.isEnabled());
        assertEquals("获取验证码", codeButton.getText().toString());

        // Backend.lastSms gives the code issued for PHONE, so the login uses the real code.
        enter(activity, PHONE, Backend.lastSms(PHONE));
        // The login button becomes enabled once the phone and code are filled in.
        assertTrue(activity.findViewById(R.id.loginButton).isEnabled());
        ((CheckBox) activity.findViewById(R.id.checkBox)).setChecked(true);
        activity.findViewById(R.id.loginButton).performClick();
        waitForToast("登录成功");
        // The stored user holds the masked name, with the first 3 and last 4 digits kept.
        assertTrue(MMKV.defaultMMKV().decodeString("userinfo").contains("\"userName\":\"138****8000\""));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusesShortPhoneUntickedAgreementAndWrongCode() throws Exception {
        LoginActivity activity = open();
        // With 10 digits the login button stays disabled, and the code request is refused at once
        // with a toast, so no wait is needed.
        enter(activity, "1380013800", "123456");
        assertFalse(activity.findViewById(R.id.loginButton).isEnabled());
        activity.findViewById(R.id.codeTv).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        enter(activity, PHONE, "");
        activity.findViewById(R.id.codeTv).performClick();
        waitForToast("短信下发成功");
        // Picks a six-digit code that is sure to differ from the one issued.
        String wrong = Backend.lastSms(PHONE).equals("000000") ? "111111" : "000000";
        enter(activity, PHONE, wrong);
        activity.findViewById(R.id.loginButton).performClick();
        // With the box unticked, the agreement toast comes at once, before any request.
        assertEquals("请阅读协议并同意勾选后才可进行登录", ShadowToast.getTextOfLatestToast());

        ((CheckBox) activity.findViewById(R.id.checkBox)).setChecked(true);
        activity.findViewById(R.id.loginButton).performClick();
        // Once the box is ticked, the server's wrong-code answer must leave the activity open and
        // store no user, so decodeString gives null.
        waitForToast("验证码错误");
        assertFalse(activity.isFinishing());
        assertNull(MMKV.defaultMMKV().decodeString("userinfo"));
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        LoginActivity activity = open();
        activity.findViewById(R.id.tv_agreement).performClick();
        Intent user = shadowOf(activity).getNextStartedActivity();
        // tv_agreement starts the user agreement page as type 2, and tv_yssm starts the privacy
        // page as type 1.
        assertEquals(2, user.getIntExtra("type", 0));
        activity.findViewById(R.id.tv_yssm).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, privacy.getIntExtra("type", 0));

        WebViewActivity userPage = Robolectric.buildActivity(WebViewActivity.class, user).setup().get();
        // For type 2, WebViewActivity loads Apis.USER with the title 用户协议; for type 1 it loads
        // Apis.YINSI.
        assertEquals(Apis.USER, shadowOf((WebView) userPage.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("用户协议", ((TextView) userPage.findViewById(R.id.tv_tittle1)).getText().toString());
        WebViewActivity privacyPage = Robolectric.buildActivity(WebViewActivity.class, privacy).setup().get();
        assertEquals(Apis.YINSI, shadowOf((WebView) privacyPage.findViewById(R.id.webview)).getLastLoadedUrl());
        privacyPage.findViewById(R.id.img_back).performClick();
        assertTrue(privacyPage.isFinishing());
    }
}
