/*
 * Declares the contract between the user-center screens and their presenters: each nested
 * Presenter extends IPresenter typed on its matching View, offers request methods, and reports
 * outcomes through that View's success and failure callbacks. A screen implements a View, calls a
 * request method on the presenter, and later receives the result through the View. Values that
 * only help the screen, such as a list position or a level, are handed back unchanged to the
 * success callback so the screen can match a result to its request. Failure callbacks differ by
 * pair: some carry nothing, some a code and message, some only a message.
 */
package com.yz.live.usercp.contract;

import com.yz.live.basicres.BaseView;
import com.yz.live.basicres.IPresenter;
import com.yz.live.basicres.entity.AlipayRequestBean;
import com.yz.live.basicres.entity.AlipayResponseBean;
import com.yz.live.basicres.entity.AttentionAndFansResponseBean;
import com.yz.live.basicres.entity.HobbyListBean;
import com.yz.live.basicres.entity.OthersProfileBean;
import com.yz.live.basicres.entity.ReceiveTreasureResponseBean;
import com.yz.live.basicres.entity.UpdateCommonInfoRequestBean;
import com.yz.live.basicres.entity.UpdateCommonInfoResponseBean;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.entity.VipChargeBean;
import com.yz.live.usercp.bean.AnchorNotificationRequestBean;
import com.yz.live.usercp.bean.AnchorNotificationResponseBean;
import com.yz.live.usercp.bean.BindMobileRequestBean;
import com.yz.live.usercp.bean.BindMobileResponseBean;
import com.yz.live.usercp.bean.ChangeMobileRequestBean;
import com.yz.live.usercp.bean.ChangeMobileResponseBean;
import com.yz.live.usercp.bean.GetMobileCodeRequestBean;
import com.yz.live.usercp.bean.MyActorLevelZipBean;
import com.yz.live.usercp.bean.MyLevelZipBean;
import com.yz.live.usercp.bean.NotificationAllSettingRequestBean;
import com.yz.live.usercp.bean.NotificationAllSettingResponseBean;
import com.yz.live.usercp.bean.NotificationAllStatusRequestBean;
import com.yz.live.usercp.bean.NotificationAllStatusResponseBean;
import com.yz.live.usercp.bean.NotificationNumRequestBean;
import com.yz.live.usercp.bean.NotificationNumResponseBean;
import com.yz.live.usercp.bean.OtherCenterAlbumBean;
import com.yz.live.usercp.bean.RechargeResponseBean;
import com.yz.live.usercp.bean.UpdateSingleNotificationRequestBean;
import com.yz.live.usercp.bean.UpdateSingleNotificationResponseBean;
import com.yz.live.usercp.bean.UserMemberInfoBean;
import com.yz.live.usercp.bean.VipGradeDetailBean;
import com.yz.live.usercp.bean.WXPayRequestBean;
import com.yz.live.usercp.bean.WXPayResponseBean;
import com.yz.live.usercp.bean.WithdrawInfoBean;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface UserContract {
    /**
     * Takes both account ids and answers through UserInfoView, with the UserInfo on success.
     */
    interface UserInfoPresenter extends IPresenter<UserInfoView> {
        void getUserInfo(long accountId, long otherId);
    }

    interface UserInfoView extends BaseView {
        void onGetUserInfoSuccess(UserInfo userInfo);

        /**
         * The failure carries no code or message, so the view can only show a generic error.
         */
        void onFetUserInfoFailure();
    }

    interface AttentionAndFansPresenter extends IPresenter<AttentionAndFansView> {

        /**
         * The contract passes the string type and the head map through unchanged; their allowed
         * values are set by the implementing presenter.
         */
        void getAttentionOrFansList(String type, Map<String, Long> head);

    }

    interface AttentionAndFansView extends BaseView {

        void onGetAttentionOrFansSuccess(AttentionAndFansResponseBean response);

        void onGetAttentionOrFansFailure();
    }

    interface UpdateCommonInfoPresenter extends IPresenter<UpdateCommonInfoView> {

        /**
         * position is not part of the request itself; it returns in onUpdateCommonInfoSuccess
         * together with the original request bean, so the view can update the edited row without
         * keeping its own copy.
         */
        void doUpdateCommonInfo(UpdateCommonInfoRequestBean requestBean, int position);
    }

    interface UpdateCommonInfoView extends BaseView {
        /**
         * 更新个人信息成功
         *
         * @param requestBean
         * @param response
         * @param position
         */
        void onUpdateCommonInfoSuccess(UpdateCommonInfoRequestBean requestBean, UpdateCommonInfoResponseBean response, int position);

        /**
         * 更新个人信息失败
         */
        void onUpdateCommonInfoFailure();
    }

    /**
     * Takes no arguments; the result is a RechargeResponseBean, or a failure with no detail.
     */
    interface RechargeListPresenter extends IPresenter<RechargeListView> {

        /**
         * 获取充值信息
         */
        void getRechargeList();

    }

    interface RechargeListView extends BaseView {

        /**
         * 获取充值信息
         *
         * @param response
         */
        void onGetRechargeListSuccess(RechargeResponseBean response);

        /**
         * 获取充值信息失败
         */
        void onGetRechargeListFailure();

    }

    /**
     * A request bean goes in and the payment parameters come back in an AlipayResponseBean; the
     * failure carries no reason.
     */
    interface AlipayPresenter extends IPresenter<AlipayView> {

        /**
         * 获取支付宝支付信息
         *
         * @param requestBean
         */
        void getAlipayParams(AlipayRequestBean requestBean);

    }

    interface AlipayView extends BaseView {


        /**
         * 获取支付宝支付信息
         *
         * @param response
         */
        void onGetAlipayParamsSuccess(AlipayResponseBean response);

        /**
         * 获取支付宝支付信息失败
         */
        void onGetAlipayParamsFailure();

    }

    /**
     * Same shape as AlipayPresenter, with WeChat Pay request and response beans.
     */
    interface WXPayPresenter extends IPresenter<WXPayView> {
        /**
         * 充值微信支付参数
         *
         * @param requestBean
         */
        void getWXPayParams(WXPayRequestBean requestBean);
    }

    interface WXPayView extends BaseView {
        /**
         * 获取微信支付信息
         *
         * @param response
         */
        void onGetWXPayParamsSuccess(WXPayResponseBean response);

        /**
         * 获取微信支付信息失败
         */
        void onGetWXPayParamsFailure();
    }

    interface GetMobileCodePresenter extends IPresenter<GetMobileCodeView> {
        /**
         * 获取手机验证码
         *
         * @param requestBean
         */
        void getMobileCode(GetMobileCodeRequestBean requestBean);
    }

    /**
     * Unlike the views above, this failure carries a numeric code and a message, which lets the
     * screen tell errors apart.
     */
    interface GetMobileCodeView extends BaseView {
        /**
         * 获取短信成功
         */
        void onGetMobileCodeSuccess();

        /**
         * 获取短信验证码失败
         *
         * @param code
         * @param msg
         */
        void onGetMobileCodeFailure(int code, String msg);
    }

    interface VerifyCodePresenter extends IPresenter<VerifyCodeView> {
        /**
         * 验证码校验
         *
         * @param oldPhone
         * @param oldCode
         */
        void verifyCode(String oldPhone, String oldCode);
    }

    /**
     * onVerifyCodeSuccess reports the check result through isPass, so a completed request whose
     * code did not match still arrives there with isPass false; onVerifyCodeFailure is for the
     * request itself failing.
     */
    interface VerifyCodeView extends BaseView {
        /**
         * 验证码校验成功
         */
        void onVerifyCodeSuccess(boolean isPass);

        /**
         * 验证码校验失败
         *
         * @param code
         * @param msg
         */
        void onVerifyCodeFailure(int code, String msg);
    }

    /**
     * Binding and changing a mobile number use separate pairs of the same shape: a request bean
     * in, then a response bean or a code and message out.
     */
    interface BindMobilePresenter extends IPresenter<BindMobileView> {
        /**
         * 绑定手机号
         *
         * @param requestBean
         */
        void bindMobile(BindMobileRequestBean requestBean);
    }

    interface BindMobileView extends BaseView {
        /**
         * 绑定手机号
         *
         * @param response
         */
        void onBindMobileSuccess(BindMobileResponseBean response);

        void onBindMobileFailure(int code, String msg);
    }

    interface ChangeMobilePresenter extends IPresenter<ChangeMobileView> {
        /**
         * 更换手机号
         *
         * @param requestBean
         */
        void changeMobile(ChangeMobileRequestBean requestBean);
    }

    interface ChangeMobileView extends BaseView {
        /**
         * 更换手机号
         *
         * @param response
         */
        void onChangeMobileSuccess(ChangeMobileResponseBean response);

        void onChangeMobileFailure(int code, String msg);
    }

    /**
     * Answers through GetNotificationNumView with a response bean, or with a code and message on
     * failure.
     */
    interface GetNotificationNumPresenten extends IPresenter<GetNotificationNumView> {

        void getNotificationNum(NotificationNumRequestBean requestBean);

    }

    interface GetNotificationNumView extends BaseView {
        /**
         * 获取主播可用通知数
         *
         * @param response
         */

        void onGetNotificationNumSuccess(NotificationNumResponseBean response);

        /**
         * 失败
         *
         * @param code
         * @param msg
         */

        void onGetNotificationNumFailure(int code, String msg);
    }


    interface UpdateSingleNotificationPresenter extends IPresenter<UpdateSingleNotificationView> {

        /**
         * position is returned unchanged in onUpdateSingleNotificationSuccess to identify the
         * updated row; the failure callback does not carry it.
         */
        void updateSingleNotification(UpdateSingleNotificationRequestBean requestBean, int position);

    }

    interface UpdateSingleNotificationView extends BaseView {
        /**
         * 更新单个主播的通知设置
         *
         * @param response
         */

        void onUpdateSingleNotificationSuccess(UpdateSingleNotificationResponseBean response, int position);

        void onUpdateSingleNotificationFailure(int code, String msg);
    }


    /**
     * Loads the per-anchor notification list that UpdateSingleNotificationPresenter then edits one
     * row at a time.
     */
    interface AnchorNotificationListPresenter extends IPresenter<AnchorNotificationListView> {

        void getAnchorNotificationList(AnchorNotificationRequestBean requestBean);

    }

    interface AnchorNotificationListView extends BaseView {
        /**
         * 获取关注主播的通知设置列表
         *
         * @param response
         */

        void onGetAnchorNotificationListSuccess(AnchorNotificationResponseBean response);

        void onGetAnchorNotificationListFailure(int code, String msg);
    }

    /**
     * Applies a setting to all notifications at once; the result comes back as a response bean, or
     * as a code and message.
     */
    interface NotificationAllSettingPresenter extends IPresenter<NotificationAllSettingView> {
        void notificationAllSetting(NotificationAllSettingRequestBean requestBean);
    }

    interface NotificationAllSettingView extends BaseView {

        /**
         * 通知全局设置成功
         *
         * @param response
         */

        void onNotificationSettingSuccess(NotificationAllSettingResponseBean response);

        void onNotificationSettingFailure(int code, String msg);
    }

    /**
     * Reads the current all-notification state through a request bean, with the same
     * code-and-message failure shape.
     */
    interface NotificationAllStatusPresenter extends IPresenter<NotificationAllStatusView> {

        void getNotificationAllStatus(NotificationAllStatusRequestBean requestBean);

    }

    interface NotificationAllStatusView extends BaseView {
        void onGetNotificationAllStatusSuccess(NotificationAllStatusResponseBean response);

        void onGetNotificationAllStatusFailure(int code, String msg);
    }


    /**
     * One view serves two requests: getMyLevelData loads the data for an account, and
     * receiveTreasure takes a type and a level.
     */
    interface MyLevelPresenter extends IPresenter<MyLevelView> {
        void getMyLevelData(long accId);

        void receiveTreasure(String type, int level);
    }

    interface MyLevelView extends BaseView {
        void onGetMyLevelDataSuccess(MyLevelZipBean data);

        /**
         * level is handed back with the reward list so the view knows which entry to update;
         * MyLevelView declares no failure callback.
         */
        void onReceiveTreasureSuccess(List<ReceiveTreasureResponseBean.RewardsBean> data, int level);
    }

    /**
     * Same shape as MyLevelPresenter without the reward request; MyActorLevelView also declares no
     * failure callback.
     */
    interface MyActorLevelPresenter extends IPresenter<MyActorLevelView> {
        void getActorLevelData(long accId);
    }

    interface MyActorLevelView extends BaseView {
        void onGetActorLevelDataSuccess(MyActorLevelZipBean data);
    }

    /**
     * Typed on BaseView rather than on a dedicated view, so this contract defines no callback that
     * delivers the first-charge result.
     */
    interface UserFirstChargeInfoPresenter extends IPresenter<BaseView> {
        /**
         * 获取用户首充信息
         */
        void getUserFirstChargeInfo(long accId);
    }

    /**
     * No Presenter in this contract is typed on this view or on the four views below it.
     */
    interface PrivilegeView extends BaseView {

        /**
         * Delivers a boolean status; opening and closing each have their own success and failure
         * callbacks without detail.
         */
        void onFetchSuccess(boolean status);

        void onOpenSuccess();

        void onOpenFail();

        void onCloseSuccess();

        void onCloseFail();
    }

    interface OthersProfileView extends BaseView {

        void onFetchSuccess(OthersProfileBean data);
    }

    /**
     * Covers three operations, fetching info, withdrawing and updating the account, each with a
     * success and a failure callback that carry no detail.
     */
    interface WithdrawView extends BaseView {

        void onFetchInfoSuccess(WithdrawInfoBean data);

        void onFetchInfoFailed();

        void onWithdrawSuccess();

        void onWithdrawFailed();

        void onUpdateAccountSuccess();

        void onUpdateAccountFailed();
    }

    interface OtherCenterAlbumView extends BaseView {

        void onFetchAlbumSuccess(List<OtherCenterAlbumBean> data);
    }

    interface HobbyEditView extends BaseView {

        void onSaveHobbySuccess();

        /**
         * The checked map, keyed by string with integer sets as values, arrives together with the
         * full list of hobby groups.
         */
        void onFetchAllHobbyTagList(List<HobbyListBean> hobbyGroups, Map<String, Set<Integer>> checkedMap);

    }


    interface VipChargeTabPresenter extends IPresenter<VipChargeTabView> {

        void getVipChargeTab(long accId);
    }

    /**
     * Failures in this pair and the next carry only a message string, no code.
     */
    interface VipChargeTabView extends BaseView {

        void onVipChargeTabSuccess(VipChargeBean v);

        void onVipChargeTabFailed(String msg);
    }

    interface VipGradeDetailPresenter extends IPresenter<VipGradeDetailView> {

        void getVipGradeDetail(long accId, int level);
    }

    interface VipGradeDetailView extends BaseView {

        void onVipGradeDetailSuccess(VipGradeDetailBean data);

        void onVipGradeDetailFailed(String msg);
    }

    /**
     * 获取用户个人信息
     *
     */
    interface UserMemberInfoPresenter extends IPresenter<UserMemberInfoView> {
        /**
         * Takes the account id as a String, unlike the long accId used by the other presenters.
         */
        void getGetUserMemberInfo(String  accId);
    }


    /**
     * 获取用户个人信息
     *
     */
    interface UserMemberInfoView extends BaseView {
        void onGetUserMemberInfo(UserMemberInfoBean v);
        /**
         * The failure carries no detail, like UserInfoView's.
         */
        void onGetUserMemberInfoFail();
    }




}
