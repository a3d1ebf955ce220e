/*
 * Declares the view and presenter contracts for shared features such as auth info, relations,
 * version checks, balance, gifts, payments, orders, and fans and guardian clubs. Each presenter
 * interface extends IPresenter with its own view interface as the type argument, and its request
 * methods pair by name with that view's success and failure callbacks. Many view callbacks are
 * default no-ops, so an implementer overrides only the results it cares about; the rest are
 * abstract and must be implemented. Several callbacks carry request arguments such as type, userId
 * or taskCode, which tell the view which request a result belongs to.
 */
package com.yz.live.basicres.contract;

import android.view.View;

import androidx.annotation.Nullable;

import com.yz.live.basicres.BaseView;
import com.yz.live.basicres.IPresenter;
import com.yz.live.basicres.entity.AddActiveUserRequestBean;
import com.yz.live.basicres.entity.AddActiveUserResponseBean;
import com.yz.live.basicres.entity.AdvUrlResponseBean;
import com.yz.live.basicres.entity.AnnualAwardBean;
import com.yz.live.basicres.entity.AuthInfoResponseBean;
import com.yz.live.basicres.entity.AwardResponse;
import com.yz.live.basicres.entity.BackpackBean;
import com.yz.live.basicres.entity.BalanceResponseBean;
import com.yz.live.basicres.entity.BarrageListResponseBean;
import com.yz.live.basicres.entity.CallUserBean;
import com.yz.live.basicres.entity.CommonRankResponseV2;
import com.yz.live.basicres.entity.ComplaintRequestBean;
import com.yz.live.basicres.entity.ComplaintResponseBean;
import com.yz.live.basicres.entity.CoverImageResponseBean;
import com.yz.live.basicres.entity.FansClubListResponseBean;
import com.yz.live.basicres.entity.FetchUserIconUrlResponseBean;
import com.yz.live.basicres.entity.GameBean;
import com.yz.live.basicres.entity.GiftListResponse;
import com.yz.live.basicres.entity.GreetingResultBean;
import com.yz.live.basicres.entity.GuardLiveRankBean;
import com.yz.live.basicres.entity.GuardMemberBean;
import com.yz.live.basicres.entity.GuardQuickInfoBean;
import com.yz.live.basicres.entity.GuardTaskAwardBean;
import com.yz.live.basicres.entity.GuardTaskBean;
import com.yz.live.basicres.entity.GuardianClubBean;
import com.yz.live.basicres.entity.GuardianClubListWrapperBean;
import com.yz.live.basicres.entity.JoinFansClubResponseBean;
import com.yz.live.basicres.entity.JumpInfoResponseBean;
import com.yz.live.basicres.entity.MainShownTipWrapperBean;
import com.yz.live.basicres.entity.MyFansClubDataResponseBean;
import com.yz.live.basicres.entity.NimGiftResponse;
import com.yz.live.basicres.entity.OrderResultBean;
import com.yz.live.basicres.entity.PatchMarketBean;
import com.yz.live.basicres.entity.PayChannelBean;
import com.yz.live.basicres.entity.PayRequestBean;
import com.yz.live.basicres.entity.PayResponseBean;
import com.yz.live.basicres.entity.PrivateCallBean;
import com.yz.live.basicres.entity.QueryCoinsResponseBean;
import com.yz.live.basicres.entity.QueryFansClubInfoResponseBean;
import com.yz.live.basicres.entity.RelationRequestBean;
import com.yz.live.basicres.entity.RelationResponseBean;
import com.yz.live.basicres.entity.SendGiftBean;
import com.yz.live.basicres.entity.SetFansClubResponseBean;
import com.yz.live.basicres.entity.TaskCompleteAndReceiveAwardResponseBean;
import com.yz.live.basicres.entity.UserCallInfoBean;
import com.yz.live.basicres.entity.UserFirstChargeInfoResultBean;
import com.yz.live.basicres.entity.UserInFansClubDataResponseBean;
import com.yz.live.basicres.entity.UserInFansClubResponseBean;
import com.yz.live.basicres.entity.UserInGuardianClubInfoResponseBean;
import com.yz.live.basicres.entity.VersionBean;
import com.yz.live.basicres.entity.db.GiftBean;

