/*
 * Checks, under Robolectric with F2NativeInterface shadowed, that an activity's F2Functions
 * forwards battery, location and accelerometer readings to the engine between launch and close,
 * and skips location without permission. Each test feeds the same three readings and compares the
 * recorded calls.
 */
package com.evvovel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;

import com.evvovel.stubs.ShadowF2NativeInterface;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class F2FunctionsTest {
    private Application app;

    @Before
    public void device() {
        ShadowF2NativeInterface.reset();
        app = RuntimeEnvironment.getApplication();
        // Robolectric's sensor manager has no accelerometer unless one is added, and onLoad
        // registers for the default one.
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    /** The device reports its battery, a location fix and the gravity it feels. */
    private void feed() {
        // Level 45 of scale 50 should reach the engine as 90 percent.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50));
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLongitude(2.25);
        fix.setLatitude(48.5);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        SensorManager sensors = app.getSystemService(SensorManager.class);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[] {0.5f, 9.75f, -1.25f}).build());
        // The receiver and listeners deliver on the main looper, so the recorded calls appear only
        // after it runs its queued work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theAppFeedsTheEngineFromLaunchToClose() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<NativeF2Activity> activity = Robolectric.buildActivity(NativeF2Activity.class).setup();
        feed();
        assertEquals(Arrays.asList("javaUpdateGravityVector[0.5, 9.75, -1.25]", "javaUpdateBatteryLevel[90]", "javaUpdateLocation[2.25, 48.5]"),
                ShadowF2NativeInterface.calls());

        // After destroy every registration is gone, so the second feed adds nothing to the three
        // calls.
        activity.pause().stop().destroy();
        feed();
        assertEquals(3, ShadowF2NativeInterface.calls().size());
    }

    @Test
    public void withoutTheLocationPermissionNoFixIsFed() {
        // No permission is granted here, so onLoad requests no location updates and only two calls
        // arrive.
        Robolectric.buildActivity(NativeF2Activity.class).setup();
        feed();
        assertEquals(Arrays.asList("javaUpdateGravityVector[0.5, 9.75, -1.25]", "javaUpdateBatteryLevel[90]"), ShadowF2NativeInterface.calls());
    }
}
