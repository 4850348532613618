// Stand-in for the 3D engine com.a.a, which can't be had: a scene's camera, with its position and
// its inverse transform.
package com.a.a;

public class f {

    public final at position = new at();

    public final ah inverse = new ah();

    public ah d() {
        return inverse;
    }

    /** Writes the position into out and returns it. */
    public at a(final at out) {
        out.a(position);
        return out;
    }

    /** Fits the camera to the frame buffer; the stand-in's camera has nothing to fit. */
    public void c() {
    }
}
