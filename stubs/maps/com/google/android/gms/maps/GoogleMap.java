/*
 * Stand-in for the Google Maps class of this name, which needs Google Play services on a device.
 * It holds only what the app calls.
 */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/** Keeps its markers and the camera's target, and shows the markers' titles in its view. */
public final class GoogleMap {
    private final List<Marker> markers = new ArrayList<Marker>();
    private final TextView view;
    private CameraUpdate camera;

    GoogleMap(TextView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getTitle());
        markers.add(marker);
        show();
        return marker;
    }

    public void clear() {
        markers.clear();
        show();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    private void show() {
        StringBuilder titles = new StringBuilder();
        for (Marker marker : markers)
            titles.append(marker.getTitle()).append('\n');
        view.setText(titles);
    }
}
