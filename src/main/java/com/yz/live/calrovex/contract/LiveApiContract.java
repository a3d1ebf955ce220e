/*
 * Defines the presenter and view interface pairs for the live room features: entering and leaving
 * rooms, gifts, barrage, moderation, Lm, PK, ranks, wishes, notices and several smaller panels.
 * Each presenter interface extends IPresenter with its view interface as the type argument, and
 * each view interface extends BaseView. A caller invokes a presenter method with ids or a request
 * bean, and the outcome comes back through that view's success or failure callback. Many of these
 * callbacks take back flags or positions the request was given. Default view methods forward to a
 * static helper in calrovex.contract.defaults, passing the view itself, so implementers override
 * only the callbacks they need.
 */
package com.yz.live.calrovex.contract;

import calrovex.contract.defaults.GuardViewDefaults;
import calrovex.contract.defaults.LiveCommonRankListViewDefaults;
import calrovex.contract.defaults.LmViewDefaults;
import calrovex.contract.defaults.PKMatchViewDefaults;
import calrovex.contract.defaults.SendAllBarrageViewDefaults;
import calrovex.contract.defaults.SendBarrageViewDefaults;
import calrovex.contract.defaults.ShareInfoViewDefaults;
import calrovex.contract.defaults.WishViewDefaults;
import calrovex.contract.defaults.WishingWellViewDefaults;

import com.yz.live.basicres.BaseView;
import com.yz.live.basicres.IPresenter;
import com.yz.live.basicres.entity.NobleOpenRewardApiBean;
import com.yz.live.basicres.entity.PKPropUseBean;
import com.yz.live.basicres.entity.RoomActivityBean;
import com.yz.live.basicres.entity.SendGiftBean;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.basicres.widget.ReceiveAwardDialogFragment;
import com.yz.live.calrovex.bean.AddFlowerResponseBean;
import com.yz.live.calrovex.bean.AddRoomManagerResponseBean;
import com.yz.live.calrovex.bean.AuthenticationResponseBean;
import com.yz.live.calrovex.bean.CheckLuckyGiftShowResponseBean;
import com.yz.live.calrovex.bean.EnterRoomBean;
import com.yz.live.calrovex.bean.FansRankListBean;
import com.yz.live.calrovex.bean.FlowerRankListBean;
import com.yz.live.calrovex.bean.GetGuarderRequestBean;
import com.yz.live.calrovex.bean.GlamourListBean;
import com.yz.live.calrovex.bean.GuarderResponseBean;
import com.yz.live.calrovex.bean.HasTaskNotReceiveResponseBean;
import com.yz.live.calrovex.bean.HeartBeatResponseBean;
import com.yz.live.calrovex.bean.HourRankListBean;
import com.yz.live.calrovex.bean.KickOutActorRequestBean;
import com.yz.live.calrovex.bean.KickOutResponseBean;
import com.yz.live.calrovex.bean.LiveCommonRankListResponse;
import com.yz.live.calrovex.bean.LivePlayUrlResponseBean;
import com.yz.live.calrovex.bean.LmActorListRequestBean;
import com.yz.live.calrovex.bean.LmActorListResponseBean;
import com.yz.live.calrovex.bean.LmActorToActorRequestBean;
import com.yz.live.calrovex.bean.LmAgreeRequestBean;
import com.yz.live.calrovex.bean.LmAgreeResponseBean;
import com.yz.live.calrovex.bean.LmApplyCancelRequestBean;
import com.yz.live.calrovex.bean.LmApplyListRequestBean;
import com.yz.live.calrovex.bean.LmApplyListResponseBean;
import com.yz.live.calrovex.bean.LmApplyRequestBean;
import com.yz.live.calrovex.bean.LmEndRequestBean;
import com.yz.live.calrovex.bean.LmEndResponseBean;
import com.yz.live.calrovex.bean.LmInviteActorRequestBean;
import com.yz.live.calrovex.bean.LmInviteRequestBean;
import com.yz.live.calrovex.bean.LmUserListRequestBean;
import com.yz.live.calrovex.bean.LmUserListResponseBean;
import com.yz.live.calrovex.bean.LmWaitAmountRequestBean;
import com.yz.live.calrovex.bean.LmWaitAmountResponseBean;
import com.yz.live.calrovex.bean.LocChangeSettleBean;
import com.yz.live.calrovex.bean.NobleApiBean;
import com.yz.live.calrovex.bean.OverLiveResponseBean;
import com.yz.live.calrovex.bean.PKLevelOverviewResponseBean;
import com.yz.live.calrovex.bean.PKingListResponseBean;
import com.yz.live.calrovex.bean.PickAnchorBean;
import com.yz.live.calrovex.bean.PkFrListResponseBean;
import com.yz.live.calrovex.bean.PkResultResponseBean;
import com.yz.live.calrovex.bean.ProhibitResponseBean;
import com.yz.live.calrovex.bean.ProhibitStatusRequestBean;
import com.yz.live.calrovex.bean.ProhibitStatusResponseBean;
import com.yz.live.calrovex.bean.PushAddressRequestBean;
import com.yz.live.calrovex.bean.PushAddressResponseBean;
import com.yz.live.calrovex.bean.RandomLiveResponseBean;
import com.yz.live.calrovex.bean.RecentPKResponseBean;
import com.yz.live.calrovex.bean.RedPacketBean;
import com.yz.live.calrovex.bean.RemoveRoomManagerResponseBean;
import com.yz.live.calrovex.bean.RobRedPacketResponseBean;
import com.yz.live.calrovex.bean.RoomConfigResponseBean;
import com.yz.live.calrovex.bean.RoomManagerRequestBean;
import com.yz.live.calrovex.bean.RoomManagerResponseBean;
import com.yz.live.calrovex.bean.RoomMessage;
import com.yz.live.calrovex.bean.RoomUserListResponse;
import com.yz.live.calrovex.bean.SendAllBarrageRequestBean;
import com.yz.live.calrovex.bean.SendAllBarrageResponseBean;
import com.yz.live.calrovex.bean.SendBarrageRequestBean;
import com.yz.live.calrovex.bean.SendBarrageResponseBean;
import com.yz.live.calrovex.bean.ShareInfoResponseBean;
import com.yz.live.calrovex.bean.SweetBarrierApiBean;
import com.yz.live.calrovex.bean.SweetBarrierOnceApiBean;
import com.yz.live.calrovex.bean.SweetBarrierOnceResultApiBean;
import com.yz.live.calrovex.bean.TreasureBoxBean;
import com.yz.live.calrovex.bean.TreasureMapResponseBean;
import com.yz.live.calrovex.bean.UpdateGuarderRequestBean;
import com.yz.live.calrovex.bean.UpdateGuarderResponseBean;
import com.yz.live.calrovex.bean.UpdateLiveInfoRequestBean;
import com.yz.live.calrovex.bean.UpdateLiveInfoResponseBean;
import com.yz.live.calrovex.bean.UploadCoverResponseBean;
import com.yz.live.calrovex.bean.UserCardInfoBean;
import com.yz.live.calrovex.bean.WatchTreasureResultBean;
import com.yz.live.calrovex.bean.WeekStarResponseBean;
import com.yz.live.calrovex.bean.WishContributionBean;
import com.yz.live.calrovex.bean.WishListItemBean;
import com.yz.live.calrovex.bean.WishingWellRecordItemBean;
import com.yz.live.calrovex.bean.WishingWellRequestBean;
import com.yz.live.calrovex.bean.YouthVideoBean;
import com.yz.live.calrovex.ui.widget.paster.bean.PasterBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import valnorex.LiveRoom;

