// Stand-in for the 3D engine com.a.a, which can't be had: a 4x4 matrix (row vectors, translation
// in the last row); its arithmetic is real.
package com.a.a;

public class ah {

    public final float[] m = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    /** The product of this matrix and t: a point is transformed by this one first, then by t. */
    public ah b(final ah t) {
        final ah p = new ah();
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                float sum = 0;
                for (int k = 0; k < 4; k++) {
                    sum += m[row * 4 + k] * t.m[k * 4 + col];
                }
                p.m[row * 4 + col] = sum;
            }
        }
        return p;
    }

    /** The translation of this matrix. */
    public at b() {
        return new at(m[12], m[13], m[14]);
    }
}
