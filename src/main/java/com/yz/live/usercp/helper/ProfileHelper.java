/*
 * Compresses photos the user picked and uploads them, reporting progress through a TaskCallback
 * and an UploadPhotosEvent on EventBus. compressPhoto handles one image whose upload replaces the
 * header image, and compressPhotos handles a batch; both compress on the io scheduler, return to
 * the main thread and hand the files to uploadPhotos2. The two paths share one disposable, so
 * starting either cancels a compression still running from the other. Each PictureWall is set to
 * state 1 before compression and to 2 afterward. reset() drops the callback, the disposable and
 * the pending items.
 */
package com.yz.live.usercp.helper;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.FileUtils;
import com.yz.live.basiclib.utils.PathUtils;
import com.yz.live.basiclib.utils.QCompatUtils;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.BaseData;
import com.yz.live.basicres.entity.PictureWall;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.event.UpdateUserInfoEvent;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.usercp.apiservice.UserApiService;
import com.yz.live.usercp.bean.UploadPhotoResultBean;
import com.yz.live.usercp.event.UploadPhotosEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 相片压缩和上传
 */
public class ProfileHelper {
    /**
     * Holds only the compression subscription; the upload and delete subscriptions are not stored
     * here, so reset() does not cancel them.
     */
    public Disposable disposable;
    /**
     * The single image on the header path; it is cleared once its upload response arrives.
     */
    public PictureWall pendingPicture;
    /**
     * Items of the current batch; the list is refilled on each compressPhotos call and released
     * once the batch upload response arrives.
     */
    public List<PictureWall> pictureWalls;
    public TaskCallback callback;

    public void setCallback(@NonNull TaskCallback callback) {
        this.callback = callback;
    }

    /**
     * The callback is nulled first, so an upload still in flight skips onResult, although it still
     * posts UploadPhotosEvent.
     */
    public void reset() {
        callback = null;
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        pendingPicture = null;
        if (pictureWalls != null) {
            pictureWalls.clear();
            pictureWalls = null;
        }
    }