/**
 * Contains only nested interfaces, so it acts as a namespace and code refers to its members as
 * LiveApiContract.X. Room ids are String in most calls but long in getOverLiveInfo, getShareInfo
 * and doAuthenticate, so a caller holding one form may need to convert it.
 */
public interface LiveApiContract {
    interface AnchorRoomInfoPresenter extends IPresenter<AnchorRoomInfoView> {
        void changeHostMode(boolean isHorizontal, boolean showToast);
    }

    /**
     * Both callbacks take the same two flags that changeHostMode receives. The view can therefore
     * tell which requested orientation succeeded or failed, and read the showToast flag, without
     * keeping its own copy of the request.
     */
    interface AnchorRoomInfoView extends BaseView {
        void onChangeHostModeSuccess(boolean isHorizontal, boolean showToast);

        void onChangeHostModeFailed(boolean isHorizontal, boolean showToast);
    }

    interface UserCardInfoPresenter extends IPresenter<UserCardInfoView> {
        /**
         * sendCustomCommand is a plain flag passed along with the lookup. The view gets either a
         * UserCardInfoBean or a failure with no cause, so a caller that wants to retry must keep
         * the original four arguments itself.
         */
        void getUserCardInfo(String roomId, String userId, String roomType, boolean sendCustomCommand);
    }

    interface UserCardInfoView extends BaseView {
        void onUserCardInfo(UserCardInfoBean bean);

        void onUserCardInfoFail();
    }

    interface RoomUserListPresenter extends IPresenter<RoomUserListView> {
        /**
         * Takes both the room id and the anchor id. The result arrives as one RoomUserListResponse
         * through onGetUserList, or as onGetUserListFail with no detail.
         */
        void getRoomUserList(String roomId, String anchorId);
    }

    interface RoomUserListView extends BaseView {
        void onGetUserList(RoomUserListResponse bean);

        void onGetUserListFail();
    }

    /**
     * Adds, merges and broadcasts gifts. The two merge calls take isTextVisibile as an int rather
     * than a boolean, so callers pass a number, not true or false. The two combo broadcast calls
     * take the same single SendGiftBean and differ only in name.
     */
    interface SendGiftPresenter extends IPresenter<SendGiftView> {
        /**
         * 增加礼物
         *
         * @param sendGiftBean
         * @param isComboGift  true是invoke总数累加
         */
        void addGift(SendGiftBean sendGiftBean, boolean isComboGift);

        /**
         * 背包礼物合并
         *
         * @param isTextVisibile
         * @param sendGiftBean
         * @param giftList
         */
        void sendBackpackMergeGfit(int isTextVisibile, SendGiftBean sendGiftBean, List<SendGiftBean> giftList);

        /**
         * 礼物合并
         *
         * @param isTextVisibile
         * @param sendGiftBean
         * @param giftList
         */
        void sendMergeGfit(int isTextVisibile, SendGiftBean sendGiftBean, List<SendGiftBean> giftList);

        /**
         * combo礼物广播
         *
         * @param gift
         */
        void sendComboGiftBroadcast(SendGiftBean gift);

        /**
         * combo礼物广播
         *
         * @param gift
         */
        void sendComboGiftBroadcastWithNoLifeBind(SendGiftBean gift);
    }

