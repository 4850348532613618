// Stand-in for the 3D engine com.a.a, which can't be had: a shader pair, kept as its GLSL sources.
package com.a.a;

public class r {

    public final String vertexSource;

    public final String fragmentSource;

    public r(final String vertexSource, final String fragmentSource) {
        this.vertexSource = vertexSource;
        this.fragmentSource = fragmentSource;
    }
}
