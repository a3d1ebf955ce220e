/*
 * Sends a PK command from one anchor to another. It serializes the RoomMessage to JSON and posts
 * it through the anchor-to-anchor custom command endpoint. It then logs the outcome and reports it
 * to PKCommandView together with the original message object.
 */
package com.yz.live.calrovex.presenter;

import com.google.gson.Gson;
import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.LmActorToActorRequestBean;
import com.yz.live.calrovex.bean.LmActorToActorResponseBean;
import com.yz.live.calrovex.bean.RoomMessage;
import com.yz.live.calrovex.contract.LiveApiContract;

public class PKCommandPresenterImpl extends BasePresenter<LiveApiContract.PKCommandView> implements LiveApiContract.PKCommandPresenter {
    @Override
    public void pkSendCommandToAnotherAnchor(String actorId, String anotherActorId, RoomMessage message) {
        // The sender goes into actorId and the other anchor's id into userId; the message travels
        // only as its JSON form in messageContent.
        LmActorToActorRequestBean requestBean = new LmActorToActorRequestBean();
        requestBean.setActorId(actorId);
        requestBean.setUserId(anotherActorId);
        // A new Gson instance is built per call, and its default settings leave out null fields of
        // the message from the JSON.
        requestBean.setMessageContent(new Gson().toJson(message));
        ServiceFactory.createService(LiveApiService.class)
                .sendAnchorToAnchorLmCustomCommand(requestBean)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView(), true))
                .subscribe(new ToastObserver<LmActorToActorResponseBean>() {
                    @Override
                    public void onCatchNext(LmActorToActorResponseBean response) {
                        if (!isViewAttached()) return;

                        // Logging happens only after the attachment check above, so a reply for a
                        // detached view is neither logged nor reported.
                        LiveRoomLogger.getInstance().logMessage("pk_log:发送PK命令成功->" + requestBean.getMessageContent());
                        getView().onSendCommandSuccess(message);
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                        if (!isViewAttached()) return;

                        LiveRoomLogger.getInstance().logMessage("pk_log:发送PK命令失败->" + requestBean.getMessageContent() + ":" + exception.msg);
                        // The view gets both the original message object and the error text from
                        // exception.msg, which the log line above also records.
                        getView().onSendCommandFail(message, exception.msg);
                    }
                });
    }
}
