/*
 * Records analytics events as one JSON line each, in text files under a "track" cache directory,
 * and uploads those files. The events are page open, page close, view click and first launch.
 * Every public entry point only posts a message to a handler on its own HandlerThread. As a
 * result, all file access and the lastEventId and pageOpenTimes state are used on that one thread,
 * in the order the messages were sent. Regular events go into a single trackPoint file, which a
 * self-repeating message uploads every 30 seconds. Each upload deletes the file afterwards, so
 * later events start a new file. Opening SplashActivity first uploads or discards files left from
 * earlier runs. The first app open is written to its own file and uploaded at once.
 */
package com.yz.live.basicres.aop;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.entity.TrackPointBean;
import com.yz.live.basicres.entity.UploadDataResponseBean;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.utils.LiveRoomLogger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public final class TrackPointHelper {
    /**
     * 页面打开事件id后缀
     */
    public static final String PAGE_OPEN_SUFFIX = "_page_open";
    /**
     * 页面关闭事件id后缀
     */
    public static final String PAGE_CLOSE_SUFFIX = "_page_close";
    /**
     * 页面点击事件id中缀
     */
    public static final String VIEW_CLICK_INFIX = "_view_click_";
    public static final String TAG = "TrackPointHelper";

    /**
     * Values of Message.what handled by TrackHandler.handleMessage; any other value is ignored.
     */
    public static final int MSG_PAGE_OPEN = 0x01;
    public static final int MSG_PAGE_CLOSE = 0x02;
    public static final int MSG_VIEW_CLICK = 0x03;
    public static final int MSG_FIRST_LAUNCH = 0x04;//首次启动
    public static final int MSG_TIMED_UPLOAD = 0x05;//定时上传
    public static final int MSG_CLEANUP = 0x06;//每次启动上传或删除上次遗留的文件

    /**
     * 30 * 1000 ms = 30 seconds between timed uploads.
     */
    public static final long UPLOAD_INTERVAL_MS = 30 * 1000;

    public Handler handler;

    public static class Holder {
        /**
         * Created when the JVM first initialises Holder, which happens only once.
         */
        public static TrackPointHelper INSTANCE = new TrackPointHelper();

        public static TrackPointHelper getInstance() {
            return INSTANCE;
        }
    }

    public static TrackPointHelper getInstance() {
        return Holder.getInstance();
    }

    /**
     * The thread is started and never quit. Because the handler is bound to its looper, every
     * handleMessage call, including network uploads, runs off the main thread.
     */
    private TrackPointHelper() {
        HandlerThread thread = new HandlerThread(TrackPointHelper.class.getSimpleName() + "-Thread");
        thread.start();
        handler = new TrackHandler(thread.getLooper());
    }

    /**
     * className matters only for the splash check, and a null className throws here. Messages are
     * queued in this order: cleanup, then first launch, then page open. Leftover files are
     * therefore handled before any new event is written.
     */
    public void onPageOpen(String pageTag, String className) {
        if (className.equals("SplashActivity")) {
            Message msg = handler.obtainMessage(MSG_CLEANUP);
            handler.sendMessage(msg);
            // The flag is flipped on the calling thread before the message is handled, so only one
            // first-launch event is queued while Hawk keeps the stored value.
            if (Hawk.get("appFirstOpen", true)) {
                Hawk.put("appFirstOpen", false);
                msg = handler.obtainMessage(MSG_FIRST_LAUNCH, pageTag);
                handler.sendMessage(msg);
            }
        }

        Message msg = handler.obtainMessage(MSG_PAGE_OPEN, pageTag);
        handler.sendMessage(msg);
    }

    /**
     * Handles every message on the tracking thread. lastEventId links each page or click event to
     * the event before it. pageOpenTimes holds, for each page tag, the timestamp of its last open.
     */
    public static class TrackHandler extends Handler {
        public String lastEventId;
        public final Gson gson;

        public Map<String, Long> pageOpenTimes = new HashMap();

        private TrackHandler(Looper looper) {
            super(looper);
            gson = new Gson();
            // Schedules the first timed upload 30 seconds after the handler is created; each run
            // then re-posts the next one.
            sendMessageDelayed(obtainMessage(MSG_TIMED_UPLOAD), UPLOAD_INTERVAL_MS);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The directory is resolved again for each message. If none is available, every queued
            // message is removed, the pending timed upload included, so the 30-second cycle does
            // not continue.
            String targetDir = getTrackDirPath();
            if (TextUtils.isEmpty(targetDir)) {
                removeCallbacksAndMessages(null);
                return;
            }
            // If the directory cannot be created, the switch is skipped. For MSG_TIMED_UPLOAD this
            // means no next run is scheduled.
            if (FileUtils.createOrExistsDir(targetDir)) {
                final String eventId;
                switch (msg.what) {
                    // First launch is type 1. It goes to the separate appFirstOpen file rather
                    // than the shared trackPoint file and is uploaded immediately.
                    case MSG_FIRST_LAUNCH:
                        TrackPointBean firstOpenPoint = new TrackPointBean();
                        firstOpenPoint.setType(1);
                        eventId = "first_launch";
                        firstOpenPoint.setEventId(eventId);
                        File fileFirst = createEventFile(targetDir, gson.toJson(firstOpenPoint));
                        if (fileFirst != null && fileFirst.exists()) {
                            uploadTrackFile(fileFirst);
                        }
                        break;
                    case MSG_TIMED_UPLOAD:
                        // getTrackFilePath returns a new, not yet existing path when no trackPoint
                        // file is present, so the exists check skips the upload in that case.
                        String path = getTrackFilePath(targetDir);
                        if (!TextUtils.isEmpty(path)) {
                            File file = new File(path);
                            if (file.exists()) {
                                uploadTrackFile(file);
                            }
                        }
                        sendMessageDelayed(obtainMessage(MSG_TIMED_UPLOAD), UPLOAD_INTERVAL_MS);
                        break;
                    case MSG_PAGE_OPEN:
                        String pageTag = (String) msg.obj;
                        LogUtils.d(TAG, "PageOpenEvent->className=" + pageTag);
                        TrackPointBean openPoint = new TrackPointBean();
                        openPoint.setType(2);
                        // For a pageTag of "home", the event id is "home_page_open", and its
                        // source is whichever event came before.
                        eventId = pageTag + PAGE_OPEN_SUFFIX;
                        openPoint.setEventId(eventId);
                        openPoint.setEventSourceId(lastEventId);
                        appendEventToDir(targetDir, gson.toJson(openPoint));
                        // Stores the open timestamp so the matching close can compute a duration.
                        pageOpenTimes.put(pageTag, openPoint.getTs());
                        lastEventId = eventId;
                        break;
                    case MSG_PAGE_CLOSE:
                        String pageCloseTag = (String) msg.obj;
                        LogUtils.d(TAG, "PageCloseEvent->className=" + pageCloseTag);
                        TrackPointBean closePoint = new TrackPointBean();
                        closePoint.setType(2);
                        eventId = pageCloseTag + PAGE_CLOSE_SUFFIX;
                        closePoint.setEventId(eventId);
                        closePoint.setEventSourceId(lastEventId);
                        // Removing the entry means a second close without a new open gets no
                        // duration. Example: opened at ts 1000 and closed at ts 4500 gives a
                        // duration of 3500.
                        Long closeTime = pageOpenTimes.remove(pageCloseTag);
                        if (closeTime != null) {
                            closePoint.setDuration(closePoint.getTs() - closeTime);
                        }
                        appendEventToDir(targetDir, gson.toJson(closePoint));
                        lastEventId = eventId;
                        break;
                    case MSG_VIEW_CLICK:
                        // strs is the {pageTag, entryName} pair built in onViewClick.
                        String[] strs = (String[]) msg.obj;
                        String className = strs[0];
                        // Trims generated-class suffixes. "MainActivity_ViewBinding" becomes
                        // "MainActivity", and "MainActivity$$Lambda$1" also becomes
                        // "MainActivity". Using ind > 0 leaves a name that starts with the marker
                        // unchanged.
                        int ind = className.indexOf("_ViewBinding");
                        if (ind > 0) {
                            className = className.substring(0, ind);
                        }
                        ind = className.indexOf("$$Lambda$");
                        if (ind > 0) {
                            className = className.substring(0, ind);
                        }
                        String entryName = strs[1];
                        LogUtils.d(TAG, "ClickEvent->className=" + className + "->entryName=" + entryName);
                        TrackPointBean pointBean = new TrackPointBean();
                        pointBean.setType(3);
                        // For example, "MainActivity_view_click_btnLogin".
                        eventId = className + VIEW_CLICK_INFIX + entryName;
                        pointBean.setEventId(eventId);
                        pointBean.setPage(className);
                        pointBean.setEventSourceId(lastEventId);
                        appendEventToDir(targetDir, gson.toJson(pointBean));
                        lastEventId = eventId;
                        break;
                    case MSG_CLEANUP:
                        // Runs once per splash open, before new events are appended to the file.
                        String filePath = getTrackFilePath(targetDir);
                        if (!TextUtils.isEmpty(filePath)) {
                            File track = new File(filePath);
                            if (track.exists()) {
                                // The byte length is converted to megabytes as a float. A 10.5 MB
                                // file is deleted without uploading, while a file of exactly 10 MB
                                // is still uploaded.
                                if ((((float) FileUtils.getFileLength(track.getAbsolutePath())) / 1024 / 1024) > 10) {
                                    //大文件直接删除
                                    FileUtils.delete(track);
                                } else {
                                    uploadTrackFile(track);
                                }
                            }
                        }
                        // A first-open file can be left over when its upload during
                        // MSG_FIRST_LAUNCH did not run to the end.
                        String firstFilePath = getFirstOpenFilePath(targetDir);
                        if (!TextUtils.isEmpty(firstFilePath)) {
                            File firstOpen = new File(firstFilePath);
                            if (firstOpen.exists()) {
                                uploadTrackFile(firstOpen);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

        }
    }

    /**
     * className is not used. pageTag must match the tag passed to onPageOpen, or the close event
     * gets no duration.
     */
    public void onPageClose(String pageTag, String className) {
        Message msg = handler.obtainMessage(MSG_PAGE_CLOSE, pageTag);
        handler.sendMessage(msg);
    }

    /**
     * className is not used; pageTag is what handleMessage treats as the class name.
     */
    public void onViewClick(String pageTag, String className, String entryName) {
        String[] strs = new String[]{pageTag, entryName};
        Message msg = handler.obtainMessage(MSG_VIEW_CLICK, strs);
        handler.sendMessage(msg);
    }

    public interface TrackApiService {
        @Multipart
        @POST
        Call<UploadDataResponseBean> uploadTracePointFile(@Url String key, @Part("key") RequestBody requestBody, @Part MultipartBody.Part file);
    }

    /**
     * Runs synchronously through execute(). On the tracking thread, this holds back all queued
     * events until the request returns. The finally block deletes the file whether the call
     * succeeds, returns an error code or throws.
     */
    public static void uploadTrackFile(File file) {
        String trackUrl;
        // The upload endpoint depends on whether BaseApplication reports the online environment.
        if (BaseApplication.isOnlineEnv()) {
            trackUrl = "http://track.example/api/upload";
        } else {
            trackUrl = "http://172.16.0.62:8080/api/upload";
        }

        final RequestBody requestBody = RequestBody.create(MultipartBody.FORM, "YOUR_UPLOAD_KEY");
        RequestBody fileBody = RequestBody.create(MultipartBody.FORM, file);
        // The file is sent under the form field name "multipartFile", keeping its own name on
        // disk.
        MultipartBody.Part part = MultipartBody.Part.createFormData("multipartFile", file.getName(), fileBody);
        try {
            Response<UploadDataResponseBean> response = ServiceFactory.createService(TrackApiService.class).uploadTracePointFile(trackUrl, requestBody, part).execute();
            UploadDataResponseBean bean = response.body();
            // Only the HTTP code, or the fact that the body was null, is logged; the body's
            // content is not inspected.
            LiveRoomLogger.getInstance().logMessage("track---》" + (bean == null ? "返回结果是null SB双喜" : "返回结果code=" + response.code() + " SB双喜"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtils.delete(file);
        }
    }

    /**
     * getTrackDirPath and the next three methods are plain delegates to the find/create/append
     * methods below.
     */
    public static String getTrackDirPath() {
        return getTrackDir();
    }

    public static String getTrackFilePath(String dirPath) {
        return findTrackFilePath(dirPath);
    }

    public static String getFirstOpenFilePath(String dirPath) {
        return findFirstOpenFilePath(dirPath);
    }

    public static File createEventFile(String dirPath, String eventJson) {
        return createFirstOpenFile(dirPath, eventJson);
    }

    public static void appendEventToDir(String dirPath, String eventJson) {
        appendEventToTrackFile(dirPath, eventJson);
    }

    /**
     * Uses the external cache directory when the SD card is available, otherwise internal cache,
     * plus a "track" subfolder. Returns null when that directory is null or looking it up throws.
     */
    public static String getTrackDir() {
        try {
            File file = null;
            if (SDCardUtils.isSDCardEnableByEnvironment()) {
                file = Utils.getApp().getExternalCacheDir();
            } else {
                file = Utils.getApp().getCacheDir();
            }
            if (file != null) {
                return file.getAbsolutePath() + File.separator + "track";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Returns the first existing file whose name starts with "appFirstOpen_trackPoint". If there
     * is none, it returns a path of the form appFirstOpen_trackPoint<millis>.txt without creating
     * the file. If listFiles returns null, it also falls through to the new path. With several
     * matches, the one returned depends on listFiles order.
     */
    public static String findFirstOpenFilePath(String dirPath) {
        if (FileUtils.createOrExistsDir(dirPath)) {
            File dir = new File(dirPath);
            if (dir.exists()) {
                File[] files = dir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (file != null && file.exists() && file.isFile()
                                && file.getName().startsWith("appFirstOpen_trackPoint")) {
                            return file.getAbsolutePath();
                        }
                    }
                }
                return dirPath + File.separator + "appFirstOpen_trackPoint" + System.currentTimeMillis() + ".txt";
            }
        }
        return null;
    }

    /**
     * Returns the file only when it exists or was created and the line was appended. A leftover
     * first-open file gets the new event added to it.
     */
    public static File createFirstOpenFile(String dirPath, String content) {
        String path = findFirstOpenFilePath(dirPath);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (FileUtils.createOrExistsFile(path) && appendLine(path, content)) {
            return new File(path);
        }
        return null;
    }

    /**
     * Matches names starting with "trackPoint"; first-open files start with "appFirstOpen_", so
     * the two kinds never mix. Unlike findFirstOpenFilePath, a null listing gives null here.
     */
    public static String findTrackFilePath(String dirPath) {
        if (FileUtils.createOrExistsDir(dirPath)) {
            File dir = new File(dirPath);
            if (dir.exists()) {
                File[] files = dir.listFiles();
                if (files == null) {
                    return null;
                }
                for (File file : files) {
                    if (file != null && file.exists() && file.isFile()
                            && file.getName().startsWith("trackPoint")) {
                        return file.getAbsolutePath();
                    }
                }
                return dirPath + File.separator + "trackPoint" + System.currentTimeMillis() + ".txt";
            }
        }
        return null;
    }

    /**
     * The event is silently dropped when no path is found or the file cannot be created.
     */
    public static void appendEventToTrackFile(String dirPath, String content) {
        String path = findTrackFilePath(dirPath);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (FileUtils.createOrExistsFile(path)) {
            appendLine(path, content);
        }
    }

    // Appends the content as a new line; false when nothing was written.
    public static boolean appendLine(String filePath, String content) {
        File file = new File(filePath);
        BufferedWriter writer = null;
        // Null content is rejected before anything on disk is touched.
        if (content == null) {
            return false;
        }
        if (!FileUtils.createOrExistsFile(file)) {
            return false;
        }
        try {
            // Append mode keeps earlier lines. Gson's default output has no raw line breaks, so
            // each event stays on its own line.
            writer = new BufferedWriter(new FileWriter(file, true));
            writer.write(content);
            writer.newLine();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (writer != null) {
                try {
                    // Closing flushes the buffered text to the file.
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
