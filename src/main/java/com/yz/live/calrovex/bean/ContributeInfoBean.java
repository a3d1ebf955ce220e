package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

import java.util.List;

public class ContributeInfoBean extends BaseResponse.ErrorResponse {
    public String pkRecordId;
    public ContributeInfoBean.ContributeSeatBean self;
    public ContributeInfoBean.ContributeSeatBean opponent;

    public String getPkRecordId() {
        return pkRecordId;
    }

    public ContributeInfoBean.ContributeSeatBean getSelf() {
        return self;
    }

    public ContributeInfoBean.ContributeSeatBean getOpponent() {
        return opponent;
    }

    public static class CommonBillboardVosBean {
        public String headerImageOriginal;
        public int guardFlag;
        public boolean fansFlag;
        public boolean levelPrivilegeOpen;

        public String getHeaderImageOriginal() {
            return headerImageOriginal;
        }

        public int getGuardFlag() {
            return guardFlag;
        }

        public boolean isFansFlag() {
            return fansFlag;
        }

        public boolean isLevelPrivilegeOpen() {
            return levelPrivilegeOpen;
        }
    }

    public static class ContributeSeatBean {
        public int size;
        public List<ContributeInfoBean.CommonBillboardVosBean> commonBillboardVos;

        public int getSize() {
            return size;
        }

        public List<ContributeInfoBean.CommonBillboardVosBean> getCommonBillboardVos() {
            return commonBillboardVos;
        }
    }
}
