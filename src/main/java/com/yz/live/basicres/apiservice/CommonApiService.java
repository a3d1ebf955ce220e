/*
 * Declares a Retrofit interface in which each method describes one HTTP request, so that a
 * Retrofit instance can generate a client that builds, sends and decodes it. Relative paths
 * resolve against that instance's base URL, while the @Url methods send to whatever address the
 * caller passes. All methods but one return a cold RxJava 3 Observable, so nothing is sent until
 * subscription and every new subscription sends the request again. The remaining method returns a
 * Retrofit Call for blocking use. Request and response bodies go through whatever converter the
 * Retrofit instance is built with.
 */
package com.yz.live.basicres.apiservice;

import com.yz.live.basicres.entity.ActorHasFansClubResponseBean;
import com.yz.live.basicres.entity.ActorIdRequestBean;
import com.yz.live.basicres.entity.AddActiveUserRequestBean;
import com.yz.live.basicres.entity.AddActiveUserResponseBean;
import com.yz.live.basicres.entity.AdvUrlResponseBean;
import com.yz.live.basicres.entity.AnnualAwardBean;
import com.yz.live.basicres.entity.AnnualStatusBean;
import com.yz.live.basicres.entity.AttentionAndFansResponseBean;
import com.yz.live.basicres.entity.AuthInfoRequestBean;
import com.yz.live.basicres.entity.AuthInfoResponseBean;
import com.yz.live.basicres.entity.AwardResponse;
import com.yz.live.basicres.entity.BackpackDetailResponseBean;
import com.yz.live.basicres.entity.BalanceResponseBean;
import com.yz.live.basicres.entity.BarrageListResponseBean;
import com.yz.live.basicres.entity.BaseData;
import com.yz.live.basicres.entity.BeautyBean;
import com.yz.live.basicres.entity.BeautyReqBean;
import com.yz.live.basicres.entity.CallUserBean;
import com.yz.live.basicres.entity.ComeBackRewardResponseBean;
import com.yz.live.basicres.entity.CommonRankResponseV2;
import com.yz.live.basicres.entity.ComplaintResponseBean;
import com.yz.live.basicres.entity.ConfigureResponseBean;
import com.yz.live.basicres.entity.CoverImageResponseBean;
import com.yz.live.basicres.entity.DeviceInfoBean;
import com.yz.live.basicres.entity.ExchangeGiftRequestBean;
import com.yz.live.basicres.entity.ExchangeGiftsResponseBean;
import com.yz.live.basicres.entity.ExpResponse;
import com.yz.live.basicres.entity.FansClubCardNumResponseBean;
import com.yz.live.basicres.entity.FansClubListResponseBean;
import com.yz.live.basicres.entity.FeedBackRequestBean;
import com.yz.live.basicres.entity.FetchUserIconUrlResponseBean;
import com.yz.live.basicres.entity.FetchUserMedalUrlResponseBean;
import com.yz.live.basicres.entity.GameBean;
import com.yz.live.basicres.entity.GiftListResponse;
import com.yz.live.basicres.entity.GiftWallBriefBean;
import com.yz.live.basicres.entity.GiftWallGiftBean;
import com.yz.live.basicres.entity.GreetingResultBean;
import com.yz.live.basicres.entity.GuardLiveRankBean;
import com.yz.live.basicres.entity.GuardMemberBean;
import com.yz.live.basicres.entity.GuardQuickInfoBean;
import com.yz.live.basicres.entity.GuardTaskAwardBean;
import com.yz.live.basicres.entity.GuardTaskBean;
import com.yz.live.basicres.entity.GuardianClubBean;
import com.yz.live.basicres.entity.GuardianClubListResponseBean;
import com.yz.live.basicres.entity.HobbyListRequestBean;
import com.yz.live.basicres.entity.IdsBean;
import com.yz.live.basicres.entity.InviteBean;
import com.yz.live.basicres.entity.JoinFansClubResponseBean;
import com.yz.live.basicres.entity.JoinOrRenewalGuardianClubRequestBean;
import com.yz.live.basicres.entity.JumpInfoResponseBean;
import com.yz.live.basicres.entity.KeyCalledBean;
import com.yz.live.basicres.entity.KeyCalledReq;
import com.yz.live.basicres.entity.LevelUpConfigBean;
import com.yz.live.basicres.entity.MyFansClubDataResponseBean;
import com.yz.live.basicres.entity.NimGiftResponse;
import com.yz.live.basicres.entity.NoDataResponse;
import com.yz.live.basicres.entity.OrderQueryBean;
import com.yz.live.basicres.entity.OrderResultBean;
import com.yz.live.basicres.entity.OthersProfileBean;
import com.yz.live.basicres.entity.PatchMarketDetailResponseBean;
import com.yz.live.basicres.entity.PatchMarketRequestBean;
import com.yz.live.basicres.entity.PayChannelBean;
import com.yz.live.basicres.entity.PayRequestBean;
import com.yz.live.basicres.entity.PayResponseBean;
import com.yz.live.basicres.entity.PemBean;
import com.yz.live.basicres.entity.PrivateCallBean;
import com.yz.live.basicres.entity.QueryCoinsResponseBean;
import com.yz.live.basicres.entity.QueryFansClubInfoResponseBean;
import com.yz.live.basicres.entity.ReceiveTreasureResponseBean;
import com.yz.live.basicres.entity.RelationRequestBean;
import com.yz.live.basicres.entity.RelationResponseBean;
import com.yz.live.basicres.entity.SendDiyGiftRequestBean;
import com.yz.live.basicres.entity.SendGiftRequestBean;
import com.yz.live.basicres.entity.SendGiftResponseBean;
import com.yz.live.basicres.entity.SensitiveWordsBean;
import com.yz.live.basicres.entity.SetFansClubRequestBean;
import com.yz.live.basicres.entity.SetFansClubResponseBean;
import com.yz.live.basicres.entity.SignInResponseBean;
import com.yz.live.basicres.entity.TaskCompleteAndReceiveAwardRequestBean;
import com.yz.live.basicres.entity.TaskCompleteAndReceiveAwardResponseBean;
import com.yz.live.basicres.entity.TaskListResponseBean;
import com.yz.live.basicres.entity.TreasureListResponseBean;
import com.yz.live.basicres.entity.UpdateAvatarResponseBean;
import com.yz.live.basicres.entity.UpdateCommonInfoRequestBean;
import com.yz.live.basicres.entity.UpdateCommonInfoResponseBean;
import com.yz.live.basicres.entity.UploadLogRequestBean;
import com.yz.live.basicres.entity.UserCallInfoBean;
import com.yz.live.basicres.entity.UserFirstChargeInfoResultBean;
import com.yz.live.basicres.entity.UserIdRequestBean;
import com.yz.live.basicres.entity.UserInFansClubDataResponseBean;
import com.yz.live.basicres.entity.UserInFansClubRequestBean;
import com.yz.live.basicres.entity.UserInFansClubResponseBean;
import com.yz.live.basicres.entity.UserInGuardianClubInfoResponseBean;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.entity.VersionBean;
import com.yz.live.basicres.entity.VideoInvitePointReq;
import com.yz.live.basicres.entity.WatchAwardBean;
import com.yz.live.basicres.entity.ZegoConfigBean;
import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.basicres.net.SimpleResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit implements these methods with a dynamic proxy. The Observable return types need an
 * RxJava 3 call adapter factory on the Retrofit instance; without one, Retrofit throws when it
 * parses such a method. Unless the instance validates eagerly, that parsing happens on the first
 * call.
 */
