package app.live.rtmp;

import com.yz.live.calrovex.bean.AnchorLiveRoomInfoBean;
import com.yz.live.calrovex.utils.GetAnchorRtmpUrlUtils;

/**
 * The room info bean is ignored by default: a callback that only wants the URL reads nothing else.
 */
public final class RtmpCallBackDefaults {
    public static void $default$onGetBean(GetAnchorRtmpUrlUtils.CallBack _this, AnchorLiveRoomInfoBean anchorLiveRoomInfoBean) {
    }
}
