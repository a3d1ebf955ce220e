package com.yz.live.bytedance.core.v4.effect;

import android.content.Context;

import com.bytedance.labcv.effectsdk.BytedEffectConstants;
import com.bytedance.labcv.effectsdk.RenderManager;
import com.yz.live.bytedance.model.ComposerNode;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the effect settings it is given (composer nodes and their intensities, filter, sticker)
 * and hands them to the effect engine; recoverStatus hands a newly started engine all of them again.
 * Node names are relative to the composer resources, filter and sticker are full paths.
 */
public class EffectManager {

    public enum EffectType {
        PREVIEW
    }

    public Context context;
    public EffectType effectType;
    public EffectResourceHelper resourceHelper;
    public RenderManager renderManager = new RenderManager();

    public String[] composeNodes = new String[0];
    /**
     * Copies of the nodes given, by node name and key, holding the last intensity.
     */
    public Map<String, ComposerNode> composerNodes = new LinkedHashMap<>();
    public String filter = "";
    public float filterIntensity;
    public String sticker = "";

    public EffectManager(Context context, EffectType effectType) {
        this.context = context;
        this.effectType = effectType;
        resourceHelper = new EffectResourceHelper(context);
    }

    /**
     * Returns the engine's result, 0 when it is ready.
     */
    public int init() {
        return renderManager.init(context, resourceHelper.getModelDir());
    }

    public void recoverStatus() {
        renderManager.setComposerNodes(toPaths(composeNodes));
        for (ComposerNode node : composerNodes.values()) {
            renderManager.updateComposerNodes(resourceHelper.getComposePath() + node.getNode(), node.getKey(), node.getValue());
        }
        renderManager.setFilter(filter);
        renderManager.setFilterIntensity(filterIntensity);
        renderManager.setSticker(sticker);
    }

    public boolean setComposeNodes(String[] nodes) {
        composeNodes = nodes.clone();
        return renderManager.setComposerNodes(toPaths(composeNodes)) == RenderManager.RESULT_SUCCESS;
    }

    /**
     * @param apply false keeps the intensity only, for the next recoverStatus
     */
    public boolean updateComposerNodeIntensity(ComposerNode node, boolean apply) {
        ComposerNode copy = new ComposerNode(node.getId(), node.getNode(), node.getKey());
        copy.setValue(node.getValue());
        composerNodes.put(node.getNode() + ":" + node.getKey(), copy);
        return !apply || renderManager.updateComposerNodes(resourceHelper.getComposePath() + node.getNode(),
                node.getKey(), node.getValue()) == RenderManager.RESULT_SUCCESS;
    }

    public boolean setFilter(String path) {
        filter = path;
        return renderManager.setFilter(path);
    }

    public boolean updateFilterIntensity(float intensity) {
        filterIntensity = intensity;
        return renderManager.setFilterIntensity(intensity);
    }

    public boolean setSticker(String path) {
        sticker = path;
        return renderManager.setSticker(path);
    }

    /**
     * Returns the texture holding the processed frame.
     */
    public int process(int srcTexture, int width, int height, BytedEffectConstants.Rotation rotation, long timestamp) {
        return renderManager.processTexture(srcTexture, width, height, rotation, timestamp);
    }

    public void destroy() {
        renderManager.release();
    }

    private String[] toPaths(String[] nodes) {
        String[] paths = new String[nodes.length];
        for (int i = 0; i < nodes.length; i++) {
            paths[i] = resourceHelper.getComposePath() + nodes[i];
        }
        return paths;
    }
}
