/*
 * Shows the pending withdrawal amount and the withdrawal account number and real name, and lets
 * the user fill in or change that account through a WithdrawPresenter. The WithdrawView callbacks
 * fill the fields and switch between a locked mode and an edit mode. In locked mode the fields are
 * disabled and the name's modify link is shown; in edit mode the fields are enabled and have clear
 * icons. The text watchers react only while their field is enabled. They keep the commit button
 * enabled exactly when both fields are non-empty.
 */
package com.yz.live.usercp.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.event.WithdrawSuccessEvent;
import com.yz.live.usercp.R;
import com.yz.live.usercp.bean.WithdrawInfoBean;
import com.yz.live.usercp.contract.UserContract;
import com.yz.live.usercp.presenter.WithdrawPresenter;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/user/withdraw")
public class WithdrawActivity extends BaseActivity implements UserContract.WithdrawView {

    @BindView(2790)
    public EditText mEditAccount;
    @BindView(2792)
    public EditText mEditName;
    @BindView(2942)
    public ImageView mIvClearAccount;
    @BindView(2943)
    public ImageView mIvClearName;
    @BindView(3451)
    public TextView mTvCommit;
    @BindView(3500)
    public TextView mTvForWithdraw;
    @BindView(3540)
    public TextView mTvModifyAccount;
    @BindView(3541)
    public TextView mTvModifyName;
    @BindView(2838)
    public FrameLayout mFlToolBar;

    public WithdrawPresenter presenter;
    /**
     * Copied from the fetched info bean and shown as plain text in mTvForWithdraw.
     */
    public int pendingWithdrawn;

