/*
 * Lays out an ImageViewTopCrop before and after its bitmap arrives, checking that a later, wider
 * layout rescales the image matrix to fill the new width.
 */
package com.valvario.mdlottery.Util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageViewTopCropTest {

    @Test
    public void scalesTheImageToTheNewFrameOnceItHasOne() {
        ImageViewTopCrop header = new ImageViewTopCrop(RuntimeEnvironment.getApplication());
        // Laid out before its image has come.
        header.layout(0, 0, 320, 96);
        // The bitmap is 160 by 40, set after the first 320-wide layout.
        header.setImageBitmap(Bitmap.createBitmap(160, 40, Bitmap.Config.ARGB_8888));
        header.layout(0, 0, 640, 96);
        float[] matrix = new float[9];
        header.getImageMatrix().getValues(matrix);
        // The expected x scale is 640 over the drawable's intrinsic width. That width is read from
        // the drawable, since it can differ from the bitmap's 160 pixels.
        assertEquals(640f / header.getDrawable().getIntrinsicWidth(), matrix[Matrix.MSCALE_X], 0.001f);
    }
}
