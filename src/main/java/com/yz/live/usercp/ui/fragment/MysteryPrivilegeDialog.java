package com.yz.live.usercp.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.usercp.R;

/**
 * 神秘人特权开关确认弹窗：确认回调 true，取消回调 false
 */
public class MysteryPrivilegeDialog extends BaseDialogFragmentV2 {

    public static final String KEY_OPEN = "key_open";
    public OnActionListener actionListener;
    public boolean open;

    public static MysteryPrivilegeDialog newInstance(boolean open, OnActionListener listener) {
        MysteryPrivilegeDialog dialog = new MysteryPrivilegeDialog();
        Bundle args = new Bundle();
        args.putBoolean(KEY_OPEN, open);
        dialog.setArguments(args);
        dialog.actionListener = listener;
        return dialog;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getWidth() {
        return ScreenUtils.getScreenWidth() * 275 / 375;
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_dialog_mystery_privilege;
    }

    @Override
    public void parseArguments(Bundle arguments) {
        open = arguments.getBoolean(KEY_OPEN);
    }

    @Override
    public void initView(View view) {
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(open ? R.string.user_mystery_open_tip : R.string.user_mystery_close_tip);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onActionListener(v.getId() == R.id.tv_confirm);
                }
                dismissAllowingStateLoss();
            }
        };
        view.findViewById(R.id.tv_cancel).setOnClickListener(onClickListener);
        view.findViewById(R.id.tv_confirm).setOnClickListener(onClickListener);
    }

    public interface OnActionListener {
        void onActionListener(boolean open);
    }
}
