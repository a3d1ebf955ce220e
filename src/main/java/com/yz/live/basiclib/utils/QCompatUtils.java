/*
 * Static helpers that wrap Android storage, media and runtime-permission APIs behind single calls.
 * Uri helpers query the ContentResolver for name, size and image bounds, and copyUriToFile uses
 * them to copy a content Uri into a private cache file on an RxJava io thread. createMediaStoreUri
 * inserts a MediaStore row whose Uri is then filled by copyStream (saveStreamToMediaStore) or by
 * the camera (takePhoto). The openImagePicker overloads all funnel into startSelection, which
 * needs imageEngine set first. The permission requesters run PermissionX flows whose dialog texts
 * come from buildPermissionMessage or fixed string resources.
 */
package com.yz.live.basiclib.utils;

import app.permission.PermissionCallbackDefaults;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.permissionx.guolindev.PermissionMediator;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.yz.live.basiclib.R;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import top.zibin.luban.Luban;

/**
 * Android平台兼容性工具类
 */
public final class QCompatUtils {
    /**
     * Global switch read by isCompatEnabled and getDeviceIdentifier; it is a public mutable
     * static, so any caller can flip it without going through setCompatEnabled.
     */
    public static boolean compatEnabled;

    /**
     * Every member is static, so creating an instance is refused at runtime even though the
     * constructor is public.
     */
    public QCompatUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Shared image loader handed to Matisse; startSelection throws until it has been set, normally
     * once through setImageEngine.
     */
    public static ImageEngine imageEngine;

    /**
     * 判断是否启用了兼容性配置
     */
    public static boolean isCompatEnabled() {
        return compatEnabled;
    }

    /**
     * 开启或关闭兼容性配置
     */
    public static void setCompatEnabled(boolean enabled) {
        compatEnabled = enabled;
    }

