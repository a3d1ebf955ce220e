/*
 * Holds the string code for each payment channel. Interface fields are implicitly public static
 * final, so any class can read them, for example as UserConstant.wxAppPay.
 */
package com.yz.live.basicres.constant;

public interface UserConstant {

    // google应用内支付
    String googleAppPay = "GOOGLE_APP_PAY";

    // google google价格
    String googlePay = "GOOGLE_PAY";

    // 微信应用内支付
    String wxAppPay = "WX_APP_PAY";

    // 支付宝应用内支付
    String aliAppPay = "ALI_APP_PAY";

    // 微信H5应用内支付
    String wxH5Pay = "WX_H5_PAY";

    // 汇潮支付宝应用内支付
    String huiChaoAliAppPay = "HUI_CHAO_ALI_APP_PAY";

    // 乐云付微信应用内支付
    String leyunfuWxAppPay = "LEYUNFU_WX_APP_PAY";

    // HLB微信H5支付
    String hlbWxH5Pay = "HLB_WX_H5_PAY";
}
