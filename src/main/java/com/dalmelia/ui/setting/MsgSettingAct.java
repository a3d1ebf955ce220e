/*
 * Screen that hosts the message settings fragment for one chat target: start packs the target id
 * into the intent, and initViews reads it back, with 0 when absent, and hands it to
 * MsgSettingFrag, which does the blacklist work.
 */
package com.dalmelia.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.yz.live.basicres.BaseActivity;
import com.yz.live.cpservice.R;

public class MsgSettingAct extends BaseActivity {
    public static final String EXTRA_TARGET_ID = "TARGET_ID";

    /**
     * Launches the screen; the id passed here is the one the fragment uses for its blacklist and
     * complaint actions.
     */
    public static void start(Context context, long targetId) {
        Intent intent = new Intent(context, MsgSettingAct.class);
        intent.putExtra(EXTRA_TARGET_ID, targetId);
        context.startActivity(intent);
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public void initVariables() {

    }



    @Override
    public int getContentViewLayoutID() {
        return R.layout.nim_activity_message_setting;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(R.id.view_status).statusBarDarkFont(true,0.2f).init();
    }

    @Override
    public void initViews() {
        TextView toolbarTitle=(TextView)findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(R.string.message_setting_title);
        // commitAllowingStateLoss does not throw if the activity state is already saved, but then
        // the transaction can be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.container,MsgSettingFrag.newInstance(getIntent().getLongExtra(EXTRA_TARGET_ID,0l))).commitAllowingStateLoss();
    }

    @Override
    public boolean shouldUseBaseToolbar() {
        return true;
    }


}
