/*
 * Requests a stream's RTMP push address from LiveApiService for a record id and reports it through
 * CallBack. Both requests unwrap the response with RemoteTransformer and tie the subscription to
 * the given lifecycle provider, and both report errors as getRtmpUrlSuccess(null).
 */
package com.yz.live.calrovex.utils;

import app.live.rtmp.RtmpCallBackDefaults;

import com.trello.rxlifecycle4.LifecycleProvider;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.AnchorLiveRoomInfoBean;

public class GetAnchorRtmpUrlUtils {

    /**
     * Callers must implement getRtmpUrlSuccess; onGetBean has a default that forwards to
     * RtmpCallBackDefaults.
     */
    public interface CallBack{
        void getRtmpUrlSuccess(String rtmpUrl);
        default void onGetBean(AnchorLiveRoomInfoBean anchorLiveRoomInfoBean) {
            RtmpCallBackDefaults.$default$onGetBean(this, anchorLiveRoomInfoBean);
        }
    }

    //获取正式rtmp地址
    public static void requestOnlineRtmpUrl(String recordId,LifecycleProvider lifecycleProvider, CallBack callBack){
        // Always uses the online endpoint; on success only onGetBean is called, so
        // getRtmpUrlSuccess is reached from this method only on error.
        ServiceFactory.createService(LiveApiService.class).getOnlineRtmpUrl(recordId)
                .compose(new RemoteTransformer<AnchorLiveRoomInfoBean>())
                .compose(new LifeCycleTransformer(lifecycleProvider))
                .subscribe(new ToastObserver<AnchorLiveRoomInfoBean>() {
                    @Override
                    public void onCatchNext(AnchorLiveRoomInfoBean s) throws Exception {
                        if (callBack != null) {
                            callBack.onGetBean(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // With a null callBack the failure is dropped silently.
                        if (callBack != null) {
                            callBack.getRtmpUrlSuccess(null);
                        }
                    }
                });
    }

    //根据当前环境获取正式或测试rtmp地址
    public static void requestRtmpUrl(String recordId,LifecycleProvider lifecycleProvider, CallBack callBack){
        (BaseApplication.isOnlineEnv()
                ? ServiceFactory.createService(LiveApiService.class).getOnlineRtmpUrl(recordId)
                : ServiceFactory.createService(LiveApiService.class).getOffLineRtmpUrl(recordId))
                .compose(new RemoteTransformer<AnchorLiveRoomInfoBean>())
                .compose(new LifeCycleTransformer(lifecycleProvider))
                .subscribe(new ToastObserver<AnchorLiveRoomInfoBean>() {
                    // The endpoint is chosen by BaseApplication.isOnlineEnv(). On success both
                    // callbacks fire in order: getRtmpUrlSuccess with the address, or null when
                    // the bean or its address is missing, then onGetBean with the bean, which may
                    // itself be null.
                    @Override
                    public void onCatchNext(AnchorLiveRoomInfoBean s) throws Exception {
                        if (callBack != null) {
                            if (s != null && s.getRtmpUrl() != null) {
                                callBack.getRtmpUrlSuccess(s.getRtmpUrl());
                            }else{
                                callBack.getRtmpUrlSuccess(null);
                            }
                            callBack.onGetBean(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors reach only getRtmpUrlSuccess(null); onGetBean is not called.
                        if (callBack != null) {
                            callBack.getRtmpUrlSuccess(null);
                        }
                    }
                });
    }
}
