package com.yz.live.bytedance.core.v4;

import android.content.Context;

import com.bytedance.labcv.effectsdk.BytedEffectConstants;
import com.yz.live.bytedance.core.v4.effect.EffectInterface;
import com.yz.live.bytedance.core.v4.effect.EffectManager;
import com.yz.live.bytedance.model.ComposerNode;

/**
 * The effects of one video pipeline: takes the beauty, filter and sticker settings for its
 * EffectManager and runs each frame through the engine while the effects are on. Call from the
 * pipeline's GL thread.
 */
public class EffectHelper {
    public EffectManager effectManager;
    public EffectInterface.OnEffectListener onEffectListener;
    public boolean initialized;
    public boolean effectOn = true;
    public int surfaceWidth;
    public int surfaceHeight;

    public EffectHelper(Context context, EffectManager.EffectType effectType) {
        effectManager = new EffectManager(context, effectType);
    }

    public void setOnEffectListener(EffectInterface.OnEffectListener onEffectListener) {
        this.onEffectListener = onEffectListener;
    }

    /**
     * Starts the engine; the listener hears when it is ready.
     */
    public void init() {
        initialized = effectManager.init() == 0;
        if (initialized && onEffectListener != null) {
            onEffectListener.onEffectInitialized();
        }
    }

    /**
     * Gives the engine every setting kept so far.
     */
    public void recoverStatus() {
        effectManager.recoverStatus();
    }

    public void destroy() {
        effectManager.destroy();
        initialized = false;
    }

    public void onSurfaceChanged(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    public void setEffectOn(boolean effectOn) {
        this.effectOn = effectOn;
    }

    public void setComposeNodes(String[] nodes) {
        effectManager.setComposeNodes(nodes);
    }

    /**
     * @param update false keeps the node's intensity for the next recoverStatus without applying it
     */
    public void updateComposeNode(ComposerNode node, boolean update) {
        effectManager.updateComposerNodeIntensity(node, update);
    }

    public void setFilter(String path) {
        effectManager.setFilter(path);
    }

    public void updateFilterIntensity(float intensity) {
        effectManager.updateFilterIntensity(intensity);
    }

    public void setSticker(String path) {
        effectManager.setSticker(path);
    }

    /**
     * Returns the texture to draw: the engine's output, or the source texture while the effects are
     * off or the engine is not started.
     */
    public int processTexture(int srcTexture, BytedEffectConstants.TextureFormat format, int width, int height,
                              int cameraRotation, boolean frontCamera, BytedEffectConstants.Rotation sensorRotation,
                              long timestamp) {
        if (!effectOn || !initialized) {
            return srcTexture;
        }
        return effectManager.process(srcTexture, width, height, sensorRotation, timestamp);
    }

    /**
     * Drawing the texture onto the current surface is the renderer's work, which is not rebuilt here.
     */
    public void drawFrame(int texture, BytedEffectConstants.TextureFormat format, int width, int height,
                          int rotation, boolean flipHorizontal, boolean flipVertical) {
    }
}
