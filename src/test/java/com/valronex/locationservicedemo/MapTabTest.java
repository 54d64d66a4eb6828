/*
 * Tests the map tab of MainAct. Posts of the user's organisation that have a place become markers,
 * newest first, and a tag filter narrows them once its reply reaches the main thread. A location
 * broadcast adds the user's own marker and centres the camera. Tapping a marker opens a popup
 * whose arrow starts RouteNaviActivity, which then shows a route length.
 */
package com.valronex.locationservicedemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;
import com.valronex.AppTest;
import com.valronex.R;
import com.valronex.activity.home.MainAct;
import com.valronex.jiaoliu.model.Jiaoliu;
import com.valronex.navi.RouteNaviActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MapTabTest extends AppTest {

    /**
     * Reads the post attached to the i-th marker; the cast fails if that marker carries anything
     * else.
     */
    private static String postId(AMap map, int i) {
        return ((Jiaoliu) map.getMarkers().get(i).getObject()).getId();
    }

    @Test
    public void postMarkersTagFilterOwnPlaceAndNavigation() throws Exception {
        login();
        MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
        final AMap map = ((TextureMapView) act.findViewById(R.id.map)).getMap();
        // posts of the user's organisation tree with a place: jl2 (newest first) and jl1
        waitUntil(() -> map.getMarkers().size() == 2);
        assertEquals("jl2", postId(map, 0));
        assertEquals("jl1", postId(map, 1));
        Toolbar toolbar = act.findViewById(R.id.toolbar);
        assertFalse(toolbar.getMenu().getItem(0).isVisible()); // no unread messages
        act.findViewById(R.id.myFAB).performClick();
        // The floating button starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        // The toolbar click shows the tag row; idling lets it be laid out before its first chip is
        // tapped.
        toolbar.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) act.findViewById(R.id.tags)).getChildAt(0).performClick(); // tag t1
        // the reply reaches the map on the main thread: until that runs, the map is as it was
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(2, map.getMarkers().size());
        waitUntil(() -> map.getMarkers().size() == 1 && postId(map, 0).equals("jl1"));

        // a fix of the running walk shows the user's place
        act.sendBroadcast(new Intent("MainActivity_location_in_background").putExtra("error", 0)
                .putExtra("Latitude", 30.27).putExtra("longitude", 120.15));
        // The user's marker joins the one filtered post, giving two.
        waitUntil(() -> map.getMarkers().size() == 2);
        assertEquals(new LatLng(30.27, 120.15).toString(), map.getCameraTarget().toString());

        map.performMarkerClick(map.getMarkers().get(0));
        ShadowDialog.getLatestDialog().findViewById(R.id.popover_arrow).performClick();
        Intent navi = shadowOf(act).getNextStartedActivity();
        assertEquals(RouteNaviActivity.class.getName(), navi.getComponent().getClassName());
        // The popup belongs to the first marker, and its navigation target latitude is 30.2743.
        assertEquals(30.2743, ((NaviLatLng) navi.getParcelableExtra("end")).getLatitude(), 1e-9);
        final RouteNaviActivity route = Robolectric.buildActivity(RouteNaviActivity.class, navi).setup().get();
        // A text starting with the route-length prefix shows that a route was computed.
        waitUntil(() -> ((TextView) route.findViewById(R.id.navi_length)).getText().toString().startsWith("全程 "));
    }
}
