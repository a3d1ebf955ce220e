/*
 * Supports gift notifications whose gifts may not yet be in the local greenDAO gift table. The
 * collect methods scan a notification, including lucky-bag gift lists stored as JSON under
 * luckyBagResultVo in exp maps, and return ids with no local row; in collectUpdatedGiftIds the
 * main gift is also returned when its row is older. fetchGift and fetchGifts download gifts and
 * insertOrReplace them into the same table that FetchGiftConvertV2 reads. isHandlerRegistered
 * reads registrations through a DataProvider set via setDataProvider.
 */
package com.dalmelia.msg.receiver;

import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.entity.SendGiftResponseBean.LuckyBagResultVoBean;
import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.basicres.greendao.GiftBeanDao;
import com.yz.live.basicres.greendao.GreenDaoManager;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.basicres.net.BaseResponseWithNoErrorCheck;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.basicres.utils.TryCatchUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;

import valnorex.LiveRoom;
import valnorex.SecretRoom;

import retrofit2.Response;

public class FetchGiftUtilsV2 {
    public static void setDataProvider(DataProvider dp) {
        dataProvider = dp;
    }

    public interface DataProvider {
        Map<Long, List<IBaseMessageHandler>> getDispatcher();
    }

    /**
     * This is shared static state. isHandlerRegistered dereferences it without a null check, so
     * setDataProvider must run before any call to that method.
     */
    public static DataProvider dataProvider;

