/*
 * Lets the user edit height and weight and save both to the server. initViews fills the two fields
 * from the cached user info, creates and attaches the presenter, and wires the toolbar's
 * right-hand text as the save button. A save tap runs isFormValid, builds a request from the
 * trimmed texts and hands it to the presenter. When the presenter reports success, the sent values
 * are written back into the cached user info, the result is set to RESULT_OK and the screen
 * closes. The failure callback does nothing, so the screen stays open with the typed values.
 */
package com.yz.live.usercp.ui.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.UpdateCommonInfoRequestBean;
import com.yz.live.basicres.entity.UpdateCommonInfoResponseBean;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.usercp.R;
import com.yz.live.usercp.R2;
import com.yz.live.usercp.contract.UserContract;
import com.yz.live.usercp.presenter.UpdateCommonInfoPresenterImpl;

/**
 * @des 编辑资料 8
 */
public class ProfileEditEightAct extends BaseActivity implements UserContract.UpdateCommonInfoView {

    @BindView(R2.id.et_height)
    public EditText mEtHeight;
    @BindView(R2.id.et_weight)
    public EditText mEtWeight;
    /**
     * Created and attached in initViews; the save listener calls it, so it must not be used before
     * initViews has run.
     */
    public UpdateCommonInfoPresenterImpl presenter;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.user_activity_profile_edit_eight;
    }

    @Override
    public boolean shouldUseBaseToolbar() {
        return true;
    }

    @Override
    public String getToolbarTitleText() {
        return getResources().getString(R.string.gao_zhong);
    }

    @Override
    public String getToolbarRightText() {
        return getResources().getString(R.string.user_save);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(R.id.view_status)
                     .statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void initViews() {
        // Concatenating with "" turns the cached height and weight into text, so whatever number
        // the cache holds is shown as typed digits.
        mEtHeight.setText(YzUserManager.getUserInfo().getHeight() + "");
        mEtWeight.setText(YzUserManager.getUserInfo().getWeight() + "");

        presenter = new UpdateCommonInfoPresenterImpl();
        presenter.attachView(this);

        toolbarRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs before the request is built, so an empty field never reaches the
                // server.
                if (!isFormValid()) {
                    return;
                }
                UpdateCommonInfoRequestBean bean = new UpdateCommonInfoRequestBean();
                bean.setId(YzUserManager.getUid());
                bean.setHeight(mEtHeight.getText().toString().trim());
                bean.setWeight(mEtWeight.getText().toString().trim());

                // The 5 is passed as clickWho and comes back in onUpdateCommonInfoSuccess, where
                // it is not read.
                presenter.doUpdateCommonInfo(bean, 5);
            }
        });
    }

    /**
     * Checks height first, then weight, after trimming, so input of only spaces counts as empty;
     * the first empty field shows its own toast and stops the check, so at most one toast appears
     * per tap.
     */
    private boolean isFormValid() {
        if (TextUtils.isEmpty(mEtHeight.getText().toString().trim())) {
            ToastUtils.showToast(getResources().getString(R.string.gao_empty));
            return false;
        }

        if (TextUtils.isEmpty(mEtWeight.getText().toString().trim())) {
            ToastUtils.showToast(getResources().getString(R.string.zhong_empty));
            return false;
        }

        return true;
    }

    @Override
    public void onUpdateCommonInfoSuccess(UpdateCommonInfoRequestBean bean, UpdateCommonInfoResponseBean
            responseBean, int clickWho) {
        // The request bean comes back to this method, so the cache is updated from the values that
        // were sent, not from responseBean.
        UserInfo userInfo = YzUserManager.getUserInfo();
        // Integer.valueOf needs the trimmed text to be a plain integer such as "175"; text like
        // "175.5" throws NumberFormatException here.
        userInfo.setHeight(Integer.valueOf(bean.getHeight()));
        userInfo.setWeight(Integer.valueOf(bean.getWeight()));
        // 更新用户信息
        YzUserManager.saveUserInfo(userInfo);

        ToastUtils.showToast(getResources().getString(R.string.xiugai_sucess));
        // RESULT_OK tells the calling screen that the cached profile has changed.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Nothing is reset here, so the fields keep their input and the user can tap save again.
     */
    @Override
    public void onUpdateCommonInfoFailure() {

    }


}
