/*
 * One image request: its URL, an optional target view and model.
 */
package com.valvario.mdlottery.Util.WebServices;

import android.widget.ImageView;

import com.valvario.mdlottery.Util.IDownloadable;

public class ImagePayload {

    public String url;
    public ImageView imageView;
    public IDownloadable icon;
}
