/*
 * Tests NaviUtil with a shadow geocoder that returns one fixed address for any point. It checks
 * the full address line from getAddress, the parts joined by getAddress2 with and without a town,
 * and the intent that opens an installed map app at a point.
 */
package com.valronex.navi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Address;
import android.location.Geocoder;

import com.valronex.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Installs the shadow for every test in the class, so Geocoder calls reach OneAddressGeocoder.
 */
@Config(shadows = NaviUtilTest.OneAddressGeocoder.class)
public class NaviUtilTest extends AppTest {

    /** A geocoder that knows one street, whatever the point. */
    @Implements(Geocoder.class)
    public static class OneAddressGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address a = new Address(Locale.CHINA);
            a.setCountryName("中国");
            // Longitude 0 leaves the town unset, which lets a test check that getAddress2 joins
            // only the parts that are set.
            if (longitude != 0) { // out at sea no town is known
                a.setLocality("杭州市");
            }
            a.setThoroughfare("东湖路");
            // The feature name echoes the point as Java prints doubles, so 120.0 appears as
            // "120.0".
            a.setFeatureName("" + latitude + "," + longitude);
            a.setAddressLine(0, "中国杭州市东湖路1号");
            return Collections.singletonList(a);
        }
    }

    @Test
    public void addressOfAPoint() {
        assertEquals("中国杭州市东湖路1号", NaviUtil.getAddress(RuntimeEnvironment.getApplication(), 30.1, 120.2));
        // getAddress2 rounds the point to 6 places and joins the parts
        assertEquals("中国杭州市东湖路30.123457,120.0", NaviUtil.getAddress2(RuntimeEnvironment.getApplication(), 30.12345678, 120.0));
        // No town here, so only country, street and the unrounded "30.1,0.0" are joined.
        assertEquals("中国东湖路30.1,0.0", NaviUtil.getAddress2(RuntimeEnvironment.getApplication(), 30.1, 0));
    }

    @Test
    public void installedMapAppOpensAtThePoint() {
        // Registering the app's package makes it appear installed, so openGaoDeMap starts it.
        PackageInfo map = new PackageInfo();
        map.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(map);
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // Longitude comes before latitude in the arguments, and the lat query parameter echoes the
        // second.
        NaviUtil.openGaoDeMap(act, 120.2, 30.1, "东湖村");
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals("东湖村", open.getData().getQueryParameter("poiname"));
        assertEquals("30.1", open.getData().getQueryParameter("lat"));
    }
}
