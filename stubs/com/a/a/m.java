// Stand-in for the 3D engine com.a.a, which can't be had: a frame buffer. It draws nothing and keeps
// its size, last clear colour and the count of frames displayed.
package com.a.a;

import javax.microedition.khronos.opengles.GL10;

public class m {

    private final int width;

    private final int height;

    /** True for GLES 2, false for a GLES 1 frame buffer. */
    public final boolean es2;

    public ar clearColor;

    public int framesDisplayed;

    /** A GLES 2 frame buffer. */
    public m(final int width, final int height) {
        this.width = width;
        this.height = height;
        this.es2 = true;
    }

    /** A GLES 1 frame buffer on gl. */
    public m(final GL10 gl, final int width, final int height) {
        this.width = width;
        this.height = height;
        this.es2 = false;
    }

    /** Clears to the colour. */
    public void a(final ar color) {
        clearColor = color;
    }

    /** Displays the frame. */
    public void d() {
        framesDisplayed++;
    }

    public int b() {
        return width;
    }

    public int c() {
        return height;
    }
}
