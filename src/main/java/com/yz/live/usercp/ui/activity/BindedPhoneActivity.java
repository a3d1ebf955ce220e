/*
 * Shows the user's bound mobile number in masked form, with an option to change it. The number and
 * area come from YzUserManager, and an empty number shows the bind label instead. Tapping change
 * opens VerifyPhoneActivity with request code 3001. When a result for that code comes back, the
 * text is read again so a new number appears.
 */
package com.yz.live.usercp.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.usercp.R;
import com.yz.live.usercp.R2;

@Route(path = "/user/bindedPhone")
public class BindedPhoneActivity extends BaseActivity {
    @BindView(R2.id.view_status) public View viewStatus;
    @BindView(R2.id.tv_phone) public TextView tvPhone;
    @BindView(R2.id.tv_change_phone) public TextView tvChangePhone;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.user_activity_binded_phone;
    }

    @Override
    public boolean shouldUseBaseToolbar() {
        return true;
    }

    @Override
    public String getToolbarTitleText() {
        return getResources().getString(R.string.bind_phone);
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public void initViews() {
        refreshPhoneText();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .statusBarView(viewStatus)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void initVariables() {

    }

    @OnClick(R2.id.tv_change_phone)
    public void btnClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_change_phone) {
            Intent intent = new Intent(this, VerifyPhoneActivity.class);
            startActivityForResult(intent, 3001);
        }
    }

    /**
     * Called when the views are set up and again after returning from the change flow.
     */
    private void refreshPhoneText() {
        if (TextUtils.isEmpty(YzUserManager.getUserMobile())) {
            tvPhone.setText(getResources().getString(R.string.bind));
            return;
        }

        tvPhone.setText(getMaskedPhone());

    }

    /**
     * Joins the area value, a space, the first three characters and everything from index 7 on, so
     * "13812345678" shows as "138****5678" after the area.
     */
    private String getMaskedPhone() {
        String phone = YzUserManager.getUserMobile();
        String newPhone = YzUserManager.getUserArea() + " " + phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
        return newPhone;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so the text is re-read whether or not the change completed.
        if (requestCode == 3001) {
            refreshPhoneText();
        }
    }
}
