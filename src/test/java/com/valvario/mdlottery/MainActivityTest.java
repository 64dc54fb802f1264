/*
 * Robolectric tests of navigation. Each of the eight main menu rows must show its title and start
 * the expected screen. The home item on the two list screens must return to the main menu.
 */
package com.valvario.mdlottery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import com.valvario.mdlottery.Activity.MDLFastPlayListActivity;
import com.valvario.mdlottery.Activity.MDLFindRetailerActivity;
import com.valvario.mdlottery.Activity.MDLJackpotListActivity;
import com.valvario.mdlottery.Activity.MDLNumberGenMenu;
import com.valvario.mdlottery.Activity.MDLScanTicketActivity;
import com.valvario.mdlottery.Activity.MDLScratchoffListActivity;
import com.valvario.mdlottery.Activity.MDLWinningNumbersMenu;
import com.valvario.mdlottery.Activity.MainActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachEntryOpensItsScreen() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView list = (ListView) main.findViewById(R.id.listView);
        String[] titles = {"Winning Numbers", "Current Jackpots", "Check Ticket", "Playslip", "Scratch-Offs",
                "Fast Play", "Alerts", "Find Retailer"};
        // Matches titles index for index. null marks the Alerts row, which opens the system
        // notification settings for this app instead of a screen.
        Class<?>[] screens = {MDLWinningNumbersMenu.class, MDLJackpotListActivity.class, MDLScanTicketActivity.class,
                MDLNumberGenMenu.class, MDLScratchoffListActivity.class, MDLFastPlayListActivity.class, null,
                MDLFindRetailerActivity.class};
        assertEquals(8, list.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            TextView title = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txt_title);
            assertEquals(titles[i], title.getText().toString());
            // The click fires the listener; getNextStartedActivity then takes the intent it
            // started, so each row's intent is checked once.
            list.performItemClick(null, i, i);
            Intent started = shadowOf(main).getNextStartedActivity();
            if (screens[i] == null) {
                assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started.getAction());
                assertEquals(main.getPackageName(), started.getStringExtra(Settings.EXTRA_APP_PACKAGE));
            } else {
                // Compared by class name because the intent names its target as a component.
                assertEquals(screens[i].getName(), started.getComponent().getClassName());
            }
        }
    }

    @Test
    public void homeFromTheListsReturnsToTheMenu() {
        for (Class<? extends Activity> screen : Arrays.asList(MDLScratchoffListActivity.class, MDLFastPlayListActivity.class)) {
            // Started directly, not from the menu, so only the home item's intent is checked.
            Activity list = Robolectric.setupActivity(screen);
            shadowOf(list).clickMenuItem(R.id.menu_home);
            Intent home = shadowOf(list).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
            // The mask checks that CLEAR_TOP is set whatever other flags the intent carries.
            // CLEAR_TOP brings back the existing main menu rather than stacking a new one.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }
}
