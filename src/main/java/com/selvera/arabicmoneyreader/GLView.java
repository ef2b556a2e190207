/*
 * Feeds GLSurfaceView's renderer callbacks into one HelloAR: surface creation sets it up, size
 * changes are stored, each frame renders at that size and the display's rotation, and pause and
 * resume stop and start it. The frame and surface callbacks run on the GL thread, while onPause
 * and onResume come from the activity.
 */
package com.selvera.arabicmoneyreader;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The camera view: a GLES 2.0 surface whose renderer drives HelloAR on the GL thread. context must
 * be the MainActivity, which HelloAR calls back.
 */
public class GLView extends GLSurfaceView implements GLSurfaceView.Renderer {

    /**
     * Made in the constructor before setRenderer starts the GL thread, so every callback finds it
     * set.
     */
    final HelloAR helloAR;
    /**
     * Stays true for the view's life, so a recreated surface never reopens the camera.
     */
    private boolean initialized = false;
    /**
     * Zero until the first onSurfaceChanged; onDrawFrame passes them as they stand.
     */
    private int width, height;

    public GLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        helloAR = new HelloAR(context);
        // Starts the GL thread, which then calls the three renderer methods below.
        setRenderer(this);
    }

    /**
     * The first surface opens the camera and starts recognition; a later one only rebuilds the
     * renderers for the new GL context.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (initialized) {
            helloAR.recreate_context();
            return;
        }
        initialized = true;
        if (helloAR.initialize()) {
            helloAR.start();
        } else {
            ((MainActivity) getContext()).announce("Camera not available", "الكاميرا غير متاحة");
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Rotation constants run from 0 to 3, so ROTATION_90 (1) gives 90 degrees and ROTATION_270 (3)
     * gives 270.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        // HelloAR takes the screen rotation in degrees.
        helloAR.render(width, height, getDisplay().getRotation() * 90);
    }

    @Override
    public void onResume() {
        // The GL thread resumes before HelloAR starts, and on pause HelloAR stops before the GL
        // thread pauses.
        super.onResume();
        helloAR.start();
    }

    @Override
    public void onPause() {
        helloAR.stop();
        super.onPause();
    }
}
