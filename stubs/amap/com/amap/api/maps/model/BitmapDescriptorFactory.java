// Stand-in for the AMap SDK (maps): makes marker icons from a drawable resource, a view or a
// bitmap. Device/renderer/server parts of the SDK are replaced; written for this app.
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

public final class BitmapDescriptorFactory {
    /**
     * The application context, for fromResource; MapView hands it over when it is created.
     */
    private static Context context;

    private BitmapDescriptorFactory() {
    }

    /**
     * Called by MapView: the resources fromResource reads are the app's.
     */
    public static void setContext(Context c) {
        Context app = c.getApplicationContext();
        context = app != null ? app : c;
    }

    /**
     * The drawable drawn at its intrinsic size (1 px where it has none).
     */
    public static BitmapDescriptor fromResource(int resId) {
        if (context == null) {
            throw new IllegalStateException("no MapView created yet, so no resources to read");
        }
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return new BitmapDescriptor(bitmap);
    }

    /**
     * The view measured at its natural size, laid out and drawn (1 px where it is empty).
     */
    public static BitmapDescriptor fromView(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = Math.max(1, view.getMeasuredWidth());
        int h = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
