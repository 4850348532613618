/*
 * Runs one live wallpaper instance and keeps its settings and per-frame state on the shared
 * wallpaper object. onCreate loads preferences and reads the heap limit. Outside preview it also
 * builds a GLRenderView with a GLES 2 or GLES 1 context, the latter using a 16-bit depth chooser.
 * onSharedPreferenceChanged turns the two stored settings into the rotateSky, fadeBackEnabled and
 * stayFadedBack flags, and the renderer calls updateFrame on each drawn frame to cycle the model's
 * fade by those flags. onVisibilityChanged sets renderScene, which picks between drawing the scene
 * and a plain clear, and in preview paints a static text page with a Canvas. Gesture callbacks
 * pass through a GestureDetector and recognise swipes without acting on them.
 */
package com.quasanor.aria_n;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.Toast;

public final class WallpaperEngine extends WallpaperService.Engine implements SharedPreferences.OnSharedPreferenceChangeListener, GestureDetector.OnGestureListener {
    /**
     * Current fade value handed to every body node. It rises while fadingBack is false and falls
     * while it is true, and during the hold phases it can leave the 0 to 1 range.
     */
    public float fadeProgress = 0.0f;
    final WallpaperMain wallpaper;
    /**
     * Counts frames spent above 1.0 in the forward phase. It is reset to 0 on every backward
     * frame.
     */
    public int holdFrames = 0;
    public float screenWidth;
    /**
     * Counts frames spent below 0.0 in the backward phase. It is reset to 0 on every forward
     * frame.
     */
    public int dimFrames = 0;
    /**
     * Direction of the fade cycle. false means fadeProgress grows each frame, and true means it
     * shrinks.
     */
    public boolean fadingBack = false;
    /**
     * Set from the screen size in the preview painter, as 50, 120 or 420.
     */
    int textOffset;
    /**
     * Stays null in preview and whenever glEnabled is false, which is why onDestroy checks it.
     */
    private GLRenderView glView;
    
    public WallpaperEngine(WallpaperMain wallpaper){
        // The engine is an inner class of the wallpaper service, so this qualified super call
        // binds it to the given service instance as its enclosing object.
        wallpaper.super();
        this.wallpaper = wallpaper;
    }

    /**
     * Runs only after loaded is set. Each call moves fadeProgress 0.02 toward the
     * current target. From 0 it passes 1.0 on about the 51st call (51 × 0.02 = 1.02).
     */
    public final void updateFrame(){
        if (this.wallpaper.loaded){
        	
            // These eight calls repeat every frame, each node paired with its own idle field
            // (hair2Node takes hairIdle2), before the fade value is applied at the end.
            this.wallpaper.bodyNode.a(this.wallpaper.bodyIdle);
            this.wallpaper.topNode.a(this.wallpaper.topIdle);
            this.wallpaper.eyeNode.a(this.wallpaper.eyesIdle);
            this.wallpaper.skirtNode.a(this.wallpaper.skirtIdle);
            this.wallpaper.glovesNode.a(this.wallpaper.glovesIdle);
            this.wallpaper.hairNode.a(this.wallpaper.hairIdle);
            this.wallpaper.hair2Node.a(this.wallpaper.hairIdle2);
            this.wallpaper.bootNode.a(this.wallpaper.bootIdle);
            if (!this.fadingBack){
                // 0.02 is a double literal, so the sum is computed in double and narrowed back to
                // float. The rounding is why the crossing of 1.0 is only about call 51.
                this.fadeProgress = (float)(this.fadeProgress+0.02);
                this.dimFrames = 0;
                if (this.fadeProgress>1.0f){
                    // While no reversal happens, both holdFrames and fadeProgress keep rising each
                    // frame with no cap.
                    this.holdFrames = this.holdFrames+1;
                    // Reverses after more than 350 frames above 1.0, but only when fadeBackEnabled
                    // is set. With game setting 2 it never reverses.
                    if ((this.holdFrames>350) && (this.wallpaper.fadeBackEnabled)){
                    	// Snaps back to exactly 1.0 because fadeProgress kept climbing during the
                    	// hold. On the 351st held frame it is about 8.02 (1.02 + 350 × 0.02).
                    	this.fadeProgress  = 1.0f;
	                    this.fadingBack = true;
	                }
                }  
            }else{
                // Mirrors the forward phase. From 1.0 the value first drops below zero on call 51,
                // at about -0.02.
                this.fadeProgress = (float)(this.fadeProgress-0.02);
                this.holdFrames = 0;
                if (this.fadeProgress<0.0f){
                	this.dimFrames = this.dimFrames+1;
                	// Turns forward again only when stayFadedBack is off. With game setting 3 it
                	// fades back once and then stays in this phase.
                	if ((this.dimFrames>350) && (!this.wallpaper.stayFadedBack)){
                		// By the 351st frame below zero the value is about -7.02 (-0.02 - 350 ×
                		// 0.02), so it is reset to exactly 0.0 before the direction flips.
                		this.fadeProgress  = 0.0f;
	                    this.fadingBack = false;
                	}
                }
            }
        	// All eight nodes get the same value, including the out-of-range values reached during
        	// the hold phases.
        	this.wallpaper.bodyNode.b(this.fadeProgress);
        	this.wallpaper.topNode.b(this.fadeProgress);
        	this.wallpaper.eyeNode.b(this.fadeProgress);
        	this.wallpaper.skirtNode.b(this.fadeProgress);
        	this.wallpaper.glovesNode.b(this.fadeProgress);
        	this.wallpaper.bootNode.b(this.fadeProgress);
        	this.wallpaper.hairNode.b(this.fadeProgress);
        	this.wallpaper.hair2Node.b(this.fadeProgress);
        }
    }
    
