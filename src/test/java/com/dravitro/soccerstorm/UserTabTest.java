package com.dravitro.soccerstorm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dravitro.soccerstorm.activity.CloseAccountActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UserTabTest {

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void storedLoginShowsUntilTheAccountIsClosed() {
        Backend.start();
        MMKV.defaultMMKV().encode("userinfo", "{\"userName\":\"138****8000\",\"iconAddr\":\"\"}");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.rb_user).performClick();
        Backend.waitFor(() -> main.findViewById(R.id.tv_left4) != null);
        assertEquals("138****8000", text(main, R.id.tv_name));
        assertEquals("退出登录", text(main, R.id.tv_left4));

        main.findViewById(R.id.rl_zxaccount).performClick();
        Intent close = shadowOf(main).getNextStartedActivity();
        assertEquals(CloseAccountActivity.class.getName(), close.getComponent().getClassName());
        CloseAccountActivity closing = Robolectric.buildActivity(CloseAccountActivity.class, close).setup().get();
        closing.findViewById(R.id.tv_zx).performClick();
        assertEquals("", MMKV.defaultMMKV().decodeString("userinfo"));
        assertNull(closing.findViewById(R.id.tv_zx));

        controller.pause().resume();
        assertEquals("立即登录", text(main, R.id.tv_name));
        assertEquals(View.GONE, main.findViewById(R.id.rl_zxaccount).getVisibility());
    }
}
