package com.yz.live.recommendcp.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.yz.live.basicres.net.BaseResponse;
import java.util.List;

public class AttentionRoomBean extends BaseResponse.ErrorResponse {
    public List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean implements MultiItemEntity {
        public long actorId;
        public String nickName;
        public String sign;
        public String headerImageOriginal;
        public String bigImageOriginal;
        public int actorGrade;
        public boolean liveStatus;
        public long lastLiveTime;

        public long getActorId() {
            return actorId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getSign() {
            return sign;
        }

        public String getHeaderImageOriginal() {
            return headerImageOriginal;
        }

        public String getBigImageOriginal() {
            return bigImageOriginal;
        }

        public int getActorGrade() {
            return actorGrade;
        }

        public boolean isLiveStatus() {
            return liveStatus;
        }

        public long getLastLiveTime() {
            return lastLiveTime;
        }

        @Override
        public int getItemType() {
            return 1;
        }
    }
}
