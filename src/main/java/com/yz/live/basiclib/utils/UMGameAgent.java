/*
 * Exposes a static reportPay(money, coin, way) call that has no effect.
 */
package com.yz.live.basiclib.utils;

public class UMGameAgent {

    public static void reportPay(double money,double coin,int way) {

    }
}