    public void compressPhoto(Uri uri) {
        // Returns without firing any callback when the compress directory cannot be created.
        if (!isStorageAvailable()) return;

        pendingPicture = new PictureWall();
        pendingPicture.setUri(uri);
        // State 1 marks the picture as compressing; onStart lets the screen show it before work
        // begins.
        pendingPicture.setState(1);

        if (callback != null) callback.onStart(pendingPicture);

        // Disposes any earlier compression, single or batch, because both paths share this field.
        if (disposable != null) disposable.dispose();

        disposable = Observable.just(uri)
                .observeOn(Schedulers.io()).map(new Function<Uri, File>() {
                    @Override
                    public File apply(Uri uri) throws Exception {
                        // Compresses into the compress directory and takes the first file of the
                        // result list as the single output.
                        return QCompatUtils.getLubanBuilder().load(uri).setTargetDir(PathUtils.getCompressDir()).get().get(0);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<File>() {
                    @Override
                    public void accept(final File file) throws Exception {
                        // The state moves to 2 only when a callback is set; the upload below runs
                        // either way.
                        if (callback != null) {
                            pendingPicture.setState(2);
                            callback.onCompressEnd(pendingPicture);
                        }

                        List<File> files = new ArrayList<>(1);
                        files.add(file);
                        // true asks the upload to replace the header image with this file.
                        uploadPhotos2(true, files);
                    }
                }, new Consumer<Throwable>() {
                    // Compression errors are swallowed: no callback fires and pendingPicture keeps
                    // state 1.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //压缩失败;不处理.
                    }
                });
    }

    public void compressPhotos(List<Uri> uris) {
        if (!isStorageAvailable()) return;
        // When the list already exists it is cleared and refilled, so the list object handed to an
        // earlier onStart changes too.
        if (pictureWalls == null)
            pictureWalls = new ArrayList<>();
        else pictureWalls.clear();
        for (Uri uri : uris) {
            PictureWall picture = new PictureWall();
            picture.setUri(uri);
            picture.setState(1);
            pictureWalls.add(picture);
        }

        if (callback != null) callback.onStart(pictureWalls);

        if (disposable != null) disposable.dispose();

        disposable = Observable.just(uris)
                .observeOn(Schedulers.io())
                .map(new Function<List<Uri>, List<File>>() {
                    @Override
                    public List<File> apply(@NonNull List<Uri> uris) throws Exception {
                        return QCompatUtils.getLubanBuilder().setTargetDir(PathUtils.getCompressDir()).load(uris).get();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> files) throws Exception {
                        // Every item moves to state 2 at once, because the whole batch is
                        // compressed in a single call.
                        for (PictureWall pictureWall : pictureWalls) {
                            pictureWall.setState(2);
                        }
                        if (callback != null)
                            callback.onCompressEnd(pictureWalls);
                        // false means this upload does not replace the header image.
                        uploadPhotos2(false, files);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //仅压缩成功后上传;异常时不做处理
                    }
                });
    }

    public void uploadPhotos2(final boolean replaceHeader, List<File> files) {
        // Null or empty input sends nothing and fires no callback.
        if (files == null || files.size() == 0) return;

        // The flag travels as a text form field holding true or false, next to the file parts.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("replaceHeaderImage", String.valueOf(replaceHeader));

        for (int i = 0, size = files.size(); i < size; i++) {
            File file = files.get(i);
            RequestBody body = RequestBody.create(MediaType.parse("image/jpg"), file);
            // Every file is added under the same field name files, so the server receives them as
            // repeated parts.
            builder.addFormDataPart("files", file.getName(), body);
        }

        // Only the parts of the built body are passed on, as a list, to uploadPhotos.
        List<MultipartBody.Part> parts = builder.build().parts();

        ServiceFactory.createService(UserApiService.class)
                .uploadPhotos(parts)
                .compose(new RemoteTransformer())
                .subscribe(new ToastObserver<UploadPhotoResultBean>() {
                    @Override
                    public void onCatchNext(UploadPhotoResultBean response) {

                        ArrayList<PictureWall> pictureWall = response.getPictureWall();
                        if (response.getUploadStatus().equals("SUCCESS")) {
                            // On success, a remaining count of 1 or 2 shows that number, 0 shows
                            // the used-up toast, and any other value shows nothing; for example 2
                            // shows the count and 5 shows no toast.
                            if (response.getHeadImageRemainingTimes() > 0 && response.getHeadImageRemainingTimes() < 3) {
                                ToastUtils.showToast("当日剩余修改次数：" + response.getHeadImageRemainingTimes());
                            } else if (response.getHeadImageRemainingTimes() == 0) {
                                ToastUtils.showToast("当日修改头像次数已用完");
                            }
                        } else {
                            // On any other status the server message is shown when present, and
                            // processing still continues below.
                            if (!TextUtils.isEmpty(response.getMessage())) {
                                ToastUtils.showToast(response.getMessage());
                            }
                        }
                        if (replaceHeader) {
                            // Only a success with at least one returned picture updates the stored
                            // user: the first picture's URL becomes the original header image, and
                            // UpdateUserInfoEvent notifies subscribers.
                            if ("SUCCESS".equals(response.getUploadStatus()) && pictureWall != null && !pictureWall.isEmpty()) {
                                UserInfo userInfo = YzUserManager.getUserInfo();
                                userInfo.setHeaderImageOriginal(pictureWall.get(0).getImageUrl());
                                YzUserManager.saveUserInfo(userInfo);
                                EventBus.getDefault().post(new UpdateUserInfoEvent());
                            }
                            // Cleared whether or not the upload succeeded.
                            pendingPicture = null;
                        } else if (pictureWalls != null) {
                            pictureWalls.clear();
                            pictureWalls = null;
                        }

                        // The event and the callback both receive the server's picture list, which
                        // can be null.
                        EventBus.getDefault().post(new UploadPhotosEvent(pictureWall));
                        if (callback != null) callback.onResult(pictureWall);

                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                    }


                });
    }

    /**
     * Deletes by picture id and publishes the returned list through the same event and callback as
     * an upload, so listeners handle both as an updated picture list.
     */
    public void deletePhoto2(int picId) {
        ServiceFactory.createService(UserApiService.class)
                .deletePhoto(picId)
                .compose(new RemoteTransformer())
                .subscribe(new ToastObserver<BaseData<ArrayList<PictureWall>>>() {
                    @Override
                    public void onCatchNext(BaseData<ArrayList<PictureWall>> response) {
                        ArrayList<PictureWall> data = response.getData();
                        EventBus.getDefault().post(new UploadPhotosEvent(data));
                        if (callback != null) callback.onResult(data);
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                    }
                });
    }


    /**
     * Creates the compress directory if it is missing; returns false only when it neither exists
     * nor can be created.
     */
    private boolean isStorageAvailable() {
        if (!FileUtils.createOrExistsDir(PathUtils.getCompressDir())) {
            return false;
        }
        return true;
    }

    /**
     * The single and list overloads of onStart and onCompressEnd match compressPhoto and
     * compressPhotos; onResult serves uploads of both kinds and deletes.
     */
    public interface TaskCallback {

        void onStart(PictureWall picture);

        void onCompressEnd(PictureWall picture);

        void onStart(List<PictureWall> pictures);

        void onCompressEnd(List<PictureWall> pictures);

        void onResult(List<PictureWall> pictures);

    }
}
