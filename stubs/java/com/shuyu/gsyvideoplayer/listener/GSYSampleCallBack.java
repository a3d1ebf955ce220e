// Stand-in for GSYVideoPlayer's GSYSampleCallBack (com.shuyu.gsyvideoplayer), which Maven Central
// does not serve: what a player reports; here, a failed playback.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {
    public void onPlayError(String url, Object... objects) {
    }
}
