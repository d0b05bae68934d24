/*
 * Connects the GL surface to the native engine. The renderer passes surface creation (with
 * GameActivity.MY_RES_PATH), size changes and each frame to static native methods, and key, touch,
 * buy-result and download-progress calls go the same way. The static myActivity field is what
 * mySendMessage uses, so the activity of the most recently constructed view receives every engine
 * message, and a message raised before any GameView exists finds it null. Renderer callbacks run
 * on the GL thread, while input and the two my* methods run on whichever thread calls them.
 */
package com.android.metalforceZYXXX;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;

// The view that carries the native engine: frames, keys, touches, buy results and
// download progress go to the engine, and the engine raises GameActivity's messages
// through mySendMessage.
public class GameView extends GLSurfaceView {

    /**
     * Static so that the static mySendMessage can reach it; each constructor call replaces the
     * previous activity.
     */
    private static GameActivity myActivity;

    public GameView(GameActivity activity) {
        super(activity);
        myActivity = activity;

        setRenderer(new GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                // GLSurfaceView calls this again whenever the GL context is recreated, so the
                // engine can be initialised more than once over the view's life.
                nativeInit(GameActivity.MY_RES_PATH);
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                nativeResize(width, height);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                nativeRender();
            }
        });
    }

    // Called by the engine, after it has set GameActivity's public static fields
    public static void mySendMessage(int what) {
        // Only queues the code and returns at once, so the message is handled later on the
        // handler's thread, not inside the native call that raised it.
        myActivity.mHandler.sendEmptyMessage(what);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The engine's answer decides whether the key counts as handled; false lets Android apply
        // its default handling to the key.
        return nativeKeyDown(keyCode);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return nativeKeyUp(keyCode);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        nativeTouch(event.getAction(), event.getX(), event.getY());
        // Always consumes the event, so every later event of the same gesture keeps coming to this
        // view.
        return true;
    }

    public void myBuyResult(int result) {
        nativeBuyResult(result);
    }

    public void myDataRateAndUnZipFlag(int rate, int unZipEnd) {
        nativeDataRateAndUnZipFlag(rate, unZipEnd);
    }

    private static native void nativeInit(String resPath);
    private static native void nativeResize(int width, int height);
    private static native void nativeRender();
    private static native boolean nativeKeyDown(int keyCode);
    private static native boolean nativeKeyUp(int keyCode);
    private static native void nativeTouch(int action, float x, float y);
    private static native void nativeBuyResult(int result);
    private static native void nativeDataRateAndUnZipFlag(int rate, int unZipEnd);
}
