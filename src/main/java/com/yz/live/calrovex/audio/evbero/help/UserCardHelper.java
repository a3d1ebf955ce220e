/*
 * Turns a tapped user id in a live voice room into a user card dialog, and routes that card's
 * buttons to network presenters, room signaling requests and other screens. loadUserCard asks
 * UserCardInfoPresenterImpl for the card, and onUserCardInfo builds an EvbeRoUserInfoDialog whose
 * listeners call back into the follow, mute, kick and seat helpers here. Presenter results arrive
 * on the view callbacks, which toast, re-enable or dismiss the dialog, and update room UI through
 * the shared RoomCallback. Each presenter is created lazily on first use and attached with this
 * object as its view.
 */
package com.yz.live.calrovex.audio.evbero.help;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.dalmelia.msg.chatroom.CRActionMessageTask;
import com.dalmelia.msg.chatroom.ISendResult;
import com.dalmelia.ui.primsg.PriMsgAct;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.yz.live.basiclib.utils.ClickUtils;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.RxCustomLifecycle;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.bussiness.FirstChargeDialogFragment;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.RelationRequestBean;
import com.yz.live.basicres.entity.RelationResponseBean;
import com.yz.live.basicres.presenter.EvbeRoRelationPresenterImpl;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.audio.listener.RoomCallback;
import com.yz.live.calrovex.audio.evbero.im.EvbeRoManager;
import com.yz.live.calrovex.audio.evbero.im.EvbeRoReq;
import com.yz.live.calrovex.audio.evbero.ui.dialog.EvbeRoUserInfoDialog;
import com.yz.live.calrovex.bean.KickOutActorRequestBean;
import com.yz.live.calrovex.bean.KickOutResponseBean;
import com.yz.live.calrovex.bean.MessageBean;
import com.yz.live.calrovex.bean.ProhibitResponseBean;
import com.yz.live.calrovex.bean.UserCardInfoBean;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.presenter.KickOutPresenterImpl;
import com.yz.live.calrovex.presenter.ProhibitPresenterImpl;
import com.yz.live.calrovex.presenter.UserCardInfoPresenterImpl;
import com.yz.live.calrovex.ui.activity.ComplaintActivity;
import com.yz.live.calrovex.ui.fragment.GlamourDialogFragment;
import com.yz.live.calrovex.ui.fragment.loveguard.LoveGuardClubFragment;
import com.yz.live.calrovex.ui.widget.RoomManagerDialog;
import com.yz.live.calrovex.widget.giftwall.GiftWallDialog;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import valnorex.LiveRoom;

/**
 * 处理用户名片
 */
