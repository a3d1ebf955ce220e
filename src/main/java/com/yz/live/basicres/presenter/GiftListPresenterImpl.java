/*
 * Handles two separate operations for the gift list view. One fetches the gift list for a live
 * room type. The other filters already loaded categories down to the gifts whose ids GiftHelper
 * contains. The filter runs its nested loops on the IO scheduler and delivers on the main thread,
 * while the fetch relies on the remote and lifecycle transformers. Both report back only while the
 * view is attached, and the fetch returns the room type so the view can tell replies for different
 * room types apart.
 */
package com.yz.live.basicres.presenter;

import android.annotation.SuppressLint;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.GiftListResponse;
import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.basicres.entity.db.GiftCategoryBean;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.service.GiftHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GiftListPresenterImpl extends BasePresenter<CommonContract.GiftListView> implements CommonContract.GetGiftListPresenter {

    /**
     * The subscription is not stored, hence the CheckResult suppression. Matching gifts keep
     * category order and their order within each category. A category with no match adds nothing,
     * and an empty input list yields an empty result.
     */
    @SuppressLint("CheckResult")
    public void filterDiyGifts(List<GiftCategoryBean> categories) {
        Observable.just(categories)
                .map(new Function<List<GiftCategoryBean>, List<GiftBean>>() {
                    @Override
                    public List<GiftBean> apply(List<GiftCategoryBean> giftCategoryBeans) throws Exception {
                        List<GiftBean> result = new ArrayList<>();
                        for (GiftCategoryBean category : giftCategoryBeans) {
                            for (GiftBean gift : category.getDatas()) {
                                // The long id is cast to int for the lookup, so only its low 32
                                // bits take part in the comparison.
                                if (GiftHelper.containsGiftId((int) gift.getId())) {
                                    result.add(gift);
                                }
                            }
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new Consumer<List<GiftBean>>() {
                    @Override
                    public void accept(List<GiftBean> gifts) throws Exception {
                        if (isViewAttached()) {
                            getView().onGetDiyGiftCompleted(gifts);
                        }
                    }
                });
    }

    @Override
    public void getGiftList(int liveRoomType) {
        // The stored update time for this room type is read once when the call starts, so a later
        // change to the stored value does not affect this request.
        final long updateTime = YzUserManager.getGiftUpdateTime(liveRoomType);
        ServiceFactory.createService(CommonApiService.class)
                .getGiftList(updateTime, liveRoomType)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<GiftListResponse>() {
                    @Override
                    public void onCatchNext(GiftListResponse giftListResponse) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetGiftList(giftListResponse, liveRoomType);

                    }

                    @Override
                    public void onError(ErrorException e) {
                        // Base error handling runs before the attach check. The failure callback
                        // carries the room type so the view knows which list failed.
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetGiftListFail(liveRoomType);
                    }
                });
    }

}
