/*
 * Submits an identity verification form with three JPEG photo uploads and reports the result to
 * AuthenticationView. doAuthenticate builds a multipart form from the text fields and the three
 * file parts, takes the list of parts from it, and sends that list through LiveApiService. The
 * observer then calls onAuthenticateSuccess, or onAuthenticateFail after the base error handling,
 * each only while the view is attached.
 */
package com.yz.live.calrovex.presenter;

import android.text.TextUtils;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.AuthenticationResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AuthenticationPresenterImpl extends BasePresenter<LiveApiContract.AuthenticationView> implements LiveApiContract.AuthenticationPresenter {

    @Override
    public void doAuthenticate(long mUserId, int mLiveType, String mMobile, String mName,
                               String mIdCardNo, String mFamilyId, File mIdCardFontFile, File mIdCardBehindFile, File mIdCardInHandFile) {

        //创建MultipartBody.Builder，用于添加请求的数据
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // FORM sets multipart/form-data, which a form upload with file parts needs. The OkHttp
        // builder otherwise defaults to multipart/mixed.
        builder.setType(MultipartBody.FORM);
        // mobile is optional: a null or empty value is left out of the form. The other text fields
        // are added on every call.
        if (!TextUtils.isEmpty(mMobile)) {
            builder.addFormDataPart("mobile", mMobile);
        }
        // Numbers become text by string concatenation, so a uid of 42 is sent as "42". The
        // famliyId key is sent with exactly that spelling.
        builder.addFormDataPart("uid", mUserId + "")
                .addFormDataPart("realName", mName)
                .addFormDataPart("idCardNo", mIdCardNo)
                .addFormDataPart("liveType", mLiveType + "")
                .addFormDataPart("famliyId", mFamilyId);
        //创建RequestBody，把上传的文件放入
        RequestBody frontBody = RequestBody.create(MediaType.parse("image/jpeg"), mIdCardFontFile);
        // Each file part uses the file's own name as its filename. Because getName is called on
        // each file, all three File arguments must be non-null; a null file throws here before any
        // request is built.
        builder.addFormDataPart("idCardFont", mIdCardFontFile.getName(), frontBody);
        RequestBody behindBody = RequestBody.create(MediaType.parse("image/jpeg"), mIdCardBehindFile);
        builder.addFormDataPart("idCardBehind", mIdCardBehindFile.getName(), behindBody);
        RequestBody inHandBody = RequestBody.create(MediaType.parse("image/jpeg"), mIdCardInHandFile);
        builder.addFormDataPart("idCardInHand", mIdCardInHandFile.getName(), inHandBody);
        //根据Builder创建请求
        List<MultipartBody.Part> parts = builder.build().parts();
        //调接口
        ServiceFactory.createService(LiveApiService.class)
                .doAuthtication(parts)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(getView()))
                .subscribe(new ToastObserver<AuthenticationResponseBean>() {
                    @Override
                    public void onCatchNext(AuthenticationResponseBean data) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onAuthenticateSuccess(data);
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onAuthenticateFail();
                    }
                });
    }
}