import java.util.List;
import java.util.Map;

public interface CommonContract {
    /**
     * Both callbacks are abstract, so every implementer must handle both the success and the
     * failure of getAuthInfo.
     */
    interface AuthInfoView extends BaseView {
        void onGetAuthInfoSuccess(AuthInfoResponseBean responseBean);

        void onGetAuthInfoFailure();
    }

    interface AuthInfoPresenter extends IPresenter<AuthInfoView> {
        void getAuthInfo(long id);
    }

    interface CheckJumpView extends BaseView {
        void onCheckJump(JumpInfoResponseBean response);

        void onCheckJumpFail();
    }

    interface CheckJumpPresenter extends IPresenter<CheckJumpView> {
        void check(String url);
    }

    /**
     * All four callbacks default to no-ops, so a view implements only the operation or query
     * results it needs. The success callbacks carry userId, so one view can serve several users.
     */
    interface RelationView extends BaseView {
        default void onDoRelationOperationSuccess(RelationResponseBean relationResponse, int type, long userId) {
        }

        default void onDoRelationOperationFailure(int type) {
        }

        default void onQueryRelationOperationSuccess(RelationResponseBean relationResponse, long userId) {
        }

        default void onQueryRelationOperationFailure() {
        }
    }

    /**
     * Variant of RelationView whose success callback also carries masterCode. Its methods are
     * abstract, so implementers must handle both outcomes.
     */
    interface EvbeRoRelationView extends BaseView {
        void onDoRelationOperationSuccess(RelationResponseBean relationResponse, int type, long userId, String masterCode);

        void onDoRelationOperationFailure(int type);
    }

    /**
     * The type argument reappears in both of the view's operation callbacks; the
     * RelationRequestBean does not.
     */
    interface RelationPresenter extends IPresenter<RelationView> {
        void doRelationOperation(RelationRequestBean bean, int type);
    }

    /**
     * Takes the masterCode that EvbeRoRelationView's success callback also carries.
     */
    interface EvbeRoRelationPresenter extends IPresenter<EvbeRoRelationView> {
        void doRelationOperation(RelationRequestBean bean, int type, String masterCode);
    }

    interface CheckVersionView extends BaseView {
        void onCheckVersionSuccess(VersionBean response);

        void onCheckVersionFailure();
    }

    interface CheckVersionPresenter extends IPresenter<CheckVersionView> {
        void doCheckVersion(String deviceId, String packetName);
    }

    interface AdvUrlView extends BaseView {
        void onGetAdvUrlFail();

        void onGetAdvUrl(AdvUrlResponseBean url);
    }

    interface AdvUrlPresenter extends IPresenter<AdvUrlView> {
        void getAdvUrl();
    }

    /**
     * Only the failure callback has a default, so a balance view must handle success but may
     * ignore errors.
     */
    interface BalanceView extends BaseView {
        default void onGetBalanceFailure() {
        }

        void onGetBalanceSuccess(BalanceResponseBean response);
    }

    interface BalancePresenter extends IPresenter<BalanceView> {
        void getBalance(long userId);
    }

    interface BarrageListView extends BaseView {
        void onGetBarrageListFailure();

        void onGetBarrageListSuccess(BarrageListResponseBean response);
    }

    interface BarrageListPresenter extends IPresenter<BarrageListView> {
        void getBarrageList();
    }

    interface AddActiveUserView extends BaseView {
        void onAddActiveUserSuccess(AddActiveUserResponseBean response);

        void onAddActiveUserFailure();
    }

    interface AddActiveUserPresenter extends IPresenter<AddActiveUserView> {
        void addActiveUser(AddActiveUserRequestBean body);
    }

    /**
     * The type passed to getGiftList reappears in both onGetGiftList and onGetGiftListFail, so one
     * view can load several gift lists and route each result.
     */
    interface GetGiftListPresenter extends IPresenter<GiftListView> {
        void getGiftList(int type);
    }

