/*
 * Declares the Java entry points into the native library, which is loaded once when this class is
 * first initialized. RenderThread drives the wallpaper lifecycle through these calls from its own
 * thread, and F2WallpaperEvent forwards queued touch and offset events to them. The declarations
 * only bind names, so all behaviour lives in native code.
 */
package com.evvovel;

public class F2NativeInterface {
    static {
            // If the library cannot be found, loading throws UnsatisfiedLinkError and the class
            // fails to initialize, so none of the native methods can be called.
            System.loadLibrary(F2Config.LIBNAME);
    }
    public static native void javaSetWindow(Object window);
    public static native void javaSetService(Object service);
    public static native void javaFreeWindow();
    public static native boolean javaDrawFrame();
    public static native void javaSetVisibility(boolean isVisible);
    public static native void javaInitCore();
    public static native void javaBackgroundWorker();
    public static native void javaInitDisplay();
    public static native void javaTermDisplay();
    public static native void javaResize( int w, int h );
    public static native void javaTouch( int action, int x, int y );
    public static native void javaBackgroundOffsetChanged( float x, float y, float xs, float ys, int xp, int yp );
    public static native void javaUpdateBatteryLevel( int level );
    public static native void javaUpdateLocation( double longitude, double latitude );
    public static native void javaUpdateGravityVector( double xg, double yg, double zg );
}