    /**
     * Receives outcomes from SendGiftPresenter and also answers queries. getFansCardName,
     * getGiftSource and getUserProp return values instead of being notified, so an implementation
     * must be able to supply them whenever they are called.
     */
    interface SendGiftView extends BaseView {
        /**
         * Its parameters match those of the merge calls on SendGiftPresenter, a SendGiftBean and a
         * gift list, plus the count as a long. The final modifier on an interface method parameter
         * does not bind implementations, which may still reassign their own copy.
         */
        void onSendMergeGift(final SendGiftBean sendGiftBean, List<SendGiftBean> giftList, long sendCount);

        /**
         * Hands back the SendGiftBean that failed, so the view can identify the gift.
         * onSendGiftFail further down is a separate failure callback that carries no argument.
         */
        void onSendMergeGiftFail(SendGiftBean sendGiftBean);

        void onUseExpCardSuccess();

        /**
         * 使用贵族卡成功
         *
         * @param nobleCardSign 贵族签名
         * @param nobleCardId   贵族开通奖励列表
         */
        void onUseNobleCardSuccess(int nobleCardSign, List<NobleOpenRewardApiBean> nobleCardId);

        /**
         * 获取粉丝卡名字
         *
         * @return
         */
        String getFansCardName();

        /**
         * 礼物来源
         *
         * @return
         */
        int getGiftSource();

        /**
         * 添加礼物消息
         *
         * @param roomAction
         */
        void addSelfGiftMessage(LiveRoom.RoomAction roomAction);


        /**
         * The experience amount is a long, matching the long sendCount in onSendMergeGift rather
         * than an int.
         */
        void addExp(long giftExp);

        LiveRoom.UserProp getUserProp();

        /**
         * 有没送出去的消息
         */
        void checkHasNoSendMessage();

        /**
         * 判断是否发送本地消息
         *
         * @param giftBean
         */
        void checkSendBroadcast(GiftBean giftBean);

        /**
         * Takes two flags. One says whether unsent gift messages remain, and checkHasNoSendMessage
         * is the related hook for that case. The other says whether the gift came from the
         * package.
         */
        void onSendDiyGiftSuccess(boolean isHasNoSendGiftMessage, boolean isPackage);

        /**
         * 送礼失败
         */
        void onSendGiftFail();
    }

    /**
     * No presenter in this contract is typed to this view. Its only callback delivers a list of
     * WatchTreasureResultBean, and it has no failure method.
     */
    interface WatchTreasureView extends BaseView {
        /**
         * 寻宝结果
         * @param watchTreasureResultBeanList
         */
        void onWatchTreasure(List<WatchTreasureResultBean> watchTreasureResultBeanList);
    }

    interface SendBarragePresenter extends IPresenter<SendBarrageView> {
        /**
         * Takes a single request bean. Success goes to SendBarrageView.onSendBarrage and failure
         * to its default onSendBarrageFail, and both carry the openMedal flag.
         */
        void sendBarrage(SendBarrageRequestBean requestBean);
    }

    interface SendBarrageView extends BaseView {
        /**
         * 成功
         *
         * @param barrageBean
         * @param openMedal   true:发弹幕时佩戴粉丝勋章
         */
        void onSendBarrage(SendBarrageResponseBean barrageBean, boolean openMedal);

        /**
         * @param openMedal
         */
        default void onSendBarrageFail(boolean openMedal) {
            // Forwards to the static helper in SendBarrageViewDefaults, passing this view, so an
            // implementer that does not override this method gets that shared failure handling.
            SendBarrageViewDefaults.$default$onSendBarrageFail(this, openMedal);
        }
    }

    interface SendAllBarragePresenter extends IPresenter<SendAllBarrageView> {
        /**
         * Same shape as SendBarragePresenter but with its own all-barrage request and response
         * types. No types are shared between the two flows in this contract, so changing one bean
         * leaves the other flow's signatures untouched.
         */
        void sendAllBarrage(SendAllBarrageRequestBean requestBean);
    }

    interface SendAllBarrageView extends BaseView {

        /**
         * 成功
         *
         * @param allBarrageBean
         * @param openMedal      true:发弹幕时佩戴粉丝勋章
         */
        void onSendAllBarrage(SendAllBarrageResponseBean allBarrageBean, boolean openMedal);

        /**
         * @param openMedal
         */
        default void onSendAllBarrageFail(boolean openMedal) {
            // Forwards to SendAllBarrageViewDefaults with this view. Only the success callback
            // above must be implemented.
            SendAllBarrageViewDefaults.$default$onSendAllBarrageFail(this, openMedal);
        }
    }

    interface GetProhibitStatusPresenter extends IPresenter<GetProhibitStatusView> {
        void getProhibitStatus(ProhibitStatusRequestBean requestBean);
    }

    /**
     * Returns a ProhibitStatusResponseBean or a bare failure. Nothing from the request comes back,
     * so a caller with several queries in flight has to match results itself.
     */
    interface GetProhibitStatusView extends BaseView {
        void onGetProhibitStatus(ProhibitStatusResponseBean statusBean);

        void onGetProhibitStatusFail();
    }

    /**
     * All three calls take a RoomManagerRequestBean. Only removeRoomManager also takes a position,
     * and that same Integer comes back in onRemoveRoomManagerSuccess so the view can locate the
     * affected item. The position is boxed, so the types allow null.
     */
    interface DoRoomManagerPresenter extends IPresenter<DoRoomManagerView> {
        void getRoomManagerList(RoomManagerRequestBean requestBean);

        void addRoomManager(RoomManagerRequestBean requestBean);

        void removeRoomManager(Integer position, RoomManagerRequestBean requestBean);
    }

    interface DoRoomManagerView extends BaseView {
        /**
         * Both the add and the remove success callbacks carry an isAddManager flag in addition to
         * their response bean.
         */
        void onAddRoomManagerSuccess(AddRoomManagerResponseBean bean, boolean isAddManager);

