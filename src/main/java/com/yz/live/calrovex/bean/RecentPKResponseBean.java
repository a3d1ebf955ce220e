package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

import java.util.List;

public class RecentPKResponseBean extends BaseResponse.ErrorResponse {
    public List<RecentPKResponseBean.ContentBean> content;
    public int size;

    public List<RecentPKResponseBean.ContentBean> getContent() {
        return content;
    }

    public void setContent(List<RecentPKResponseBean.ContentBean> content) {
        this.content = content;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public static class ContentBean {
        public long pkRecordId;
        public int pkResultType;
        public long scoreChange;
        public String endTime;
        public LiveCommonRankListResponse opponent;
        public LiveCommonRankListResponse mvp;

        public long getPkRecordId() {
            return pkRecordId;
        }

        public int getPkResultType() {
            return pkResultType;
        }

        public long getScoreChange() {
            return scoreChange;
        }

        public void setScoreChange(long scoreChange) {
            this.scoreChange = scoreChange;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public LiveCommonRankListResponse getOpponent() {
            return opponent;
        }

        public void setOpponent(LiveCommonRankListResponse opponent) {
            this.opponent = opponent;
        }

        public LiveCommonRankListResponse getMvp() {
            return mvp;
        }

        public void setMvp(LiveCommonRankListResponse mvp) {
            this.mvp = mvp;
        }
    }
}
