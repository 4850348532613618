// Stand-in for the 3D engine com.a.a, which can't be had: a texture. It reads the image's size and
// uploads nothing.
package com.a.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class av {

    private final int width;

    private final int height;

    public boolean compressed;

    public av(final InputStream image) {
        final Bitmap bitmap = BitmapFactory.decodeStream(image);
        width = bitmap.getWidth();
        height = bitmap.getHeight();
    }

    /** The second argument picks a GL texture mode, which the stand-in has no use for. */
    public av(final InputStream image, final byte mode) {
        this(image);
    }

    public int a() {
        return width;
    }

    public int b() {
        return height;
    }

    /** Lets the engine drop the pixels it keeps once the texture is uploaded. */
    public void c() {
        compressed = true;
    }
}
