/*
 * Builds a multipart complaint form from a ComplaintRequestBean, submits it, and reports the
 * outcome to the attached view. Each text field is wrapped as a form-typed RequestBody, and the
 * optional image becomes a named file part. All parts go to doComplaint, and the reply passes
 * through RemoteTransformer and a view-bound LifeCycleTransformer.
 */
package com.yz.live.basicres.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.ComplaintRequestBean;
import com.yz.live.basicres.entity.ComplaintResponseBean;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;

import java.io.File;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 提交投诉内容接口实现类
 *
 */
public class ComplaintPresenterImpl extends BasePresenter<CommonContract.ComplaintView> implements CommonContract.ComplaintPresenter {

    @Override
    public void doComplaint(ComplaintRequestBean requestBean) {
        // The ids and the reason travel as separate form-typed text parts instead of one combined
        // body.
        RequestBody informerId = RequestBody.create(MultipartBody.FORM, requestBean.getInformerId());
        RequestBody reportedId = RequestBody.create(MultipartBody.FORM, requestBean.getReportedId());

        // Both type parts stay null unless the two ids match. For example, ids "12" and "12" give
        // both parts the text "4", while "12" and "34" pass null for both to doComplaint.
        RequestBody informerType = null;
        RequestBody reportedType = null;

        if (requestBean.getInformerId().equals(requestBean.getReportedId())) {
            informerType = RequestBody.create(MultipartBody.FORM, 4 + "");
            reportedType = RequestBody.create(MultipartBody.FORM, 4 + "");
        }

        RequestBody reason = RequestBody.create(MultipartBody.FORM, requestBean.getReason());

        File file = requestBean.getReasonImage();
        MultipartBody.Part reasonImage = null;
        // Without an image file the reasonImage part stays null. With one, the part is named
        // reasonImage and carries the file's own name.
        if (file != null) {
            //构建body
            RequestBody fileBody = RequestBody.create(MultipartBody.FORM, file);
            //对上面fileBody进行在此包裹：此过程添加了Content-Disposition头信息
            reasonImage = MultipartBody.Part.createFormData("reasonImage", file.getName(), fileBody);
        }

        ServiceFactory.createService(CommonApiService.class).doComplaint(informerId, informerType, reportedId, reportedType, reason, reasonImage)
                .compose(new RemoteTransformer<ComplaintResponseBean>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<ComplaintResponseBean>() {
                    @Override
                    public void onCatchNext(ComplaintResponseBean data) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onComplaintSuccess(data);
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onComplaintFailure();
                    }
                });
    }
}
