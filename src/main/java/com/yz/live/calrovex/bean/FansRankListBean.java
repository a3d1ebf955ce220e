package com.yz.live.calrovex.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.yz.live.basicres.net.BaseResponse;

import java.util.List;

public class FansRankListBean extends BaseResponse.ErrorResponse {
    public List<FansRankListBean.DatasBean> datas;

    public List<FansRankListBean.DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean implements MultiItemEntity {
        public String nickName;
        public String headerImageOriginal;
        public String glamour;
        public int rank;

        public String getNickName() {
            return nickName;
        }

        public String getHeaderImageOriginal() {
            return headerImageOriginal;
        }

        public String getGlamour() {
            return glamour;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        /**
         * The first three ranks (0, 1, 2) have their own rows; every later rank uses row type 3.
         */
        @Override
        public int getItemType() {
            return rank < 3 ? rank : 3;
        }
    }
}
