package com.yz.live.calrovex.apiservice;

import com.yz.live.basicres.entity.BaseData;
import com.yz.live.basicres.entity.NoDataResponse;
import com.yz.live.basicres.entity.SendGiftRequestBean;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.calrovex.bean.ActivityCenterApiBean;
import com.yz.live.calrovex.bean.AddFlowerRequestBean;
import com.yz.live.calrovex.bean.AddFlowerResponseBean;
import com.yz.live.calrovex.bean.AddRoomManagerResponseBean;
import com.yz.live.calrovex.bean.AnchorLiveRoomInfoBean;
import com.yz.live.calrovex.bean.AuthenticationResponseBean;
import com.yz.live.calrovex.bean.CheckLuckyGiftShowResponseBean;
import com.yz.live.calrovex.bean.ContributeInfoBean;
import com.yz.live.calrovex.bean.EmojiBean;
import com.yz.live.calrovex.bean.FansRankListBean;
import com.yz.live.calrovex.bean.FindWordBean;
import com.yz.live.calrovex.bean.FlowerRankListBean;
import com.yz.live.calrovex.bean.GetGuarderRequestBean;
import com.yz.live.calrovex.bean.GlamourListBean;
import com.yz.live.calrovex.bean.GuarderResponseBean;
import com.yz.live.calrovex.bean.HasTaskNotReceiveResponseBean;
import com.yz.live.calrovex.bean.HearBeatRequestBean;
import com.yz.live.calrovex.bean.HeartBeatResponseBean;
import com.yz.live.calrovex.bean.HourRankListBean;
import com.yz.live.calrovex.bean.InvestorApiBean;
import com.yz.live.calrovex.bean.KickOutActorRequestBean;
import com.yz.live.calrovex.bean.KickOutRequestBean;
import com.yz.live.calrovex.bean.KickOutResponseBean;
import com.yz.live.calrovex.bean.LeaveRoomBean;
import com.yz.live.calrovex.bean.LeaveRoomRequestBean;
import com.yz.live.calrovex.bean.LiveCommonRankListResponse;
import com.yz.live.calrovex.bean.LivePlayUrlResponseBean;
import com.yz.live.calrovex.bean.LivePublishExceptionRequestBean;
import com.yz.live.calrovex.bean.LiveRoomNoticeResponseBean;
import com.yz.live.calrovex.bean.LmActorListRequestBean;
import com.yz.live.calrovex.bean.LmActorListResponseBean;
import com.yz.live.calrovex.bean.LmActorToActorRequestBean;
import com.yz.live.calrovex.bean.LmActorToActorResponseBean;
import com.yz.live.calrovex.bean.LmAgreeRequestBean;
import com.yz.live.calrovex.bean.LmAgreeResponseBean;
import com.yz.live.calrovex.bean.LmApplyCancelRequestBean;
import com.yz.live.calrovex.bean.LmApplyCancelResponseBean;
import com.yz.live.calrovex.bean.LmApplyListRequestBean;
import com.yz.live.calrovex.bean.LmApplyListResponseBean;
import com.yz.live.calrovex.bean.LmApplyRequestBean;
import com.yz.live.calrovex.bean.LmApplyResponseBean;
import com.yz.live.calrovex.bean.LmEndRequestBean;
import com.yz.live.calrovex.bean.LmEndResponseBean;
import com.yz.live.calrovex.bean.LmInviteActorRequestBean;
import com.yz.live.calrovex.bean.LmInviteRequestBean;
import com.yz.live.calrovex.bean.LmInviteResponseBean;
import com.yz.live.calrovex.bean.LmUserListRequestBean;
import com.yz.live.calrovex.bean.LmUserListResponseBean;
import com.yz.live.calrovex.bean.LmWaitAmountRequestBean;
import com.yz.live.calrovex.bean.LmWaitAmountResponseBean;
import com.yz.live.calrovex.bean.LocChangeSettleBean;
import com.yz.live.calrovex.bean.NobleApiBean;
import com.yz.live.calrovex.bean.OpenTreasureResponse;
import com.yz.live.calrovex.bean.OverLiveResponseBean;
import com.yz.live.calrovex.bean.PKDetailResponseBean;
import com.yz.live.calrovex.bean.PKLevelOverviewResponseBean;
import com.yz.live.calrovex.bean.PKListRequestBean;
import com.yz.live.calrovex.bean.PKStarFinalRoundBean;
import com.yz.live.calrovex.bean.PKStarQualifierBean;
import com.yz.live.calrovex.bean.PKingListResponseBean;
import com.yz.live.calrovex.bean.PickAnchorBean;
import com.yz.live.calrovex.bean.PkFrListResponseBean;
import com.yz.live.calrovex.bean.PkResultAdditionRequestBean;
import com.yz.live.calrovex.bean.PkResultResponseBean;
import com.yz.live.calrovex.bean.ProhibitRequestBean;
import com.yz.live.calrovex.bean.ProhibitResponseBean;
import com.yz.live.calrovex.bean.ProhibitStatusRequestBean;
import com.yz.live.calrovex.bean.ProhibitStatusResponseBean;
import com.yz.live.calrovex.bean.PushAddressAuthParamsResponseBean;
import com.yz.live.calrovex.bean.QualityRequestBean;
import com.yz.live.calrovex.bean.RandomLiveResponseBean;
import com.yz.live.calrovex.bean.RecentPKResponseBean;
import com.yz.live.calrovex.bean.RedPacketRainAwardBean;
import com.yz.live.calrovex.bean.RemoveRoomManagerResponseBean;
import com.yz.live.calrovex.bean.RewardBean;
import com.yz.live.calrovex.bean.RobRedPacketResponseBean;
import com.yz.live.calrovex.bean.RoomConfigResponseBean;
import com.yz.live.calrovex.bean.RoomManagerListResponseBean;
import com.yz.live.calrovex.bean.RoomManagerRequestBean;
import com.yz.live.calrovex.bean.RoomNoticeResponseBean;
import com.yz.live.calrovex.bean.RoomUserListRequestBean;
import com.yz.live.calrovex.bean.RoomUserListResponse;
import com.yz.live.calrovex.bean.SendAllBarrageRequestBean;
import com.yz.live.calrovex.bean.SendAllBarrageResponseBean;
import com.yz.live.calrovex.bean.SendBackpackGiftResponseBean;
import com.yz.live.calrovex.bean.SendBarrageRequestBean;
import com.yz.live.calrovex.bean.SendBarrageResponseBean;
import com.yz.live.calrovex.bean.SendBubblesGiftBroadcastResponseBean;
import com.yz.live.calrovex.bean.ShareInfoResponseBean;
import com.yz.live.calrovex.bean.SixPartyBean;
import com.yz.live.calrovex.bean.SummonInfoBean;
import com.yz.live.calrovex.bean.SweetBarrierApiBean;
import com.yz.live.calrovex.bean.SweetBarrierOnceApiBean;
import com.yz.live.calrovex.bean.SweetBarrierOnceResultApiBean;
import com.yz.live.calrovex.bean.TreasureBoxBean;
import com.yz.live.calrovex.bean.TreasureMapResponseBean;
import com.yz.live.calrovex.bean.TreasureResponse;
import com.yz.live.calrovex.bean.UpdateGuarderRequestBean;
import com.yz.live.calrovex.bean.UpdateGuarderResponseBean;
import com.yz.live.calrovex.bean.UpdateLiveInfoRequestBean;
import com.yz.live.calrovex.bean.UpdateLiveInfoResponseBean;
import com.yz.live.calrovex.bean.UploadCoverResponseBean;
import com.yz.live.calrovex.bean.UseNobleCardApiBean;
import com.yz.live.calrovex.bean.UsePKBoxResponseBean;
import com.yz.live.calrovex.bean.UsePKPropResponseBean;
import com.yz.live.calrovex.bean.UserCardInfoBean;
import com.yz.live.calrovex.bean.UserCardInfoRequestBean;
import com.yz.live.calrovex.bean.WatchTreasureResultBean;
import com.yz.live.calrovex.bean.WeekStarResponseBean;
import com.yz.live.calrovex.bean.WishContributionBean;
import com.yz.live.calrovex.bean.WishListItemBean;
import com.yz.live.calrovex.bean.WishMaskSwitchBean;
import com.yz.live.calrovex.bean.WishingWellRecordItemBean;
import com.yz.live.calrovex.bean.WishingWellRequestBean;
import com.yz.live.calrovex.bean.YouthVideoBean;
import com.yz.live.calrovex.ui.widget.paster.bean.PasterBean;

