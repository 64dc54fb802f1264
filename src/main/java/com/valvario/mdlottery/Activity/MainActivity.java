/*
 * Main menu list. A row click opens the screen at the same index in SCREENS, or, for the row whose
 * entry is null, the system notification settings for this app.
 */
package com.valvario.mdlottery.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valvario.mdlottery.R;
import com.valvario.mdlottery.adapter.MDLMainMenuAdapter;

/**
 * Main menu. Row positions follow the icon order that MDLMainMenuAdapter fixes.
 */
public class MainActivity extends MDLBaseActivity implements AdapterView.OnItemClickListener {

    /**
     * One entry per menu row, in row order. Index 6, the null entry, is the Alerts row and has no
     * screen of its own.
     */
    private static final Class<?>[] SCREENS = {MDLWinningNumbersMenu.class, MDLJackpotListActivity.class,
            MDLScanTicketActivity.class, MDLNumberGenMenu.class, MDLScratchoffListActivity.class,
            MDLFastPlayListActivity.class, null, MDLFindRetailerActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ListView list = (ListView) findViewById(R.id.listView);
        list.setAdapter(new MDLMainMenuAdapter(this, getResources().getStringArray(R.array.main_menu)));
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (SCREENS[position] == null) {
            // Alerts: the host's own notification settings for this app.
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            startActivity(intent);
        } else {
            // Starts the screen by class. position must stay within the eight entries, so a longer
            // menu array needs a matching entry here.
            startActivity(new Intent(this, SCREENS[position]));
        }
    }
}
