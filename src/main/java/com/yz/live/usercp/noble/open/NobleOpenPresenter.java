/*
 * Runs the two network calls of the open screen and hands their results to the attached
 * NobleOpenView. Both build a NobleService with ServiceFactory, pass the response through
 * RemoteTransformer and a LifeCycleTransformer tied to the view, and subscribe with a
 * ToastObserver. A result is dropped if the view has detached by the time it arrives. Errors go
 * only to the observer's superclass handling, so onFail is not called from here.
 */
package com.yz.live.usercp.noble.open;

import android.text.TextUtils;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.entity.NobleOpenApiBean;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.usercp.noble.AnchorVariable;
import com.yz.live.usercp.noble.NobleService;

import java.util.HashMap;
import java.util.Map;

/**
 * desc: 贵族开通Presenter
 */
public class NobleOpenPresenter extends BasePresenter<NobleOpenView> {
    public NobleOpenPresenter() {
    }

    public void openNoble2(int nobilityId, double price, boolean renewal) {
        // Only the tier id is sent, plus the live room anchor's id as actorId when one is set. The
        // price and renewal flag stay local and are echoed back to the view.
        Map params = new HashMap<>();
        params.put("nobilityId", nobilityId);
        String anchorId = AnchorVariable.getInstance().getAnchorId();
        if (!TextUtils.isEmpty(anchorId)) {
            params.put("actorId", anchorId);
        }
        ServiceFactory.createService(NobleService.class)
                .openNoble(params)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer((NobleOpenView) getView()))
                .subscribe(new ToastObserver<NobleOpenApiBean>() {
                    @Override
                    public void onCatchNext(NobleOpenApiBean s) throws Exception {
                        if (!isViewAttached()) return;
                        // Passes the request's own arguments back with the response so the
                        // activity can subtract the price and choose the renewal toast without
                        // storing them.
                        getView().onSuccess(nobilityId, price, renewal, s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    public void fetchOpenInfo() {
        // Takes no parameters; the activity calls it on every onResume.
        ServiceFactory.createService(NobleService.class)
                .getOpenInfo()
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer((NobleOpenView) getView()))
                .subscribe(new ToastObserver<NobleOpenInofApiBean>() {
                    @Override
                    public void onCatchNext(NobleOpenInofApiBean s) throws Exception {
                        if (!isViewAttached()) return;
                        getView().onSuccess(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
