// Stand-in for the 3D engine com.a.a, which can't be had: the texture and texture coordinates of
// one face's three vertices.
package com.a.a;

public class aw {

    public final int textureId;

    public final float[] uv;

    public aw(final int textureId, final float u0, final float v0, final float u1, final float v1,
            final float u2, final float v2) {
        this.textureId = textureId;
        this.uv = new float[] {u0, v0, u1, v1, u2, v2};
    }
}
