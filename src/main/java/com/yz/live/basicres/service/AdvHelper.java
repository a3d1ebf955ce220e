/*
 * Downloads an ad page file in the background and stores it under the app cache directory. The
 * file is named by the MD5 of its URL plus an extension taken from the URL path. Every other
 * method finds the file through getCachePath, so isCached and clearCache must get the exact URL
 * string that was passed to downloadAdPage for the names to match.
 */
package com.yz.live.basicres.service;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.function.RetryFunction;
import com.yz.live.basicres.utils.YzLogUtils;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 广告工具类
 *
 */

public class AdvHelper {

    /**
     * The directory is not created here; FileUtils.createOrExistsFile makes it when the first file
     * is written.
     */
    public static String getAdDownloadDir() {
        return Utils.getApp().getCacheDir().getAbsolutePath() + File.separator + "adDownload";
    }

    public static void downloadAdPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // The full url is passed to download and the subscription runs on the io scheduler with no
        // observeOn, so both callbacks run on a background thread. The returned Disposable is not
        // held anywhere.
        ServiceFactory.createScalarService("https://cdn.example", CommonApiService.class)
                .download(url)
                .retryWhen(new RetryFunction(1))
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Response<ResponseBody>>() {
                    @Override
                    public void accept(Response<ResponseBody> response) throws Exception {
                        // The cache key is the url that was passed in, which isCached looks up.
                        String requestUrl = url;
                        ResponseBody body = response.body();
                        // A null body, or a file that cannot be created or written, falls through
                        // to the failure log below, and no exception reaches the caller.
                        if (!TextUtils.isEmpty(requestUrl) && body != null) {
                            String path = getCachePath(requestUrl);
                            if (FileUtils.createOrExistsFile(path) && FileIOUtils.writeFileFromIS(path, body.byteStream())) {
                                YzLogUtils.log("广告页下载成功");
                                return;
                            }
                        }
                        YzLogUtils.log("广告页下载失败");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        YzLogUtils.log("广告页下载失败");
                    }
                });
    }

    /**
     * This only checks that a file exists at the computed path; an empty or null URL returns
     * false.
     */
    public static boolean isCached(String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            return FileUtils.isFileExists(getCachePath(imgUrl));
        }
        return false;
    }

    /**
     * imgUrl must not be null. The name is the hashed URL plus everything from the last dot of the
     * last path segment on, and a URL whose last path segment has no dot gets ".png". For example,
     * ".../banner.jpg" ends in ".jpg".
     */
    public static String getCachePath(@NonNull String imgUrl) {
        // getEncodedPath leaves out the query and fragment, so ".../a.jpg?v=2" still ends in
        // ".jpg", while the hash covers the whole URL and gives it a different name from
        // ".../a.jpg".
        String urlPath = Uri.parse(imgUrl).getEncodedPath();
        int i = urlPath == null ? -1 : urlPath.lastIndexOf(".");
        String ext = ".png";
        if (i != -1 && i > urlPath.lastIndexOf("/")) {
            ext = urlPath.substring(i);
        }
        return getAdDownloadDir() + File.separator
                + EncryptUtils.encryptMD5ToString(imgUrl)
                + ext;
    }

    public static void clearCache(String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            String path = getCachePath(imgUrl);
            if (FileUtils.isFileExists(path)) {
                FileUtils.delete(path);
            }
        }
    }
}
