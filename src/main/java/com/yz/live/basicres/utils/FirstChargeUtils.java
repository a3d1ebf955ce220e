/*
 * Caches the user's first-charge and one-money-gift flags and a last popup time in static fields,
 * and decides whether a recharge popup should show. requestFirstCharge fetches both flags for the
 * current uid, stores them and then runs the popup check. queryFirstCharge only reports the
 * first-charge flag. The check does nothing until setLastPopupTime has supplied a time, and
 * clearState nulls all three fields.
 */
package com.yz.live.basicres.utils;

import com.blankj.utilcode.util.TimeUtils;
import com.trello.rxlifecycle4.LifecycleProvider;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.entity.UserFirstChargeInfoResultBean;
import com.yz.live.basicres.entity.UserIdRequestBean;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;

public class FirstChargeUtils {
    public static Boolean firstCharge = null;
    public static Boolean oneMoneyGift = null;
    /**
     * Parsed by TimeUtils.string2Millis in checkNeedPopup; while it is null, checkPopupCached only
     * logs and never calls the listener.
     */
    public static String lastPopupTime = null;

    public static Boolean getFirstCharge() {
        return firstCharge;
    }

    public static Boolean updateOneMoneyGift(Boolean bean) {
        FirstChargeUtils.oneMoneyGift = bean;
        return bean;
    }

    public static void setFirstCharge(Boolean value) {
        firstCharge = value;
    }

    public static void setOneMoneyGift(Boolean value) {
        oneMoneyGift = value;
    }

    public static Boolean updateFirstCharge(Boolean bean) {
        setFirstCharge(bean);
        return bean;
    }

    /**
     * On success the listener is reached only through checkPopup, so with no lastPopupTime set it
     * gets no callback; on error it gets false.
     */
    public static void requestFirstCharge(LifecycleProvider provider, CheckListener listener) {
        ServiceFactory.createService(CommonApiService.class)
                .getFirstChargeInfo(new UserIdRequestBean(YzUserManager.getUid()))
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(provider))
                .subscribe(new ToastObserver<UserFirstChargeInfoResultBean>() {
                    @Override
                    public void onCatchNext(UserFirstChargeInfoResultBean s) throws Exception {
                        // Both flags are stored before checkPopup runs, because checkNeedPopup
                        // reads them from the static fields.
                        updateFirstCharge(s.isFirstCharge());
                        updateOneMoneyGift(s.isOneMoneyGift());
                        checkPopup(listener);
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        listener.checkResult(false);
                    }
                });
    }

    /**
     * Answers false when the stored time plus seven days (604,800,000 ms, which fits in an int) is
     * before now, or when either flag is true. Otherwise it answers true only if
     * isOneMoneyNotToday or isFirstChargeNotToday returns true. Both flags are unboxed here, so
     * they must be non-null once the time test passes.
     */
    public static void checkNeedPopup(CheckListener listener) {
        // 检查是否需要提示
        if (TimeUtils.string2Millis(lastPopupTime) + 7 * 24 * 3600 * 1000 < System.currentTimeMillis()) {
            listener.checkResult(false);
        } else if (firstCharge) {
            listener.checkResult(false);
        } else if (oneMoneyGift) {
            listener.checkResult(false);
        } else {
            if (YzUserManager.isOneMoneyNotToday()) {
                listener.checkResult(true);
            } else if (YzUserManager.isFirstChargeNotToday()) {
                listener.checkResult(true);
            } else {
                listener.checkResult(false);
            }
        }
    }

    public static void checkPopup(CheckListener listener) {
        checkPopupCached(listener);
    }

    public static void setLastPopupTime(String lastPopupTime) {
        FirstChargeUtils.lastPopupTime = lastPopupTime;
    }

    /**
     * Skips the popup check and hands the listener the stored first-charge flag directly.
     */
    public static void queryFirstCharge(LifecycleProvider provider, CheckListener listener) {
        ServiceFactory.createService(CommonApiService.class)
                .getFirstChargeInfo(new UserIdRequestBean(YzUserManager.getUid()))
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(provider))
                .subscribe(new ToastObserver<UserFirstChargeInfoResultBean>() {
                    @Override
                    public void onCatchNext(UserFirstChargeInfoResultBean s) throws Exception {
                        updateFirstCharge(s.isFirstCharge());
                        updateOneMoneyGift(s.isOneMoneyGift());
                        listener.checkResult(getFirstCharge());
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        listener.checkResult(false);
                    }
                });
    }

    /**
     * Requires lastPopupTime; when it is null the listener is not called, so a caller waiting on a
     * result gets none.
     */
    public static void checkPopupCached(CheckListener listener) {
        // 检查是否需要提示
        if (lastPopupTime == null) {
            LiveRoomLogger.getInstance().logMessage("检查是否需要弹出一元充值的时候无法取得一元充值时间");
        } else {
            TryCatchUtils.callSafely(listener, FirstChargeUtils::checkNeedPopup);
        }
    }

    public interface CheckListener {
        void checkResult(boolean result);
    }

    /**
     * After this the next popup check only logs and stops, until setLastPopupTime runs again.
     */
    public static void clearState() {
        lastPopupTime = null;
        oneMoneyGift = null;
        firstCharge = null;
    }
}
