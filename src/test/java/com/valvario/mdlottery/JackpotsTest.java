/*
 * Robolectric test of the jackpot list, opened from menu row 1. It waits for the feed's four
 * games, then checks the texts, icon and club prize section of three rows.
 */
package com.valvario.mdlottery;

import static com.valvario.mdlottery.Screens.text;
import static com.valvario.mdlottery.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.valvario.mdlottery.Activity.MDLJackpotListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JackpotsTest {

    @Test
    public void listsEachGamesJackpot() throws Exception {
        Screens.start();
        MDLJackpotListActivity screen = Screens.fromMenu(1, MDLJackpotListActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 4);

        View powerball = list.getAdapter().getView(0, null, list);
        // Checks that the icon drawable was created from the powerball resource, which iconFor
        // picks for that game.
        assertEquals(R.drawable.powerball, shadowOf(((ImageView) powerball.findViewById(R.id.img_icon)).getDrawable()).getCreatedFromResId());
        assertEquals("Sat. 12/19/2026", text(powerball, R.id.txt_nextdrawing));
        assertEquals("$150", text(powerball, R.id.txt_jackpotnumber));
        assertEquals("MILLION", text(powerball, R.id.txt_jackpottext));
        assertEquals("$68.2", text(powerball, R.id.txt_cashnumber));
        // The jackpot label differs by game: Current Estimated Jackpot here, Current Estimated Top
        // Prize on row 2.
        assertEquals("Current Estimated Jackpot", text(powerball, R.id.txt_jackpot_label));
        // Powerball has no club prize section. Row 2 shows one with an amount but empty text, and
        // row 3 has text.
        assertEquals(View.GONE, powerball.findViewById(R.id.club_prize_view).getVisibility());

        View multiMatch = list.getAdapter().getView(2, null, list);
        assertEquals("Current Estimated Top Prize", text(multiMatch, R.id.txt_jackpot_label));
        assertEquals(View.VISIBLE, multiMatch.findViewById(R.id.club_prize_view).getVisibility());
        assertEquals("$5,000", text(multiMatch, R.id.txt_prizenumber));
        assertEquals("", text(multiMatch, R.id.txt_prizetext));
        assertEquals("PER WINNER", text(list.getAdapter().getView(3, null, list), R.id.txt_prizetext));
    }
}