public interface CommonApiService {

    /**
     * Both parameters are Strings, so a null value makes Retrofit leave that parameter out of the
     * URL rather than send an empty one.
     */
    @GET("systemconfigcenter/api/app-update-controls-detail")
    Observable<BaseResponse<VersionBean>> checkUpdate(@Query("appName") String appName, @Query("plantName") String plantName);

    @GET("systemconfigcenter/api/app-adv/fetch-adv-info")
    Observable<BaseResponse<AdvUrlResponseBean>> getAdvUrl();

    /**
     * The bean is converted into the POST body. A non-2xx HTTP status reaches subscribers as an
     * HttpException error rather than as a BaseResponse, so error handling must cover both the
     * envelope and the error path.
     */
    @POST("membercenter/api/backpack-detail")
    Observable<BaseResponse<BackpackDetailResponseBean>> findBackpackDetail(@Body UserIdRequestBean bean);

    /**
     * Returns a Call rather than an Observable so the caller can run execute() on its own thread
     * and get the result directly. A Call can be executed only once, so a retry needs clone().
     */
    @GET("settlement/api/get-single-gift")
    Call<BaseResponse<GiftBean>> syncGetSingleGift(@Query("id") long giftId);

    /**
     * Same request as syncGetSingleGift, but deferred: the id query parameter is sent only when
     * the Observable is subscribed.
     */
    @GET("settlement/api/get-single-gift")
    Observable<BaseResponse<GiftBean>> getSingleGift(@Query("id") long giftId);

