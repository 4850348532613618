// Stand-in for the 3D engine com.a.a, which can't be had: a scene, with its objects and its camera.
// It renders and draws nothing.
package com.a.a;

import java.util.ArrayList;
import java.util.List;

public class bd {

    public final List<aj> objects = new ArrayList<>();

    private final f camera = new f();

    public f a() {
        return camera;
    }

    public void b(final aj object) {
        objects.add(object);
    }

    public void a(final aj object) {
        objects.remove(object);
    }

    /** Sets the scene's defaults; the stand-in has none. */
    public void c() {
    }

    /** Builds the objects' GL data; the stand-in has none. */
    public void b() {
    }

    /** Renders the scene into the frame buffer; the stand-in draws nothing. */
    public void a(final m frameBuffer) {
    }

    /** Draws the rendered scene; the stand-in draws nothing. */
    public void b(final m frameBuffer) {
    }
}
