/*
 * Describes one live room as stream urls, display fields and AnchorInfos entries, extending the
 * error-response base.
 */
package com.yz.live.discovercp.bean

import com.yz.live.basicres.net.BaseResponse
import java.util.ArrayList

class DiscoverBean : BaseResponse.ErrorResponse() {
    var id: Long = 0
    var hdlUrl = ""
    var position = ""
    var nickName = ""
    var rtmpUrl = ""
    var liveType = 0
    var onLineNum = 0
    /**
     * Defaults to -1 rather than 0, unlike the other ints.
     */
    var partyType = -1
    var roomName = ""
    var bigImageOriginal = ""
    var headerImageOriginal = ""
    var hlsUrl = ""
    var outBackImage = ""
    var innerBackImage = ""
    var anchorInfos: List<AnchorInfos> = ArrayList()
}
