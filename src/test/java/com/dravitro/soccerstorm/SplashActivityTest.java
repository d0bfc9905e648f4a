/*
 * Robolectric test of SplashActivity's consent flow: a first start shows a dialog whose two link
 * spans open WebViewActivity with type 2 and type 1. Agreeing stores a flag in the PersonData
 * preferences, starts MainActivity and finishes. A second start in the same test sees that flag,
 * goes straight to MainActivity and shows no dialog.
 */
package com.dravitro.soccerstorm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.dravitro.soccerstorm.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstStartAsksConsentThenLaterStartsGoStraightToMain() {
        Backend.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView content = dialog.findViewById(R.id.tv_text);
        Spanned text = (Spanned) content.getText();
        // getSpans returns the spans that overlap the given range, and offsets 35-40 and 42-47
        // fall inside the user-agreement and privacy links; the checks below confirm which text
        // each span covers.
        ClickableSpan[] userSpan = text.getSpans(35, 40, ClickableSpan.class);
        ClickableSpan[] privacySpan = text.getSpans(42, 47, ClickableSpan.class);
        assertEquals("《用户协议", text.subSequence(text.getSpanStart(userSpan[0]), text.getSpanEnd(userSpan[0])).toString());
        assertEquals("《隐私政策", text.subSequence(text.getSpanStart(privacySpan[0]), text.getSpanEnd(privacySpan[0])).toString());

        // The spans start the same type values as the login screen's links: 2 for the agreement
        // and 1 for privacy.
        userSpan[0].onClick(content);
        Intent agreement = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(2, agreement.getIntExtra("type", 0));
        privacySpan[0].onClick(content);
        assertEquals(1, shadowOf(splash).getNextStartedActivity().getIntExtra("type", 0));

        dialog.findViewById(R.id.btn_agree).performClick();
        // Agreeing stores true under "name" in PersonData; that flag is what lets the second start
        // skip the dialog.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("PersonData", Context.MODE_PRIVATE).getBoolean("name", false));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // This runs in the same test, so the preference written above is still present.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
