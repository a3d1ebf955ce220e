/*
 * Lets the user block or unblock one IM account and report it. On view setup the fragment asks the
 * IM client for the account's current blacklist state and wires the switch, and toggling the
 * switch sends a save or delete task. Results come back through blackListCallback, which is
 * registered in onViewCreated and removed in onDestroyView, and which sets the switch or shows a
 * toast.
 */
package com.dalmelia.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.brivovia.im.sdk.IMClient;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalmelia.msg.blacklist.BlacklistStateTask;
import com.dalmelia.msg.blacklist.DeleteBlacklistTask;
import com.dalmelia.msg.blacklist.SaveBlacklistTask;
import com.dalmelia.msg.receiver.MsgReceiver;
import com.kyleduo.switchbutton.SwitchButton;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.cpservice.R;

public class MsgSettingFrag extends BaseFragment {
    /**
     * Argument key holding the account id; newInstance writes it and onInitView reads it back with
     * 0 as the default.
     */
    public static final String EXTRA_ACCOUNT = "account";
    public SwitchButton switchButton;
    public long accountId;

    public static MsgSettingFrag newInstance(long imId) {
        MsgSettingFrag fragment = new MsgSettingFrag();
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_ACCOUNT, imId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.nim_fragment_message_setting;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MsgReceiver.removeBlackListCallback(blackListCallback);
    }

    @Override
    public void onInitView() {
        // accountId must be set first, since the state task and the switch listener both build
        // their tasks from it.
        accountId = getArguments().getLong(EXTRA_ACCOUNT, 0L);
        IMClient.getInstance().sendTask(new BlacklistStateTask(accountId));
        switchButton = (SwitchButton) contentView.findViewById(R.id.sb);
        switchButton.setOnCheckedChangeListener(blacklistSwitchListener);
        contentView.findViewById(R.id.bg_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the complaint route with this account as the reported user.
                ARouter.getInstance().build("/live/complaint")
                        .withLong("reportedId", accountId)
                        .navigation(getContext());
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the removal in onDestroyView, so the callback is registered only while the
        // view and switchButton exist.
        MsgReceiver.addBlackListCallback(blackListCallback);
    }

    public CompoundButton.OnCheckedChangeListener blacklistSwitchListener=new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checked means blocked: turning the switch on saves the account to the blacklist and
            // turning it off deletes it, one task per toggle.
            if (isChecked){
                IMClient.getInstance().sendTask(new SaveBlacklistTask(accountId));
            }else {
                IMClient.getInstance().sendTask(new DeleteBlacklistTask(accountId));
            }
        }
    };

    /**
     * 黑名单回调
     */
    public MsgReceiver.OnBlackListCallback blackListCallback=new MsgReceiver.OnBlackListCallback() {
        @Override
        public void onSaveSuccess(long userId) {
            // post moves the toast onto the UI thread through the switch's view queue.
            switchButton.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.toastRes(R.string.message_setting_shield_success);
                }
            });
        }

        @Override
        public void onSaveFail(int code) {

        }

        @Override
        public void onDeleteSuccess(long userId) {
            switchButton.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.toastRes(R.string.message_setting_unshield_success);
                }
            });
        }

        @Override
        public void onDeleteFail(int code) {

        }

        @Override
        public void onState(int state) {
            switchButton.post(new Runnable() {
                @Override
                public void run() {
                    // The listener is detached while the state is applied, so setChecked does not
                    // fire blacklistSwitchListener and resend a save or delete task; only state 1
                    // counts as blocked, so 0 or any other value leaves the switch off.
                    switchButton.setOnCheckedChangeListener(null);
                    switchButton.setChecked(state == 1);
                    switchButton.setOnCheckedChangeListener(blacklistSwitchListener);
                }
            });
        }
    };
}
