/*
 * Downloads sticker files into a paster folder under the app cache and records each finished url
 * in Hawk. A file counts as downloaded only when it exists on disk and Hawk maps its url to true.
 * downLoad runs one request on the RxJava io scheduler; downLoadAll submits one startDownload task
 * per url to a thread pool. Both paths share downloadingUrls as an in-flight guard: a url is
 * claimed before its request starts and released on success, failure or error. Each successful
 * write posts a PasterDownLoadEvent. The class is used through a lazily created singleton.
 */
package com.yz.live.calrovex.ui.widget.paster.utils;

import android.text.TextUtils;

import cn.brivovia.im.sdk.util.EncryptUtils;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.orhanobut.hawk.Hawk;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.function.RetryFunction;
import com.yz.live.basicres.utils.GiftDownLoadMachine;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.basicres.utils.TryCatchUtils;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.calrovex.ui.widget.paster.event.PasterDownLoadEvent;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class PasterDownLoadUtils implements GiftDownLoadMachine {

    /**
     * Being volatile lets the double-checked locking in getInstance hand out the reference only
     * after the constructor has finished.
     */
    public static volatile PasterDownLoadUtils instance;
    /**
     * Holds urls with a request in flight. The copy-on-write set lets pool threads and io threads
     * add and remove at the same time, and its add returns false for a url already present, which
     * is what blocks a second concurrent download.
     */
    public volatile Set<String> downloadingUrls = new CopyOnWriteArraySet<>();
    /**
     * The LinkedBlockingDeque has no capacity bound, so the queue never fills and the pool does
     * not grow past its five core threads. Further downLoadAll tasks wait in arrival order.
     */
    public ThreadPoolExecutor executor = new ThreadPoolExecutor(
            5,
            Integer.MAX_VALUE,
            60L,
            TimeUnit.SECONDS,
            new LinkedBlockingDeque<>()
    );

    public enum DOWN_STATUS {
        FAIL,
        SUCCESS
    }

    /**
     * An immutable url and outcome pair emitted by the map step of a download; inside this class
     * the static extractors feed the log line in the success consumer.
     */
    public static class DownLoadStatus {

        public final String url;
        public final DOWN_STATUS status;

        public DownLoadStatus(String url, DOWN_STATUS status) {
            this.url = url;
            this.status = status;
        }

        public static String extractUrl(DownLoadStatus status) {
            return status.url;
        }

        public static DOWN_STATUS extractStatus(DownLoadStatus status) {
            return status.status;
        }

        public DOWN_STATUS getStatus() {
            return status;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * The unsynchronised first check keeps later calls lock-free, and the second check inside the
     * lock stops two threads that both saw null from building two instances.
     */
    public static PasterDownLoadUtils getInstance() {
        if (instance == null) {
            synchronized (PasterDownLoadUtils.class) {
                if (instance == null) {
                    instance = new PasterDownLoadUtils();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean checkNeedDownLoaded(String url) {
        if (downloadingUrls.contains(url)) {
            return false;
        }
        Boolean downloaded = Hawk.get(url, false);
        String localPath = getLocalPath(url);
        //文件不存在或者hawk返回为未下载，走下载
        return !new File(localPath).exists() || !downloaded;
    }

    @Override
    public void downLoad(String url) {
        //判断链接是否已经在下载中或已经下载完成，避免重复下载
        if (checkNeedDownLoaded(url) && downloadingUrls.add(url)) {
            YzLogUtils.log("MP4下载任务日志：当前链接未开启下载,现在开启" + url);
            downloadingUrls.add(url);
            ServiceFactory.createScalarService("https://api.stream.example/", CommonApiService.class)
                    .download(url)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryFunction(1))
                    .map(new Function<Response<ResponseBody>, DownLoadStatus>() {
                        @Override
                        public DownLoadStatus apply(Response<ResponseBody> responseBodyResponse) throws Exception {
                            YzLogUtils.log("MP4下载任务日志：查看下当前线程" + Thread.currentThread().getName());
                            // Every key below comes from the url argument, which callers look up.
                            Request request = responseBodyResponse.raw().request();
                            String requestUrl = url;
                            ResponseBody body = responseBodyResponse.body();
                            // An empty url or a response without a body counts as FAIL and
                            // releases the url, so a later call can try again.
                            if (TextUtils.isEmpty(requestUrl) || body == null) {
                                //下载失败
                                downloadingUrls.remove(requestUrl);
                                return new DownLoadStatus(requestUrl, DOWN_STATUS.FAIL);
                            }
                            String localPath = getLocalPath(requestUrl);
                            File file = new File(localPath);
                            //如果文件已经存在的话，先删除再重新写入，覆盖掉
                            if (file.exists()) {
                                FileUtils.delete(file);
                            }
                            // createOrExistsFile also creates the paster folder when it is
                            // missing. If that fails, the body is closed because it will not be
                            // read.
                            if (FileUtils.createOrExistsFile(localPath)) {
                                boolean written = FileIOUtils.writeFileFromIS(localPath, body.byteStream());
                                // The Hawk flag is set only after the whole stream has been
                                // copied, and the event is posted after both steps. A listener
                                // that calls isDownloaded for this url therefore sees true.
                                if (written) {
                                    //写入文件成功，说明下载完成
                                    //从正在下载任务缓存移除
                                    downloadingUrls.remove(requestUrl);
                                    //下载成功放入本地做缓存标识
                                    Hawk.put(requestUrl, true);
                                    //发送一个下载成功事件
                                    EventBus.getDefault().post(new PasterDownLoadEvent(requestUrl));
                                    return new DownLoadStatus(requestUrl, DOWN_STATUS.SUCCESS);
                                }
                            } else {
                                LiveRoomLogger.getInstance().logMessage("MP4下载任务日志：缓存目录创建失败？？？？？");
                                body.close();
                            }
                            //下载失败
                            downloadingUrls.remove(requestUrl);
                            // Reached when the file cannot be created or written; the url is
                            // released and no Hawk flag is written.
                            return new DownLoadStatus(requestUrl, DOWN_STATUS.FAIL);
                        }
                    })
                    .subscribe(new Consumer<DownLoadStatus>() {
                        @Override
                        public void accept(DownLoadStatus status) throws Exception {
                            YzLogUtils.log("MP4下载任务日志：" + DownLoadStatus.extractUrl(status) + "下载状态" + DownLoadStatus.extractStatus(status).name());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            TryCatchUtils.logException(throwable);
                            // Errors that outlast RetryFunction end here, including exceptions
                            // thrown inside the map step. Removing the url keeps it from being
                            // blocked for later downloads.
                            downloadingUrls.remove(url);
                        }
                    });
        } else {
            YzLogUtils.log("MP4下载任务日志：当前链接已下载,无需开启下载" + url);
        }

    }

    //在线程池中下载所有资源
    @Override
    public void downLoadAll(List<String> urlStrings) {
        // Each url becomes its own task, and an empty list queues nothing. A url listed twice is
        // stopped by the downloadingUrls check in startDownload while the first copy is still
        // running.
        for (String url : urlStrings) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    startDownload(url);
                }
            });
        }
    }

    //与downLoad相同，但不另外指定订阅线程，直接在线程池的线程中执行
    private void startDownload(String url) {
        //判断链接是否已经在下载中或已经下载完成，避免重复下载
        if (checkNeedDownLoaded(url) && downloadingUrls.add(url)) {
            YzLogUtils.log("MP4下载任务日志：当前链接未开启下载,现在开启" + url);
            downloadingUrls.add(url);
            // With no subscribeOn, subscription happens on the pool thread running this task. The
            // map step and the cleanup follow the same rules as in downLoad.
            ServiceFactory.createScalarService("https://api.stream.example/", CommonApiService.class)
                    .download(url)
                    .retryWhen(new RetryFunction(1))
                    .map(new Function<Response<ResponseBody>, DownLoadStatus>() {
                        @Override
                        public DownLoadStatus apply(Response<ResponseBody> responseBodyResponse) throws Exception {
                            YzLogUtils.log("MP4下载任务日志：查看下当前线程" + Thread.currentThread().getName());
                            Request request = responseBodyResponse.raw().request();
                            String requestUrl = url;
                            ResponseBody body = responseBodyResponse.body();
                            if (TextUtils.isEmpty(requestUrl) || body == null) {
                                //下载失败
                                downloadingUrls.remove(requestUrl);
                                return new DownLoadStatus(requestUrl, DOWN_STATUS.FAIL);
                            }
                            String localPath = getLocalPath(requestUrl);
                            File file = new File(localPath);
                            //如果文件已经存在的话，先删除再重新写入，覆盖掉
                            if (file.exists()) {
                                FileUtils.delete(file);
                            }
                            if (FileUtils.createOrExistsFile(localPath)) {
                                boolean written = FileIOUtils.writeFileFromIS(localPath, body.byteStream());
                                if (written) {
                                    //写入文件成功，说明下载完成
                                    //从正在下载任务缓存移除
                                    downloadingUrls.remove(requestUrl);
                                    //下载成功放入本地做缓存标识
                                    Hawk.put(requestUrl, true);
                                    //发送一个下载成功事件
                                    EventBus.getDefault().post(new PasterDownLoadEvent(requestUrl));
                                    return new DownLoadStatus(requestUrl, DOWN_STATUS.SUCCESS);
                                }
                            } else {
                                LiveRoomLogger.getInstance().logMessage("MP4下载任务日志：缓存目录创建失败？？？？？");
                                body.close();
                            }
                            //下载失败
                            downloadingUrls.remove(requestUrl);
                            return new DownLoadStatus(requestUrl, DOWN_STATUS.FAIL);
                        }
                    })
                    .subscribe(new Consumer<DownLoadStatus>() {
                        @Override
                        public void accept(DownLoadStatus status) throws Exception {
                            YzLogUtils.log("MP4下载任务日志：" + DownLoadStatus.extractUrl(status) + "下载状态" + DownLoadStatus.extractStatus(status).name());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            TryCatchUtils.logException(throwable);
                            downloadingUrls.remove(url);
                        }
                    });
        } else {
            YzLogUtils.log("MP4下载任务日志：当前链接已下载,无需开启下载" + url);
        }

    }


    //根据url得到本地文件路径
    public static String getLocalPath(String url) {
        // getLocalPath, isDownloaded and both download paths all derive the file from the url this
        // way. Example: a url ending in p.png maps to the app cache, then paster/, then the
        // EncryptUtils output for the url bytes, then .png.
        return toCachePath(buildFileName(url));
    }

    //构建文件名：url加密后的字符串加上文件后缀
    public static String buildFileName(String url) {
        // The suffix comes from getFileExtension, so a url with no dot gets a .jpg name.
        return EncryptUtils.encrypt(url.getBytes()) + "." + getFileExtension(url);
    }

    //根据文件名得到本地路径
    public static String toCachePath(String fileName) {
        return getCacheDir2() + fileName;
    }


    //获取文件后缀
    public static String getFileExtension(String url) {
        // split takes a regex, so the dot is escaped. Example: s/p.png splits into s/p and png and
        // yields png, while a url with no dot gives a single piece and falls back to jpg.
        final String[] push = url.split("\\.");
        if (push != null && push.length > 1) {
            return push[push.length - 1];
        }
        return "jpg";
    }

    /**
     * 取得贴纸缓存目录路径
     */
    public static String getCacheDir2() {
        // Ends with a separator so that toCachePath can append the file name directly.
        String cacheDir = Utils.getApp().getCacheDir().getAbsolutePath() + File.separator + "paster" + File.separator;
        return cacheDir;
    }

    //判断资源是否下载
    public boolean isDownloaded(String url) {
        // Needs both the Hawk flag and the file on disk; it does not look at downloadingUrls.
        YzLogUtils.log("Paster=> "+ url);
        Boolean downloaded = Hawk.get(url, false);
        String localPath = getLocalPath(url);
        return new File(localPath).exists() && downloaded;
    }

    //资源已下载时返回文件名加后缀，否则返回null
    public String getDownloadedPath(String url) {
        // Applies the same test as isDownloaded but returns the bare file name, such as the
        // encoded name plus .png, rather than the full path.
        Boolean isDownloaded = Hawk.get(url, false);
        String fileName = buildFileName(url);
        String localPath = toCachePath(fileName);
        return new File(localPath).exists() && isDownloaded ? fileName : null;
    }
}
