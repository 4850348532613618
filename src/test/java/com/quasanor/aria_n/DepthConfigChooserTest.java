/*
 * Verifies that DepthConfigChooser asks EGL for a configuration with a 16-bit depth buffer and
 * nothing else, passes the caller's display through and returns the first config EGL reports. It
 * runs on the plain JVM with a hand-written EGL10. That EGL10's eglChooseConfig records its
 * display and attribute list and always answers with one fixed config, so the test can compare
 * both by identity.
 */
package com.quasanor.aria_n;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import org.junit.Test;

public class DepthConfigChooserTest {

    /**
     * EGL with one config. Written out by hand: a Proxy would initialize EGL10, whose constants
     * load EGL's native library, which the JVM lacks.
     */
    static final class OneConfigEgl implements EGL10 {
        /**
         * This is an empty anonymous config; only its identity matters, and assertSame checks it
         * against what the chooser returns.
         */
        final EGLConfig config = new EGLConfig() {
        };
        /**
         * Both fields hold the arguments of the latest eglChooseConfig call and stay null if it is
         * never made, so the asserts also prove the call happened.
         */
        EGLDisplay display;
        int[] spec;

        /**
         * Fills slot 0 and reports a count of 1 whatever the spec and size are, so the caller must
         * pass an array of at least one element; a zero-length array would throw
         * ArrayIndexOutOfBoundsException.
         */
        public boolean eglChooseConfig(EGLDisplay d, int[] s, EGLConfig[] configs, int size, int[] count) {
            display = d;
            spec = s;
            configs[0] = config;
            count[0] = 1;
            return true;
        }

        /**
         * The remaining EGL10 methods return false, null or 0 and record nothing, so
         * eglChooseConfig is the only call the test can observe.
         */
        public boolean eglCopyBuffers(EGLDisplay d, EGLSurface s, Object p) { return false; }
        public EGLContext eglCreateContext(EGLDisplay d, EGLConfig c, EGLContext s, int[] a) { return null; }
        public EGLSurface eglCreatePbufferSurface(EGLDisplay d, EGLConfig c, int[] a) { return null; }
        public EGLSurface eglCreatePixmapSurface(EGLDisplay d, EGLConfig c, Object p, int[] a) { return null; }
        public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object w, int[] a) { return null; }
        public boolean eglDestroyContext(EGLDisplay d, EGLContext c) { return false; }
        public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) { return false; }
        public boolean eglGetConfigAttrib(EGLDisplay d, EGLConfig c, int a, int[] v) { return false; }
        public boolean eglGetConfigs(EGLDisplay d, EGLConfig[] c, int s, int[] n) { return false; }
        public EGLContext eglGetCurrentContext() { return null; }
        public EGLDisplay eglGetCurrentDisplay() { return null; }
        public EGLSurface eglGetCurrentSurface(int r) { return null; }
        public EGLDisplay eglGetDisplay(Object d) { return null; }
        public int eglGetError() { return 0; }
        public boolean eglInitialize(EGLDisplay d, int[] v) { return false; }
        public boolean eglMakeCurrent(EGLDisplay d, EGLSurface w, EGLSurface r, EGLContext c) { return false; }
        public boolean eglQueryContext(EGLDisplay d, EGLContext c, int a, int[] v) { return false; }
        public String eglQueryString(EGLDisplay d, int n) { return null; }
        public boolean eglQuerySurface(EGLDisplay d, EGLSurface s, int a, int[] v) { return false; }
        public boolean eglReleaseThread() { return false; }
        public boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) { return false; }
        public boolean eglTerminate(EGLDisplay d) { return false; }
        public boolean eglWaitGL() { return false; }
        public boolean eglWaitNative(int e, Object b) { return false; }
    }

    @Test
    public void asksForA16BitDepthBufferAndTakesTheFirstMatch() {
        OneConfigEgl egl = new OneConfigEgl();
        EGLDisplay display = new EGLDisplay() {
        };
        // The chooser is built with null, so the test passes only while chooseConfig does not need
        // its constructor argument on this path.
        assertSame(egl.config, new DepthConfigChooser(null).chooseConfig(egl, display));
        assertSame(display, egl.display);
        // The attribute list must be exactly these three ints, terminated by EGL_NONE; any extra
        // attribute, such as a color size, fails the comparison.
        assertArrayEquals(new int[] {EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_NONE}, egl.spec);
    }
}
