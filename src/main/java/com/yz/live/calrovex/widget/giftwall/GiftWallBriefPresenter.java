/*
 * Fetches the gift wall summary for an id through CommonApiService. The response passes through
 * RemoteTransformer and a lifecycle transformer bound to the attached view, and the result is
 * delivered to the view's onSuccess.
 */
package com.yz.live.calrovex.widget.giftwall;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.entity.GiftWallBriefBean;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;

public class GiftWallBriefPresenter extends BasePresenter<GiftWallBriefView> {

    public void loadBrief(long id) {
        ServiceFactory.createService(CommonApiService.class)
                .fetchGiftWallBrief(id)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(getView()))
                .subscribe(new ToastObserver<GiftWallBriefBean>() {

                    @Override
                    public void onCatchNext(GiftWallBriefBean o) throws Exception {
                        // The view may have been detached between the request and the response, so
                        // the result is dropped in that case.
                        if (getView() != null) {
                            getView().onSuccess(o);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
