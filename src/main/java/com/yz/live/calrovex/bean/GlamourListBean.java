package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

import java.util.List;

public class GlamourListBean extends BaseResponse.ErrorResponse {
    public List<GlamourListBean.InfoBean> list;

    public List<GlamourListBean.InfoBean> getList() {
        return list;
    }

    public static class InfoBean {
        public long id;
        public String nickName;
        public String headerImageOriginal;
        public String userLevel;
        public String totalReceiveCoins;
        public boolean levelPrivilegeOpen;

        public long getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeaderImageOriginal() {
            return headerImageOriginal;
        }

        public String getUserLevel() {
            return userLevel;
        }

        public String getTotalReceiveCoins() {
            return totalReceiveCoins;
        }

        public boolean isLevelPrivilegeOpen() {
            return levelPrivilegeOpen;
        }
    }
}
