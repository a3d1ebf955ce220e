/*
 * Reports push-stream failures of a live broadcast to the server and keeps the latest unreported
 * one in Hawk storage for a later retry. reportException builds a request from an enum entry and
 * uploads it. A failed or rejected upload stores the request as JSON under one key, and
 * retryCachedException reads it back and uploads it again. Only one request is kept, because each
 * save replaces the previous one.
 */
package com.yz.live.calrovex.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.transformer.SchedulerTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.LivePublishExceptionRequestBean;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 直播推流异常工具类
 */
public class LivePublishExceptionUtils {
    public final static String PUBLISH_EXCEPTION_KEY="key_live_publish_exception";

    /**
     * Instantiation always throws; all members are used statically.
     */
    public LivePublishExceptionUtils() {
        throw new UnsupportedOperationException("u can't init me...");
    }

    /**
     * 缓存推流异常信息
     */
    public static void cachePublishException(LivePublishExceptionRequestBean requestBean){
        savePublishException(requestBean);
    }

    /**
     * 保存推流异常数据
     */
    public static void savePublishException(LivePublishExceptionRequestBean requestBean) {
        // Overwrites any request already cached under the same key.
        String json= YzUserManager.gson.toJson(requestBean);
        Hawk.put(PUBLISH_EXCEPTION_KEY,json);
    }

    /**
     * 上传直播推流异常
     */
    @SuppressLint("CheckResult")
    public static void uploadPublishException(final LivePublishExceptionRequestBean requestBean){
        ServiceFactory.createService(LiveApiService.class).uploadLivePublishException(requestBean)
                .compose(SchedulerTransformer.create())
                .subscribe(new Consumer<JsonElement>() {
                    @Override
                    public void accept(JsonElement jsonElement) throws Exception {
                        // Success means a JSON object whose code field is 0; a non-object body, a
                        // missing code or any other code caches the request for retry.
                        if (jsonElement.isJsonObject()){
                            JsonObject jsonObject=jsonElement.getAsJsonObject();
                            JsonElement code = jsonObject.get("code");
                            if (code!=null){
                                if (code.getAsInt()==0){
                                    // Clears the cache only if it still holds this same request,
                                    // so a different request saved meanwhile is kept.
                                    if (YzUserManager.gson.toJson(requestBean).equals(Hawk.get(PUBLISH_EXCEPTION_KEY,""))){
                                        Hawk.delete(PUBLISH_EXCEPTION_KEY);
                                    }
                                }else{
                                    cachePublishException(requestBean);
                                }
                            }else{
                                cachePublishException(requestBean);
                            }
                        }else{
                            cachePublishException(requestBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network and other errors also cache the request.
                        cachePublishException(requestBean);
                    }
                });
    }

    // 重新上传缓存的推流异常，缓存无法解析时清除
    public static void retryCachedException(){
        // With nothing cached this returns without a request. A cached value that fails to parse
        // or parses to null is deleted instead of retried.
        String json= Hawk.get(PUBLISH_EXCEPTION_KEY,"");
        LivePublishExceptionRequestBean requestBean = null;
        if (!TextUtils.isEmpty(json)){
            try {
                requestBean = YzUserManager.gson.fromJson(json,LivePublishExceptionRequestBean.class);
            }catch (Exception e){
                e.printStackTrace();
            }
            if (requestBean != null){
                // A retry that fails again is cached once more through uploadPublishException.
                uploadPublishException(requestBean);
            }else{
                Hawk.delete(PUBLISH_EXCEPTION_KEY);
            }
        }

    }

    public static void reportException(String recordId,LivePublishExceptionEnum livePublishExceptionEnum){
        // The time stamp is taken at report time with TimeUtils.getNowString.
        LivePublishExceptionRequestBean requestBean = new LivePublishExceptionRequestBean(recordId,livePublishExceptionEnum.getCode(),livePublishExceptionEnum.getSource(), TimeUtils.getNowString(),livePublishExceptionEnum.getReason());
        uploadPublishException(requestBean);
    }

    /**
     * 直播推流异常枚举
     */
    public enum LivePublishExceptionEnum{
        /**
         * Each entry holds a numeric code, a source label (client or system) and a reason text,
         * and the upload sends all three.
         */
        NETWORK_DISCONNECTION_TIME_OUT(1,"客户端","断网超过70秒"),
        APP_ON_BACKGROUND_TIME_OUT(2,"客户端","应用切到后台超过3分钟"),
        PROHIBIT_LIVE_PUBLISH(3,"系统","禁播"),
        MANAGER_KICK_OUT(4,"系统","超管下播"),
        NETWORK_ERROR_KICK_OUT(5,"系统","网络异常下播");

        LivePublishExceptionEnum(int code, String source, String reason) {
            this.code = code;
            this.source = source;
            this.reason = reason;
        }

        public String getSource() {
            return source;
        }

        public String getReason() {
            return reason;
        }

        public int getCode() {
            return code;
        }

        public int code;
        public String source;
        public String reason;
    }
}
