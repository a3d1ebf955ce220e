/*
 * Uploads local files to an Alibaba Cloud OSS bucket through one shared client, returning for each
 * upload an ObjectBean that pairs the local path with the object key it was stored under.
 * uploadFileSync does a single blocking put. The list methods run every file in turn on the io
 * scheduler, turn per-file failures into empty beans that a filter then drops, and hand the
 * remaining list to a Callback once. uploadPaths also puts image or video dimensions or an index
 * into the key, sums progress across files in progressMap, sorts results by index and delivers
 * them on the main thread. Each object key is the environment prefix, the current time in
 * milliseconds and the file name.
 */
package com.yz.live.basicres.net.service;

import app.oss.callback.OssCallbackDefaults;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basiclib.utils.MediaUtils;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.net.OssConfig;
import com.yz.live.basicres.net.function.UploadLogRetryFunction;
import com.yz.live.basicres.utils.LiveRoomLogger;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OssService {
    /**
     * Built once in the private constructor; every upload in this class calls putObject on this
     * client.
     */
    public OSS oss;
    public String bucketName;
    /**
     * Precedence makes the ternary choose the whole string: test builds use "test/android/" with
     * no uid, online builds use "hb/android/<uid>/". The uid is read again each time an object key
     * is built.
     */
    public String pathPrefix = !BaseApplication.isOnlineEnv() ? "test/android/" : "hb/android/" + YzUserManager.getUid() + "/";

    /**
     * uploadPaths calls this with an absolute path.
     */
    public static int[] getVideoSize(String path) {
        return readVideoSize(path);
    }

    //通过url读取视频的尺寸
    public static int[] readVideoSize(String url) {
        // The retriever is released in finally whether setDataSource or extraction throws. An
        // exception from release is swallowed, so it cannot replace the returned size or an
        // exception already in flight.
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
        //使用MediaMetadataRetriever来读取相关信息
        mediaMetadataRetriever.setDataSource(url);
        //视频宽度
        String width = mediaMetadataRetriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        //视频高度
        String high = mediaMetadataRetriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        return new int[]{FormatUtils.parseIntOrZero(width), FormatUtils.parseIntOrZero(high)};
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    // 上传回调
    public interface Callback {
        // 进度回调，0~1
        default void onProgress(float progress) {
            // The defaults all delegate to OssCallbackDefaults, so onSuccess is the only abstract
            // method and a lambda can implement Callback.
            OssCallbackDefaults.onProgress(this, progress);
        }

        /**
         * uploadPaths checks this once per file before attaching a progress listener; uploadFiles
         * never calls it.
         */
        default boolean isNeedProgress() {
            return OssCallbackDefaults.isNeedProgress(this);
        }

        /**
         * Receives only beans with both an object name and a file path, so the list is empty when
         * every upload failed.
         */
        void onSuccess(List<ObjectBean> objectBeans);

        /**
         * Per-file failures become empty beans that are filtered out, so a failed upload shows up
         * as a shorter list in onSuccess rather than as a call here.
         */
        default void onError() {
            OssCallbackDefaults.onError(this);
        }
    }

    // oss上传成功返回的结果
    public static class ObjectBean implements Comparable<ObjectBean> {
        // oss对应的objectName
        public String objectName;

        // 对应的本地文件
        public String filePath;

        // 图片或者视频排序的时候需要
        public int index;

        /**
         * Used by the filter step in both upload pipelines.
         */
        public static String objectNameOf(ObjectBean objectBean) {
            return objectBean.objectName;
        }

        public static String filePathOf(ObjectBean objectBean) {
            return objectBean.filePath;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        @Override
        public String toString() {
            return "ObjectBean{" +
                    "objectName='" + objectName + '\'' +
                    ", filePath='" + filePath + '\'' +
                    ", index=" + index +
                    '}';
        }

        public String getFilePath() {
            return filePath;
        }

        public int getIndex() {
            return index;
        }

        public String getObjectName() {
            return objectName;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setObjectName(String objectName) {
            this.objectName = objectName;
        }

        @Override
        public int compareTo(@NonNull ObjectBean o) {
            // Indexes are list positions set by uploadPaths, so the subtraction stays small. For
            // example, indexes 2 and 0 give 2, and the bean for position 0 sorts first.
            return getIndex() - o.getIndex();
        }
    }

    private OssService() {
        // Each request is signed on the device with the configured key id and the secret returned
        // by OssConfig.getDecryptedSecret.
        OSSCustomSignerCredentialProvider ossCredentialProvider = new OSSCustomSignerCredentialProvider() {
            @Override
            public String signContent(String content) {
                return OSSUtils.sign("YOUR_OSS_ACCESS_KEY_ID"
                        , OssConfig.getDecryptedSecret(), content);
            }
        };

        // Both timeouts are 15,000 ms. Up to 9 requests may run at once, and the SDK retries a
        // failed request up to twice before UploadLogRetryFunction applies its own retries at the
        // Rx level.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // Socket超时
        conf.setMaxConcurrentRequest(3 * 3); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数

        // The endpoint and bucket are read once here; this instance does not reread them later.
        oss = new OSSClient(Utils.getApp(), OssConfig.getEndpoint(), ossCredentialProvider, conf);
        bucketName = OssConfig.getBucketName();
    }

    public static class Holder {
        /**
         * Created when Holder is first used; class initialisation runs once even when several
         * threads arrive together.
         */
        public static OssService instance = new OssService();

        public static OssService getInstance() {
            return instance;
        }

    }

    public static OssService getInstance() {
        return Holder.getInstance();
    }

    /**
     * Runs on the caller's thread and blocks until the put ends. It returns null if the file is
     * missing or the SDK throws a client or service exception. The key never gets a size suffix.
     */
    public ObjectBean uploadFileSync(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }

        String objectName = buildObjectKey(file);
        PutObjectRequest put = new PutObjectRequest(bucketName, objectName, file.getPath());

        try {
            oss.putObject(put);

            ObjectBean objectBean = new ObjectBean();
            objectBean.setFilePath(path);
            objectBean.setObjectName(objectName);
            return objectBean;
        } catch (ClientException | ServiceException e) {
            e.printStackTrace();
            LogUtils.e(new Object[]{"OssService", "同步调用上传抛出异常=" + e.toString()});
        }
        return null;
    }

    /**
     * Wraps the single path so it follows the same pipeline and callback rules as a list.
     */
    public Disposable uploadFile(String path, @Nullable Callback callback) {
        List<String> list = new ArrayList<>(1);
        list.add(path);
        return uploadFiles(list, callback);
    }

    public Disposable uploadFiles(@NonNull List<String> files, @Nullable Callback callback) {
        // concatMap uploads one file at a time in input order, each on the io scheduler. A null
        // from uploadFileSync makes map raise a NullPointerException. UploadLogRetryFunction then
        // decides whether to retry, and if it gives up, onErrorReturn substitutes an empty bean.
        // Results are delivered on an io thread, not the main thread.
        return Flowable.fromIterable(files)
                .concatMap(o -> Flowable.just(o)
                        .observeOn(Schedulers.io()) //异步执行上传操作
                        .map(file -> uploadFileSync(file))
                        .retryWhen(new UploadLogRetryFunction())
                        .onErrorReturn(throwable -> new ObjectBean())) //映射异常数据，用于后续过滤
                .filter(objectBean -> !TextUtils.isEmpty(ObjectBean.objectNameOf(objectBean)) && !TextUtils.isEmpty(ObjectBean.filePathOf(objectBean)))
                .toList()
                .toFlowable()
                .subscribe(objectBeans -> {
                    // Runs on the io thread that finished the last upload.
                    if (callback != null) {
                        callback.onSuccess(objectBeans);
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError();
                    }
                });
    }

    // 上传进度
    public Map<String, Long> progressMap = new ConcurrentHashMap<>();

    /**
     * With inJustDecodeBounds set, BitmapFactory reads only the header. When the file cannot be
     * decoded as an image, outWidth and outHeight are -1, which uploadPaths uses to tell images
     * apart from other files.
     */
    public static int[] getImageSize(String paths) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // 设置为true,不加载到内存,仅返回大小
        opts.inJustDecodeBounds = true;
        // 此时bitmap为空
        BitmapFactory.decodeFile(paths, opts);
        return new int[]{opts.outWidth, opts.outHeight};
    }

    //filePaths 文件路径，index 拼接到读不出尺寸的非视频文件的对象名中
    public Disposable uploadPaths(@NonNull List<String> filePaths, int index, @Nullable Callback callback) {
        // Every path is checked before subscribing. A single missing path throws
        // IllegalArgumentException on the caller's thread, with no callback and no upload. The
        // summed length is the denominator for progress.
        int size = filePaths.size();
        List<String[]> filePathsTemp = new ArrayList<>(size);
        long totalSize = 0;
        for (int i = 0; i < size; i++) {
            final String filePath = filePaths.get(i);
            File file = new File(filePath);
            if (!file.exists() || !file.isFile()) {
                LiveRoomLogger.getInstance().logMessage("putDynamicFileWithPath->OssService上传file不存在或者不是文件");
                throw new IllegalArgumentException("文件不存在或错误");
            }
            totalSize += FileUtils.getFileLength(filePath);
            // Each path is paired with its position as a string, which is parsed back in map and
            // becomes the bean's index.
            filePathsTemp.add(new String[]{filePath, String.valueOf(i)});
        }
        final long totalSize1 = totalSize;

        // Cleared so that the sum in the progress listener starts from only the keys written
        // during this call.
        progressMap.clear();

        return Flowable.fromIterable(filePathsTemp)
                .concatMap(o -> Flowable.just(o)
                        .observeOn(Schedulers.io()) //异步执行上传操作
                        .map(data -> {
                            String filePath = data[0];
                            int indexed = FormatUtils.parseIntOrZero(data[1]);
                            File file = new File(filePath);
                            // Checked again because the upload runs later on an io thread, and the
                            // file may be gone by then. Returning null goes down the error path
                            // and ends as a filtered empty bean.
                            if (!file.exists() || !file.isFile()) {
                                LiveRoomLogger.getInstance().logMessage("OssService同步调用上传file不存在或者不是文件");
                                return null;
                            }

                            String objectName;
                            int[] sizes = getImageSize(filePath);
                            // A decodable image gets its pixel size in the key. Otherwise a video
                            // gets its metadata size, an undecodable file with an image type gets
                            // the index, and anything else is rejected. For example, a 1080x1920
                            // photo.jpg in the test environment becomes
                            // test/android/<millis>/photo_1080x1920.jpg.
                            if (sizes[0] != -1 || sizes[1] != -1) {
                                objectName = buildSizedObjectKey(file, sizes[0], sizes[1]);
                            } else if (MediaUtils.isVideoFile(filePath)) {
                                int[] sizes1 = getVideoSize(file.getAbsolutePath());
                                objectName = buildSizedObjectKey(file, sizes1[0], sizes1[1]);
                            } else if (MediaUtils.isImageFile(filePath)) {
                                // Uses the method's index argument, not the file's position in the
                                // list.
                                objectName = buildIndexedObjectKey(file, index);
                            } else {
                                LiveRoomLogger.getInstance().logMessage("OssService同步调用上传file类型不对，不是音频，视频或图片");
                                return null;
                            }
                            PutObjectRequest put = new PutObjectRequest(bucketName, objectName, file.getPath());

                            if (callback != null) {
                                if (callback.isNeedProgress()) {
                                    put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                                        @Override
                                        public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                            // Each key stores its latest byte count, and the
                                            // counts are summed across all keys. For example, with
                                            // files of 100 and 200 bytes, the first done and the
                                            // second at 50 gives 150/300 = 0.5. The sum is clamped
                                            // so progress never exceeds 1. The listener's
                                            // totalSize parameter is the current object's size and
                                            // is not used. If every file is empty, totalSize1 is 0
                                            // and the float division yields NaN.
                                            progressMap.put(request.getObjectKey(), currentSize);
                                            long uploadLength = 0;
                                            for (Map.Entry<String, Long> entry : progressMap.entrySet()) {
                                                uploadLength += entry.getValue();
                                            }
                                            if (uploadLength > totalSize1) {
                                                uploadLength = totalSize1;
                                            }
                                            float progress = uploadLength * 1.0f / totalSize1 * 1.0f;
                                            // Posts each progress value to the main thread and
                                            // does not keep the subscription.
                                            Completable.fromAction(() -> {
                                                callback.onProgress(progress);
                                            }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
                                        }
                                    });
                                }
                            }

                            try {
                                oss.putObject(put);

                                ObjectBean objectBean = new ObjectBean();
                                objectBean.setFilePath(filePath);
                                objectBean.setObjectName(objectName);
                                // The position from filePathsTemp lets the sort below restore
                                // input order.
                                objectBean.setIndex(indexed);
                                return objectBean;
                            } catch (ClientException | ServiceException e) {
                                e.printStackTrace();
                                LiveRoomLogger.getInstance().logMessage("OssService同步调用上传抛出异常=" + e.toString());
                            }
                            return null;
                        })
                        .retryWhen(new UploadLogRetryFunction())
                        .onErrorReturn(throwable -> new ObjectBean())) //映射异常数据，用于后续过滤
                .filter(objectBean -> !TextUtils.isEmpty(ObjectBean.objectNameOf(objectBean)) && !TextUtils.isEmpty(ObjectBean.filePathOf(objectBean)))
                .toList()
                .toFlowable()
                .doOnNext(xx -> Collections.sort(xx))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(objectBeans -> {
                    if (callback != null) {
                        callback.onSuccess(objectBeans);
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError();
                    }
                });
    }

    /**
     * Converts the files to absolute paths, so a missing file throws exactly as in uploadPaths.
     */
    public Disposable uploadFileList(@NonNull List<File> files, int index, @Nullable Callback callback) {
        List<String> filePaths = new ArrayList<>(files.size());
        for (File file : files) {
            filePaths.add(file.getAbsolutePath());
        }
        return uploadPaths(filePaths, index, callback);
    }

    private String buildObjectKey(File file) {
        return buildSizedObjectKey(file, -1, -1);
    }

    /**
     * The size is added only when both values are above zero and the name has exactly one dot.
     * clip.mp4 at 640x360 becomes clip_640x360.mp4, while clip.final.mp4 splits into three parts
     * and is left unchanged. File.separator is "/" on Android.
     */
    private String buildSizedObjectKey(File file, int width, int height) {
        String originTitle = file.getName();
        String fileStr;
        if (width > 0 && height > 0) {
            String[] splits = originTitle.split("\\.");
            if (splits.length == 2) {
                originTitle = splits[0] + "_" + width + "x" + height + "." + splits[1];
            }
            fileStr = originTitle;
        } else {
            fileStr = originTitle;
        }
        // The millisecond segment separates uploads of the same file name made at different times.
        return currentPathPrefix() + System.currentTimeMillis() + File.separator + fileStr;
    }

    private String currentPathPrefix() {
        // Recomputed on every key so that an environment or uid change after construction is
        // picked up; the field is updated to match.
        pathPrefix = !BaseApplication.isOnlineEnv() ? "test/android/" : "hb/android/" + YzUserManager.getUid() + "/";
        return pathPrefix;
    }

    private String buildIndexedObjectKey(File file, int index) {
        String originTitle = file.getName();
        String fileStr;
        // An index of 0 or below leaves the name unchanged; index 3 turns a.png into a_3.png.
        if (index > 0) {
            String[] splits = originTitle.split("\\.");
            if (splits.length == 2) {
                originTitle = splits[0] + "_" + index + "." + splits[1];
            }
            fileStr = originTitle;
        } else {
            fileStr = originTitle;
        }
        return currentPathPrefix() + System.currentTimeMillis() + File.separator + fileStr;
    }
}
