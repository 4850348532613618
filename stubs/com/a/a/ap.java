// Stand-in for the 3D engine com.a.a, which can't be had: the textures of an object's faces.
package com.a.a;

public class ap {

    public final aw[] faces;

    public ap(final int faceCount) {
        faces = new aw[faceCount];
    }

    /** The texture id of the first face. */
    public int a() {
        return faces[0].textureId;
    }

    /** Sets the texture of one face. */
    public void a(final int face, final aw texture) {
        faces[face] = texture;
    }
}