import com.google.gson.JsonElement;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The live room's endpoints: room, co-host mic, PK, gifts, ranks, red packets, wishes and the party room.
 */
public interface LiveApiService {

    @POST("liveshowcenter/api/room/heart-beat")
    Observable<BaseResponse<HeartBeatResponseBean>> heartBeat(@Body HearBeatRequestBean requestBean);

    @POST("liveshowcenter/api/room/leave-room")
    Observable<BaseResponse<LeaveRoomBean>> leaveRoom(@Body LeaveRoomRequestBean requestBean);

    @GET("liveshowcenter/api/room/get-play-url")
    Observable<BaseResponse<LivePlayUrlResponseBean>> getLivePlayUrl(@Query("roomId") String roomId);

    @GET("liveshowcenter/api/room/online-rtmp-url")
    Observable<BaseResponse<AnchorLiveRoomInfoBean>> getOnlineRtmpUrl(@Query("recordId") String recordId);

    @GET("liveshowcenter/api/room/offline-rtmp-url")
    Observable<BaseResponse<AnchorLiveRoomInfoBean>> getOffLineRtmpUrl(@Query("recordId") String recordId);

    @GET("liveshowcenter/api/room/push-address-auth-params")
    Observable<BaseResponse<PushAddressAuthParamsResponseBean>> getPushAddressAuthParams(@Query("userId") String userId);

