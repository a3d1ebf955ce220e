/*
 * Stand-alone screen hosting RecentContactsFragment in frag_container, with a back text on the
 * toolbar's left and ignore-all on its right. The right button forwards to the fragment's
 * checkNotBusy. A receiver registered in onCreate and unregistered in onDestroy shows or hides a
 * connecting banner. Unlike MessageFragmentV2, every contact tap opens PriMsgAct whatever its
 * type.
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
import com.dalmelia.ui.primsg.SystemMessageActivity;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.entity.NimAnchorInfo;
import com.yz.live.cpservice.R;

public class RecentContactsAct extends BaseActivity {

    @Override
    public int getContentViewLayoutID() {
        return R.layout.pri_msg_recent_contact_act;
    }

    @Override
    public int getToolbarNavIcon() {
        return 0;
    }

    @Override
    public String getToolbarTitleText() {
        return "";
    }

    @Override
    public String getToolbarRightText() {
        // This text labels the right toolbar button whose click is wired in initViews.
        return getResources().getString(R.string.hulue_all);
    }

    @Override
    public boolean shouldUseBaseToolbar() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();

        // The status-bar placeholder is looked up by view id and uses dark icons.
        mImmersionBar.statusBarView(R.id.view_status).statusBarDarkFont(true, 0.2f).init();
    }

    private TextView netStatusText;
    private RecentContactsFragment contactsFragment;
    private TextView leftTitleText;

    @Override
    public void initViews() {

        netStatusText = findViewById(R.id.tv_net);
        leftTitleText = findViewById(R.id.toolbarLeftTv);
        // The left title is made visible and acts as a back button.
        leftTitleText.setVisibility(View.VISIBLE);
        leftTitleText.setText(getResources().getString(R.string.nessage));
        leftTitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }

        });
        // toolbarRightTv is inherited from BaseActivity and is shown because shouldUseBaseToolbar
        // returns true.
        toolbarRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contactsFragment != null) {
                    contactsFragment.checkNotBusy();
                }
            }

        });
        initContactsFragment();

    }

    private void initContactsFragment() {

        contactsFragment = RecentContactsFragment.newInstance((NimAnchorInfo) null);
        // Uses add when the container is empty and replace when it already holds a fragment, such
        // as one restored by the FragmentManager.
        if (getSupportFragmentManager().findFragmentById(R.id.frag_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frag_container, contactsFragment).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.frag_container, contactsFragment).commitAllowingStateLoss();
        }
        contactsFragment.setOnClickItemCallback(new RecentContactsFragment.OnClickItemCallback() {

            @Override
            public void onClickItem(long id, long type) {
                // The type is ignored here; every contact goes to the private-message screen.
                PriMsgAct.launch(RecentContactsAct.this, id, null);
            }

            @Override
            public void onClickSystem() {
                startActivity(new Intent(RecentContactsAct.this, SystemMessageActivity.class));
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered once per activity instance and paired with the unregister in onDestroy.
        registerStateReceiver(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // this relies on onCreate having run.
        registerStateReceiver(false);
    }

    /**
     * Kept so onDestroy can unregister the same instance.
     */
    BroadcastReceiver stateReceiver;

    private void registerStateReceiver(boolean isRegister) {
        if (isRegister) {
            IntentFilter filter = new IntentFilter("imsdk.com.action_state_change");
            stateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (context == null) {
                        return;
                    }
                    if (intent == null) {
                        return;
                    }
                    if (!"imsdk.com.action_state_change".equals(intent.getAction())) {
                        return;
                    }
                    String state = intent.getStringExtra("key_state");
                    // Each state is logged before the banner is updated.
                    Lg.debug(TAG, "收到连接状态改变的通知：" + state);
                    // CONNECTING shows the banner and CONNECTED hides it; other states leave it
                    // unchanged.
                    if (state.equals("STATE_CONNECTING")) {
                        netStatusText.setText("正在尝试连接中...");
                        netStatusText.setVisibility(View.VISIBLE);
                    }
                    if (state.equals("STATE_CONNECTED")) {
                        netStatusText.setVisibility(View.GONE);
                    }
                }
            };
            // Registered on the activity itself, tying the receiver to this activity's lifetime.
            registerReceiver(stateReceiver, filter);
        } else {
            unregisterReceiver(stateReceiver);
        }
    }

}
