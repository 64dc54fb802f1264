/*
 * Utility with no instances for hiding the soft keyboard.
 */
package com.valvario.mdlottery.Util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public final class Keyboard {

    private Keyboard() {
    }

    /** Hides the soft keyboard from the activity's window. */
    public static void dismiss(Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's token names the whole window, so whichever field has focus loses the
        // keyboard; flags 0 sets no hide limits.
        manager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
