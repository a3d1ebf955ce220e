/*
 * Runs the same flow as PriMsgAct for ordinary chats: it reads the target from the intent, builds
 * the toolbar title from UserInfoBeanDb, and adds a PriMsgFrag either at once or when a matching
 * user-info delivery arrives. Unlike PriMsgAct, it registers the user-info callback in initViews
 * and only for a nonzero targetId, then removes it in onDestroy. Once the fragment is added, the
 * toolbar's right icon opens MsgSettingAct for the target.
 */
package com.dalmelia.ui.primsg;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import cn.brivovia.im.sdk.IMClient;
import cn.brivovia.im.sdk.util.Lg;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.binaryfork.spanny.Spanny;
import com.blankj.utilcode.util.LogUtils;
import com.dalmelia.msg.receiver.MsgReceiver;
import com.dalmelia.msg.userinfo.UserInfoTask;
import com.dalmelia.storage.UserInfoBeanDb;
import com.dalmelia.ui.setting.MsgSettingAct;
import com.trello.rxlifecycle4.components.support.RxFragment;
import com.yz.live.basicres.AppConstants;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.entity.db.ImUserInfoBean;
import com.yz.live.basicres.ui.activity.WebViewActivity;
import com.yz.live.basicres.utils.CenterAlignImageSpan;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.cpservice.R;

import java.util.List;

/**
 * Chat screen for every target other than the dynamic message account. It is reached through
 * PriMsgAct.launch or the /p2p/P2PMsgAct route, which fill the same extra keys.
 */
@Route(path = "/p2p/P2PMsgAct")
public class PriMsgAct2 extends BaseActivity {
    /**
     * These key strings match PriMsgAct's, so the intents built by PriMsgAct.launch are read
     * correctly here.
     */
    public static final String KEY_TARGET_ID = "key_target_id";
    public static final String KEY_TARGET_ACCOUNT = "key_target_account";
    public long targetId;
    public String targetAccount;

    @Override
    public void dealIntentExtras(Bundle bundle) {
        super.dealIntentExtras(bundle);
        // A missing id gives 0 and a missing account gives an empty string.
        targetId = bundle.getLong(KEY_TARGET_ID, 0);
        targetAccount = bundle.getString(KEY_TARGET_ACCOUNT, "");

        Lg.debug(TAG, "打开了 " + targetId + " 的个人中心");
    }


    @Override
    public boolean shouldUseBaseToolbar() {
        return true;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.pri_msg_p2p_act;
    }


