/*
 * Shows the given text as a short toast on the given context.
 */
package com.dravitro.soccerstorm.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastManager {

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
