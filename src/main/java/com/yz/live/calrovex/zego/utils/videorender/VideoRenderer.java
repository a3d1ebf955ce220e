package com.yz.live.calrovex.zego.utils.videorender;

/**
 * The view that would draw the frames of an external video source; the live screens keep a slot
 * for one (BaseLiveFragment.videoRenderer) but use the SDK's own rendering.
 */
public class VideoRenderer {
    /**
     * Nothing is drawn or held here, so there is nothing to release.
     */
    public void uninit() {
    }
}
