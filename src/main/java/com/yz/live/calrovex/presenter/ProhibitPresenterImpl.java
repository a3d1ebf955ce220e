/*
 * Sends a request to restrict a user in a live room and reports the result to a ProhibitView. The
 * request carries the target user, the room, the type, the gag time and the current user's id as
 * operator. On success the view gets a response object rebuilt from the call's own arguments,
 * together with showContent and kicking, which are not part of the request.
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
import com.yz.live.calrovex.bean.ProhibitRequestBean;
import com.yz.live.calrovex.bean.ProhibitResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;

public class ProhibitPresenterImpl extends BasePresenter<LiveApiContract.ProhibitView>
        implements LiveApiContract.ProhibitPresenter {
    @Override
    public void prohibitUser(String liveId, final String userId, final String type,
                             String gagTime, final String showContent, final boolean kicking) {
        // The operator id is the signed-in user's uid, converted to a string.
        ProhibitRequestBean requestBean = new ProhibitRequestBean(userId, liveId, type,
                gagTime, YzUserManager.getUid() + "");
        ServiceFactory.createService(LiveApiService.class)
                .prohibitSpeaking(requestBean)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<ProhibitResponseBean>() {
                    @Override
                    public void onCatchNext(ProhibitResponseBean responseBean) throws Exception {
                        // The server's response body is not used. The view receives a new bean
                        // holding only the userId and type from this call's arguments.
                        ProhibitResponseBean prohibitRespond = new ProhibitResponseBean();
                        prohibitRespond.setUserId(userId);
                        prohibitRespond.setType(type);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onProhibit(prohibitRespond, showContent, kicking);
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                        // The parent handler has already run, so its error handling happens even
                        // when the view has detached.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onProhibitFail();
                    }
                });
    }

}
