/*
 * Builds the hot-rooms data by requesting the hot room list and the banner list in parallel and
 * merging them into one HotspotWrapperBean. Each request subscribes on the io scheduler so both
 * run at once, and zip calls the merge function only after both have emitted. The merge tags rooms
 * as item type 2. It then places the banner, and an optional recommendation block, inside the room
 * list at index 6, or sets the banner on the wrapper by itself. Results are observed on the
 * Android main thread before the view callbacks run.
 */
package com.yz.live.recommendcp.presenter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.Optional;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.ErrorCheckerTransformer;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.recommendcp.apiservice.RecommendApiService;
import com.yz.live.recommendcp.bean.BannerBean;
import com.yz.live.recommendcp.bean.HotsRoomRecommendBean;
import com.yz.live.recommendcp.bean.HotspotRoomBean;
import com.yz.live.recommendcp.bean.HotspotRoomListBean;
import com.yz.live.recommendcp.bean.HotspotWrapperBean;
import com.yz.live.recommendcp.contract.RecommendContract;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GetHotspotRoomPresenterImpl extends BasePresenter<RecommendContract.GetHotspotRoomView> implements RecommendContract.GetHotspotRoomPresenter {

    @Override
    public void getHotspotRoom() {
        //热点房间列表
        Observable<Optional<HotspotRoomBean>> roomListObservable = ServiceFactory.createService(RecommendApiService.class).getHotspotRoomList()
                .subscribeOn(Schedulers.io())
                .compose(new ErrorCheckerTransformer());
        //banner列表
        Observable<Optional<BannerBean>> bannerObservable = ServiceFactory.createService(RecommendApiService.class).getBanner("1")
                .subscribeOn(Schedulers.io())
                .compose(new ErrorCheckerTransformer());
        // Because this is zip, an error from either request ends the combined stream with that
        // error, and the failure callback runs even if the other request succeeded.
        Observable.zip(bannerObservable, roomListObservable, new BiFunction<Optional<BannerBean>, Optional<HotspotRoomBean>, Optional<HotspotWrapperBean>>() {
            @Override
            public Optional<HotspotWrapperBean> apply(Optional<BannerBean> bannerBeanOptional, Optional<HotspotRoomBean> roomBeanOptional) throws Exception {
                HotspotWrapperBean wrapperBean = new HotspotWrapperBean();
                // getValue is checked before getOrThrow, so an absent value yields null here
                // instead of reaching getOrThrow.
                HotspotRoomBean roomBean = roomBeanOptional.getValue() == null ? null : roomBeanOptional.getOrThrow();
                List<BannerBean.DatasBean> banners = bannerBeanOptional.getValue() == null ? null : bannerBeanOptional.getOrThrow().getDatas();
                List<MultiItemEntity> list = null;
                // With no rooms, list stays null and only a non-empty banner is set on the
                // wrapper. With rooms, the list is built and the banner's placement depends on the
                // room count.
                if (roomBean == null || roomBean.getHotsList() == null || roomBean.getHotsList().isEmpty()) {
                    //房间数据为空
                    if (banners != null && !banners.isEmpty()) {
                        //房间为空banner不为空时，单独设置banner
                        wrapperBean.setBannerBean(bannerBeanOptional.getOrThrow());
                    }
                } else {
                    //房间数据不为空
                    List<HotspotRoomListBean> hotsList = roomBean.getHotsList();
                    // Rooms are tagged on the original objects before copying, so the copy holds
                    // the same tagged instances.
                    for (HotspotRoomListBean listBean : hotsList) {
                        listBean.setItemType(2);
                    }
                    // Copying into a List<MultiItemEntity> lets non-room items be inserted without
                    // changing roomBean's own list.
                    list = new ArrayList<>(hotsList);
                    if (banners != null && !banners.isEmpty()) {
                        //banner不为空
                        if (hotsList.size() >= 6) {
                            //房间数量不少于6时在索引6处插入banner
                            list.add(6, (MultiItemEntity) bannerBeanOptional.getOrThrow());
                            //推荐列表插入到banner之前
                            List<HotspotRoomListBean> recommendList = roomBean.getRecommendList();
                            // The recommendation block is inserted at 6 after the banner, which
                            // pushes the banner to 7. Example: 8 rooms give rooms 0-5, the
                            // recommendation at 6, the banner at 7, and rooms 6-7 at 8-9. With
                            // exactly 6 rooms, index 6 is the end, so both items are appended.
                            // Without a recommendation list, the banner stays at 6.
                            if (recommendList != null && !recommendList.isEmpty()) {
                                list.add(6, new HotsRoomRecommendBean(recommendList));
                            }
                        } else {
                            //房间数量小于6时单独设置banner
                            wrapperBean.setBannerBean(bannerBeanOptional.getOrThrow());
                        }
                    }
                }
                // list is null when there are no rooms, so the view receives a null list in that
                // case.
                wrapperBean.setList(list);
                return new Optional<>(wrapperBean);
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<HotspotWrapperBean>() {
                    @Override
                    public void onCatchNext(HotspotWrapperBean bean) throws Exception {
                        // Success and failure both skip the view call once the view has detached.
                        if (isViewAttached()) {
                            getView().onGetHotspotRoomSuccess(bean);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (isViewAttached()) {
                            getView().onGetHotspotRoomFailure();
                        }
                    }
                });
    }

}
