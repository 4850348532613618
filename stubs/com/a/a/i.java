// Stand-in for the 3D engine com.a.a, which can't be had: the engine's switches.
package com.a.a;

public class i {

    public static boolean B;

    public static boolean w;

    public static boolean G;
}