    @Streaming
    @GET
    Observable<Response<ResponseBody>> download(@Url String url);

    /**
     * uid fills the {uid} segment after URL encoding. A null path value would make Retrofit throw,
     * which the primitive long rules out.
     */
    @GET("membercenter/api/members-charge-coin-balance/{uid}")
    Observable<BaseResponse<BalanceResponseBean>> getBalance(@Path("uid") long uid);

    /**
     * Both arguments are primitives, so both query parameters are always present. The value 0 is
     * sent as "0", not omitted.
     */
    @GET("settlement/api/live-room-gift-list-v2")
    Observable<BaseResponse<GiftListResponse>> getGiftList(@Query("lastUpdateTime") long lastUpdateTime,
                                                           @Query("liveType") int liveType);

    @GET("settlement/api/letter-gift-list-v2")
    Observable<BaseResponse<NimGiftResponse>> getNimGiftList(@Query("lastUpdateTime") long lastUpdateTime);

    /**
     * Sends keys as a single query value exactly as the caller formats it; this method does not
     * split or validate it.
     */
    @GET("systemconfigcenter/api/batch-keys-value")
    Observable<BaseResponse<ConfigureResponseBean>> getConfigure(@Query("appId") String appId, @Query("keys") String keys);

    /**
     * Overload of getConfigure with the same query parameters, except that the whole endpoint
     * comes from url. Retrofit keeps the two as separate methods because their parameter lists
     * differ.
     */
    @GET
    Observable<BaseResponse<ConfigureResponseBean>> getConfigure(@Url String url, @Query("appId") String appId, @Query("keys") String keys);

    @POST("settlement/api/first-charge-info")
    Observable<BaseResponse<UserFirstChargeInfoResultBean>> getFirstChargeInfo(@Body UserIdRequestBean requestBean);

    /**
     * The caller supplies the full URL. The reply nests a list inside BaseData inside
     * BaseResponse, so subscribers unwrap two levels to reach the items.
     */
    @GET
    Observable<BaseResponse<BaseData<List<PemBean>>>> getPem(@Url String url, @Query("domains") String domains);

    /**
     * Returns the raw ResponseBody with no conversion, so the subscriber owns it and must close
     * it. Since it is not wrapped in Response, a non-2xx status arrives as an HttpException error
     * instead of a body.
     */
    @GET
    Observable<ResponseBody> getSTLic(@Url String url);

    /**
     * Sends only orderNo. The overload below adds recordId.
     */
    @GET("membercenter/api/get-charge-activity-award")
    Observable<BaseResponse<AwardResponse>> get618Award(@Query("orderNo") String orderNo);

    /**
     * recordId is a primitive, so this overload always sends it. To omit the parameter entirely,
     * use the one-argument overload.
     */
    @GET("membercenter/api/get-charge-activity-award")
    Observable<BaseResponse<AwardResponse>> get618Award(@Query("orderNo") String orderNo, @Query("recordId") long recordId);

    @GET("membercenter/api/get-charge-activity-award-list")
    Observable<BaseResponse<AwardResponse>> get618Amount(@Query("orderNo") String orderNo);

    @POST("membercenter/api/addActiveUser")
    Observable<BaseResponse<AddActiveUserResponseBean>> addActiveUser(@Body AddActiveUserRequestBean requestBean);

