/*
 * Stand-in for the Google Maps class of this name, which needs Google Play services on a device.
 * It holds only what the app calls.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
