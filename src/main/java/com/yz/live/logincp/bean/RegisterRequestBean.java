package com.yz.live.logincp.bean;

/**
 * Body of a register request (LoginContract.RegisterPresenter); no screen fills it yet.
 */
public class RegisterRequestBean {
}
