// Stand-in for the 3D engine com.a.a, which can't be had: an RGB colour.
package com.a.a;

public class ar {

    public final int red;

    public final int green;

    public final int blue;

    public ar(final int red, final int green, final int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}
