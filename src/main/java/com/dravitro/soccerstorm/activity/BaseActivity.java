/*
 * Gives each screen the same start-up order, a toast helper and one reused loading dialog, and
 * leaves the three loading methods for subclasses to define.
 */
package com.dravitro.soccerstorm.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dravitro.soccerstorm.utils.CustomLoadingProgressDialog;
import com.dravitro.soccerstorm.utils.ToastManager;

/**
 * Base of the app's screens: shows setLayout (a layout id or a View), then runs initView,
 * initData and setListener in that order.
 */
public abstract class BaseActivity extends AppCompatActivity implements IActivity {

    private CustomLoadingProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An Integer is taken as a layout id and a View is set directly; any other value, null
        // included, sets no content before initView runs.
        Object layout = setLayout();
        if (layout instanceof Integer) {
            setContentView((Integer) layout);
        } else if (layout instanceof View) {
            setContentView((View) layout);
        }
        initView();
        initData();
        setListener();
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    public void showToast(String msg) {
        ToastManager.showShortToast(this, msg);
    }

    public void showProgressDialog() {
        // Creates the dialog on the first call and reuses it afterwards, so repeated calls show
        // the same instance.
        if (progressDialog == null) {
            progressDialog = CustomLoadingProgressDialog.createDialog(this);
        }
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        // Dismisses only a dialog that is showing, so calling this before any show, or twice, does
        // nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public abstract void showLoading();

    public abstract void showLoading(String str, int type);

    public abstract void hideLoading();
}
