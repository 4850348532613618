package com.a.a.a;

import com.a.a.ab;
import com.a.a.ac;
import com.a.a.ah;
import com.a.a.aj;
import com.a.a.ap;
import com.a.a.at;
import com.a.a.av;
import com.a.a.aw;
import com.a.a.ax;
import com.a.a.bd;
import com.a.a.f;
import com.a.a.m;

import java.io.Serializable;

/**
 * Rendering of one textured rectangle. The texture coordinates can be cropped to show just a portion.
 */
public final class c implements Serializable {

    private static int s = 0;

    private bd a;

    private aj b;

    private d c;
    private int d;
    private int e;
    private int f;
    private int g;
    private int h;
    private int i;
    private int j;
    private int k;
    private int l;
    private int m;
    private float n;
    private boolean o;

    // true if the uv coordinates are to be updated
    private boolean p;

    private float q;
    private boolean r;

    private at t;
    private at u;
    private at v;
    private at w;
    private at x;
    private at y;

    private ah z;

    /**
     * Puts a rectangle with the texture registered as texName on the scene, between the screen
     * corners (left, top) and (right, bottom). The crop is the whole texture and the clip is unset.
     */
    public c(final bd scene, final int left, final int top, final int right, final int bottom, final String texName) {

        a = scene;
        b = new aj(new ab(new at[] {new at(), new at(), new at(), new at()}), 2);
        b.b(texName);
        c = new d();
        b.t().a(c);
        a.b(b);

        d = left;
        e = top;
        f = right;
        g = bottom;

        final av tex = ax.a().a(b.u().a());
        j = tex.a();
        k = tex.b();
        p = true;

        l = -999999999;
        m = -999999999;
        n = 1f;

        t = new at();
        u = new at();
        v = new at();
        w = new at();
        x = new at();
        y = new at();
        z = new ah();

    }

    /**
     * Disposes of the resources allocated by this object.
     */
    private synchronized void a() {

        // The flag o makes the release run at most once; after the first pass a, b and c are null,
        // so a second pass would fail on them.
        if (!o) {

            o = true;

            // remove node from the render list
            // release associated resources
            a.a(b);
            // a.a(b) has to run before b.b() and before the fields are cleared, because it still
            // needs b.
            b.b();

            a = null;
            b = null;
            c = null;

        }

    }

    /**
     * Renders the rectangle.
     */
    public final void a(final m cam) {

        if (b.g() && !o) {

            // apply the crop if it is set
            if (p) {

                // get texture data
                final ap verts = b.u();
                final int texId = verts.a();
                final av tex = ax.a().a(texId);

                // compute the uv
                final float left = (float) h / tex.a();
                // The float casts avoid integer division, which would turn any crop smaller than
                // the texture into 0. For example, h = 64 with tex.a() = 256 gives left = 0.25.
                final float top = (float) i / tex.b();
                final float right = (float) j / tex.a();
                final float bottom = (float) k / tex.b();

                // apply texture coordinates for each 3 vertices of the 2 faces making the rectangle
                final aw face0 = new aw(texId, left, top, left, bottom, right, top);
                // The two faces share the left-bottom and right-top corners. face0 adds left-top
                // and face1 adds right-bottom, so together they cover the cropped rectangle.
                final aw face1 = new aw(texId, left, bottom, right, bottom, right, top);

                // p is not cleared here, so while it is set the crop is recomputed and written on
                // every frame.
                verts.a(0, face0);
                verts.a(1, face1);

            }

            // check if there is a clip to draw; -999999999 marks it as unset
            final boolean hasClip = (l != -999999999);

            final f glContext = a.a();

            // The corners pair d/f with e/g as (d,e), (d,g), (f,g), (f,e), all with n. Each corner
            // also gets its own field t, u, v or w.
            final at tlnode = ac.a(glContext, cam, d, e, n, t);

            final at llnode = ac.a(glContext, cam, d, g, n, u);

            final at brnode = ac.a(glContext, cam, f, g, n, v);

            final at urnode = ac.a(glContext, cam, f, e, n, w);

            final at clipnode = (hasClip) ?

            ac.a(glContext, cam, l, m, n, y) : null;

            final ah camInverseTransform = a.a().d();
            // The mask is built from x and receives the camera inverse before it is folded into
            // the corners, so the corners pick it up already transformed.
            final at mask = a.a().a(x);
            mask.a(camInverseTransform);

            tlnode.f(mask);
            llnode.f(mask);
            brnode.f(mask);
            urnode.f(mask);

            // Every corner, and the clip when present, gets this one product of the camera inverse
            // and z.
            final ah nodeModelTransform = camInverseTransform.b(z);

            // setup the transformations
            tlnode.a(nodeModelTransform);
            llnode.a(nodeModelTransform);
            brnode.a(nodeModelTransform);
            urnode.a(nodeModelTransform);

            if (hasClip) {

                clipnode.f(mask);
                clipnode.a(nodeModelTransform);

            }

            // render the batch
            c.a(tlnode, llnode, urnode, brnode);
            // The batch above takes the corners as tl, ll, ur, br, not in the order they were
            // built; d stores them in slots 0 to 3 in that order.
            b.t().a();

            if (r) {

                b.r().a();
                // trailNode is the field t itself, the same object that was passed when tlnode was
                // built, so the changes below land on t.
                final at trailNode = t;

                // With no clip, trailNode starts from tlnode, folds in the other three corners and
                // then gets a(0.25f). With a clip, clipnode alone is used.
                if (!hasClip) {

                    trailNode.a(tlnode);
                    trailNode.f(llnode);
                    trailNode.f(urnode);
                    trailNode.f(brnode);
                    trailNode.a(0.25f);

                } else {

                    trailNode.a(clipnode);

                }

                b.a(trailNode);
                b.a(nodeModelTransform.b(), q);

            }

            // b.e() runs after every draw, whether or not the r branch ran.
            b.e();

        }

    }

    /**
     * On finalize, the resources are released too.
     */
    @Override
    protected final void finalize() {

        // a() is synchronized and checks o, so this does nothing if the release has already run.
        a();

    }
}
