package com.yz.live.bytedance.model;

/**
 * A panel button that stands for one composer node; the close button holds ComposerNode(-1).
 */
public class EffectButtonItem extends ButtonItem {
    public ComposerNode node;

    public EffectButtonItem(int icon, int title, ComposerNode node) {
        super(icon, title);
        this.node = node;
    }

    public ComposerNode getNode() {
        return node;
    }
}
