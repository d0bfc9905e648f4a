/*
 * Provides a base for dialogs that inflate a layout, take a transparent full-screen window and
 * size themselves from values set beforehand. The chained setters only store gravity, width,
 * height, the wrap flag and the animation style. onCreate reads them once, after it has inflated
 * getLayoutId() and passed the root view to initView. Because of that, the setters must be called
 * before the dialog is first shown.
 */
package com.dravitro.soccerstorm.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dravitro.soccerstorm.R;

public abstract class BaseDialog extends Dialog {
    /**
     * 窗口对象
     */
    public Window dialogWindow;
    public Context mContext;
    /**
     * Pixel sizes computed by setWidth and setHeight; 0 means no size was set.
     */
    private float width, height;
    private int gravity;
    /**
     * 默认为false,宽度占满屏幕或按设置的宽度显示,true宽度等于实际的layout宽度
     */
    private boolean WRAP_CONTENT = false;
    /**
     * Animation style resource id. It stays 0 under the two-argument constructor unless
     * setWindowAnimations is called.
     */
    private int windowAnimations;

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    public BaseDialog(Context context) {
        // The one-argument form supplies a default theme and a default window animation.
        this(context, R.style.DialogStyleUpToDown);
        setWindowAnimations(R.style.AnimationPreview);
    }

    protected abstract void initView(View mView);

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(windowAnimations);
        dialogWindow.setGravity(gravity);

        // With a null parent the attach flag has no effect, and setContentView installs the
        // returned root.
        View mView = LayoutInflater.from(mContext).inflate(getLayoutId(), null, true);
        setContentView(mView);

        // Runs after setContentView, so subclasses can look up views either through the passed
        // root or through fvb.
        initView(mView);

        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // Wrap mode overrides any set width. Otherwise 0 fills the parent, and a set value is used
        // as is; for example, setWidth(0.8f) on a 1080 px screen stores 864.
        if (WRAP_CONTENT) {
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        } else if (width == 0) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            // 宽度
            lp.width = (int) width;
        }
        // Height falls back to wrap content when unset, unlike width; for example, setHeight(0.5f)
        // on a 1920 px screen gives 960.
        if (WRAP_CONTENT) {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else if (height == 0) {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            lp.height = (int) height;
        }
        // The value comes from an overridable hook, so subclasses can turn off dismissal on
        // outside taps.
        setCanceledOnTouchOutside(getCancledOnTouchOutside());

        // The changed params take effect only once written back to the window.
        dialogWindow.setAttributes(lp);
    }

    /**
     * 只有在显示时才进行消失
     */
    @Override
    public void dismiss() {
        // A dialog that was never shown or is already gone is left alone, so repeated calls are
        // harmless.
        if (isShowing())
            super.dismiss();
    }

    /**
     * 获取上下文对象
     */
    public Context getmContext() {
        return mContext;
    }

    /**
     * 设置显示位置
     */
    public BaseDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * 设置显示宽度,可以按百分比设置
     */
    public BaseDialog setWidth(float mWidth) {
        //获取屏幕宽度
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // The fraction scales the default display's full pixel width, not the parent view's.
        this.width = metrics.widthPixels * mWidth;
        return this;
    }

    /**
     * 设置宽度为内容宽度
     */
    public BaseDialog setWidthWrapContent(boolean WRAP_CONTENT) {
        this.WRAP_CONTENT = WRAP_CONTENT;
        return this;
    }

    /**
     * 设置显示高度,可以按百分比设置
     */
    public BaseDialog setHeight(float mHeight) {
        //获取屏幕高度
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        this.height = metrics.heightPixels * mHeight;
        return this;
    }

    /**
     * 设置显示动画
     */
    public BaseDialog setWindowAnimations(int windowAnimations) {
        this.windowAnimations = windowAnimations;
        return this;
    }

    public <A extends View> A fvb(int id) {
        // The return type A is inferred from the assignment target, so callers need no cast.
        return findViewById(id);
    }

    public <A extends View> A fvbIdFromView(View view, int id) {
        return view.findViewById(id);
    }

    public boolean getCancledOnTouchOutside() {
        // This default keeps outside taps cancelling the dialog; subclasses override it to change
        // that.
        return true;
    }




}
