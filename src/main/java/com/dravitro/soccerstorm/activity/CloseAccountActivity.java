package com.dravitro.soccerstorm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dravitro.soccerstorm.MyApplication;
import com.dravitro.soccerstorm.R;
import com.tencent.mmkv.MMKV;

/**
 * Closes the account: the backend has no call for it, so it clears the stored login the way
 * logout does, then shows the result.
 */
public class CloseAccountActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPage(R.layout.activity_close_account);
        findViewById(R.id.tv_user_close_agreement).setOnClickListener(this);
        // img_back is wired in showPage, because each page swap replaces every view.
        findViewById(R.id.tv_zx).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_user_close_agreement:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.tv_zx:
                // An empty userinfo reads as logged out in BaseFragment.checkLogin, the same as
                // never having logged in.
                MMKV.defaultMMKV().encode("userinfo", "");
                ((MyApplication) getApplication()).setHasLogin(false);
                // This replaces the whole content, so showPage binds the title and back arrow
                // again.
                showPage(R.layout.activity_close_account_result);
                break;
        }
    }

    /** Shows a page under the shared title bar, whose back arrow closes the screen. */
    private void showPage(int layoutId) {
        setContentView(layoutId);
        ((TextView) findViewById(R.id.tv_tittle1)).setText(R.string.close_account_title);
        findViewById(R.id.img_back).setOnClickListener(this);
    }
}
