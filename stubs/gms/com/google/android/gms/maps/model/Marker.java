// Stand-in for Google Play services maps (model): a marker kept on the map; nothing is drawn.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * A marker made by GoogleMap.addMarker from a copy of its options. Its info window is shown and
 * hidden through the map that holds it.
 */
public final class Marker {

    private final GoogleMap mMap;
    /**
     * Unlike Google Play services, this stub has no setters for position, title, snippet or icon,
     * so they stay as created.
     */
    private final LatLng mPosition;
    private final String mTitle;
    private final String mSnippet;
    private final BitmapDescriptor mIcon;
    private float mZIndex;
    private Object mTag;

    public Marker(GoogleMap map, MarkerOptions options) {
        if (options.mPosition == null) {
            throw new IllegalArgumentException("no position in the MarkerOptions");
        }
        mMap = map;
        mPosition = options.mPosition;
        mTitle = options.mTitle;
        mSnippet = options.mSnippet;
        mIcon = options.mIcon;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public void setZIndex(float zIndex) {
        mZIndex = zIndex;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }

    public void showInfoWindow() {
        mMap.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        mMap.hideInfoWindow(this);
    }
}
