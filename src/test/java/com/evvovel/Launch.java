/*
 * Runs as a test but asserts nothing. It finds the wallpaper service and the launcher activity
 * through the package manager, drives each through a short lifecycle, and prints every call the
 * shadowed engine received, showing the engine's view of a session.
 */
package com.evvovel;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.evvovel.stubs.ShadowF2NativeInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start: runs the app as a phone does, the live wallpaper that the picker lists, then the launcher's activity. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void run() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Takes the first service answering the wallpaper interface and loads it by its manifest
        // name, so the class is found by name rather than linked directly.
        String wallpaper = pm.queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE), 0).get(0).serviceInfo.name;
        System.out.println("Live wallpaper: " + wallpaper);
        WallpaperService.Engine engine = Robolectric.setupService(Class.forName(wallpaper).asSubclass(WallpaperService.class)).onCreateEngine();
        SurfaceHolder holder = engine.getSurfaceHolder();
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        // A 1080 by 1920 surface; the touches and the tap below hit its centre at 540, 960.
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 1080, 1920);
        engine.onVisibilityChanged(true);
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 540, 960, 0));
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 540, 960, 0));
        engine.onCommand(WallpaperManager.COMMAND_TAP, 540, 960, 0, null, false);
        // Gives the render thread 300 ms to run loop passes and draw frames before the wallpaper
        // is hidden.
        Thread.sleep(300);
        engine.onVisibilityChanged(false);
        engine.onSurfaceDestroyed(holder);
        engine.onDestroy();
        // Prints and clears the log, so the activity's calls print as a separate block.
        print();

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String activity = pm.resolveActivity(launcher, 0).activityInfo.name;
        System.out.println("Launcher's activity: " + activity);
        // The launcher intent is passed, so the activity starts as it would from the home screen.
        ActivityController<? extends NativeF2Activity> app = Robolectric.buildActivity(Class.forName(activity).asSubclass(NativeF2Activity.class), launcher).setup();
        // Loaded from shared preferences by onLoad during setup.
        System.out.println("Purchases loaded: " + app.get().functions.inAppPurchasedList);
        app.pause().stop().destroy();
        print();
    }

    /** What the engine received since the last print, the render loop's passes and frames counted between the rest. */
    private static void print() {
        int passes = 0, frames = 0;
        for (String call : ShadowF2NativeInterface.calls()) {
            if (call.equals("javaBackgroundWorker[]")) passes++;
            else if (call.equals("javaDrawFrame[]")) frames++;
            else {
                // Consecutive loop calls fold into one line of counts, printed just before the
                // next other call. Counts after the last other call are not printed, and reset
                // clears them with the log.
                if (passes + frames > 0) System.out.println("  engine <- javaBackgroundWorker x" + passes + ", javaDrawFrame x" + frames);
                System.out.println("  engine <- " + call);
                passes = frames = 0;
            }
        }
        ShadowF2NativeInterface.reset();
    }
}