    /**
     * Returns ids that have no local row: the notify's own gift and every lucky-bag gift listed in
     * any receiver's exp map. The list is not deduplicated, so a missing lucky-bag gift named by
     * two receivers appears twice.
     */
    public static List<Long> collectGiftIds(final LiveRoom.LiveGiftNotify notify) {
        final List<Long> result = new ArrayList<>();
        if (isGiftMissing(notify.getGift().getGiftId())) {
            result.add(notify.getGift().getGiftId());
        }
        for (LiveRoom.Receiver receiver : notify.getReceiversList()) {
            final Map<String, String> expMap = receiver.getExpMap();
            if (expMap.get("luckyBagResultVo") != null) {
                // The value is a JSON string parsed with the shared Gson. A null bean or a null
                // gift list adds nothing.
                LuckyBagResultVoBean luckyBagResultVoBean = YzUserManager.gson.fromJson(
                        expMap.get("luckyBagResultVo"), LuckyBagResultVoBean.class);
                if (luckyBagResultVoBean != null && luckyBagResultVoBean.getGiftVoList() != null) {
                    for (LuckyBagResultVoBean.GiftVoListBean listBean : luckyBagResultVoBean.getGiftVoList()) {
                        if (isGiftMissing(listBean.getId())) {
                            result.add(listBean.getId());
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Differs from collectGiftIds only for the main gift, which is also returned when its local
     * row is older than the notify's config update time. Lucky-bag gifts are still checked for
     * presence only.
     */
    public static List<Long> collectUpdatedGiftIds(final LiveRoom.LiveGiftNotify notify) {
        final List<Long> result = new ArrayList<>();
        if (isGiftOutdated(notify.getGift().getGiftConfLastUpdateTime(), notify.getGift().getGiftId())) {
            result.add(notify.getGift().getGiftId());
        }
        for (LiveRoom.Receiver receiver : notify.getReceiversList()) {
            final Map<String, String> expMap = receiver.getExpMap();
            if (expMap.get("luckyBagResultVo") != null) {
                LuckyBagResultVoBean luckyBagResultVoBean = YzUserManager.gson.fromJson(
                        expMap.get("luckyBagResultVo"), LuckyBagResultVoBean.class);
                if (luckyBagResultVoBean != null && luckyBagResultVoBean.getGiftVoList() != null) {
                    for (LuckyBagResultVoBean.GiftVoListBean listBean : luckyBagResultVoBean.getGiftVoList()) {
                        if (isGiftMissing(listBean.getId())) {
                            result.add(listBean.getId());
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * A secret gift has no receiver list, so the lucky-bag data is read from the gift's own exp
     * map.
     */
    public static List<Long> collectSecretGiftIds(final SecretRoom.SecretGift gift) {
        final List<Long> result = new ArrayList<>();
        if (isGiftMissing(gift.getGift().getGiftId())) {
            result.add(gift.getGift().getGiftId());
        }
        final Map<String, String> expMap = gift.getGift().getExpMap();
        if (expMap.get("luckyBagResultVo") != null) {
            LuckyBagResultVoBean luckyBagResultVoBean = YzUserManager.gson.fromJson(
                    expMap.get("luckyBagResultVo"), LuckyBagResultVoBean.class);
            if (luckyBagResultVoBean != null && luckyBagResultVoBean.getGiftVoList() != null) {
                for (LuckyBagResultVoBean.GiftVoListBean listBean : luckyBagResultVoBean.getGiftVoList()) {
                    if (isGiftMissing(listBean.getId())) {
                        result.add(listBean.getId());
                    }
                }
            }
        }
        return result;
    }

    /**
     * Fetches one gift synchronously on the calling thread and stores it. Returns null on an I/O
     * failure (which only prints the stack trace), an empty body, a missing gift or a gift id of
     * 0.
     */
    public static GiftBean fetchGift(final long giftId) {
        Response<BaseResponse<GiftBean>> response = null;
        try {
            response = ServiceFactory.createService(CommonApiService.class)
                    .syncGetSingleGift(giftId)
                    .execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (response != null) {
            final BaseResponseWithNoErrorCheck body = response.body();
            final GiftBean singleGiftBean = body == null ? null : (GiftBean) body.data;
            if (singleGiftBean != null && singleGiftBean.getId() != 0) {
                final AbstractDao giftBeanDao = GreenDaoManager.getInstance().getGiftBeanDao();
                // Looks up the existing local row for the same id. Its category id is carried over
                // to the downloaded copy, or -1 is used when there is no row, before
                // insertOrReplace overwrites the old row.
                final GiftBean category = (GiftBean) giftBeanDao.queryBuilder()
                        .where(GiftBeanDao.Properties.Id.eq(singleGiftBean.getId()))
                        .unique();
                // set category
                singleGiftBean.setCategoryId(category == null ? -1L : category.getCategoryId());
                giftBeanDao.insertOrReplace(singleGiftBean);
                return singleGiftBean;
            }
        }
        return null;
    }

    public static boolean isGiftMissing(final long giftId) {
        final AbstractDao giftBeanDao = GreenDaoManager.getInstance().getGiftBeanDao();
        return giftBeanDao.queryBuilder()
                .where(GiftBeanDao.Properties.Id.eq(giftId))
                .unique() == null;
    }

    public static boolean isGiftOutdated(final long updatedTime, final long giftId) {
        final AbstractDao giftBeanDao = GreenDaoManager.getInstance().getGiftBeanDao();
        GiftBean unique = (GiftBean) giftBeanDao.queryBuilder()
                .where(GiftBeanDao.Properties.Id.eq(giftId))
                .unique();
        // A strictly older local time counts as outdated: a local time of 100 against an
        // updatedTime of 150 returns true, and equal times return false. A missing row always
        // counts as outdated.
        return unique == null || unique.getLastUpdateTime() < updatedTime;
    }

    /**
     * Returns true only if this handler object is in the list registered for the service id. A
     * service id with no list returns false.
     */
    public static boolean isHandlerRegistered(final IBaseMessageHandler baseMessageHandler, final long serviceId) {
        final List<IBaseMessageHandler> handlers = dataProvider.getDispatcher().get(serviceId);
        return (handlers != null && handlers.contains(baseMessageHandler));
    }

    /**
     * Called once after every requested fetch has finished, whether or not each fetch succeeded.
     */
    public interface FetchCallBack {
        void fetchSuccess();
    }

    /**
     * Downloads all the given ids concurrently and writes each gift into the local table. Each id
     * moves to the io scheduler and is fetched on its own, so results arrive in completion order.
     * toList waits for all of them, and then the callback runs on the Android main thread. An
     * empty list still gives one callback.
     */
    public static void fetchGifts(final List<Long> currentContainer, final FetchCallBack fetchCallBack) {
        Observable.fromIterable(currentContainer)
                .flatMap(new Function<Long, ObservableSource<FetchResult>>() {
                    @Override
                    public ObservableSource<FetchResult> apply(final Long giftId) throws Exception {
                        return Observable.just(giftId)
                                .observeOn(Schedulers.io())
                                .flatMap(new Function<Long, ObservableSource<FetchResult>>() {
                                    @Override
                                    public ObservableSource<FetchResult> apply(final Long giftId) throws Exception {
                                        // Any network or storage error in this chain becomes a
                                        // failed FetchResult for this id, so one failure neither
                                        // cancels the other fetches nor reaches onError.
                                        return ServiceFactory.createService(CommonApiService.class)
                                                .getSingleGift(giftId)
                                                .map(new Function<BaseResponse<GiftBean>, FetchResult>() {

                                                    @Override
                                                    public FetchResult apply(final BaseResponse<GiftBean> body) throws Exception {
                                                        final GiftBean singleGiftBean = body.data;
                                                        // A null gift or an id of 0 is reported as a failure
                                                        // for the requested id, and the table is not
                                                        // touched.
                                                        if (singleGiftBean == null || singleGiftBean.getId() == 0) {
                                                            return new FetchResult(false, giftId);
                                                        }
                                                        final AbstractDao giftBeanDao = GreenDaoManager.getInstance().getGiftBeanDao();
                                                        final GiftBean category = (GiftBean) giftBeanDao.queryBuilder()
                                                                .where(GiftBeanDao.Properties.Id.eq(singleGiftBean.getId()))
                                                                .unique();
                                                        // set category
                                                        singleGiftBean.setCategoryId(category == null ? -1L : category.getCategoryId());
                                                        // Unlike fetchGift, the display flag and sort order
                                                        // are also kept from the existing local row, so a
                                                        // refresh does not reset them.
                                                        if (category != null) {
                                                            singleGiftBean.setShowFlag(category.getShowFlag());
                                                            singleGiftBean.setSort(category.getSort());
                                                        }
                                                        giftBeanDao.insertOrReplace(singleGiftBean);
                                                        return new FetchResult(true, singleGiftBean.getId());
                                                    }
                                                })
                                                .onErrorReturnItem(new FetchResult(false, giftId));
                                    }
                                });
                    }
                })
                .toList()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FetchResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<FetchResult> fetchResults) {
                        // Failed ids are only logged. The callback runs regardless, so it cannot
                        // tell callers which gifts are still missing.
                        for (FetchResult fetchResult : fetchResults) {
                            if (!fetchResult.success) {
                                LiveRoomLogger.getInstance().logMessage("注意注意！！！有礼物获取失败，礼物ID " + fetchResult.giftId + " 抓取失败");
                            }
                        }
                        fetchCallBack.fetchSuccess();
                    }

                    // Reached only by errors outside the per-id chains, since those are already
                    // turned into results. In that case fetchSuccess is never called.
                    @Override
                    public void onError(Throwable e) {
                        TryCatchUtils.logException(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Holds the outcome of one fetch. giftId is the requested id on failure and the downloaded
     * gift's id on success.
     */
    public static class FetchResult {
        public boolean success;
        public long giftId;

        public FetchResult(final boolean success, final long giftId) {
            this.success = success;
            this.giftId = giftId;
        }
    }
}
