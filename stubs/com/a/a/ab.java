// Stand-in for the 3D engine com.a.a, which can't be had: an object's mesh, its vertices and the
// vertex controller that may write them.
package com.a.a;

public class ab {

    public final at[] vertices;

    private v controller;

    public ab(final at[] vertices) {
        this.vertices = vertices;
    }

    /** Lets the vertex controller write the vertices. */
    public void a() {
        if (controller != null) {
            controller.c();
        }
    }

    /** Sets the vertex controller. */
    public void a(final v newController) {
        controller = newController;
        newController.mesh = this;
    }

    /** A copy of the vertices, as an animation's key frame. */
    public ab c() {
        final at[] copy = new at[vertices.length];
        for (int k = 0; k < copy.length; k++) {
            copy[k] = new at();
            copy[k].a(vertices[k]);
        }
        return new ab(copy);
    }
}
