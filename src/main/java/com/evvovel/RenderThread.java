/*
 * Runs the wallpaper's native renderer on a dedicated low-priority thread and passes every engine
 * callback into it one at a time. Callbacks only set flags or append events under the shared
 * mutex. Each pass, the loop applies them in a fixed order: bind the window, free the window,
 * initialize the display, resize, update visibility, then fire queued events. It then draws a
 * frame outside the lock. onSurfaceDestroyed and onExit block their caller until the loop has
 * acted on them.
 */
package com.evvovel;

import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.ArrayList;

class  RenderThread extends Thread
{
  public WallpaperService         service;
  public WallpaperService.Engine  engine;
  private final RenderMutex     mutex;
  /**
   * Events appended by engine callbacks and drained in arrival order by the loop; they are read
   * and changed only while holding the mutex.
   */
  private ArrayList<F2WallpaperEvent>   events;
  private boolean                       isFinished;
  private boolean                       isPaused;
  private int                           width, height;

  public SurfaceHolder                  holder;
  public F2Functions                    functions;
  public Object                         functionsAsObject;

  /**
   * Handshake flags set by callbacks and cleared by the loop once the matching native call has
   * run. While isWaitingForSurface is true, the display is initialized again as soon as a surface
   * exists.
   */
  private boolean         hasSurface, isWaitingForSurface, wasResize, isTherePossibleSurfaceChange, wasSurfaceJustDestroyed, wasVisibilityChanged;

  RenderThread(WallpaperService service, WallpaperService.Engine engine )
  {
    this.mutex = new RenderMutex();
    this.events = new ArrayList<F2WallpaperEvent>();
    this.isFinished = false;
    this.isPaused = false;
    this.holder = engine.getSurfaceHolder();
    this.service = service;
    this.engine = engine;
    this.hasSurface = false;
    // Starts true so that the first surface triggers javaInitDisplay.
    this.isWaitingForSurface = true;
    this.wasResize = false;
    this.isTherePossibleSurfaceChange = false;
    this.wasSurfaceJustDestroyed = false;
    this.wasVisibilityChanged = false;
  }

  @Override
  public void run()
  {

    try
    {
      
      // Both the OS thread priority and the Java priority are lowered, so rendering competes less
      // with foreground work.
      android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
      this.setPriority(MIN_PRIORITY);
      
      // F2Functions is built and the core initialized on this thread, once per run, before any
      // surface handling.
      functions = new F2Functions(service, "service", null);
      functionsAsObject = functions;
      functions.onLoad();

      F2NativeInterface.javaSetService(this);
      F2NativeInterface.javaInitCore();

      for (;;)
      {
        if (isFinished) break;

        // Runs on every pass, even while paused. A paused pass also sleeps an extra 100 ms, so it
        // takes about 110 ms instead of about 10 ms.
        F2NativeInterface.javaBackgroundWorker();

        if (isPaused)
        {
          Thread.sleep(100);
        }

        synchronized (mutex)
        {
          // A new window is bound before the display is initialized later in the same pass. The
          // surface is taken from the engine, not from the stored holder.
          if (isTherePossibleSurfaceChange)
          {
            Log.v("F2 live wallpaper", "set surface");
            Surface s = engine.getSurfaceHolder().getSurface();
            // A null surface is only logged and is still passed to native code.
            if (s == null) {
              Log.v("F2 live wallpaper", "cant get surface");
            }
            F2NativeInterface.javaSetWindow(s);
            isTherePossibleSurfaceChange = false;
          }

          if (wasSurfaceJustDestroyed)
          {
            Log.v("F2 live wallpaper", "destroy surface");
            F2NativeInterface.javaFreeWindow();
            wasSurfaceJustDestroyed = false;
          }

          // Setting this in the same locked block as javaFreeWindow is what ends
          // onSurfaceDestroyed's wait.
          if (!hasSurface && !isWaitingForSurface)
          {
            isWaitingForSurface = true;
          }

          if (hasSurface && isWaitingForSurface)
          {
            Log.v("F2 live wallpaper", "init display");
            // For example, a surface created together with a resize gives javaSetWindow, then
            // javaInitDisplay, then javaResize, all in one pass.
            F2NativeInterface.javaInitDisplay();
            isWaitingForSurface = false;
          }

          if (wasResize)
          {
            Log.v("F2 live wallpaper", "Resize");
            F2NativeInterface.javaResize(width, height);
            wasResize = false;
          }

          if (wasVisibilityChanged) {
              
            // Sends only the latest state, so a pause followed by a resume before the next pass
            // reports only visible.
            F2NativeInterface.javaSetVisibility( ! isPaused );
            wasVisibilityChanged = false;
          }
          
          // Events fire while the lock is held, so callbacks that add events block until the queue
          // is drained.
          while (events.size() > 0) {
            events.get(0).fire();
            events.remove(0);
          }
          
          // Wakes onSurfaceDestroyed so it can recheck isWaitingForSurface.
          mutex.notifyAll();
        }
        
        if ( ! isPaused ) {
          if ( hasSurface ) {
            // Drawn outside the lock, so engine callbacks are not held up for a whole frame.
            boolean wasFrameOk = F2NativeInterface.javaDrawFrame();
            synchronized (mutex) {
              // The surface may have gone away while drawing: rebuild the display on the current one
              if ( ! wasFrameOk && ! isPaused && hasSurface ) {
                Log.v("F2 live wallpaper", "Surface was lost");
                F2NativeInterface.javaTermDisplay();
                F2NativeInterface.javaSetWindow(engine.getSurfaceHolder().getSurface());
                F2NativeInterface.javaInitDisplay();
              }
              mutex.notifyAll();
            }
          }
        }
        
        // This sleep keeps each pass at no less than about 10 ms plus the draw time, which caps
        // the loop below 100 passes per second.
        Thread.sleep(10);
      }
    }
    catch (Exception e)
    {
      // An InterruptedException from either sleep, or any other exception, ends the thread here.
      Log.e("F2 live wallpaper", "render thread stopped", e);
    }
    finally
    {
      synchronized (mutex)
      {
        // The display is terminated however the loop ends, and any waiting callbacks are woken.
        F2NativeInterface.javaTermDisplay();
        mutex.notifyAll();
      }
    }
  }

