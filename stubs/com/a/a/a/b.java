// Stand-in for the 3D engine com.a.a, which can't be had: memory compaction.
package com.a.a.a;

public final class b {

    public static void a() {
        System.gc();
    }
}
