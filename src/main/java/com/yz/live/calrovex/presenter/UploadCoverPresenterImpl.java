/*
 * Uploads a cover image for a user as a multipart form request and reports the result to the
 * attached UploadCoverView. The form is built with OkHttp and reduced to its list of parts for
 * LiveApiService.uploadCover. The reply stream is composed through RemoteTransformer, then through
 * LifeCycleTransformer bound to the current view, and is received by a ToastObserver. Both the
 * success and the error callback check isViewAttached() before they touch the view.
 */
package com.yz.live.calrovex.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.UploadCoverResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadCoverPresenterImpl extends BasePresenter<LiveApiContract.UploadCoverView> implements LiveApiContract.UploadCoverPresenter {

    @Override
    public void uploadCover(String userId, final File file) {

        // FORM type makes this a multipart/form-data body; the userId text field is added first,
        // so it comes before the file part.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("userId", userId);

        // The file is always labelled image/jpeg, whatever its extension; OkHttp reads the file's
        // bytes when the body is written, not at this point.
        RequestBody imageBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        builder.addFormDataPart("bigAvatarFile", file.getName(), imageBody);
        // The built body serves only to produce its part list, which the service method takes as
        // its argument.
        List<MultipartBody.Part> parts = builder.build().parts();

        ServiceFactory.createService(LiveApiService.class)
                .uploadCover(parts)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<UploadCoverResponseBean>() {
                    @Override
                    public void onCatchNext(UploadCoverResponseBean uploadCoverResponseBean) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onUploadCoverSuccess(uploadCoverResponseBean);
                    }

                    @Override
                    public void onError(ErrorException e) {
                        // super.onError runs before the attachment check, so the base error
                        // handling happens even after the view has gone.
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onUploadCoverFailure();
                    }
                });
    }
}
