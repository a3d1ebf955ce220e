/*
 * Sends the current user's push registration to the server: it builds a field map from the user
 * id, the caller's push type and token, and the app package name. It then posts the map through
 * CommonApiService on the IO scheduler and only logs the outcome.
 */
package com.yz.live.basicres.apiservice;

import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.CheckErrorCheckerTransformer;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class PushServer {

    public static final String TAG = "PushServer";

    public static String getTag() {
        return TAG;
    }


    /**
     * Fire-and-forget: nothing is returned and the subscription is not kept, so callers cannot
     * cancel or await the upload.
     */
    public static void uploadPushData(String type, String pushToken) {

        Log.d(TAG, "开始上传推送数据");

        // The map keys are the request field names the server reads, so renaming one changes the
        // request.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", YzUserManager.getUid());
        map.put("modelType", type);
        map.put("targetValue", pushToken);
        map.put("packageName", AppUtils.getAppPackageName());

        // Only subscribeOn is set here, so the request runs on an IO thread; the transformer runs
        // before the observer, so any error it raises reaches onError below.
        ServiceFactory.createService(CommonApiService.class)
                .saveUserTargetValue(map)
                .subscribeOn(Schedulers.io())
                .compose(new CheckErrorCheckerTransformer<>())
                .subscribe(new ToastObserver<BaseResponse.ErrorResponse>() {
                    @Override
                    public void onCatchNext(BaseResponse.ErrorResponse bean) throws Exception {
                        Log.d(PushServer.getTag(), "数据上传成功");
                    }

                    @Override
                    public void onError(ErrorException e) {
                        // Calling super first keeps the base observer's own error handling, and
                        // the failure is only logged after it.
                        super.onError(e);
                        Log.e(PushServer.getTag(), "数据上传失败： " + e.getMessage());
                    }
                });
    }
}
