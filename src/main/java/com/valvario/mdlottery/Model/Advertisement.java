/*
 * Holds an advertisement's image and destination URLs, plus the downloaded bitmap that setImage
 * stores; the bitmap is transient, so Java serialization skips it.
 */
package com.valvario.mdlottery.Model;

import android.graphics.Bitmap;

import com.valvario.mdlottery.Util.IDownloadable;

import java.io.Serializable;

public class Advertisement implements IDownloadable, Serializable {

	static final long			serialVersionUID	= 1L;
	public String				imageUrl;
	public String				destinationUrl;
	public transient Bitmap		adDrawable;

	public void setImage(Bitmap image) {
		adDrawable = image;
	}
}
