/*
 * Initialises MMKV storage and DialogX as the process starts, before any screen uses them, and
 * holds a login flag.
 */
package com.dravitro.soccerstorm;

import android.app.Application;

import com.kongzue.dialogx.DialogX;
import com.tencent.mmkv.MMKV;

public class MyApplication extends Application {

    private boolean hasLogin;

    @Override
    public void onCreate() {
        super.onCreate();
        MMKV.initialize(this);
        DialogX.init(this);
    }

    public void setHasLogin(boolean hasLogin) {
        this.hasLogin = hasLogin;
    }
}
