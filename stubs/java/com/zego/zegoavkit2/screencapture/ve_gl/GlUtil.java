// Stand-in for the Zego AVKit's GlUtil (com.zego.zegoavkit2.screencapture.ve_gl), which Maven
// Central does not serve: makes a texture with linear filtering and edge clamping.
package com.zego.zegoavkit2.screencapture.ve_gl;

import android.opengl.GLES20;

public final class GlUtil {
    private GlUtil() {
    }

    public static int generateTexture(int target) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(target, textures[0]);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return textures[0];
    }
}
