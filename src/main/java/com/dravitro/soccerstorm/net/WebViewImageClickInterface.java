package com.dravitro.soccerstorm.net;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

/**
 * Registered on the news WebView as "ImageClickInterface": a tap on an image in the body calls
 * onImageClick with its src, which opens that image in a viewer.
 */
public class WebViewImageClickInterface {

    private Context mCxt;

    public WebViewImageClickInterface(Context mCxt) {
        this.mCxt = mCxt;
    }

    @JavascriptInterface
    public void onImageClick(String image) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(image));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mCxt.startActivity(intent);
    }
}
