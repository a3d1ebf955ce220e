/*
 * Declares the app's HTTP calls for the user center as a Retrofit interface. Retrofit builds the
 * implementation, and each method maps to one endpoint. The paths have no leading slash, so they
 * resolve against the path of the configured base URL. Each method returns an RxJava3 Observable,
 * and the request is made when it is subscribed to. Most replies are typed as BaseResponse
 * wrapping a bean that the converter fills in; getPKListInfo instead returns the raw ResponseBody
 * for the caller to parse. Inputs go in one of four ways: @Query values added to the URL, @Path
 * segments, @Body objects serialized by the converter, or a list of multipart parts for photo
 * uploads. The calls cover hobby tags, the picture wall, level and VIP data, withdrawal accounts,
 * recharge and payment parameters, mobile binding and codes, notification settings, the album and
 * greeting settings.
 */
package com.yz.live.usercp.apiservice;

import com.yz.live.basicres.entity.AlipayRequestBean;
import com.yz.live.basicres.entity.AlipayResponseBean;
import com.yz.live.basicres.entity.BaseData;
import com.yz.live.basicres.entity.HobbyListBean;
import com.yz.live.basicres.entity.NoDataResponse;
import com.yz.live.basicres.entity.PictureWall;
import com.yz.live.basicres.entity.UserIdRequestBean;
import com.yz.live.basicres.entity.VipChargeBean;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.usercp.bean.ActorLevelInfoResultBean;
import com.yz.live.usercp.bean.AnchorNotificationRequestBean;
import com.yz.live.usercp.bean.AnchorNotificationResponseBean;
import com.yz.live.usercp.bean.BindMobileRequestBean;
import com.yz.live.usercp.bean.BindMobileResponseBean;
import com.yz.live.usercp.bean.ChangeMobileRequestBean;
import com.yz.live.usercp.bean.ChangeMobileResponseBean;
import com.yz.live.usercp.bean.GetMobileCodeRequestBean;
import com.yz.live.usercp.bean.GreetConfigBean;
import com.yz.live.usercp.bean.MyLevelResponseBean;
import com.yz.live.usercp.bean.NotificationAllSettingRequestBean;
import com.yz.live.usercp.bean.NotificationAllSettingResponseBean;
import com.yz.live.usercp.bean.NotificationAllStatusRequestBean;
import com.yz.live.usercp.bean.NotificationAllStatusResponseBean;
import com.yz.live.usercp.bean.NotificationNumRequestBean;
import com.yz.live.usercp.bean.NotificationNumResponseBean;
import com.yz.live.usercp.bean.OtherCenterAlbumBean;
import com.yz.live.usercp.bean.PrivilegeResponseBean;
import com.yz.live.usercp.bean.RechargeResponseBean;
import com.yz.live.usercp.bean.UpdateSingleNotificationRequestBean;
import com.yz.live.usercp.bean.UpdateSingleNotificationResponseBean;
import com.yz.live.usercp.bean.UploadPhotoResultBean;
import com.yz.live.usercp.bean.UserFirstChargeInfoResultBean;
import com.yz.live.usercp.bean.UserLevelInfoResultBean;
import com.yz.live.usercp.bean.UserMemberInfoBean;
import com.yz.live.usercp.bean.VerifyCodeRequestBean;
import com.yz.live.usercp.bean.VipGradeDetailBean;
import com.yz.live.usercp.bean.WXPayRequestBean;
import com.yz.live.usercp.bean.WXPayResponseBean;
import com.yz.live.usercp.bean.WithdrawInfoBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Callers get an instance from Retrofit.create and chain RxJava operators onto the returned
 * Observables. The thread a request runs on is set by the subscriber or the call adapter, not
 * here.
 */
public interface UserApiService {

    /**
     * Interface fields are implicitly public static final, so callers can read these as constants
     * without an instance.
     */
    int ZERO=0;
    /**
     * Same as ZERO: a compile-time constant shared with every implementer and caller.
     */
    int ONE=1;

    /**
     * 获取全部的兴趣爱好标签列表
     */
    @GET("membercenter/api/hobby/get-all")
    Observable<BaseResponse<BaseData<List<HobbyListBean>>>> fetchAllHobbyTagList();

    /**
     * 上传写真
     */
    @Multipart
    @POST("membercenter/api/picture-wall-upload")
    Observable<BaseResponse<UploadPhotoResultBean>> uploadPhotos(@Part List<MultipartBody.Part> body);


    /**
     * 删除写真
     */
    @POST("membercenter/api/picture-wall-delete-by-id")
    Observable<BaseResponse<BaseData<ArrayList<PictureWall>>>> deletePhoto(@Query("id") long id);

    /**
     * 获取主播等级信息
     * @param uid 要查询的主播id
     */
    @POST("membercenter/api/actor-grade-info")
    Observable<BaseResponse<ActorLevelInfoResultBean>> getActorLevelInfo(@retrofit2.http.Body UserIdRequestBean uid);

    /**
     * 获取用户等级信息
     */
    @POST("membercenter/api/user-level-info")
    Observable<BaseResponse<UserLevelInfoResultBean>> getUserLevelInfo(@retrofit2.http.Body UserIdRequestBean uid);

    /**
     * Reads the withdrawal account for the given taskType. The reply holds the account number,
     * real name, and the total and pending withdrawal amounts.
     */
    @GET("membercenter/api/withdrawn/get-withdrawn-account")
    Observable<BaseResponse<WithdrawInfoBean>> getWithdrawInfo(@Query("taskType") int taskType);

    /**
     * Both the amount and taskType go in the URL query string rather than a body. The reply
     * carries no data beyond the status in BaseResponse.
     */
    @GET("membercenter/api/withdrawn/submit-withdrawn-account")
    Observable<BaseResponse<NoDataResponse>> withdraw(@Query("amount") int amount, @Query("taskType") int taskType);

