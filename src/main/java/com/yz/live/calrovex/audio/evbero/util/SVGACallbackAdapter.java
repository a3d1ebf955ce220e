package com.yz.live.calrovex.audio.evbero.util;

import com.opensource.svgaplayer.SVGACallback;

/**
 * SVGACallback with every report ignored, so a caller overrides only the ones it needs.
 */
public abstract class SVGACallbackAdapter implements SVGACallback {

    @Override
    public void onPause() {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int frame, double percentage) {
    }
}
