package com.dravitro.soccerstorm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tencent.mmkv.MMKV;

/**
 * Base of the app's fragments: inflates getLayoutId, then runs initView and loadData on it.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutId();

    protected abstract void initView(View view, Bundle savedInstanceState);

    /**
     * Does nothing by default. Override it only when the fragment fetches data.
     */
    protected void loadData() {
    }

    /**
     * Whether a login is stored: a non-empty "userinfo" entry, as LoginActivity writes it.
     */
    protected boolean checkLogin() {
        String userinfo = MMKV.defaultMMKV().decodeString("userinfo");
        return userinfo != null && !userinfo.isEmpty();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view, savedInstanceState);
        // Runs after initView so loaders can use the views. It runs again each time the view is
        // recreated, such as when a page comes back.
        loadData();
        return view;
    }
}
