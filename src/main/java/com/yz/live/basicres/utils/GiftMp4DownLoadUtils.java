/*
 * Downloads gift MP4 files into an mp4 folder under the app cache, naming each file by
 * EncryptUtils.encryptToString of its URL bytes. A URL counts as ready only when its file exists
 * and a Hawk flag keyed by the URL is true, and that flag is written only after the whole body is
 * on disk. A shared set of in-flight URLs stops one process from starting the same URL twice, and
 * every finishing path removes the URL again. A finished file leads to an
 * MP4ResourceDownLoadedEvent on the default EventBus.
 */
package com.yz.live.basicres.utils;

import android.text.TextUtils;

import cn.brivovia.im.sdk.util.EncryptUtils;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.orhanobut.hawk.Hawk;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.event.MP4ResourceDownLoadedEvent;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.function.RetryFunction;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * 礼物MP4下载工具
 */
public class GiftMp4DownLoadUtils implements GiftDownLoadMachine {
    /**
     * Created in getInstance with double-checked locking; volatile lets threads that skip the lock
     * see a fully built object.
     */
    public static volatile GiftMp4DownLoadUtils instance;
    /**
     * URLs that have been claimed for download and not yet finished; a false result from add is
     * what blocks a second claim.
     */
    public volatile Set<String> downLoadingUrls = new CopyOnWriteArraySet<>();
    /**
     * Because LinkedBlockingDeque is unbounded here, the pool does not grow past its five core
     * threads in practice, so batch tasks run at most five at a time and the rest wait in the
     * queue.
     */
    public ThreadPoolExecutor executor = new ThreadPoolExecutor(5, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
            new LinkedBlockingDeque<Runnable>());

