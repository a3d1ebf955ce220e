/*
 * Downloads a native library from a given URL on the IO scheduler and saves it under the so
 * download directory as librxffmpeg-core.so. It then makes sure a copy also sits in the app's
 * private "libs" directory. One subscriber writes the response stream to disk, sets a persisted
 * "download" flag in Hawk, and copies the whole download directory only when the private directory
 * lacks the file. Every failure ends in a log line and nothing else: an empty URL, a missing body,
 * a failed write or a stream error.
 */
package com.yz.live.basicres.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.Utils;
import com.orhanobut.hawk.Hawk;
import com.yz.live.basiclib.utils.PathUtils;
import com.yz.live.basiclib.utils.SoHelper;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.function.RetryFunction;
import com.yz.live.basicres.utils.YzLogUtils;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;

import okhttp3.ResponseBody;

public class DownloadSoHelper {
    /**
     * Returns the subscription so the caller can dispose it and stop a download in flight; there
     * is no callback, so the outcome is visible only through the Hawk flag and the files on disk.
     */
    public Disposable downloadSoLibrary(String packUrl) {
        return ServiceFactory.createServiceWithDefaultUrl(CommonApiService.class).download(packUrl)
                .retryWhen(new RetryFunction(1))
                .subscribeOn(Schedulers.io()).subscribe(response -> {
                    // raw().request() is the last request OkHttp actually sent, so after redirects
                    // this is the final URL rather than necessarily packUrl.
                    String soUrl = response.raw().request().url().toString();
                    ResponseBody body = response.body();
                    if (TextUtils.isEmpty(soUrl) || body == null) {
                        YzLogUtils.log("so库下载失败");
                    } else {
                        File fileDir = new File(PathUtils.getSoFileDir());
                        if (!fileDir.exists()) {
                            fileDir.mkdirs();
                        }
                        boolean writeSuccess = false;
                        writeSuccess = FileIOUtils.writeFileFromIS(PathUtils.getSoFileDir() + File.separator + "librxffmpeg-core.so",
                                body.byteStream());
                        if (writeSuccess) {
                            YzLogUtils.log("so库下载成功");
                            // The flag is written as soon as the file is on disk, before the copy
                            // below and independent of whether it succeeds.
                            Hawk.put("download", true);
                            // Context.getDir creates this private directory if it does not exist
                            // yet.
                            File outSoFile = Utils.getApp().getDir("libs", Context.MODE_PRIVATE);
                            boolean copyResult = SoHelper.getInstance().hasFileContaining(outSoFile, "librxffmpeg-core.so");
                            // so 不在应用私有目录时，从下载目录复制过去
                            if (!copyResult) {
                                SoHelper.getInstance().copyDir(PathUtils.getSoFileDir(), outSoFile.getAbsolutePath());
                            }

                        } else {
                            YzLogUtils.log("so库下载失败");
                        }
                    }
                }, throwable -> {
                    YzLogUtils.log("so库下载失败");
                });
    }
}
