/*
 * Callback contract for handing a Bitmap to its implementer through setImage.
 */
package com.valvario.mdlottery.Util;

import android.graphics.Bitmap;

public interface IDownloadable {
    void setImage(Bitmap image);
}
