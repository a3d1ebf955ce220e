/*
 * Downloads a URL asynchronously with OkHttp and streams the response body into a named file in a
 * directory. Progress, success and failure are reported through OnDownloadListener from OkHttp's
 * background callback thread, so any UI work must be posted elsewhere. getInstance lazily creates
 * a single shared instance, and all downloads reuse its one OkHttpClient.
 */
package com.yz.live.basiclib.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {
    public static DownloadUtil instance;
    public final OkHttpClient httpClient = new OkHttpClient();

    public static DownloadUtil getInstance() {
        if (instance == null) {
            instance = new DownloadUtil();
        }
        return instance;
    }

    /**
     * @param url      下载连接
     * @param saveDir  储存下载文件的SDCard目录
     * @param listener 下载监听
     */
    public void download(final String url, final String saveDir, final String name, final OnDownloadListener listener) {
        // OkHttp's Request.Builder.url throws IllegalArgumentException at this point for a
        // malformed URL. That happens synchronously in the caller, before any listener method
        // runs.
        Request request = new Request.Builder().url(url).build();

        //连接请求
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 下载失败
                if (listener != null) {
                    listener.onDownloadFailed(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                File dir = new File(saveDir);
                // The directory is created before the HTTP status is checked, so a failed request
                // can still leave it behind.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The file is opened without append, so an existing file with this name is
                // overwritten.
                File file = new File(dir, name);
                try {
                    // A non-2xx status is turned into an IOException. The catch below then reports
                    // it through onDownloadFailed, the same path as stream errors.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("Unexpected code " + response.code());
                    }
                    is = response.body().byteStream();
                    long sumLong = response.body().contentLength();
                    long total = 0;
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        total += len;
                        // This is a percentage of the declared length: 1024 of 4096 bytes gives
                        // 25. When the length is unknown, contentLength is -1 and 0 is
                        // reported.
                        int progress = sumLong > 0 ? (int) (total * 1.0f / sumLong * 100) : 0;
                        // 下载中
                        if (listener != null) {
                            // Called once per chunk of at most 2048 bytes, so the same percentage
                            // can be reported many times in a row.
                            listener.onDownloading(progress);
                        }
                    }
                    fos.flush();
                    // 下载完成
                    if (listener != null) {
                        // Success is reported after the flush but before the streams are closed in
                        // the finally block.
                        listener.onDownloadSuccess(file);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onDownloadFailed(e);
                    }
                } finally {
                    // Errors while closing are ignored. After a failure, the partly written file
                    // stays on disk.
                    try {
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * @param progress 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(Exception e);
    }
}