  public void onPause()
  {
    synchronized (mutex)
    {
      isPaused = true;
      // isPaused stops drawing from the next pass, and wasVisibilityChanged makes the loop inform
      // native code.
      wasVisibilityChanged = true;
      mutex.notifyAll();
    }
  }

  public void onResume()
  {
    synchronized (mutex)
    {
      isPaused = false;
      wasVisibilityChanged = true;
      mutex.notifyAll();
    }
  }

  public void onResize(SurfaceHolder holder, int width, int height)
  {
    synchronized (mutex)
    {
      // The size is applied later by the loop through javaResize. Several resizes before one pass
      // collapse into a single call with the last size.
      this.holder = holder;
      wasResize = true;

      this.width = width;
      this.height = height;
      mutex.notifyAll();
    }
  }

  public void onExit()
  {
    synchronized (mutex) {
      // The loop sees this flag at its next check. join then waits for the thread to finish,
      // including javaTermDisplay in the finally block.
      isFinished = true;
      mutex.notifyAll();
    }
    try {
      join();
    } catch (Exception e) {
      // Restores the interrupt status for the caller instead of dropping it.
      Thread.currentThread().interrupt();
    }
  }

  public void onSurfaceCreated(SurfaceHolder holder)
  {
    synchronized (mutex) {
      hasSurface = true;
      this.holder = holder;
      // The loop reads the surface from the engine, not from this holder.
      isTherePossibleSurfaceChange = true;
      mutex.notifyAll();
    }
  }

  public void onSurfaceDestroyed()
  {
    synchronized (mutex) {
      wasSurfaceJustDestroyed = true;
      hasSurface = false;
      mutex.notifyAll();

      // Blocks the engine's callback until the loop has freed the window and set
      // isWaitingForSurface, or the thread has stopped or is finishing.
      while (!isWaitingForSurface && isAlive() && !isFinished) {
        try {
          mutex.wait();
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
        }
      }
    }
  }

  public void onTouch(int action, int x, int y) {
    synchronized (mutex) {
      // Events are appended under the lock because the loop removes them from the same list on its
      // own thread.
      F2WallpaperEvent e = new F2WallpaperEvent();
      e.action = F2WallpaperEventType.EVENT_TOUCH;
      e.x = x;
      e.y = y;
      e.touchAction = action;
      events.add(e);
      mutex.notifyAll();
    }
  }
  
  public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
    synchronized (mutex) {
      F2WallpaperEvent e = new F2WallpaperEvent();
      e.action = F2WallpaperEventType.EVENT_BACK_OFFSET_CHANGE;
      e.xOffset = xOffset;
      e.yOffset = yOffset;
      e.xOffsetStep = xOffsetStep;
      e.yOffsetStep = yOffsetStep;
      e.xPixelOffset = xPixelOffset;
      e.yPixelOffset = yPixelOffset;
      events.add(e);
      mutex.notifyAll();
    }
  }

  /**
   * Empty class whose instance serves only as the lock and wait monitor.
   */
  private class RenderMutex { }
  
}
