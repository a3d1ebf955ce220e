// Stand-in for the Zego AVKit's GlRectDrawer (com.zego.zegoavkit2.screencapture.ve_gl), which Maven
// Central does not serve. The app only makes and releases it; the shader programs it would draw
// with are made on first use, so there is nothing to free.
package com.zego.zegoavkit2.screencapture.ve_gl;

public class GlRectDrawer {
    public void release() {
    }
}
