/*
 * Drives F2WallpaperService's engine through surface, visibility, touch, offset and lost-display
 * events, and checks the calls its render thread makes to the shadowed F2NativeInterface. The
 * render thread calls asynchronously, so tests poll the shadow's call log: awaitCall waits until a
 * named call appears, and awaitLoops waits for two more loop passes. Each test creates the engine
 * and brings its core up first, then destroys it afterwards. NativeF2ActivityTest reuses
 * startEngine and destroyEngine.
 */
package com.evvovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;
import android.graphics.PixelFormat;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.evvovel.stubs.ShadowF2NativeInterface;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class F2WallpaperServiceTest {
    private F2WallpaperService.F2WallpaperEngine engine;

    /** The engine as the system makes it, with its render thread started and the engine core up. */
    @Before
    public void startEngine() throws InterruptedException {
        ShadowF2NativeInterface.reset();
        engine = (F2WallpaperService.F2WallpaperEngine) Robolectric.setupService(F2WallpaperService.class).onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        awaitCall("javaInitCore[]");
    }

    @After
    public void destroyEngine() {
        engine.onDestroy();
    }

    /** Waits for the call; gives the calls less those that every pass of the render loop makes. */
    static List<String> awaitCall(String call) throws InterruptedException {
        // Polls every 10 ms, at most 500 times, so for about 5 s; the assertion below then fails
        // with the whole filtered log if the call never came.
        for (int i = 0; i < 500 && !ShadowF2NativeInterface.calls().contains(call); i++) Thread.sleep(10);
        List<String> calls = ShadowF2NativeInterface.calls();
        // Drops the calls every loop pass makes, so results compare against fixed lists however
        // many passes ran.
        calls.removeAll(Arrays.asList("javaBackgroundWorker[]", "javaDrawFrame[]"));
        assertTrue(call + " in " + calls, calls.contains(call));
        return calls;
    }

    /** Waits for two more passes of the render loop; gives all calls. */
    static List<String> awaitLoops() throws InterruptedException {
        // Counts loop passes by javaBackgroundWorker calls and waits for two more than now. After
        // about 5 s it gives up and returns the log as it stands, without failing.
        int passes = Collections.frequency(ShadowF2NativeInterface.calls(), "javaBackgroundWorker[]") + 2;
        for (int i = 0; i < 500 && Collections.frequency(ShadowF2NativeInterface.calls(), "javaBackgroundWorker[]") < passes; i++) Thread.sleep(10);
        return ShadowF2NativeInterface.calls();
    }

    @Test
    public void wallpaperRunsTheEngineThroughItsSurfaceAndVisibility() throws Exception {
        SurfaceHolder holder = engine.getSurfaceHolder();
        // The object the engine handed to javaSetService is the RenderThread, whose F2Functions
        // carries the type "service".
        RenderThread thread = (RenderThread) ShadowF2NativeInterface.service();
        assertEquals("service", thread.functions.type);
        // With loop calls excluded, the log holds setup's javaSetService and javaInitCore, then
        // one or two calls per event below. javaResize carries the 320 by 480 size, and the window
        // and display are let go at the end.
        List<String> expected = Arrays.asList("javaSetService[" + thread + "]", "javaInitCore[]", "javaSetWindow[" + holder.getSurface() + "]",
                "javaInitDisplay[]", "javaResize[320, 480]", "javaSetVisibility[true]", "javaSetVisibility[false]", "javaFreeWindow[]", "javaTermDisplay[]");

        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 320, 480);
        engine.onVisibilityChanged(true);
        List<String> visible = awaitLoops();
        // At least one frame must be drawn after the engine is told it is visible.
        assertTrue(visible.lastIndexOf("javaDrawFrame[]") > visible.indexOf("javaSetVisibility[true]"));
        engine.onVisibilityChanged(false);
        List<String> hidden = awaitLoops();
        // Once hidden, no frame may follow the javaSetVisibility false call, so the loop has
        // stopped drawing.
        assertTrue(hidden.lastIndexOf("javaDrawFrame[]") < hidden.indexOf("javaSetVisibility[false]"));

        engine.onSurfaceDestroyed(holder); // returns once the engine has let the window go
        assertTrue(ShadowF2NativeInterface.calls().contains("javaFreeWindow[]"));
        engine.onDestroy();
        assertEquals(expected, awaitCall("javaTermDisplay[]"));
    }

    @Test
    public void touchesAndTheLauncherTapReachTheEngine() throws Exception {
        int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL };
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state, so event i
        // sits at x = i, y = 10 i.
        for (int i = 0; i < actions.length; i++) engine.onTouchEvent(MotionEvent.obtain(0, 0, actions[i], i, 10 * i, 0));
        engine.onCommand(WallpaperManager.COMMAND_DROP, 50, 60, 0, null, false);
        engine.onCommand(WallpaperManager.COMMAND_TAP, 30, 40, 0, null, false);
        List<String> calls = awaitCall("javaTouch[3, 30, 40]");
        // The first two entries are setup's calls. Down and pointer down map to action 0, move to
        // 2, and pointer up and up to 1. Cancel and COMMAND_DROP give nothing, and COMMAND_TAP
        // gives action 3 at the tap point.
        assertEquals(Arrays.asList("javaTouch[0, 0, 0]", "javaTouch[0, 1, 10]", "javaTouch[2, 2, 20]", "javaTouch[1, 3, 30]",
                "javaTouch[1, 4, 40]", "javaTouch[3, 30, 40]"), calls.subList(2, calls.size()));
    }

    @Test
    public void homeScreenScrollingHandsTheSixOffsetsInOrder() throws Exception {
        engine.onOffsetsChanged(0.5f, 0.25f, 0.125f, 1f, -360, 7);
        // The six values must reach the engine in the order onOffsetsChanged received them, the
        // two pixel offsets as integers.
        awaitCall("javaBackgroundOffsetChanged[0.5, 0.25, 0.125, 1.0, -360, 7]");
    }

    @Test
    public void aLostSurfaceRebuildsTheDisplayOnTheCurrentSurface() throws Exception {
        SurfaceHolder holder = engine.getSurfaceHolder();
        engine.onSurfaceCreated(holder);
        engine.onVisibilityChanged(true);
        awaitLoops();
        // Called on the shadow directly, this clears its display flag, so the render loop's next
        // javaDrawFrame returns false.
        F2NativeInterface.javaTermDisplay(); // the engine loses its display: the next frame fails
        List<String> calls = awaitLoops();
        calls.removeAll(Collections.singleton("javaBackgroundWorker[]"));
        int lost = calls.indexOf("javaTermDisplay[]");
        // After the failed frame, the loop terminates the display, sets the window again from the
        // current surface and inits the display before drawing again.
        assertEquals(Arrays.asList("javaTermDisplay[]", "javaDrawFrame[]", "javaTermDisplay[]", "javaSetWindow[" + holder.getSurface() + "]",
                "javaInitDisplay[]", "javaDrawFrame[]"), calls.subList(lost, lost + 6));
        // Exactly two: the test's own and the one rebuild, so a successful rebuild does not tear
        // the display down again.
        assertEquals(2, Collections.frequency(calls, "javaTermDisplay[]"));
    }
}
