/*
 * Sends gifts and related items from a live room and reports each result back to the view. The
 * view hands gift requests to addGift, which queues clones in a GiftController. The controller
 * later calls giftInterface with a GiftBasket. That basket is drained twice, once for merge gifts
 * and once for backpack gifts, and grouped by GiftSortUtils, with each group posted as one request
 * through sendMergeGfit or sendBackpackMergeGfit. Those responses set the controller's per-gift
 * state and then update the view. The class also uses noble and experience cards and sends the
 * one-money gift and DIY gifts, whose drawn points are broadcast as IM action messages; most
 * response handlers check that the view is still attached, because replies can arrive after
 * detach.
 */
package com.yz.live.calrovex.presenter;

import android.util.SparseIntArray;

import cn.brivovia.im.sdk.IMClient;

import com.dalmelia.msg.chatroom.CRActionMessageTask;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.entity.SendDiyGiftRequestBean;
import com.yz.live.basicres.entity.SendGiftBean;
import com.yz.live.basicres.entity.SendGiftRequestBean;
import com.yz.live.basicres.entity.SendGiftResponseBean;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.basicres.enumeration.LiveType;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.utils.GiftUtils;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.basicres.utils.TaskManager;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.utils.TryCatchUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.audio.evbero.util.GiftBasket;
import com.yz.live.calrovex.bean.SendBackpackGiftResponseBean;
import com.yz.live.calrovex.bean.SendBubblesGiftBroadcastResponseBean;
import com.yz.live.calrovex.bean.UseNobleCardApiBean;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.utils.gift.GiftController;
import com.yz.live.calrovex.utils.gift.GiftResultBean;
import com.yz.live.calrovex.utils.gift.GiftSortUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import valnorex.LiveRoom;

public class SendGiftPresenterImpl extends BasePresenter<LiveApiContract.SendGiftView> implements LiveApiContract.SendGiftPresenter {
    /**
     * Copied into every gift request through setSecretFlag and into the report map of DIY gift
     * broadcasts. The two-argument constructor leaves it at 0.
     */
    public final int secretFlag;
    public final GiftController giftController;
    public final LiveType liveType;
    /**
     * Callback that the GiftController runs with a filled basket. It is a field initializer, so it
     * is already assigned when the constructor body passes it to the GiftController; a null basket
     * does nothing.
     */
    public GiftController.GiftInterface giftInterface = userGiftBasket -> {
        if (userGiftBasket != null) {
            try {
                // Falls back to source 1 when no view is attached; otherwise the view's current
                // source is used for both passes below.
                int giftSource = 1;
                if (getView() != null) {
                    giftSource = getView().getGiftSource();
                }
                // Merge gifts are drained and sent before backpack gifts. If drainGifts is
                // interrupted during the first pass, the exception is logged and the backpack pass
                // is skipped for this basket.
                sendBasketGifts(giftSource,userGiftBasket, true);//处理普通礼物
                sendBasketGifts(giftSource,userGiftBasket, false);//处理背包礼物
            } catch (InterruptedException e) {
                TryCatchUtils.logException(e);
            }
        }
    };
    /**
     * Serves as the room id in every request. It also serves as the actor id for party sends to
     * several users, the one-money gift and the experience card.
     */
    public String roomId;

    /**
     * Delegates with secretFlag 0, so requests from this instance go out with that flag value.
     */
    public SendGiftPresenterImpl(String roomId, LiveType liveType) {
        this(roomId, liveType, 0);
    }

    public SendGiftPresenterImpl(String roomId, LiveType liveType, int secretFlag) {
        this.roomId = roomId;
        this.liveType = liveType;
        this.secretFlag = secretFlag;
        // Built after roomId, liveType and secretFlag are set, so the controller receives the same
        // final values that this presenter puts into its requests.
        giftController = new GiftController(giftInterface, roomId, liveType, secretFlag);
        // Bridges controller events to the view. Each method returns early or returns null once
        // the view is detached, so the controller gets null fans-card names and user props in that
        // state.
        giftController.setControllerListener(new GiftController.ControllerListener() {

            @Override
            public void addSelfActionMsg(LiveRoom.RoomAction msg) {
                if (!isViewAttached()) return;
                getView().addSelfGiftMessage(msg);
            }

            @Override
            public void checkSendBroadcast(GiftBean giftBean) {
                if (!isViewAttached()) return;
                getView().checkSendBroadcast(giftBean);
            }

            @Override
            public String getFansCardName() {
                if (!isViewAttached()) return null;
                return getView().getFansCardName();
            }

            @Override
            public LiveRoom.UserProp getUserProp() {
                if (!isViewAttached()) return null;
                return getView().getUserProp();
            }
        });
    }

