/*
 * Downloads a native library file and a beauty-resource archive on demand and tracks each one with
 * its own status bit. Three masks share those bits: downloadingStatus and failedStatus are held in
 * memory, and a mask of completed downloads is stored in Hawk. downloadResource, synchronized on
 * the class, checks the masks and the file on disk, then starts a Retrofit download on the RxJava
 * io scheduler. The callbacks save the body, unzip asset archives through ResUnZipPresenter and
 * call markDownloaded, which sets the stored bit and posts a ResourceDownloadedEvent on EventBus.
 */
package com.yz.live.basicres.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.orhanobut.hawk.Hawk;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.event.ResourceDownloadedEvent;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.function.RetryFunction;
import com.yz.live.bytedance.presenter.ResUnZipPresenter;
import com.yz.live.bytedance.task.UnzipTask;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * <p>
 * 描述：  直播间动态库的下载
 */
public class MySoDownLoadHelper {

    /**
     * lib 目录
     */
    public final static int PATH_LIBS_TYPE = 1;
    /**
     * model 目录
     */
    public final static int PATH_MODEL_TYPE = 2;
    /**
     * assets 目录
     */
    public final static int PATH_ASSETS_TYPE = 3;

    /**
     * 下载资源，已下载完成的不会重复下载
     */
    public static synchronized void downloadResource(@NonNull ResourceType resourceType) {
        //正在下载
        if ((downloadingStatus & resourceType.status) == resourceType.status) {
            // A resource already downloading is not started twice; its bit is cleared by whichever
            // callback ends the request.
            return;
        }
        //下载失败
        if ((failedStatus & resourceType.status) == resourceType.status) {
            // Subtracting works as clearing here because the bit was just confirmed set, e.g. 24
            // (both bits) minus 16 leaves 8. The retry then goes on through the checks below.
            failedStatus -= resourceType.status;
            switch (resourceType) {
                case ZEGO_LIVEROOM:
                    ToastUtils.showToast("直播资源下载失败了，正在重试");
                    break;
                case BYTE_DANCE_RES:
                    // For the asset resource, the file at UnzipTask.RESOURCE_PATH is removed
                    // before retrying.
                    File file = new File(UnzipTask.RESOURCE_PATH);
                    if (file.exists()) {
                        file.delete();
                    }
                    LiveRoomLogger.getInstance().logMessage("抖音美颜资源下载失败了，正在重试..");
                    ToastUtils.showToast("美颜资源下载失败了，正在重试");
                    break;
                default:
                    //什么都不干
                    break;
            }
        }

        // Stored mask of completed resources; it is 0 when nothing has been saved yet.
        Integer downloadStatus = Hawk.get("yz_resource_download_status", 0);
        boolean fileExists = FileUtils.isFileExists(getResourcePath(resourceType.fileName, resourceType.resType));
        if ((downloadStatus & resourceType.status) == resourceType.status) {
            // The download is skipped only when the stored bit is set and the file exists. For the
            // asset type the archive is unzipped again, and markDownloaded runs in the startUnzip
            // callback, posting the event again.
            if (fileExists) {
                //抖音美颜资源已下载但未解压，进行解压
                if (resourceType.resType == PATH_ASSETS_TYPE) {
                    LiveRoomLogger.getInstance().logMessage("抖音美颜资源之前下载完了但是没有解压，进行解压..");
                    ResUnZipPresenter.getInstance().startUnzip(() -> {
                        LiveRoomLogger.getInstance().logMessage("抖音美颜资源解压成功..");
                        markDownloaded(resourceType);
                    });
                }
                return;
            } else {
                YzLogUtils.log("solog:文件被清理了，需要重新下载，清理下载标志位，重新下载");
                // A set bit whose file has vanished is cleared, so the mask matches the disk
                // before downloading again.
                Hawk.put("yz_resource_download_status", downloadStatus & (~resourceType.status));
            }
        }

        // Set under the class lock before the request starts, so a second call arriving meanwhile
        // returns early.
        downloadingStatus |= resourceType.status;
        // RetryFunction(1) is given to retryWhen, and the callbacks run on an io thread rather
        // than the caller's thread.
        ServiceFactory.createService("https://api.media-app.example/", CommonApiService.class).download(resourceType.url)
                .retryWhen(new RetryFunction(1))
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Response<ResponseBody>>() {
                    @Override
                    public void accept(Response<ResponseBody> response) throws Throwable {
                        String url = response.raw().request().url().toString();
                        ResponseBody body = response.body();
                        // A null body or empty request URL skips writing. failedStatus is set only
                        // in the error callback, so these cases leave it untouched and a later
                        // call simply tries again without the retry toast.
                        if (!TextUtils.isEmpty(url) && body != null) {
                            String destPath = getResourcePath(resourceType.fileName, resourceType.resType);
                            File destFile = new File(destPath);
                            //如果目录下旧文件存在则删除
                            if (destFile.exists()) {
                                FileUtils.delete(destFile);
                            }
                            // Writing goes ahead only if the destination file could be created
                            // after the old one was removed.
                            if (FileUtils.createOrExistsFile(destPath)) {
                                LiveRoomLogger.getInstance().logMessage("solog:so创建目录成功" + resourceType.name());
                                //保存文件
                                if (FileIOUtils.writeFileFromIS(destPath, body.byteStream())) {
                                    //执行下一步操作
                                    if (resourceType.resType == PATH_ASSETS_TYPE) {
                                        LiveRoomLogger.getInstance().logMessage("抖音美颜资源下载成功..");
                                        ResUnZipPresenter.getInstance().startUnzip(() -> {
                                            LiveRoomLogger.getInstance().logMessage("抖音美颜资源解压成功..");
                                            markDownloaded(resourceType);
                                        });
                                    } else {
                                        // Resources outside the assets type are marked complete as
                                        // soon as the file is saved.
                                        markDownloaded(resourceType);
                                    }
                                } else {
                                    //下载失败
                                    LiveRoomLogger.getInstance().logMessage("solog:so库下载失败" + resourceType.name());
                                }
                            } else {
                                LiveRoomLogger.getInstance().logMessage("solog:so创建目录失败" + resourceType.name());
                            }
                        } else {
                            LiveRoomLogger.getInstance().logMessage("solog:so库下载失败response null___" + resourceType.name());
                        }

                        // Cleared under the same class lock that downloadResource holds, since
                        // this runs on an io thread; every path through this callback reaches it.
                        synchronized (MySoDownLoadHelper.class) {
                            downloadingStatus &= ~resourceType.status;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        synchronized (MySoDownLoadHelper.class) {
                            downloadingStatus &= ~resourceType.status;
                            // This bit makes the next downloadResource call clear it, show a retry
                            // toast and download again.
                            failedStatus |= resourceType.status;
                        }
                        LiveRoomLogger.getInstance().logMessage("solog:so库下载失败" + resourceType.name());
                    }
                });
    }

