// Stand-in for Google Play services maps (model): makes marker images from what the app gives.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Wraps a drawable resource or a bitmap as a marker icon.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, null);
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(0, image);
    }
}
