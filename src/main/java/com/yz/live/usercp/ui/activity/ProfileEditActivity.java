/*
 * Edits either the nickname or the signature, chosen by the Intent's type extra and prefilled from
 * its content extra. initVariables reads the extras and attaches the presenter. initViews then
 * sets the hint, prefill and length cap, and wires the toolbar's right text to validateInput and
 * then submit. submit sends the user id plus the one edited field. On success, the cached UserInfo
 * is updated from the response, RESULT_OK is set and the screen closes.
 */
package com.yz.live.usercp.ui.activity;

import android.text.BidiFormatter;
import android.text.InputFilter;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.UpdateCommonInfoRequestBean;
import com.yz.live.basicres.entity.UpdateCommonInfoResponseBean;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.utils.sensitivewdfilter.WordFilter;
import com.yz.live.usercp.R;
import com.yz.live.usercp.R2;
import com.yz.live.usercp.contract.UserContract;
import com.yz.live.usercp.presenter.UpdateCommonInfoPresenterImpl;

/**
 * Description: 个人信息设置页
 */

public class ProfileEditActivity extends BaseActivity implements UserContract.UpdateCommonInfoView {

    @BindView(R2.id.view_status)
    public View view_status;

    @BindView(R2.id.edit_profile)
    public EditText editProfile;
    @BindView(R2.id.tv_hint)
    public TextView tvHint;
    public UpdateCommonInfoPresenterImpl presenter;
    /**
     * Starting text from the content extra. initViews may shorten it, and for a nickname also wrap
     * it, before putting it into the box.
     */
    public String content;

    /**
     * 1 edits the nickname and 2 the signature. When the extra is absent it is 0, and the screen
     * then has no title, hint or length cap, and saving sends nothing.
     */
    public int type;

    /**
     * Runs before submit on each save tap. The empty check applies only to nicknames; the
     * sensitive-word check runs for either type whenever WordFilter is enabled. The text checked
     * here still holds any direction marks.
     */
    private boolean validateInput() {

        String nickName = editProfile.getText().toString().trim();
        if (type == 1) {
            if (TextUtils.isEmpty(nickName)) {
                ToastUtils.toastRes(R.string.user_update_empty_nickname);
                return false;
            }
        }
        if (!WordFilter.isDisabled()) {
            if (WordFilter.containsSensitiveWord(nickName)) {
                ToastUtils.showToast(getResources().getString(R.string.weigui_));
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public String getToolbarTitleText() {
        // Any type other than 1 or 2 leaves the title empty.
        String title = "";
        if (type == 1) {
            title = getResources().getString(R.string.xiugai_nicheng);
        } else if (type == 2) {
            title = getResources().getString(R.string.gexing_qianming);
        }
        return title;
    }

    @Override
    public boolean shouldUseBaseToolbar() {
        return true;
    }

    @Override
    public String getToolbarRightText() {
        return getResources().getString(R.string.user_save);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.user_activity_profile_edit;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(view_status).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2F).init();
    }

    @Override
    public void initVariables() {
        type = getIntent().getIntExtra("type", 0);
        content = getIntent().getStringExtra("content");
        initPresenter();
    }

    @Override
    public void initViews() {
        if (type == 1) {
            tvHint.setText(getResources().getString(R.string.zuiduo_10_));
            if (!TextUtils.isEmpty(content)) {
                // Example: a 12-character nickname is cut to its first 10 characters before
                // wrapping.
                if (content.length() > 10) {
                    content = content.substring(0, 10);
                }
                // unicodeWrap may add direction marks around the text. The length filter is
                // installed below, after setText, so it does not cut the wrapped prefill.
                content = BidiFormatter.getInstance().unicodeWrap(content, TextDirectionHeuristics.LTR);
                editProfile.setText(content);
                editProfile.setSelection(content.length());
            }
            editProfile.setSingleLine();
            editProfile.setMinLines(1);
            // Caps later edits at 10 characters, with any marks counted.
            InputFilter lengthfilter = new InputFilter.LengthFilter(10);
            editProfile.setFilters(new InputFilter[]{lengthfilter});
        } else if (type == 2) {
            tvHint.setText(getResources().getString(R.string.zuiduo_40_));
            // Signatures are not wrapped; they are cut to 40 characters and capped at 40.
            editProfile.setMinLines(3);
            if (!TextUtils.isEmpty(content)) {
                if (content.length() > 40) {
                    content = content.substring(0, 40);
                }
                editProfile.setText(content);
                editProfile.setSelection(content.length());
            }
            InputFilter lengthfilter = new InputFilter.LengthFilter(40);
            editProfile.setFilters(new InputFilter[]{lengthfilter});
        }
        // Save tap: a validation failure shows its own toast and stops; otherwise submit sends the
        // request.
        toolbarRightTv.setOnClickListener(view -> {
            if (validateInput()) {
                submit();
            }
        });
    }

    private void submit() {
        if (type == 1) {
            // Direction marks added by unicodeWrap are not part of the nickname.
            String nickName = editProfile.getText().toString()
                    .replaceAll("[\\u200E\\u200F\\u202A-\\u202E\\u2066-\\u2069]", "").trim();
            // Needed beyond validateInput, because a box holding only direction marks passes that
            // check but is empty once the marks are stripped.
            if (TextUtils.isEmpty(nickName)) {
                ToastUtils.toastRes(R.string.user_update_empty_nickname);
                return;
            }
            UpdateCommonInfoRequestBean item = new UpdateCommonInfoRequestBean();
            item.setId(YzUserManager.getUid());
            item.setNickName(nickName);
            // 6 tags a nickname update to the presenter; the signature path uses 7.
            presenter.doUpdateCommonInfo(item, 6);
        } else if (type == 2) {
            // An empty signature is allowed and sent as is.
            String sign = editProfile.getText().toString().trim();
            UpdateCommonInfoRequestBean item = new UpdateCommonInfoRequestBean();
            item.setId(YzUserManager.getUid());
            item.setSign(sign);
            presenter.doUpdateCommonInfo(item, 7);
        }
    }

    private void releasePresenter() {
        PresenterUtils.release(presenter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePresenter();
    }

    private void initPresenter() {
        presenter = new UpdateCommonInfoPresenterImpl();
        presenter.attachView(this);
    }

    @Override
    public void onUpdateCommonInfoSuccess(UpdateCommonInfoRequestBean request, UpdateCommonInfoResponseBean response, int funcType) {
        // Both nickname and sign are copied from the response whichever field was edited, so the
        // cached UserInfo takes the response's value for both.
        UserInfo userInfo = YzUserManager.getUserInfo();
        userInfo.setNickName(response.getNickName());
        userInfo.setSign(response.getSign());
        YzUserManager.saveUserInfo(userInfo);
        ToastUtils.showToast(getResources().getString(R.string.xiugai_sucess));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onUpdateCommonInfoFailure() {
    }
}