    interface GiftListView extends BaseView {
        void onGetGiftListFail(int type);

        void onGetGiftList(GiftListResponse response, int type);

        /**
         * Optional hook with a default no-op; it delivers a plain list of GiftBean rather than a
         * response wrapper.
         */
        default void onGetDiyGiftCompleted(List<GiftBean> diyGiftList) {
        }
    }

    /**
     * One presenter covers both listing the patch market and exchanging a gift for a total count.
     * Its view gets the list, the patch count and the exchange success as separate callbacks.
     */
    interface GetPatchListPresenter extends IPresenter<PatchMarketListView> {
        void getPatchMarketList();

        void exchangeGift(String giftId, int totalNum);
    }

    interface GetBackpackDetailPresenter extends IPresenter<BackpackDetailView> {
        void getBackpackDetail();
    }

    interface PatchMarketListView extends BaseView {
        void onGetPatchList(List<PatchMarketBean> patchMarketBeanList);

        void onGetPatchListFail();

        void showPatchCount(int patchCount);

        void exchangeGiftSuccess();
    }

    /**
     * Current and expired backpack items arrive as two separate lists in one callback.
     */
    interface BackpackDetailView extends BaseView {
        void onGetBackpackList(List<BackpackBean> backpackBeanList, List<BackpackBean> expireList);

        void onGetBackpackListFail();
    }

    /**
     * Both complaint callbacks default to no-ops, so a view may ignore the outcome entirely.
     */
    interface ComplaintView extends BaseView {
        default void onComplaintSuccess(ComplaintResponseBean response) {
        }

        default void onComplaintFailure() {
        }
    }

    interface ComplaintPresenter extends IPresenter<ComplaintView> {
        void doComplaint(ComplaintRequestBean bean);
    }

    interface CoverImageView extends BaseView {
        void onQueryCoverImageSuccess(CoverImageResponseBean responseBean);

        void onQueryCoverImageFailure();
    }

    /**
     * Covers two requests: payment parameters for one PayRequestBean and the list of pay channels.
     * Only the parameter request has a failure callback on PayView.
     */
    interface PayPresenter extends IPresenter<PayView> {
        void getPayParams(PayRequestBean payRequestBean);

        void getPayChannel();
    }

    interface PayView extends BaseView {
        void onGetParamsSuccess(PayResponseBean payResponseBean);

        void onGetParamsFailure();

        void onPayChannelSuccess(List<PayChannelBean> payChannelBeans);
    }

    interface OrderStatusView extends BaseView {
        /**
         * orderId, totalPrice and payType arrive together with the result, so the view can act on
         * the order without keeping its own copy of these values.
         */
        void onGetOrderStatusSuccess(OrderResultBean orderResultBean, String orderId, String totalPrice, String payType);

        void onGetOrderStatusFailure();

        void onQueryCoinsSuccess(QueryCoinsResponseBean response);

        void onQueryCoinsFail();
    }

    interface OrderStatusPresenter extends IPresenter<OrderStatusView> {
        /**
         * queryOrderStatus also takes orderSn, which the status callback does not carry, and it
         * has no totalPrice parameter even though the callback carries one.
         */
        void queryOrderStatus(String orderId,String payType,String orderSn);

        void queryCoins(String productId);
    }

    /**
     * The callback carries a View, matching the View parameter of getOrderAward.
     */
    interface AwardView extends BaseView {
        void onGetOrderAwardSuccess(AwardResponse response, View rlLuckyView);

        void onGetOrderAwardFail();

        /**
         * The totalPrice given to queryOrderAmount appears again in this callback.
         */
        void onGetOrderAmountSuccess(AwardResponse response, String totalPrice);
    }

    interface AwardPresenter extends IPresenter<AwardView> {
        void getOrderAward(View rlLuckyView);

        void queryOrderAmount(String totalPrice);
    }

    interface GameView extends BaseView {
        void onGetGameListSuccess(List<GameBean> gameBeanList);
    }

    interface AnnualView extends BaseView {
        void onGetAnnualAwardCallBack(AnnualAwardBean response);
    }

