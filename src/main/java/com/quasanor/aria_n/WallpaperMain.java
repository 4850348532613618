/*
 * Runs an Android live wallpaper that builds one 3D scene: a background, two sky nodes with eight
 * sky objects split between them as children, and a character body with seven parts attached as
 * children. loadResources registers textures by name in the shared ax.a() registry, reads each
 * mesh from the first entry of a zip asset through af.b, adds every node to scene, and gives each
 * character part a six-frame idle animation taken from its mesh nodes. updateScene then places the
 * root nodes according to two camera values. scene must be set before loadResources, camera before
 * updateScene, and loadResources must run first because updateScene reads nodes it creates.
 * onCreateEngine gives each new WallpaperEngine this same service.
 */
package com.quasanor.aria_n;

import android.content.SharedPreferences;
import android.service.wallpaper.WallpaperService;
import android.view.GestureDetector;

import com.a.a.a_2;
import com.a.a.ad;
import com.a.a.af;
import com.a.a.aj;
import com.a.a.ar;
import com.a.a.av;
import com.a.a.ax;
import com.a.a.bd;
import com.a.a.m;
import com.a.a.r;

import java.io.IOException;
import java.util.zip.ZipInputStream;

/**
 * 
 * Main class.
 * 
 */
public class WallpaperMain extends WallpaperService {

    public int memoryClass;

    /**
     * private reference to the camera
     */
    m camera = null;

    /**
     * private reference to the scene.
     */
    bd scene = null;

    ar skyColor = new ar(150, 187, 229);

    ar clearColor = new ar(0, 0, 0);

    /**
     * private textures.
     */
    private av bodyTexture = null;

    private av eyeTexture = null;

    private av topTexture = null;

    private av bootTexture = null;

    private av glovesTexture = null;

    private av skirtTexture = null;

    private av hairTexture = null;

    private av cloudTexture = null;

    private av backgroundTexture = null;

    /**
     * private body nodes.
     */
    private aj[] bodyNodes = null;

    /**
     * Every node array is filled by af.b from one mesh archive. Index 0, or a node derived from it
     * through v(), goes into the scene, and indices 1 and up are read only as animation frames.
     */
    private aj[] hairNodes = null;

    private aj[] hair2Nodes = null;

    private aj[] eyeNodes = null;

    private aj[] topNodes = null;

    private aj[] glovesNodes = null;

    private aj[] bootNodes = null;

    private aj[] skirtNodes = null;

    private aj[] backgroundNodes = null;
    
    aj[] skyNodes = null;

    /**
     * Root of the character: hair, second hair, top, boots, gloves, skirt and eye nodes become its
     * children in loadResources.
     */
    aj bodyNode = null;

    aj hairNode = null;

    aj hair2Node = null;

    aj eyeNode = null;

    aj topNode = null;

    aj glovesNode = null;

    aj bootNode = null;

    aj skirtNode = null;

    /**
     * Second sky node, derived from skyNodes[0] through v(). Both get the same f() and d(12f)
     * calls and the same positions, but each carries a different four of the sky objects as
     * children.
     */
    aj skyNode = null;

    /**
     * All eight sky-object fields, from cloudNodeA to planeNode, come from backgroundNodes[0]
     * through v(). Only cloudNodeA is bound to a texture by name, and the other seven are passed
     * cloudNodeA through b(aj).
     */
    private aj cloudNodeA = null;

    private aj cloudNodeB = null;

    private aj cloudNodeC = null;

    private aj moonNode = null;

    private aj sunNode = null;

    private aj treeNode = null;

    private aj birdNode = null;

    private aj planeNode = null;

    ad light = null;

    private ad backgroundNode = null;

    /**
     * Set to true only on the last line of loadResources, so an exception anywhere in loading
     * leaves it false.
     */
    public boolean loaded = false;

    public boolean animated = true;

    public boolean paused = false;

    public float scrollX = 0f;

    public float scrollY = 0f;

    public float touchX = -1;

    public float touchY = -1;

    public boolean rotateSky = true;

    public boolean fadeBackEnabled = true;

    public boolean stayFadedBack = false;

    /**
     * Built in loadResources from the vertex and fragment shader sources, each read from a raw
     * resource by af.a.
     */
    private r shaderProgram = null;

    public int frameCount = 0;

    public float zoom = 0f;

    public boolean smoothScroll = true;
    
    public boolean glEnabled;
    
    public boolean es2Enabled;
    
    public boolean renderScene;

    SharedPreferences preferences;

    /**
     * default animations.
     */
    a_2 bootIdle;
    
