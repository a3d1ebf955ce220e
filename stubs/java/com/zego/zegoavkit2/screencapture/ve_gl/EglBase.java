// Stand-in for the Zego AVKit's EglBase (com.zego.zegoavkit2.screencapture.ve_gl), which Maven
// Central does not serve: an EGL display, config and context with at most one surface (a window
// surface or a 1x1 pbuffer), made through EGL14.
package com.zego.zegoavkit2.screencapture.ve_gl;

import android.view.Surface;

public abstract class EglBase {
    /** The context another EglBase shares. */
    public interface Context {
    }

    public static final int[] CONFIG_PIXEL_BUFFER = {
            android.opengl.EGL14.EGL_RED_SIZE, 8, android.opengl.EGL14.EGL_GREEN_SIZE, 8,
            android.opengl.EGL14.EGL_BLUE_SIZE, 8, android.opengl.EGL14.EGL_RENDERABLE_TYPE,
            android.opengl.EGL14.EGL_OPENGL_ES2_BIT, android.opengl.EGL14.EGL_SURFACE_TYPE,
            android.opengl.EGL14.EGL_PBUFFER_BIT, android.opengl.EGL14.EGL_NONE};
    /** EGL_RECORDABLE_ANDROID, so that the surface can feed an encoder. */
    public static final int[] CONFIG_RECORDABLE = {
            android.opengl.EGL14.EGL_RED_SIZE, 8, android.opengl.EGL14.EGL_GREEN_SIZE, 8,
            android.opengl.EGL14.EGL_BLUE_SIZE, 8, android.opengl.EGL14.EGL_RENDERABLE_TYPE,
            android.opengl.EGL14.EGL_OPENGL_ES2_BIT, 0x3142, 1, android.opengl.EGL14.EGL_NONE};

    public static EglBase create(Context sharedContext, int[] configAttributes) {
        return new EglBase14((EglBase14.Context) sharedContext, configAttributes);
    }

    public abstract void createSurface(Surface surface);

    public abstract void createDummyPbufferSurface();

    public abstract Context getEglBaseContext();

    public abstract boolean hasSurface();

    public abstract void releaseSurface();

    public abstract void release();

    public abstract void makeCurrent();

    public abstract void detachCurrent();

    public abstract void swapBuffers();
}
