/*
 * Carries one queued input event from the wallpaper engine to native code. RenderThread fills only
 * the fields that match the action and queues the event under its lock. Its loop then calls fire
 * on the render thread, which passes those fields to the matching native call.
 */
package com.evvovel;

class F2WallpaperEvent {
       F2WallpaperEventType   action;
        int                 x, y;
        int                 touchAction;

        float               xOffset;
        float               yOffset;
        float               xOffsetStep;
        float               yOffsetStep;
        int                 xPixelOffset, yPixelOffset;

        /**
         * Any other action, including a null one, does nothing.
         */
        void fire () {
                if ( action == F2WallpaperEventType.EVENT_TOUCH ) {
                        F2NativeInterface.javaTouch( touchAction, x, y );
                }
                if ( action == F2WallpaperEventType.EVENT_BACK_OFFSET_CHANGE ) {
                        F2NativeInterface.javaBackgroundOffsetChanged( xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset );
                }
        }
}
