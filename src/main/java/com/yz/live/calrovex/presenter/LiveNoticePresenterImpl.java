/*
 * Adds, deletes and reads a live room's notice through LiveApiService. Each request is retried by
 * RetryFunction and passes through the remote and lifecycle transformers before a ToastObserver
 * reports to the attached RoomNoticeView. Add and delete also check resultStatus in the response
 * bean: 1 counts as success, and any other value is a refusal whose reason is shown as a toast.
 * The three methods share no state and may run in any order.
 */
package com.yz.live.calrovex.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.function.RetryFunction;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.LiveRoomNoticeResponseBean;
import com.yz.live.calrovex.bean.RoomNoticeResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;

import java.util.HashMap;

public class LiveNoticePresenterImpl extends BasePresenter<LiveApiContract.RoomNoticeView> implements LiveApiContract.RoomNoticePresenter {

    @Override
    public void doAddNotice(String roomId, String content) {
        // retryWhen is placed before the transformers, so only errors from the service call itself
        // reach RetryFunction for a resubscribe decision.
        ServiceFactory.createService(LiveApiService.class)
                .addRoomNotice(roomId, content)
                .retryWhen(new RetryFunction())
                .compose(new RemoteTransformer<LiveRoomNoticeResponseBean>())
                .compose(new LifeCycleTransformer<>(getView(), true))
                .subscribe(new ToastObserver<LiveRoomNoticeResponseBean>() {
                    @Override
                    public void onCatchNext(LiveRoomNoticeResponseBean data) throws Exception {
                        if (!isViewAttached()) return;
                        // A reply that passed the transformers can still be a refusal. Status 1
                        // reports success with the content the caller sent, not anything from the
                        // server; any other status, such as 0, toasts data.getReason() and calls
                        // onSendNoticeFailed.
                        if (data.getResultStatus() == 1) {
                            getView().onSendNoticeSuccess(content);
                        } else {
                            ToastUtils.showToast(data.getReason());
                            getView().onSendNoticeFailed();
                        }
                    }

                    @Override
                    public void onError(ErrorException errorException) {
                        super.onError(errorException);
                        if (!isViewAttached()) return;
                        getView().onSendNoticeFailed();
                    }
                });
    }

    @Override
    public void doDeleteNotice(String roomId) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("roomId", roomId);
        ServiceFactory.createService(LiveApiService.class)
                .delRoomNotice(roomId)
                .retryWhen(new RetryFunction())
                .compose(new RemoteTransformer<LiveRoomNoticeResponseBean>())
                .compose(new LifeCycleTransformer<>(getView(), true))
                .subscribe(new ToastObserver<LiveRoomNoticeResponseBean>() {
                    @Override
                    public void onCatchNext(LiveRoomNoticeResponseBean data) throws Exception {
                        if (!isViewAttached()) return;
                        // A status other than 1 only shows the reason as a toast; unlike
                        // doAddNotice, the view gets no failure callback here.
                        if (data.getResultStatus() == 1) {
                            getView().onDeleteNoticeSuccess();
                        } else {
                            ToastUtils.showToast(data.getReason());
                        }
                    }

                    @Override
                    public void onError(ErrorException errorException) {
                        // On a transport or remote error only the base observer's handling runs,
                        // and the view is not notified.
                        super.onError(errorException);
                        if (!isViewAttached()) return;
                    }
                });
    }

    /**
     * showNotice is passed unchanged to onGetRoomNoticeSuccess together with the notice text read
     * from the response.
     */
    @Override
    public void queryNotice(String roomId, final boolean showNotice) {
        ServiceFactory.createService(LiveApiService.class)
                .getRoomNotice(roomId)
                .retryWhen(new RetryFunction())
                .compose(new RemoteTransformer<RoomNoticeResponseBean>())
                .compose(new LifeCycleTransformer<>(getView(), true))
                .subscribe(new ToastObserver<RoomNoticeResponseBean>() {
                    @Override
                    public void onCatchNext(RoomNoticeResponseBean data) throws Exception {
                        if (!isViewAttached()) return;
                        getView().onGetRoomNoticeSuccess(data.getRoomNotice(), showNotice);
                    }

                    @Override
                    public void onError(ErrorException errorException) {
                        // Errors get the base observer's handling only; no view callback follows.
                        super.onError(errorException);
                        if (!isViewAttached()) return;
                    }
                });
    }
}