        void onAddRoomManagerFail();

        void onRemoveRoomManagerSuccess(Integer position, RemoveRoomManagerResponseBean bean, boolean isAddManager);

        void onRemoveRoomManagerFail();

        /**
         * The list fetch has only this success callback. Unlike add and remove, a failure to load
         * the list has no matching method on this view.
         */
        void onGetRoomManagerListSuccess(List<RoomManagerResponseBean> managerList);
    }

    /**
     * checkIsQualifiedAndRob and checkIsQualified take the same bean and room id. robRedPacket
     * takes the id, the packet id and two prices explicitly instead of the bean, and searchHistory
     * takes the bean alone.
     */
    interface DoLotteryPresenter extends IPresenter<DoLotteryView> {
        void checkIsQualifiedAndRob(RedPacketBean robRedPacketBean, String roomId);

        void checkIsQualified(RedPacketBean robRedPacketBean, String roomId);

        /**
         * The centPrice and goldPrice pair here is the same pair of ints that
         * DoLotteryView.changeRobStatus receives.
         */
        void robRedPacket(int id, String packetId, int centPrice, int goldPrice, String roomId);

        /**
         * 查看历史逻辑
         */
        void searchHistory(RedPacketBean robRedPacketBean);
    }

    interface DoLotteryView extends BaseView {
        /**
         * Takes the same two int prices as robRedPacket, so the view can update both amounts from
         * one call.
         */
        void changeRobStatus(int centPrice, int goldPrice);

        /**
         * 显示抢红包的弹窗
         *
         * @param status 0+ 5* 1资格
         */
        void showRobRedPacketDialog(int status, RobRedPacketResponseBean redPacketResponseBean);

        /**
         * 发送抢红包
         */
        void sendRobMessage();
    }

    interface EnterRoomPresenter extends IPresenter<EnterRoomView> {
        /**
         * 进房
         *
         * @param streamId
         * @param roomId
         */
        void enterRoom(String streamId, String roomId);
    }

    /**
     * Failure returns the room id that was requested, while success returns only the
     * EnterRoomBean. This lets the view tell which room failed.
     */
    interface EnterRoomView extends BaseView {
        void onEnterRoom(EnterRoomBean enterRoomBean);

        void onEnterRoomFail(String roomId);
    }

    /**
     * Takes the same two ids as enterRoom, in the same order, stream id first. LeaveRoomView's
     * callbacks carry no arguments at all.
     */
    interface LeaveRoomPresenter extends IPresenter<LeaveRoomView> {
        /**
         * 退房
         *
         * @param streamId
         * @param roomId
         */
        void leaveRoom(String streamId, String roomId);
    }

    interface LeaveRoomView extends BaseView {
        /**
         * 退房
         */
        void onLeaveRoom();

        void onLeaveRoomFail();
    }

    /**
     * Besides the documented parameters, prohibitUser takes isActive. Both time, a String, and
     * isActive are handed back in ProhibitView.onProhibit next to the response.
     */
    interface ProhibitPresenter extends IPresenter<ProhibitView> {
        /**
         * 禁言某人
         *
         * @param streamId
         * @param roomId
         * @param nickName
         * @param logoUrl
         * @param time
         */
        void prohibitUser(String streamId, String roomId, String nickName, String logoUrl, String time, boolean isActive);
    }

    interface ProhibitView extends BaseView {
        /**
         * 禁言失败
         */
        void onProhibitFail();

        /**
         * 禁言成功
         */
        void onProhibit(ProhibitResponseBean prohibitResponseBean, String time, boolean isActive);
    }

    /**
     * kickOut takes a list of stream ids plus the anchor id, while actorKickOut takes a request
     * bean and one stream id. Each path has its own success and failure callbacks on KickOutView.
     */
    interface KickOutPresenter extends IPresenter<KickOutView> {
        /**
         * 踢某人
         *
         * @param streamId
         * @param roomId
         * @param anchorId
         * @param time
         */
        void kickOut(List<String> streamId, String roomId, String anchorId, String time, boolean is86Room);

        /**
         * 主播踢观众
         */
        void actorKickOut(KickOutActorRequestBean requestBean, String streamId);
    }

    /**
     * onKickOut returns the time and is86Room values kickOut takes, together with the response and
     * an actorId. onActorKickOut returns the single stream id given to actorKickOut.
     */
    interface KickOutView extends BaseView {
        /**
         * 踢人失败
         */
        void onKickOutFail();

        /**
         * 踢人成功
         */
        void onKickOut(KickOutResponseBean signature, String actorId, String time, boolean is86Room);

        void onActorKickOutFail();

        void onActorKickOut(String streamId);
    }

    interface AuthenticationPresenter extends IPresenter<AuthenticationView> {
        /**
         * Submits the identity fields as strings along with three image files. roomId is a long
         * here, unlike the String ids most calls use. The view gets the response bean or a failure
         * with no cause.
         */
        void doAuthenticate(long roomId, int type, String name, String cardId,
                            String phone, String address,
                            File idCardPositiveImageFile, File idCardNegativeImageFile, File idCardPersonalImageFile);
    }

    interface AuthenticationView extends BaseView {
        void onAuthenticateSuccess(AuthenticationResponseBean bean);

        void onAuthenticateFail();
    }

    interface FansRankPresenter extends IPresenter<FansRankView> {
        /**
         * Takes room id and anchor id, as getRoomUserList and getGlamourList also do.
         */
        void getFansRankList(String roomId, String anchorId);
    }

