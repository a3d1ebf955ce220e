// Stand-in for ByteDance labcv's RenderManager (com.bytedance.labcv.effectsdk), which Maven Central
// does not serve: the effect engine. It keeps the composer nodes, their intensities, the filter and
// the sticker it is given, but draws no effect: a processed frame comes out as it went in.
package com.bytedance.labcv.effectsdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class RenderManager {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_NOT_INITIALIZED = -1;

    public boolean initialized;
    public String modelDir;
    public String[] composerNodes = new String[0];
    /** Intensity per node path and feature key, as "path:key". */
    public final Map<String, Float> composerNodeIntensities = new HashMap<>();
    public String filterPath = "";
    public float filterIntensity;
    public String stickerPath = "";

    public int init(Context context, String modelDir) {
        this.modelDir = modelDir;
        initialized = true;
        return RESULT_SUCCESS;
    }

    public int setComposerNodes(String[] nodePaths) {
        if (!initialized) {
            return RESULT_NOT_INITIALIZED;
        }
        composerNodes = nodePaths.clone();
        return RESULT_SUCCESS;
    }

    public int updateComposerNodes(String nodePath, String key, float value) {
        if (!initialized) {
            return RESULT_NOT_INITIALIZED;
        }
        composerNodeIntensities.put(nodePath + ":" + key, value);
        return RESULT_SUCCESS;
    }

    public boolean setFilter(String path) {
        filterPath = path;
        return initialized;
    }

    public boolean setFilterIntensity(float intensity) {
        filterIntensity = intensity;
        return initialized;
    }

    public boolean setSticker(String path) {
        stickerPath = path;
        return initialized;
    }

    /**
     * Gives the texture that holds the processed frame: the source texture, as no effect is drawn.
     */
    public int processTexture(int srcTexture, int width, int height, BytedEffectConstants.Rotation rotation, long timestamp) {
        return srcTexture;
    }

    public void release() {
        initialized = false;
    }
}