    @POST("liveshowcenter/api/room/update-live-info")
    Observable<BaseResponse<UpdateLiveInfoResponseBean>> updateLiveInfo(@Body UpdateLiveInfoRequestBean requestBean);

    @Multipart
    @POST("liveshowcenter/api/room/upload-cover")
    Observable<BaseResponse<UploadCoverResponseBean>> uploadCover(@Part List<MultipartBody.Part> parts);

    @Multipart
    @POST("membercenter/api/real-name-auth")
    Observable<BaseResponse<AuthenticationResponseBean>> doAuthtication(@Part List<MultipartBody.Part> parts);

    @GET("liveshowcenter/api/room/over-live-info")
    Observable<BaseResponse<OverLiveResponseBean>> getOverLiveInfo(@Query("roomId") long roomId);

    @GET("liveshowcenter/api/room/change-host-mode")
    Observable<BaseResponse<NoDataResponse>> changeHostMode(@Query("micEnabled") boolean micEnabled, @Query("cameraEnabled") boolean cameraEnabled);

    @GET("liveshowcenter/api/room/room-config")
    Observable<BaseResponse<RoomConfigResponseBean>> getRoomConfig(@Query("actorId") String actorId);

    @GET("liveshowcenter/api/party-room/room-config")
    Observable<BaseResponse<RoomConfigResponseBean>> getEvbeRoConfig(@Query("roomId") String roomId);

    @POST("liveshowcenter/api/room/online-user-list")
    Observable<BaseResponse<RoomUserListResponse>> getRoomUserList(@Body RoomUserListRequestBean requestBean);

    @GET("liveshowcenter/api/party-room/online-user-list")
    Observable<BaseResponse<RoomUserListResponse>> getEvbeRoUserList(@Query("actorId") String actorId);

    @POST("liveshowcenter/api/room/user-card-info")
    Observable<BaseResponse<UserCardInfoBean>> getUserCardInfo(@Body UserCardInfoRequestBean requestBean);

    @GET("liveshowcenter/api/room/random-hot-room")
    Observable<BaseResponse<RandomLiveResponseBean>> getRandomHotRoom();

    @GET("liveshowcenter/api/room/share-info")
    Observable<BaseResponse<ShareInfoResponseBean>> getShareInfo(@Query("actorId") long actorId);

    @GET("liveshowcenter/api/room/loc-change-settle")
    Observable<BaseResponse<LocChangeSettleBean>> getLocChangeSettle(@Query("roomId") String roomId, @Query("userId") int userId);

    @GET("liveshowcenter/api/room-notice/add")
    Observable<BaseResponse<LiveRoomNoticeResponseBean>> addRoomNotice(@Query("roomId") String roomId, @Query("content") String content);

    @GET("liveshowcenter/api/room-notice/delete")
    Observable<BaseResponse<LiveRoomNoticeResponseBean>> delRoomNotice(@Query("roomId") String roomId);

    @GET("liveshowcenter/api/room-notice/get")
    Observable<BaseResponse<RoomNoticeResponseBean>> getRoomNotice(@Query("roomId") String roomId);

