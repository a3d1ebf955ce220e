package com.yz.live.cpservice.common;

/**
 * 工具服务
 */
public interface CommonService {

    //完成登录
    void postFinishLoginEvent();

    //登录
    void postLoginEvent(boolean isOnKicked);

    //登出
    void postLogoutEvent(boolean flag);

    //充值完成
    void postRechargeSuccessEvent();

    //刷新推荐列表
    void postRefreshRecommendListEvent(int position);

    //微信支付
    void postWXPayResultEvent(int action, String info);
}
