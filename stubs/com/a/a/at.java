// Stand-in for the 3D engine com.a.a, which can't be had: a vector; its arithmetic is real.
package com.a.a;

public class at {

    public float x;

    public float y;

    public float z;

    public at() {
    }

    public at(final float x, final float y, final float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Sets this vector to v. */
    public void a(final at v) {
        x = v.x;
        y = v.y;
        z = v.z;
    }

    /** Adds v to this vector. */
    public void f(final at v) {
        x += v.x;
        y += v.y;
        z += v.z;
    }

    /** Scales this vector by s. */
    public void a(final float s) {
        x *= s;
        y *= s;
        z *= s;
    }

    /** Transforms this point by the matrix t (a row vector times t). */
    public void a(final ah t) {
        final float[] e = t.m;
        final float nx = x * e[0] + y * e[4] + z * e[8] + e[12];
        final float ny = x * e[1] + y * e[5] + z * e[9] + e[13];
        z = x * e[2] + y * e[6] + z * e[10] + e[14];
        x = nx;
        y = ny;
    }
}
