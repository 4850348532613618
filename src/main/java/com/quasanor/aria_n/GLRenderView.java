package com.quasanor.aria_n;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.SurfaceHolder;

import com.a.a.ad;
import com.a.a.at;
import com.a.a.bd;
import com.a.a.i;
import com.a.a.m;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renders the wallpaper scene into the engine's surface.
 */
final class GLRenderView extends GLSurfaceView implements GLSurfaceView.Renderer {
    final WallpaperEngine engine;


    GLRenderView(WallpaperEngine engine, Context context) {
        super(context);
        this.engine = engine;
        getHolder().addCallback(this);
    }
	    /**
	     * GLSurfaceView draws into the wallpaper engine's surface instead of a view surface of its
	     * own. GLSurfaceView's constructor asks before engine is set and gets the view's own holder;
	     * the constructor here then joins the view to the engine's.
	     */
	    public final SurfaceHolder getHolder() {
	        return this.engine == null ? super.getHolder() : this.engine.getSurfaceHolder();
	    }

	    /** Ends the GL thread when the engine is destroyed, as a detach from a window would. */
	    final void onDestroy() {
	        super.onDetachedFromWindow();
	    }
	
	    /**
	     * Nothing is drawn while the heap limit is 30 MB or less. The scene branch needs both
	     * renderScene and an existing scene.
	     */
	    public final void onDrawFrame(GL10 gl) {
	        if (this.engine.wallpaper.memoryClass>30){
	        	if (!this.engine.wallpaper.renderScene){
	        	   if (this.engine.wallpaper.camera != null) this.engine.wallpaper.camera.a(this.engine.wallpaper.clearColor);	
	        	}else{

	        	    if (this.engine.wallpaper.scene != null){
		                this.engine.wallpaper.camera.a(this.engine.wallpaper.skyColor);
	    	    	    this.engine.wallpaper.scene.a(this.engine.wallpaper.camera);
	    	    	    this.engine.wallpaper.scene.b(this.engine.wallpaper.camera);
	    	    	    this.engine.wallpaper.camera.d();
	                    // Scene and fade updates run only after loaded is set. Before that, frames
	                    // just render the scene as it stands.
	                    if (this.engine.wallpaper.loaded) {
	                        this.engine.wallpaper.updateScene();
	                        this.engine.updateFrame();	                        
	                        if (this.engine.wallpaper.rotateSky){	                        	
	                    	    this.engine.wallpaper.skyNodes[0].c(-0.0002f);	                              	    	    
	                    	    this.engine.wallpaper.skyNode.c(-0.0003f);	                    	    
	                        }
	                    }
	    	    }
	        }
	     }
    }

    /**
     * The camera is rebuilt at the new size on every call, but the scene is created only once and
     * then reused.
     */
    public final void onSurfaceChanged(GL10 gl, int w, int h) {
        if (this.engine.wallpaper.glEnabled){
            if (this.engine.wallpaper.es2Enabled){
            	Log.i("createInfo", "es2 enabled");
            	this.engine.wallpaper.camera = new m(w,h);
            }else{
            	Log.i("createInfo", "es1 enabled");
            	this.engine.wallpaper.camera = new m(gl, w, h);
            }

            if (this.engine.wallpaper.scene == null){
            	Log.d("createInfo", "world Created");
            	this.engine.wallpaper.scene = new bd();
            	this.engine.wallpaper.scene.c();
		        this.engine.wallpaper.light = new ad(this.engine.wallpaper.scene);
		        this.engine.wallpaper.light.a();
		        this.engine.wallpaper.light.a(new at(0,-5000.0f,-500.0f));
			    this.engine.wallpaper.loadResources();
		    }
            	
        
        }
        // These lines run even when glEnabled is false, so a scene must already exist by then.
        // paused is set on every surface change.
        this.engine.wallpaper.scene.a().c();
        this.engine.wallpaper.scene.b();
        this.engine.wallpaper.paused = true;
        com.a.a.a.b.a();
    }

    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
	    i.B = true;
	    i.w = true;
	    i.G = true;	    
    }
}