    /**
     * Like bootIdle, each of these animations is filled once in loadResources with six frames and
     * attached to the node of the same part.
     */
    a_2 hairIdle;
    
    a_2 hairIdle2;
    
    a_2 eyesIdle;
    
    a_2 glovesIdle;
    
    a_2 skirtIdle;
    
    a_2 bodyIdle;
    
    a_2 topIdle;

    GestureDetector gestureDetector;

    /**
     * Loads textures and geometries.
     */
    public final void loadResources() {

        // textures are loaded and registered only once
        if (!ax.a().a("bodyTex")) {

            // The ax.a() registry outlives this instance, so a second call, or a new service
            // instance, skips this block once "bodyTex" is there. The texture fields then stay
            // null, and nodes still reach the textures by their registered names.
            bodyTexture = new av(getResources().openRawResource(R.raw.bt));
            eyeTexture = new av(getResources().openRawResource(R.raw.et));
            // Hair, background and cloud textures use the constructor with an extra byte argument,
            // here 0; the other six use the one-argument form.
            hairTexture = new av(getResources().openRawResource(R.raw.ht2), (byte) 0);
            topTexture = new av(getResources().openRawResource(R.raw.top));
            bootTexture = new av(getResources().openRawResource(R.raw.boots));
            skirtTexture = new av(getResources().openRawResource(R.raw.skirt));
            glovesTexture = new av(getResources().openRawResource(R.raw.gloves));

            backgroundTexture = new av(getResources().openRawResource(R.raw.bg), (byte) 0);

            cloudTexture = new av(getResources().openRawResource(R.raw.cloud1), (byte) 0);

            // register the textures under their lookup names
            ax.a().a("bodyTex", bodyTexture);
            ax.a().a("eyeTex", eyeTexture);
            ax.a().a("hairTex", hairTexture);
            ax.a().a("topTex", topTexture);
            ax.a().a("glovesTex", glovesTexture);
            ax.a().a("skirtTex", skirtTexture);
            ax.a().a("bootTex", bootTexture);
            ax.a().a("cloudTex", cloudTexture);
            ax.a().a("bg", backgroundTexture);

            // c() runs on each of the nine textures only after all of them have been registered
            // under their names.
            backgroundTexture.c();
            cloudTexture.c();
            bodyTexture.c();
            eyeTexture.c();
            hairTexture.c();
            topTexture.c();
            bootTexture.c();
            skirtTexture.c();
            glovesTexture.c();
        }

        // Each archive is opened and moved to its first entry, so that af.b reads that entry's
        // data. If open fails, the variable stays null. If getNextEntry fails, the stream is kept.
        // In both cases the error is only printed and loading goes on.
        ZipInputStream bodyStream = null;

        // open the mesh archive and move to its first entry
        try {

            bodyStream = new ZipInputStream(getResources().getAssets().open("body.zip"));
            bodyStream.getNextEntry();

        } catch (final IOException e) {

            e.printStackTrace();

        }

        ZipInputStream hairStream = null;

        try {

            hairStream = new ZipInputStream(getResources().getAssets().open("hair.zip"));
            hairStream.getNextEntry();

        } catch (final IOException e) {

            e.printStackTrace();

        }

        ZipInputStream eyesStream = null;

        try {

            eyesStream = new ZipInputStream(getResources().getAssets().open("eyes.zip"));
            eyesStream.getNextEntry();

        } catch (final IOException e) {

            e.printStackTrace();

        }

        ZipInputStream glovesStream = null;

        try {

            glovesStream = new ZipInputStream(getResources().getAssets().open("gloves.zip"));
            glovesStream.getNextEntry();

        } catch (final IOException e) {

            e.printStackTrace();

        }

        ZipInputStream topStream = null;

        try {

            topStream = new ZipInputStream(getResources().getAssets().open("top.zip"));
            topStream.getNextEntry();

        } catch (final IOException e) {

            e.printStackTrace();

        }

        ZipInputStream skirtStream = null;

        try {

            skirtStream = new ZipInputStream(getResources().getAssets().open("skirt.zip"));
            skirtStream.getNextEntry();

        } catch (final IOException e) {

            e.printStackTrace();

        }

        ZipInputStream bootsStream = null;

        try {

            bootsStream = new ZipInputStream(getResources().getAssets().open("boots.zip"));
            bootsStream.getNextEntry();

        } catch (final IOException e) {

            e.printStackTrace();

        }

        ZipInputStream hair2Stream = null;

        try {

            hair2Stream = new ZipInputStream(getResources().getAssets().open("hair2.zip"));
            hair2Stream.getNextEntry();

        } catch (final IOException e) {

            e.printStackTrace();

        }

        // The first node read from this archive supplies the background and, through v(), all
        // eight sky objects.
        ZipInputStream blankMeshStream = null;

        try {

            blankMeshStream = new ZipInputStream(getResources().getAssets().open("blank.zip"));
            blankMeshStream.getNextEntry();

        } catch (final IOException e) {

            e.printStackTrace();

        }

        ZipInputStream skyMeshStream = null;

        try {

            skyMeshStream = new ZipInputStream(getResources().getAssets().open("sky.zip"));
            skyMeshStream.getNextEntry();

        } catch (final IOException e) {

            e.printStackTrace();

        }

        // The shader program is built before any mesh is read, and af.a reads each shader source
        // from its raw resource.
        shaderProgram = new r(af.a(getResources().openRawResource(
                R.raw.vertexshader_offset)), af.a(getResources().openRawResource(
                R.raw.fragmentshader_offset)));

        // load the models
        backgroundNodes = af.b(blankMeshStream);

        // These eight nodes are taken from backgroundNodes[0] before it gets the "bg" texture and
        // its d(5f) and a(4f) calls.
        cloudNodeA = backgroundNodes[0].v();
        cloudNodeB = backgroundNodes[0].v();
        cloudNodeC = backgroundNodes[0].v();
        moonNode = backgroundNodes[0].v();
        sunNode = backgroundNodes[0].v();
        treeNode = backgroundNodes[0].v();
        birdNode = backgroundNodes[0].v();
        planeNode = backgroundNodes[0].v();

        backgroundNodes[0].b("bg");
        backgroundNodes[0].n();

        backgroundNodes[0].d(5f);
        backgroundNodes[0].a(4f);
        scene.b(backgroundNodes[0]);

        // sky
        skyNodes = af.b(skyMeshStream);
        // skyNode is derived before skyNodes[0] gets f() and d(12f), and then receives the same
        // two calls itself.
        skyNode = skyNodes[0].v();
        
        skyNodes[0].f();
        skyNodes[0].d(12f);
        scene.b(skyNodes[0]);

        skyNode.f();
        skyNode.d(12f);
        scene.b(skyNode);

        // clouds
        cloudNodeA.b("cloudTex");
        // cloudNodeA is the only sky object bound to "cloudTex" by name. Each of the later sky
        // objects takes cloudNodeA itself through b(aj) before its own settings.
        cloudNodeA.d(0.5f);
        // a(x, y, z) positions each sky object. Cloud A sits at (0, 35, 350), and cloud B and
        // cloud C share depth 331 at different x and y values.
        cloudNodeA.a(0f, 35f, 350f);
        cloudNodeA.n();
        // Every sky object gets a(50000f) except planeNode, which gets ten times as much, 500000f.
        cloudNodeA.a(50000f);
        scene.b(cloudNodeA);

        cloudNodeB.b(cloudNodeA);
        cloudNodeB.d(0.3f);
        cloudNodeB.a(-67f, -7f, 331f);
        cloudNodeB.n();
        cloudNodeB.a(50000f);
        scene.b(cloudNodeB);

        cloudNodeC.b(cloudNodeA);
        cloudNodeC.d(0.5f);
        cloudNodeC.a(34f, -5f, 331f);
        cloudNodeC.n();
        cloudNodeC.a(50000f);
        scene.b(cloudNodeC);

        moonNode.b(cloudNodeA);
        moonNode.d(0.5f);
        moonNode.c(3.14f);
        moonNode.a(64f, 15f, -13.0f);
        moonNode.n();
        moonNode.a(50000f);
        scene.b(moonNode);

        sunNode.b(cloudNodeA);
        sunNode.d(0.5f);
        sunNode.c(3.14f);
        sunNode.a(13f, 25f, -11f);
        sunNode.n();
        sunNode.a(50000f);
        scene.b(sunNode);

        treeNode.b(cloudNodeA);
        treeNode.d(0.5f);
        treeNode.c(3.14f);
        treeNode.a(-40.0f, 0.0f, -11.0f);
        treeNode.n();
        treeNode.a(50000f);
        scene.b(treeNode);
        
        birdNode.b(cloudNodeA);
        birdNode.d(0.4f);
        birdNode.c(3.14f);
        birdNode.c(2.09f);
        birdNode.a(152f, -3f, 76f);
        birdNode.a(50000f);
        birdNode.n();
        scene.b(birdNode);

        planeNode.b(cloudNodeA);
        planeNode.d(0.4f);
        planeNode.c(-2.09f);
        planeNode.a(-146f, 5f, 75f);
        planeNode.a(500000f);
        planeNode.n();
        scene.b(planeNode);
        
        // Each sky object was already added to the scene on its own above. Here skyNodes[0] also
        // takes cloud A, moon, tree and bird as children, and skyNode takes plane, cloud C, cloud
        // B and sun.
        skyNodes[0].a(cloudNodeA);
        skyNodes[0].a(moonNode);
        skyNodes[0].a(treeNode);
        skyNodes[0].a(birdNode);
        
        skyNode.a(planeNode);
        skyNode.a(cloudNodeC);
        skyNode.a(cloudNodeB);
        skyNode.a(sunNode);

        // load hair
        hairNodes = af.b(hairStream);
        // hairNode is derived from hairNodes[0] through v(), while hair2Node is hair2Nodes[0]
        // itself. Both use the "hairTex" texture, with a(1f) and a(2f) respectively.
        hairNode = hairNodes[0].v();
        hairNode.b("hairTex");
        hairNode.n();
        hairNode.a(1f);
        scene.b(hairNode);

        hair2Nodes = af.b(hair2Stream);
        // From here on, each part uses index 0 of its array directly as its scene node, except the
        // eye node, which is derived through v().
        hair2Node = hair2Nodes[0];
        hair2Node.b("hairTex");
        hair2Node.n();
        hair2Node.a(2f);
        scene.b(hair2Node);

        topNodes = af.b(topStream);
        topNode = topNodes[0];
        topNode.b("topTex");
        topNode.k();
        scene.b(topNode);

        glovesNodes = af.b(glovesStream);
        glovesNode = glovesNodes[0];
        glovesNode.b("glovesTex");
        scene.b(glovesNode);

        skirtNodes = af.b(skirtStream);
        skirtNode = skirtNodes[0];
        skirtNode.b("skirtTex");
        scene.b(skirtNode);

        bootNodes = af.b(bootsStream);
        bootNode = bootNodes[0];
        bootNode.b("bootTex");
        scene.b(bootNode);

        eyeNodes = af.b(eyesStream);
        // The eye node is the only one that gets m(), just as only topNode gets k() and only
        // bodyNode gets l().
        eyeNode = eyeNodes[0].v();
        eyeNode.b("eyeTex");
        eyeNode.m();
        scene.b(eyeNode);

        bodyNodes = af.b(bodyStream);
        bodyNode = bodyNodes[0];
        bodyNode.b("bodyTex");
        bodyNode.c(1.17f);
        bodyNode.d(4f);
        bodyNode.l();
        
        // build the scene hierarchy
        bodyNode.a(hairNode);
        bodyNode.a(hair2Node);
        bodyNode.a(topNode);
        bodyNode.a(bootNode);
        bodyNode.a(glovesNode);
        bodyNode.a(skirtNode);
        bodyNode.a(eyeNode);

        // bodyNode is added to the scene only after all seven children are attached, and each
        // child was already added on its own.
        scene.b(bodyNode);

        // Each animation is created with 6 and given six frames. This one repeats index 4, so its
        // array needs at least 5 entries; top and body read indices 0 to 5 and need 6.
        bootIdle = new a_2(6);
        // Every animation follows the same sequence: a(name), b(), six a(frame) calls with t().c()
        // of successive mesh nodes, then a() with no arguments. The names idleB, idleH, idleH2,
        // idleG, idleS, idleE, idleT and idleA are all different.
        bootIdle.a("idleB");
        bootIdle.b();
        bootIdle.a(bootNodes[0].t().c());
        bootIdle.a(bootNodes[1].t().c());
        bootIdle.a(bootNodes[2].t().c());
        bootIdle.a(bootNodes[3].t().c());
        bootIdle.a(bootNodes[4].t().c());
        bootIdle.a(bootNodes[4].t().c());
        bootIdle.a();

        // The animation is attached to the part's scene node only after all six frames and the
        // closing a() call.
        bootNode.a(bootIdle);

        hairIdle = new a_2(6);
        hairIdle.a("idleH");
        hairIdle.b();
        hairIdle.a(hairNodes[0].t().c());
        hairIdle.a(hairNodes[1].t().c());
        hairIdle.a(hairNodes[2].t().c());
        hairIdle.a(hairNodes[3].t().c());
        hairIdle.a(hairNodes[4].t().c());
        hairIdle.a(hairNodes[4].t().c());
        hairIdle.a();

        hairNode.a(hairIdle);

        hairIdle2 = new a_2(6);
        hairIdle2.a("idleH2");
        hairIdle2.b();
        hairIdle2.a(hair2Nodes[0].t().c());
        hairIdle2.a(hair2Nodes[1].t().c());
        hairIdle2.a(hair2Nodes[2].t().c());
        hairIdle2.a(hair2Nodes[3].t().c());
        hairIdle2.a(hair2Nodes[4].t().c());
        hairIdle2.a(hair2Nodes[4].t().c());
        hairIdle2.a();

        hair2Node.a(hairIdle2);

        glovesIdle = new a_2(6);
        glovesIdle.a("idleG");
        glovesIdle.b();
        glovesIdle.a(glovesNodes[0].t().c());
        glovesIdle.a(glovesNodes[1].t().c());
        glovesIdle.a(glovesNodes[2].t().c());
        glovesIdle.a(glovesNodes[3].t().c());
        glovesIdle.a(glovesNodes[4].t().c());
        glovesIdle.a(glovesNodes[4].t().c());
        glovesIdle.a();

        glovesNode.a(glovesIdle);

        skirtIdle = new a_2(6);
        skirtIdle.a("idleS");
        skirtIdle.b();
        skirtIdle.a(skirtNodes[0].t().c());
        skirtIdle.a(skirtNodes[1].t().c());
        skirtIdle.a(skirtNodes[2].t().c());
        skirtIdle.a(skirtNodes[3].t().c());
        skirtIdle.a(skirtNodes[4].t().c());
        skirtIdle.a(skirtNodes[4].t().c());
        skirtIdle.a();

        skirtNode.a(skirtIdle);

        eyesIdle = new a_2(6);
        eyesIdle.a("idleE");
        eyesIdle.b();
        eyesIdle.a(eyeNodes[0].t().c());
        eyesIdle.a(eyeNodes[1].t().c());
        eyesIdle.a(eyeNodes[2].t().c());
        eyesIdle.a(eyeNodes[3].t().c());
        eyesIdle.a(eyeNodes[4].t().c());
        eyesIdle.a(eyeNodes[4].t().c());
        eyesIdle.a();

        eyeNode.a(eyesIdle);

        topIdle = new a_2(6);
        topIdle.a("idleT");
        topIdle.b();
        topIdle.a(topNodes[0].t().c());
        topIdle.a(topNodes[1].t().c());
        topIdle.a(topNodes[2].t().c());
        topIdle.a(topNodes[3].t().c());
        topIdle.a(topNodes[4].t().c());
        topIdle.a(topNodes[5].t().c());
        topIdle.a();

        topNode.a(topIdle);

        bodyIdle = new a_2(6);
        bodyIdle.a("idleA");
        bodyIdle.b();
        bodyIdle.a(bodyNodes[0].t().c());
        bodyIdle.a(bodyNodes[1].t().c());
        bodyIdle.a(bodyNodes[2].t().c());
        bodyIdle.a(bodyNodes[3].t().c());
        bodyIdle.a(bodyNodes[4].t().c());
        bodyIdle.a(bodyNodes[5].t().c());
        bodyIdle.a();

        bodyNode.a(bodyIdle);

        // Reached only if every texture, shader, mesh and animation step above returned normally.
        loaded = true;

    }

