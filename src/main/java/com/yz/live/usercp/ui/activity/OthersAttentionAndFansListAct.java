/*
 * Hosts OthersCenterAttentionAndFansFragment to list a user's fans or followed users. start packs
 * type, apiType, uid and identity into the intent. The toolbar title depends on type and on
 * whether uid is the current user, and doRequestData builds the fragment from the same extras.
 */
package com.yz.live.usercp.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.usercp.R;
import com.yz.live.usercp.ui.fragment.OthersCenterAttentionAndFansFragment;

public class OthersAttentionAndFansListAct extends BaseActivity {

    @Override
    public int getContentViewLayoutID() {
        return R.layout.user_act_others_attention_and_fans_list;
    }

    @Override
    public boolean shouldUseBaseToolbar() {
        return true;
    }

    @Override
    public boolean shouldBindEvent() {
        // This screen subscribes to no events.
        return false;
    }

    @Override
    public String getToolbarTitleText() {
        // A missing uid extra reads as 0. A uid other than the current user's picks the ta_
        // strings, otherwise the my_ strings; type 1 selects fans and any other type selects
        // following.
        if (YzUserManager.getUid() != getIntent().getLongExtra("uid", 0L)) {
            return getIntent().getIntExtra("type", 0) == 1 ? getResources().getString(R.string.ta_fans) : getResources().getString(R.string.ta_guanzhu);
        } else {
            return getIntent().getIntExtra("type", 0) == 1 ? getResources().getString(R.string.my_fans) : getResources().getString(R.string.my_guanzhu);
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // The status bar view is found by id and given a white color with dark icons.
        mImmersionBar.statusBarView(R.id.views_status).statusBarColor(R.color.white).statusBarDarkFont(true, .2f).init();
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void doRequestData() {
        super.doRequestData();
        // Defaults are 0 for type, uid and identity when the extra is missing; a missing apiType
        // reads as null.
        OthersCenterAttentionAndFansFragment fragment = OthersCenterAttentionAndFansFragment.newInstance(getIntent().getIntExtra("type", 0), getIntent().getStringExtra("apiType"), getIntent().getLongExtra("uid", 0L), getIntent().getIntExtra("identity", 0));
        // replace swaps out any fragment already in the container. commitAllowingStateLoss lets
        // the commit go through even after state was saved, at the risk of losing it on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    /**
     * Callers launch this screen through start, so the extra keys read above always match the keys
     * written here.
     */
    public static void start(Context context, int type, String apiType, long uid, int identity) {
        Intent intent = new Intent(context, OthersAttentionAndFansListAct.class);
        intent.putExtra("type", type);
        intent.putExtra("apiType", apiType);
        intent.putExtra("uid", uid);
        intent.putExtra("identity", identity);
        context.startActivity(intent);
    }
}
