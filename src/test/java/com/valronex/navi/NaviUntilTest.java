package com.valronex.navi;

import static org.junit.Assert.assertEquals;

import android.location.Address;
import android.location.Geocoder;

import com.valronex.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

@Config(shadows = NaviUntilTest.OneAddressGeocoder.class)
public class NaviUntilTest extends AppTest {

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
            a.setLocality("杭州市");
            a.setThoroughfare("东湖路");
            a.setFeatureName("" + latitude + "," + longitude);
            a.setAddressLine(0, "中国杭州市东湖路1号");
            return Collections.singletonList(a);
        }
    }

    @Test
    public void addressOfAPoint() {
        assertEquals("中国杭州市东湖路1号", NaviUntil.getAddress(RuntimeEnvironment.getApplication(), 30.1, 120.2));
        // getAddress2 rounds the point to 6 places and joins the parts
        assertEquals("中国杭州市东湖路30.123457,120.0", NaviUntil.getAddress2(RuntimeEnvironment.getApplication(), 30.12345678, 120.0));
    }
}
