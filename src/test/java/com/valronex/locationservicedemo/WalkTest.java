/*
 * Exercises a walk from start to end. MainActivity starts LocationService with a fix inside fence
 * f1, then step-counter events and later fixes are fed in. The test checks that the stub server
 * receives track points, the day's steps and the fence's steps, and that the menu opens the day's
 * track page. The floating button stops the service, and destroying it uploads an end point and
 * closes the walk. The second test starts the service with no fix and expects only an end point,
 * at App.LATITUDE.
 */
package com.valronex.locationservicedemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.valronex.App;
import com.valronex.AppTest;
import com.valronex.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

import stubserver.StubServer;

public class WalkTest extends AppTest {

    @Test
    public void walkInFenceUploadsTrackAndStepsAndEnds() {
        login();
        Application app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The first fix is set before the activity starts, so the start point lies at 30.2742.
        shadowOf(lm).simulateLocation(at(30.2742)); // inside fence f1 (东湖村工作区)
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sm).addSensor(counter);

        // The walk id is cleared first, so the wait below sees only the id of this walk.
        State.objid = null;
        final MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> State.objid != null);
        // The activity's start request is taken from the shadow and used to build and start the
        // service by hand.
        ServiceController<LocationService> service = Robolectric
                .buildService(LocationService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 0);
        final TextView fence = act.findViewById(R.id.tv_result_wl);
        waitUntil(() -> fence.getText().toString().equals("进入围栏 东湖村工作区(f1)"));

        // Two counter readings, 1000 then 1120, give the expected 120 steps: the first reading is
        // the base.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{1000}).build());
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{1120}).build());
        // the walker moves on: the next track point is where the walker is at its time, not where
        // the walker was at the last point
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        shadowOf(lm).simulateLocation(at(30.2743));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        shadowOf(lm).simulateLocation(at(30.2744));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20)); // the next fix
        final stubserver.State st = StubServer.state();
        waitUntil(() -> st.track.size() == 2 && st.stepDay("u1", LocationHelp.getStringTime()).step == 120);
        assertEquals("有效步数:120", ((TextView) act.findViewById(R.id.tv_result)).getText().toString());
        assertEquals(120, st.stepDay("u1", LocationHelp.getStringTime()).validstep);
        assertEquals(120, st.fenceSteps.get(0).count);

        // The track menu item passes the page address for user u1 and today's date as the
        // processid extra.
        shadowOf(act).clickMenuItem(R.id.action_c);
        assertEquals("http://sz.host.example:8086//map/track.jsp?id=u1&d=" + LocationHelp.getStringTime(),
                shadowOf(act).getNextStartedActivity().getStringExtra("processid"));

        act.findViewById(R.id.myFAB).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The button makes the service stop itself; destroy then runs its end-of-walk upload.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        waitUntil(() -> st.openWalk("u1") == null);
        // Points 0 to 2 are start, plain and end, all under this walk's id; only the start lies at
        // 30.2742.
        String[] types = {"start", "", "end"};
        for (int i = 0; i < 3; i++) {
            stubserver.State.TrackPoint p = st.track.get(i);
            assertEquals(State.objid, p.walkid);
            assertEquals(types[i], p.type);
            assertEquals(i == 0 ? "30.2742" : "30.2744", p.lat);
        }
        assertEquals("120", st.track.get(1).step);
        assertEquals("120", st.track.get(1).validstep);
    }

    @Test
    public void aFailedFixIsNeitherUploadedNorKept() {
        login();
        // The end point's latitude is expected to equal App.LATITUDE, set here.
        App.LATITUDE = 30.2742;
        State.STATE = 0;
        // the device has no fix: the location client reports an error
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create().startCommand(0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        service.destroy();
        final stubserver.State st = StubServer.state();
        // Waits for an end point, then expects it to be the only point, so the failed fix was not
        // uploaded.
        waitUntil(() -> !st.track.isEmpty() && st.track.get(st.track.size() - 1).type.equals("end"));
        assertEquals(1, st.track.size());
        assertEquals("30.2742", st.track.get(0).lat);
    }

    /**
     * All fixes share one longitude and the current time, so only the latitude varies.
     */
    private static Location at(double latitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(120.1552);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }
}
