/*
 * Robolectric test of retailer search, opened from menu row 7. It runs a zip search that matches,
 * one that is too short and one that matches nothing, then a location search from a preset GPS
 * fix.
 */
package com.valvario.mdlottery;

import static com.valvario.mdlottery.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valvario.mdlottery.Activity.MDLFindRetailerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FindRetailerTest {

    @Test
    public void searchByZipAndByLocation() throws Exception {
        Screens.start();
        // Granted at install: the manifest targets SDK 22.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MDLFindRetailerActivity screen = Screens.fromMenu(7, MDLFindRetailerActivity.class);
        EditText zip = (EditText) screen.findViewById(R.id.search_input);
        // Read as a TextView whose text lists the names of the retailers shown, each on its own
        // line; the text is empty when none are shown.
        TextView map = (TextView) screen.getSupportFragmentManager().findFragmentById(R.id.map).getView();

        zip.setText("21201");
        screen.findViewById(R.id.search_by_zip_button).performClick();
        // The search is asynchronous, so the test waits for the names to appear.
        waitFor(() -> map.getText().toString().equals("Harbor Market\nMount Vernon Deli\n"));

        zip.setText("2120");
        screen.findViewById(R.id.search_by_zip_button).performClick();
        // Four digits are refused before any fetch, so the alert already shows without a wait.
        assertEquals("Please enter a 5 digit zip code.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        zip.setText("99999");
        screen.findViewById(R.id.search_by_zip_button).performClick();
        waitFor(() -> map.getText().toString().isEmpty());
        // A zip with no retailers clears the earlier markers and reports this in an alert.
        assertEquals("No retailers found.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        Location annapolis = new Location(LocationManager.GPS_PROVIDER);
        annapolis.setLatitude(38.97);
        annapolis.setLongitude(-76.50);
        LocationManager locations = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
        // Set as the GPS fix, which RetailerMapFragment's searchByGPS reads first.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, annapolis);
        zip.setText("21201");
        screen.findViewById(R.id.search_by_gps_button).performClick();
        // A location search clears the zip field. The result then shows that 21201 is not applied,
        // since only the store near the fix appears.
        assertEquals("", zip.getText().toString());
        waitFor(() -> map.getText().toString().equals("Annapolis Corner Store\n"));
    }
}
