/*
 * Turns a string-to-string result map into three named fields, resultStatus, result and memo, and
 * logs the raw map on the way. It also nests AliAppResponse and its inner
 * AlipayTradeAppPayResponseBean, plain holders whose snake_case field names are kept as written.
 * The constructor is the only way to fill the outer fields, since the class declares getters but
 * no setters for them.
 */
package com.yz.live.basicres.entity;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;

import java.util.Map;

public class AlipayResultBean {
    // 返回码，用以判断请求状态
    public String resultStatus;
    //支付状态的json字符串
    public String result;
    /**
     * 后台返回的信息
     */
    public String memo;

    /**
     * A null map returns at once and leaves all three fields null.
     */
    public AlipayResultBean(Map<String, String> resultMap) {
        if (resultMap == null) {
            return;
        }
        // Logs the whole map at error level under the tag "zyfff"; this runs before any field is
        // set.
        LogUtils.e("zyfff", "alipay:" + resultMap.toString());
        // Each key is compared with TextUtils.equals, which tolerates null. Keys other than the
        // three names are ignored, and a missing key leaves its field null. Example: a map of
        // resultStatus to "x" and memo to "" sets those two and leaves result null.
        for (String key : resultMap.keySet()) {
            if (TextUtils.equals(key,"resultStatus")) {
                this.resultStatus = resultMap.get(key);
            } else if (TextUtils.equals(key,"result")) {
                this.result = resultMap.get(key);
            } else if (TextUtils.equals(key,"memo")) {
                this.memo = resultMap.get(key);
            }
        }
    }


    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * Builds a fixed layout in which nulls print as the text null. Example: resultStatus "x", memo
     * null and result "" give resultStatus={x};memo={null};result={}.
     */
    @Override
    public String toString() {
        return "resultStatus={" + resultStatus +
                "};memo={" + memo + "};result={" + result + "}";
    }

    /**
     * Three-part holder: the trade response bean plus the sign and sign_type strings, each with a
     * plain getter and setter.
     */
    public static class AliAppResponse {

        public AlipayTradeAppPayResponseBean alipay_trade_app_pay_response;
        public String sign;
        public String sign_type;

        public AlipayTradeAppPayResponseBean getAlipay_trade_app_pay_response() {
            return alipay_trade_app_pay_response;
        }

        public String getSign() {
            return sign;
        }

        public String getSign_type() {
            return sign_type;
        }

        public void setAlipay_trade_app_pay_response(AlipayTradeAppPayResponseBean alipay_trade_app_pay_response) {
            this.alipay_trade_app_pay_response = alipay_trade_app_pay_response;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setSign_type(String sign_type) {
            this.sign_type = sign_type;
        }

        /**
         * Every field is a String, including total_amount and timestamp, so any numeric or time
         * handling is left to the caller.
         */
        public static class AlipayTradeAppPayResponseBean {

            public String code;
            public String app_id;
            public String total_amount;
            public String msg;
            public String charset;
            public String timestamp;
            public String seller_id;
            public String trade_no;
            public String out_trade_no;
            public String auth_app_id;

            public String getCode() {
                return code;
            }

            public String getApp_id() {
                return app_id;
            }

            public String getTotal_amount() {
                return total_amount;
            }

            public String getMsg() {
                return msg;
            }

            public String getCharset() {
                return charset;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getSeller_id() {
                return seller_id;
            }

            public String getTrade_no() {
                return trade_no;
            }

            public String getOut_trade_no() {
                return out_trade_no;
            }

            public String getAuth_app_id() {
                return auth_app_id;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setApp_id(String app_id) {
                this.app_id = app_id;
            }

            public void setTotal_amount(String total_amount) {
                this.total_amount = total_amount;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public void setCharset(String charset) {
                this.charset = charset;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public void setSeller_id(String seller_id) {
                this.seller_id = seller_id;
            }

            public void setTrade_no(String trade_no) {
                this.trade_no = trade_no;
            }

            public void setOut_trade_no(String out_trade_no) {
                this.out_trade_no = out_trade_no;
            }

            public void setAuth_app_id(String auth_app_id) {
                this.auth_app_id = auth_app_id;
            }
        }
    }
}