    @POST("liveshowcenter/api/room-manager/list")
    Observable<BaseResponse<RoomManagerListResponseBean>> getRoomManagerList(@Body RoomManagerRequestBean requestBean);

    @POST("liveshowcenter/api/room-manager/add")
    Observable<BaseResponse<AddRoomManagerResponseBean>> addRoomManager(@Body RoomManagerRequestBean requestBean);

    @POST("liveshowcenter/api/room-manager/remove")
    Observable<BaseResponse<RemoveRoomManagerResponseBean>> removeRoomManager(@Body RoomManagerRequestBean requestBean);

    @POST("liveshowcenter/api/room/kick-out-users")
    Observable<BaseResponse<KickOutResponseBean>> kickUsersOutOfRoom(@Body KickOutRequestBean requestBean);

    @POST("liveshowcenter/api/room/kick-out-actor")
    Observable<BaseResponse<KickOutResponseBean>> kickActorOutOfRoom(@Body KickOutActorRequestBean requestBean);

    @POST("liveshowcenter/api/room/prohibit-speaking")
    Observable<BaseResponse<ProhibitResponseBean>> prohibitSpeaking(@Body ProhibitRequestBean requestBean);

    @POST("liveshowcenter/api/room/prohibit-status")
    Observable<BaseResponse<ProhibitStatusResponseBean>> getProhibitStatus(@Body ProhibitStatusRequestBean requestBean);

    @POST("liveshowcenter/api/room/add-prohibition")
    Observable<BaseResponse<BaseResponse.ErrorResponse>> addProhibition(@Body Map<String, String> params);

    @POST("liveshowcenter/api/room/send-barrage")
    Observable<BaseResponse<SendBarrageResponseBean>> sendBarrage(@Body SendBarrageRequestBean requestBean);

    @POST("liveshowcenter/api/room/send-all-barrage")
    Observable<BaseResponse<SendAllBarrageResponseBean>> sendAllBarrage(@Body SendAllBarrageRequestBean requestBean);

    @POST("liveshowcenter/api/sendBackpackGift")
    Observable<BaseResponse<SendBackpackGiftResponseBean>> sendBackpackGift(@Body SendGiftRequestBean requestBean);

    @POST("liveshowcenter/api/send-bubbles-gift-broadcast")
    Observable<BaseResponse<SendBubblesGiftBroadcastResponseBean>> sendComboGiftBroadcast(@Body SendGiftRequestBean requestBean);

    @POST("liveshowcenter/api/lucky-gift/status")
    Observable<String> sendLuckyGiftStatus(@Body Map<String, Object> params);

    /**
     * The game entries a room offers (source 3: a party room's game list).
     */
    @GET("liveshowcenter/api/lucky-gift/check-show")
    Observable<BaseResponse<CheckLuckyGiftShowResponseBean>> checkLuckyGiftShow(@Query("roomId") String roomId, @Query("source") int source);

    @POST("membercenter/api/noble/use-noble-card")
    Observable<BaseResponse<UseNobleCardApiBean>> useNobleCard(@Body Map<String, String> params);

    @POST("membercenter/api/use-exp-card")
    Observable<BaseResponse<BaseResponse.ErrorResponse>> sendExpCard(@Body Map<String, String> params);

    @POST("liveshowcenter/api/room/add-flowers")
    Observable<BaseResponse<AddFlowerResponseBean>> addFlowers(@Body AddFlowerRequestBean requestBean);

    @GET("liveshowcenter/api/billboard/fans-rank-list")
    Observable<BaseResponse<FansRankListBean>> getFansRankList(@Query("memberId") String memberId, @Query("liveId") String liveId);

    @GET("liveshowcenter/api/billboard/flower-rank-list")
    Observable<BaseResponse<FlowerRankListBean>> getFlowerRankList(@Query("roomId") String roomId);

    @GET("liveshowcenter/api/billboard/glamour-list")
    Observable<BaseResponse<GlamourListBean>> getGlamourList(@Query("roomId") String roomId, @Query("actorId") String actorId);

    @GET("liveshowcenter/api/billboard/hour-rank-list")
    Observable<BaseResponse<HourRankListBean>> getHourRankList(@Query("type") String type, @Query("roomId") String roomId);

