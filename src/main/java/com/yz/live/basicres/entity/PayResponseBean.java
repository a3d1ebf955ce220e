package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

public class PayResponseBean extends BaseResponse.ErrorResponse {
    public String orderNo;
    public String orderStatus;
    public String payChannel;
    public String message;
    public NativeWXPayBean nativeWXPayBean;
    public NativeAliPayBean nativeAliPayBean;
    public ThirdWXPayBean thirdWXPayBean;

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public String getMessage() {
        return message;
    }

    public NativeWXPayBean getNativeWXPayBean() {
        return nativeWXPayBean;
    }

    public NativeAliPayBean getNativeAliPayBean() {
        return nativeAliPayBean;
    }

    public ThirdWXPayBean getThirdWXPayBean() {
        return thirdWXPayBean;
    }

    public static class NativeWXPayBean {
        public String appid;
        public String wxWebUrl;

        public String getAppid() {
            return appid;
        }

        public String getWxWebUrl() {
            return wxWebUrl;
        }
    }

    public static class NativeAliPayBean {
        public String jumpUrl;

        public String getJumpUrl() {
            return jumpUrl;
        }
    }

    public static class ThirdWXPayBean {
        public String appId;

        public String getAppId() {
            return appId;
        }
    }
}
