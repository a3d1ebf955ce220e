package com.yz.live.basicres.entity;

import java.util.List;

public class UserSignInInfosBean {
    public int signInDays;
    public int curDay;
    public int awardStatus;
    public List<SignInAwardListBean> signInAwardList;

    public int getSignInDays() {
        return signInDays;
    }

    public int getCurDay() {
        return curDay;
    }

    public int getAwardStatus() {
        return awardStatus;
    }

    public List<SignInAwardListBean> getSignInAwardList() {
        return signInAwardList;
    }

    public static class SignInAwardListBean {
        public String awardImage;
        public String awardName;
        public String awardDesc;
        public String remark;

        public String getAwardImage() {
            return awardImage;
        }

        public String getAwardName() {
            return awardName;
        }

        public String getAwardDesc() {
            return awardDesc;
        }

        public String getRemark() {
            return remark;
        }
    }
}
