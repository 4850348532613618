/*
 * Static helpers drive the wallpaper service through the system's side of its lifecycle, and
 * WallpaperTest calls them in the same order run() does: device, then setupService and attach,
 * then renderer and play. device has to come first so the heap class and GLES version are in place
 * before the service and its engine read them. attach idles the main looper because the framework
 * delivers the attachment and the visibility change as queued messages. run() prints a one-line
 * summary of what the scene, textures, camera, fade and canvas hold afterwards.
 */
package com.quasanor.aria_n;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Binder;
import android.os.Looper;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.service.wallpaper.IWallpaperService;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.a.a.ax;
import com.android.internal.view.BaseSurfaceHolder;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: plays the Android host's part for the wallpaper under Robolectric, the way the system
 * does. It binds WallpaperMain, attaches an engine (a preview with -Dpreview=true) and makes it
 * visible, then plays the GL thread on the renderer that the engine joined to its surface holder:
 * onSurfaceCreated, onSurfaceChanged at -Dwidth x -Dheight, and onDrawFrame -Dframes times. The
 * device has a heap class of -Dheap MB and GLES -Dgles. The tests attach the wallpaper through it.
 */
@RunWith(RobolectricTestRunner.class)
public class Host {

    /** Robolectric's own shadow of WallpaperManager names a class that sdk 35 lacks; this replaces it. */
    @Implements(WallpaperManager.class)
    public static class NoWallpaperManager {
    }

    /** Robolectric leaves the display's committed state unknown; the engine shows only while it is on. */
    @Implements(Display.class)
    public static class ScreenOn extends ShadowDisplay {
        @Implementation
        protected int getCommittedState() {
            return Display.STATE_ON;
        }
    }

    /** Sets the device's heap class in MB and its GLES major version. */
    static void device(int heap, int gles) {
        // Robolectric's ShadowActivityManager holds both values, and getMemoryClass and
        // getDeviceConfigurationInfo then return them.
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setMemoryClass(heap);
        ConfigurationInfo info = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits and the minor in the lower,
        // so gles 2 becomes 0x20000 (131072), which getGlEsVersion reports as "2.0".
        info.reqGlEsVersion = gles << 16;
        shadowOf(am).setDeviceConfigurationInfo(info);
    }

    /** Binds the service, attaches an engine of it as the system does and makes it visible. */
    static WallpaperEngine attach(WallpaperMain service, boolean preview) throws Exception {
        // A one-element array lets the anonymous connection, which can capture only effectively
        // final locals, hand the engine back.
        IWallpaperEngine[] attached = new IWallpaperEngine[1];
        // The binder is local, so asInterface returns the service's own stub and attach runs
        // in-process. The window type, the preview flag, a requested size of 320 x 470 and empty
        // padding are what the engine receives as the system's request.
        IWallpaperService.Stub.asInterface(service.onBind(new Intent(WallpaperService.SERVICE_INTERFACE)))
                .attach(new IWallpaperConnection.Default() {
                    @Override
                    public void attachEngine(IWallpaperEngine engine, int displayId) {
                        attached[0] = engine;
                    }
                }, new Binder(), WindowManager.LayoutParams.TYPE_WALLPAPER, preview, 320, 470, new Rect(), 0, 1, null);
        // The attachment is queued on the main looper, and this idle runs it; attached[0] is read
        // only after the idle, so skipping it would leave attached[0] null.
        shadowOf(Looper.getMainLooper()).idle();
        // The visibility change is queued too, hence the second idle; the ScreenOn shadow keeps
        // the display on so the engine actually shows.
        attached[0].setVisibility(true);
        shadowOf(Looper.getMainLooper()).idle();
        // mEngine is the framework wrapper's private field that holds the engine it created. The
        // cast assumes WallpaperMain's engines are WallpaperEngine instances, and the lookup
        // breaks if the platform renames the field.
        Field engine = attached[0].getClass().getDeclaredField("mEngine");
        engine.setAccessible(true);
        return (WallpaperEngine) engine.get(attached[0]);
    }

    /** The renderer that the engine joined to its surface holder, as the GL thread finds it; else null. */
    static GLRenderView renderer(WallpaperEngine engine) {
        // mCallbacks lists every SurfaceHolder.Callback added to the engine's holder, and the
        // first GLRenderView found is taken; a preview adds none, and the tests expect null there.
        for (SurfaceHolder.Callback callback : ((BaseSurfaceHolder) engine.getSurfaceHolder()).mCallbacks) {
            if (callback instanceof GLRenderView) {
                return (GLRenderView) callback;
            }
        }
        return null;
    }

    /** Plays the GL thread: the surface created and sized, then frames drawn. */
    static void play(GLRenderView renderer, int width, int height, int frames) {
        // The GL and config arguments are null, so this works only while the renderer's callbacks
        // leave them unused. The calls run on the test thread, in the order a GL thread would make
        // them.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, width, height);
        for (int k = 0; k < frames; k++) {
            renderer.onDrawFrame(null);
        }
    }

    /** The canvas that the engine's surface hands out. */
    static Canvas canvas(WallpaperEngine engine) {
        // Locking and posting hands back the surface's canvas. Robolectric's shadow of that canvas
        // keeps its draw history after the post, which is what callers read through shadowOf.
        SurfaceHolder holder = engine.getSurfaceHolder();
        Canvas canvas = holder.lockCanvas();
        holder.unlockCanvasAndPost(canvas);
        return canvas;
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        // System properties choose the device and the surface size; unset ones fall back to a 64
        // MB heap, GLES 2, 720 x 1280 and 100 frames.
        device(Integer.getInteger("heap", 64), Integer.getInteger("gles", 2));
        WallpaperMain wallpaper = Robolectric.setupService(WallpaperMain.class);
        WallpaperEngine engine = attach(wallpaper, Boolean.getBoolean("preview"));
        GLRenderView renderer = renderer(engine);
        // A preview joins no GL view, so the GL steps are skipped and only the canvas text is
        // reported.
        if (renderer != null) {
            play(renderer, Integer.getInteger("width", 720), Integer.getInteger("height", 1280), Integer.getInteger("frames", 100));
        }
        StringBuilder text = new StringBuilder();
        ShadowCanvas canvas = shadowOf(canvas(engine));
        for (int k = 0; k < canvas.getTextHistoryCount(); k++) {
            text.append(" | ").append(canvas.getDrawnTextEvent(k).text);
        }
        // A part counts only when its animationValue equals fadeProgress exactly, so any rounding
        // between the two drops that part from the count.
        System.out.println("preview: " + engine.isPreview() + ", GL view: " + (renderer != null)
                + ", scene objects: " + (wallpaper.scene == null ? 0 : wallpaper.scene.objects.size())
                + ", textures: " + ax.a().textures.size()
                + ", frames displayed: " + (wallpaper.camera == null ? 0 : wallpaper.camera.framesDisplayed)
                + ", fadeProgress: " + engine.fadeProgress
                + ", parts animated at it: " + (wallpaper.scene == null ? 0 : wallpaper.scene.objects.stream()
                        .filter(o -> o.animation != null && o.animationValue == engine.fadeProgress).count())
                + ", latest toast: " + ShadowToast.getTextOfLatestToast()
                + ", text drawn:" + text);
    }
}
