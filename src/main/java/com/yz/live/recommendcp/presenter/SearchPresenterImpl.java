/*
 * Backs the search screen with three jobs: deleting the current user's watch-history rows from the
 * local greenDAO store, paging keyword search results from the network, and building a combined
 * list of watch history and guess-you-like rooms. The combined list zips a local query, which also
 * trims history to ten rows and fetches live status for those rooms, with a remote guess-you-like
 * request. Results go back to the attached view only while it is still attached. Search paging
 * keeps its position in the shared pageIndex field, so calls depend on the order in which earlier
 * searches succeeded.
 */
package com.yz.live.recommendcp.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.db.WatchLiveHistoryBean;
import com.yz.live.basicres.greendao.GreenDaoManager;
import com.yz.live.basicres.greendao.WatchLiveHistoryBeanDao;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.basicres.net.Optional;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.ErrorCheckerTransformer;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.net.transformer.SchedulerTransformer;
import com.yz.live.recommendcp.apiservice.RecommendApiService;
import com.yz.live.recommendcp.bean.ActorLiveStatusResponseBean;
import com.yz.live.recommendcp.bean.GuessLikeBean;
import com.yz.live.recommendcp.bean.HotspotRoomListBean;
import com.yz.live.recommendcp.bean.SearchBean;
import com.yz.live.recommendcp.bean.SearchWatchLiveWrapBean;
import com.yz.live.recommendcp.contract.RecommendContract;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Holds one piece of mutable state, pageIndex, which persists across doSearch calls on the same
 * instance.
 */
public class SearchPresenterImpl extends BasePresenter<RecommendContract.SearchView> implements RecommendContract.SearchPresenter {


    public static final int PAGE_SIZE = 10;

    /**
     * Zero-based page number sent with the next search request; doSearch resets it when asked for
     * the first page and raises it after each successful page.
     */
    public int pageIndex = 0;

