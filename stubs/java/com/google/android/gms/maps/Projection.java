/*
 * Stand-in for the Google Maps projection: the part of the world that the map view shows, from the
 * camera and the view's size at 256 dp for the whole world at zoom 0.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final VisibleRegion visibleRegion;

    Projection(CameraPosition camera, float widthDp, float heightDp) {
        double degreesPerDp = 360 / (256 * Math.pow(2, camera.zoom));
        double halfWidth = widthDp / 2 * degreesPerDp;
        double halfHeight = heightDp / 2 * degreesPerDp * Math.cos(Math.toRadians(camera.target.latitude));
        LatLng target = camera.target;
        visibleRegion = new VisibleRegion(new LatLngBounds(
                new LatLng(target.latitude - halfHeight, target.longitude - halfWidth),
                new LatLng(target.latitude + halfHeight, target.longitude + halfWidth)));
    }

    public VisibleRegion getVisibleRegion() {
        return visibleRegion;
    }
}