    /**
     * The field that focusEditText last raised the keyboard for; finish hides the keyboard through
     * it, and onDestroy drops the reference.
     */
    public EditText focusedEditText;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.user_activity_withdraw;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mFlToolBar)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(false, 20)
                .init();
    }

    @Override
    public void initViews() {
        // The presenter must be attached before the fetch so that its callbacks have a view to
        // reach.
        presenter = new WithdrawPresenter();
        presenter.attachView(this);
        presenter.fetchWithdrawInfo();
    }

    @Override
    public void finish() {
        if (focusedEditText != null) {
            KeyboardUtils.hideSoftInput(focusedEditText);
        }
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        focusedEditText = null;
    }

    @Override
    public boolean shouldHideKeyboard() {
        return false;
    }

    /**
     * Dispatches on the clicked view's id by comparing it with the R.id constants; an id matching
     * no branch is ignored.
     */
    @OnClick({2934, 2942, 3540, 2943, 3541, 3451})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.iv_clear_account) {
            // Clearing the text runs onAccountTextWatcher, which hides the clear icon and disables
            // commit while the field is enabled.
            mEditAccount.setText(null);
        } else if (viewId == R.id.iv_clear_name) {
            mEditName.setText(null);
        } else if (viewId == R.id.tv_modify_account) {
            // Edit mode enables both fields first, so the focus step that follows can place the
            // cursor and raise the keyboard on a usable field.
            enterEditMode();
            focusEditText(mEditAccount);
        } else if (viewId == R.id.tv_modify_name) {
            enterEditMode();
            focusEditText(mEditName);
        } else if (viewId == R.id.tv_commit) {
            commitAccount();
        }
    }

    @OnTextChanged(value = R.id.edit_account, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onAccountTextWatcher(Editable editable) {
        // Programmatic setText also lands here; while the field is disabled the clear icon and
        // commit button are left alone, which is why setAccountLocked runs before the fields are
        // filled.
        if (mEditAccount.isEnabled()) {
            mIvClearAccount.setVisibility(TextUtils.isEmpty(editable) ? View.GONE : View.VISIBLE);
            updateCommitButton();
        }
    }

    @OnTextChanged(value = R.id.edit_name, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onNameTextWatcher(Editable editable) {
        if (mEditName.isEnabled()) {
            mIvClearName.setVisibility(TextUtils.isEmpty(editable) ? View.GONE : View.VISIBLE);
            updateCommitButton();
        }
    }

    @Override
    public void onFetchInfoSuccess(WithdrawInfoBean bean) {
        // A null bean is handled like a failed fetch, except that the screen also closes.
        if (bean == null) {
            ToastUtils.showShort(R.string.user_fetch_withdraw_info_failed);
            finish();
            return;
        }
        // 待提现数量
        pendingWithdrawn = bean.getPendingWithdrawn();
        mTvForWithdraw.setText(String.valueOf(pendingWithdrawn));
        String accountNo = bean.getAccountNo();
        String realName = bean.getRealName();
        // 账号和姓名同时存在则为锁定状态
        setAccountLocked(!TextUtils.isEmpty(accountNo) && !TextUtils.isEmpty(realName));
        // With both values non-empty, lock is true and the fields are disabled before setText, so
        // the watchers skip and the clear icons stay hidden; if either value is empty the fields
        // are enabled first, and setText runs the watchers, which show a clear icon only for a
        // non-empty value.
        mEditAccount.setText(accountNo);
        mEditName.setText(realName);
        // Called explicitly because in locked mode the watchers skip it.
        updateCommitButton();
    }

    @Override
    public void onFetchInfoFailed() {
        ToastUtils.showShort(R.string.user_fetch_withdraw_info_failed);
        // The fields keep whatever they held; only the commit button is re-evaluated.
        updateCommitButton();
    }

    @Override
    public void onWithdrawSuccess() {
        EventBus.getDefault().post(new WithdrawSuccessEvent());
        ToastUtils.showShort(R.string.user_withdraw_success);
        // Refetching refreshes the pending amount and re-applies the lock state from the new info.
        presenter.fetchWithdrawInfo();
    }

    @Override
    public void onWithdrawFailed() {
        ToastUtils.showShort(R.string.user_withdraw_failed);
        presenter.fetchWithdrawInfo();
    }

    @Override
    public void onUpdateAccountSuccess() {
        // The saved account is shown locked at once. The commit button stays disabled from
        // commitAccount because locking does not touch it.
        setAccountLocked(true);
        resetPresenterState();
    }

    @Override
    public void onUpdateAccountFailed() {
        updateCommitButton();
    }

    private void commitAccount() {
        // Disabled before the request so further taps do nothing until a result arrives;
        // onUpdateAccountFailed re-enables it through updateCommitButton.
        mTvCommit.setEnabled(false);
        String account = mEditAccount.getText().toString();
        String accountName = mEditName.getText().toString();
        presenter.updateAccount(account, accountName);
    }

    private void updateCommitButton() {
        // TextUtils.isEmpty treats null and zero-length text alike, and whitespace-only text still
        // counts as filled.
        mTvCommit.setEnabled(!TextUtils.isEmpty(mEditAccount.getText())
                && !TextUtils.isEmpty(mEditName.getText()));
    }

    private void enterEditMode() {
        mTvModifyAccount.setVisibility(View.GONE);
        mTvModifyName.setVisibility(View.GONE);
        // Both clear icons are shown even over empty text here; the next edit recomputes each icon
        // from its field's text.
        mIvClearAccount.setVisibility(View.VISIBLE);
        mIvClearName.setVisibility(View.VISIBLE);
        mEditAccount.setEnabled(true);
        mEditName.setEnabled(true);
        updateCommitButton();
    }

    private void focusEditText(EditText editText) {
        focusedEditText = editText;
        focusedEditText.setCursorVisible(true);
        Editable editable = focusedEditText.getText();
        if (!TextUtils.isEmpty(editable)) {
            // Moving the selection to the text length puts the cursor after the last character,
            // for example at 11 for an 11-character account; empty text is skipped.
            focusedEditText.setSelection(editable.length());
        }
        KeyboardUtils.showSoftInput(focusedEditText);
    }

    private void setAccountLocked(boolean lock) {
        // Clear icons and the account modify link are hidden in both modes; only the name modify
        // link appears when locked, and clicking it is what leads back to edit mode.
        mIvClearAccount.setVisibility(View.GONE);
        mIvClearName.setVisibility(View.GONE);
        mEditAccount.setEnabled(!lock);
        mEditName.setEnabled(!lock);
        mTvModifyAccount.setVisibility(View.GONE);
        mTvModifyName.setVisibility(lock ? View.VISIBLE : View.GONE);
        // When unlocked, the account field gets focus and the keyboard straight away.
        if (mEditAccount.isEnabled()) {
            focusEditText(mEditAccount);
        }
    }

    private void resetPresenterState() {
        // Passes the fixed value 100 to the presenter's withdraw2 once the account update has
        // succeeded.
        presenter.withdraw2(100);
    }
}
