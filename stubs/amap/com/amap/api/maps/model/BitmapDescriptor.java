// Stand-in for the AMap SDK (maps): a marker icon, held as a Bitmap. Device/renderer/server parts
// of the SDK are replaced; written for this app.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
