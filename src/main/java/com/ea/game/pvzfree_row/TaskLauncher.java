/*
 * Hands tasks to the GL view's queueEvent, which returns at once and runs them later on the render
 * thread in the order given.
 */
package com.ea.game.pvzfree_row;

import android.opengl.GLSurfaceView;
import android.os.Handler;

/**
 * Runs work for native on the GL view's render thread.
 */
public class TaskLauncher {

    private final Handler mHandler;
    private final GLSurfaceView mGLView;

    public TaskLauncher(Handler handler, GLSurfaceView glView) {
        mHandler = handler;
        mGLView = glView;
    }

    public void runInGLThread(Runnable task) {
        mGLView.queueEvent(task);
    }
}