    /**
     * money is a String, so it reaches the server in whatever format the caller gives it; only URL
     * encoding is applied.
     */
    @GET("systemconfigcenter/api/money-to-gold")
    Observable<BaseResponse<QueryCoinsResponseBean>> getCoins(@Query("userId") long userId, @Query("money") String money);

    @GET("liveshowcenter/api/pem/get-zego-config")
    Observable<BaseResponse<ZegoConfigBean>> getZegoConfig();

    @GET("liveshowcenter/api/getPersonalInfo")
    Observable<BaseResponse<OthersProfileBean>> getPersonalInfo(@Query("userId") long userId, @Query("version") int version);

    /**
     * The target URL comes from the caller. Response<Object> exposes status and headers, and
     * non-2xx replies are emitted rather than raised. The body is decoded into whatever the
     * converter yields for Object.
     */
    @POST
    Observable<Response<Object>> uploadDeviceInfo(@Url String url, @Body DeviceInfoBean bean);

    @POST("membercenter/api/exchangeGift")
    Observable<BaseResponse<ExchangeGiftsResponseBean>> exchangeGifts(@Body ExchangeGiftRequestBean requestBean);

    @POST("membercenter/api/getExchangeMallGifts")
    Observable<BaseResponse<PatchMarketDetailResponseBean>> getExchangeMallGifts(@Body PatchMarketRequestBean requestBean);

    /**
     * Fills two path segments in order, first id and then myId. Swapping the arguments still
     * builds a valid URL, so the compiler cannot catch that mistake.
     */
    @GET("membercenter/api/members-detail/{id}/{myId}")
    Observable<BaseResponse<UserInfo>> getUserInfo(@Path("id") long id, @Path("myId") long myId);

    /**
     * type becomes the final path segment, so one method reaches several endpoints; Retrofit
     * percent-encodes it, so a slash inside type does not add segments. Each map entry becomes a
     * query parameter through toString(). A null key or value makes Retrofit throw
     * IllegalArgumentException while building the request.
     */
    @GET("membercenter/api/{type}")
    Observable<BaseResponse<AttentionAndFansResponseBean>> getAttentionOrFansList(@Path("type") String type,
                                                                                  @QueryMap Map<String, Long> param);

    @Multipart
    @POST("systemconfigcenter/api/add-report-actor")
    Observable<BaseResponse<ComplaintResponseBean>> doComplaint(@Part("informerId") RequestBody informerId,
                                                                @Part("informerIdentity") RequestBody informerIdentity,
                                                                @Part("reportedId") RequestBody reportedId,
                                                                @Part("reportedIdentity") RequestBody reportedIdentity,
                                                                @Part("reason") RequestBody reason,
                                                                @Part MultipartBody.Part file);

    /**
     * sendGift and sendDiyGift post different request beans but decode the same response type, so
     * one handler can serve both.
     */
    @POST("liveshowcenter/api/sendNewGift")
    Observable<BaseResponse<SendGiftResponseBean>> sendGift(@Body SendGiftRequestBean requestBean);

    @POST("liveshowcenter/api/room/send-graffiti-gift")
    Observable<BaseResponse<SendGiftResponseBean>> sendDiyGift(@Body SendDiyGiftRequestBean requestBean);

    /**
     * The map is handed to the converter as the whole body, and nothing here checks its keys or
     * value types. The reply payload type is the nested BaseResponse.ErrorResponse.
     */
    @POST("liveshowcenter/api/save-user-target-value")
    Observable<BaseResponse<BaseResponse.ErrorResponse>> saveUserTargetValue(@Body Map<String, Object> request);

    /**
     * As with getPem, the list is wrapped twice, in BaseData and then BaseResponse.
     */
    @GET("settlement/api/find-package-channel-show-info")
    Observable<BaseResponse<BaseData<List<PayChannelBean>>>> getPayChannel(@Query("packageName") String packageName);

    @POST("settlement/api/google-pay")
    Observable<BaseResponse<PayResponseBean>> getPayParams(@Body PayRequestBean payRequestBean);