    /**
     * Needs loadResources to have run, because skyNode, skyNodes, bodyNode and backgroundNodes are
     * all created there, and camera must be non-null.
     */
    public final void updateScene() {
        
        // s() is called on all four root nodes before they are repositioned below. The sky objects
        // and character parts are not touched here, since they hang off these roots.
        skyNode.s();
        skyNodes[0].s();
        bodyNode.s();

        backgroundNodes[0].s();
        
        // position the nodes depending on the camera's aspect
        if (camera.b() > camera.c()) {

            // With camera.b() returning 1920 and camera.c() returning 1080, this branch places the
            // background at depth 475, both sky nodes at y -1550 and the body at z 50.
            backgroundNodes[0].a(0f, 45f, 475f);
            skyNodes[0].a(0, -1550f, 0);
            skyNode.a(0, -1550f, 0);
            bodyNode.a(0f, 0f, 50f);

        } else {

            // Also taken when b() equals c(), because the test above is strict. It uses a closer
            // background at z 330 with y -15, sky at y -1150, and the body at the origin.
            backgroundNodes[0].a(0f, -15f, 330f);
            skyNodes[0].a(0, -1150f, 0);
            skyNode.a(0, -1150f, 0);
            bodyNode.a(0f, 0f, 0f);

        }
        
    }

    /**
     * Create the wallpaper engine.
     */
    @Override
    public Engine onCreateEngine() {
        // Each call builds a new engine around this same service, so every engine sees the same
        // scene, camera and public fields.
        return new WallpaperEngine(this);
    }

}
