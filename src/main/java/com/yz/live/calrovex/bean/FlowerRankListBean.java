package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

import java.util.List;

public class FlowerRankListBean extends BaseResponse.ErrorResponse {
    public List<FlowerRankListBean.InfoBean> list;

    public List<FlowerRankListBean.InfoBean> getList() {
        return list;
    }

    public static class InfoBean {
        public String nickName;
        public String headerImageOriginal;
        public String headPendantUrl;
        public long flowersAmount;
        public boolean liveStatus;

        public String getNickName() {
            return nickName;
        }

        public String getHeaderImageOriginal() {
            return headerImageOriginal;
        }

        public String getHeadPendantUrl() {
            return headPendantUrl;
        }

        public long getFlowersAmount() {
            return flowersAmount;
        }

        public boolean isLiveStatus() {
            return liveStatus;
        }
    }
}