    public final void onCreate(SurfaceHolder surfaceHolder){
    	Log.i("createInfo", "I Create");
        // The base engine must be created before the surface holder and preview state are used
        // below.
        super.onCreate(surfaceHolder);
        this.wallpaper.preferences = this.wallpaper.getSharedPreferences("settings", Context.MODE_PRIVATE);
        this.wallpaper.preferences.registerOnSharedPreferenceChangeListener(this);
        // Registering first and then calling the listener by hand loads all flags once at startup.
        // The listener ignores the key, so null is accepted.
        onSharedPreferenceChanged(this.wallpaper.preferences, null);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager)this.wallpaper.getSystemService(Context.ACTIVITY_SERVICE);
        am.getMemoryInfo(info);
        DisplayMetrics metrics = this.wallpaper.getResources().getDisplayMetrics();
        // Width in pixels. The preview page picks its text sizes and layout band from it, with
        // thresholds at 380, 400 and 480.
        this.screenWidth = metrics.widthPixels;
        // The heap limit in MB. onDrawFrame draws nothing unless it is above 30.
        this.wallpaper.memoryClass = am.getMemoryClass();
        if (this.wallpaper.memoryClass < 30){
        	 Toast.makeText(this.wallpaper, "Your Phone has a Heap Limit of " + this.wallpaper.memoryClass + " You must have atleast 32 for this wallpaper to load...", Toast.LENGTH_LONG).show();
        }
        // A preview opened while a scene already exists gets glEnabled false. No second GL view
        // is built then, and onSurfaceChanged leaves the scene alone.
        if ((this.wallpaper.scene != null ) && (isPreview())){
        	Log.d("createInfo", "worldExsists trying to destroy");
        	this.wallpaper.glEnabled = false;
        }else{
        	this.wallpaper.glEnabled = true;
        }
        // A preview never gets a GL view, so it shows only the Canvas page drawn in
        // onVisibilityChanged.
        if (this.wallpaper.glEnabled && !isPreview()) {
            ConfigurationInfo deviceInfo = am.getDeviceConfigurationInfo();
            // reqGlEsVersion keeps the major version in the upper 16 bits, so 131072 (0x20000)
            // means GLES 2.0 or newer. es2Enabled records the choice so onSurfaceChanged can pick the
            // matching camera constructor.
            boolean es2 = deviceInfo.reqGlEsVersion >= 131072;
            // Passing this engine makes the view's getHolder return the engine's surface holder,
            // so rendering goes to the wallpaper surface.
            this.glView = new GLRenderView(this, this.wallpaper);
            if (es2){
                this.glView.setEGLContextClientVersion(2);
                this.wallpaper.es2Enabled = true;
            }else {
                this.glView.setEGLContextClientVersion(1);
                this.wallpaper.es2Enabled = false;
                // Only the GLES 1 path installs the 16-bit depth chooser. The GLES 2 path keeps
                // GLSurfaceView's default chooser.
                this.glView.setEGLConfigChooser(new DepthConfigChooser(this));
            }
            // GLSurfaceView requires the context version and config chooser to be set before
            // setRenderer, which starts the GL thread. Moving those calls after this line would
            // make them fail.
            this.glView.setRenderer(this.glView);
            // The detector exists only in this branch, and onTouchEvent uses it only after loaded
            // is set.
            this.wallpaper.gestureDetector = new GestureDetector(this.wallpaper, this);
        }
    }
    
    public final void onDestroy(){
        super.onDestroy();
        // Unregistering stops preference edits from reaching an engine that is already destroyed.
        this.wallpaper.preferences.unregisterOnSharedPreferenceChangeListener(this);
        // Ends the GL thread tied to this engine's surface.
        if (this.glView != null) this.glView.onDestroy();
    }
    
    public final boolean onDown(MotionEvent e) {
        return false;
    }
    
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Swipes need over 120 pixels of travel and over 200 pixels per second along the same
        // axis. Horizontal is tested first, so a diagonal counts as left or right. For example, a
        // move from x=400 to x=250 at -300 px/s matches the left branch.
        if ( (e1.getX() - e2.getX() > 120) && (Math.abs(velocityX) > 200) ) {
            // SWIPE LEFT
        } else  if(e2.getX() - e1.getX() > 120&& Math.abs(velocityX) > 200) {
            // SWIPE RIGHT
        } else  if(e1.getY() - e2.getY() > 120 && Math.abs(velocityY) > 200) {
            // SWIPE UP
        } else  if(e2.getY() - e1.getY() > 120 && Math.abs(velocityY) > 200) {
            // SWIPE DOWN
        }
        return false;
    }
    
    public final void onLongPress(MotionEvent e) {
        // LONG PRESS
        // NOT USED IN WALLPAPER
    }
    
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // SCROLL
        // This will happen during a swipe.
        return false;
    }
    
    /**
     * Both settings are re-read on every call whatever key changed, so any edit re-applies all
     * flags.
     */
    public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        String colorSetting = preferences.getString("color_settings", "normal");
        String gameSetting =  preferences.getString("game_settings", "disable");

            // Only results 1 and 2 change rotateSky. Any other value, including 0 when nothing
            // matches, keeps the previous flag. rotateSky gates the sky rotation in onDrawFrame.
            int colorMode = this.wallpaper.getResources().getIdentifier(colorSetting, this.wallpaper.getPackageName(), null);
            
        // Value 1 turns sky rotation on and value 2 turns it off.
        if (colorMode == 1){
                 this.wallpaper.rotateSky = true;
            }
        if (colorMode == 2){
        	 	 this.wallpaper.rotateSky = false;
            }      
        
           
        int gameMode = this.wallpaper.getResources().getIdentifier(gameSetting, this.wallpaper.getPackageName(), null);
        
        	// Mapping: 1 fades out and back in forever, 2 fades in and holds, and 3 fades back
        	// once and then stays faded. Any other value keeps the previous flags.
        	if (gameMode == 1){
                this.wallpaper.fadeBackEnabled = true;
                this.wallpaper.stayFadedBack = false;
        	}
        	if (gameMode == 2){
            	this.wallpaper.fadeBackEnabled = false;
            	this.wallpaper.stayFadedBack = false;
        	}
            if (gameMode == 3){
            	this.wallpaper.fadeBackEnabled = true;
            	this.wallpaper.stayFadedBack = true;
            }              
    }
    
    public final void onShowPress(MotionEvent e) {
        // SHOW PRESS
        // User pressed, but has not released.  Didn't move far enough for a scroll to happen.
    }
    
    public final boolean onSingleTapUp(MotionEvent e) {
        // SINGLE TAP UP not used.
        return false;
    }
    
    public final void onTouchEvent(MotionEvent motionEvent){
        // Touches are ignored until the scene has loaded. The switch cases take no action.
        if (this.wallpaper.loaded){
                this.wallpaper.gestureDetector.onTouchEvent(motionEvent);
                switch (motionEvent.getAction()){
                    case(MotionEvent.ACTION_DOWN):break;
                    case(MotionEvent.ACTION_MOVE):break;
                    case(MotionEvent.ACTION_UP):break;
                }
        }
    }
    
    /**
     * In preview this paints one static page with a Canvas. As the wallpaper, renderScene true lets
     * onDrawFrame render the scene. When hidden, renderScene false reduces drawing to a clear.
     */
    public final void onVisibilityChanged(boolean visible){
        super.onVisibilityChanged(visible);
        if (visible){
        	Log.d("createInfo", "visible");
            if (isPreview()){
                Bitmap loadedBitmap = null;
				if (this.wallpaper.memoryClass > 24){
					loadedBitmap = BitmapFactory.decodeResource(this.wallpaper.getResources(), R.raw.pbg);
				}
                
                if (this.wallpaper.memoryClass <= 24){
                	loadedBitmap = BitmapFactory.decodeResource(this.wallpaper.getResources(), R.raw.pbg);
                }
                
                // In preview this is the engine's own surface, since no GL view was built for it.
                SurfaceHolder surfaceHolder = getSurfaceHolder();
                Paint fontPaintHead = new Paint();
                fontPaintHead.setStyle(Paint.Style.FILL);
                fontPaintHead.setColor(0xFFFF00FF);
                fontPaintHead.setAntiAlias(true);
                fontPaintHead.setTextAlign(Paint.Align.CENTER);
                Paint fontPaintText = new Paint();
                fontPaintText.setStyle(Paint.Style.FILL);
                fontPaintText.setAntiAlias(true);
                fontPaintText.setColor(0xFFFFFFFF);
                fontPaintText.setTextAlign(Paint.Align.CENTER);
                // Later checks override earlier ones. For example, at width 720 and height 380 the
                // sizes go 20/12, then 40/25, then end at 60/40 with textOffset 420. At width 320
                // and height 600 none match, and Paint's default size stays.
                if (surfaceHolder.getSurfaceFrame().height()<400){
                	fontPaintHead.setTextSize(20f);
                    fontPaintText.setTextSize(12f);
                    this.textOffset = 50;
                }
                if (this.screenWidth>400){
                    fontPaintHead.setTextSize(40f);
                    fontPaintText.setTextSize(25f);
                    this.textOffset = 120;
                }
                if (this.screenWidth>480){
                    fontPaintHead.setTextSize(60f);
                    fontPaintText.setTextSize(40f);
                    this.textOffset = 420;
                }
                Canvas canvas = null;
                try {
                    // lockCanvas can return null when the surface is not ready. In that case
                    // nothing is drawn and nothing needs unlocking.
                    canvas = surfaceHolder.lockCanvas();
                    if (canvas != null){
                    	// The bitmap is drawn once at its natural size at the top left and again
                    	// scaled to fill the whole surface frame.
                    	canvas.drawBitmap(loadedBitmap, 0, 0, null);
                    	canvas.drawBitmap(loadedBitmap, null, surfaceHolder.getSurfaceFrame(), fontPaintHead);
                    	// The three width bands (>480, 380 to 480, <380) do not overlap, so
                    	// exactly one text block is drawn. Each y position is an offset from the
                    	// frame's top.
                    	if (this.screenWidth > 480){
                    		canvas.drawText("Anime Girl Aria 3D", surfaceHolder.getSurfaceFrame().centerX(), surfaceHolder.getSurfaceFrame().top+100, fontPaintHead);
                    		
                    		canvas.drawText("Thank you for Downloading",surfaceHolder.getSurfaceFrame().centerX(), surfaceHolder.getSurfaceFrame().top+160, fontPaintText);
                    		
                    		canvas.drawText("Aria3D", surfaceHolder.getSurfaceFrame().centerX(), surfaceHolder.getSurfaceFrame().top+210, fontPaintText);
                    		
                    		canvas.drawText("Premium Version Coming Soon!", surfaceHolder.getSurfaceFrame().centerX(), surfaceHolder.getSurfaceFrame().top+260, fontPaintText);
                    		
                    		canvas.drawText("Please Check out my other applications", surfaceHolder.getSurfaceFrame().centerX(), surfaceHolder.getSurfaceFrame().top+310, fontPaintText);
                    		
                    		canvas.drawText("", surfaceHolder.getSurfaceFrame().centerX(), surfaceHolder.getSurfaceFrame().top+360, fontPaintText);
                    		
                    		canvas.drawText("", surfaceHolder.getSurfaceFrame().centerX(), surfaceHolder.getSurfaceFrame().top+410, fontPaintText);                    	                    		                    	
                    		
                    		canvas.drawText("©" + " Sample Labs all rights reserved.", surfaceHolder.getSurfaceFrame().centerX(), surfaceHolder.getSurfaceFrame().top+500, fontPaintText);
                    	}
                    	
                    	if ((this.screenWidth <= 480) && (this.screenWidth >= 380)){
                    		canvas.drawText("Aria3D", surfaceHolder.getSurfaceFrame().centerX(), surfaceHolder.getSurfaceFrame().top+80, fontPaintHead);
                    		                    		
                    		canvas.drawText("Thank you for Downloading",surfaceHolder.getSurfaceFrame().centerX(), surfaceHolder.getSurfaceFrame().top+160, fontPaintText);
                    		
                    		canvas.drawText("Aria3D", surfaceHolder.getSurfaceFrame().centerX(), surfaceHolder.getSurfaceFrame().top+210, fontPaintText);
                    		
                    		canvas.drawText("Premium Version Coming Soon", surfaceHolder.getSurfaceFrame().centerX(), surfaceHolder.getSurfaceFrame().top+260, fontPaintText);
                    		
                    		canvas.drawText("", surfaceHolder.getSurfaceFrame().centerX(), surfaceHolder.getSurfaceFrame().top+310, fontPaintText);
                    		
                    		canvas.drawText("swipe up, down left or right", surfaceHolder.getSurfaceFrame().centerX(), surfaceHolder.getSurfaceFrame().top+360, fontPaintText);
                    		                    		
                    		canvas.drawText("", surfaceHolder.getSurfaceFrame().centerX(), surfaceHolder.getSurfaceFrame().top+410, fontPaintText);
                    		
                    		canvas.drawText("©" + " Sample Labs all rights reserved.", surfaceHolder.getSurfaceFrame().centerX(), surfaceHolder.getSurfaceFrame().top+500, fontPaintText);

                    	}
                    	
                    	if (this.screenWidth < 380){
                    		canvas.drawText("Aria3D", surfaceHolder.getSurfaceFrame().centerX(), surfaceHolder.getSurfaceFrame().top+60, fontPaintHead);
                    		
                    		canvas.drawText("Thank you for Downloading",surfaceHolder.getSurfaceFrame().centerX(), surfaceHolder.getSurfaceFrame().top+90, fontPaintText);
                    		
                    		canvas.drawText("Aria3D", surfaceHolder.getSurfaceFrame().centerX(), surfaceHolder.getSurfaceFrame().top+120, fontPaintText);
                    		
                    		canvas.drawText("Premium Version Coming Soon", surfaceHolder.getSurfaceFrame().centerX(), surfaceHolder.getSurfaceFrame().top+150, fontPaintText);
                    		
                    		canvas.drawText("", surfaceHolder.getSurfaceFrame().centerX(), surfaceHolder.getSurfaceFrame().top+180, fontPaintText);
                    		
                    		canvas.drawText("swipe up, down left or right", surfaceHolder.getSurfaceFrame().centerX(), surfaceHolder.getSurfaceFrame().top+210, fontPaintText);
                    		                    		
                    		canvas.drawText("", surfaceHolder.getSurfaceFrame().centerX(), surfaceHolder.getSurfaceFrame().top+240, fontPaintText);
                    		
                    		canvas.drawText("©" + " Sample Labs all rights reserved.", surfaceHolder.getSurfaceFrame().centerX(), surfaceHolder.getSurfaceFrame().top+280, fontPaintText);

                    	}
                    }
                }finally {
                    // Posting only a canvas that was actually locked keeps the surface's lock and
                    // unlock calls paired even if drawing throws.
                    if (canvas != null) {
                        surfaceHolder.unlockCanvasAndPost(canvas);
                    }
                }
                // renderScene lives on the wallpaper object rather than on this engine, so after a
                // camera exists, a preview turns scene drawing into a plain clear for the GL
                // renderer as well.
                if (this.wallpaper.camera != null){
                	this.wallpaper.renderScene = false;
                }
            }else{
            	// Only a visible, non-preview engine turns scene rendering on.
            	this.wallpaper.renderScene = true;
            }
            if (!isPreview()) {
                // Shown on each visible event until loading completes, so repeated toggles can
                // show it more than once.
                if (!this.wallpaper.loaded) Toast.makeText(this.wallpaper, "Loading Wallpaper...", Toast.LENGTH_LONG).show();
            }
        }else{
        	Log.d("createInfo", "invisible");
        	// While hidden, onDrawFrame only clears with clearColor, if a camera exists.
        	this.wallpaper.renderScene = false;
        }
    }
 }
