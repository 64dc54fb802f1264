/*
 * Notified on the main thread with each non-null bitmap and its requested URL.
 */
package com.valvario.mdlottery.Util.WebServices;

import android.graphics.Bitmap;

public interface ImageLoaderCallback {

    public void ImageLoaded(String url,Bitmap bitmap);
}
