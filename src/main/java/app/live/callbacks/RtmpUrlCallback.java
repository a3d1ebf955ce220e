/*
 * Receives the result of an anchor RTMP URL lookup for one LivePublishFragment. On success it
 * starts playback on that fragment with the stream id captured at construction and the returned
 * URL. The room-info bean is left to RtmpCallBackDefaults.
 */
package app.live.callbacks;

import com.yz.live.calrovex.bean.AnchorLiveRoomInfoBean;
import com.yz.live.calrovex.ui.fragment.LivePublishFragment;
import com.yz.live.calrovex.utils.GetAnchorRtmpUrlUtils;

import app.live.rtmp.RtmpCallBackDefaults;

public final class RtmpUrlCallback implements GetAnchorRtmpUrlUtils.CallBack {
    private final LivePublishFragment fragment;
    /**
     * The streamId given to the constructor; it is passed first to startPlayRtmp.
     */
    private final String extra;

    public RtmpUrlCallback(LivePublishFragment livePublishFragment, String streamId) {
        this.fragment = livePublishFragment;
        this.extra = streamId;
    }

    @Override // com.yz.live.calrovex.utils.GetAnchorRtmpUrlUtils.CallBack
    public final void getRtmpUrlSuccess(String rtmpUrl) {
        // Order matters: the stored stream id goes first and the fetched URL second.
        this.fragment.startPlayRtmp(this.extra, rtmpUrl);
    }

    @Override // com.yz.live.calrovex.utils.GetAnchorRtmpUrlUtils.CallBack
    public void onGetBean(AnchorLiveRoomInfoBean anchorLiveRoomInfoBean) {
        // Room-info beans get no handling of their own here; the shared default decides what
        // happens.
        RtmpCallBackDefaults.$default$onGetBean(this, anchorLiveRoomInfoBean);
    }
}
