// Stand-in for Google Play services maps (model): a line kept on the map; nothing is drawn.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A line made by GoogleMap.addPolyline from a copy of its options. getPoints, getColor and getTag
 * are read by tests (see GoogleMap's host hooks).
 */
public final class Polyline {

    /**
     * Unlike Google Play services, points and colour cannot be changed after creation here.
     */
    private final List<LatLng> mPoints;
    private final int mColor;
    private final float mWidth;
    private final boolean mGeodesic;
    private Object mTag;

    public Polyline(PolylineOptions options) {
        mPoints = new ArrayList<>(options.mPoints);
        mColor = options.mColor;
        mWidth = options.mWidth;
        mGeodesic = options.mGeodesic;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(mPoints);
    }

    public int getColor() {
        return mColor;
    }
}
