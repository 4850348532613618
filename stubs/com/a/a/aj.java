// Stand-in for the 3D engine com.a.a, which can't be had: an object of a scene. It draws nothing
// and keeps what the calls set.
package com.a.a;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class aj {

    private final ab mesh;

    private final ap textures;

    public final List<aj> children = new ArrayList<>();

    public final at translation = new at();

    /** The rotation around the y axis, in radians. */
    public float rotation;

    public float scale = 1f;

    /** The engine's render modes that were switched on, by the name of the call. */
    public final Set<String> modes = new HashSet<>();

    public float sortOffset;

    public a_2 animation;

    public float animationValue;

    public boolean released;

    public aj(final ab mesh, final int faceCount) {
        this.mesh = mesh;
        this.textures = new ap(faceCount);
    }

    /** A copy that shares the mesh. */
    public aj v() {
        final aj copy = new aj(mesh, textures.faces.length);
        copy.b(this);
        return copy;
    }

    public ab t() {
        return mesh;
    }

    public ab r() {
        return mesh;
    }

    public ap u() {
        return textures;
    }

    public boolean g() {
        return !released;
    }

    /** Releases the object. */
    public void b() {
        released = true;
    }

    /** Called after each draw; the engine updates its GL buffers here, the stand-in has none. */
    public void e() {
    }

    /** Gives every face the texture registered under the name. */
    public void b(final String textureName) {
        final int id = ax.a().ids.get(textureName);
        for (int k = 0; k < textures.faces.length; k++) {
            textures.a(k, new aw(id, 0f, 0f, 0f, 1f, 1f, 0f));
        }
    }

    /** Takes over the textures of the other object, a copy of the same mesh. */
    public void b(final aj other) {
        System.arraycopy(other.textures.faces, 0, textures.faces, 0, textures.faces.length);
    }

    public void a(final aj child) {
        children.add(child);
    }

    public void a(final float x, final float y, final float z) {
        translation.f(new at(x, y, z));
    }

    /** Moves the object to p. */
    public void a(final at p) {
        translation.a(p);
    }

    /** Moves the object by p times s. */
    public void a(final at p, final float s) {
        translation.f(new at(p.x * s, p.y * s, p.z * s));
    }

    /** Clears the translation. */
    public void s() {
        translation.a(new at());
    }

    public void c(final float angle) {
        rotation += angle;
    }

    public void d(final float newScale) {
        scale = newScale;
    }

    public void a(final float offset) {
        sortOffset = offset;
    }

    public void a(final a_2 newAnimation) {
        animation = newAnimation;
    }

    public void b(final float value) {
        animationValue = value;
    }

    public void f() {
        modes.add("f");
    }

    public void k() {
        modes.add("k");
    }

    public void l() {
        modes.add("l");
    }

    public void m() {
        modes.add("m");
    }

    public void n() {
        modes.add("n");
    }
}
