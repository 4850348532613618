/*
 * Exercises WallpaperMain and its engine under Robolectric through Host's helpers: manifest
 * registration, GLES 2 and GLES 1 setup and the preview's text page. It also covers scene loading
 * on the first surface change, per-frame clearing, placement and fade stepping, the fade cycle's
 * turns, the mapping of preference strings to flags and touch forwarding. Most tests start from
 * loaded(), which fixes the device, attaches a non-preview engine and sizes the surface without
 * drawing. They then read the service's fields directly, or through field() for private ones.
 */
package com.quasanor.aria_n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.a.a.a_2;
import com.a.a.aj;
import com.a.a.at;
import com.a.a.ax;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    /**
     * getDeclaredField does not search superclasses, so type must be the class that declares the
     * field, as GLSurfaceView does for mEGLContextClientVersion.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Each coordinate is compared within 1e-4.
     */
    private static void assertAt(float x, float y, float z, at v) {
        assertEquals(x, v.x, 1e-4f);
        assertEquals(y, v.y, 1e-4f);
        assertEquals(z, v.z, 1e-4f);
    }

    /**
     * The order matches idles(w), so entry k of one pairs with entry k of the other.
     */
    private static aj[] parts(WallpaperMain w) {
        return new aj[] {w.bodyNode, w.topNode, w.eyeNode, w.skirtNode, w.glovesNode, w.hairNode, w.hair2Node, w.bootNode};
    }

    /** The idle animation that loadResources() sets on each of parts(w). */
    private static a_2[] idles(WallpaperMain w) {
        return new a_2[] {w.bodyIdle, w.topIdle, w.eyesIdle, w.skirtIdle, w.glovesIdle, w.hairIdle, w.hairIdle2, w.bootIdle};
    }

    /** A wallpaper attached on a device with a 64 MB heap and GLES 2, its scene loaded at w x h. */
    private static WallpaperEngine loaded(int w, int h) throws Exception {
        Host.device(64, 2);
        WallpaperEngine engine = Host.attach(Robolectric.setupService(WallpaperMain.class), false);
        // Playing with 0 frames creates and sizes the surface, which builds the scene, but draws
        // nothing, so frame counts and the fade start from zero.
        Host.play(Host.renderer(engine), w, h, 0);
        return engine;
    }

    @Test
    public void hostBindsTheServiceWhichGivesANewEngineOnEachCall() {
        // get(0) assumes the wallpaper service is the first service that answers the wallpaper
        // intent.
        ServiceInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA)
                .get(0).serviceInfo;
        assertEquals(WallpaperMain.class.getName(), info.name);
        assertEquals(Manifest.permission.BIND_WALLPAPER, info.permission);
        assertEquals(R.xml.wallpaper, info.metaData.getInt(WallpaperService.SERVICE_META_DATA));

        WallpaperMain service = Robolectric.setupService(WallpaperMain.class);
        // onCreateEngine is called directly, without binding, and each call must yield a new
        // engine tied to this service.
        WallpaperEngine first = (WallpaperEngine) service.onCreateEngine();
        WallpaperEngine second = (WallpaperEngine) service.onCreateEngine();
        assertNotSame(first, second);
        assertSame(service, first.wallpaper);
        assertSame(service, second.wallpaper);
    }

    @Test
    public void wallpaperOnGles2JoinsTheGlViewToTheEngineSurface() throws Exception {
        Host.device(64, 2);
        WallpaperEngine engine = Host.attach(Robolectric.setupService(WallpaperMain.class), false);
        GLRenderView view = Host.renderer(engine);
        assertNotNull(view);
        assertSame(engine, view.engine);
        assertSame(engine.getSurfaceHolder(), view.getHolder());
        // This is read from GLSurfaceView's private field, since setEGLContextClientVersion has no
        // getter.
        assertEquals(2, field(view, GLSurfaceView.class, "mEGLContextClientVersion"));
        assertTrue(engine.wallpaper.es2Enabled);
        assertTrue(engine.wallpaper.glEnabled);
        assertEquals(64, engine.wallpaper.memoryClass);
        assertNotNull(engine.wallpaper.gestureDetector);
        // At 64 MB there is no heap warning, and the last toast is the loading notice.
        assertFalse(ShadowToast.showedToast("Your Phone has a Heap Limit of 64 You must have atleast 32 for this wallpaper to load..."));
        assertEquals("Loading Wallpaper...", ShadowToast.getTextOfLatestToast());
        assertTrue(engine.wallpaper.renderScene);
    }

    @Test
    public void gles1UsesTheDepthChooserAndASmallHeapIsToldOf() throws Exception {
        Host.device(16, 1);
        WallpaperEngine engine = Host.attach(Robolectric.setupService(WallpaperMain.class), false);
        GLRenderView view = Host.renderer(engine);
        assertFalse(engine.wallpaper.es2Enabled);
        assertEquals(1, field(view, GLSurfaceView.class, "mEGLContextClientVersion"));
        // On GLES 1 the view's config chooser is DepthConfigChooser.
        assertTrue(field(view, GLSurfaceView.class, "mEGLConfigChooser") instanceof DepthConfigChooser);
        // The warning quotes the heap class that device set.
        assertTrue(ShadowToast.showedToast("Your Phone has a Heap Limit of 16 You must have atleast 32 for this wallpaper to load..."));

        // nothing is drawn at a heap class of 30 or less
        Host.play(view, 320, 470, 3);
        // Frames were played, yet the camera counts none and never got a clear color.
        assertFalse(engine.wallpaper.camera.es2);
        assertEquals(0, engine.wallpaper.camera.framesDisplayed);
        assertNull(engine.wallpaper.camera.clearColor);
    }

    @Test
    public void previewDrawsTheTextPageForTheScreenWidth() throws Exception {
        // Each row holds a width qualifier, the first text drawn and that text's y, which grows
        // with the width: 60, 80, 100.
        String[][] pages = {
            {"w320dp", "Aria3D", "60"},
            {"w420dp", "Aria3D", "80"},
            {"w600dp", "Anime Girl Aria 3D", "100"},
        };
        Host.device(64, 2);
        // The device is set once, and each page gets a fresh service, so its resources follow the
        // qualifier just set.
        for (String[] page : pages) {
            RuntimeEnvironment.setQualifiers(page[0]);
            WallpaperEngine engine = Host.attach(Robolectric.setupService(WallpaperMain.class), true);
            // A preview gets neither a GL view nor a gesture detector; it draws on the canvas
            // instead.
            assertNull(Host.renderer(engine));
            assertNull(engine.wallpaper.gestureDetector);
            ShadowCanvas canvas = shadowOf(Host.canvas(engine));
            // The canvas description must mention the drawn resource named pbg.
            assertTrue(canvas.getDescription().contains("pbg"));
            // Integer halving accepts 16 or 17 text draws.
            assertEquals(8, canvas.getTextHistoryCount() / 2);
            assertEquals(page[1], canvas.getDrawnTextEvent(0).text);
            assertEquals(Float.parseFloat(page[2]), canvas.getDrawnTextEvent(0).y, 0f);
            // Toast state is not reset between pages, so this shows that no page in the loop has
            // raised a toast so far.
            assertNull(ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void previewWhileASceneExistsLeavesTheSceneAlone() throws Exception {
        WallpaperEngine wallpaper = loaded(320, 470);
        WallpaperMain service = wallpaper.wallpaper;
        // Attaching a preview to the same service turns glEnabled and renderScene off.
        WallpaperEngine preview = Host.attach(service, true);
        assertFalse(service.glEnabled);
        assertFalse(service.renderScene);
        Object scene = service.scene;
        Object camera = service.camera;
        // A later surface change on the first engine's renderer must reuse the existing scene and
        // camera rather than rebuild them.
        Host.renderer(wallpaper).onSurfaceChanged(null, 100, 100);
        assertSame(scene, service.scene);
        assertSame(camera, service.camera);
        assertNotSame(wallpaper, preview);
    }

    @Test
    public void surfaceChangeBuildsTheSceneOnce() throws Exception {
        WallpaperEngine engine = loaded(720, 1280);
        WallpaperMain w = engine.wallpaper;
        assertTrue(w.camera.es2);
        // b() gives the width the camera was sized to, and it follows the surface, as the
        // landscape check below shows.
        assertEquals(720, w.camera.b());
        assertAt(0f, -5000f, -500f, w.light.position);
        assertTrue(w.light.enabled);
        // Each of the nine names must be registered with ax and flagged compressed.
        for (String name : new String[] {"bodyTex", "eyeTex", "hairTex", "topTex", "glovesTex", "skirtTex", "bootTex", "cloudTex", "bg"}) {
            assertTrue(ax.a().a(name));
            assertTrue(ax.a().a(ax.a().ids.get(name)).compressed);
        }
        assertTrue(((com.a.a.r) field(w, WallpaperMain.class, "shaderProgram")).vertexSource.contains("gl_Position"));
        // There are 19 objects in all; the body node holds 7 children, the sky node 4 and the
        // first sky sub-node 4.
        assertEquals(19, w.scene.objects.size());
        assertEquals(7, w.bodyNode.children.size());
        assertEquals(4, w.skyNode.children.size());
        assertEquals(4, w.skyNodes[0].children.size());
        aj[] parts = parts(w);
        a_2[] idles = idles(w);
        // Every part carries its own idle animation of 6 key frames, already ended.
        for (int k = 0; k < parts.length; k++) {
            assertSame(idles[k], parts[k].animation);
            assertEquals(6, idles[k].frames.size());
            assertTrue(idles[k].finished);
        }
        assertTrue(w.loaded);
        assertTrue(w.paused);
        // Toasts are reset so the check below shows that becoming visible after loading raises no
        // new toast.
        ShadowToast.reset();
        engine.onVisibilityChanged(true);
        assertNull(ShadowToast.getTextOfLatestToast());

        Object scene = w.scene;
        // Turning to landscape keeps the same scene with its 19 objects and only resizes the
        // camera.
        Host.renderer(engine).onSurfaceChanged(null, 1280, 720);
        assertSame(scene, w.scene);
        assertEquals(19, w.scene.objects.size());
        assertEquals(1280, w.camera.b());
    }

    @Test
    public void framesClearRenderAndStepTheFade() throws Exception {
        WallpaperEngine engine = loaded(720, 1280);
        WallpaperMain w = engine.wallpaper;
        GLRenderView view = Host.renderer(engine);
        aj[] parts = parts(w);
        a_2[] idles = idles(w);
        // Animations are cleared first, so finding them again after drawing proves that each frame
        // reassigns the idle animation.
        for (aj part : parts) {
            part.a((a_2) null);
        }

        // The fade advances 0.02 a frame, so two frames reach 0.04, and every part's animation
        // value follows it.
        view.onDrawFrame(null);
        view.onDrawFrame(null);
        assertSame(w.skyColor, w.camera.clearColor);
        assertEquals(2, w.camera.framesDisplayed);
        assertEquals(0.04f, engine.fadeProgress, 1e-5f);
        for (int k = 0; k < parts.length; k++) {
            assertSame(idles[k], parts[k].animation);
            assertEquals(0.04f, parts[k].animationValue, 1e-5f);
        }
        // The sky turns by -0.0003 radians a frame, so two frames give -0.0006.
        assertEquals(-0.0006f, w.skyNode.rotation, 1e-6f);
        // portrait
        at background = ((aj[]) field(w, WallpaperMain.class, "backgroundNodes"))[0].translation;
        assertAt(0f, 0f, 0f, w.bodyNode.translation);
        assertAt(0f, -1150f, 0f, w.skyNode.translation);
        assertAt(0f, -1150f, 0f, w.skyNodes[0].translation);
        assertAt(0f, -15f, 330f, background);

        // landscape; the sky stands still while rotateSky is off
        view.onSurfaceChanged(null, 1280, 720);
        w.rotateSky = false;
        view.onDrawFrame(null);
        assertEquals(1, w.camera.framesDisplayed);
        // Landscape placement differs from portrait by these offsets: body z +50, sky y -400
        // (-1150 to -1550) and background (0, +60, +145).
        assertAt(0f, 0f, 50f, w.bodyNode.translation);
        assertAt(0f, -1550f, 0f, w.skyNode.translation);
        assertAt(0f, -1550f, 0f, w.skyNodes[0].translation);
        assertAt(0f, 45f, 475f, background);
        assertEquals(-0.0006f, w.skyNode.rotation, 1e-6f);

        // hidden: a clear to black only
        engine.onVisibilityChanged(false);
        // Hidden, the frame is only cleared to w.clearColor and the displayed count stays at 1.
        // fadeProgress reads 0.06 here, so across the landscape and hidden frames together it rose
        // by a single 0.02 step.
        view.onDrawFrame(null);
        assertSame(w.clearColor, w.camera.clearColor);
        assertEquals(1, w.camera.framesDisplayed);
        assertEquals(0.06f, engine.fadeProgress, 1e-5f);
    }

    /** Steps the fade until its direction turns, at most limit frames; returns the frames stepped. */
    private static int framesToTurn(WallpaperEngine engine, int limit) {
        boolean back = engine.fadingBack;
        int frames = 0;
        // The flag is checked after each step, so the frame on which it flips is counted.
        while (engine.fadingBack == back && frames < limit) {
            engine.updateFrame();
            frames++;
        }
        return frames;
    }

    @Test
    public void fadeCycleTurnsAfterItsHoldsAsTheFlagsSay() throws Exception {
        WallpaperEngine engine = loaded(720, 1280);
        // repeating: 51 frames to pass 1.0, then 351 held before it turns, and the same down
        assertEquals(401, framesToTurn(engine, 1000));
        // The delta is 0, so progress must be clamped to exactly 1.0 at the top, not left at 1.02,
        // and the body's animation value must equal it.
        assertEquals(1.0f, engine.fadeProgress, 0f);
        assertEquals(1.0f, engine.wallpaper.bodyNode.animationValue, 0f);
        // The way down takes the same 401 frames and lands exactly on 0.0.
        assertEquals(401, framesToTurn(engine, 1000));
        assertEquals(0.0f, engine.fadeProgress, 0f);

        // no reversal without fadeBackEnabled
        engine.wallpaper.fadeBackEnabled = false;
        // With fadeBackEnabled off, the direction never flips within 1000 frames.
        assertEquals(1000, framesToTurn(engine, 1000));

        // stayFadedBack: once down, it stays down
        engine.wallpaper.fadeBackEnabled = true;
        engine.wallpaper.stayFadedBack = true;
        // Progress and the hold counter are reset by hand so the next cycle starts from the
        // bottom, as it does after loading.
        engine.fadeProgress = 0f;
        engine.holdFrames = 0;
        // The rise to the top and its hold still take 401 frames with stayFadedBack on.
        assertEquals(401, framesToTurn(engine, 1000));
        assertEquals(1000, framesToTurn(engine, 1000));
    }

    @Test
    public void settingsChangesAreMappedToTheFlags() throws Exception {
        Host.device(64, 2);
        WallpaperMain w = Host.attach(Robolectric.setupService(WallpaperMain.class), false).wallpaper;
        // These are the defaults before any preference is written: sky rotation and fading back
        // on, staying faded back off.
        assertTrue(w.rotateSky);
        assertTrue(w.fadeBackEnabled);
        assertFalse(w.stayFadedBack);

        // The flags are checked right after commit, so the service's preference listener must run
        // within commit on this thread. Here color_settings "2" turns rotateSky off, and
        // game_settings "3" keeps fading back on and adds stayFadedBack.
        w.preferences.edit().putString("color_settings", "2").putString("game_settings", "3").commit();
        assertFalse(w.rotateSky);
        assertTrue(w.fadeBackEnabled);
        assertTrue(w.stayFadedBack);

        // game_settings "2" turns both fade flags off.
        w.preferences.edit().putString("game_settings", "2").commit();
        assertFalse(w.fadeBackEnabled);
        assertFalse(w.stayFadedBack);

        // a name that is no number leaves the flags as they were
        w.preferences.edit().putString("color_settings", "normal").putString("game_settings", "disable").commit();
        assertFalse(w.rotateSky);
        assertFalse(w.fadeBackEnabled);

        // "1" for both settings restores the defaults.
        w.preferences.edit().putString("color_settings", "1").putString("game_settings", "1").commit();
        assertTrue(w.rotateSky);
        assertTrue(w.fadeBackEnabled);
        assertFalse(w.stayFadedBack);
    }

    @Test
    public void touchReachesTheGestureDetectorOnceLoaded() throws Exception {
        Host.device(64, 2);
        WallpaperEngine engine = Host.attach(Robolectric.setupService(WallpaperMain.class), false);
        // The detector exists right after attach, before the scene is loaded.
        GestureDetector detector = engine.wallpaper.gestureDetector;
        long now = SystemClock.uptimeMillis();
        engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 300, 0));
        // Before loading, a touch does not reach the detector, whose private last-down event stays
        // null.
        assertNull(field(detector, GestureDetector.class, "mCurrentDownEvent"));

        // After loading, a 20 ms swipe runs from x 300 to 100, and the detector keeps the down
        // event, whose x is 300.
        Host.play(Host.renderer(engine), 320, 470, 0);
        engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 300, 0));
        engine.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 200, 300, 0));
        engine.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 100, 300, 0));
        assertEquals(300f, ((MotionEvent) field(detector, GestureDetector.class, "mCurrentDownEvent")).getX(), 0f);
    }
}
