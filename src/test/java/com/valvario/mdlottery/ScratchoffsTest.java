/*
 * Drives the scratch-off feature against the stub server: the list screen from main menu row 4,
 * search filtering, sorting through a separate sort screen and the detail screen. The list fills
 * asynchronously, so each change is awaited with waitFor before the titles are read. Sort choices
 * come back as an activity result that the test hands back to the list by hand.
 */
package com.valvario.mdlottery;

import static com.valvario.mdlottery.Screens.follow;
import static com.valvario.mdlottery.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvario.mdlottery.Activity.MDLScratchoffDetailActivity;
import com.valvario.mdlottery.Activity.MDLScratchoffListActivity;
import com.valvario.mdlottery.Activity.MDLScratchoffSortActivity;
import com.valvario.mdlottery.Model.Scratchoff;
import com.valvario.mdlottery.Util.WebServices.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchoffsTest {

    /**
     * A fresh row view is built for each adapter position, and each title is followed by ';'. An
     * empty list gives "".
     */
    static String titles(ListView list) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            titles.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txt_title)).getText()).append(';');
        return titles.toString();
    }

    /** Chooses the sort at the sort screen's row and button, and hands the choice back. */
    static void sort(Activity listScreen, Class<? extends Activity> sortScreen, int row, int button) {
        // The sort menu item must start sortScreen, or follow fails its assertion.
        shadowOf(listScreen).clickMenuItem(R.id.menu_sort);
        Activity chooser = follow(listScreen, sortScreen);
        ListView rows = (ListView) chooser.findViewById(R.id.listView);
        // Clicked whether or not the current choice's row has been shown.
        rows.getAdapter().getView(row, null, rows).findViewById(button).performClick();
        // Robolectric does not deliver results by itself, so the chooser's result code and intent
        // are passed back with the list's original request.
        Intent request = shadowOf(listScreen).getNextStartedActivityForResult().intent;
        shadowOf(listScreen).receiveResult(request, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    @Test
    public void listSearchSortAndDetail() throws Exception {
        // The stub server starts once per run; later calls return at once.
        Screens.start();
        MDLScratchoffListActivity screen = Screens.fromMenu(4, MDLScratchoffListActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.listView);
        // The feed loads off the main thread, and the stub feed has four games in title order.
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("Bingo Bonanza;Cash Blast;Gold Rush;Lucky 7s;", titles(list));

        EditText search = (EditText) screen.findViewById(R.id.editText);
        // Matching ignores case: "GOLD" finds "Gold Rush". Clearing the text brings all four back.
        search.setText("GOLD");
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("Gold Rush;", titles(list));
        search.setText("");
        waitFor(() -> list.getAdapter().getCount() == 4);

        // Each call picks a row and its right or left button. The expected orders below are what
        // this stub data gives.
        sort(screen, MDLScratchoffSortActivity.class, 3, R.id.btn_right);
        assertEquals("Bingo Bonanza;Gold Rush;Cash Blast;Lucky 7s;", titles(list));
        // A start date that is not a date sorts first.
        sort(screen, MDLScratchoffSortActivity.class, 5, R.id.btn_left);
        assertEquals("Lucky 7s;Bingo Bonanza;Cash Blast;Gold Rush;", titles(list));
        // Row 0's right button yields the same order here as row 3's.
        sort(screen, MDLScratchoffSortActivity.class, 0, R.id.btn_right);
        assertEquals("Bingo Bonanza;Gold Rush;Cash Blast;Lucky 7s;", titles(list));
        // Row 4's left button brings back plain title order.
        sort(screen, MDLScratchoffSortActivity.class, 4, R.id.btn_left);
        assertEquals("Bingo Bonanza;Cash Blast;Gold Rush;Lucky 7s;", titles(list));

        // Position 2 in title order is Gold Rush.
        list.performItemClick(null, 2, 2);
        MDLScratchoffDetailActivity detail = follow(screen, MDLScratchoffDetailActivity.class);
        assertEquals("Gold Rush", ((TextView) detail.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("$100,000", ((TextView) detail.findViewById(R.id.txt_topprize)).getText().toString());
        LinearLayout content = (LinearLayout) detail.findViewById(R.id.contentView);
        // The last child of contentView is the last prize tier. Its child 0 holds the prize, and
        // child 2 holds the tier's other figure.
        LinearLayout lastTier = (LinearLayout) content.getChildAt(content.getChildCount() - 1);
        assertEquals("$5", ((TextView) lastTier.getChildAt(0)).getText().toString());
        assertEquals("70211", ((TextView) lastTier.getChildAt(2)).getText().toString());
        ImageView art = (ImageView) detail.findViewById(R.id.img_thumbnail);
        // Once the art has been shown, the image must also be in the loader's cache under the
        // game's art URL.
        waitFor(() -> art.getDrawable() != null);
        Scratchoff game = (Scratchoff) detail.getIntent().getParcelableExtra("scratchoff");
        assertNotNull(new ImageLoader(null, detail).loadFromCache(game.ticketArtUrl));
    }
}
