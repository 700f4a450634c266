/*
 * Connects the device and the in-app purchase record to the native engine reached through
 * F2NativeInterface. onLoad restores the purchased list from shared preferences. It then registers
 * a battery receiver, an accelerometer listener and, only when coarse location is granted, network
 * location updates, all delivered on the main looper. terminate undoes all three, so it belongs
 * after onLoad, because unregisterReceiver throws for a receiver that was never registered.
 * Callers fill inAppPurchasedList and amazonRequests, and inAppSavePurchasedList writes the list
 * back for the next onLoad.
 */
package com.evvovel;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class F2Functions implements SensorEventListener, LocationListener {
    private static final String PREFERENCES   = "F2Functions";
    private static final String PURCHASED     = "inAppPurchasedList";

    public  Context             context;
    public  String              type;
    public  NativeF2Activity    activity;

    public  List<String>        inAppPurchasedList  = new ArrayList<String>();
    public  Map<String, String> amazonRequests      = new HashMap<String, String>();

    private final Handler       mainHandler         = new Handler(Looper.getMainLooper());

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // Converts to a whole percentage with integer division: level 45 of scale 50 gives
            // 4500 / 50 = 90. A missing level reads as 0 and a missing scale as 100, so a bare
            // level passes through as a percentage.
            F2NativeInterface.javaUpdateBatteryLevel(level * 100 / scale);
        }
    };

    public F2Functions(Context context, String type, NativeF2Activity activity) {
        this.context = context;
        this.type = type;
        this.activity = activity;
    }

    public void onLoad() {
        Log.v("F2", "java - F2Functions onLoad - " + type);
        // Cleared first, so a repeated onLoad replaces the list instead of appending a second
        // copy.
        inAppPurchasedList.clear();
        // Preferences keep a set, so duplicates collapse and the saved order is not kept; the
        // stored set is copied into the list rather than held.
        inAppPurchasedList.addAll(context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getStringSet(PURCHASED, Collections.<String>emptySet()));

        // Device state for the engine; callbacks come on the main looper, the render thread has none
        context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED), null, mainHandler);

        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Asks for a minimum interval of 60000 ms and a minimum movement of 100 m between
            // updates, from the network provider alone.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 100, this, Looper.getMainLooper());
        }

        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI, mainHandler);
    }

    public void terminate() {
        Log.v("F2", "java - F2Functions terminate - " + type);
        // Undoes each registration made by onLoad; removeUpdates is called whether or not location
        // permission was granted.
        context.unregisterReceiver(batteryReceiver);
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
    }

    public boolean isAmazonDevice() {
        return Build.MANUFACTURER.equalsIgnoreCase("Amazon");
    }

    public void inAppSavePurchasedList() {
        // Copied into a new HashSet because putStringSet stores a set. apply updates the in-memory
        // preferences at once and writes the file in the background, so a later onLoad in the same
        // process already reads the new list.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putStringSet(PURCHASED, new HashSet<String>(inAppPurchasedList)).apply();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Longitude goes first, then latitude.
        F2NativeInterface.javaUpdateLocation(location.getLongitude(), location.getLatitude());
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The accelerometer's three axes, gravity included, are forwarded unfiltered as the
        // gravity vector.
        F2NativeInterface.javaUpdateGravityVector(event.values[0], event.values[1], event.values[2]);
    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