    interface AnnualPresenter extends IPresenter<AnnualView> {
        void getAnnualAward();
    }

    interface FirstChargePresenter extends IPresenter<FirstChargeView> {
        void getFirstChargeInfo();
    }

    interface FirstChargeView extends BaseView {
        void onFirstChargeCallBack(UserFirstChargeInfoResultBean response);
    }

    /**
     * sendMergeGift takes one SendGiftBean plus a list of them, and onSendMergeGift carries the
     * same pair of types.
     */
    interface MessagePresenter extends IPresenter<MessageView> {
        void getNimGiftList(long resourceId);

        void sendMergeGift(SendGiftBean sendGiftBean, List<SendGiftBean> list);
    }

    interface MessageView extends BaseView {
        void onGetNimGiftListSuccess(NimGiftResponse giftList);

        void onSendMergeGift(SendGiftBean sendGiftBean, List<SendGiftBean> list);

        /**
         * Failure is split in two: the general failure names the gift, while insufficient balance
         * has its own callback with no argument.
         */
        void onSendMergeGiftFailed(SendGiftBean sendGiftBean);

        void onSendMergeGiftFailedBalanceNotEnough();

        void onGetPrivateCall(PrivateCallBean response);
    }

    interface IdConvertView extends BaseView {
        void onIdCovertCompleted(long userId);
    }


    /**
     * getMemberInfo takes a userId and an int isVip; its results pair with OnGetMemberInfoSuccess
     * and onGetMemberInfoFailed.
     */
    interface VoicePairPresenter extends IPresenter<VoicePairView> {
        void getUserCallInfo();

        void getMemberInfo(long userId, int isVip);
    }

    interface VoicePairView extends BaseView {
        default void onGetUserCallInfoSuccess(UserCallInfoBean userCallInfoBean) {
        }

        default void OnGetMemberInfoSuccess(CallUserBean callUserBean) {
        }

        default void onGetMemberInfoFailed() {
        }
    }

    /**
     * Both outcomes carry the userId that was greeted, so the view can update the matching entry.
     */
    interface GreetingView extends BaseView {
        void onGreetingSuccess(long userId, GreetingResultBean responseBean);

        void onGreetingFailed(long userId);
    }

    /**
     * The type string sent with the result lets one view handle several kinds of tip.
     */
    interface QueryMainShownTipView extends BaseView {
        void onQueryMainShownTipSuccess(MainShownTipWrapperBean wrapperBean, String type);
    }


    /**
     * The completion success and both award callbacks carry taskCode, while onTaskCompleteFailed
     * carries nothing.
     */
    interface TaskCompleteAndReceiveAwardView extends BaseView {
        default void onTaskCompleteSuccess(int taskCode) {
        }

        default void onTaskCompleteFailed() {
        }

        default void onReceiveTaskAwardSuccess(int taskCode, TaskCompleteAndReceiveAwardResponseBean responseBean) {
        }

        default void onReceiveTaskAwardFailed(int taskCode) {
        }
    }

    /**
     * fetchPendant sends a list of ids; FetchPendantView gets the results as a map from String to
     * IconContain, not as a list in request order.
     */
    interface FetchPendantPresenter extends IPresenter<FetchPendantView> {
        void fetchPendant(List<String> idList);
    }

    interface FetchMedalPresenter extends IPresenter<FetchMedalView> {
        void fetchMedal(String medalId);
    }

    /**
     * FetchPendantView and FetchMedalView both declare fetchUrlResult with different parameter
     * types, so one class can implement both as overloads.
     */
    interface FetchPendantView extends BaseView {
        void fetchUrlResult(Map<String, FetchUserIconUrlResponseBean.IconContain> iconMap);
    }

    interface FetchMedalView extends BaseView {
        void fetchUrlResult(String url);
    }

    /**
     * Every callback here defaults to a no-op, so fans club and guardian club screens each
     * override only the results of the requests they make.
     */
    interface FansClubView extends BaseView {
        default void onSetFansClubSuccess(SetFansClubResponseBean responseBean) {
        }

        default void onDeleteFansClubSuccess(int type) {
        }

