package com.yz.live.usercp.bean;

import com.yz.live.basicres.net.BaseResponse;
import java.util.List;

public class AnchorNotificationResponseBean extends BaseResponse.ErrorResponse {
    public List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {
        public long actorId;
        public String nickName;
        public String headerImageOriginal;
        public String sign;
        public boolean recvRemind;
        public boolean clickStatus;

        public long getActorId() {
            return actorId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeaderImageOriginal() {
            return headerImageOriginal;
        }

        public String getSign() {
            return sign;
        }

        public boolean isRecvRemind() {
            return recvRemind;
        }

        public void setRecvRemind(boolean recvRemind) {
            this.recvRemind = recvRemind;
        }

        public boolean isClickStatus() {
            return clickStatus;
        }

        public void setClickStatus(boolean clickStatus) {
            this.clickStatus = clickStatus;
        }
    }
}
