/*
 * Base for effect modules: it holds the camera display, license key and tip callback, builds
 * handlers wired to them, and forwards effect settings to the display. Every setter checks for a
 * display first, so settings made before one exists, or after it is released, are dropped without
 * error.
 */
package com.zalveren.livertmpclient;

import androidx.annotation.Nullable;

import sensetime.senseme.com.effects.display.CameraDisplayDoubleInputMultithread;

public abstract class BaseModule {
    public CameraDisplayDoubleInputMultithread display;
    public String licenseKey;
    public IActiveTip activeTip;

    public void setActiveTip(IActiveTip activeTip) {
        this.activeTip = activeTip;
    }

    /**
     * Passes the display as it stands at call time, so this must be called only after a new
     * display is assigned; the tip is attached only when one was set.
     */
    public STHandler createHandler() {
        STHandler handler = new STHandler();
        handler.setDisplay(display);
        if (activeTip != null) {
            handler.setActiveTip(activeTip);
        }
        return handler;
    }

    /**
     * Read by the subclass when it activates the license; without this call the key stays null.
     */
    public void setLicenseKey(String key) {
        licenseKey = key;
    }

    @Nullable
    public CameraDisplayDoubleInputMultithread getDisplay() {
        return display;
    }

    /**
     * Has the same effect as setResourcePath.
     */
    @Deprecated
    public void setResourcePathLegacy(String path) {
        if (display != null) {
            display.setFilterStyle(path);
        }
    }

    public void setStrength(float strength) {
        if (display != null) {
            display.setFilterStrength(strength);
        }
    }

    public void setSmoothLevel(float level) {
        if (display != null) {
            display.setBeautyParam(1, level);
        }
    }

    /**
     * General form of the level setters in this class, each of which passes one fixed key to the
     * same display call.
     */
    public void setEffectParam(int key, float value) {
        if (display != null) {
            display.setBeautyParam(key, value);
        }
    }

    public void setRuddyLevel(float level) {
        if (display != null) {
            display.setBeautyParam(4, level);
        }
    }

    public void setWhitenLevel(float level) {
        if (display != null) {
            display.setBeautyParam(5, level);
        }
    }

    public void setMirrorEnabled(boolean enable) {
        if (display != null) {
            display.switchMirror(enable);
        }
    }

    public void setFlipEnabled(boolean enable) {
        if (display != null) {
            display.setFlip(enable);
        }
    }

    public void setStickerEnabled(boolean enable) {
        if (display != null) {
            display.enableSticker(enable);
        }
    }

    /**
     * The value becomes the display's frame rate.
     */
    public void setEffectType(int packageId) {
        if (display != null) {
            display.setFrameRate(packageId);
        }
    }

    public void setStickerPath(String path) {
        if (display != null) {
            display.changeSticker(path);
        }
    }

    public void resetEffects() {
        if (display != null) {
            display.resetEffects();
        }
    }

    public void setResourcePath(String path) {
        if (display != null) {
            display.setFilterStyle(path);
        }
    }

    /**
     * True before any display exists and after the subclass's release nulls it, as well as when
     * the display reports itself released.
     */
    public boolean isReleased() {
        return display == null || display.isReleased();
    }

    public void setEnlargeLevel(float level) {
        if (display != null) {
            display.setBeautyParam(6, level);
        }
    }

    public void setSlimLevel(float level) {
        if (display != null) {
            display.setBeautyParam(3, level);
        }
    }
}