    interface FansRankView extends BaseView {
        void onGetFansRankListSuccess(FansRankListBean bean);

        void onGetFansRankListFailure();
    }

    interface OverLivePresenter extends IPresenter<OverLiveView> {
        /**
         * Takes the room id as a long, not a String.
         */
        void getOverLiveInfo(long roomId);
    }

    interface OverLiveView extends BaseView {
        void onGetOverLiveInfoSuccess(OverLiveResponseBean bean);

        void onGetOverLiveInfoFailure();
    }

    interface UpdateLiveInfoPresenter extends IPresenter<UpdateLiveInfoView> {
        /**
         * Takes one request bean. Its view has a success with a response bean and a failure with
         * no arguments.
         */
        void updateLiveInfo(UpdateLiveInfoRequestBean requestBean);
    }

    interface UpdateLiveInfoView extends BaseView {
        void onUpdateLiveInfoSuccess(UpdateLiveInfoResponseBean bean);

        void onUpdateLiveInfoFailure();
    }

    interface LocChangePresenter extends IPresenter<LocChangeView> {
        /**
         * Takes the room id and an int reason.
         */
        void locChange(String roomId, int reason);
    }

    /**
     * Has only one callback, so a failed request produces no call on this view.
     */
    interface LocChangeView extends BaseView {
        void onLocChangeSettle(LocChangeSettleBean typeName);
    }

    interface ShareInfoPresenter extends IPresenter<ShareInfoView> {
        /**
         * Takes the room id as a long.
         */
        void getShareInfo(long roomId);
    }

    /**
     * Only the int overload of onGetShareInfoFailure is abstract. The success callback and the
     * no-argument failure forward to ShareInfoViewDefaults, so an implementer must at least supply
     * the coded failure.
     */
    interface ShareInfoView extends BaseView {
        default void onGetShareInfoSuccess(ShareInfoResponseBean bean) {
            ShareInfoViewDefaults.$default$onGetShareInfoSuccess(this, bean);
        }

        default void onGetShareInfoFailure() {
            ShareInfoViewDefaults.$default$onGetShareInfoFailure(this);
        }

        /**
         * @param responseCode 返回码 > 0 失败 < 0 成功
         */
        void onGetShareInfoFailure(int responseCode);
    }

    /**
     * Declares no methods. It only binds IPresenter to AudienceRoomInfoView, whose one callback
     * takes a HasTaskNotReceiveResponseBean.
     */
    interface AudienceRoomInfoPresenter extends IPresenter<AudienceRoomInfoView> {

    }

    interface AudienceRoomInfoView extends BaseView {
        void onHasTaskNotReceiveSuccess(HasTaskNotReceiveResponseBean bean);
    }

    interface UploadCoverPresenter extends IPresenter<UploadCoverView> {
        /**
         * Sends a room id with a File to upload. The view gets an UploadCoverResponseBean or a
         * failure with no detail.
         */
        void uploadCover(String roomId, File file);
    }

    interface UploadCoverView extends BaseView {
        void onUploadCoverSuccess(UploadCoverResponseBean coverResponseBean);

        void onUploadCoverFailure();
    }

    interface RandomHotRoomPresenter extends IPresenter<RandomHotRoomView> {
        /**
         * Takes no arguments, so each call is a fresh request independent of the current room.
         */
        void getRandomHotRoom();
    }

    interface RandomHotRoomView extends BaseView {
        void onGetRandomHotRoomSuccess(RandomLiveResponseBean bean);

        void onGetRandomHotRoomFailure();
    }

    /**
     * Every callback here is a default that forwards to LmViewDefaults with this view. A screen
     * can implement LmView and override only the callbacks for the steps it drives.
     */
    interface LmView extends BaseView {
        default void onGetLmActorListSuccess(LmActorListResponseBean bean) {
            LmViewDefaults.$default$onGetLmActorListSuccess(this, bean);
        }

        default void onGetLmActorListFail() {
            LmViewDefaults.$default$onGetLmActorListFail(this);
        }

        default void onGetLmApplyListSuccess(LmApplyListResponseBean bean) {
            LmViewDefaults.$default$onGetLmApplyListSuccess(this, bean);
        }

        default void onGetLmApplyListFail() {
            LmViewDefaults.$default$onGetLmApplyListFail(this);
        }

        default void onGetLmUserListSuccess(LmUserListResponseBean bean) {
            LmViewDefaults.$default$onGetLmUserListSuccess(this, bean);
        }

        default void onGetLmUserListFail() {
            LmViewDefaults.$default$onGetLmUserListFail(this);
        }

        default void onLmAgreeSuccess(LmAgreeResponseBean bean) {
            LmViewDefaults.$default$onLmAgreeSuccess(this, bean);
        }

        default void onLmAgreeFail() {
            LmViewDefaults.$default$onLmAgreeFail(this);
        }

        default void onLmApplySuccess() {
            LmViewDefaults.$default$onLmApplySuccess(this);
        }

        default void onLmApplyFail() {
            LmViewDefaults.$default$onLmApplyFail(this);
        }

        /**
         * type and isBack are the same two values lmApplyCancel takes, and they come back on
         * success only. onLmApplyCancelFail carries nothing.
         */
        default void onLmApplyCancelSuccess(int type, boolean isBack) {
            LmViewDefaults.$default$onLmApplyCancelSuccess(this, type, isBack);
        }

        default void onLmApplyCancelFail() {
            LmViewDefaults.$default$onLmApplyCancelFail(this);
        }

        default void onLmEndSuccess(LmEndResponseBean bean) {
            LmViewDefaults.$default$onLmEndSuccess(this, bean);
        }

