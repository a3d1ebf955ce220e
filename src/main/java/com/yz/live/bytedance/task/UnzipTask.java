package com.yz.live.bytedance.task;

import android.os.AsyncTask;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ZipUtils;

import java.io.File;
import java.io.IOException;

/**
 * Unzips the downloaded effect resources (RESOURCE_PATH) into the directory named by the argument,
 * beside the zip in the app's external "assets" files, and tells the callback how it went.
 */
public class UnzipTask extends AsyncTask<String, Void, Boolean> {
    public static final String DIR = "resource";
    public static final String ASSETS_PATH = Utils.getApp().getExternalFilesDir("assets").getAbsolutePath();
    public static final String RESOURCE_PATH = ASSETS_PATH + File.separator + "resource.zip";

    public interface IUnzipViewCallback {
        void onEndTask(boolean success);
    }

    public IUnzipViewCallback callback;

    public UnzipTask(IUnzipViewCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(String... dirs) {
        try {
            return ZipUtils.unzipFile(RESOURCE_PATH, ASSETS_PATH + File.separator + dirs[0]) != null;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        callback.onEndTask(success);
    }
}
