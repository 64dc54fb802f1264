/*
 * Builds MainActivity through its whole lifecycle and prints each menu row's title to standard
 * output; it asserts nothing, so it fails only if setup or a lookup throws.
 */
package com.valvario.mdlottery;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valvario.mdlottery.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app under Robolectric and prints what its main screen shows. README: "Start". */
@RunWith(RobolectricTestRunner.class)
public class StartMain {

    @Test
    public void start() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView list = (ListView) main.findViewById(R.id.listView);
        ListAdapter menu = list.getAdapter();
        // One row view is made for each position, and its title text is printed on its own line.
        for (int i = 0; i < menu.getCount(); i++)
            System.out.println(((TextView) menu.getView(i, null, list).findViewById(R.id.txt_title)).getText());
    }
}