    /**
     * Posts the card id and room id, then branches on the returned flag. Flag 0 is the success
     * path; flags 1 and 2 show their own toasts, and any other flag shows a generic one.
     */
    public void useNobleCard2(int guizuKaId) {
        Map<String, String> param = new HashMap<>(2);
        param.put("id", String.valueOf(guizuKaId));
        param.put("roomId", roomId);
        ServiceFactory.createService(LiveApiService.class)
                .useNobleCard(param)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<UseNobleCardApiBean>() {
                    @Override
                    public void onCatchNext(UseNobleCardApiBean useNobleCardApiBean) throws Exception {
                        if (useNobleCardApiBean.getFlag() == 0) {
                            ToastUtils.showToast(SendGiftPresenterImpl.this.getContext().getResources().getString(R.string.guizuka_shiyong_chengg));
                            UserInfo userInfo = YzUserManager.getUserInfo();
                            // Keeps the higher nobility level. For example, local 3 and server 5
                            // store 5 with the new end time; an equal 3 still refreshes the end
                            // time; server 2 keeps the local record. The view is notified with the
                            // server's values in every case.
                            if (useNobleCardApiBean.getNobilityId() >= userInfo.getNobilityId()) {//和当前本地贵族等级作比较，取最大
                                userInfo.setNobilityId(useNobleCardApiBean.getNobilityId());
                                userInfo.setNobilityEndTime(useNobleCardApiBean.getEndTime());
                                YzUserManager.saveUserInfo(userInfo);
                            }
                            getView().onUseNobleCardSuccess(useNobleCardApiBean.getNobilityId(), useNobleCardApiBean.getRewards());
                        } else if (useNobleCardApiBean.getFlag() == 1) {
                            ToastUtils.showToast(SendGiftPresenterImpl.this.getContext().getResources().getString(R.string.tiyan_ka_buzu));
                        } else if (useNobleCardApiBean.getFlag() == 2) {
                            ToastUtils.showToast(SendGiftPresenterImpl.this.getContext().getResources().getString(R.string.tiyan_ka_wufa));
                        } else {
                            ToastUtils.showToast(SendGiftPresenterImpl.this.getContext().getResources().getString(R.string.xitong_yichang));
                        }
                    }

                    @Override
                    public void onError(Throwable err) {
                        super.onError(err);
                    }
                });
    }

    @Override
    public void addGift(SendGiftBean giftBean, boolean isMergeGift) {
        // Queues a clone rather than the caller's bean, so later edits by the caller do not reach
        // the queued gift. If cloning is refused, the gift is not queued and only a stack trace is
        // printed.
        SendGiftBean giftBean2 = giftBean;
        try {
            giftController.addGift(giftBean2.clone(), isMergeGift);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void detachView() {
        // The view is asked about unsent messages while it is still attached, then the controller
        // is released. Only after both steps does the base class detach the view.
        getView().checkHasNoSendMessage();
        giftController.release();
        super.detachView();
    }

    /**
     * Sends a fixed goods id with quantity 1 and the room id as actor. A successful reply shows a
     * toast and notifies the view; the response body is not read.
     */
    public void sendExpCard2() {
        Map<String, String> param = new HashMap<>();
        param.put("goodsId", "14");
        param.put("actorId", roomId);
        param.put("qty", "1");
        ServiceFactory.createService(LiveApiService.class)
                .sendExpCard(param)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<BaseResponse.ErrorResponse>() {
                    @Override
                    public void onCatchNext(BaseResponse.ErrorResponse resultInfo) throws Exception {
                        ToastUtils.showToast(SendGiftPresenterImpl.this.getContext().getResources().getString(R.string.daoju_shiyong_chengg));
                        getView().onUseExpCardSuccess();
                    }

                    @Override
                    public void onError(Throwable err) {
                        super.onError(err);
                    }
                });
    }

    @Override
    public void sendBackpackMergeGfit(int giftSource,SendGiftBean giftBean, List<SendGiftBean> giftBeans) {
        // Hands the whole group to the controller before the request is built; the same list is
        // later passed to updateGiftState with the outcome.
        giftController.sendGift(giftBeans);
        SendGiftRequestBean sendGiftRequestBean;
        // In party rooms, a negative actor id selects the multi-user form. In that form the ids of
        // getSendToUsers become the targets and roomId fills the actor slot. For example, actor
        // "-1" with two chosen users sends their two user ids. A non-numeric actor parses to 0 and
        // takes the single-target branch.
        if (FormatUtils.parseLongOrZero(giftBean.getActorId()) < 0 && liveType == LiveType.LIVE_PARTY) {
            List<Long> sendToUniverseids = new ArrayList<>();
            for (int i = 0; i < giftBean.getSendToUsers().size(); i++) {
                sendToUniverseids.add(giftBean.getSendToUsers().get(i).getUserId());
            }
            //发送多人礼物
            sendGiftRequestBean = new SendGiftRequestBean(giftBean.getGiftId(),
                    giftBean.getUserId(),
                    roomId,
                    giftBean.getGiftNumber(),
                    roomId,
                    giftBean.getPassVerify(),
                    giftSource,
                    liveType.getCode(),
                    sendToUniverseids);
        } else {
            //发送单人对单人
            sendGiftRequestBean = new SendGiftRequestBean(giftBean.getGiftId(),
                    giftBean.getUserId(),
                    giftBean.getActorId(),
                    giftBean.getGiftNumber(),
                    roomId,
                    giftBean.getPassVerify(),
                    giftSource,
                    liveType.getCode(),
                    null);
        }
        // Set after construction because neither constructor call takes the flag. The finished
        // request is then logged as JSON.
        sendGiftRequestBean.setSecretFlag(secretFlag);
        LiveRoomLogger.getInstance().logMessage("送礼异常排查，排序后，送礼的真实请求" + YzUserManager.gson.toJson(sendGiftRequestBean));
        ServiceFactory.createService(LiveApiService.class)
                .sendBackpackGift(sendGiftRequestBean)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView(), true))
                .subscribe(new ToastObserver<SendBackpackGiftResponseBean>() {
                    @Override
                    public void onCatchNext(SendBackpackGiftResponseBean resultInfo) throws Exception {
                        if (!isViewAttached()) return;
                        // A null or non-zero sendCode counts as failure. On success the group is
                        // marked SUCCESS and the pk value is copied onto the lead bean before the
                        // view sees it.
                        if (resultInfo.getSendCode() != null && (resultInfo.getSendCode() == 0)) {
                            giftController.updateGiftState(giftBeans, GiftResultBean.RESULT.SUCCESS, null);
                            giftBean.setPkValue(resultInfo.getPkValue());
                            getView().onSendMergeGift(giftBean, giftBeans, resultInfo.getAddExpValue());
                            TaskManager taskManager = TaskManager.getInstance();
                            // Adds the gift quantity to the matching task only when the task id is
                            // non-zero and enabled. A non-numeric quantity adds 0.
                            int taskId = TaskManager.getTaskIdForGift(giftBean.getGiftId());
                            if (taskManager.isTaskEnabled(taskId) && taskId != 0)
                                taskManager.addStepProgress(taskId, FormatUtils.parseIntOrZero(giftBean.getGiftNumber()));
                        } else {
                            // Failure marks every bean in the group FAIL, logs the code with the
                            // room, user and anchor, and shows a toast.
                            giftController.updateGiftState(giftBeans, GiftResultBean.RESULT.FAIL, null);
                            LiveRoomLogger.getInstance().logMessage("发送背包礼物失败reason->" + resultInfo.getSendCode()
                                    + ";roomID->" + roomId + ";userId->" + giftBean.getUserId() + ";anchorID->" + giftBean.getActorId());
                            Map<String, String> param = new HashMap<>();
                            param.put("user_id", String.valueOf(YzUserManager.getUid()));
                            param.put("anchor_id", roomId);
                            ToastUtils.showToast(SendGiftPresenterImpl.this.getContext().getResources().getString(R.string.liwu_shibai));
                        }
                    }

                    @Override
                    public void onError(ErrorException err) {
                        // The base handler runs first. If the view is gone, the group's state is
                        // left untouched; otherwise the group is marked FAIL and a network toast
                        // is shown.
                        super.onError(err);
                        if (!isViewAttached()) return;
                        giftController.updateGiftState(giftBeans, GiftResultBean.RESULT.FAIL, null);
                        LiveRoomLogger.getInstance().logMessage("发送背包礼物异常reason->" + err.msg + ";roomID->" + roomId + ";userId->" + giftBean.getUserId() + ";anchorID->" + giftBean.getActorId());
                        ToastUtils.showToast(SendGiftPresenterImpl.this.getContext().getResources().getString(R.string.wangluo_bujia));
                    }
                });
    }

    @Override
    public void sendMergeGfit(int giftSource,SendGiftBean giftBean, List<SendGiftBean> giftBeans) {
        // Each bean's quantity is collected in group order. For example, beans "1", "10" and "1"
        // give [1, 10, 1]. The list is stored on the lead bean and also sent in the request.
        giftController.sendGift(giftBeans);
        List<Long> requestGiftNumbers = new ArrayList<>();
        for (SendGiftBean vo : giftBeans) {
            requestGiftNumbers.add(FormatUtils.parseLongOrZero(vo.getGiftNumber()));
        }
        giftBean.setBatteryTypeList(requestGiftNumbers);
        SendGiftRequestBean sendGiftRequestBean = null;
        // Uses the same party multi-user rule as the backpack path, but this request also carries
        // the quantity list.
        if (FormatUtils.parseLongOrZero(giftBean.getActorId()) < 0 && liveType == LiveType.LIVE_PARTY) {
            List<Long> sendToUniverseids = new ArrayList<>();
            for (int i = 0; i < giftBean.getSendToUsers().size(); i++) {
                sendToUniverseids.add(giftBean.getSendToUsers().get(i).getUserId());
            }
            //发送多人礼物
            sendGiftRequestBean = new SendGiftRequestBean(
                    giftBean.getGiftId(),
                    giftBean.getUserId(),
                    roomId,
                    giftBean.getGiftNumber(),
                    roomId,
                    giftBean.getPassVerify(),
                    giftSource,
                    requestGiftNumbers,
                    liveType.getCode(), sendToUniverseids);
        } else {
            //发送单人对单人
            sendGiftRequestBean = new SendGiftRequestBean(
                    giftBean.getGiftId(),
                    giftBean.getUserId(),
                    giftBean.getActorId(),
                    giftBean.getGiftNumber(),
                    roomId,
                    giftBean.getPassVerify(), giftSource, requestGiftNumbers, liveType.getCode(), null);
        }
        sendGiftRequestBean.setSecretFlag(secretFlag);
        LiveRoomLogger.getInstance().logMessage("送礼异常排查，排序后，送礼的真实请求" + YzUserManager.gson.toJson(sendGiftRequestBean));
        ServiceFactory.createService(CommonApiService.class)
                .sendGift(sendGiftRequestBean).compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView(), true))
                .subscribe(new ToastObserver<SendGiftResponseBean>() {
                    @Override
                    public void onCatchNext(SendGiftResponseBean resultInfo) throws Exception {
                        if (!isViewAttached()) return;
                        if (resultInfo == null) return;
                        // The new balance is saved before sendCode is checked, so it is updated
                        // even when the send fails.
                        YzUserManager.saveChargeCoinBalance(resultInfo.getNewBalance());
                        // Code 0 is success. Code 2 marks the group FAIL and calls onSendGiftFail
                        // without a toast. Any other code logs the message, calls
                        // onSendMergeGiftFail and shows a toast.
                        if (resultInfo.getSendCode() == 0) {
                            if (resultInfo.getLuckyBagResultVo() != null) {
                                LiveRoomLogger.getInstance().logMessage("送礼异常排查，被添加送礼的数据--刚请求完" + YzUserManager.gson.toJson(resultInfo.getLuckyBagResultVo()));
                            }
                            // The controller receives the full response first. Lucky, pk and
                            // version data are then copied onto the lead bean, and the view is
                            // notified last with the completed bean.
                            giftController.updateGiftState(giftBeans, GiftResultBean.RESULT.SUCCESS, resultInfo);
                            //把请求成功返回的礼物中奖数据添加到请求的发送数据中
                            if (resultInfo.getLuckyWinInfo() != null){
                                giftBean.setLuckyWinInfo(resultInfo.getLuckyWinInfo());
                            }
                            if (resultInfo.getLuckyBagResultVo() != null) {
                                giftBean.setLuckyBagResultVo(resultInfo.getLuckyBagResultVo());
                            }
                            giftBean.setPkValue(resultInfo.getPkValue());
                            giftBean.setVersion(resultInfo.getVersion());
                            TaskManager taskManager = TaskManager.getInstance();
                            int taskId = TaskManager.getTaskIdForGift(giftBean.getGiftId());
                            if (taskManager.isTaskEnabled(taskId) && taskId != 0)
                                taskManager.addStepProgress(taskId, FormatUtils.parseIntOrZero(giftBean.getGiftNumber()));
                            getView().onSendMergeGift(giftBean, giftBeans, resultInfo.getAddExpValue());
                        } else if (resultInfo.getSendCode() == 2) {
                            giftController.updateGiftState(giftBeans, GiftResultBean.RESULT.FAIL, null);
                            getView().onSendGiftFail();
                        } else {
                            giftController.updateGiftState(giftBeans, GiftResultBean.RESULT.FAIL, null);
                            LiveRoomLogger.getInstance().logMessage("发送礼物失败reason->" + resultInfo.getMessage() + ";roomID->" + roomId + ";userId->" + giftBean.getUserId() + ";anchorID->" + giftBean.getActorId());
                            Map<String, String> param = new HashMap<>();
                            param.put("user_id", String.valueOf(YzUserManager.getUid()));
                            param.put("anchor_id", roomId);
                            getView().onSendMergeGiftFail(giftBean);
                            ToastUtils.showToast(SendGiftPresenterImpl.this.getContext().getResources().getString(R.string.liwu_fasong_shibai));
                        }
                    }

                    @Override
                    public void onError(ErrorException err) {
                        // After the base handler, an attached view gets the group marked FAIL, the
                        // error logged and onSendMergeGiftFail called; no extra toast is shown
                        // here.
                        super.onError(err);
                        if (!isViewAttached()) return;
                        giftController.updateGiftState(giftBeans, GiftResultBean.RESULT.FAIL, null);
                        LiveRoomLogger.getInstance().logMessage("发送礼物异常reason->" + err.msg + ";roomID->" + roomId + ";userId->" + giftBean.getUserId() + ";anchorID->" + giftBean.getActorId());
                        getView().onSendMergeGiftFail(giftBean);
                    }
                });
    }

    @Override
    public void sendComboGiftBroadcast(SendGiftBean sendGiftBean) {
        SendGiftRequestBean requestBody = new SendGiftRequestBean(sendGiftBean.getGiftId(), sendGiftBean.getUserId(), sendGiftBean.getActorId(), sendGiftBean.getReceivers(), sendGiftBean.getGiftNumber(), roomId, null, liveType.getCode());
        ServiceFactory.createService(LiveApiService.class)
                .sendComboGiftBroadcast(requestBody)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView(), true))
                .subscribe(new ToastObserver<SendBubblesGiftBroadcastResponseBean>() {
                    @Override
                    public void onCatchNext(SendBubblesGiftBroadcastResponseBean resultInfo) throws Exception {
                    }

                    @Override
                    public void onError(ErrorException err) {
                        super.onError(err);
                    }
                });
    }

    @Override
    public void sendComboGiftBroadcastWithNoLifeBind(SendGiftBean sendGiftBean) {
        SendGiftRequestBean requestBody = new SendGiftRequestBean(sendGiftBean.getGiftId(),
                sendGiftBean.getUserId(),
                sendGiftBean.getActorId(),
                sendGiftBean.getGiftNumber(),
                roomId,
                null,
                liveType.getCode());
        ServiceFactory.createService(LiveApiService.class)
                .sendComboGiftBroadcast(requestBody)
                .flatMap(new Function<BaseResponse<SendBubblesGiftBroadcastResponseBean>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(BaseResponse<SendBubblesGiftBroadcastResponseBean> sendBubblesGiftBroadcastResponseBeanBaseResponse) throws Exception {
                        return Observable.error(new Throwable());
                    }
                }).subscribe(o -> { }, throwable -> { });
    }

    /**
     * 处理经过划分后的送礼请求
     */
    private void sendBasketGifts(int giftSource,GiftBasket userGiftBasket, boolean isMergeGift) throws InterruptedException {
        // The flag chooses whether merge gifts or backpack gifts are drained from the basket. An
        // empty or null result ends the pass.
        List<SendGiftBean> sendGiftBeans = userGiftBasket.drainGifts(isMergeGift);
        if (sendGiftBeans == null || sendGiftBeans.size() == 0) return;
        // Groups the drained gifts into entries keyed by string. Each entry supplies a lead bean
        // and its group list and becomes exactly one request. A null entry is logged and skipped.
        Map<String, GiftSortUtils.RealSendGiftBean> sendGiftBeanMap = GiftSortUtils.sortGifts(sendGiftBeans);
        LiveRoomLogger.getInstance().logMessage("送礼异常排查，排序后，送礼的队列" + YzUserManager.gson.toJson(sendGiftBeanMap));
        Set<String> realSendGiftKeys = sendGiftBeanMap.keySet();
        for (String o : realSendGiftKeys) {
            GiftSortUtils.RealSendGiftBean realSendGiftBean = sendGiftBeanMap.get(o);
            if (realSendGiftBean == null) {
                LiveRoomLogger.getInstance().logMessage("送礼异常排查，当前结果为空???what" + o);
                continue;
            }
            if (isMergeGift) {
                sendMergeGfit(giftSource,realSendGiftBean.getGiftBean(),
                        realSendGiftBean.getGiftBeans());
            } else {
                sendBackpackMergeGfit(giftSource,realSendGiftBean.getGiftBean(),
                        realSendGiftBean.getGiftBeans());
            }
        }
    }

    /**
     * Only gifts sent by the current user that carry a non-empty SN list reach the controller. The
     * controller receives a clone.
     */
    public void handleGiftEnd(GiftBean giftBean) {
        if (giftBean.getUserId() != YzUserManager.getUid()) return;
        if (giftBean.getSnList() == null || giftBean.getSnList().size() == 0)
            return;
        try {
            this.giftController.onGiftEnd((GiftBean) giftBean.clone());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the fixed one-money gift with quantity "1" and the room id as both actor and room.
     * Only the balance and experience are updated from the reply.
     */
    public void sendOneMoneyGift(int giftSource) {
        SendGiftRequestBean sendGiftRequestBean = new SendGiftRequestBean(GiftUtils.SuperGift.ONE_MONEY_GIFT.getActiveId(),
                YzUserManager.getUid() + "",
                roomId,
                "1",
                roomId,
                null, giftSource, null, liveType.getCode(), null);
        ServiceFactory.createService(CommonApiService.class)
                .sendGift(sendGiftRequestBean)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView(), true))
                .subscribe(new ToastObserver<SendGiftResponseBean>() {
                    @Override
                    public void onCatchNext(SendGiftResponseBean resultInfo) throws Exception {
                        if (!isViewAttached()) return;
                        if (resultInfo == null) return;
                        YzUserManager.saveChargeCoinBalance(resultInfo.getNewBalance());
                        getView().addExp(resultInfo.getAddExpValue());
                    }

                    @Override
                    public void onError(ErrorException err) {
                        super.onError(err);
                    }
                });
    }

    /**
     * On success, the balance, experience and view are updated first. Then the request's drawn
     * nodes are broadcast to the room as gift messages addressed to toUserName.
     */
    public void sendDiyGift2(SendDiyGiftRequestBean sendDiyGiftRequestBean, String toUserName, boolean needBroadcast, boolean needSpecialEffect) {
        ServiceFactory.createService(CommonApiService.class)
                .sendDiyGift(sendDiyGiftRequestBean)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView(), true))
                .subscribe(new ToastObserver<SendGiftResponseBean>() {
                    @Override
                    public void onCatchNext(SendGiftResponseBean resultInfo) throws Exception {
                        if (!isViewAttached()) return;
                        if (resultInfo == null) return;
                        YzUserManager.saveChargeCoinBalance(resultInfo.getNewBalance());
                        getView().addExp(resultInfo.getAddExpValue());
                        getView().onSendDiyGiftSuccess(needBroadcast, needSpecialEffect);
                        broadcastDiyGiftMessages(sendDiyGiftRequestBean.getGraffitiGiftNodeVmList(), toUserName);
                    }

                    @Override
                    public void onError(ErrorException err) {
                        super.onError(err);
                    }
                });
    }

    /**
     * Counts points per gift on the io thread and builds one IM task per known gift. It then sends
     * the tasks on the main thread while the view lifecycle bounds the work; errors are swallowed.
     */
    private void broadcastDiyGiftMessages(List<SendDiyGiftRequestBean.PosBean> posBeanList, String toUserName) {
        Observable.just(posBeanList)
                .observeOn(Schedulers.io())
                .map(new Function<List<SendDiyGiftRequestBean.PosBean>, SparseIntArray>() {
                    @Override
                    public SparseIntArray apply(List<SendDiyGiftRequestBean.PosBean> posBeans) throws Exception {
                        // gift id -> number of drawn points (coordinates come in x/y pairs)
                        SparseIntArray sparseIntArray = new SparseIntArray();
                        for (SendDiyGiftRequestBean.PosBean posBean : posBeans) {
                            // SparseIntArray.get returns 0 for a missing key, so counts add up.
                            // For example, two entries for gift 7 with 6 and 4 coordinates give 3
                            // + 2 = 5. An odd coordinate count drops its last value through
                            // integer division.
                            sparseIntArray.put(posBean.getGiftId(), sparseIntArray.get(posBean.getGiftId()) + posBean.getCoordinateList().length / 2);
                        }
                        return sparseIntArray;
                    }
                })
                .map(new Function<SparseIntArray, List<CRActionMessageTask>>() {
                    @Override
                    public List<CRActionMessageTask> apply(SparseIntArray sparseIntArray) throws Exception {
                        List<CRActionMessageTask> actionMessageTasks = new ArrayList<>();
                        int size = sparseIntArray.size();
                        for (int i = 0; i < size; i++) {
                            int giftId = sparseIntArray.keyAt(i);
                            int giftCount = sparseIntArray.valueAt(i);
                            // Gift ids with no local record are skipped. The found bean is cloned
                            // so the shared record does not get this receiver name and count.
                            GiftBean giftBean = GiftUtils.queryGiftById(giftId);
                            if (giftBean != null) {
                                GiftBean clonedGiftBean = (GiftBean) giftBean.clone();//拷贝礼物bean
                                clonedGiftBean.setToUserName(toUserName);
                                clonedGiftBean.setGiftCount(giftCount);
                                // Built from the gift report map with the GIFT action type, the
                                // current uid and the room id parsed to a long, which is 0 when
                                // the room id is not numeric.
                                CRActionMessageTask actionMessageTask = new CRActionMessageTask(GiftUtils.buildGiftReportMap(clonedGiftBean, liveType.getCode(), secretFlag), LiveRoom.ACTION_TYPE.GIFT, YzUserManager.getUid(), FormatUtils.parseLongOrZero(roomId), 0L);
                                actionMessageTasks.add(actionMessageTask);
                            }
                        }
                        return actionMessageTasks;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LifeCycleTransformer<>(getView(), true))
                .subscribe(new Consumer<List<CRActionMessageTask>>() {
                    @Override
                    public void accept(List<CRActionMessageTask> actionMessageTasks) throws Exception {
                        for (CRActionMessageTask actionMessageTask : actionMessageTasks) {
                            // Each task is sent through the IM client and then echoed into the
                            // user's own message list. The echo goes through the controller
                            // listener, which drops it once the view is detached.
                            IMClient.getInstance().sendTask(actionMessageTask);
                            if (giftController.getControllerListener() != null) {
                                giftController.getControllerListener().addSelfActionMsg(actionMessageTask.getPayload());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }


}
