/*
 * Runs the anchor side of the voice room in one container, fl_root. start puts a name and an
 * interview-mode flag into the intent. initViews reads them and shows an EvbeRoFrag for the
 * logged-in user's uid. showLiveFinish later swaps in the finish page. initViews adds status flag
 * 8 and onDestroy removes it, and onDestroy also posts LiveExitCompletedEvent. While the room
 * fragment is shown, back presses go to it instead of closing the page.
 */
package com.yz.live.calrovex.audio.evbero.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.yz.live.basiclib.utils.UMShareAPI;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.event.LiveExitCompletedEvent;
import com.yz.live.basicres.utils.LevelUpUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.audio.evbero.mvp.EvbeRoFrag;
import com.yz.live.calrovex.ui.fragment.LiveFinishAnchorFragment;
import com.yz.live.calrovex.zego.ZegoApiManager;

import org.greenrobot.eventbus.EventBus;

import valnorex.LiveRoom;

/**
 * description:主播端语音聊天室页面
 */
public class EvbeRoAnchorActivity extends BaseActivity {

    /**
     * The extra keys "name" and "bool" must match what initViews reads; renaming one side alone
     * breaks the handoff.
     */
    public static void start(Context context, String name, boolean isInterviewMode) {
        Intent starter = new Intent(context, EvbeRoAnchorActivity.class);
        starter.putExtra("name", name);
        starter.putExtra("bool", isInterviewMode);
        context.startActivity(starter);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_activity_party_room_anchor;
    }

    @Override
    public void initViews() {
        // 标记房间状态
        AppCache.addStatusFlag(8);
        ZegoApiManager.getInstance().checkReInitSdk(3);
        LevelUpUtils.loadConfig(false);
        Intent intent = getIntent();
        // If the extra is missing this defaults to true, so the room opens in interview mode
        // unless the caller passes false.
        boolean isInterview = intent.getBooleanExtra("bool", true);
        String name = intent.getStringExtra("name");
        // Saves the name only when it differs from the stored one, so reopening with the same name
        // skips the write.
        if (!name.equals(YzUserManager.getEvbeRoName())) {
            YzUserManager.saveEvbeRoName(name);
        }
        // The anchor fragment is built from the user's own uid, not from a room id as on the
        // audience side.
        showFragment(EvbeRoFrag.newInstanceWithFlag(YzUserManager.getUid(), false, isInterview));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI so share flows started from the room get their
        // callbacks.
        UMShareAPI.getInstance(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners hear of the exit only after the activity is already destroyed.
        EventBus.getDefault().post(new LiveExitCompletedEvent());
        // 去除直播、语音聊天室状态标记
        AppCache.removeStatusFlag(8);
    }

    /**
     * Back is consumed whenever fl_root holds a EvbeRoFrag. It exits the room only while the
     * action panel is closed; otherwise the press does nothing here. Any other fragment, such as
     * the finish page, gets default back handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_root);
            if (fragment instanceof EvbeRoFrag) {
                EvbeRoFrag frag = (EvbeRoFrag) fragment;
                if (!frag.isActionPanelShowing()) {
                    frag.exitRoom();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Replaces whatever fl_root holds. After showLiveFinish, the EvbeRoFrag is gone, so
     * onKeyDown falls through to the default.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_root, fragment);
        // commitAllowingStateLoss lets the swap run even after instance state is saved, for
        // example when the room ends in the background; the change may not survive a state
        // restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * 显示主播直播结束页
     */
    public void showLiveFinish(@Nullable LiveRoom.RoomInfo roomInfo) {
        String nickname;
        String headImg;
        String bigImg; //主播封面   bigImageOriginal
        // With no room info, the finish page falls back to the logged-in user's own name, avatar
        // and cover.
        if (roomInfo == null) {
            nickname = YzUserManager.getUsername();
            UserInfo userInfo = YzUserManager.getUserInfo();
            headImg = userInfo.getHeaderImageOriginal();
            bigImg = userInfo.getBigImageOriginal(); //主播封面
        } else {
            nickname = roomInfo.getNickName();
            headImg = roomInfo.getHeaderImageOriginal();
            bigImg = roomInfo.getBigImageOriginal(); //主播封面

        }
        showFragment(LiveFinishAnchorFragment.newInstance(nickname, headImg, bigImg));
    }
}
