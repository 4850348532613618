/*
 * Supplies GLSurfaceView with an EGL config for the GLES 1 path by asking EGL for a config whose
 * depth buffer has at least 16 bits.
 */
package com.quasanor.aria_n;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks an EGL config with a 16-bit depth buffer for the GLES 1 path.
 */
final class DepthConfigChooser implements GLSurfaceView.EGLConfigChooser {
    final WallpaperEngine engine;

    DepthConfigChooser(WallpaperEngine engine){
        this.engine = engine;
    }
    
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int configSpec[] = {EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_NONE};
        EGLConfig configs[] = new EGLConfig[1];
        int configCounts[] = new int[1];
        // Only one slot is offered, so EGL writes at most one match. If nothing matches,
        // configs[0] stays null and null is returned.
        egl.eglChooseConfig(display, configSpec, configs, 1, configCounts);
        return configs[0];
    }
}
