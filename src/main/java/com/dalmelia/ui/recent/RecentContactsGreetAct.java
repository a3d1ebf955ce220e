/*
 * Hosts the auto-greet contact list: it mounts a RecentContactsGreetFragment, opens a private chat
 * when a row is tapped, and shows or hides a connection banner driven by IM SDK state broadcasts.
 * The receiver is registered in onCreate and unregistered in onDestroy, so those two calls must
 * stay paired. The banner view and the fragment are both set up in initViews.
 */
package com.dalmelia.ui.recent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.brivovia.im.sdk.util.Lg;

import com.dalmelia.ui.primsg.PriMsgAct;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.cpservice.R;

public class RecentContactsGreetAct extends BaseActivity {

    public RecentContactsGreetFragment greetFragment;
    public TextView netStatusView;//网络连接状态
    public TextView tv_recent_hint;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.pri_msg_recent_contact_act;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(R.id.view_status)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void initViews() {
        netStatusView = findViewById(R.id.tv_net);

        initFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerConnectionReceiver(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        registerConnectionReceiver(false);
    }

    private void initFragment() {
        // checkNotBusy returns a new fragment on each call, so every initFragment run builds a
        // fresh instance.
        greetFragment = RecentContactsGreetFragment.checkNotBusy();
        // If the container already holds a fragment, for example one restored after recreation, it
        // is replaced rather than stacked; commitAllowingStateLoss lets the transaction go through
        // even after state has been saved.
        if (getSupportFragmentManager().findFragmentById(R.id.frag_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frag_container, greetFragment).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.frag_container, greetFragment).commitAllowingStateLoss();
        }
        // Row taps open the private chat with that user, passing an empty string as the third
        // argument.
        greetFragment.setOnClickItemCallback(new RecentContactsGreetFragment.OnClickItemCallback() {
            @Override
            public void onClickItem(long userId) {
                PriMsgAct.launch(RecentContactsGreetAct.this, userId, "");
            }
        });
    }

    /**
     * 监听连接状态改变的广播接收器，
     * 根据SDK连接状态刷新UI（连接中时展示：正在尝试连接中...，连接成功后隐藏）
     */
    public BroadcastReceiver connectionStateReceiver;

    /**
     * Passing true builds a new receiver and registers it; passing false unregisters the receiver
     * stored by the last true call, so a false call must come after a true one.
     */
    private void registerConnectionReceiver(boolean register) {
        if (register) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("imsdk.com.action_state_change");
            connectionStateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (context == null || intent == null) {
                        return;
                    }
                    String action = intent.getAction();
                    // Any other action is ignored, even though the filter holds only this one.
                    if (!"imsdk.com.action_state_change".equals(action)) {
                        return;
                    }
                    String state = intent.getStringExtra("key_state");
                    Lg.debug(TAG, "收到连接状态改变的通知：" + state);
                    // Only the connecting and connected states change the banner; any other state
                    // leaves it as it was.
                    if (state.equals("STATE_CONNECTING")) {
                        netStatusView.setText("正在尝试连接中...");
                        netStatusView.setVisibility(View.VISIBLE);
                    } else if (state.equals("STATE_CONNECTED")) {
                        netStatusView.setVisibility(View.GONE);
                    }
                }
            };
            registerReceiver(connectionStateReceiver, filter);
        } else {
            unregisterReceiver(connectionStateReceiver);
        }
    }

    @Override
    public String getToolbarTitleText() {
        return "自动打招呼";
    }

    @Override
    public String getToolbarRightText() {
        return "";
    }

    @Override
    public boolean shouldUseBaseToolbar() {
        return true;
    }
}