    /**
     * 判断系统版本是否在AndroidQ或之后
     */
    public static boolean isAndroidQOrLater() {
        // Q is API 29, the level from which scoped storage and MediaStore RELATIVE_PATH apply;
        // createMediaStoreUri branches on this.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    // ############ Luban压缩相关 ############

    /**
     * 获取luban压缩图片的builder
     */
    public static Luban.Builder getLubanBuilder() {
        // Defaults to quality 100 so callers that do not choose a quality still get a configured
        // builder.
        return getLubanBuilder(100);
    }

    public static Luban.Builder getLubanBuilder(int quality) {
        // Bound to the application context, so the builder does not hold on to any Activity.
        return Luban.with(Utils.getApp())
                .setQuality(quality);
    }

    // ############ uri->file相关 ############

    /**
     * 复制Uri内容到目标文件
     */
    public static Disposable copyUriToFile(Uri uri, UriCopyCallback callback) {
        // just() emits on the subscribing thread, and the first observeOn moves the map (disk and
        // provider I/O) onto the io scheduler. The returned Disposable lets the caller cancel so
        // the callback is not delivered after its screen is gone.
        return Observable.just(uri)
                .observeOn(Schedulers.io())
                .map(new Function<Uri, File>() {
                    @Override
                    public File apply(Uri uri) throws Exception {
                        // Throws FileNotFoundException when the provider cannot open the Uri; that
                        // error reaches the failure consumer below, so onCopyFailed runs.
                        InputStream is =
                                Utils.getApp().getContentResolver().openInputStream(uri);
                        if (is != null) {
                            try {
                                // getName keeps only the last path segment, so a provider name
                                // such as "a/b.jpg" becomes "b.jpg", and String.valueOf turns a
                                // null name into the text "null" instead of throwing.
                                String displayName = new File(String.valueOf(getDisplayName(uri))).getName();
                                // The millisecond prefix keeps repeated copies of the same name
                                // apart: at time 123 a file "b.jpg" is written as "123-b.jpg"
                                // under the cache temp folder.
                                String fileName = System.currentTimeMillis() + "-" + displayName;
                                String destPath = PathUtils.getExternalCachePath() + File.separator + "temp" + File.separator + fileName;
                                if (FileUtils.createOrExistsFile(destPath)) {
                                    OutputStream os = new FileOutputStream(destPath);
                                    // copyStream closes the input stream and the buffered wrapper
                                    // around os, so os needs no separate close here.
                                    boolean result = copyStream(is, os);
                                    if (result) {
                                        return new File(destPath);
                                    }
                                }
                            } finally {
                                CloseUtils.closeIO(is);
                            }
                        }
                        // RxJava 3 does not allow a null value from map; it turns this into a
                        // NullPointerException error, so every failed open or copy ends in
                        // onCopyFailed rather than onCopySuccess.
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        if (callback != null) {
                            callback.onCopySuccess(file);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.onCopyFailed();
                        }
                    }
                });
    }

    /**
     * Receives copyUriToFile's outcome on the main thread; only success must be implemented, and
     * failure defaults to doing nothing.
     */
    public interface UriCopyCallback {
        void onCopySuccess(@NonNull File file);

        default void onCopyFailed() {
        }
    }

    // ############ Uri相关 ############

    public static String getDisplayName(Uri uri) {
        // Fallback when the provider returns no row: the current time in milliseconds as text, so
        // callers always get a non-null name.
        String result = String.valueOf(System.currentTimeMillis());
        Cursor cursor = Utils.getApp().getContentResolver().query(uri, null,
                null, null, null);
        try {
            if (null != cursor && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // getColumnIndexOrThrow throws IllegalArgumentException if the provider has no
                // DISPLAY_NAME column; the finally block still closes the cursor.
                result = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
            }
        } finally {
            CloseUtils.closeIO(cursor);
        }
        return result;
    }

    /**
     * Returns 0 when the query yields no cursor or no rows, so 0 means both "empty" and "unknown".
     */
    public static long getFileSize(Uri uri) {
        long size = 0;
        Cursor cursor = Utils.getApp().getContentResolver().query(uri, null,
                null, null, null);
        try {
            if (null != cursor && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Reads the SIZE column of the first row only; a missing column throws rather than
                // returning 0.
                size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
            }
        } finally {
            CloseUtils.closeIO(cursor);
        }
        return size;
    }

    /**
     * Returns {width, height} in pixels, or {0, 0} when the Uri cannot be opened.
     */
    public static int[] getImageSize(Uri uri) {
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            parcelFileDescriptor =
                    Utils.getApp().getContentResolver()
                            .openFileDescriptor(uri, "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (parcelFileDescriptor == null) {
            return new int[]{0, 0};
        } else {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the image header is parsed, so no pixel memory is allocated; width and height
            // come back in options, not as a Bitmap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(), null, options);
            try {
                // The descriptor is closed whether or not decoding succeeded; BitmapFactory
                // reports a failed decode by leaving outWidth and outHeight at -1, which is what
                // gets returned then.
                parcelFileDescriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            LogUtils.d("根据uri获取宽高" + "width=" + options.outWidth + " height=" + options.outHeight);
            return new int[]{options.outWidth, options.outHeight};
        }
    }

    // ############ 分区存储相关 ############

    /**
     * 根据文件名，在MediaStore中创建一条记录并返回Uri.
     *
     * @param displayName 格式形如YZ-xxxxx.jpg.
     */
    public static Uri createMediaStoreUri(String displayName) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        String type = MediaUtils.getMimeType(displayName);
        // Falls back to image/jpeg when no type can be derived from the file name, because the row
        // is inserted into the Images collection.
        values.put(MediaStore.MediaColumns.MIME_TYPE, TextUtils.isEmpty(type) ? "image/jpeg" : type);
        if (isAndroidQOrLater()) {//android Q开始，使用相对路径
            // From Q the provider decides the absolute location; only the DCIM folder relative to
            // shared storage is given.
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        } else {
            // Before Q an absolute DATA path is needed, so the app's DCIM folder must exist first;
            // if it cannot be created the method gives up with null.
            String dcimApp = PathUtils.getDcimAppDir();
            if (!FileUtils.createOrExistsDir(dcimApp)) {
                return null;
            }
            values.put(MediaStore.MediaColumns.DATA, dcimApp + File.separator + displayName);
        }
        // insert can itself return null when the provider rejects the row, so callers must check
        // for null in either branch.
        return Utils.getApp().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * 保存输入流到MediaStore
     */
    public static boolean saveStreamToMediaStore(InputStream in, String displayName) {
        // A null Uri, or an output stream that cannot be opened, makes the method return false
        // without writing anything.
        Uri uri = createMediaStoreUri(displayName);
        if (uri != null) {
            OutputStream outputStream = null;
            try {
                outputStream = Utils.getApp().getContentResolver().openOutputStream(uri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (outputStream != null) {
                // The result is copyStream's, which also closes both streams; the caller must not
                // reuse the input stream afterwards.
                return copyStream(in, outputStream);
            }
        }
        return false;
    }

    /**
     * 拷贝输入流到输出流
     */
    public static boolean copyStream(@NonNull InputStream in, @NonNull OutputStream out) {
        // Returns true only when the whole input was written; any IOException while reading or
        // writing yields false. Both streams are closed on every path, which also closes out
        // through the buffered wrapper.
        BufferedOutputStream bufferedOutputStream = null;
        try {
            bufferedOutputStream = new BufferedOutputStream(out);
            int read = 0;
            // Copies in 8192-byte chunks; read returns -1 only at end of stream, and a short read
            // writes just the bytes actually read.
            int len = 1024 * 8;
            byte[] bytes = new byte[len];
            while ((read = in.read(bytes, 0, len)) != -1) {
                bufferedOutputStream.write(bytes, 0, read);
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeIO(in, bufferedOutputStream);
        }
        return false;
    }

    /**
     * 拍照并保存
     *
     * @return 返回保存照片的Uri
     */
    public static Uri takePhoto(@NonNull Activity context, int requestCode) {
        // The MediaStore row is created before launching the camera so the full-size photo is
        // written straight into it through EXTRA_OUTPUT.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String cameraFileName = "YZ-" + System.currentTimeMillis() + ".jpg";
        Uri cameraUri = createMediaStoreUri(cameraFileName);
        if (cameraUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            // The grant flags let the camera app write to and read from the Uri, which belongs to
            // MediaStore and not to the camera app.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The returned Uri must be kept by the caller, because the camera result Intent does
            // not need to carry it back; null means no row could be created and nothing was
            // launched.
            context.startActivityForResult(intent, requestCode);
        }
        return cameraUri;
    }

    /**
     * Same flow as the Activity overload, but the result is delivered to the Fragment's
     * onActivityResult.
     */
    public static Uri takePhoto(@NonNull Fragment fragment, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String cameraFileName = "YZ-" + System.currentTimeMillis() + ".jpg";
        Uri cameraUri = createMediaStoreUri(cameraFileName);
        if (cameraUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            fragment.startActivityForResult(intent, requestCode);
        }
        return cameraUri;
    }

    /**
     * 设置图片加载引擎
     */
    public static void setImageEngine(@NonNull ImageEngine engine) {
        imageEngine = engine;
    }

    /**
     * Without a CaptureStrategy the picker has no camera entry, and with no count given only one
     * item can be picked.
     */
    public static void openImagePicker(@NonNull Activity context,
                                       Set<MimeType> mimeTypes,
                                       int requestCode) {
        startSelection(Matisse.from(context), mimeTypes,
                null, 1, requestCode);
    }

    public static void openImagePicker(@NonNull Fragment fragment,
                                       Set<MimeType> mimeTypes,
                                       int requestCode) {
        startSelection(Matisse.from(fragment), mimeTypes,
                null, 1, requestCode);
    }


    /**
     * Passing a strategy turns on the in-picker camera; capture output is stored as that strategy
     * describes.
     */
    public static void openImagePicker(@NonNull Activity context,
                                       Set<MimeType> mimeTypes,
                                       CaptureStrategy strategy,
                                       int requestCode) {
        startSelection(Matisse.from(context), mimeTypes,
                strategy, 1, requestCode);
    }

    public static void openImagePicker(@NonNull Fragment fragment,
                                       Set<MimeType> mimeTypes,
                                       CaptureStrategy strategy,
                                       int requestCode) {
        startSelection(Matisse.from(fragment), mimeTypes,
                strategy, 1, requestCode);
    }


    /**
     * maxSelectable is passed through unchanged to Matisse as the selection limit.
     */
    public static void openImagePicker(@NonNull Activity context,
                                       Set<MimeType> mimeTypes,
                                       int maxSelectable,
                                       int requestCode) {
        startSelection(Matisse.from(context), mimeTypes,
                null, maxSelectable, requestCode);
    }

    public static void openImagePicker(@NonNull Fragment fragment,
                                       Set<MimeType> mimeTypes,
                                       int maxSelectable,
                                       int requestCode) {
        startSelection(Matisse.from(fragment), mimeTypes,
                null, maxSelectable, requestCode);
    }


    public static void openImagePicker(@NonNull Activity context,
                                       Set<MimeType> mimeTypes,
                                       CaptureStrategy strategy,
                                       int maxSelectable,
                                       int requestCode) {
        startSelection(Matisse.from(context), mimeTypes,
                strategy, maxSelectable, requestCode);
    }

    public static void openImagePicker(@NonNull Fragment fragment,
                                       Set<MimeType> mimeTypes,
                                       CaptureStrategy strategy,
                                       int maxSelectable,
                                       int requestCode) {
        startSelection(Matisse.from(fragment), mimeTypes,
                strategy, maxSelectable, requestCode);
    }


    /**
     * Single path for every openImagePicker overload; throws UnsupportedOperationException if
     * imageEngine was never set, before any Matisse state is built.
     */
    public static void startSelection(@NonNull Matisse matisse,
                                      Set<MimeType> mimeTypes,
                                      CaptureStrategy strategy,
                                      int maxSelectable,
                                      int requestCode) {
        if (imageEngine == null) {
            throw new UnsupportedOperationException("请先初始化ImageEngine");
        }
        // The second argument to choose asks Matisse to keep the selected media types mutually
        // exclusive.
        SelectionCreator creator = matisse
                .choose(mimeTypes, true);
        if (strategy != null) {
            creator.capture(true)
                    .captureStrategy(strategy);
        }
        // Results arrive in the caller's onActivityResult under requestCode; the grid has 3
        // columns and thumbnails are drawn at 0.85 scale.
        creator.theme(R.style.common_matisse_theme)
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(maxSelectable)
                .spanCount(3)
                .restrictOrientation(1)
                .thumbnailScale(0.85f)
                .imageEngine(imageEngine)
                .autoHideToolbarOnSingleTap(true)
                .forResult(requestCode);

    }

    // ################## 敏感权限相关 ##################

    public interface PermissionCallback {
        /**
         * Called only when every requested permission was granted.
         */
        void onGranted();

        /**
         * The denial default is delegated to PermissionCallbackDefaults, so implementers may
         * override only onGranted.
         */
        default void onDenied() {
            PermissionCallbackDefaults.onDenied(this);
        }
    }


    /**
     * 创建敏感权限请求
     */
    public static void requestPermissions(Fragment fragment,
                                          PermissionCallback callback, String...
                                                  permissions) {
        // PermissionX.init binds the request to the Fragment so its dialogs and results follow
        // that Fragment's lifecycle.
        requestPermissions(PermissionX.init(fragment), callback, permissions);
    }

    /**
     * Checks against the application context, so it can be called without an Activity.
     */
    public static boolean hasPermission(String Permission) {
        return PermissionX.isGranted(Utils.getApp(), Permission);
    }

    public static void requestPermissions(FragmentActivity activity,
                                          PermissionCallback callback, String...
                                                  permissions) {
        requestPermissions(PermissionX.init(activity), callback, permissions);
    }

    /**
     * explainReasonBeforeRequest makes PermissionX show the reason dialog before the system prompt
     * as well as after a denial. The message is built with denied = !beforeRequest, so the first
     * dialog uses request wording and later ones use refusal wording.
     */
    public static void requestPermissions(PermissionMediator collection,
                                          PermissionCallback callback, String...
                                                  permissions) {
        collection.permissions(permissions)
                .explainReasonBeforeRequest()
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String>
                            deniedList, boolean beforeRequest) {
                        scope.showRequestReasonDialog(deniedList, getPermissionMessage(deniedList,
                                !beforeRequest), Utils.getApp().getResources().getString(R.string.apply_permission),
                                Utils.getApp().getResources().getString(R.string.pickerview_cancel));
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                        // Reached for permissions the user denied permanently; each is logged
                        // before a dialog that leads to the app's settings screen.
                        if (deniedList != null) {
                            for (String per : deniedList) {
                                Log.e("zrf", "被拒绝的权限有" + per);
                            }
                        }
                        scope.showForwardToSettingsDialog(deniedList, getPermissionMessage(deniedList, true), Utils.getApp().getResources().getString(R.string.goSetting),
                                Utils.getApp().getResources().getString(R.string.pickerview_cancel));
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String>
                            acceptList, List<String> deniedList) {
                        // Any permission left ungranted counts as a denial: a toast is shown and
                        // onDenied runs; a null callback is tolerated on both branches.
                        if (allGranted) {
                            if (null != callback) {
                                callback.onGranted();
                            }
                        } else {
                            ToastUtils.showToastResId(R.string.jujue_quanxian);
                            if (null != callback) {
                                callback.onDenied();
                            }
                        }

                    }
                });
    }

    /**
     * Accepts a raw List and hands it unchecked to buildPermissionMessage, which treats each
     * element as a String; any other element type fails with ClassCastException.
     */
    public static String getPermissionMessage(List deniedList, boolean denied) {
        return buildPermissionMessage(deniedList, denied);
    }

    public static String getStringResource(int stringId) {
        return Utils.getApp().getResources().getString(stringId);
    }

    public static String buildPermissionMessage(List<String> deniedList, boolean denied) {
        // Maps each denied permission to a label; a HashSet drops duplicates, so READ and WRITE
        // storage together give one storage label and coarse plus fine location give one location
        // label.
        Set<String> denyPermission = new HashSet<>();//存放待申请的权限组
        if (deniedList != null) {
            for (String deniedPermission : deniedList) {
                // Permissions outside the six listed keep type -1, match no case in the second
                // switch and add no label.
                int type = -1;
                switch (deniedPermission) {
                    case Manifest.permission.CAMERA:
                        type = 0;
                        break;

                    case Manifest.permission.RECORD_AUDIO:
                        type = 1;
                        break;

                    case Manifest.permission.READ_EXTERNAL_STORAGE:
                        type = 2;
                        break;

                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        type = 3;
                        break;

                    case Manifest.permission.ACCESS_COARSE_LOCATION:
                        type = 4;
                        break;

                    case Manifest.permission.ACCESS_FINE_LOCATION:
                        type = 5;
                        break;
                }
                switch (type) {
                    case 0:
                        denyPermission.add(Utils.getApp().getResources().getString(R.string.permission_camera));
                        break;

                    case 1:
                        denyPermission.add(Utils.getApp().getResources().getString(R.string.permission_audio));
                        break;

                    case 2:
                    case 3:
                        denyPermission.add(Utils.getApp().getResources().getString(R.string.permission_scope));
                        break;

                    case 4:
                    case 5:
                        // Location is the one label whose wording depends on denied: a refused
                        // request and a first-time request use different strings.
                        if (denied) {
                            denyPermission.add(Utils.getApp().getResources().getString(R.string.permission_location1));
                        } else {
                            denyPermission.add(Utils.getApp().getResources().getString(R.string.permission_location));
                        }
                        break;
                }
            }
        }

        StringBuilder stringBuilder = new StringBuilder();
        // An empty label set, including a null or unmatched list, returns an empty string with no
        // prefix or suffix.
        if (denyPermission.size() > 0) {
            if (denied) {
                stringBuilder.append(Utils.getApp().getResources().getString(R.string.jujue_quanxian));
            } else {
                stringBuilder.append(Utils.getApp().getResources().getString(R.string.permission_reason));
            }
            // Labels are joined with "、" in HashSet iteration order, which need not follow the
            // order of deniedList.
            for (String relation : denyPermission) {
                stringBuilder.append(relation);
                stringBuilder.append("、");
            }
            // When the builder is longer than 5 characters its trailing "、" becomes "，": prefix
            // "AB" plus label "C、" stays "ABC、", but a 6-character result ending in "、" gets "，"
            // in that place.
            if (stringBuilder.length() > 5) {
                stringBuilder.replace(stringBuilder.length() - 1, stringBuilder.length(), "，");
            }

            // The closing sentence also follows denied, matching the prefix chosen above.
            if (denied) {
                stringBuilder.append(getStringResource(R.string.permission_deny_1));
            } else {
                stringBuilder.append(getStringResource(R.string.apply_permission1));
            }
        }

        return stringBuilder.toString();
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceIdentifier() {
        String deviceId = "";
        if (isAndroidQOrLater()) {
            return deviceId;
        }
        if (!compatEnabled) {
        }
        return deviceId;
    }

    /**
     * List-based variant of the request; unlike the varargs version it has no
     * explainReasonBeforeRequest, so the reason dialog appears only after a first denial.
     */
    public static void requestPermissions(FragmentActivity activity,
                                          PermissionCallback callback, List<String> permissions) {
        requestPermissions(PermissionX.init(activity), callback, permissions);
    }


    public static void requestPermissions(PermissionMediator collection,
                                          PermissionCallback callback, List<String> permissions) {
        collection.permissions(permissions)
                .onExplainRequestReason(new ExplainReasonCallback() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList) {
                        // Dialog texts here are fixed string resources instead of a message built
                        // from the denied permissions.
                        scope.showRequestReasonDialog(deniedList, Utils.getApp().getResources().getString(R.string.tigong_quanxian)
                                , Utils.getApp().getResources().getString(R.string.woyimingbai)
                                , Utils.getApp().getResources().getString(R.string.quxiao));

                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, Utils.getApp().getResources().getString(R.string.xuyao_quanxian)
                                , Utils.getApp().getResources().getString(R.string.woyimingbai)
                                , Utils.getApp().getResources().getString(R.string.quxiao));
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList,
                                         List<String> deniedList) {
                        // Same outcome handling as the varargs version: onGranted only when all
                        // are granted, otherwise a toast and onDenied.
                        if (allGranted) {
                            if (null != callback) {
                                callback.onGranted();
                            }
                        } else {
                            ToastUtils.showToastResId(R.string.jujue_quanxian);
                            if (null != callback) {
                                callback.onDenied();
                            }
                        }

                    }
                });
    }
}
