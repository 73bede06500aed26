/*
 * Hosts a game loop on a SurfaceView. A background thread calls updateAndDraw about every
 * frameInterval milliseconds, and each call ticks the current scene, updates every registered
 * scene and paints the current scene onto a locked surface canvas. setScene and switchScene
 * register a scene, make it current and fire its enter callback before the previous scene's leave
 * callback. resume starts the loop, pause stops it and waits for it to end, and surfaceDestroyed
 * calls pause. Touches on this view go to the current scene.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import engine.Scene;
import app.ui.util.Logger;
import app.ui.util.ScreenMetrics;

import java.util.Vector;

public class GameSurfaceView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener {
    public final SurfaceHolder holder;
    public RenderThread renderThread;
    /**
     * Every scene ever switched to; switchScene only adds to it, so updateScenes keeps updating
     * scenes that are no longer current.
     */
    public final Vector<Scene> scenes;
    /**
     * Target frame length in milliseconds. It is static, so all instances share it; switchScene
     * resets it to 30.
     */
    public static int frameInterval = 30;
    public Scene currentScene;
    public Paint paint;
    public Canvas canvas;
    /**
     * Read once in the constructor; drawScene uses a hardware canvas only when this is true and
     * the device runs API 26 or later.
     */
    public boolean useHardwareCanvas;

    public GameSurfaceView(Context context) {
        super(context);
        holder = this.getHolder();
        holder.setFormat(1);
        holder.addCallback(this);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);

        //添加触摸监听
        this.setOnTouchListener(this);

        scenes = new Vector<Scene>(4);
        paint = new Paint();
        paint.setAntiAlias(true);
        canvas = new Canvas();
        // Reads key "22" from the "setting" preferences, which defaults to true when unset.
        useHardwareCanvas = GameActivity.GAME_ACT.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("22", true);
    }
    class RenderThread extends Thread{
        public boolean stopRequested=false;
        public RenderThread(){
            super("SurfaceThread");
        }
        /**
         * Sets the stop flag and blocks until run returns, so the frame in progress finishes
         * before the caller continues. It must not be called from the render thread, because a
         * thread that joins itself never returns.
         */
        public void shutdown(){
            stopRequested=true;
            try {
                this.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        @Override
        public void run() {
            Logger.log("Mars", "surfaceChanged");
            // Fixed-rate loop: a frame that takes 12 ms with frameInterval 30 sleeps the remaining
            // 18 ms, while one that takes 40 ms starts the next frame at once, with no catch-up.
            while(!stopRequested){
                long timeCost=SystemClock.uptimeMillis();
                runFrame(GameSurfaceView.this);
                timeCost=SystemClock.uptimeMillis()-timeCost;
                long remain=frameInterval-timeCost;
                if(remain>0){
                    try {
                        Thread.sleep(remain);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    public static void runFrame(GameSurfaceView nativeSurfaceView){
        nativeSurfaceView.updateAndDraw();
    }
    public void updateScenes() {
        int size = scenes.size();
        for (int i = 0; i < size; i++)
            scenes.get(i).update();
    }
    public void setScene(Scene scene) {
        switchScene(scene);
    }

    /**
     * Does nothing until a scene is set. Each frame ticks the current scene, then updates every
     * registered scene including the current one, then draws.
     */
    public final void updateAndDraw(){
        if(this.currentScene == null)
            return;
        this.currentScene.tick();
        this.updateScenes();
        drawScene();
    }
    /**
     * Synchronized on the view. The new scene becomes current and gets onEnter before the previous
     * one gets onLeave, with a 200 ms pause in between, so the two briefly overlap. Switching to
     * the scene that is already current only repeats onEnter.
     */
    public synchronized void switchScene(final Scene scene){
        if(scene == null)
            return;
        if(currentScene != scene){
            if(scenes.contains(scene)==false)
                scenes.add(scene);
            frameInterval = 30;//还原为正常的时间间隔
            Scene lastCurrScene = currentScene;
            currentScene = scene;
            currentScene.onEnter();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
            if(lastCurrScene != null)
                lastCurrScene.onLeave();
        }else{
            currentScene.onEnter();
        }
    }
    /**
     * Skips the frame when the surface cannot be locked and the lock returns null. Each frame is
     * clipped to the screen size plus its extra margins and filled black so nothing from the
     * previous frame remains. The current scene then draws and the frame is posted.
     */
    public final void drawScene(){
        Canvas canvas=null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && useHardwareCanvas) {
            canvas=holder.lockHardwareCanvas();
        } else {
            canvas=holder.lockCanvas();
        }
        if(canvas != null){
            canvas.clipRect((0),
                    0,
                    (ScreenMetrics.width + ScreenMetrics.extraWidth), ScreenMetrics.height + ScreenMetrics.extraHeight);
            canvas.drawColor(0xFF000000);// 每次都把画布刷成黑色
            this.currentScene.draw(canvas, paint);
            holder.unlockCanvasAndPost(canvas);
        }
    }
    /**
     * Stops and joins the render thread before notifying the scene, so onPause runs only after the
     * last frame has finished.
     */
    public void pause() {
        if(renderThread!=null){
            renderThread.shutdown();
            renderThread=null;
        }
        if (this.currentScene != null)
            this.currentScene.onPause();
    }
    /**
     * Starts a new render thread only if none exists, so repeated calls do not create two loops.
     * The loop is started only here, not by surfaceCreated.
     */
    public void resume() {
        if(renderThread==null){
            renderThread=new RenderThread();
            renderThread.start();
        }
        if (this.currentScene != null)
            this.currentScene.onResume();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Logger.log("Mars", "surfaceChanged");

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
            Logger.log("Mars", "surfaceCreated");

    }

    /**
     * Stopping the loop here keeps the thread from locking a surface that is going away.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
            Logger.log("Mars", "surfaceDestroyed");
       pause();
    }

    public Scene getCurrScene() {
        return this.currentScene;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only touches on this view are forwarded, and a scene must already be current when one
        // arrives.
        if(v == this)
            return this.currentScene.onTouchEvent(event);
        return false;
    }
}
