/*
 * Sets the title and loads one of two fixed Apis URLs into the WebView, chosen by the type extra,
 * and closes on the back arrow.
 */
package com.dravitro.soccerstorm.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dravitro.soccerstorm.R;
import com.dravitro.soccerstorm.net.Apis;

/**
 * Shows an agreement page: int extra "type" 1 is the privacy policy, 2 the user agreement.
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        TextView tv_tittle1 = findViewById(R.id.tv_tittle1);
        WebView webView = findViewById(R.id.webview);
        // A missing extra gives 0. That value matches neither branch, so the title and WebView
        // stay as the layout left them.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            tv_tittle1.setText("隐私政策");
            webView.loadUrl(Apis.YINSI);
        } else if (type == 2) {
            tv_tittle1.setText("用户协议");
            webView.loadUrl(Apis.USER);
        }
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
