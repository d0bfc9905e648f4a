/*
 * Shows a loading dialog whose image plays a frame animation, with an optional message line.
 * createDialog builds the dialog with a custom theme and layout, centres it and blocks
 * outside-touch and cancel. It also stores the dialog in a static field. setMessage and
 * onWindowFocusChanged act on that static instance rather than on the receiver, so createDialog
 * must run first.
 */
package com.dravitro.soccerstorm.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.soccerstorm.R;

public class CustomLoadingProgressDialog extends Dialog {

    /**
     * Holds the dialog from the latest createDialog call and is overwritten by each later call.
     */
    private static CustomLoadingProgressDialog customProgressDialog = null;

    private Context context = null;

    public CustomLoadingProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CustomLoadingProgressDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public static CustomLoadingProgressDialog createDialog(Context context) {
        customProgressDialog = new CustomLoadingProgressDialog(context,R.style.customLoadingProgressDialog);
        customProgressDialog.setContentView(R.layout.customprogressdialog);
        // Centering is done by changing the window's layout attributes before the dialog is shown.
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        customProgressDialog.setCanceledOnTouchOutside(false);
        customProgressDialog.setCancelable(false);
        return customProgressDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        if (customProgressDialog == null) {
            return;
        }

        // The image's background must be an AnimationDrawable or the cast throws. The animation is
        // started once the window's focus changes instead of at construction.
        ImageView loadingImageView = customProgressDialog.findViewById(R.id.loadingImageView);
        // 获取ImageView上的动画背景
        AnimationDrawable spinner = (AnimationDrawable) loadingImageView.getBackground();
        // 开始动画
        spinner.start();
    }

    public CustomLoadingProgressDialog setTitile(String strTitle) {
        return customProgressDialog;
    }

    /**
     * Leaves the text unchanged when the layout has no message view, and returns the static dialog
     * so calls can be chained.
     */
    public CustomLoadingProgressDialog setMessage(String strMessage) {
        TextView tvMsg = customProgressDialog.findViewById(R.id.id_tv_loadingmsg);

        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }

        return customProgressDialog;
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back-key press dismisses the dialog even though createDialog set it non-cancelable.
        // Other keys go to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            // 按返回键时关闭弹窗
            if (this.isShowing())
                this.dismiss();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
