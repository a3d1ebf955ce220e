package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;
import java.util.List;

public class FansClubListResponseBean extends BaseResponse.ErrorResponse {
    public List<DatasBean> datas;
    public int curRank;
    public String headerImageOriginal;
    public long intimacyDiffToPre;
    public boolean joined;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public int getCurRank() {
        return curRank;
    }

    public String getHeaderImageOriginal() {
        return headerImageOriginal;
    }

    public long getIntimacyDiffToPre() {
        return intimacyDiffToPre;
    }

    public boolean isJoined() {
        return joined;
    }

    public static class DatasBean {
        public int cardLevel;
        public String fansCardName;
        public String headerImageOriginal;
        public String nickName;
        public int partnerDate;
        public long totalIntimacyValue;
        public int userLevel;
        public boolean levelPrivilegeOpen;

        public int getCardLevel() {
            return cardLevel;
        }

        public String getFansCardName() {
            return fansCardName;
        }

        public String getHeaderImageOriginal() {
            return headerImageOriginal;
        }

        public String getNickName() {
            return nickName;
        }

        public int getPartnerDate() {
            return partnerDate;
        }

        public long getTotalIntimacyValue() {
            return totalIntimacyValue;
        }

        public int getUserLevel() {
            return userLevel;
        }

        public boolean isLevelPrivilegeOpen() {
            return levelPrivilegeOpen;
        }
    }
}
