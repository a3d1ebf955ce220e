/*
 * Holds the details of one purchase to be queried: user id, order number, amount, signature,
 * package name, an int purchase state and the raw order JSON. Every value except purchaseState is
 * a String. There is no no-arg constructor, so each instance starts with all seven values from the
 * constructor.
 */
package com.yz.live.basicres.entity;

public class OrderQueryBean {

    public String userId; //用户ID
    public String orderNo; //订单号
    public String orderAmount; //金额
    public String signature; //签名
    public String packageName; //包名
    public int purchaseState; //购买状态
    public String originalJson; //原始订单

    /**
     * Arguments follow the field declaration order. Nothing is validated, so nulls or empty
     * strings are stored just as they are passed.
     */
    public OrderQueryBean(String userId, String orderNo, String orderAmount, String signature, String packageName, int purchaseState, String originalJson) {
        this.userId = userId;
        this.orderNo = orderNo;
        this.orderAmount = orderAmount;
        this.signature = signature;
        this.packageName = packageName;
        this.purchaseState = purchaseState;
        this.originalJson = originalJson;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getSignature() {
        return signature;
    }

    public String getUserId() {
        return userId;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
