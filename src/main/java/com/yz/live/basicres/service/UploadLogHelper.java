package com.yz.live.basicres.service;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import cn.brivovia.im.sdk.IMClient;
import cn.brivovia.im.sdk.util.Lg;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.yz.live.basiclib.utils.PathUtils;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.entity.NoDataResponse;
import com.yz.live.basicres.entity.UploadLogRequestBean;
import com.yz.live.basicres.net.Optional;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.function.RetryFunction;
import com.yz.live.basicres.net.service.OssService;
import com.yz.live.basicres.net.transformer.ErrorCheckerTransformer;
import com.yz.live.basicres.utils.LiveRoomLogger;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UploadLogHelper {
    /*******************常量定义********************/
    public static final String TAG = "UploadLogHelper";
    /**
     * Type codes sent with each upload request and used by uploadLogs to choose which collector
     * runs.
     */
    public static final String TYPE_APP_LOG = "1";
    @Deprecated
    public static final String TYPE_XLOG = "2";
    /**
     * Has the same value "2" as the deprecated TYPE_XLOG, so either constant selects the IM xlog
     * branch in uploadLogs.
     */
    public static final String TYPE_IM_XLOG = "2";
    public static final String TYPE_TXT = "3";
    public static final String TYPE_CURRENT_LOG = "4";

    /*******************日志收集逻辑*********************/
    //正常的日志收集
    public static List<UploadLogWrapperBean> collectDefaultLogs(String startTime, String endTime) {
        // Only the date-named subfolders of LiveRoomLogger's log directory are collected here;
        // uploadLogs adds the flat and external files itself.
        return collectDatedAppLogs(startTime, endTime);
    }

    public static List<UploadLogWrapperBean> collectAppLogs(String startTime, String endTime) {
        return collectFlatAppLogs(startTime, endTime);
    }

    public static List<UploadLogWrapperBean> collectExternalLogs(String startTime, String endTime) {
        return collectExternalLogFiles(startTime, endTime);
    }

    public static List<UploadLogWrapperBean> collectImLogs(String startTime, String endTime) {
        return collectImSdkLogs(startTime, endTime);
    }

    public static List<UploadLogWrapperBean> collectCurrentLog(String startTime, String endTime) {
        return collectCurrentLogFile(startTime, endTime);
    }

    /******************加工日志收集***********************/
    //含Date后缀的日志收集
    public static List<UploadLogWrapperBean> collectDatedAppLogs(String startTime, String endTime){
        // The folders found here sit in the same directory that collectFlatAppLogs scans for plain
        // files, so the two results do not overlap.
        return listDatedLogFiles(startTime, endTime, LiveRoomLogger.getLogDir());
    }

    //没有Date后缀的日志收集
    public static List<UploadLogWrapperBean> collectFlatAppLogs(String startTime, String endTime){
        return listLogFiles(startTime, endTime, LiveRoomLogger.getLogDir());
    }

    public static List<UploadLogWrapperBean> collectCurrentLogFile(String startTime, String endTime){
        // Returns null for an empty path and an empty list when the path is not an existing
        // regular file; uploadLogs treats both the same way and fails with "not found".
        String logPath = LiveRoomLogger.getHeartbeatPath();
        if (TextUtils.isEmpty(logPath)) {
            LogUtils.eTag(TAG, "logPath is null...");
            return null;
        }
        List<UploadLogWrapperBean> logFiles = new ArrayList<>();
        final File file = new File(logPath);
        if (file.exists() && file.isFile()) {
            logFiles.add(new UploadLogWrapperBean(TYPE_CURRENT_LOG, startTime, endTime, logPath));
        }
        return logFiles;
    }

    public static List<UploadLogWrapperBean> collectExternalLogFiles(String startTime, String endTime) {
        final List<UploadLogWrapperBean> logList = new ArrayList<>();
        // getExternalFilesDir returns null when shared storage is unavailable, in which case an
        // empty list comes back.
        final File file = Utils.getApp().getExternalFilesDir("log");
        if (file != null) {
            collectLogFilesRecursively(logList, file, startTime, endTime);
        }
        return logList;
    }

    //收集imsdk日志
    public static List<UploadLogWrapperBean> collectImSdkLogs(String startTime,String endTime){
        // Falls back to an "imsdk" folder under the external cache path when the IM client reports
        // no log directory.
        String logDir = IMClient.getInstance().getLogDir();
        Lg.debug(TAG, "yzIm 的日志文件夹："+ logDir);
        if (TextUtils.isEmpty(logDir)){
            logDir = PathUtils.getExternalCachePath() + File.separator + "imsdk" + File.separator;
        }
        return listImXlogFiles(startTime, endTime, logDir);
    }
    /**
     * 收集指定文件夹下的某个类型的文件
     *
     * @param logDir   日志文件夹
     * @param fileType 文件类型
     * @return 指定文件列表
     */
    public static List<UploadLogWrapperBean> collectFilesOfType(String logDir, String startTime, String endTime, String fileType) {
        // Thin public entry point kept alongside the other collect* wrappers.
        return listFilesOfType(logDir, startTime, endTime, fileType);
    }

    /********************文件收集逻辑，递归收集文件*******************/
    /**
     * 收集指定文件夹下的日志文件
     *
     * @param logDirPath 文件夹路径
     * @return 文件列表
     */
    @Nullable
    public static List<UploadLogWrapperBean> listLogFiles(String startTime, String endTime, String logDirPath) {
        // A null result here is distinct from an empty list: null means no directory was given,
        // while an empty list means the directory held no files.
        if (TextUtils.isEmpty(logDirPath)) {
            return null;
        }
        List<UploadLogWrapperBean> logFiles = new ArrayList<>();
        // createOrExistsDir creates the directory when it is missing, so a fresh install yields an
        // empty list rather than null.
        if (FileUtils.createOrExistsDir(logDirPath)) {
            // listFiles returns null if the path is not a directory or cannot be read; that case
            // also ends with an empty list.
            File[] files = new File(logDirPath).listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file.exists() && file.exists() && file.isFile()) {
                        logFiles.add(new UploadLogWrapperBean(TYPE_APP_LOG, startTime, endTime, file.getAbsolutePath()));
                    }
                }
            }
        }
        return logFiles;
    }

    /**
     * 列出指定路径下的所有xlog文件，xlog文件直接在指定文件夹下
     *
     * @param logDirPath Xlog文件夹的路径
     * @return Xlog文件列表
     */
    @Nullable
    public static List<UploadLogWrapperBean> listImXlogFiles(String startTime, String endTime, String logDirPath) {
        if (TextUtils.isEmpty(logDirPath)) {
            return null;
        }
        //转时间撮
        long starLong = TimeUtils.string2Millis(startTime );
        long endLong = TimeUtils.string2Millis(endTime );

        Log.d("屠龙宝刀", "startTime "+startTime+" endTime "+endTime+ " startMills"+starLong + " endMillis "+ endLong);
        List<UploadLogWrapperBean> logFiles = new ArrayList<>();
        if (FileUtils.createOrExistsDir(logDirPath)) {
            File[] files = new File(logDirPath).listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    Lg.debug(TAG,"处理文件 :" +file);
                    // Only names containing "imsdk" are kept, and names containing
                    // "EmulatorCheckService" are skipped even if they also contain "imsdk".
                    if (file.exists() && file.getName().contains("imsdk") &&
                            !file.getName().contains("EmulatorCheckService")){
                        if (file.exists() && file.isFile() && file.getName().contains(".xlog")) {
                            //判断日期是在时间段内才上传
                            String[] parts = file.getName().split("\\.")[0].split("_");
                            //处理时间
                            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
                            // If the token is not a yyyyMMdd date, the parsed value will not fall
                            // inside the range, so the file is not collected.
                            long fileLong = TimeUtils.string2Millis(parts[parts.length -1],format);
                            Log.d("屠龙宝刀", "fileTime "+parts[parts.length -1]+" fileMillis "+fileLong);

                            // The start is rounded down to midnight of its day by formatting and
                            // re-parsing it with yyyyMMdd, so a file from the start day passes
                            // even when startTime is later that day. The end is compared as the
                            // exact endTime, and the file's midnight must not be after it.
                            if (fileLong >= TimeUtils.string2Millis(TimeUtils.millis2String(starLong, format), format) && fileLong <= endLong){
                                logFiles.add(new UploadLogWrapperBean(TYPE_IM_XLOG,startTime, endTime, file.getAbsolutePath()));
                            }
                        }
                    }

                }
            }
        }
        return logFiles;
    }

    /**
     * 找到所有以日期命名的文件夹，收集其中时间段内的文件
     *
     * @param logDir 日志文件夹路径
     * @return 时间段内各日期文件夹中的文件
     */
    @Nullable
    public static List<UploadLogWrapperBean> listDatedLogFiles(String startTime, String endTime, String logDir) {
        if (TextUtils.isEmpty(logDir)) {
            return null;
        }
        // The same start-day rounding as in listImXlogFiles is applied below, with
        // LiveRoomLogger.dateFormat in place of yyyyMMdd.
        long starLong = TimeUtils.string2Millis(startTime);
        long endLong = TimeUtils.string2Millis(endTime);
        List<UploadLogWrapperBean> logFiles = new ArrayList<>();
        if (FileUtils.createOrExistsDir(logDir)) {
            File[] logFolders = new File(logDir).listFiles();
            if (logFolders != null && logFolders.length > 0) {
                for (File folder : logFolders) {
                    if (folder.exists() && folder.isDirectory()) {
                        //判断日期是在时间段内才上传
                        long fileLong = TimeUtils.string2Millis(folder.getName(), LiveRoomLogger.dateFormat);
                        // Folder names are read with LiveRoomLogger.dateFormat and kept when their
                        // day is inside the range, both ends included. Only plain files directly inside a
                        // matching folder are taken; subfolders are not searched.
                        if (fileLong >= TimeUtils.string2Millis(TimeUtils.millis2String(starLong, LiveRoomLogger.dateFormat), LiveRoomLogger.dateFormat) && fileLong <= endLong) {
                            final File[] files = folder.listFiles();
                            if (files != null && files.length != 0) {
                                for (File file : files) {
                                    if (file.exists() && file.isFile()) {
                                        logFiles.add(new UploadLogWrapperBean(TYPE_APP_LOG, startTime, endTime, file.getAbsolutePath()));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return logFiles;
    }

    /**
     * 递归收集文件
     *
     * @param fileWrapperList 文件包装对象
     * @param folder          递归点文件夹
     */
    public static void collectLogFilesRecursively(List<UploadLogWrapperBean> fileWrapperList, File folder,
                                                   String startTime, String endTime) {
        // Walks the whole tree depth-first and appends to the caller's list. Unlike the dated
        // collectors, it does no time filtering: start and end are only copied into each bean.
        if (folder != null) {
            final File[] files = folder.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    if (!f.exists()) {
                        continue;
                    }
                    if (f.isDirectory()) {
                        collectLogFilesRecursively(fileWrapperList, f, startTime, endTime);
                    } else {
                        // Only files ending exactly in ".log" are taken; any other extension in
                        // these folders is ignored.
                        if (f.isFile() && f.getName().endsWith(".log")) {
                            fileWrapperList.add(new UploadLogWrapperBean(TYPE_APP_LOG,startTime, endTime, f.getAbsolutePath()));
                        }
                    }

                }
            }
        }
    }

    /**
     * 获取指定文件夹下所有指定类型的文件
     *
     * @param folderPath 文件夹路径
     * @param fileType   文件类型
     * @return 指定type的文件
     */
    public static List<UploadLogWrapperBean> listFilesOfType(String folderPath, String startTime, String endTime, String fileType) {
        // Unlike listLogFiles, this method does not create the folder; a missing path yields an
        // empty list.
        File folder = new File(folderPath);
        List<UploadLogWrapperBean> fileNames = new ArrayList<>();
        if (folder.exists() && folder.isDirectory()) {
            File[] files = folder.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file.exists() && file.isFile()) {
                        // 如果类型是txt日志，则只收集.txt文件
                        if (!fileType.equals(TYPE_TXT) || file.getName().endsWith(".txt")) {
                            fileNames.add(new UploadLogWrapperBean(fileType, startTime, endTime, file.getAbsolutePath()));
                        }
                    }
                }
            }
        }
        return fileNames;
    }


    /**************************日志上传逻辑************************************/
    public static void uploadLogs(String logTypes, String startTime, String endTime) {
        LogUtils.d(TAG, "收到云信通知source=" + logTypes);
        // The seed bean carries only type and times; the file path and object name stay null until
        // later steps fill them per file.
        Observable.just(new UploadLogWrapperBean(logTypes, startTime, endTime))
                .observeOn(Schedulers.io())
                //第一步，找到日志文件
                .flatMap(new Function<UploadLogWrapperBean, ObservableSource<UploadLogWrapperBean>>() {
                    @Override
                    public ObservableSource<UploadLogWrapperBean> apply(UploadLogHelper.UploadLogWrapperBean wrapperBean) throws Exception {
                        final String type = wrapperBean.getType();
                        final String startTime = wrapperBean.getStartTime();
                        final String endTime = wrapperBean.getEndTime();

                        List<UploadLogHelper.UploadLogWrapperBean> fileWrapperList = null;
                        // For app logs the three sources are merged into the list returned by
                        // collectDefaultLogs, and every merged entry keeps the TYPE_APP_LOG code.
                        if (type.equals(TYPE_APP_LOG)) {
                            //我们的App，有多种日志存放点
                            fileWrapperList = collectDefaultLogs(startTime, endTime);

                            List<UploadLogWrapperBean> appLogs = collectAppLogs(startTime, endTime);
                            if (ObjectUtils.isNotEmpty(appLogs)) {
                                fileWrapperList.addAll(appLogs);
                            }

                            List<UploadLogWrapperBean> externalLogs = collectExternalLogs(startTime, endTime);
                            if (ObjectUtils.isNotEmpty(externalLogs)) {
                                fileWrapperList.addAll(externalLogs);
                            }
                        } else if (type.equals(TYPE_IM_XLOG)) {
                            fileWrapperList = collectImLogs(startTime, endTime);
                        } else if (type.equals(TYPE_TXT)) {
                            // 获取当前日志文件夹
                            final String logFolderPath = PathUtils.getZegoLogDir();
                            // 获取文件夹下所有的txt文件
                            fileWrapperList = collectFilesOfType(logFolderPath, startTime, endTime, TYPE_TXT);
                        } else if (type.equals(TYPE_CURRENT_LOG)){
                            // 获取当前日志文件
                            fileWrapperList = collectCurrentLog(startTime, endTime);
                        }
                        // An unknown type, a null list or an empty list all end the whole chain in
                        // the error consumer at the end, so nothing is uploaded.
                        if (fileWrapperList != null && !fileWrapperList.isEmpty()) {
                            //找到了文件
                            return Observable.fromIterable(fileWrapperList);
                        } else {
                            return Observable.error(new RuntimeException("未找到该文件"));
                        }
                    }
                })
                //第二步，上传到oss
                .concatMap(new Function<UploadLogWrapperBean, ObservableSource<UploadLogWrapperBean>>() {
                    @Override
                    public ObservableSource<UploadLogWrapperBean> apply(UploadLogHelper.UploadLogWrapperBean wrapper) throws Exception {
                        // concatMap uploads files strictly one after another in list order. Each
                        // upload is wrapped with RetryFunction(1). onErrorReturn then swaps any
                        // failure for an empty bean, so one bad file does not stop the rest.
                        return Observable.just(wrapper).observeOn(Schedulers.io()).flatMap(new Function<UploadLogWrapperBean, ObservableSource<UploadLogWrapperBean>>() {
                            @Override
                            public ObservableSource<UploadLogWrapperBean> apply(UploadLogWrapperBean wrapperBean) throws Exception {
                                // Runs synchronously on the io scheduler. A null result or an
                                // empty object name is turned into an error so the retry and
                                // fallback below apply.
                                final OssService.ObjectBean objectBean = OssService.getInstance().uploadFileSync(wrapperBean.getFilePath());
                                if (objectBean == null) {
                                    return Observable.error(new RuntimeException("上传文件不存在"));
                                } else {
                                    if (TextUtils.isEmpty(objectBean.getObjectName())) {
                                        return Observable.error(new RuntimeException("ObjectName为空"));
                                    }
                                    LogUtils.d(TAG, "上传阿里云成功" + "objectName=" + objectBean.getObjectName());
                                    // Mutates the same bean that came from the collector, so its
                                    // type and times travel on with the object name.
                                    wrapperBean.setObjectName(objectBean.getObjectName());
                                    return Observable.just(wrapperBean);
                                }
                            }
                        }).retryWhen(new RetryFunction(1))
                                .onErrorReturn(new Function<Throwable, UploadLogWrapperBean>() {
                                    @Override
                                    public UploadLogWrapperBean apply(Throwable throwable) throws Exception {
                                        LogUtils.d(TAG, "上传阿里云失败..." + "msg=" + throwable.getMessage());
                                        // The empty bean has a null objectName, which the next
                                        // step uses as the marker for a failed upload.
                                        UploadLogWrapperBean uploadLogWrapperBean = new UploadLogWrapperBean();
                                        return uploadLogWrapperBean;
                                    }
                                });

                    }
                })
                .flatMap(new Function<UploadLogHelper.UploadLogWrapperBean, ObservableSource<Optional<NoDataResponse>>>() {
                    @Override
                    public ObservableSource<Optional<NoDataResponse>> apply(UploadLogHelper.UploadLogWrapperBean wrapperBean) throws Exception {
                        final String objectName = wrapperBean.getObjectName();
                        // Failed uploads become an Optional with a null value instead of an error,
                        // so the final toList still gets one entry per file.
                        if (TextUtils.isEmpty(objectName)) {
                             return Observable.just(new Optional<>(null));
                        }
                        LogUtils.d(new Object[]{TAG, "日志路经：" + objectName});
                        // Built from the bean's own fields, so each request carries that file's
                        // type code. The user id comes from YzUserManager at the moment of
                        // sending.
                        UploadLogRequestBean requestBean = new UploadLogRequestBean(
                                String.valueOf(YzUserManager.getUid()),
                                wrapperBean.getObjectName(),
                                wrapperBean.getStartTime(),
                                wrapperBean.getEndTime(),
                                wrapperBean.getType());

                        // flatMap lets these backend calls overlap, so the responses in the final
                        // list may not follow file order.
                        return ServiceFactory.createService(CommonApiService.class)
                                .uploadLog(requestBean)
                                .compose(new ErrorCheckerTransformer());
                    }
                })
                .toList()
                .toObservable()
                .subscribe(new Consumer<List<Optional<NoDataResponse>>>() {
                    @Override
                    public void accept(List<Optional<NoDataResponse>> responseOptionals) throws Exception {
                        // A null value here means either the upload or the backend call gave
                        // nothing back. Only counts are logged; nothing is retried at this point.
                        for (Optional<NoDataResponse> responseOptional : responseOptionals) {
                            NoDataResponse base = responseOptional.getValue();
                            if (base == null) {
                                LogUtils.d(TAG, "上传后端失败...");
                            } else {
                                LogUtils.d(TAG, "上传后端成功...");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Reached when no files were found or when a backend call's stream ends in
                        // an error; toList then drops any results already gathered.
                        LogUtils.d(TAG, "上传后端失败..." + "msg=" + throwable.getMessage());
                    }
                });
    }

    /**
     * Carries one file through the chain: type and time range from the request, the local path
     * from a collector, and the remote object name after upload. The public fields and setters
     * allow changes at any step.
     */
    public static class UploadLogWrapperBean {
        /**
         * 文件标识
         */
        public String type;
        /** 开始时间*/
        public String startTime;
        /** 结束时间*/
        public String endTime;
        /**
         * 文件路经
         */
        public String filePath;

        /**
         * 上传后的远程路经key
         */
        public String objectName;

        /**
         * Used only as the failure marker in the upload step, with all fields null.
         */
        private UploadLogWrapperBean() {
        }

        /**
         * Used only for the seed item of uploadLogs, before any file is known.
         */
        private UploadLogWrapperBean(String type,String startTime, String endTime) {
            this.type = type;
            this.startTime = startTime;
            this.endTime = endTime;
        }

        /**
         * Used by every collector, one instance per found file.
         */
        private UploadLogWrapperBean(String type, String startTime, String endTime, String filePath) {
            this.type = type;
            this.startTime = startTime;
            this.endTime = endTime;
            this.filePath = filePath;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getObjectName() {
            return objectName;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getType() {
            return type;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setObjectName(String objectName) {
            this.objectName = objectName;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }
}
