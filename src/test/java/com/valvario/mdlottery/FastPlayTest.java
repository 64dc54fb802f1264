/*
 * Robolectric test of the fast play list, opened from menu row 5. It waits for the feed, then
 * checks the footer, the row texts and search filtering. It also checks several sort and filter
 * choices made through MDLFastPlaySortActivity, and the detail screens of two games. Helpers from
 * Screens and ScratchoffsTest open screens, read texts and drive the sort screen, and games strips
 * the footer so that titles sees only game rows.
 */
package com.valvario.mdlottery;

import static com.valvario.mdlottery.Screens.follow;
import static com.valvario.mdlottery.Screens.text;
import static com.valvario.mdlottery.Screens.waitFor;
import static com.valvario.mdlottery.ScratchoffsTest.sort;
import static com.valvario.mdlottery.ScratchoffsTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvario.mdlottery.Activity.MDLFastPlayDetailActivity;
import com.valvario.mdlottery.Activity.MDLFastPlayListActivity;
import com.valvario.mdlottery.Activity.MDLFastPlaySortActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FastPlayTest {

    /** The games the list shows: its rows less the footer. */
    private static String games(ListView list) {
        // The footer makes the list's adapter a HeaderViewListAdapter. Wrapping its inner adapter
        // in a fresh ListView lets titles read the game rows alone, for example "Quick Cash;Jumbo
        // Bucks;Diamond Jackpot;".
        ListView rows = new ListView(list.getContext());
        rows.setAdapter(((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter());
        return titles(rows);
    }

    @Test
    public void listSearchSortFiltersAndDetail() throws Exception {
        Screens.start();
        MDLFastPlayListActivity screen = Screens.fromMenu(5, MDLFastPlayListActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.listView);
        // Waiting on the footer count as well as the titles ensures the footer exists before it is
        // read below.
        waitFor(() -> list.getFooterViewsCount() == 1 && games(list).equals("Quick Cash;Jumbo Bucks;Diamond Jackpot;"));
        // The footer: the first game's update date and the feed's build date.
        ViewGroup footer = (ViewGroup) list.getAdapter().getView(3, null, list);
        // Position 3 is the footer, after the three game rows at 0 to 2. Each of its two children
        // is a group whose second child holds the value.
        assertEquals("12/16/2026", ((TextView) ((ViewGroup) footer.getChildAt(0)).getChildAt(1)).getText().toString());
        assertEquals("12/16/2026 08:00 AM", ((TextView) ((ViewGroup) footer.getChildAt(1)).getChildAt(1)).getText().toString());
        // Progressive rows show the jackpot as it is; the others with their label.
        assertEquals("$184,220", text(list.getAdapter().getView(2, null, list), R.id.txt_prize_amount));
        assertEquals("Top Prize: $5,000", text(list.getAdapter().getView(0, null, list), R.id.txt_topprize));

        EditText search = (EditText) screen.findViewById(R.id.editText);
        // Search ignores case: "jumbo" finds "Jumbo Bucks".
        search.setText("jumbo");
        waitFor(() -> games(list).equals("Jumbo Bucks;"));
        search.setText("");
        waitFor(() -> games(list).equals("Quick Cash;Jumbo Bucks;Diamond Jackpot;"));

        View warning = screen.findViewById(R.id.closedTicketWarning);
        // Each sort call picks an option and a button on the sort screen, and only the resulting
        // list is checked. The closed-games choice shows a game that the open list lacks and makes
        // the warning visible.
        sort(screen, MDLFastPlaySortActivity.class, 6, R.id.btn_closed);
        waitFor(() -> games(list).equals("Winter Riches;"));
        assertEquals(View.VISIBLE, warning.getVisibility());
        sort(screen, MDLFastPlaySortActivity.class, 6, R.id.btn_bottom);
        waitFor(() -> games(list).equals("Diamond Jackpot;"));
        // Leaving the closed-games choice hides the warning again.
        assertEquals(View.GONE, warning.getVisibility());
        sort(screen, MDLFastPlaySortActivity.class, 6, R.id.btn_right);
        waitFor(() -> games(list).equals("Jumbo Bucks;Diamond Jackpot;"));
        // The two games left by the earlier filter come back in the other order.
        sort(screen, MDLFastPlaySortActivity.class, 0, R.id.btn_right);
        waitFor(() -> games(list).equals("Diamond Jackpot;Jumbo Bucks;"));
        sort(screen, MDLFastPlaySortActivity.class, 6, R.id.btn_left);
        // All three games show again.
        waitFor(() -> games(list).equals("Diamond Jackpot;Jumbo Bucks;Quick Cash;"));

        // Details of a progressive game, then of a plain one.
        String[][] expected = {{"Diamond Jackpot", "Match 3 symbols (Progressive Jackpot)", "1 in 4.12", "3120"},
                {"Jumbo Bucks", "Find a $ symbol", "1 in 5.02", "6100"}};
        // Rows 0 and 1 follow the last sort, Diamond Jackpot then Jumbo Bucks, which is the order
        // of expected. Each entry gives the title, play label, odds and the third cell of the last
        // prize tier row.
        for (int i = 0; i < 2; i++) {
            list.performItemClick(null, i, i);
            MDLFastPlayDetailActivity detail = follow(screen, MDLFastPlayDetailActivity.class);
            assertEquals(expected[i][0], text(detail.getWindow().getDecorView(), R.id.txt_title));
            assertEquals(expected[i][1], text(detail.getWindow().getDecorView(), R.id.txt_gameplaylabel));
            assertEquals(expected[i][2], text(detail.getWindow().getDecorView(), R.id.txt_probability));
            // Neither fast play shows the last date field.
            assertEquals(View.GONE, detail.findViewById(R.id.txt_lastdate).getVisibility());
            LinearLayout content = (LinearLayout) detail.findViewById(R.id.contentView);
            LinearLayout lastTier = (LinearLayout) content.getChildAt(content.getChildCount() - 1);
            assertEquals(expected[i][3], ((TextView) lastTier.getChildAt(2)).getText().toString());
            // Both games' descriptions open with the same text.
            assertTrue(text(detail.getWindow().getDecorView(), R.id.txt_description).startsWith("Match any of YOUR NUMBERS"));
        }

        // A start date that is not a date sorts first.
        sort(screen, MDLFastPlaySortActivity.class, 5, R.id.btn_left);
        waitFor(() -> games(list).equals("Quick Cash;Jumbo Bucks;Diamond Jackpot;"));
        // Option 0 with the right button gives the same order it gave at the earlier step,
        // whatever order came before it.
        sort(screen, MDLFastPlaySortActivity.class, 0, R.id.btn_right);
        waitFor(() -> games(list).equals("Diamond Jackpot;Jumbo Bucks;Quick Cash;"));
    }
}
