/*
 * Provides a live wallpaper whose engine forwards every lifecycle, surface, touch and offset
 * callback to a RenderThread, which applies them to native code on its own thread. The engine
 * creates and starts that thread in onCreate, and every later callback assumes it exists.
 * onDestroy stops the thread and waits for it to end. Touches reach the renderer as codes: 0 for
 * down, 1 for up, 2 for move and 3 for a tap command.
 */
package com.evvovel;

import android.app.WallpaperManager;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public class F2WallpaperService extends WallpaperService
{
  @Override
  public Engine onCreateEngine()
  {
    F2WallpaperEngine engine = new F2WallpaperEngine();
    // The engine keeps the service so the render thread can build its F2Functions from it.
    engine.service = this;
    return engine;
  }

  class F2WallpaperEngine extends Engine
  { 
    private RenderThread  renderer;
    public  WallpaperService service;

    public F2WallpaperEngine()
    {
      super();
      // Without this the framework would not deliver onTouchEvent to this engine.
      setTouchEventsEnabled(true);
    }

    @Override
    public void onVisibilityChanged(boolean visible)
    {
      if (visible)
      {
        renderer.onResume();
        Log.v("F2 live wallpaper", "Resume");
      }
      else
      {
        renderer.onPause();
        Log.v("F2 live wallpaper", "Pause");
      }
      super.onVisibilityChanged(visible);
    }

    @Override
    public void onCreate(SurfaceHolder surfaceHolder) {
      super.onCreate(surfaceHolder);
      // Created here rather than in the engine constructor, because RenderThread reads the
      // engine's surface holder in its own constructor.
      renderer = new RenderThread(service, this);
      renderer.start();
    }

    @Override
    public void onDestroy() {
      super.onDestroy();
      // Blocks until the render thread has left its loop and terminated the display.
      renderer.onExit();
    }

     @Override
     public void onSurfaceChanged (SurfaceHolder holder, int format, int width, int height) {
       Log.v("F2 live wallpaper", "onSurfaceChanged");
       renderer.onResize(holder, width, height);
       super.onSurfaceChanged(holder, format, width, height);
     }

     @Override
     public void onSurfaceCreated(SurfaceHolder holder) {
       renderer.onSurfaceCreated(holder);
       super.onSurfaceCreated(holder);
       Log.v("F2 live wallpaper", "onSurfaceCreated");
     }

     @Override
     public void onSurfaceDestroyed(SurfaceHolder holder) {
       // Waits until the render thread has freed the window, so the superclass does not release
       // the surface while native code still holds it.
       renderer.onSurfaceDestroyed();
       super.onSurfaceDestroyed(holder);
       Log.v("F2 live wallpaper", "onSurfaceDestroyed");
     }

     @Override
     public Bundle onCommand (String action, int x, int y, int z, Bundle extras, boolean resultRequested) {
       if (action.equals(WallpaperManager.COMMAND_TAP)) {
         // A tap is queued as touch code 3, apart from the 0 to 2 codes used by onTouchEvent. Any
         // other command is ignored, and no result bundle is ever returned.
         renderer.onTouch(3, x, y);
         Log.v("F2 live wallpaper", "onCommand -> TAP");
       }
       return null;
     }

     @Override
     public void onTouchEvent(MotionEvent event) {
       super.onTouchEvent(event);
       // Reads the position of the pointer that the action refers to, so a second finger going
       // down or up reports that finger's coordinates.
       int pos = event.getActionIndex();
       int x   = (int) event.getX(pos);
       int y   = (int) event.getY(pos);
       switch (event.getActionMasked()) {
         // Every down, including extra fingers, becomes code 0, ups become 1 and moves become 2.
         // Cancel and any other actions are dropped.
         case MotionEvent.ACTION_DOWN:
         case MotionEvent.ACTION_POINTER_DOWN:
           renderer.onTouch(0, x, y);
           break;
         case MotionEvent.ACTION_POINTER_UP:
         case MotionEvent.ACTION_UP:
           renderer.onTouch(1, x, y);
           break;
         case MotionEvent.ACTION_MOVE:
           renderer.onTouch(2, x, y);
           break;
         default:
           break;
       }
     }
     
     @Override
     public void onOffsetsChanged (float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
       super.onOffsetsChanged (xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
       // Queued as an event instead of being called directly, so the native offset handler runs on
       // the render thread.
       renderer.onOffsetsChanged (xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
     }
    
  }
}
