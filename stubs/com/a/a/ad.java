// Stand-in for the 3D engine com.a.a, which can't be had: a light of a scene.
package com.a.a;

public class ad {

    public final at position = new at();

    public boolean enabled;

    public ad(final bd scene) {
    }

    public void a() {
        enabled = true;
    }

    public void a(final at p) {
        position.a(p);
    }
}
