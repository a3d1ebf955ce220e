/*
 * Shows one switch for a privilege setting and keeps it in step with the server through
 * PrivilegePresenter. doRequestData asks for the current state, and onFetchSuccess sets the switch
 * and enables it; until then, taps are ignored. A tap lands on the vSb view and opens
 * MysteryPrivilegeDialog; confirming disables the switch and sends an open or close request. The
 * switch's enabled flag is the only busy marker: each success and fail callback below enables it
 * again, and only the success callbacks change its checked state.
 */
package com.yz.live.usercp.ui.activity;

import android.view.View;

import butterknife.BindView;

import com.kyleduo.switchbutton.SwitchButton;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.utils.NobleUtil;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.usercp.R;
import com.yz.live.usercp.R2;
import com.yz.live.usercp.contract.UserContract;
import com.yz.live.usercp.presenter.PrivilegePresenter;
import com.yz.live.usercp.ui.fragment.MysteryPrivilegeDialog;

public class PrivilegeAct extends BaseActivity implements UserContract.PrivilegeView {

    @BindView(R2.id.sb)
    public SwitchButton mSwitchButton;
    @BindView(R2.id.v_sb)
    public View vSb;
    /**
     * Created and attached in initVariables. doRequestData and the dialog callbacks both call it,
     * so it must exist before either of them runs.
     */
    public PrivilegePresenter presenter;

    @Override
    public boolean shouldUseBaseToolbar() {
        return true;
    }

    @Override
    public String getToolbarTitleText() {
        return getResources().getString(R.string.tequan_setting);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.user_act_privilege;
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Ties the status bar to the view_status view in the layout and asks for dark status-bar
        // text.
        mImmersionBar.statusBarView(R.id.view_status).statusBarDarkFont(true, 0.2F).init();
    }

    @Override
    public void initVariables() {
        presenter = new PrivilegePresenter();
        presenter.attachView(this);
    }

    @Override
    public void initViews() {
        // Starts disabled so the guard in the click handler ignores taps until a presenter
        // callback enables it; the first such callback is onFetchSuccess.
        mSwitchButton.setEnabled(false);

        // The click is taken on vSb rather than on the switch. In this class, the switch's checked
        // state changes only in the presenter callbacks.
        vSb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mSwitchButton.isEnabled()) {
                    return;
                }
                // Blocks repeated toggles while a request is pending. The success and fail
                // callbacks enable the switch again.
                if (mSwitchButton.isChecked()) {
                    // Checked switch: the dialog is built with false. Only a confirm reported as
                    // open == true disables the switch and calls openPrivilege; any other answer
                    // leaves everything as it was.
                    MysteryPrivilegeDialog.newInstance(false, new MysteryPrivilegeDialog.OnActionListener() {
                        @Override
                        public void onActionListener(boolean open) {
                            if (open) {
                                mSwitchButton.setEnabled(false);
                                presenter.openPrivilege();
                            }
                        }
                    }).show(getSupportFragmentManager(), "MysteryDialog");
                } else {
                    // Turning the privilege on needs user level 70 or noble rank 5
                    if (YzUserManager.getUserLevel() >= 70 || NobleUtil.getCurrentNobleId() >= 5) {
                        // The same dialog is built with true; a confirm disables the switch and
                        // calls closePrivilege.
                        MysteryPrivilegeDialog.newInstance(true, new MysteryPrivilegeDialog.OnActionListener() {
                            @Override
                            public void onActionListener(boolean open) {
                                if (open) {
                                    mSwitchButton.setEnabled(false);
                                    presenter.closePrivilege();
                                }
                            }
                        }).show(getSupportFragmentManager(), "MysteryDialog");
                    } else {
                        // Example: level 65 with noble id 4 fails both tests and lands here, while
                        // level 65 with noble id 5 passes and gets the dialog.
                        ToastUtils.showToast(getResources().getString(R.string.toast_tishi));
                    }
                }
            }
        });
    }

    /**
     * hide is copied straight into the checked state. Enabling here is what first lets taps on vSb
     * take effect.
     */
    @Override
    public void onFetchSuccess(boolean hide) {
        mSwitchButton.setChecked(hide);
        mSwitchButton.setEnabled(true);
    }

    @Override
    public void onCloseSuccess() {
        ToastUtils.showToast(getResources().getString(R.string.close_scuess));
        mSwitchButton.setChecked(false);
        mSwitchButton.setEnabled(true);
    }

    /**
     * A failed close leaves the checked state untouched and only re-enables the switch, so the
     * user can try again.
     */
    @Override
    public void onCloseFail() {
        ToastUtils.showToast(getResources().getString(R.string.close_fail));
        mSwitchButton.setEnabled(true);
    }

    @Override
    public void onOpenSuccess() {
        ToastUtils.showToast(getResources().getString(R.string.start_scuess));
        mSwitchButton.setChecked(true);
        mSwitchButton.setEnabled(true);
    }

    @Override
    public void onOpenFail() {
        // Same handling as onCloseFail, but for the open request.
        ToastUtils.showToast(getResources().getString(R.string.start_fail));
        mSwitchButton.setEnabled(true);
    }


    /**
     * The base class work runs first; the state then arrives through onFetchSuccess.
     */
    @Override
    public void doRequestData() {
        super.doRequestData();
        presenter.loadPrivilegeState();
    }

}
