package com.dravitro.soccerstorm;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.dravitro.soccerstorm.net.WebViewImageClickInterface;

/**
 * Registered on the news WebView as "imagelistener": MyWebViewClient makes each image's click call
 * openImage with its src, which opens that image in a viewer.
 */
public class MJavascriptInterface {

    private final Context context;
    private final String[] imageUrls;

    public MJavascriptInterface(Context context, String[] imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    /**
     * The annotation is what lets page JavaScript call this method. The WebView calls it on its
     * own background thread, not the main thread.
     */
    @JavascriptInterface
    public void openImage(String img) {
        new WebViewImageClickInterface(context).onImageClick(img);
    }
}
