/*
 * Opens the winning numbers menu from main menu row 0 and, for each game button, the list screen
 * fed by the stub server. It checks how midday and evening draws merge into day rows, the first
 * ball of each game, Powerball's multiplier and double play, and the browser link. Each test sets
 * the default zone to New York before the menu opens and resets the zone and locale afterwards.
 */
package com.valvario.mdlottery;

import static com.valvario.mdlottery.Screens.follow;
import static com.valvario.mdlottery.Screens.text;
import static com.valvario.mdlottery.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valvario.mdlottery.Activity.MDLWinningNumbersMenu;
import com.valvario.mdlottery.Activity.MDLWinningNumberslistActivity;

import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WinningNumbersTest {

    /**
     * Replaced by each openMenu call, because follow reads the next activity that this menu
     * started.
     */
    private MDLWinningNumbersMenu menu;

    @Before
    public void openMenu() throws Exception {
        // Draws are dated in Eastern time and merged by day in the device's zone: the device's.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        Screens.start();
        menu = Screens.fromMenu(0, MDLWinningNumbersMenu.class);
    }

    @After
    public void resetZone() {
        // Null makes the next default zone come from the system again. The locale goes back to US
        // because one test switches it to France.
        TimeZone.setDefault(null);
        Locale.setDefault(Locale.US);
    }

    /**
     * The list has no adapter until its feed arrives, so waiting for one means the rows are ready.
     */
    private ListView open(int button) throws Exception {
        menu.findViewById(button).performClick();
        MDLWinningNumberslistActivity screen = follow(menu, MDLWinningNumberslistActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * Joins each child's value text, so balls 3, 8 and 2 give "382". An empty holder gives "".
     */
    private static String balls(ViewGroup holder) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < holder.getChildCount(); i++)
            digits.append(text(holder.getChildAt(i), R.id.txt_value));
        return digits.toString();
    }

    @Test
    public void pickGamesMergeMiddayAndEveningByDay() throws Exception {
        ListView list = open(R.id.btn_pick3);
        // Three day rows for Pick 3.
        assertEquals(3, list.getAdapter().getCount());
        // The newest day has no evening draw yet: its night row shows placeholders.
        View today = list.getAdapter().getView(0, null, list);
        assertEquals("Wed. 12/16/2026", text(today, R.id.txt_date));
        assertEquals("382", balls((ViewGroup) today.findViewById(R.id.dayholder)));
        // Each missing digit shows as X.
        assertEquals("XXX", balls((ViewGroup) today.findViewById(R.id.nightholder)));
        View before = list.getAdapter().getView(1, null, list);
        assertEquals("507", balls((ViewGroup) before.findViewById(R.id.dayholder)));
        assertEquals("914", balls((ViewGroup) before.findViewById(R.id.nightholder)));

        // In any device language; the oldest days have only an evening draw, each on its own row.
        Locale.setDefault(Locale.FRANCE);
        // Opens a new menu under the French locale, because the list screen is only reached from a
        // fresh menu.
        openMenu();
        ListView pick5 = open(R.id.btn_pick5);
        // Five day rows for Pick 5. Row 2 has both draws, and row 4 has only an evening draw.
        assertEquals(5, pick5.getAdapter().getCount());
        View monday = pick5.getAdapter().getView(2, null, null);
        assertEquals("22684", balls((ViewGroup) monday.findViewById(R.id.dayholder)));
        assertEquals("73159", balls((ViewGroup) monday.findViewById(R.id.nightholder)));
        View saturday = pick5.getAdapter().getView(4, null, null);
        assertEquals("", balls((ViewGroup) saturday.findViewById(R.id.dayholder)));
        assertEquals("62937", balls((ViewGroup) saturday.findViewById(R.id.nightholder)));
    }

    @Test
    public void ballGamesListTheirDrawings() throws Exception {
        int[] games = {R.id.btn_pick4, R.id.btn_bonus_match, R.id.btn_mega_million, R.id.btn_multi_match,
                R.id.btn_power_ball, R.id.btn_cash_4_life};
        // Pick 4 shows its digits in the day holder; the other games show their first ball in
        // ball_0.
        String[] firstBall = {"3820", "05", "03", "02", "08", "06"};
        for (int i = 0; i < games.length; i++) {
            // A new menu for each game, since each one only starts one list screen.
            openMenu();
            ListView list = open(games[i]);
            assertEquals(3, list.getAdapter().getCount());
            View row = list.getAdapter().getView(0, null, list);
            if (i == 0)
                assertEquals(firstBall[i], balls((ViewGroup) row.findViewById(R.id.dayholder)));
            else
                assertEquals(firstBall[i], text(row.findViewById(R.id.ball_container).findViewById(R.id.ball_0), R.id.txt_value));
        }
        // Powerball's last row: the multiplier, then the double-play numbers.
        openMenu();
        ListView list = open(R.id.btn_power_ball);
        View row = list.getAdapter().getView(0, null, list);
        // ball_6 holds the multiplier as "x2".
        assertEquals("x2", text(row.findViewById(R.id.ball_container).findViewById(R.id.ball_6), R.id.txt_value));
        View doublePlay = row.findViewById(R.id.bonus_ball_container);
        assertEquals(View.VISIBLE, doublePlay.getVisibility());
        assertEquals("04", text(doublePlay.findViewById(R.id.ball_0), R.id.txt_value));
    }

    @Test
    public void moreNumbersOpensTheBrowser() {
        menu.findViewById(R.id.btn_more_numbers).performClick();
        Intent browser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The link is fixed, not taken from the feed.
        assertEquals("http://numbers.example/winning-numbers/numbers-finder", browser.getDataString());
    }
}
