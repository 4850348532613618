// Stand-in for the 3D engine com.a.a, which can't be had: a vertex controller, which writes the
// vertices of the mesh it is set on.
package com.a.a;

public abstract class v {

    ab mesh;

    /** The vertices that c() writes. */
    public at[] a() {
        return mesh.vertices;
    }

    public abstract void c();
}