    /**
     * Checks an order by posting a bean. getOrderStatus below sends only orderNo as a query
     * parameter, yet both decode OrderResultBean.
     */
    @POST("settlement/api/google-order-verify")
    Observable<BaseResponse<OrderResultBean>> getOrderStatusGoogle(@Body OrderQueryBean bean);

    @GET("settlement/api/charge-order-confirm")
    Observable<BaseResponse<OrderResultBean>> getOrderStatus(@Query("orderNo") String orderNo);

    /**
     * Both parameters are primitives and always sent; sdkType is passed through unchecked.
     */
    @GET("liveshowcenter/api/getActorBeauty")
    Observable<BaseResponse<BeautyBean>> getBeauty(@Query("actorId") long actorId, @Query("sdkType") int sdkType);

    @POST("liveshowcenter/api/updateActorBeauty")
    Observable<BaseResponse<NoDataResponse>> saveBeauty(@Body BeautyReqBean requestBean);

    @POST("relation/api/haibai-follow")
    Observable<BaseResponse<RelationResponseBean>> doRelationOperation(@Body RelationRequestBean requestBean);

    @Multipart
    @POST("membercenter/api/member-avatar-upload")
    Observable<BaseResponse<UpdateAvatarResponseBean>> doUpdateAvatar(@Query("id") long id,
                                                                      @Part MultipartBody.Part file);

    @POST("membercenter/api/update-members")
    Observable<BaseResponse<UpdateCommonInfoResponseBean>> doUpdateCommonInfo(@Body UpdateCommonInfoRequestBean requestBean);

    /**
     * This and the following fan-club calls post ActorIdRequestBean or UserInFansClubRequestBean
     * as their body. They differ in path and in response type.
     */
    @POST("liveshowcenter/api/fans-corp/actor-has-corp")
    Observable<BaseResponse<ActorHasFansClubResponseBean>> judgementActorHasFansClub(@Body ActorIdRequestBean requestBean);

    @POST("liveshowcenter/api/fans-card/has-joined-the-corp")
    Observable<BaseResponse<UserInFansClubResponseBean>> judgementUserInFansClub(@Body UserInFansClubRequestBean requestBean);

    @POST("liveshowcenter/api/fans-corp/find-one")
    Observable<BaseResponse<QueryFansClubInfoResponseBean>> queryFansClubInfo(@Body ActorIdRequestBean requestBean);

    @POST("liveshowcenter/api/fans-corp/set")
    Observable<BaseResponse<SetFansClubResponseBean>> setFansClub(@Body SetFansClubRequestBean requestBean);

    @GET("liveshowcenter/api/fans-corp/open-super-corp")
    Observable<BaseResponse<NoDataResponse>> upgradeFansClub(@Query("corpType")int corpType);

    @GET("liveshowcenter/api/true-love-group/true-love-group-list")
    Observable<BaseResponse<MyFansClubDataResponseBean>> getMyFansClubData();

    /**
     * actorId is a boxed Long, so passing null drops the parameter from the URL instead of
     * throwing.
     */
    @GET("liveshowcenter/api/true-love-group/delete-true-love-group")
    Observable<BaseResponse<NoDataResponse>> deleteFansClub(@Query("actorId") Long actorId);

    @POST("liveshowcenter/api/fans-card/fans-card-user-list")
    Observable<BaseResponse<FansClubListResponseBean>> getFansClubList(@Body ActorIdRequestBean requestBean);

    @POST("liveshowcenter/api/fans-card/get-count-by-actorid")
    Observable<BaseResponse<FansClubCardNumResponseBean>> getFansClubCardNum(@Body ActorIdRequestBean requestBean);

    @POST("liveshowcenter/api/fans-card/fans-card-info")
    Observable<BaseResponse<UserInFansClubDataResponseBean>> getUserInFansClubData(@Body UserInFansClubRequestBean requestBean);

    @POST("liveshowcenter/api/fans-card/join-fans-crop")
    Observable<BaseResponse<JoinFansClubResponseBean>> joinOrRenewalFansClub(@Body UserInFansClubRequestBean requestBean);

    @GET("membercenter/api/watch-treasure-award-list")
    Observable<BaseResponse<BaseData<List<WatchAwardBean>>>> fetchWatchAwardList();

