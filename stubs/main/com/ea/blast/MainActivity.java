// Stand-in for the engine's base activity: a frame layout holding a GL view whose renderer only
// clears the frame. The engine's renderer is not rebuilt.
package com.ea.blast;

import android.app.Activity;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MainActivity extends Activity {

    public static MainActivity instance;
    protected GLSurfaceView mGLView;
    protected FrameLayout mFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        mGLView = new GLSurfaceView(this);
        mGLView.setRenderer(new GLSurfaceView.Renderer() {
            public void onSurfaceCreated(GL10 gl, EGLConfig config) { }
            public void onSurfaceChanged(GL10 gl, int width, int height) { }
            public void onDrawFrame(GL10 gl) { GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT); }
        });
        mFrameLayout = new FrameLayout(this);
        mFrameLayout.addView(mGLView);
        setContentView(mFrameLayout);
        Log.d("MainActivity", "onCreate: GL view in frame layout shown");
    }
}
