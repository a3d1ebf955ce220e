/*
 * Shows a dialog with an amount passed in as an int, repeated as a "元" money line, together with
 * the current user's nickname and avatar. newInstance stores the amount under "count",
 * parseArguments reads it back, and initView fills the views and wires the close button to
 * dismiss.
 */
package com.yz.live.basicres.widget;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.R;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.UserInfo;

import java.util.Locale;

public class ReceiveRedPacketDialog extends BaseDialogFragmentV2 {

    public int count;

    public static ReceiveRedPacketDialog newInstance(int count) {

        Bundle args = new Bundle();
        args.putInt("count",count);

        ReceiveRedPacketDialog fragment = new ReceiveRedPacketDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getWidth() {
        // 222/375 of the value from ScreenUtils.getScreenWidth(). Multiplying first keeps integer precision.
        return 222 * ScreenUtils.getScreenWidth() / 375;
    }

    @Override
    public int getHeight2() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getGravity() {
        return 0;
    }

    @Override
    public int getThemeStyle() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_receive_red_packet;
    }

    @Override
    public void parseArguments(Bundle arguments) {
        // getInt returns 0 if the key is missing.
        count = arguments.getInt("count");
    }

    @Override
    public void initView(View rootView) {
        TextView tvMoney = rootView.findViewById(R.id.tv_money);
        TextView tvNickName = rootView.findViewById(R.id.tv_nickname);
        TextView tvRecordMoney = rootView.findViewById(R.id.tv_record_money);
        ImageView ivAvatar = rootView.findViewById(R.id.iv_avatar);

        rootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });

        // The same amount appears twice: as a bare number here and with the 元 suffix below.
        tvMoney.setText(String.valueOf(count));

        // %d uses the default locale's digits.
        String money = String.format(Locale.getDefault(),"%d元",count);
        tvRecordMoney.setText(money);

        // The nickname and avatar come from the user stored in YzUserManager when the view is
        // built, not from the arguments.
        UserInfo userInfo = YzUserManager.getUserInfo();

        tvNickName.setText(userInfo.getNickName());

        // The placeholder shows until the avatar loads; with(this) ties the request to this
        // fragment's lifecycle.
        GlideApp.with(this)
                .load(userInfo.getHeaderImageOriginal())
                .placeholder(R.mipmap.ic_default_header)
                .into(ivAvatar);
    }
}
