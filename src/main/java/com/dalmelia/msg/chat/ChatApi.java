/*
 * Tracks chat send tasks that are in flight, keyed by message sequence number, and keeps a list of
 * listeners that learn whether an image upload worked. uploadImage posts the file as multipart
 * form data to the upload endpoint. On a zero result it writes the returned URL into the stored
 * chat row, sends a ChatTask, registers it in sendingTasks and notifies every listener. Both
 * registries are static and shared by all callers.
 */
package com.dalmelia.msg.chat;

import android.util.LongSparseArray;

import cn.brivovia.im.sdk.IMClient;
import cn.brivovia.im.sdk.util.Constant;
import cn.brivovia.im.sdk.util.Lg;

import com.google.gson.Gson;
import com.dalmelia.storage.ChatBeanDb;
import com.dalmelia.storage.ChatDb;
import com.tencent.mars.sample.wrapper.remote.NanoMarsTaskWrapper;
import com.yz.live.basicres.AppConstants;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.MessageCenterApiService;
import com.yz.live.basicres.entity.SendFeedbackRequestBean;
import com.yz.live.basicres.entity.db.ImChatBean;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.RemoteTransformer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import sollelio.Comm;

/**
 * 消息相关接口
 */
public class ChatApi {

    public static final String logTag = "ChatApi";

    /**
     * Maps a message's sequence number to its send task. uploadImage adds an entry after a
     * successful upload, and cancelSending removes it.
     */
    public static LongSparseArray<NanoMarsTaskWrapper<Comm.PBMessage.Builder, Comm.PBMessage.Builder>> sendingTasks = new LongSparseArray<>();

    /**
     * 当前发送中的任务
     *
     * @return 待发送的任务
     */
    public static LongSparseArray getSendingTasks() {
        // Returns the live map itself, so puts made through it, as uploadImage does, change
        // sendingTasks directly.
        return sendingTasks;
    }

    /**
     * 取消发送任务
     *
     * @param sn       任务对应的sequenceNumber
     * @param doCancel 是否同时取消IMClient中的任务
     */
    public static void cancelSending(long sn, boolean doCancel) {
        // An unknown sn is ignored. With doCancel false the entry is only dropped here and
        // IMClient is not told.
        NanoMarsTaskWrapper<Comm.PBMessage.Builder, Comm.PBMessage.Builder> task = sendingTasks.get(sn);
        if (task != null) {
            if (doCancel) {
                IMClient.getInstance().cancelTask(task);
            }
            sendingTasks.remove(sn);
        }
    }

    /**
     * 上传图片成功或失败回调
     */
    public interface LoadCallback {

        void onLoadSuccess(long sn);

        void onLoadFail(long sn);
    }

    /**
     * A copy-on-write list lets listeners add or remove themselves while upload callbacks iterate
     * over it on the HTTP thread, because each loop walks a snapshot.
     */
    public static List<LoadCallback> loadCallbacks = new CopyOnWriteArrayList<>();

    public static List getLoadCallbacks() {
        return loadCallbacks;
    }

    public static void addLoadCallback(LoadCallback loadCallback) {
        loadCallbacks.add(loadCallback);
    }

    public static void removeLoadCallback(LoadCallback loadCallback) {
        loadCallbacks.remove(loadCallback);
    }

    /**
     * Media type given to the uploaded file part.
     */
    public static final MediaType imageMediaType = MediaType.parse("image/*");

    /**
     * 上传图片
     */
    public static void uploadImage(File file, long sn, long appId, long aimId){
        // Uses the app-wide client from ServiceFactory. The call is enqueued, so this method
        // returns at once and results reach callers only through LoadCallback.
        OkHttpClient httpClient = ServiceFactory.httpClient;
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("image", file.getName(), RequestBody.create(imageMediaType, file))
                .build();
        Request request = new Request.Builder()
                .url(Constant.getOssUrl() + "/uploadSecureImage")
                .post(body)
                .build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                Lg.error(logTag, "消息" + sn + "图片上传失败：" + e.toString());
                // A network failure means every registered listener gets onLoadFail with this
                // message's sn.
                for (LoadCallback loadCallback : (List<LoadCallback>) getLoadCallbacks()) {
                    loadCallback.onLoadFail(sn);
                }
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // A null body ends quietly: neither onLoadSuccess nor onLoadFail fires. A
                // non-zero result or a missing row gets onLoadFail.
                ResponseBody body = response.body();
                if (body != null) {
                    String result = body.string();
                    Lg.debug(logTag, "消息" + sn + "图片上传结果：" + result);
                    // The JSON reply is mapped with Gson, and a result of 0 is the only value
                    // treated as success.
                    ImgApiBean imgApiBean = new Gson().fromJson(result, ImgApiBean.class);
                    Lg.debug(logTag, "消息" + sn + "图片上传结果：" + imgApiBean.getResult());
                    if (imgApiBean.getResult() == 0) {
                        ChatDb<ImChatBean> db = new ChatBeanDb();
                        // The chat row must already be stored under this sn. If it is missing,
                        // listeners get onLoadFail and nothing is sent.
                        ImChatBean chatBean = db.queryBySn(sn);
                        if (chatBean != null) {
                            // The server's image URL replaces the attach value, and the row is
                            // updated before the ChatTask is built, so the stored and sent
                            // messages carry the same URL.
                            String attach = imgApiBean.getData().getImage_url();
                            chatBean.setAttach(attach);
                            db.update(chatBean);
                            // The aimId argument becomes the task's aimAppId, which ChatTask
                            // writes into ChatText.aimUserAppId.
                            ChatTask chatTask = new ChatTask(chatBean, aimId);
                            IMClient.getInstance().sendTask(chatTask);
                            // appId is compared as its decimal string against APP_ID_T4. Only for
                            // that app is the image URL also posted as feedback with the current
                            // user id, and that reply is not acted on.
                            if (AppConstants.APP_ID_T4.equals(appId + "")) {
                                SendFeedbackRequestBean requestBean = new SendFeedbackRequestBean();
                                requestBean.setUserId(String.valueOf(YzUserManager.getUid()));
                                requestBean.setImages(attach);

                                ServiceFactory.createService(MessageCenterApiService.class)
                                        .sendFeedbackToService(requestBean)
                                        .compose(new RemoteTransformer())
                                        .subscribe(new ToastObserver<BaseResponse.ErrorResponse>() {
                                            @Override
                                            public void onCatchNext(BaseResponse.ErrorResponse object) throws Exception {

                                            }
                                        });
                            }
                            // Registering the task lets cancelSending find it by sequence number.
                            getSendingTasks().put(chatBean.getSequenceNumber(), chatTask);
                            // Listeners hear of success only after the task has been handed to
                            // IMClient and registered.
                            for (LoadCallback loadCallback : (List<LoadCallback>) getLoadCallbacks()) {
                                loadCallback.onLoadSuccess(sn);
                            }
                        } else {
                            for (LoadCallback loadCallback : (List<LoadCallback>) getLoadCallbacks()) {
                                loadCallback.onLoadFail(sn);
                            }
                        }
                    } else {
                        for (LoadCallback loadCallback : (List<LoadCallback>) getLoadCallbacks()) {
                            loadCallback.onLoadFail(sn);
                        }
                    }
                }
            }
        });
    }
}
