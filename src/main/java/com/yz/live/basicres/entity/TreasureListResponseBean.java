package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;
import java.util.List;

public class TreasureListResponseBean extends BaseResponse.ErrorResponse {
    public TreasuresBean treasures;

    public TreasuresBean getTreasures() {
        return treasures;
    }

    public static class TreasuresBean {
        public int userLevel;
        public long expToUpdate;
        public List<LevelListBean> levelList;

        public int getUserLevel() {
            return userLevel;
        }

        public long getExpToUpdate() {
            return expToUpdate;
        }

        public List<LevelListBean> getLevelList() {
            return levelList;
        }

        public static class LevelListBean {
            public int level;
            public int receiveStatus;

            public int getLevel() {
                return level;
            }

            public int getReceiveStatus() {
                return receiveStatus;
            }

            public void setReceiveStatus(int receiveStatus) {
                this.receiveStatus = receiveStatus;
            }
        }
    }
}