    public static GiftMp4DownLoadUtils getInstance() {
        if (instance == null) {
            synchronized (GiftMp4DownLoadUtils.class) {
                if (instance == null) {
                    instance = new GiftMp4DownLoadUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Builds cacheDir/mp4/<requestSHA>.mp4; getCacheDirPath returns the same folder, so a name
     * from getDownLoadedFileName can be joined to it.
     */
    private String buildFilePath(String requestSHA) {
        return Utils.getApp().getCacheDir().getAbsolutePath() + File.separator + "mp4"
                + File.separator + requestSHA + ".mp4";
    }

    public static String getCacheDirPath() {
        return Utils.getApp().getCacheDir().getAbsolutePath() + File.separator + "mp4"
                + File.separator;
    }

    /**
     * Returns false while the URL is in flight. It returns true when the file is missing or the
     * flag is absent or false (Hawk.get defaults to false). Testing both means a file left by an
     * interrupted write, which never got the flag, is fetched again.
     */
    @Override
    public boolean checkNeedDownLoaded(String url) {
        //  当前进程已经开启了下载
        if (downLoadingUrls.contains(url)) {
            return false;
        }
        boolean isDownLoadSuccess = Hawk.get(url, false);
        String file = buildFilePath(EncryptUtils.encryptToString(url.getBytes()));
        if (!new File(file).exists() || !isDownLoadSuccess) {
            return true;
        }
        return false;
    }

    @Override
    public void downLoad(String url) {
        // 如果没有在下载并且已经下载完成那么就拦截
        if (checkNeedDownLoaded(url) && downLoadingUrls.add(url)) {
            YzLogUtils.log("MP4下载任务日志：当前链接未开启下载,现在开启" + url);
            downLoadingUrls.add(url);
            // subscribeOn(Schedulers.io()) keeps the request from being subscribed on the caller's
            // thread; the map step writes the body to disk and yields a DownLoadStatus.
            ServiceFactory.createService("https://api.streaming.example/", CommonApiService.class)
                    .download(url).subscribeOn(Schedulers.io()).retryWhen(new RetryFunction(1))
                    .map(new Function<Response<ResponseBody>, DownLoadStatus>() {

                        @Override
                        public DownLoadStatus apply(Response<ResponseBody> response) throws Exception {
                            YzLogUtils.log("MP4下载任务日志：查看下当前线程" + Thread.currentThread().getName());
                            // File, flag, event and in-flight removal below all key on the
                            // requested URL.
                            ResponseBody responseBody = response.body();
                            if (!TextUtils.isEmpty(url) && responseBody != null) {
                                String fileName = EncryptUtils.encryptToString(url.getBytes());
                                String filePath = buildFilePath(fileName);
                                File file = new File(filePath);
                                // Any earlier file for this URL is deleted first, so the write
                                // starts from nothing.
                                if (file.exists()) {
                                    FileUtils.delete(file);
                                }
                                // If the file cannot be created, the body is closed and control
                                // falls through to the fail result.
                                if (FileUtils.createOrExistsFile(filePath)) {
                                    InputStream inputStream = responseBody.byteStream();
                                    boolean success = FileIOUtils.writeFileFromIS(filePath, inputStream);
                                    // The in-flight entry is dropped and the flag set before the
                                    // event is posted, so a subscriber that calls isDownLoaded on
                                    // receiving it already sees true.
                                    if (success) {
                                        downLoadingUrls.remove(url);
                                        Hawk.put(url, true);
                                        EventBus.getDefault().post(new MP4ResourceDownLoadedEvent(url));
                                        return new DownLoadStatus(url, DOWN_STATUS.SUCCESS);
                                    }
                                } else {
                                    LiveRoomLogger.getInstance().logMessage("MP4下载任务日志：缓存目录创建失败？？？？？");
                                    responseBody.close();
                                }
                            }
                            // Reached on an empty URL, a null body, a failed create or a failed
                            // write; the flag stays unset, so a later call downloads again.
                            downLoadingUrls.remove(url);
                            return new DownLoadStatus(url, DOWN_STATUS.FAIL);
                        }
                    }).subscribe(new Consumer<DownLoadStatus>() {
                        @Override
                        public void accept(DownLoadStatus response) throws Exception {
                            YzLogUtils.log("MP4下载任务日志："+DownLoadStatus.getUrl(response)
                                    + "下载状态" + DownLoadStatus.getStatus(response).name());
                        }
                    }, new Consumer<Throwable>() {
                        // Errors that remain after retryWhen end here; removing the URL lets a
                        // later call try again instead of leaving it claimed for the life of the
                        // process.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            TryCatchUtils.logException(throwable);
                            downLoadingUrls.remove(url);
                        }
                    });
        } else {
            YzLogUtils.log("MP4下载任务日志：当前链接已下载,无需开启下载" + url);
        }
    }

    /**
     * Same steps as downLoad but without subscribeOn, so subscription happens on the calling
     * thread, which for downLoadAll is a pool worker.
     */
    private void doDownLoad(String url) {
        // 如果没有在下载并且已经下载完成那么就拦截
        if (checkNeedDownLoaded(url) && downLoadingUrls.add(url)) {
            YzLogUtils.log("MP4下载任务日志：当前链接未开启下载,现在开启" + url);
            downLoadingUrls.add(url);
            ServiceFactory.createService("https://api.streaming.example/", CommonApiService.class)
                    .download(url).retryWhen(new RetryFunction(1))
                    .map(new Function<Response<ResponseBody>, DownLoadStatus>() {

                        @Override
                        public DownLoadStatus apply(Response<ResponseBody> response) throws Exception {
                            YzLogUtils.log("MP4下载任务日志：查看下当前线程" + Thread.currentThread().getName());
                            ResponseBody responseBody = response.body();
                            if (!TextUtils.isEmpty(url) && responseBody != null) {
                                String fileName = EncryptUtils.encryptToString(url.getBytes());
                                String filePath = buildFilePath(fileName);
                                File file = new File(filePath);
                                if (file.exists()) {
                                    FileUtils.delete(file);
                                }
                                if (FileUtils.createOrExistsFile(filePath)) {
                                    InputStream inputStream = responseBody.byteStream();
                                    boolean success = FileIOUtils.writeFileFromIS(filePath, inputStream);
                                    if (success) {
                                        downLoadingUrls.remove(url);
                                        Hawk.put(url, true);
                                        EventBus.getDefault().post(new MP4ResourceDownLoadedEvent(url));
                                        return new DownLoadStatus(url, DOWN_STATUS.SUCCESS);
                                    }
                                } else {
                                    LiveRoomLogger.getInstance().logMessage("MP4下载任务日志：缓存目录创建失败？？？？？");
                                    responseBody.close();
                                }
                            }
                            downLoadingUrls.remove(url);
                            return new DownLoadStatus(url, DOWN_STATUS.FAIL);
                        }
                    }).subscribe(new Consumer<DownLoadStatus>() {
                        @Override
                        public void accept(DownLoadStatus response) throws Exception {
                            YzLogUtils.log("MP4下载任务日志："+DownLoadStatus.getUrl(response)
                                    + "下载状态" + DownLoadStatus.getStatus(response).name());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            TryCatchUtils.logException(throwable);
                            downLoadingUrls.remove(url);
                        }
                    });
        } else {
            YzLogUtils.log("MP4下载任务日志：当前链接已下载,无需开启下载" + url);
        }
    }

    /**
     * Submits one task per URL. Duplicate entries are filtered by the in-flight set while they
     * overlap, and by the flag once the first one finishes.
     */
    @Override
    public void downLoadAll(List<String> urls) {
        for (String url : urls) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    doDownLoad(url);
                }
            });
        }
    }

    /**
     * Same file-and-flag test as checkNeedDownLoaded, but it ignores the in-flight set, so a URL
     * fetched for the first time reports false.
     */
    public boolean isDownLoaded(String url) {
        YzLogUtils.log("YzAnimationView=> " + url);
        boolean isDownLoadSuccess = Hawk.get(url, false);
        String fileName = EncryptUtils.encryptToString(url.getBytes());
        String file = buildFilePath(fileName);
        return new File(file).exists() && isDownLoadSuccess;
    }

    /**
     * Returns only the file name, relative to getCacheDirPath, or null when the file or its flag
     * is missing.
     */
    public String getDownLoadedFileName(String url) {
        boolean isDownLoadSuccess = Hawk.get(url, false);
        String fileName = EncryptUtils.encryptToString(url.getBytes());
        String file = buildFilePath(fileName);
        if ((new File(file).exists() && isDownLoadSuccess)) {
            return fileName + ".mp4";
        } else {
            return null;
        }
    }

    /**
     * Outcome passed from the map step to the logging consumer; the static and instance getters
     * return the same fields.
     */
    public static class DownLoadStatus {
        public String url;
        public DOWN_STATUS status;

        public DownLoadStatus(String url, DOWN_STATUS status) {
            this.url = url;
            this.status = status;
        }

        public static String getUrl(DownLoadStatus downLoadStatus) {
            return downLoadStatus.url;
        }

        public static DOWN_STATUS getStatus(DownLoadStatus downLoadStatus) {
            return downLoadStatus.status;
        }

        public DOWN_STATUS getStatus() {
            return status;
        }

        public String getUrl() {
            return url;
        }
    }

    public enum DOWN_STATUS {
        FAIL, SUCCESS
    }
}
