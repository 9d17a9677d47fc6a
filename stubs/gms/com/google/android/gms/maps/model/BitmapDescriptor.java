// Stand-in for Google Play services maps (model): a marker image, kept as given.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Holds either a drawable resource id or a bitmap; made by {@link BitmapDescriptorFactory}.
 */
public final class BitmapDescriptor {

    final int mResourceId;
    final Bitmap mBitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        mResourceId = resourceId;
        mBitmap = bitmap;
    }
}
