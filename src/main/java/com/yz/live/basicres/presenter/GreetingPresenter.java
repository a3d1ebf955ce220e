/*
 * Sends a greeting from the current user to one actor and tells the view whether it worked. The
 * request body is a two-entry string map built from the stored user id and the given actor id.
 * Both callbacks hand back actorId so the view can match the reply to the actor.
 */
package com.yz.live.basicres.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.GreetingResultBean;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;

import java.util.HashMap;
import java.util.Map;

public class GreetingPresenter extends BasePresenter<CommonContract.GreetingView> {

    public void sendGreeting(final long actorId) {
        // A capacity of 2 fits the two keys; both ids are sent as decimal strings.
        Map<String, String> map = new HashMap<>(2);
        map.put("userId", String.valueOf(YzUserManager.getUid()));
        map.put("actorId", String.valueOf(actorId));

        ServiceFactory.createService(CommonApiService.class)
                .dzh(map)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<GreetingResultBean>() {
                    @Override
                    public void onCatchNext(GreetingResultBean greetingResultBean) throws Exception {
                        // This presenter checks getView for null instead of calling
                        // isViewAttached. The view is read once into a local, so the check and the
                        // call use the same reference.
                        CommonContract.GreetingView view = getView();
                        if (view != null)
                            view.onGreetingSuccess(actorId, greetingResultBean);

                    }

                    @Override
                    public void onError(ErrorException e) {
                        // The base observer's error handling runs first, even when there is no
                        // view.
                        super.onError(e);
                        CommonContract.GreetingView view = getView();
                        if (view != null)
                            view.onGreetingFailed(actorId);
                    }
                });
    }

}
