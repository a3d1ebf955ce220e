package com.yz.live.basicres.entity;

/**
 * The sign-in list, the fans-club data and the come-back reward fetched together for the tips on the main screen. Each is null when it was not asked for or its request failed.
 */
public class MainShownTipWrapperBean {
    public SignInResponseBean signInData;
    public MyFansClubDataResponseBean fansClubData;
    public ComeBackRewardResponseBean comeBackRewardData;

    public MainShownTipWrapperBean(SignInResponseBean signInData, MyFansClubDataResponseBean fansClubData, ComeBackRewardResponseBean comeBackRewardData) {
        this.signInData = signInData;
        this.fansClubData = fansClubData;
        this.comeBackRewardData = comeBackRewardData;
    }

    public SignInResponseBean getSignInData() {
        return signInData;
    }

    public MyFansClubDataResponseBean getFansClubData() {
        return fansClubData;
    }

    public ComeBackRewardResponseBean getComeBackRewardData() {
        return comeBackRewardData;
    }
}
