// Stand-in for the 3D engine com.a.a, which can't be had: reprojection of a screen point into the
// camera's space, with a 90 degree field of view across the frame buffer's width.
package com.a.a;

public class ac {

    /** Writes the point at pixel (x, y) and depth z into out and returns it. */
    public static at a(final f camera, final m frameBuffer, final int x, final int y, final float z, final at out) {
        final float half = frameBuffer.b() / 2f;
        out.x = (x - half) * z / half;
        out.y = (y - frameBuffer.c() / 2f) * z / half;
        out.z = z;
        return out;
    }
}