        default void onGetFansClubDialogDataSuccess(UserInFansClubDataResponseBean responseBean) {
        }

        default void onGetFansClubDialogDataFailed() {
        }

        default void onQueryFansClubInfoSuccess(QueryFansClubInfoResponseBean responseBean) {
        }

        /**
         * renewalType appears on both outcomes, matching the renewalType argument of
         * joinOrRenewalFansClub.
         */
        default void onJoinOrRenewalFansClubSuccess(JoinFansClubResponseBean responseBean, int renewalType) {
        }

        default void onJoinOrRenewalFansClubFailed(int renewalType) {
        }

        //会员权限升级
        default void onUpgradeFans() {
        }

        default void onQueryUserInFansClubSuccess(UserInFansClubResponseBean userInFansClubResponseBean) {
        }

        default void onQueryUserInFansClubFail() {
        }

        default void onGetMyFansClubDataSuccess(MyFansClubDataResponseBean masterInFansResponseBean) {
        }

        default void onGetMyFansClubDataFailed() {
        }

        default void onGetFansClubListDataSuccess(FansClubListResponseBean fansClubListResponseBean) {
        }
        default void onGetFansClubListDataFailed() {
        }

        /**
         * Success carries a long masterId, the same type as joinOrRenewalGuardianClub's first
         * parameter.
         */
        default void onJoinOrRenewalGuardianClubSuccess(long masterId) {
        }
        default void onJoinOrRenewalGuardianClubFailed() {
        }
        default void onGetGuardianClubInfoDataSuccess(UserInGuardianClubInfoResponseBean guardianClubInfoResponseBean) {
        }
        default void onGetGuardianClubListDataSuccess(GuardianClubListWrapperBean guardianClubResponseBean) {
        }
        default void onGetGuardianHeartSuccess(GuardianClubBean guardianClubBean) {
        }
        default void onGuardTaskSuccess(List<GuardTaskBean> guardTaskListFullBean) {
        }
        default void onGuardTaskFailed() {
        }
        default void onGuardTaskAwardSuccess(GuardTaskAwardBean guardTaskAwardFullBean) {
        }
        /**
         * The board arrives as a CommonRankResponseV2 of GuardLiveRankBean entries.
         */
        default void onGuardClubBoardSuccess(CommonRankResponseV2<GuardLiveRankBean> rank) {
        }
        default void onGuardClubBoardFailed() {
        }
        default void onGuardMemberListSuccess(GuardMemberBean<GuardMemberBean.MemberBean> guardMemberList) {
        }
        default void onGuardQuickInfo(GuardQuickInfoBean memberQuickInfoBean) {
        }
    }

    /**
     * masterId is a long in some methods and a String in others, so callers must convert it to the
     * type each method takes.
     */
    interface FansClubPresenter extends IPresenter<FansClubView> {
        void setFansClub(long masterId, String fansName);

        void deleteFansClub(long masterId, int renewalType);

        /**
         * In this method userId is a long while masterId is a String.
         */
        void getFansClubDialogData(long userId, String masterId);

        void queryFansClubInfo(String masterId);

        /**
         * auctionMoney is a long sent with the request, and renewalType appears again in the
         * view's join or renewal callbacks.
         */
        void joinOrRenewalFansClub(String masterId, long auctionMoney, int renewalType);

        void queryUserInFansClub(long userId, String masterId);

        void getMyFansClubData();

        void getFansClubListData(String masterId);

        void joinOrRenewalGuardianClub(long masterId, String machId, int month);
        void getGuardianClubInfoData(long userId, String masterId);

        void getGuardMemberList(@Nullable long masterId, long machId);

        /**
         * Guard task requests take only a machId; getGuardTaskAward and completeTask add a taskId.
         */
        void getGuardTask(long machId);

        void getGuardTaskAward(long machId, long taskId);

        void getGuardClubBoard(int type, long masterId);

        void getGuardQuickInfo(@Nullable long masterId, long machId);

        /**
         * Takes the same machId and taskId pair as getGuardTaskAward.
         */
        void completeTask(long machId, long taskId);
    }
}
