/*
 * Enables JavaScript on the WebView when a page starts and when it finishes loading. After
 * loading, it injects a script that gives every img element a click handler passing the image's
 * src to window.imagelistener.openImage.
 */
package com.dravitro.soccerstorm.utils;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MyWebViewClient extends WebViewClient {

    /**
     * 重新WebViewClient，并且设置js交互。
     */

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // 在开始加载时调用
        view.getSettings().setJavaScriptEnabled(true);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // 在结束加载时调用
        view.getSettings().setJavaScriptEnabled(true);
        super.onPageFinished(view, url);
        addImageClickListener(view);
    }

    // 注入js函数监听
    private void addImageClickListener(WebView view) {
        // The script runs once after load, so only images in the document at that moment get the
        // handler. It expects a JavaScript interface registered under the name imagelistener with
        // an openImage method.
        view.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{    objs[i].onclick=function()  " +
                "    {          window.imagelistener.openImage(this.src);  " +
                "    }  " +
                "}" +
                "})()");
    }
}
