package com.dravitro.soccerstorm.net;

import android.content.Context;

/**
 * Holds a Context for image-click callbacks; onImageClick does nothing yet.
 */
public class WebViewImageClickInterface {

    private Context mCxt;

    public WebViewImageClickInterface(Context mCxt) {
        this.mCxt = mCxt;
    }

    public void onImageClick(String image) {

    }
}