    @GET("liveshowcenter/api/billboard/week-star-rank")
    Observable<BaseResponse<WeekStarResponseBean>> getWeekStarRank(@Query("date") String date);

    @GET("liveshowcenter/api/billboard/get-live-common-billboard")
    Observable<BaseResponse<BaseData<List<LiveCommonRankListResponse>>>> getLiveCommonRankList(@QueryMap Map<String, String> params);

    @POST("liveshowcenter/api/guard/get-guarder")
    Observable<BaseResponse<GuarderResponseBean>> getGuarder(@Body GetGuarderRequestBean requestBean);

    @POST("liveshowcenter/api/guard/update-guarder")
    Observable<BaseResponse<UpdateGuarderResponseBean>> updateGuarder(@Body UpdateGuarderRequestBean requestBean);

    @GET("membercenter/api/noble/get-noble")
    Observable<BaseResponse<NobleApiBean>> getNoble(@QueryMap Map<String, String> params);

    @GET("membercenter/api/get-follow-status")
    Observable<BaseResponse<BaseData<ArrayList<Integer>>>> getFollow(@Query("userId") String userId);

    @GET("liveshowcenter/api/summon/get-summon-info")
    Observable<BaseResponse<SummonInfoBean>> getSummonInfo(@Query("userId") String userId);

    @GET("liveshowcenter/api/summon/summon")
    Observable<BaseResponse<BaseResponse.ErrorResponse>> summon(@Query("actorIds") String actorIds);

    @POST("liveshowcenter/api/lm/actor-list")
    Observable<BaseResponse<LmActorListResponseBean>> getLmActorList(@Body LmActorListRequestBean requestBean);

    @POST("liveshowcenter/api/lm/apply-list")
    Observable<BaseResponse<LmApplyListResponseBean>> getLmApplyList(@Body LmApplyListRequestBean requestBean);

    @POST("liveshowcenter/api/lm/user-list")
    Observable<BaseResponse<LmUserListResponseBean>> getLmUserList(@Body LmUserListRequestBean requestBean);

    @POST("liveshowcenter/api/lm/wait-amount")
    Observable<BaseResponse<LmWaitAmountResponseBean>> getLmWaitAmount(@Body LmWaitAmountRequestBean requestBean);

    @POST("liveshowcenter/api/lm/agree")
    Observable<BaseResponse<LmAgreeResponseBean>> lmAgree(@Body LmAgreeRequestBean requestBean);

    @POST("liveshowcenter/api/lm/apply")
    Observable<BaseResponse<LmApplyResponseBean>> lmApply(@Body LmApplyRequestBean requestBean);

    @POST("liveshowcenter/api/lm/apply-cancel")
    Observable<BaseResponse<LmApplyCancelResponseBean>> lmApplyCancel(@Body LmApplyCancelRequestBean requestBean);

    @POST("liveshowcenter/api/lm/end")
    Observable<BaseResponse<LmEndResponseBean>> lmEnd(@Body LmEndRequestBean requestBean);

    @POST("liveshowcenter/api/lm/invite")
    Observable<BaseResponse<LmInviteResponseBean>> lmInvite(@Body LmInviteRequestBean requestBean);

    @POST("liveshowcenter/api/lm/invite-actor")
    Observable<BaseResponse<LmInviteResponseBean>> lmInviteActor(@Body LmInviteActorRequestBean requestBean);

    @POST("liveshowcenter/api/lm/actor-to-actor-command")
    Observable<BaseResponse<LmActorToActorResponseBean>> sendAnchorToAnchorLmCustomCommand(@Body LmActorToActorRequestBean requestBean);

    @POST("liveshowcenter/api/pk/friend-pk-list")
    Observable<BaseResponse<PkFrListResponseBean>> friendPkList(@Body PKListRequestBean requestBean);

    @POST("liveshowcenter/api/pk/result-addition")
    Observable<BaseResponse<PkResultResponseBean>> pkResultAddition(@Body PkResultAdditionRequestBean requestBean);

    @GET("liveshowcenter/api/pk/pk-detail")
    Observable<BaseResponse<PKDetailResponseBean>> getPkDetail(@Query("actorId") String actorId, @Query("pkRecordId") String pkRecordId);

    @GET("liveshowcenter/api/pk/contribute-info")
    Observable<BaseResponse<ContributeInfoBean>> getPkContributeInfo(@Query("pkId") String pkId);