public class UserCardHelper implements RxCustomLifecycle<FragmentEvent>, LiveApiContract.UserCardInfoView,
        CommonContract.EvbeRoRelationView, LiveApiContract.ProhibitView, LiveApiContract.KickOutView {
    /**
     * Supplies everything the helper touches: context, room manager, request object, child
     * fragment manager, the lifecycle subject and the room UI update methods.
     */
    public RoomCallback roomCallback;
    /**
     * Copied from the callback once in the constructor. It is treated as the room owner's user id
     * when deciding owner-specific behavior and when building kick, prohibit and profile requests.
     */
    public long roomId;
    /**
     * 用户详情名片
     */
    public EvbeRoUserInfoDialog userInfoDialog;
    /**
     * 禁言
     */
    public ProhibitPresenterImpl prohibitPresenter;
    public RoomManagerDialog.Builder managerDialogBuilder;
    /**
     * 踢出房间功能封装类
     */
    public KickOutPresenterImpl kickOutPresenter;
    /**
     * 用户信息
     */
    public UserCardInfoPresenterImpl userCardPresenter;
    /**
     * Created on the first updateRelation call and reused for later follow and unfollow requests.
     */
    public EvbeRoRelationPresenterImpl relationPresenter;

    public boolean pendingFlag;

    public UserCardHelper(RoomCallback roomCallback) {
        this.roomCallback = roomCallback;
        roomId = roomCallback.getRoomId();
    }

    public void reset() {

    }

    private Context getContext() {
        return roomCallback.getContext();
    }

    private EvbeRoManager getEvbeRoManager() {
        return roomCallback.getEvbeRoManager();
    }

    private EvbeRoReq getVoiceRoomReq() {
        return roomCallback.getVoiceRoomReq();
    }


    /**
     * A missing RoomInfo counts as closed, as does any status other than 1 or 2; the result hides
     * the notice-editing option on the card.
     */
    private boolean isRoomClosed() {
        LiveRoom.RoomInfo roomInfo = getEvbeRoManager().getRoomInfo();
        return roomInfo == null || (roomInfo.getRoomStatus() != 1 && roomInfo.getRoomStatus() != 2);
    }

    private int getUserRole() {
        // Only anchor role number 2 maps to 1; every other role maps to 0. The value is sent as
        // the "type" extra when opening another user's profile page.
        return roomCallback.getEvbeRoManager().getAnchorRoleNumber() == 2 ? 1 : 0;
    }

    private boolean isUserInfoDialogShowing() {
        return userInfoDialog != null && userInfoDialog.isShowing();
    }

    /**
     * 展示骑士团弹窗
     *
     * @param actorId
     */
    public void showLoveGuardClub(long actorId) {
        // When actorId is the room owner, the room id is passed to the builder; for anyone else
        // the rank and task sections are hidden and no room id is set.
        LoveGuardClubFragment.Builder loveGuardBuilder = LoveGuardClubFragment.builder();
        loveGuardBuilder.actorId(actorId);
        if (roomId == actorId) {
            loveGuardBuilder.roomId(roomId);
        } else {
            loveGuardBuilder.hideRank();
            loveGuardBuilder.hideTask();
        }
        loveGuardBuilder
                .canOpen(false)
                .positions(new int[]{2})
                .build()
                .showSafely(roomCallback.getChildFragmentManager());
    }

    @Override
    public BehaviorSubject<FragmentEvent> getLifecycleSubject() {
        // Binds the presenters' requests to the host fragment's lifecycle subject instead of
        // keeping one of its own.
        return roomCallback.getLifecycleSubject();
    }


    @Override
    public void onActorKickOut(String response) {
        // The flag is passed straight to setKickOutEnabled, so true turns the kick button back on
        // once the owner-kick request finishes.
        setKickOutLoading(true);
    }

    @Override
    public void onActorKickOutFail() {
        setKickOutLoading(true);
    }

    @Override
    public void onDoRelationOperationFailure(int actionType) {
    }

    /**
     * 关注/取消关注成功回调
     *
     * @param response
     * @param actionType 0 为关注动作
     */
    @Override
    public void onDoRelationOperationSuccess(RelationResponseBean response, int actionType, long audienceId, String userName) {
        // Relation 0 or 2 in the response is handled as a completed follow; any other value is
        // handled as an unfollow.
        if (response.getRelation() == 0 || response.getRelation() == 2) {
            //关注成功
            roomCallback.updateEvbeRoWindowAttentionState(audienceId, true);
            // The follow announcement goes to the room only when the user prop, the request object
            // and the user name are all present; otherwise only the local UI changes.
            if (getUserProp2() != null && getVoiceRoomReq() != null && userName != null) {
                //发送关注消息
                Map<String, String> params = new HashMap<>();
                params.put("targetUserName", userName);
                getVoiceRoomReq().sendUserPropMessage(
                        new CRActionMessageTask(params,
                                LiveRoom.ACTION_TYPE.FOLLOW,
                                YzUserManager.getUid(),
                                roomId,
                                0L),
                        getUserProp2());
            }

            // The toast, the fans-club invite message and the window attention update happen on
            // every follow, even when the announcement was skipped.
            ToastUtils.showShort(R.string.common_attention_success);
            //关注主播的时候
            if (audienceId == roomId) {
                // When the followed user is the owner (audienceId equals roomId), the room's
                // follow button is hidden and the manager's relation flag is set.
                roomCallback.setAttentionVisibility(View.GONE);
                getEvbeRoManager().setRelation(true);
            }

            //用户信息弹窗
            if (actionType == 0 && isUserInfoDialogShowing()) {
                // updateRelation always sends action type 0, so any follow started from this
                // helper updates the card's button while the card is open.
                userInfoDialog.updateAttentionState(true);
            }

            roomCallback.addMessage(MessageBean.createInviteJoinFansClubMsg());
        } else {
            //取消关注
            roomCallback.updateEvbeRoWindowAttentionState(audienceId, false);
            ToastUtils.showShort(R.string.common_cancel_attention_success);
            if (audienceId == roomId) {
                // Unfollowing the owner shows the room's follow button again and clears the
                // manager's relation flag.
                roomCallback.setAttentionVisibility(View.VISIBLE);
                getEvbeRoManager().setRelation(false);
            }

            //用户信息弹窗
            if (actionType == 0 && isUserInfoDialogShowing()) {
                userInfoDialog.updateAttentionState(false);
            }
        }
    }

    @Override
    public void onKickOut(KickOutResponseBean kickOutActorResponseBean, String name, String audienceId, boolean isStandardRet) {
        ToastUtils.showShort("踢出成功");
        dismissUserInfoDialog();
        //移除该听众
        roomCallback.removeAudienceFromList(FormatUtils.parseLongOrZero(audienceId));
    }

    @Override
    public void onKickOutFail() {
        setKickOutLoading(true);
    }

    @Override
    public void onProhibit(ProhibitResponseBean prohibitResponseBean, String audienceId, boolean punishOne) {
        dismissUserInfoDialog();
        // Type "1" matches the value prohibitUser2 sends when muting. Any other type is reported
        // as the mute being lifted.
        if (prohibitResponseBean.getType().equals("1")) {
            ToastUtils.showShort("禁言成功");
        } else {
            ToastUtils.showShort("已解除禁言");
        }
    }

    @Override
    public void onProhibitFail() {
        // Turns the mute button back on after prohibitUser2 turned it off for the request.
        setProhibitLoading(true);
    }

    public void loadUserCard(String audienceId) {
        // An empty id returns before the presenter is even created.
        if (TextUtils.isEmpty(audienceId)) {
            return;
        }

        if (userCardPresenter == null) {
            userCardPresenter = new UserCardInfoPresenterImpl();
            userCardPresenter.attachView(this);
        }

        //防止短时间内重复请求
        if (ClickUtils.isRapidClick()) {
            return;
        }
        //查询用户卡片信息
        userCardPresenter.getUserCardInfo(audienceId, String.valueOf(YzUserManager.getUid()), String.valueOf(roomId), false);
    }

    @Override
    public void onUserCardInfoFail() {
    }

    @Override
    public void onUserCardInfo(UserCardInfoBean userInfoCard) {
        // While a card is already open, a newly arrived card is dropped instead of replacing it.
        if (userInfoDialog != null && userInfoDialog.isShowing()) {
            return;
        }
        // Each accepted response builds a fresh dialog and overwrites the field, which every other
        // method reads for the current card.
        userInfoDialog = new EvbeRoUserInfoDialog(getContext());
        // A seat index of 0 or more from the manager marks the user as on mic. A negative index
        // means the user has no seat.
        userInfoDialog
                .setRoomId(roomId)
                .setOnMic(getEvbeRoManager().getSeatIndexOfUser(userInfoCard.getUserId()) >= 0)
                .setUserCardInfo(userInfoCard)
                .setMode(getEvbeRoManager().getAnchorRoleNumber(), getEvbeRoManager().getManagerSubType())
                .setHideNotice(isRoomClosed())
                .setOnReportClickListener(() -> ComplaintActivity.start(getContext(), userInfoCard.getUserId()))
                //关注
                .setOnAttentionClickListener((layout, audienceId, relation, userName) -> {
                    // The dialog hands over the target's user name here. It returns as userName in
                    // onDoRelationOperationSuccess, where it fills the follow announcement.
                    updateRelation(audienceId, relation, userName);
                })
                //修改公告
                .setOnNoticeClickListener((s, strings) -> roomCallback.showInputDialog(s, strings))
                //展示骑士团弹窗
                .setOnFansClubClickListener((audienceId) -> showLoveGuardClub(audienceId))
                //展示魅力值弹窗
                .setOnContributeClickListener((audienceId) -> showGlamourDialog(audienceId))
                //展示礼物墙弹窗
                .setOnGiftWallClickListener((audienceId) -> GiftWallDialog.newInstance(audienceId).showIn(roomCallback.getChildFragmentManager()))
                //展示聊天
                .setOnMessageClickListener((audienceId) -> {
                    //隐藏目前正在展示的礼物弹窗
                    roomCallback.hideGiftDialog();
                    // The card owner's id and the id given by the listener are both passed to the
                    // private message screen.
                    PriMsgAct.launch(getContext(), userInfoCard.getUserId(), audienceId);
                })
                //禁言
                .setOnShutUpClickListener((audienceId, prohibit, name, punishOne) -> {
                    prohibitUser2(audienceId, prohibit, name, punishOne);
                })
                //设置用户禁麦状态
                .setOnBigMuteClickListener((audienceId, closeMic, callback) -> getVoiceRoomReq().muteUser(audienceId, closeMic, callback))
                //提供房间管理器
                .setDataManager(() -> roomCallback == null ? null : roomCallback.getEvbeRoManager())

                //踢人
                .setOnKickOutClickListener((audienceId, isActor, name, roomClose) -> {
                    // The "确定" button is registered as the negative button and carries the kick
                    // logic. The positive "取消" button does nothing.
                    new AlertDialog.Builder(getContext())
                            .setMessage("是否确认要踢出？")
                            .setPositiveButton("取消", (dialog, which) -> {
                            })
                            .setNegativeButton("确定", (dialog, which) -> {
                                // Turns the kick button off before any request goes out. Kick
                                // results call setKickOutLoading(true) to turn it back on.
                                setKickOutLoading(false);
                                // Kicking the room owner needs a second confirmation, because it
                                // also closes the room. Other users go straight to kickOutUser.
                                if (isActor && audienceId.equals(String.valueOf(roomId))) {
                                    new AlertDialog.Builder(getContext())
                                            .setMessage("踢出房主房间将被关闭，是否确定踢出？")
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface confirmDialog, int confirmWhich) {
                                                    // The card is dismissed before the owner kick
                                                    // request and the room close are sent.
                                                    if (userInfoDialog != null && userInfoDialog.isShowing()) {
                                                        userInfoDialog.dismiss();
                                                    }
                                                    KickOutActorRequestBean kickOutActorRequestBean = new KickOutActorRequestBean();
                                                    // The actor id is the room id, and the requesting
                                                    // user is the current user from YzUserManager.
                                                    kickOutActorRequestBean.setActorId(String.valueOf(roomId));
                                                    kickOutActorRequestBean.setUserId(String.valueOf(YzUserManager.getUid()));
                                                    ensureKickOutPresenter().actorKickOut(kickOutActorRequestBean, name);
                                                    //关闭该房间
                                                    getVoiceRoomReq().closeLiveRoom(null);
                                                }
                                            })
                                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface cancelDialog, int cancelWhich) {
                                                }
                                            })
                                            .create()
                                            .show();
                                } else {
                                    // The dialog's roomClose flag is passed through as
                                    // kickOutUser's third argument.
                                    kickOutUser(audienceId, name, roomClose);
                                }
                            })
                            .show();
                })
                //查看主页
                .setOnHomePageClickListener((audienceId) -> {
                    // A zero id or the current user's own id opens nothing. Any other id opens the
                    // profile route with the room id and the mapped role.
                    if (audienceId != 0 && YzUserManager.getUid() != audienceId) {
                        ARouter.getInstance().build("/user/OthersCenter")
                                .withLong("uid", audienceId)
                                .withString("roomId", String.valueOf(roomId))
                                .withInt("type", getUserRole())
                                .navigation(getContext());
                    }
                }
                )
                //查看主播主页或粉丝主页
                .setOnAvatarOrNicknameClickListener((audienceId) -> {
                    if (audienceId != 0 && YzUserManager.getUid() != audienceId) {
                        ARouter.getInstance().build("/user/OthersCenter")
                                .withLong("uid", audienceId)
                                .withString("roomId", String.valueOf(roomId))
                                .withInt("type", getUserRole())
                                .navigation(getContext());
                    }
                }
                )
                //管理员点击坐席下麦
                .setOnDownToSeatClickListener((audienceId, isAnchor) -> {
                    // An anchor is removed from the seat through chairKickOffAnchor. For anyone
                    // else the waiting queue decides which request is sent.
                    if (isAnchor) {
                        getVoiceRoomReq().chairKickOffAnchor(audienceId, null);
                    } else {
                        //抱人上麦的时候要判断本地是否存在，不存在就走抱人上麦流程，存在直接上麦
                        boolean isExitsMWaitUser = false;
                        // Stays null when the manager has no waiting-bench notification, so the
                        // search below finds nothing.
                        List<LiveRoom.MWaitUser> mWaitUsers = null;
                        if (roomCallback.getEvbeRoManager().getWaitBenchNotify() != null) {
                            mWaitUsers = roomCallback.getEvbeRoManager().getWaitBenchNotify().getWaitQueList();
                        }
                        if (mWaitUsers != null) {
                            for (LiveRoom.MWaitUser mWaitUser : mWaitUsers) {
                                if (mWaitUser.getUserId() == audienceId) {
                                    isExitsMWaitUser = true;
                                    break;
                                }
                            }
                        }
                        // A user found in the local waiting queue is seated directly with
                        // chairPutWheat. Otherwise chairInviteAudience sends an invitation. Either
                        // way, an error shows the server's message.
                        if (isExitsMWaitUser) {
                            getVoiceRoomReq().chairPutWheat(audienceId, new ISendResult() {
                                @Override
                                public void onError(int code, long sn, String message) {
                                    ToastUtils.showShort(message);
                                }
                            });
                        } else {
                            getVoiceRoomReq().chairInviteAudience(audienceId, new ISendResult() {
                                @Override
                                public void onError(int code, long sn, String message) {
                                    ToastUtils.showShort(message);
                                }
                            });
                        }
                    }
                })
        ;

        // The null check lets a late click after the callback is cleared do nothing instead of
        // opening the first-charge dialog.
        userInfoDialog.setShowFirstChargeListener(() -> {
            if (roomCallback != null) {
                FirstChargeDialogFragment.newInstance().show3(roomCallback.getChildFragmentManager());
            }
        });
        userInfoDialog.show();
    }

    /**
     * 显示魅力榜
     *
     * @param roomId
     */
    private void showGlamourDialog(long roomId) {

        // The parameter hides the roomId field. Callers pass the tapped user's id, and zero or
        // negative ids show nothing.
        if (roomId <= 0) {
            return;
        }
        GlamourDialogFragment glamourDialogFragment = GlamourDialogFragment.newInstance(String.valueOf(roomId), 0);
        if (!glamourDialogFragment.isAdded()) {
            glamourDialogFragment.showDialog(roomCallback.getChildFragmentManager());
        }
    }

    @Override
    public FragmentEvent getEvent() {
        // Tells the lifecycle binding to end at the fragment's DESTROY_VIEW event.
        return FragmentEvent.DESTROY_VIEW;
    }

    /**
     * 禁言/解禁 某人
     *
     * @param audiencrId
     * @param prohibit
     * @param name
     */
    private void prohibitUser2(String audiencrId, boolean prohibit, String name, boolean punishOne) {
        // Turns the mute button off until onProhibitFail turns it back on, or until onProhibit
        // dismisses the card.
        setProhibitLoading(false);
        if (prohibitPresenter == null) {
            prohibitPresenter = new ProhibitPresenterImpl();
            prohibitPresenter.attachView(this);
        }
        // Muting sends type "1" with "10"; lifting sends type "2" with an empty string. The room
        // id, target, name and punishOne flag pass through unchanged.
        prohibitPresenter.prohibitUser(String.valueOf(roomId), audiencrId, prohibit ? "1" : "2", prohibit ? "10" : "", name, punishOne);
    }

    /**
     * 关闭用户详情名片
     */
    private void dismissUserInfoDialog() {
        // Only an open card is dismissed, so result callbacks are harmless once the card is gone.
        if (isUserInfoDialogShowing()) {
            userInfoDialog.dismiss();
        }
    }


    /**
     * The value goes straight to setShutUpEnabled: false turns the button off during a request,
     * true turns it back on.
     */
    public void setProhibitLoading(boolean showLoading) {
        if (isUserInfoDialogShowing()) {
            userInfoDialog.setShutUpEnabled(showLoading);
        }
    }

    /**
     * 踢出用户
     *
     * @param audienceId
     */
    public void kickOutUser(String audienceId, String name, boolean isHomeRoomPage) {
        // The kick API takes a list, so the single target id is wrapped in a one-element list.
        List<String> audienceIds = new ArrayList<>(1);
        audienceIds.add(audienceId);
        ensureKickOutPresenter()
                .kickOut(audienceIds, String.valueOf(roomId), "10", name, isHomeRoomPage);
    }

    /**
     * Every kick path goes through this method, so the kick presenter is created and attached only
     * once.
     */
    private KickOutPresenterImpl ensureKickOutPresenter() {
        if (kickOutPresenter == null) {
            kickOutPresenter = new KickOutPresenterImpl();
            kickOutPresenter.attachView(this);
        }
        return kickOutPresenter;
    }

    /**
     * 踢出主播
     *
     * @param kickOutActorRequestBean
     */
    public void kickOutActor(KickOutActorRequestBean kickOutActorRequestBean) {
        // Sends an empty name, unlike the owner-kick path inside the card, which passes the
        // target's name.
        ensureKickOutPresenter().actorKickOut(kickOutActorRequestBean, "");
    }

    /**
     * 踢人设置踢出按钮loading状态
     *
     * @param loading
     */
    public void setKickOutLoading(boolean loading) {
        // Nothing changes when no card is open, so a result that arrives after dismissal has no
        // effect.
        if (isUserInfoDialogShowing()) {
            userInfoDialog.setKickOutEnabled(loading);
        }
    }

    //所有关注/取消关注网络请求入口
    public void updateRelation(long audienceId, boolean isAttention, String extra) {
        // Following sends relation 0 and unfollowing sends 1. For example, updateRelation(42,
        // true, name) sends relation 0 for user 42 from the current uid.
        int relation = isAttention ? 0 : 1;
        RelationRequestBean relationRequestBean = new RelationRequestBean(YzUserManager.getUid(),
                audienceId,
                relation);
        if (relationPresenter == null) {
            relationPresenter = new EvbeRoRelationPresenterImpl();
            relationPresenter.attachView(this);
        }

        // The action type is fixed at 0, which onDoRelationOperationSuccess checks before updating
        // the card's follow button.
        relationPresenter.doRelationOperation(relationRequestBean, 0, extra);
    }

    /**
     * 角色名称
     *
     * @param role 1 主持人，2 房主，3 超管
     */
    private String getRoleName(int role) {
        // Maps 1 to 主持人, 2 to 房主 and 3 to 超管; any other value gives an empty string.
        if (role != 1) {
            if (role != 2) {
                if (role != 3) {
                    return "";
                }
                return "超管";
            }
            return "房主";
        }
        return "主持人";
    }

    private LiveRoom.UserProp getUserProp2() {
        // Supplies the prop attached to the follow announcement. A null prop skips the
        // announcement.
        return getEvbeRoManager().getUserProp();
    }

}
