/*
 * Checks LocationHelp's step counting. Each batch adds to getAllStepCount, but adds to
 * getStepCount only while some fence in the map is true. A saved row from an earlier day does not
 * enter today's totals and is left unchanged. countsteps then holds one user row for today and one
 * row for the fence that was true.
 */
package com.valronex.locationservicedemo;

import static org.junit.Assert.assertEquals;

import com.valronex.App;
import com.valronex.AppTest;
import com.valronex.locationservicedemo.model.Step;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class LocationHelpTest extends AppTest {

    @Test
    public void stepsCountAsValidOnlyInsideAFenceAndStartOverEachDay() {
        login();
        Step yesterday = new Step(null, "u1", "user", 500, 900, "2000-01-01", null);
        App.getInstance().getStepDao().save(yesterday);
        LocationHelp help = new LocationHelp();
        Map<String, Boolean> fs = new HashMap<>();
        fs.put("f1", true);
        fs.put("f2", false);
        // Traced: 30 steps with f1 in gives valid 30, all 30; 20 with no fence in gives 30 and 50;
        // 5 with f2 in gives 35 and 55.
        help.setStepCount(fs, 30);
        assertEquals(30, help.getStepCount());
        assertEquals(30, help.getAllStepCount());
        fs.put("f1", false);
        help.setStepCount(fs, 20);
        assertEquals(30, help.getStepCount());
        assertEquals(50, help.getAllStepCount());
        fs.put("f2", true);
        help.setStepCount(fs, 5);
        assertEquals(35, help.getStepCount());
        assertEquals(55, help.getAllStepCount());
        // the next sync sends the user's day and the fence it was in, not f1
        String today = LocationHelp.getStringTime();
        // The user row carries 35 and 55; the fence row carries only the 5 steps taken in f2, with
        // the user id as its owner.
        assertEquals("[" + new Step(2L, "u1", "user", 35, 55, today, null) + ", "
                + new Step(4L, "f2", "fence", 5, 0, today, "u1") + "]", help.countsteps.toString());
        // The earlier day's row, id 1, keeps its allcount of 900.
        assertEquals(900, App.getInstance().getStepDao().load(1L).getAllcount());
    }
}