    /**
     * The OR keeps the other resources' bits, so a repeat call leaves the mask unchanged but still
     * posts the event each time.
     */
    public static void markDownloaded(@NonNull ResourceType resourceType) {
        Integer downloadStatus = Hawk.get("yz_resource_download_status", 0);
        Hawk.put("yz_resource_download_status", downloadStatus | resourceType.status);
        LiveRoomLogger.getInstance().logMessage("solog:so库下载成功" + resourceType.name());
        EventBus.getDefault().post(new ResourceDownloadedEvent(resourceType));
    }

    /**
     * Same values as the status bits given to the ResourceType constants.
     */
    public final static int ZEGO_STATUS_BIT = 1 << 3;

    public final static int BYTE_DANCE_STATUS_BIT = 1 << 4;

    /**
     * In memory only, so both start at 0 in each process; they are read and changed under the
     * class lock.
     */
    public static int downloadingStatus = 0;
    public static int failedStatus = 0;

    /**
     * 判断是否需要重新拷贝资源到指定目录(版本更新的curVersion!=nowVersion)
     */
    public static void checkByteDanceVersion() {
        // On first run the stored value is the default -1, which also differs, so the folder is
        // cleared and the version recorded.
        int curVersion = 2; //发布的版本号
        int nowVersion = Hawk.get("key_byte_dance_version", -1);
        if (nowVersion != curVersion) {
            //版本更新后，删除旧的资源文件
            LiveRoomLogger.getInstance().logMessage("抖音美颜资源更新了，删除老的资源重新下载..");
            // The version is saved before deleting. Clearing the folder removes the archive, so
            // downloadResource finds the file missing, clears the stored bit and downloads again.
            Hawk.put("key_byte_dance_version", curVersion);
            String path = Utils.getApp().getExternalFilesDir("assets").getAbsolutePath();
            FileUtils.deleteAllInDir(path);
        }
        //执行下载操作，如果需要更新就更新
        downloadResource(ResourceType.BYTE_DANCE_RES);
    }

    public enum ResourceType {
        /**
         * Each constant carries its download location, status bit, local file name and the folder
         * type that getResourcePath resolves.
         */
        ZEGO_LIVEROOM("https://static.media-app.example/idCardPath/76e9fec2-5abd-4299-80f2-bba592eae36b.so", 1 << 3, "libzegoliveroom_20_10.so", PATH_LIBS_TYPE),
        BYTE_DANCE_RES("https://static.media-app.example/idCardPath/aec92156-ba27-4577-8f78-f1a0917ee815-220310.zip", 1 << 4, "resource.zip", PATH_ASSETS_TYPE);

        public String url;
        /**
         * 状态
         */
        public int status;

        public String fileName;

        public int resType;

        ResourceType(String url, int status, String fileName, int physicalPath) {
            this.url = url;
            this.status = status;
            this.fileName = fileName;
            // The physicalPath argument is stored as resType.
            this.resType = physicalPath;
        }

        @androidx.annotation.NonNull
        @Override
        public String toString() {
            // Prints fileName under the label name.
            return "ResourceType{" +
                    "name='" + fileName + '\'' +
                    ", url='" + url + '\'' +
                    ", status=" + status +
                    ", resType=" + resType +
                    '}';
        }
    }

    public static String getResourcePath(String name, int resType) {

        // Folder types map as follows: libs go to the private app directory yz_libs, model to
        // cache/model, and assets to the external files folder assets; any other type gives null.
        switch (resType) {
            case PATH_LIBS_TYPE:
                String zegoFile = Utils.getApp().getDir("yz_libs", 0).getAbsolutePath() + File.separator;
                return zegoFile + name;
            case PATH_MODEL_TYPE:
                String filterFile = Utils.getApp().getCacheDir().getAbsolutePath() + File.separator + "model" + File.separator;
                return filterFile + name;
            case PATH_ASSETS_TYPE:
                return Utils.getApp().getExternalFilesDir("assets").getAbsolutePath() + File.separator + name;
        }
        return null;
    }

    public static String getZegoLibPath() {
        // Same result as getResourcePath with the library constant's file name and PATH_LIBS_TYPE.
        String zegoFile = Utils.getApp().getDir("yz_libs", 0).getAbsolutePath() + File.separator;
        return zegoFile + ResourceType.ZEGO_LIVEROOM.fileName;
    }

    public static void doNothing() {

    }

    public static boolean isEnabled() {
        // Returns true unconditionally.
        return true;
    }

}