    /**
     * Both ints are always sent as query parameters; 0 is sent, not omitted.
     */
    @GET("membercenter/api/open-chat")
    Observable<BaseResponse<NoDataResponse>> openChat(@Query("source") int source, @Query("ifFirst") int ifFirst);

    @GET("mainpage/api/recommend/video-invitation")
    Observable<BaseResponse<InviteBean>> getVideoInvitation();

    @GET("membercenter/api/member/get-member-info")
    Observable<BaseResponse<CallUserBean>> getMemberInfo(@Query("userId") long userId,@Query("type") int type);

    @GET("liveshowcenter/api/voice-call/get-private-call-button")
    Observable<BaseResponse<PrivateCallBean>> getPrivateCall(@Query("privateCallId") long id);

    @GET("liveshowcenter/api/voice-call/get-user-call-info")
    Observable<BaseResponse<UserCallInfoBean>> getUserCallInfo();

    /**
     * The response type is generic, with GuardMemberBean parameterised by its own nested
     * MemberBean.
     */
    @GET("liveshowcenter/api/true-love-group/true-love-fans-list")
    Observable<BaseResponse<GuardMemberBean<GuardMemberBean.MemberBean>>> getGuardMemberList(@Query("roomId")long roomId,@Query("actorId")long actorId);

    @GET("liveshowcenter/api/true-love-group/true-love-group-quick-view")
    Observable<BaseResponse<GuardQuickInfoBean>> getGuardQuickInfo(@Query("roomId")long roomId,@Query("actorId")long actorId);

    /**
     * Decodes a generic CommonRankResponseV2 whose entries are GuardLiveRankBean.
     */
    @GET("liveshowcenter/api/billboard/get-common-billboard-with-rank")
    Observable<BaseResponse<CommonRankResponseV2<GuardLiveRankBean>>> getGuardClubBoard(@Query("commonBillboardType")int commonBillboardType,@Query("userId")long userId);

    @GET("liveshowcenter/api/partner-task/get-partner-task-detail")
    Observable<BaseResponse<BaseData<List<GuardTaskBean>>>> getGuardTask(@Query("roomId")long roomId);

    @GET("liveshowcenter/api/partner-task/receive-partner-task-award")
    Observable<BaseResponse<GuardTaskAwardBean>> getGuardTaskAward(@Query("roomId")long roomId,@Query("taskId")long taskId);

    /**
     * The reply is a SimpleResponse carrying a Boolean, a different envelope from the BaseResponse
     * used elsewhere, so it needs its own handling. A null userId or any null String argument
     * drops that parameter from the URL.
     */
    @GET("liveshowcenter/api/game-hall/display-limit")
    Observable<SimpleResponse<Boolean>> gameConfig(@Query("userId") Long userId,
                                                   @Query("deviceType") String deviceType,
                                                   @Query("deviceNo") String deviceNo,
                                                   @Query("version") String version,
                                                   @Query("countryCode") String countryCode);

    @GET("liveshowcenter/api/game-hall/games")
    Observable<BaseResponse<BaseData<List<GameBean>>>> getGameList(@Query("displayType") int DisplayType,
                                                                   @Query("languageEncoding") String languageCode,
                                                                   @Query("platform") int platform);

    /**
     * Of the seven query parameters, the boxed userId and the String ones are omitted when null,
     * while the ints are always sent. The reply is decoded with the same type as getGameList.
     */
    @GET("liveshowcenter/api/user-behavior/report")
    Observable<BaseResponse<BaseData<List<GameBean>>>> reportGame(@Query("userId") Long userId,
                                                         @Query("platform") int platform,
                                                         @Query("subNo") String subNo,
                                                         @Query("displayType") int displayType,
                                                         @Query("openType") int openType,
                                                         @Query("status") int status,
                                                         @Query("token") String token);

    /**
     * The three methods below take actorId as a String, unlike the long used elsewhere, so null
     * omits the parameter.
     */
    @GET("liveshowcenter/api/guard-angel/guarder-list")
    Observable<BaseResponse<GuardianClubListResponseBean>> getGuardianClubListData(
            @Query("actorId") String actorId);