    @GET("liveshowcenter/api/pk/contribute-list")
    Observable<BaseResponse<BaseData<ArrayList<LiveCommonRankListResponse>>>> getPkContributeList(@Query("pkId") String pkId, @Query("roomId") String roomId);

    @GET("liveshowcenter/api/pk/recent-pk-list")
    Observable<BaseResponse<RecentPKResponseBean>> getRecentPKList(@Query("pageIndex") int pageIndex, @Query("id") String id);

    @GET("liveshowcenter/api/pk/pking-list")
    Observable<BaseResponse<BaseData<List<PKingListResponseBean>>>> getPKingList();

    @GET("liveshowcenter/api/pk/level-overview")
    Observable<BaseResponse<PKLevelOverviewResponseBean>> queryPKLevelOverview(@Query("roomId") String roomId);

    @GET("liveshowcenter/api/pk-star/qualifier-info")
    Observable<BaseResponse<PKStarQualifierBean>> getPkStarQualifierInfo();

    @GET("liveshowcenter/api/pk-star/final-round")
    Observable<BaseResponse<PKStarFinalRoundBean>> getPkStarFinalRound(@Query("userId") String userId, @Query("targetUserId") String targetUserId);

    @POST("liveshowcenter/api/pk/use-pk-prop")
    Observable<BaseResponse<UsePKPropResponseBean>> usePKProp(@Body Map<String, String> params);

    @POST("liveshowcenter/api/pk/use-pk-box")
    Observable<BaseResponse<UsePKBoxResponseBean>> usePKBox(@Body Map<String, String> params);

    @POST("{url}/is-qualified")
    Observable<BaseResponse<RobRedPacketResponseBean>> checkIsQualified(@Path(value = "url", encoded = true) String url, @Body Map<String, String> params);

    @POST("{url}/rob")
    Observable<BaseResponse<RobRedPacketResponseBean>> robRedPacket(@Path(value = "url", encoded = true) String url, @Body Map<String, String> params);

    @GET
    Observable<BaseResponse<RobRedPacketResponseBean>> searchHistory(@Url String url, @Query("redEnvelopId") int redEnvelopId);

    @POST("membercenter/api/mixed-red-envelop/send")
    Observable<BaseResponse<BaseResponse.ErrorResponse>> sendRedPacket(@Body Map<String, String> params);

    @GET("lotteryactivitycenter/api/red-envelop-rain/receive")
    Observable<BaseResponse<RedPacketRainAwardBean>> receiveRedPacketRain(@Query("roomId") long roomId);

    @GET("membercenter/api/treasure/open-treasure")
    Observable<BaseResponse<OpenTreasureResponse>> openTreasure(@Query("type") int type, @Query("treasureId") String treasureId);

    @GET("membercenter/api/treasure/prize-list")
    Observable<BaseResponse<BaseData<List<TreasureResponse>>>> getTreasurePrizeList(@Query("treasureType") int treasureType);

    @POST("membercenter/api/treasure-box/join")
    Observable<BaseResponse<TreasureBoxBean>> joinTreasureBox(@Body Map<String, String> params);

    @POST("membercenter/api/treasure-map/receive")
    Observable<BaseResponse<TreasureMapResponseBean>> receiveTreasureMap(@Body Map<String, String> params);

    @GET("membercenter/api/receive-watch-treasure")
    Observable<BaseResponse<BaseData<ArrayList<WatchTreasureResultBean>>>> getWatchTreasure(@Query("awardLevel") int awardLevel);

    @GET("membercenter/api/has-task-not-receive")
    Observable<BaseResponse<HasTaskNotReceiveResponseBean>> hasTaskNotReceive();

    @GET("membercenter/api/query-reward")
    Observable<BaseResponse<BaseData<List<RewardBean>>>> queryReward(@Query("type") int type);

    @GET("liveshowcenter/api/sweet-barrier/info")
    Observable<BaseResponse<SweetBarrierApiBean>> fetchBarrierData(@Query("actorId") String actorId);

    @GET("liveshowcenter/api/sweet-barrier/once-info")
    Observable<BaseResponse<SweetBarrierOnceApiBean>> fetchBarrierOnceData(@Query("actorId") String actorId);

    @POST("liveshowcenter/api/sweet-barrier/once")
    Observable<BaseResponse<SweetBarrierOnceResultApiBean>> barrierOnce(@Body Map<String, String> params);

