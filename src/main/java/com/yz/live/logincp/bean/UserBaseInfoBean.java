package com.yz.live.logincp.bean;

/**
 * User base info delivered to LoginContract.UserBaseInfoView; no screen reads it yet.
 */
public class UserBaseInfoBean {
}
