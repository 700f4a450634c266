/* Stand-in for the native engine, library "vtimer" (C++, not in this repository): a Robolectric shadow of
   F2NativeInterface that loads no library and keeps, in order, every call it receives with its arguments.
   javaDrawFrame reports false while it holds no window or no display, as a lost surface does. */
package com.evvovel.stubs;

import com.evvovel.F2NativeInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(F2NativeInterface.class)
public class ShadowF2NativeInterface {
    private static final List<String> calls = new ArrayList<String>();
    private static boolean hasWindow, hasDisplay;
    private static Object service;

    private static synchronized void call(String name, Object... args) {
        calls.add(name + Arrays.toString(args));
    }

    /** The calls so far, each as its name and arguments, e.g. "javaTouch[0, 10, 20]". */
    public static synchronized List<String> calls() {
        return new ArrayList<String>(calls);
    }

    /** What javaSetService handed over, as the engine keeps it. */
    public static synchronized Object service() {
        return service;
    }

    public static synchronized void reset() {
        calls.clear();
        hasWindow = hasDisplay = false;
        service = null;
    }

    @Implementation protected static void __staticInitializer__() { }
    @Implementation protected static synchronized void javaSetWindow(Object window) { hasWindow = window != null; call("javaSetWindow", window); }
    @Implementation protected static synchronized void javaSetService(Object service) { ShadowF2NativeInterface.service = service; call("javaSetService", service); }
    @Implementation protected static synchronized void javaFreeWindow() { hasWindow = false; call("javaFreeWindow"); }
    @Implementation protected static synchronized boolean javaDrawFrame() { call("javaDrawFrame"); return hasWindow && hasDisplay; }
    @Implementation protected static void javaSetVisibility(boolean isVisible) { call("javaSetVisibility", isVisible); }
    @Implementation protected static void javaInitCore() { call("javaInitCore"); }
    @Implementation protected static void javaBackgroundWorker() { call("javaBackgroundWorker"); }
    @Implementation protected static synchronized void javaInitDisplay() { hasDisplay = true; call("javaInitDisplay"); }
    @Implementation protected static synchronized void javaTermDisplay() { hasDisplay = false; call("javaTermDisplay"); }
    @Implementation protected static void javaResize(int w, int h) { call("javaResize", w, h); }
    @Implementation protected static void javaTouch(int action, int x, int y) { call("javaTouch", action, x, y); }
    @Implementation protected static void javaBackgroundOffsetChanged(float x, float y, float xs, float ys, int xp, int yp) { call("javaBackgroundOffsetChanged", x, y, xs, ys, xp, yp); }
    @Implementation protected static void javaUpdateBatteryLevel(int level) { call("javaUpdateBatteryLevel", level); }
    @Implementation protected static void javaUpdateLocation(double longitude, double latitude) { call("javaUpdateLocation", longitude, latitude); }
    @Implementation protected static void javaUpdateGravityVector(double xg, double yg, double zg) { call("javaUpdateGravityVector", xg, yg, zg); }
}