    @SuppressLint("CheckResult")
    @Override
    public void deleteAllWatchLiveRecord() {
        // The uid is wrapped so the database delete runs inside the Rx chain and goes through the
        // same scheduler and lifecycle transformers as the result.
        Observable.just(YzUserManager.getUid())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long uid) throws Exception {
                        AbstractDao daoSession = GreenDaoManager.getInstance().getWatchLiveHistoryBeanDao();
                        QueryBuilder<WatchLiveHistoryBean> queryBuilder = daoSession.queryBuilder();
                        // Deletes directly in the database without detaching cached entities, so
                        // rows for the uid are removed in one statement rather than loaded first.
                        queryBuilder.where(WatchLiveHistoryBeanDao.Properties.UserId.eq(uid)).buildDelete().executeDeleteWithoutDetachingEntities();
                        // The value itself is ignored; it only gives the subscriber something to
                        // receive so the success callback fires.
                        return 0;
                    }
                })
                .compose(SchedulerTransformer.create())
                .compose(new LifeCycleTransformer(getView()))
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // The view may have detached while the delete ran, so the callback is
                        // skipped in that case.
                        if (isViewAttached()) {
                            getView().onDeleteAllWatchLiveRecordSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void doSearch(String keyword, String type, boolean hasFirstPage, int pageSize) {
        // A first-page request restarts at page 0; otherwise the request continues from whatever
        // pageIndex earlier successes reached, e.g. after two successful pages it asks for page
        // "2".
        if (hasFirstPage) {
            pageIndex = 0;
        }
        ServiceFactory.createService(RecommendApiService.class)
                .doSearch(keyword, type, pageIndex + "", pageSize + "")
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(getView()))
                .subscribe(new ToastObserver<SearchBean>() {
                    @Override
                    public void onCatchNext(SearchBean searchBean) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The page advances only after a successful response with the view still
                        // attached, so a failed request leaves pageIndex unchanged and a retry
                        // asks for the same page.
                        incrementPageIndex(SearchPresenterImpl.this);
                        getView().onGetSearchListSuccess(searchBean);
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetSearchFailure();
                    }
                });
    }


    /**
     * 获取数据（猜你喜欢+看过的房间）
     */
    @Override
    public void requestGuessData() {
        final Observable<Optional<SearchWatchLiveWrapBean>> watchLiveObservable = Observable
                .just(YzUserManager.getUid())
                .map(new Function<Long, Optional<SearchWatchLiveWrapBean>>() {
                    @Override
                    public Optional<SearchWatchLiveWrapBean> apply(Long uid) throws Exception {
                        AbstractDao daoSession = GreenDaoManager.getInstance().getWatchLiveHistoryBeanDao();
                        // Newest records come first because of the descending Millis order, which
                        // is what makes the trim below keep the most recent ten.
                        List<WatchLiveHistoryBean> list = daoSession.queryBuilder()
                                .where(WatchLiveHistoryBeanDao.Properties.UserId.eq(uid))
                                .orderDesc(WatchLiveHistoryBeanDao.Properties.Millis)
                                .build().list();
                        if (list != null && !list.isEmpty()) {
                            // With 13 records, indices 10 to 12 (the three oldest) are deleted in
                            // one transaction and the first ten are kept; the delete uses the full
                            // list before list is reassigned to the sublist.
                            if (list.size() > 10) {
                                //超过10条的删除
                                daoSession.deleteInTx(list.subList(10, list.size()));
                                list = list.subList(0, 10);
                            }
                        } else {
                            // No history is represented as a null wrap inside Optional, since an
                            // Rx stream cannot emit null.
                            list = null;
                        }
                        SearchWatchLiveWrapBean watchLiveWrap = list == null || list.isEmpty() ? null : new SearchWatchLiveWrapBean(list);
                        return new Optional<>(watchLiveWrap);
                    }
                })
                .flatMap(new Function<Optional<SearchWatchLiveWrapBean>, ObservableSource<Optional<SearchWatchLiveWrapBean>>>() {

                    @Override
                    public ObservableSource<Optional<SearchWatchLiveWrapBean>> apply(Optional<SearchWatchLiveWrapBean> wrapBeanNullable) throws Exception {
                        final SearchWatchLiveWrapBean watchLiveWrap = wrapBeanNullable.getValue();
                        String actorIdStr = null;
                        // Maps each room id to its position in the history list so live-status
                        // results can be written back to the right record; a repeated room id
                        // keeps only its last index.
                        final Map<String, Integer> roomIndexesMap = new HashMap<>();
                        if (watchLiveWrap != null) {
                            List<WatchLiveHistoryBean> list = watchLiveWrap.getList();

                            StringBuilder sb = new StringBuilder();
                            // Builds a comma-separated id string without a trailing comma, e.g.
                            // rooms 101, 102, 103 give "101,102,103".
                            for (int i = 0, size = list.size(); i < size; i++) {
                                final WatchLiveHistoryBean item = list.get(i);
                                String actorId = item.getRoomId();
                                roomIndexesMap.put(actorId, i);
                                sb.append(actorId);
                                if (i != size - 1) {
                                    sb.append(",");
                                }
                            }
                            actorIdStr = sb.toString();
                        }
                        // With no history there are no ids to query, so the empty Optional is
                        // emitted without a network call.
                        if (TextUtils.isEmpty(actorIdStr)) {
                            return Observable.just(wrapBeanNullable);
                        }
                        final Map<String, String> params = new HashMap<>();
                        params.put("actorIds", actorIdStr);  // 传逗号分隔
                        return ServiceFactory.createService(RecommendApiService.class)
                                // 从网络获取每个主播的直播状态
                                .queryActorsLiveStatus(params)

                                .map(new Function<BaseResponse<ActorLiveStatusResponseBean>, Optional<SearchWatchLiveWrapBean>>() {
                                    @Override
                                    public Optional<SearchWatchLiveWrapBean> apply(BaseResponse<ActorLiveStatusResponseBean> response) throws Exception {
                                        // Live status is written into the same history beans held
                                        // by the wrap, so returning the original Optional carries
                                        // the updated flags.
                                        final List<WatchLiveHistoryBean> watchLiveList = watchLiveWrap.getList();
                                        final ActorLiveStatusResponseBean data = response.data;
                                        if (data != null) {
                                            final List<ActorLiveStatusResponseBean.DatasBean> datas = data.getDatas();
                                            if (ObjectUtils.isNotEmpty(datas)) {
                                                for (ActorLiveStatusResponseBean.DatasBean dataBean : datas) {
                                                    String actorId = dataBean.getActorId();
                                                    // Blank ids and ids not present in roomIndexesMap
                                                    // are skipped, so only matched history records get a
                                                    // living flag.
                                                    if (TextUtils.isEmpty(actorId))
                                                        continue;
                                                    Integer indexI = roomIndexesMap.get(actorId);
                                                    if (indexI != null) {
                                                        int index = indexI;
                                                        final WatchLiveHistoryBean model = watchLiveList.get(index);
                                                        model.setLiving(dataBean.isLiveStatus());
                                                    }
                                                }
                                            }
                                        }
                                        return wrapBeanNullable;
                                    }

                                });
                    }
                })
                .subscribeOn(Schedulers.io());
        // The guess-you-like list gets its placeholder first entry before the error checker sees
        // the response.
        final Observable<Optional<GuessLikeBean>> guessLikeObservable = ServiceFactory.createService(RecommendApiService.class)
                .requestGuessData(true)
                //  猜你喜欢的直播，在第一个加入一个空的占位项
                .map(SearchPresenterImpl::addPlaceholderItem)
                .subscribeOn(Schedulers.io()).compose(new ErrorCheckerTransformer());

        // zip waits for one value from each source before building the combined list.
        Observable.zip(watchLiveObservable, guessLikeObservable, new BiFunction<Optional<SearchWatchLiveWrapBean>, Optional<GuessLikeBean>, Optional<List<MultiItemEntity>>>() {
            @Override
            public Optional<List<MultiItemEntity>> apply(Optional<SearchWatchLiveWrapBean> watchLiveWrapOptional
                    , Optional<GuessLikeBean> guessLikeOptional) throws Exception {
                // maybe null
                final GuessLikeBean value = guessLikeOptional.getValue();
                // getOrThrow is reached only after the value was found non-null, so an empty guess
                // response yields a null list rather than an exception.
                final List<HotspotRoomListBean> guessList = value == null ? null : guessLikeOptional.getOrThrow().getDatas();
                final SearchWatchLiveWrapBean watchRoomWrapValue = watchLiveWrapOptional.getValue();
                final SearchWatchLiveWrapBean uwatchRoomWrap = watchRoomWrapValue != null
                        ? watchLiveWrapOptional.getOrThrow()
                        : null;
                final List<MultiItemEntity> mutiList = new ArrayList<>();
                // Order of the result: the history wrap at index 0, then the guess list with its
                // placeholder; e.g. three guess rooms plus history give five entries: wrap,
                // placeholder, three rooms.
                if (guessList != null && !guessList.isEmpty()) {
                    mutiList.addAll(guessList);
                }
                if (uwatchRoomWrap != null) {
                    mutiList.add(0, uwatchRoomWrap);
                }
                return new Optional<>(mutiList);
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LifeCycleTransformer(getView()))
                .subscribe(new ToastObserver<List<MultiItemEntity>>() {
                    @Override
                    public void onCatchNext(List<MultiItemEntity> value) throws Exception {
                        if (isViewAttached()) {
                            getView().onRequestGuessDataSuccess(value);
                        }
                    }
                });

    }

    /**
     * Mutates the response in place and returns the same object; the placeholder with item type 22
     * is inserted at index 0 only when the list is non-null and non-empty, so an empty list stays
     * empty.
     */
    public static BaseResponse addPlaceholderItem(BaseResponse response) throws Throwable {
        final GuessLikeBean data = (GuessLikeBean) response.data;
        if (data != null) {
            final List<HotspotRoomListBean> datas = data.getDatas();
            if (datas != null && !datas.isEmpty()) {
                final HotspotRoomListBean placeholderItem =
                        new HotspotRoomListBean();
                placeholderItem.setItemType(22);
                datas.add(0, placeholderItem);
            }
        }
        return response;
    }

    public static int incrementPageIndex(SearchPresenterImpl presenter) {
        // Post-increment: the returned value is the page index before it was raised.
        return presenter.pageIndex++;
    }
}