    @GET("liveshowcenter/api/guard-angel/personal-to-actor-guard")
    Observable<BaseResponse<UserInGuardianClubInfoResponseBean>> getUserInGuardianClubData(
            @Query("userId") long userId, @Query("actorId") String actorId);

    @GET("liveshowcenter/api/guard-angel/get-guard-heart")
    Observable<BaseResponse<GuardianClubBean>> getGuardianHeartData(
            @Query("actorId") String actorId);

    /**
     * Posts the request bean and decodes an ExpResponse payload.
     */
    @POST("liveshowcenter/api/guard-angel/guard")
    Observable<BaseResponse<ExpResponse>> joinOrRenewalGuardianClub(
            @Body JoinOrRenewalGuardianClubRequestBean requestBean);

    /**
     * Another doubly wrapped list; userId is always sent.
     */
    @GET("settlement/api/get-gift-level-up")
    Observable<BaseResponse<BaseData<List<LevelUpConfigBean>>>> getLevelUpConfig(@Query("userId") long userId);

    @POST("membercenter/api/is-real-name-authed")
    Observable<BaseResponse<AuthInfoResponseBean>> getAuthInfo(@Body AuthInfoRequestBean request);

    @GET("settlement/api/barrage-valuation-rules-list")
    Observable<BaseResponse<BarrageListResponseBean>> getBarrageList();

    @GET("membercenter/api/get-task-detail-list")
    Observable<BaseResponse<TaskListResponseBean>> getTaskList(@Query("taskType") int taskType);

    /**
     * Posts the request bean and decodes the matching response bean.
     */
    @POST("membercenter/api/receive-task-award")
    Observable<BaseResponse<TaskCompleteAndReceiveAwardResponseBean>> putTaskCompleteAndReceiveAward(@Body TaskCompleteAndReceiveAwardRequestBean requestBean);

    /**
     * path fills one encoded segment under adv/match, and each map entry becomes a query
     * parameter. A null map value makes Retrofit throw before anything is sent.
     */
    @GET("membercenter/api/adv/match/{path}")
    Observable<BaseResponse<AwardResponse>> uploadActiveInfo(@Path("path") String path, @QueryMap Map<String, String> param);

    @GET("membercenter/api/get-treasure-level")
    Observable<BaseResponse<TreasureListResponseBean>> getTreasureList();

    @POST("membercenter/api/get-new-sign-in")
    Observable<BaseResponse<SignInResponseBean>> getSignInList(@Body UserIdRequestBean requestBean);

    /**
     * Both ids are primitives and always sent as query parameters.
     */
    @GET("liveshowcenter/api/partner-task/complete-partner-task")
    Observable<BaseResponse<NoDataResponse>> completeTask(@Query("roomId") long roomId,@Query("taskId") long taskId);

    /**
     * A boolean query value is written through its string form, so the URL carries status=true or
     * status=false.
     */
    @GET("membercenter/api/member/update-voice-call-status")
    Observable<BaseResponse<NoDataResponse>> updateVoiceCallStatus(@Query("status") boolean status);

    @POST("membercenter/api/sign-in")
    Observable<BaseResponse<NoDataResponse>> signIn(@Body UserIdRequestBean requestBean);

    /**
     * The map is the whole body, so its keys and value types define the request. Nothing here
     * checks them.
     */
    @POST("membercenter/api/update-members-city-address")
    Observable<BaseResponse<NoDataResponse>> updateCity(@Body Map<String,Object> map);

    @POST("liveshowcenter/api/click-greet/greet")
    Observable<BaseResponse<NoDataResponse>> clickGreet(@Body KeyCalledReq keyCalledReq);

    @GET("liveshowcenter/api/click-greet/list")
    Observable<BaseResponse<KeyCalledBean>> getKeyCalledList();

    /**
     * Every map entry becomes a query parameter, and a null key or value throws
     * IllegalArgumentException when the request is built.
     */
    @GET("liveshowcenter/api/click-greet/greetings")
    Observable<BaseResponse<GreetingResultBean>> dzh(@QueryMap Map<String,String> param);

