package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

public class UsePKPropResponseBean extends BaseResponse.ErrorResponse {
    public int flag;
    public UsePKPropResponseBean.ShowTimeInfoBean showTimeInfo;
    public UsePKPropResponseBean.ContentBean content;

    public int getFlag() {
        return flag;
    }

    public UsePKPropResponseBean.ShowTimeInfoBean getShowTimeInfo() {
        return showTimeInfo;
    }

    public UsePKPropResponseBean.ContentBean getContent() {
        return content;
    }

    public static class ShowTimeInfoBean {
        public long curTime;
        public long startTime;
        public long endTime;

        public long getCurTime() {
            return curTime;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }
    }

    public static class ContentBean {
        public long duration;

        public long getDuration() {
            return duration;
        }
    }
}