        default void onLmEndFail() {
            LmViewDefaults.$default$onLmEndFail(this);
        }

        /**
         * Carries an int position even though lmInvite takes only a request bean.
         */
        default void onLmInviteSuccess(int position) {
            LmViewDefaults.$default$onLmInviteSuccess(this, position);
        }

        default void onLmInviteFail() {
            LmViewDefaults.$default$onLmInviteFail(this);
        }

        default void onLmInviteActorSuccess() {
            LmViewDefaults.$default$onLmInviteActorSuccess(this);
        }

        default void onLmInviteActorFail() {
            LmViewDefaults.$default$onLmInviteActorFail(this);
        }

        default void onGetLmWaitAmountSuccess(LmWaitAmountResponseBean bean) {
            LmViewDefaults.$default$onGetLmWaitAmountSuccess(this, bean);
        }

        default void onGetLmWaitAmountFailure() {
            LmViewDefaults.$default$onGetLmWaitAmountFailure(this);
        }

        default void onSendAnchorToAnchorLmCustomCommandSuccess() {
            LmViewDefaults.$default$onSendAnchorToAnchorLmCustomCommandSuccess(this);
        }

        default void onSendAnchorToAnchorLmCustomCommandFail() {
            LmViewDefaults.$default$onSendAnchorToAnchorLmCustomCommandFail(this);
        }
    }

    /**
     * Each call takes its own request bean type. lmAgree adds an isAgree flag and lmApplyCancel
     * adds type and isBack. Results return through the matching success or failure default on
     * LmView.
     */
    interface LmViewPresenter extends IPresenter<LmView> {
        void getLmActorList(LmActorListRequestBean requestBean);

        void getLmApplyList(LmApplyListRequestBean requestBean);

        void getLmUserList(LmUserListRequestBean requestBean);

        void lmAgree(LmAgreeRequestBean requestBean, boolean isAgree);

        void lmApply(LmApplyRequestBean requestBean);

        void lmApplyCancel(LmApplyCancelRequestBean requestBean, int type, boolean isBack);

        void lmEnd(LmEndRequestBean requestBean);

        void lmInvite(LmInviteRequestBean requestBean);

        void lmInviteActor(LmInviteActorRequestBean requestBean);

        void getLmWaitAmount(LmWaitAmountRequestBean requestBean);

        void sendAnchorToAnchorLmCustomCommand(LmActorToActorRequestBean requestBean);
    }

    interface LuckyGiftPresenter extends IPresenter<LuckyGiftView> {
        void checkLuckyGiftShow(String roomId);

        /**
         * Overloads the check with an int source. The one-argument form takes the room id alone,
         * and the view's single onGameShow callback is shared by both forms.
         */
        void checkLuckyGiftShow(String roomId, int source);
    }

    interface LuckyGiftView extends BaseView {
        void onGameShow(CheckLuckyGiftShowResponseBean bean);
    }


    interface HeartBeatPresenter extends IPresenter<HeartBeatView> {
        /**
         * Has a success callback carrying a HeartBeatResponseBean and a failure callback with no
         * arguments.
         */
        void heartBeat(String roomId);
    }

    interface HeartBeatView extends BaseView {
        void onHeartBeatSuccess(HeartBeatResponseBean heartBeatResponseBean);

        void onHeartBeatFailed();
    }

    interface FlowerRankListPresenter extends IPresenter<FlowerRankListView> {
        void getFlowerRankList(String roomId);
    }

    interface FlowerRankListView extends BaseView {
        void onGetFlowerRankListSuccess(FlowerRankListBean flowerRankListBean);

        void onGetFlowerRankListFailed();
    }

    interface HourRankListPresenter extends IPresenter<HourRankListView> {
        /**
         * Takes only the room id. The view gets a HourRankListBean or a failure without detail.
         */
        void getHourRankList(String roomId);
    }

    interface HourRankListView extends BaseView {
        void onGetHourRankListSuccess(HourRankListBean hourRankListBean);

        void onGetHourRankListFailed();
    }

    interface WeekStarPresenter extends IPresenter<WeekStarView> {
        void getWeekStarRank(String roomId);
    }

    /**
     * Has only a success callback, taking the nested ContentBean and an int type that
     * getWeekStarRank itself does not take.
     */
    interface WeekStarView extends BaseView {
        void onGetWeekStarRankSuccess(WeekStarResponseBean.ContentBean bean, int type);
    }

    interface GlamourListPresenter extends IPresenter<GlamourListView> {
        void getGlamourList(String roomId, String anchorId);
    }

    interface GlamourListView extends BaseView {
        void onGetGlamourListSuccess(GlamourListBean glamourListBean);

        void onGetGlamourListFailed();
    }

    interface AddFlowerView extends BaseView {
        void onAddFlowerSuccess(AddFlowerResponseBean addFlowerApiBean);

        /**
         * Unlike most failure callbacks in this contract, this one receives an int error code.
         */
        void onAddFlowerFailed(int errorCode);
    }

    /**
     * Its view type is AddFlowerView. addFlower takes anchor id, user id and an int giftType.
     */
    interface AddFlowerAndGoldCardPresenter extends IPresenter<AddFlowerView> {
        void addFlower(String anchorId, String userId, int giftType);
    }

    interface PushAddressPresenter extends IPresenter<PushAddressView> {
        void getPushAddress(PushAddressRequestBean requestBean);
    }

    /**
     * Has a success callback with a PushAddressResponseBean and a failure with no arguments.
     */
    interface PushAddressView extends BaseView {
        void onGetPushAddressSuccess(PushAddressResponseBean bean);

