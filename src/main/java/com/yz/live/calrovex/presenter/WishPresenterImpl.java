/*
 * Creates or updates, lists and removes wishes through LiveApiService. Each call composes
 * RemoteTransformer, then LifeCycleTransformer, and subscribes a DataObserver whose onData
 * forwards the result to WishView. No method overrides error handling, so a failed request
 * produces no view callback here.
 */
package com.yz.live.calrovex.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.DataObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.WishListItemBean;
import com.yz.live.calrovex.contract.LiveApiContract;

import java.util.List;
import java.util.Map;

public class WishPresenterImpl extends BasePresenter<LiveApiContract.WishView> implements LiveApiContract.WishPresenter {

    @Override
    public void createWishes(List<Map<String, Object>> wishes) {
        ServiceFactory.createService(LiveApiService.class).createOrUpdateWishes(wishes)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new DataObserver<List<WishListItemBean>>() {
                    @Override
                    public void onData(List<WishListItemBean> data) {
                        // The create callback fires only for a non-empty returned list; a null or
                        // empty list means the view hears nothing.
                        if (data != null && data.size() > 0) {
                            getView().onCreateWishCallBack(data);
                        }
                    }
                });
    }

    @Override
    public void getWishList(String targetId, final boolean isSelf) {
        // The second service argument is always true. isSelf is not sent to the server; it is
        // handed back with the data so the view knows which list it received.
        ServiceFactory.createService(LiveApiService.class).getWishList(targetId, true).compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new DataObserver<List<WishListItemBean>>() {
                    @Override
                    public void onData(List<WishListItemBean> data) {
                        // The list is forwarded as received, possibly null or empty.
                        getView().onGetWishList(data, isSelf);
                    }
                });
    }

    @Override
    public void removeWish(long wishId, final int position) {
        ServiceFactory.createService(LiveApiService.class).removeWish(wishId)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new DataObserver<List<WishListItemBean>>() {
                    @Override
                    public void onData(List<WishListItemBean> data) {
                        // The returned list is ignored. position is the caller's own index, passed
                        // back unchanged so the view can drop that entry.
                        YzLogUtils.error("wish", "remove wish success");
                        getView().onRemoveWishCallBack(position);
                    }
                });
    }
}
