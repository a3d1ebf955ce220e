/*
 * Fetches the medal URL for a single user and hands it to the view. The request asks for a
 * one-element list of user ids, and the reply map is looked up by that same id. A failed call
 * reaches the view as null, while a reply with no data map reaches it not at all.
 */
package com.yz.live.basicres.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.FetchUserMedalUrlResponseBean;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;

import java.util.HashMap;
import java.util.Map;

public class MedalFetchPresenterImpl extends BasePresenter<CommonContract.FetchMedalView> implements CommonContract.FetchMedalPresenter {

    @Override
    public void fetchMedal(final String userId) {
        // The id is wrapped in brackets, so user 123 is sent as the string [123] under the userIds
        // key. The raw Map type means the compiler does not check key or value types.
        Map params = new HashMap();
        params.put("userIds", "[" + userId + "]");
        ServiceFactory.createService(CommonApiService.class)
                .fetchUserMedalUrls(params)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<FetchUserMedalUrlResponseBean>() {
                    @Override
                    public void onCatchNext(FetchUserMedalUrlResponseBean urlResponseBean) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        // With no data map the view is not called at all, whereas the error path
                        // below calls it with null.
                        if (urlResponseBean.getDatas() != null) {
                            // The result map is read with the same userId string that was sent in
                            // the request.
                            getView().fetchUrlResult(urlResponseBean.getDatas().get(userId));
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().fetchUrlResult(null);
                    }
                });
    }
}
