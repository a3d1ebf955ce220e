package com.yz.live.bytedance.model;

import android.util.SparseIntArray;

/**
 * What the beauty and sticker dialogs leave behind, saved under "key_effect_backup": the selected
 * item per panel, the selected key, the filter with its intensity and the sticker.
 */
public class EffectBackup {
    public boolean hasBackup;
    public SparseIntArray selectedIndexes = new SparseIntArray();
    public int selectedKey = -1;
    public String filterPath;
    public Float filterIntensity;
    public String sticker;

    public void update(SparseIntArray selectedIndexes, float filterIntensity, int selectedKey, String filterPath) {
        this.selectedIndexes = selectedIndexes.clone();
        this.filterIntensity = filterIntensity;
        this.selectedKey = selectedKey;
        this.filterPath = filterPath;
        hasBackup = true;
    }

    public boolean hasBackup() {
        return hasBackup;
    }

    public SparseIntArray getSelectedIndexes() {
        return selectedIndexes;
    }

    public int getSelectedKey() {
        return selectedKey;
    }

    public String getFilterPath() {
        return filterPath;
    }

    public Float getFilterIntensity() {
        return filterIntensity;
    }

    public String getSticker() {
        return sticker;
    }

    public void setSticker(String sticker) {
        this.sticker = sticker;
    }
}
