/*
 * Reports a lucky gift's status to the backend as a fire-and-forget request. Only gifts whose
 * theUserId equals the current uid and whose luckyGift flag is 1 are sent; all others are ignored.
 */
package com.yz.live.calrovex.utils;

import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.calrovex.apiservice.LiveApiService;

import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class RewardLayoutAdapterHelper {
    public static void reportLuckyGiftStatus(GiftBean giftBean, int status) {
        if (giftBean.getTheUserId() == YzUserManager.getUid() && giftBean.getLuckyGift() == 1) { //只允许给自己的礼物上报
            // The request body uses the keys giftId, batteryType (from getTheSendGiftSize),
            // actorId (from getToUserId) and status.
            Map<String, Object> params = new HashMap<>();
            params.put("giftId", giftBean.getId());
            params.put("batteryType", giftBean.getTheSendGiftSize());
            params.put("actorId", giftBean.getToUserId());
            params.put("status", status);
            // subscribeOn(io) runs the request off the calling thread; the observer's empty
            // methods discard the response and any error.
            ServiceFactory.createService(LiveApiService.class)
                    .sendLuckyGiftStatus(params)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new DisposableObserver<String>() {
                        @Override
                        public void onNext(String response) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
