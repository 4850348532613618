/*
 * Checks that a textured rectangle c, given a scene, its corner pixels and a texture name, adds
 * one live object whose four vertices are the corners reprojected at depth 1 and whose two faces
 * carry fixed texture coordinates, and that finalize releases that object and removes it from the
 * scene only once.
 */
package com.a.a.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.a.a.ac;
import com.a.a.aj;
import com.a.a.at;
import com.a.a.av;
import com.a.a.ax;
import com.a.a.bd;
import com.a.a.m;
import com.quasanor.aria_n.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TexturedRectangleTest {

    @Test
    public void cornersReachTheMeshAsTlLlUrBrAndTheRectangleLeavesTheSceneOnce() {
        // The texture goes into ax's shared registry under the name the rectangle is given, and
        // this happens before the rectangle is built.
        ax.a().a("rect", new av(RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.bt)));
        bd scene = new bd();
        c rectangle = new c(scene, 10, 20, 110, 220, "rect");
        aj object = scene.objects.get(0);
        assertTrue(object.g());
        m frameBuffer = new m(320, 480);

        rectangle.a(frameBuffer);

        // Corner order in the mesh is (x1,y1), (x1,y2), (x2,y1), (x2,y2).
        int[][] corners = {{10, 20}, {10, 220}, {110, 20}, {110, 220}};
        for (int k = 0; k < 4; k++) {
            // Expected positions come from the same reprojection ac.a at depth 1, so the check is
            // that the rectangle places its vertices through it, within 1e-5.
            at expected = ac.a(scene.a(), frameBuffer, corners[k][0], corners[k][1], 1f, new at());
            at vertex = object.t().vertices[k];
            assertArrayEquals(new float[] {expected.x, expected.y, expected.z}, new float[] {vertex.x, vertex.y, vertex.z}, 1e-5f);
        }
        // The delta is 0, so the two triangles' uv triples must match exactly.
        assertArrayEquals(new float[] {0, 0, 0, 1, 1, 0}, object.u().faces[0].uv, 0f);
        assertArrayEquals(new float[] {0, 1, 1, 1, 1, 0}, object.u().faces[1].uv, 0f);

        // A second object goes in so that the final count of 1 shows only the rectangle's object
        // left; the second finalize must then leave that count alone.
        aj other = new aj(null, 1);
        scene.b(other);
        rectangle.finalize();
        assertFalse(object.g());
        assertEquals(1, scene.objects.size());
        rectangle.finalize();
        assertEquals(1, scene.objects.size());
    }
}
