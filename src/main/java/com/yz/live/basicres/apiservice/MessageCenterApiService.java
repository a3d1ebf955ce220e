/*
 * Declares Retrofit HTTP endpoints for notices, feedback, private-message permission, gift lists
 * and audience contribution, spread over the messagecenter, settlement and membercenter path
 * prefixes. Every method returns an RxJava Observable of BaseResponse, so the call is only issued
 * once a caller subscribes. Callers pick the thread and error handling; PushServer shows one such
 * chain with subscribeOn and a checking transformer.
 */
package com.yz.live.basicres.apiservice;

import com.yz.live.basicres.entity.AudienceConsumeCoinsBean;
import com.yz.live.basicres.entity.BaseData;
import com.yz.live.basicres.entity.SendFeedbackRequestBean;
import com.yz.live.basicres.entity.SystemMessageBean;
import com.yz.live.basicres.entity.SystemMessageLastBean;
import com.yz.live.basicres.entity.UserSendMsgResponseBean;
import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.basicres.net.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Relative paths have no leading slash, so Retrofit resolves each against the base URL of whatever
 * Retrofit instance builds this interface.
 */
public interface MessageCenterApiService {

    /**
     * 查询最新系统通知
     *
     * @param userId   用户id
     * @param userFlag 用户标识
     */
    @GET("messagecenter/api/user-notices-latest")
    Observable<BaseResponse<SystemMessageLastBean>> getNoticeLatest(@Query("userId") Long userId,
                                                                    @Query("userFlag") int userFlag);

    /**
     * Pages through the user's notices; pageIndex and pageSize go out as the page and size query
     * keys as plain strings, and a null userId is left out of the URL by Retrofit rather than sent
     * as a value.
     */
    @GET("messagecenter/api/user-notices")
    Observable<BaseResponse<SystemMessageBean>> getUserNoticeList(@Query("userId") Long userId,
                                                                  @Query("page") String pageIndex,
                                                                  @Query("size") String pageSize,
                                                                  @Query("userFlag") int userFlag);

    /**
     * 获取用户赠送礼物列表
     */
    @GET("settlement/api/letter-gift-list-auth")
    Observable<BaseResponse<BaseData<List<GiftBean>>>> fetchPrivateMsgAuthGiftList();

    /**
     * 请求用户是否有权限发送消息
     *
     * @param customerId 用户ID
     * @param actorId    演员ID
     */
    @GET("membercenter/api/getAudiencePrivateMsgStatus")
    Observable<BaseResponse<UserSendMsgResponseBean>> requestCanSendMsg
    (@Query("userId") String customerId,
     @Query("receiverId") String actorId);

    /**
     * 用户提交意见反馈
     */
    @POST("messagecenter/api/create-user-feedback")
    Observable<BaseResponse<BaseResponse.ErrorResponse>> sendFeedbackToService(@Body SendFeedbackRequestBean sendFeedbackRequestBean);

    /**
     * 用户提交意见回复反馈
     */
    @POST("messagecenter/api/create-feedback-replay")
    Observable<BaseResponse<BaseResponse.ErrorResponse>> sendReplyFeedbackToService(@Body SendFeedbackRequestBean sendFeedbackRequestBean);


    /**
     * 获取观众消费星币
     */
    @GET("membercenter/api/getAudienceContribution")
    Observable<BaseResponse<AudienceConsumeCoinsBean>> fetchAudienceConsumeCoins(@Query("userId") String userId,
                                                                                 @Query("actorId") String actorId);

}
