/*
 * Marks lottery retailers on a Google map. A search sets one of two criteria, a zip code or a
 * device location, and clears the other. It then fetches the retailer feed with this fragment as
 * the callback. response waits for the map, replaces its markers with the retailers that matches
 * accepts, and moves the camera to the first of them. Failures and empty results are reported in
 * an alert through say.
 */
package com.valvario.mdlottery.Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.valvario.mdlottery.Util.WebServices.GetWinningNumbersTask;
import com.valvario.mdlottery.Util.WebServices.RESTCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Map of retailers. Each search fetches the retailers feed and marks those with the zip code, or
 * those near the device's last known location.
 */
public class RetailerMapFragment extends SupportMapFragment implements RESTCallback<JSONObject> {

    /**
     * Path handed to the fetch task for the retailer feed; both kinds of search use it.
     */
    private static final String RETAILERS_URL = "/live/retailers.json";
    /** How near a retailer must be to the device: 10 miles. */
    private static final float NEARBY_METERS = 16093f;

    /**
     * Each search sets one of these and nulls the other; matches reads whichever one is set.
     */
    private String zipCode;
    private Location location;

    public void searchByZip(String zipCode) {
        this.zipCode = zipCode;
        this.location = null;
        new GetWinningNumbersTask(this, RETAILERS_URL).execute();
    }

    public void searchByGPS() {
        LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Tries the GPS fix first, then the network provider's. These are cached fixes, so no new
        // reading is requested.
        Location known = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (known == null)
            known = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        // Neither provider has a cached fix: alert and skip the fetch, leaving the previous
        // criteria in place.
        if (known == null) {
            say("Your location is not known.");
            return;
        }
        this.zipCode = null;
        this.location = known;
        new GetWinningNumbersTask(this, RETAILERS_URL).execute();
    }

    @Override
    public void response(int statusCode, final JSONObject feed) {
        // The map may not be ready when the feed arrives, so drawing waits for getMapAsync's
        // callback, which captures feed as final.
        getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                // Drops the previous search's markers so that only this search's matches show.
                map.clear();
                LatLng first = null;
                try {
                    JSONArray retailers = feed.getJSONArray("retailers");
                    for (int i = 0; i < retailers.length(); i++) {
                        JSONObject retailer = retailers.getJSONObject(i);
                        LatLng position = new LatLng(retailer.getDouble("latitude"), retailer.getDouble("longitude"));
                        if (matches(retailer.getString("zip"), position)) {
                            map.addMarker(new MarkerOptions().position(position).title(retailer.getString("name")));
                            if (first == null)
                                first = position;
                        }
                    }
                } catch (JSONException e) {
                    // A malformed retailer stops the loop. Markers already added stay, and the
                    // camera still moves to the first of them.
                    e.printStackTrace();
                }
                // Zoom 12 frames the first match. With no match the map is left empty and an alert
                // says so.
                if (first == null)
                    say("No retailers found.");
                else
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(first, 12f));
            }
        });
    }

    /**
     * In zip mode only an exact string match counts. Otherwise distanceBetween writes meters into
     * distance[0]; for example, a retailer 0.1 degree of latitude away is about 11,100 m, which is
     * within the 16093 m limit.
     */
    private boolean matches(String retailerZip, LatLng position) {
        if (zipCode != null)
            return zipCode.equals(retailerZip);
        float[] distance = new float[1];
        Location.distanceBetween(location.getLatitude(), location.getLongitude(), position.latitude, position.longitude, distance);
        return distance[0] <= NEARBY_METERS;
    }

    @Override
    public void error() {
        say("Unable to connect to server. Please try again later");
    }

    /**
     * Drops the message when the fragment has no activity or its activity is finishing, because
     * the dialog needs a live activity. The OK button has no listener and just closes the dialog.
     */
    private void say(String message) {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        new AlertDialog.Builder(getActivity()).setTitle("Error").setMessage(message).setPositiveButton("OK", null).show();
    }
}