    @GET("liveshowcenter/api/sweet-barrier/share")
    Observable<BaseResponse<BaseResponse.ErrorResponse>> getShare(@Query("actorId") String actorId);

    @POST("liveshowcenter/api/wish/create-or-update")
    Observable<BaseResponse<BaseData<List<WishListItemBean>>>> createOrUpdateWishes(@Body List<Map<String, Object>> wishes);

    @GET("liveshowcenter/api/wish/list")
    Observable<BaseResponse<BaseData<List<WishListItemBean>>>> getWishList(@Query("targetId") String targetId, @Query("withProgress") boolean withProgress);

    @GET("liveshowcenter/api/wish/remove")
    Observable<BaseResponse<BaseData<List<WishListItemBean>>>> removeWish(@Query("wishId") long wishId);

    @GET("liveshowcenter/api/wish/mask-switch")
    Observable<BaseResponse<WishMaskSwitchBean>> getWishMaskSwitch();

    @POST("liveshowcenter/api/wishing-well/add-wishes")
    Observable<BaseResponse<WishingWellRecordItemBean.WishingWellInfoBean>> addWishes(@Body WishingWellRequestBean requestBean);

    @GET("liveshowcenter/api/wishing-well/cancel-wishes")
    Observable<BaseResponse<BaseResponse.ErrorResponse>> cancelWishes();

    @GET("liveshowcenter/api/wishing-well/open-notice-list")
    Observable<BaseResponse<BaseData<List<WishingWellRecordItemBean>>>> getOpenNoticeList();

    @GET("liveshowcenter/api/wishing-well/partake-list")
    Observable<BaseResponse<BaseData<List<WishContributionBean>>>> getPartakeList(@Query("wishId") long wishId);

    @GET("liveshowcenter/api/wishing-well/info")
    Observable<BaseResponse<WishingWellRecordItemBean.WishingWellDetailBean>> getWishingWellInfo();

    @GET("liveshowcenter/api/party-room/emoji-list")
    Observable<BaseResponse<BaseData<ArrayList<EmojiBean>>>> getPartyEmojiList();

    @GET("liveshowcenter/api/party-room/pick-anchor-list")
    Observable<BaseResponse<BaseData<List<PickAnchorBean>>>> getPickAnchorList(@Query("lat") double lat, @Query("lng") double lng);

    @GET("liveshowcenter/api/party-room/pick-anchor-list")
    Observable<BaseResponse<BaseData<List<PickAnchorBean>>>> getPickAnchorList();

    @GET("systemconfigcenter/api/batch-keys-value")
    Observable<BaseResponse<SixPartyBean>> getSixPartySwitch(@Query("appId") String appId, @Query("keys") String keys);

    @GET("liveshowcenter/api/party-room/find-words")
    Observable<BaseResponse<FindWordBean>> fetchWords();

    @GET("liveshowcenter/api/party-room/investor")
    Observable<BaseResponse<InvestorApiBean>> fetchInvestor(@Query("source") String source);

    @GET("liveshowcenter/api/sticker/list")
    Observable<BaseResponse<BaseData<List<PasterBean>>>> getStickers(@Query("type") int type);

    @GET("liveshowcenter/api/activity-center/tab-list")
    Observable<BaseResponse<BaseData<List<ActivityCenterApiBean>>>> getTabList();

    @GET("mainpage/api/youth/video-list")
    Observable<BaseResponse<BaseData<List<YouthVideoBean>>>> getVideoList();

    @GET("membercenter/api/youth/check-password")
    Observable<BaseResponse<NoDataResponse>> checkYouthPassword(@Query("password") String password);

    @GET("membercenter/api/youth/set-password")
    Observable<BaseResponse<NoDataResponse>> setYouthPassword(@Query("password") String password);

    @GET("liveshowcenter/api/stream/upload-actor-stream-info")
    Observable<BaseResponse<NoDataResponse>> uploadActorStreamInfo(@Query("objectName") String objectName, @Query("content") String content, @Query("type") int type);

    @POST("liveshowcenter/api/stream/publish-exception")
    Observable<JsonElement> uploadLivePublishException(@Body LivePublishExceptionRequestBean requestBean);

    @POST
    Observable<BaseResponse<NoDataResponse>> uploadLivePlayQuality(@Url String url, @Body QualityRequestBean requestBean);
}
