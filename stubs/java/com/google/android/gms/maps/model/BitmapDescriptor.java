/*
 * Stand-in for the Google Maps marker image: the stand-in map draws none, so it holds nothing.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
}
