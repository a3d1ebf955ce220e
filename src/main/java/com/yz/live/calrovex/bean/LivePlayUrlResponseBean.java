/*
 * Response carrying a stream's play addresses in three forms, HDL, HLS and RTMP, on top of the
 * error fields inherited from BaseResponse.ErrorResponse. Each address is a plain field with a
 * getter and setter.
 */
package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

public class LivePlayUrlResponseBean extends BaseResponse.ErrorResponse {

    public String hdlUrl;
    public String hlsUrl;
    public String rtmpUrl;

    public String getHdlUrl() {
        return hdlUrl;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public void setHdlUrl(String hdlUrl) {
        this.hdlUrl = hdlUrl;
    }

    public void setHlsUrl(String hlsUrl) {
        this.hlsUrl = hlsUrl;
    }

    public void setRtmpUrl(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }
}