        void onGetPushAddressFail();
    }

    interface GuardPresenter extends IPresenter<GuardView> {
        void getGuarder(GetGuarderRequestBean requestBean);

        void updateGuarder(UpdateGuarderRequestBean requestBean);
    }

    /**
     * Success callbacks are abstract and must be implemented, while both failures forward to
     * GuardViewDefaults with this view.
     */
    interface GuardView extends BaseView {
        void onGetGuarderSuccess(GuarderResponseBean bean);

        default void onGetGuarderFail() {
            GuardViewDefaults.$default$onGetGuarderFail(this);
        }

        void onUpdateGuardSuccess(UpdateGuarderResponseBean bean);

        default void onUpdateGuardFail() {
            GuardViewDefaults.$default$onUpdateGuardFail(this);
        }
    }

    /**
     * queryNotice's isCache flag comes back in onGetRoomNoticeSuccess, and the notice arrives as a
     * plain String rather than a bean. doDeleteNotice has a success callback but no failure one.
     */
    interface RoomNoticePresenter extends IPresenter<RoomNoticeView> {
        void queryNotice(String userId, boolean isCache);

        void doAddNotice(String userId, String notice);

        void doDeleteNotice(String userId);
    }

    interface RoomNoticeView extends BaseView {
        void onGetRoomNoticeSuccess(String bean, boolean isCache);

        /**
         * 设置房间公告成功，参数为欢迎语
         *
         * @param bean
         */
        void onSendNoticeSuccess(String bean);

        void onSendNoticeFailed();

        void onDeleteNoticeSuccess();
    }

    interface RoomConfigPresenter extends IPresenter<RoomConfigView> {
        void getRoomConfig(String roomId);
    }

    /**
     * updateActivityEntrance is separate from the config success callback and takes a
     * RoomActivityBean.
     */
    interface RoomConfigView extends BaseView {
        void onGetRoomConfigSuccess(RoomConfigResponseBean bean);

        void onGetRoomConfigFail();

        void updateActivityEntrance(RoomActivityBean info);
    }

    interface PickAnchorPresenter extends IPresenter<PickAnchorView> {
        void getPickAnchorList();

        /**
         * The coordinates go longitude first, then latitude. Both are double, so swapping them
         * still compiles.
         */
        void getPickAnchorList(double longitude, double latitude);
    }

    interface PickAnchorView extends BaseView {
        void onPickAnchorSuccess(List<PickAnchorBean> data);

        void onPickAnchorFail();
    }

    /**
     * getCurrentMatchType is the only method here that returns a value. The view has success and
     * failure defaults for matching, but only a success default for cancelling.
     */
    interface PKMatchPresenter extends IPresenter<PKMatchView> {
        void pkMatch(int matchType);

        int getCurrentMatchType();

        void pkMatchCancel();
    }

    interface PKMatchView extends BaseView {
        default void onMatchSuccess() {
            PKMatchViewDefaults.$default$onMatchSuccess(this);
        }

        default void onMatchFail() {
            PKMatchViewDefaults.$default$onMatchFail(this);
        }

        default void onMatchCancelSuccess() {
            PKMatchViewDefaults.$default$onMatchCancelSuccess(this);
        }
    }

    interface PKCommandPresenter extends IPresenter<PKCommandView> {
        /**
         * The RoomMessage given here comes back in both PKCommandView callbacks. The failure
         * callback also receives a json String.
         */
        void pkSendCommandToAnotherAnchor(String roomId, String roomUrl, RoomMessage roomMessage);
    }

    interface PKCommandView extends BaseView {
        void onSendCommandSuccess(RoomMessage roomMessage);

        void onSendCommandFail(RoomMessage roomMessage, String json);
    }


    interface PkFrListView extends BaseView {
        void onFetchFrListSuccess(PkFrListResponseBean response);

        /**
         * Failure carries a keepLastSource flag, and success delivers a PkFrListResponseBean.
         */
        void onFetchFrListFail(boolean keepLastSource);
    }

    interface PkResultView extends BaseView {
        void showAdditionInfo(PkResultResponseBean response);

        void onFetchResultFail();
    }

    /**
     * onUsePKBoxSuccess requires a concrete ArrayList of award beans, not just a List, so callers
     * must build or convert to that type.
     */
    interface PkEventualView extends BaseView {
        void onUsePKBoxSuccess(int event, ArrayList<ReceiveAwardDialogFragment.AwardBean> rewardList);

        void onUsePKPropSuccess(PKPropUseBean response);
    }

    interface TreasureMapView extends BaseView {
        void onReceiveTreasureMapSuccess(TreasureMapResponseBean response);
    }

    interface PKActorLevelView extends BaseView {
        void onFetchPKLevelOverviewSuccess(PKLevelOverviewResponseBean response);
    }

    interface LiveCommonRankListView extends BaseView {
        void onFetchCommonRankListSuccess(List<LiveCommonRankListResponse> response);

        /**
         * Forwards to LiveCommonRankListViewDefaults with this view. Only the success callback is
         * abstract.
         */
        default void onFetchCommonRankListFailed() {
            LiveCommonRankListViewDefaults.$default$onFetchCommonRankListFailed(this);
        }
    }

    interface RecentPKView extends BaseView {
        void onGetRecentPKListSuccess(RecentPKResponseBean pkApiBean);

        void onGetRecentPKListFailed();
    }

    /**
     * Has only a success callback taking a list of PKingListResponseBean.
     */
    interface PKingListView extends BaseView {
        void onFetchPKingListSuccess(List<PKingListResponseBean> response);
    }

