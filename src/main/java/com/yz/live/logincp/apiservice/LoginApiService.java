/*
 * Retrofit declarations for the login module's server calls: sending a mobile verification code,
 * logging out, logging in, resetting a forgotten password and looking up a QQ union id. Each call
 * returns an RxJava Observable, and no request is made until something subscribes.
 */
package com.yz.live.logincp.apiservice;

import com.yz.live.basicres.entity.NoDataResponse;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.logincp.bean.ForgetPasswordRequestBean;
import com.yz.live.logincp.bean.GetVerificationCodeRequestBean;
import com.yz.live.logincp.bean.LoginRequestBean;
import com.yz.live.logincp.bean.LoginResponseBean;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The QQ lookup uses an absolute URL, which Retrofit sends as is instead of joining it to the base
 * URL, and it is read as a plain String rather than a BaseResponse; doLogin puts its type argument
 * into the path segment.
 */
public interface LoginApiService {

    /**
     * 🚶 获取验证码
     */
    @POST("uaa/api/send-mobile-code")
    Observable<BaseResponse<NoDataResponse>> getVerificationCode(@Body GetVerificationCodeRequestBean bean);

    /**
     * 🚶 登出
     */
    @POST("auth/logout")
    Observable<BaseResponse<NoDataResponse>> doLogout();

    /**
     * 💷 登录
     */
    @POST("auth/{loginType}")
    Observable<BaseResponse<LoginResponseBean>> doLogin(@Path("loginType") String type, @Body LoginRequestBean bean);

    /**
     * 💷 忘记密码
     */
    @POST("uaa/api/account/forget-password")
    Observable<BaseResponse<NoDataResponse>> forgetPassword(@Body ForgetPasswordRequestBean bean);

    /**
     * 💷️ 获取QQ的 union id
     */
    @GET("https://graph.qq.com/oauth2.0/me")
    Observable<String> getQQUnionId(@Query("access_token") String accessToken,
                                    @Query("unionid") String unionid);

}