    @Override
    public int getToolbarRightIcon() {
        return super.getToolbarRightIcon();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(R.id.view_status).keyboardEnable(true).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void initViews() {
        // With target id 0, the callback is never registered and nothing is built, so no fragment
        // can appear later either.
        if (targetId == 0) {
            return;
        }
        LogUtils.d("addOnUserInfoCallback  userId: ");
        // Registered before initToolbarTitle, so a user-info request sent from there can still
        // reach this callback.
        MsgReceiver.addUserInfoCallback(userInfoCallback);
        initToolbarTitle();
    }

    /**
     * Stays null until addPriMsgFragment adds the chat fragment, which keeps it to a single add.
     */
    public RxFragment fragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public MsgReceiver.OnUserInfoCallback userInfoCallback = new MsgReceiver.OnUserInfoCallback() {
        @Override
        public void onReceiveUserInfo(List<ImUserInfoBean> userInfoBeans) {
            LogUtils.d("onReceiveUserInfo " + "mTargetId：" + targetId);
            if (userInfoBeans == null) {
                return;
            }
            int size = userInfoBeans.size();
            for (int i = 0; i < size; i++) {
                ImUserInfoBean userInfoBean = userInfoBeans.get(i);
                LogUtils.d("onReceiveUserInfo " + "mTargetId：" + targetId + " uid: " + userInfoBean.getUserId());
                // Only entries whose id equals targetId change the screen; other users in the same
                // list are skipped.
                if (targetId == userInfoBean.getUserId()) {
                    // Replaces the spanned title with the plain name from the received entry.
                    mTvToolbarTitle.setText(userInfoBean.getUserName());
                    addPriMsgFragment();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the callback is harmless even when initViews returned early and never
        // registered it.
        MsgReceiver.removeUserInfoCallback(userInfoCallback);
    }


    private void initToolbarTitle() {

        Spanny spanny = new Spanny();
        UserInfoBeanDb userInfoBeanDb = new UserInfoBeanDb();
        // A stored entry that passes hasNoInfo lets the fragment be added without waiting for the
        // network.
        ImUserInfoBean imUserInfoBean = userInfoBeanDb.queryById(targetId);

        // The feedback account gets an icon, the feedback label and a right-side FAQ link. The
        // dynamic message account gets an icon and its label. Other targets show the stored name,
        // or nothing.
        if (AppConstants.OFFICIAL_FEEDBACK_ID.equals(targetId + "")) {
            toolbarRightTv.setVisibility(View.VISIBLE);
            toolbarRightTv.setText(getResources().getString(R.string.changjian_wenti));
            toolbarRightTv.setTextSize(16);
            toolbarRightTv.setTextColor(getResources().getColor(R.color.common_color_ffc300));
            toolbarRightTv.setOnClickListener(v -> WebViewActivity.start(PriMsgAct2.this, getResources().getString(R.string.changjian_wenti), AppConstants.FAQ_URL));
            Drawable drawable = getResources().getDrawable(LanguageUtil.isChinese() ? R.drawable.ic_msg_official : R.drawable.ic_msg_official_en);
            // Without bounds, the ImageSpan would have no size to draw the drawable at.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            spanny.append("", new CenterAlignImageSpan(drawable));
            spanny.append(getResources().getString(R.string.yijian_fankui));
        } else {
            if (AppConstants.DYNAMIC_MSG_ID.equals(targetId + "")) {
                Drawable drawable = getResources().getDrawable(LanguageUtil.isChinese() ? R.drawable.ic_msg_official : R.drawable.ic_msg_official_en);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                spanny.append("", new CenterAlignImageSpan(drawable));
                spanny.append(getResources().getString(R.string.dongtai_xiaoxi));
            } else {
                if (imUserInfoBean != null && imUserInfoBean.getUserName() != null) {
                    spanny.append(imUserInfoBean.getUserName());
                }
            }
        }

        // Without local user info, request it; the fragment is added once the info arrives
        if (ImUserInfoBean.hasNoInfo(imUserInfoBean)) {
            queryUserInfo(targetId);
        } else {
            Lg.debug(TAG, "本地已有数据： " + imUserInfoBean);
            addPriMsgFragment();
        }

        // Set last, so this spanned title replaces any name a callback set while the fragment
        // decision ran.
        mTvToolbarTitle.setTextSize(18);
        mTvToolbarTitle.setText(spanny);
    }

    private void addPriMsgFragment() {
        // A listener is attached on every call, but each new one just replaces the previous one,
        // so repeated calls stay harmless.
        mToolbarRightIcon.setVisibility(View.VISIBLE);
        mToolbarRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsgSettingAct.start(PriMsgAct2.this, targetId);
            }
        });
        if (fragment == null) {
            fragment = PriMsgFrag.newInstance(targetId, targetAccount);
            // Added synchronously and allowed after state save, so a late callback does not throw.
            getSupportFragmentManager().beginTransaction().replace(R.id.frag_container, fragment).commitNowAllowingStateLoss();
        }

    }


    private void queryUserInfo(long uid) {
        LogUtils.d("queryUserInfo  userId: " + uid);
        // The answer is handled by userInfoCallback, which adds the fragment when it sees an entry
        // for uid.
        IMClient.getInstance().sendTask(new UserInfoTask(uid));
    }
}
