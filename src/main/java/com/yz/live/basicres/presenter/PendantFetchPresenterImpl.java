/*
 * Fetches the hang image URLs for a set of users and hands them to a FetchPendantView. The ids are
 * joined into one bracketed string under the key userIds and sent with fetchUserHangUrls. The
 * response passes through RemoteTransformer and a view-bound LifeCycleTransformer before the
 * ToastObserver callbacks run, and each callback first checks that the view is still attached.
 */
package com.yz.live.basicres.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.FetchUserIconUrlResponseBean;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PendantFetchPresenterImpl extends BasePresenter<CommonContract.FetchPendantView> implements CommonContract.FetchPendantPresenter {

    @Override
    public void fetchPendant(List<String> ids) {
        Map<String, String> map = new HashMap<>();
        // Builds the comma-joined id text; for ids "7" and "9" the builder holds "7,9,", and once
        // the trailing comma is dropped the value sent is "[7,9]".
        StringBuilder s = new StringBuilder();
        for (String id : ids) {
            s.append(id).append(",");
        }
        // An empty id list leaves the builder empty, so the method returns before any request and
        // the view gets no callback.
        if (s.length() == 0) return;
        s.deleteCharAt(s.length() - 1);
        map.put("userIds", "[" + s.toString() + "]");

        ServiceFactory.createService(CommonApiService.class)
                .fetchUserHangUrls( map)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<FetchUserIconUrlResponseBean>() {
                    @Override
                    public void onCatchNext(FetchUserIconUrlResponseBean responseBean) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        // A response whose datas is null gives the view no call at all, while a
                        // failure does give one.
                        if (responseBean.getDatas() != null) {
                            getView().fetchUrlResult(responseBean.getDatas());
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                        // Failure comes back through the same fetchUrlResult callback with null,
                        // so the view has to read null as an error.
                        getView().fetchUrlResult(null);
                    }
                });
    }
}
