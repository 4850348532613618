// Stand-in for the 3D engine com.a.a, which can't be had: a key-frame animation, kept as the list
// of its frames.
package com.a.a;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    public final List<ab> frames;

    public String name;

    public boolean finished;

    public a_2(final int frameCount) {
        frames = new ArrayList<>(frameCount);
    }

    /** Starts the named sequence. */
    public void a(final String sequenceName) {
        name = sequenceName;
    }

    /** Picks the engine's interpolation for the sequence, which the stand-in has no use for. */
    public void b() {
    }

    public void a(final ab frame) {
        frames.add(frame);
    }

    /** Ends the sequence. */
    public void a() {
        finished = true;
    }
}
