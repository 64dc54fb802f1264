/*
 * Robolectric test of the find-my-game screen. It sets each of the five sliders, opens the results
 * screen and checks which image each result slot loads.
 */
package com.valvario.mdlottery;

import static com.valvario.mdlottery.Screens.follow;
import static com.valvario.mdlottery.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.valvario.mdlottery.Activity.MDLFindMyGameActivity;
import com.valvario.mdlottery.Activity.MDLFindMyGameResultsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FindMyGameTest {

    @Test
    public void slidersChooseTheFiveResultImages() throws Exception {
        Screens.start();
        MDLFindMyGameActivity screen = Robolectric.setupActivity(MDLFindMyGameActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.listView);
        // sizes is the number of choices per slider, so each slider's max is one less; choices is
        // the position set on each slider.
        int[] sizes = {4, 3, 4, 5, 3};
        int[] choices = {2, 0, 3, 4, 1};
        // The first slider's max reaching 3 shows that the feed has loaded.
        waitFor(() -> ((SeekBar) list.getAdapter().getView(0, null, list).findViewById(R.id.seekBar)).getMax() == 3);
        for (int i = 0; i < 5; i++) {
            SeekBar slider = (SeekBar) list.getAdapter().getView(i, null, list).findViewById(R.id.seekBar);
            assertEquals(sizes[i] - 1, slider.getMax());
            // Calls the slider's listener directly, with fromUser true, as a user drag would.
            shadowOf(slider).getOnSeekBarChangeListener().onProgressChanged(slider, choices[i], true);
        }
        // Row 5, after the five sliders, holds the results button.
        list.getAdapter().getView(5, null, list).findViewById(R.id.btn_results).performClick();
        MDLFindMyGameResultsActivity results = follow(screen, MDLFindMyGameResultsActivity.class);
        // Each feed array starts one image later: odds at art_1, frequency at art_2, and so on.
        int[] images = {R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4, R.id.img_5};
        for (int i = 0; i < 5; i++) {
            ImageView image = (ImageView) results.findViewById(images[i]);
            // For example, slot 3 with choice 4 gives (3 + 4) % 6 + 1 = 2, so art_2; slot 0 with
            // choice 2 gives art_3. The tag holds the image URL and also serves as the failure
            // message.
            assertTrue((String) image.getTag(), ((String) image.getTag()).endsWith("/images/art_" + ((i + choices[i]) % 6 + 1) + ".png"));
            // Then waits for that image to finish loading.
            waitFor(() -> image.getDrawable() != null);
        }
        results.findViewById(R.id.btn_replay).performClick();
        // Replay closes the results screen.
        assertTrue(results.isFinishing());
    }
}
