package com.yz.live.recommendcp.bean;

import com.yz.live.basicres.net.BaseResponse;
import java.util.List;

public class ActorLiveStatusResponseBean extends BaseResponse.ErrorResponse {
    public List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {
        public String actorId;
        public boolean liveStatus;

        public String getActorId() {
            return actorId;
        }

        public boolean isLiveStatus() {
            return liveStatus;
        }
    }
}