    @GET("liveshowcenter/api/gift-wall/get-gift-wall-vo")
    Observable<BaseResponse<GiftWallBriefBean>> fetchGiftWallBrief(@Query("actorId") long actorId);

    @GET("liveshowcenter/api/gift-wall/get-light-up-gift-list")
    Observable<BaseResponse<BaseData<List<GiftWallGiftBean>>>> fetchGiftWallColorfulList(@Query("actorId") long actorId);

    /**
     * The list holds the nested GiftWallGiftBean.GiftBriefVoBean, not GiftWallGiftBean itself as
     * in the method above.
     */
    @GET("liveshowcenter/api/gift-wall/get-un-light-up-gift-list")
    Observable<BaseResponse<BaseData<List<GiftWallGiftBean.GiftBriefVoBean>>>> fetchGiftWallGrayList(@Query("actorId") long actorId);

    /**
     * The whole body is the map of String pairs. The path is relative, unlike the next method's.
     */
    @POST("membercenter/api/decorator/fetch-user-and-icon-url-map")
    Observable<BaseResponse<FetchUserIconUrlResponseBean>> fetchUserHangUrls(@Body Map<String, String> param);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, so any path segments
     * in the base URL are dropped, which the relative paths elsewhere keep.
     */
    @POST("/boms/api/medal-user/fetch-user-and-icon-url-map")
    Observable<BaseResponse<FetchUserMedalUrlResponseBean>> fetchUserMedalUrls(@Body Map<String, String> param);

    @GET("membercenter/api/comeback/get-come-back-rewards")
    Observable<BaseResponse<ComeBackRewardResponseBean>> queryComeBackReward();


    @GET("liveshowcenter/api/jump-room-info-new")
    Observable<BaseResponse<JumpInfoResponseBean>> checkJump(@Query("actorId") String actorId);

    /**
     * rewardLevel is a String, so a null level omits the parameter.
     */
    @GET("membercenter/api/receive-treasure-reward")
    Observable<BaseResponse<ReceiveTreasureResponseBean>> receiveTreasure(@Query("rewardLevel") String level);

    /**
     * IdsBean serves as both the posted body and the decoded payload.
     */
    @POST("liveshowcenter/api/query-living-actor-ids")
    Observable<BaseResponse<IdsBean>> queryLivingActorIds(@Body IdsBean ids);

    @GET("membercenter/api/get-annual-status")
    Observable<BaseResponse<AnnualStatusBean>> getAnnualStatus();

    @GET("membercenter/api/get-annual-award")
    Observable<BaseResponse<AnnualAwardBean>> getAnnualAward();

    /**
     * userId is a String here, and null omits it; liveType is always sent.
     */
    @GET("membercenter/api/member-cover-image")
    Observable<BaseResponse<CoverImageResponseBean>> queryCoverImage(
            @Query("userId") String userId, @Query("liveType") int liveType);

    /**
     * The string map is serialized as the whole body.
     */
    @POST("boms/api/block/add-block-content")
    Observable<BaseResponse<NoDataResponse>> postSensitiveText(@Body Map<String,String> map);

    @POST("membercenter/api/hobby/update-user-hobby")
    Observable<BaseResponse<NoDataResponse>> saveHobby(@Body HobbyListRequestBean hobbyListRequestBean);

    /**
     * Decodes the same nested ErrorResponse payload type as saveUserTargetValue.
     */
    @POST("membercenter/api/send-feed-message")
    Observable<BaseResponse<BaseResponse.ErrorResponse>> sendFeedMessage(@Body FeedBackRequestBean requestBean);

    @POST("systemconfigcenter/api/protal")
    Observable<BaseResponse<NoDataResponse>> uploadLog(@Body UploadLogRequestBean requestBean);

    @POST("/liveshowcenter/api/get-sensitive-words")
    Observable<BaseResponse<SensitiveWordsBean>> getSensitiveWords();

    /**
     * Posts the request bean. NoDataResponse means the payload carries nothing beyond the envelope
     * fields.
     */
    @POST("liveshowcenter/api/general-point/save")
    Observable<BaseResponse<NoDataResponse>> videoInvitationPoint(@Body VideoInvitePointReq req);
}