    @GET("membercenter/api/withdrawn/update-withdrawn-account")
    Observable<BaseResponse<NoDataResponse>> updateWithdrawAccount(@Query("accountNo") String accountNo, @Query("realName") String realName, @Query("taskType") int taskType);

    /**
     * 获取用户的首充信息
     */
    @POST("settlement/api/first-charge-info")
    Observable<BaseResponse<UserFirstChargeInfoResultBean>> getFirstChargeInfo(@retrofit2.http.Body UserIdRequestBean uid);

    /**
     * 获取充值列表
     */
    @GET("systemconfigcenter/api/google-product-list")
    Observable<BaseResponse<RechargeResponseBean>> getRechargeList();

    /**
     * 微信支付获取signature
     */
    @POST("settlement/api/wx-app-pay")
    Observable<BaseResponse<WXPayResponseBean>> getWXPayParams(@Body WXPayRequestBean wxPayRequestBean);

    /**
     * 获取PK匹配列表
     */
    @GET("liveshowcenter/api/pk/get-matching-pk-list")
    Observable<ResponseBody> getPKListInfo();

    /**
     * 支付宝支付获取signature
     */
    @POST("settlement/api/ali-app-pay")
    Observable<BaseResponse<AlipayResponseBean>> getAlipayParams(@Body AlipayRequestBean alipayRequestBean);

    /**
     * 获取个人会员信息
     */
    @GET("membercenter/api/members/{uid}")
    Observable<BaseResponse<UserMemberInfoBean>> getUserMemberInfo(@Path("uid") String uid);

    /**
     * 修改绑定手机
     */
    @POST("uaa/api/change-bind-mobile")
    Observable<BaseResponse<ChangeMobileResponseBean>> changeMobile(@Body ChangeMobileRequestBean requestBean);

    /**
     * 绑定手机
     */
    @POST("uaa/api/bind-mobile")
    Observable<BaseResponse<BindMobileResponseBean>> bindMobile(@Body BindMobileRequestBean requestBean);

    /**
     * 校验手机验证码
     */
    @POST("uaa/api/check-mobile-validate-code")
    Observable<BaseResponse<VerifyCodeRequestBean>> verifyMobileCode(@Body RequestBody body);

    /**
     * 获取验证码
     */
    @POST("uaa/api/send-mobile-code")
    Observable<BaseResponse<NoDataResponse>> getMobileCode(@Body GetMobileCodeRequestBean requestBean);


    /**
     * 查询用户等级图标
     */
    @GET("membercenter/api/get-user-level-icon")
    Observable<BaseResponse<MyLevelResponseBean>> queryLevelIcon();

    /**
     * 设置等级特权
     */
    @GET("membercenter/api/set-level-privilege")
    Observable<BaseResponse<PrivilegeResponseBean>> changePrivilege(@Query("setType") int setType);


    /**
     * 获取对应vip等级卡片内容
     */
    @GET("membercenter/api/vip/get-vip-grade-detail")
    Observable<BaseResponse<VipGradeDetailBean>> getVipGradeDetail(@Query("userId") long userId, @Query("vipGrade") int vipGrade);

    /**
     * 获取VIP等级界面数据
     */
    @GET("membercenter/api/vip/get-vip-tab")
    Observable<BaseResponse<VipChargeBean>> getVipTab(@Query("userId") long userId);

    /**
     * 获取消息提醒设置
     */
    @POST("membercenter/api/show-remind-configs/findByUserId")
    Observable<BaseResponse<NotificationAllStatusResponseBean>> getNotificationAllStatus(@retrofit2.http.Body NotificationAllStatusRequestBean uid);

    /**
     * 获取提醒数量
     */
    @POST("membercenter/api/recv-remind-count")
    Observable<BaseResponse<NotificationNumResponseBean>> getNotificationNum(@retrofit2.http.Body NotificationNumRequestBean uid);

    /**
     * 关注/取消主播通知
     */
    @POST("membercenter/api/fans-actors-individuals/update")
    Observable<BaseResponse<UpdateSingleNotificationResponseBean>> updateSingleNotification(@retrofit2.http.Body UpdateSingleNotificationRequestBean uid);

    /**
     * 获取关注列表
     */
    @POST("membercenter/api/fans-actors-individuals/find/focused")
    Observable<BaseResponse<AnchorNotificationResponseBean>> getAnchorNotificationList(@retrofit2.http.Body AnchorNotificationRequestBean uid);

    /**
     * 修改消息开关
     */
    @POST("membercenter/api/show-remind-configs/update")
    Observable<BaseResponse<NotificationAllSettingResponseBean>> notificationAllSetting(@retrofit2.http.Body NotificationAllSettingRequestBean uid);

    /**
     * 清空用户账户接口
     */
    @GET("membercenter/api/clear-user-account")
    Observable<BaseResponse<NoDataResponse>> clearAccount();

    /**
     * 获取用户相册
     */
    @GET("membercenter/api/photo-album/get-photo-album")
    Observable<BaseResponse<BaseData<List<OtherCenterAlbumBean>>>> fetchAlbum(@Query("userId") long uid);

    /**
     * 主播设置自动打招呼
     */
    @GET("liveshowcenter/api/automatic-greet/set")
    Observable<BaseResponse<BaseResponse.ErrorResponse>> setGreetConfigBean(@Query("actorId") long actorId, @Query("greetStatus") String greetStatus);

    /**
     * 主播获取自动打招呼配置
     */
    @GET("liveshowcenter/api/automatic-greet/get")
    Observable<BaseResponse<GreetConfigBean>> getGreetConfigBean(@Query("actorId") long actorId);


}
