/*
 * Handles the message screen's server calls: loading an actor's private call info, loading the
 * gift list for that actor, and sending a merged gift with its battery gifts. Each call goes
 * through the remote and lifecycle transformers and reports to the view only while it is attached.
 * The merged-gift send is the only one that reports failure back. It splits outcomes by the
 * response's send code and also handles transport errors.
 */
package com.yz.live.basicres.presenter;

import com.blankj.utilcode.util.Utils;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.R;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.NimGiftResponse;
import com.yz.live.basicres.entity.PrivateCallBean;
import com.yz.live.basicres.entity.SendGiftBean;
import com.yz.live.basicres.entity.SendGiftRequestBean;
import com.yz.live.basicres.entity.SendGiftResponseBean;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MessagePresenterImpl extends BasePresenter<CommonContract.MessageView> implements CommonContract.MessagePresenter {

    /**
     * Only success reaches the view; an error gives the view no callback from here.
     */
    public void loadPrivateCall(long actorId) {
        ServiceFactory.createService(CommonApiService.class)
                .getPrivateCall(actorId)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<PrivateCallBean>() {
                    @Override
                    public void onCatchNext(PrivateCallBean bean) throws Exception {
                        if (isViewAttached()) {
                            getView().onGetPrivateCall(bean);
                        }
                    }
                });
    }

    @Override
    public void getNimGiftList(long actorId) {
        ServiceFactory.createService(CommonApiService.class)
                .getNimGiftList(actorId)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<NimGiftResponse>() {
                    @Override
                    public void onCatchNext(NimGiftResponse response) throws Exception {
                        if (isViewAttached()) {
                            getView().onGetNimGiftListSuccess(response);
                        }
                    }
                });
    }

    @Override
    public void sendMergeGift(final SendGiftBean gift, final List<SendGiftBean> batteryGiftList) {
        // Each battery gift contributes its gift number, converted by FormatUtils.parseLongOrZero,
        // in list order. An empty battery list gives an empty type list.
        List<Long> batteryBeanList = new ArrayList<>();
        for (SendGiftBean bean : batteryGiftList) {
            batteryBeanList.add(Long.valueOf(FormatUtils.parseLongOrZero(bean.getGiftNumber())));
        }
        // The list is stored on the gift itself before the request reads it back, so the gift
        // later passed to the view carries it too.
        gift.setBatteryTypeList(batteryBeanList);
        // The actor id fills both the third and fifth positions. The fixed values 2 and 0 and a
        // null final argument complete the request.
        SendGiftRequestBean requestBean = new SendGiftRequestBean(gift.getGiftId(), gift.getUserId(),
                gift.getActorId(), gift.getGiftNumber(), gift.getActorId(), gift.getPassVerify(), 2, gift.getBatteryTypeList(), 0,null);
        ServiceFactory.createService(CommonApiService.class)
                .sendGift(requestBean)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView(), true))
                .subscribe(new ToastObserver<SendGiftResponseBean>() {
                    @Override
                    public void onCatchNext(SendGiftResponseBean bean) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Send code 0 reports success with the original gift and battery list.
                        // Code 2 goes to the balance-not-enough callback. A null bean or any other
                        // code counts as a failure and also shows the send-failure string resource
                        // as a toast.
                        if (bean != null && bean.getSendCode() == 0) {
                            getView().onSendMergeGift(gift, batteryGiftList);
                        } else if (bean != null && bean.getSendCode() == 2) {
                            getView().onSendMergeGiftFailedBalanceNotEnough();
                        } else {
                            getView().onSendMergeGiftFailed(gift);
                            ToastUtils.showToast(Utils.getApp().getResources().getString(R.string.send_liwu_shibai));
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        // Transport errors reach the same failure callback, but this branch adds
                        // no toast of its own.
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onSendMergeGiftFailed(gift);
                    }
                });
    }
}