    /**
     * createWishes takes untyped maps of String to Object rather than a bean. The index given to
     * removeWish comes back alone in WishView.onRemoveWishCallBack, while wishId is not returned.
     */
    interface WishPresenter extends IPresenter<WishView> {
        void getWishList(String userId, boolean isAnchor);

        void createWishes(List<Map<String, Object>> wishList);

        void removeWish(long wishId, int index);
    }

    /**
     * All three callbacks forward to WishViewDefaults with this view. Only onGetWishList carries
     * the isAnchor flag that getWishList took.
     */
    interface WishView extends BaseView {
        default void onGetWishList(List<WishListItemBean> wishList, boolean isAnchor) {
            WishViewDefaults.$default$onGetWishList(this, wishList, isAnchor);
        }

        default void onCreateWishCallBack(List<WishListItemBean> wishList) {
            WishViewDefaults.$default$onCreateWishCallBack(this, wishList);
        }

        default void onRemoveWishCallBack(int index) {
            WishViewDefaults.$default$onRemoveWishCallBack(this, index);
        }
    }

    interface SummonPresenter extends IPresenter<SummonView> {
        /**
         * Takes a user id, and SummonView has only a success callback without arguments.
         */
        void summon(String userId);
    }

    interface SummonView extends BaseView {
        void onSummonSuccess();
    }

    /**
     * getWishingWellInfo, cancelWishes and getOpenNoticeList take no arguments. addWishes takes a
     * request bean and getPartakeList a long wish id.
     */
    interface WishingWellPresenter extends IPresenter<WishingWellView> {
        void getWishingWellInfo();

        void addWishes(WishingWellRequestBean body);

        void cancelWishes();

        void getOpenNoticeList();

        void getPartakeList(long wishId);
    }

    /**
     * All callbacks forward to WishingWellViewDefaults with this view. Adding wishes is the only
     * step here with its own failure callback.
     */
    interface WishingWellView extends BaseView {
        default void onGetWishingWellInfo(WishingWellRecordItemBean.WishingWellDetailBean bean) {
            WishingWellViewDefaults.$default$onGetWishingWellInfo(this, bean);
        }

        default void onAddWishesSuccess(WishingWellRecordItemBean.WishingWellInfoBean bean) {
            WishingWellViewDefaults.$default$onAddWishesSuccess(this, bean);
        }

        default void onAddWishesFailed() {
            WishingWellViewDefaults.$default$onAddWishesFailed(this);
        }

        default void onCancelWishesSuccess() {
            WishingWellViewDefaults.$default$onCancelWishesSuccess(this);
        }

        default void onGetOpenNoticeList(List<WishingWellRecordItemBean> bean) {
            WishingWellViewDefaults.$default$onGetOpenNoticeList(this, bean);
        }

        default void onGetPartakeList(List<WishContributionBean> bean) {
            WishingWellViewDefaults.$default$onGetPartakeList(this, bean);
        }
    }

    interface NobleView extends BaseView {
        /**
         * Success delivers a NobleApiBean and failure has no arguments.
         */
        void onFetchSuccess(NobleApiBean bean);

        void onFail();
    }

    interface ActiveView extends BaseView {
        void onTreasureBox(TreasureBoxBean bean);

        /**
         * Failure carries a String message rather than a code.
         */
        void onTreasureBoxFail(String msg);
    }

    /**
     * Does not extend BaseView. It only exposes a title and a url, which ActivityCenterView
     * requires of its items.
     */
    interface ActivityCenterViewBean {
        String getTitle();

        String getUrl();
    }

    /**
     * T is bounded by ActivityCenterViewBean, so the success list can hold any bean type that
     * supplies a title and a url. The uid is passed next to the list.
     */
    interface ActivityCenterView<T extends ActivityCenterViewBean> extends BaseView {
        void onSuccess(List<T> list, String uid);
    }


    /**
     * Three onSuccess overloads are chosen at compile time by the static type of the argument. A
     * bare null argument would be ambiguous and fail to compile.
     */
    interface SweetBarrierView extends BaseView {
        void onSuccess(SweetBarrierApiBean apiBean);

        void onSuccess(SweetBarrierOnceApiBean apiBean);

        void onSuccess(SweetBarrierOnceResultApiBean apiBean);
    }

    /**
     * Checking and setting a password each have a success and a failure callback, none of which
     * carries data.
     */
    interface YouthPasswordView extends BaseView {
        void onCheckPasswordSuccess();

        void onCheckPasswordFailed();

        void onSetPasswordSuccess();

        void onSetPasswordFailed();
    }

    /**
     * Delivers user info and a video list. Only the video fetch has a failure callback.
     */
    interface YouthMainView extends BaseView {

        void onGetUserInfoSuccess(UserInfo bean);

        void onGetVideoSuccess(List<YouthVideoBean> videoList);

        void onGetVideoFailed();
    }


    interface IPasterPresenter extends IPresenter<IPasterView> {
        /**
         * The int type is the only input. The view has just a success callback with a list of
         * PasterBean.
         */
        void getData(int type);
    }

    interface IPasterView extends BaseView {
        void onGetDataSuccess(List<PasterBean> orderList);
    }

    /**
     * Declares no methods and only binds IPresenter to LivePlayUrlView.
     */
    interface LivePlayUrlPresenter extends IPresenter<LivePlayUrlView> {
    }

    /**
     * Has only a success callback, so no failure is reported through this view.
     */
    interface LivePlayUrlView extends BaseView {
        void onGetLivePlayUrl(LivePlayUrlResponseBean bean);
    }
}
