/* Stand-in for the native side of android.app.NativeActivity under Robolectric: its onCreate would load
   library "vtimer" through a BaseDexClassLoader, which Robolectric has not. This runs Activity's own
   onCreate and loads no native code. */
package com.evvovel.stubs;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.NativeActivity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(NativeActivity.class)
public class ShadowNativeActivity extends ShadowActivity {
    @Implementation
    protected void onCreate(Bundle savedInstanceState) {
        // Unlike NativeActivity, no window surface, input queue or content view is taken or set
        // here.
        reflector(ActivityReflector.class, realActivity).onCreate(savedInstanceState);
    }

    @ForType(Activity.class)
    interface ActivityReflector {
        @Direct
        void onCreate(Bundle savedInstanceState);
    }
}
