/*
 * Removes users or an actor from a live room through two LiveApiService calls and reports each
 * outcome to the attached KickOutView. kickOut builds its request bean from the target ids, the
 * room data and the current user's uid from YzUserManager. actorKickOut sends a bean the caller
 * prepared. On success neither method forwards the server response; the view instead gets values
 * taken from the call's own arguments.
 */
package com.yz.live.calrovex.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.KickOutActorRequestBean;
import com.yz.live.calrovex.bean.KickOutRequestBean;
import com.yz.live.calrovex.bean.KickOutResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;

import java.util.List;

public class KickOutPresenterImpl extends BasePresenter<LiveApiContract.KickOutView> implements LiveApiContract.KickOutPresenter {
    @Override
    public void kickOut(List<String> userIds, String actorId, String roomId, String checkGroup, boolean fromSendGifMessage) {
        // String concatenation turns the current uid into text before it goes into the bean
        // alongside the target ids, actor id and room id.
        KickOutRequestBean requestBean = new KickOutRequestBean(userIds, actorId, roomId, YzUserManager.getUid() + "");
        ServiceFactory.createService(LiveApiService.class)
                .kickUsersOutOfRoom(requestBean)
                .compose(new RemoteTransformer<KickOutResponseBean>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<KickOutResponseBean>() {
                    @Override
                    public void onCatchNext(KickOutResponseBean data) throws Exception {
                        // The server's reply is ignored, and a fresh bean carrying only the first
                        // targeted user id goes to the view. userIds must be non-empty, or get(0)
                        // throws IndexOutOfBoundsException inside this callback. With ids [a, b],
                        // the view is told about a only.
                        KickOutResponseBean result = new KickOutResponseBean();
                        result.setUserId(userIds.get(0));
                        if (!isViewAttached()) return;
                        getView().onKickOut(result, checkGroup,userIds.get(0), fromSendGifMessage);
                    }

                    @Override
                    public void onError(ErrorException errorException) {
                        super.onError(errorException);
                        if (!isViewAttached()) return;
                        getView().onKickOutFail();
                    }
                });
    }

    /**
     * checkGroup is final so the anonymous observer can capture it, and on success it is the only
     * value that reaches onActorKickOut.
     */
    @Override
    public void actorKickOut(KickOutActorRequestBean requestBean, final String checkGroup) {
        ServiceFactory.createService(LiveApiService.class)
                .kickActorOutOfRoom(requestBean)
                .compose(new RemoteTransformer<KickOutResponseBean>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<KickOutResponseBean>() {
                    @Override
                    public void onCatchNext(KickOutResponseBean data) throws Exception {
                        KickOutResponseBean result = new KickOutResponseBean();
                        result.setUserId(requestBean.getUserId());
                        if (!isViewAttached()) return;
                        getView().onActorKickOut(checkGroup);
                    }

                    @Override
                    public void onError(ErrorException errorException) {
                        super.onError(errorException);
                        if (!isViewAttached()) return;
                        getView().onActorKickOutFail();
                    }
                });
    }
}
