/*
 * Hosts the audience side of a voice room and is reachable through the ARouter path on the class.
 * initViews closes any float window and quits with a toast when MySoDownLoadHelper is not enabled.
 * Otherwise it sets the status flag, posts EnterLiveEvent and shows VoiceRoomFrag for the "id"
 * extra, or finishes when that id is not positive. onNewIntent repeats the check and the room swap
 * for a new id on the same instance. Back handling, the finish screen and the onDestroy cleanup
 * work the same way as on the anchor side.
 */
package com.yz.live.calrovex.audio.voiceroom.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.yz.live.basiclib.utils.UMShareAPI;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.event.EnterLiveEvent;
import com.yz.live.basicres.event.LiveExitCompletedEvent;
import com.yz.live.basicres.utils.LevelUpUtils;
import com.yz.live.basicres.utils.MySoDownLoadHelper;
import com.yz.live.cpservice.floating.FloatWindow;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.audio.voiceroom.ui.fragment.VoiceRoomFrag;
import com.yz.live.calrovex.ui.fragment.LiveFinishAnchorFragment;
import com.yz.live.calrovex.zego.ZegoApiManager;

import org.greenrobot.eventbus.EventBus;

import valnorex.LiveRoom;

@Route(path = "/live/voiceRoomAudience")
public class VoiceRoomAudienceActivity extends BaseActivity {

    /**
     * Room id taken from the "id" extra, 0 when the extra is absent, and replaced on each
     * onNewIntent.
     */
    public int roomId;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_activity_party_room_audience;
    }

    @Override
    public void initViews() {

        // An open float window is closed before anything else, even when the activity then
        // finishes.
        if (AppCache.isFloatWindowValid()) FloatWindow.close();
        // When this check fails, the activity finishes before setting the status flag or posting
        // EnterLiveEvent. The return keeps the rest of initViews from running on a finishing
        // activity.
        if (!MySoDownLoadHelper.isEnabled()) {
            MySoDownLoadHelper.doNothing();
            ToastUtils.showShort(getResources().getString(R.string.shaodeng));
            finish();
            return;
        }
        AppCache.addStatusFlag(8);
        LevelUpUtils.loadConfig(false);
        EventBus.getDefault().post(new EnterLiveEvent());
        roomId = getIntent().getIntExtra("id", 0);
        // For example, id 42 shows VoiceRoomFrag for room 42 with true as its flag, while id 0 or
        // a missing extra shows the invalid-room toast and finishes.
        if (roomId > 0) {
            showFragment(VoiceRoomFrag.newInstance(roomId, true));
        } else {
            //处理非法状态下的进入加载信息失败，需退出
            ToastUtils.showShort(this.getResources().getString(R.string.wuxiao_fangjian));
            finish();
        }
        // Runs on both branches, including after finish() for an invalid id.
        ZegoApiManager.getInstance().checkReInitSdk(3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.getInstance(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted on every destruction, including after the early finish() paths in initViews.
        EventBus.getDefault().post(new LiveExitCompletedEvent());
        AppCache.removeStatusFlag(8);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same rule as on the anchor side: back is always consumed while VoiceRoomFrag fills
        // fl_root, and the room exits only when its action view is hidden.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_root);
            if (fragment instanceof VoiceRoomFrag) {
                VoiceRoomFrag voiceRoomFrag = (VoiceRoomFrag) fragment;
                if (!voiceRoomFrag.isActionViewVisible()) {
                    voiceRoomFrag.exitRoom();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!MySoDownLoadHelper.isEnabled()) {
            MySoDownLoadHelper.doNothing();
            ToastUtils.showShort(getResources().getString(R.string.shaodeng));
            finish();
            return;
        }
        // The id comes from the new intent rather than getIntent(), and the current fragment is
        // replaced, so the previous room's fragment is removed. The status flag and EnterLiveEvent
        // from initViews are not repeated here.
        roomId = intent.getIntExtra("id", 0);
        if (roomId > 0) {
            showFragment(VoiceRoomFrag.newInstance(roomId, true));
        } else {
            //处理非法状态下的进入加载信息失败，需退出
            ToastUtils.showShort(this.getResources().getString(R.string.wuxiao_fangjian));
            finish();
        }
    }

    private void showFragment(Fragment fragment) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_root, fragment);
        // Allows the replace to commit after state is saved, at the cost of losing it if the
        // activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void showFinishFragment(LiveRoom.RoomInfo roomInfo) {
        String nickName;
        String headerUrl;
        String coverUrl;
        // A null room info falls back to the current user's name, header image and big image.
        if (roomInfo == null) {
            nickName = YzUserManager.getUsername();
            UserInfo userInfo = YzUserManager.getUserInfo();
            headerUrl = userInfo.getHeaderImageOriginal();
            coverUrl = userInfo.getBigImageOriginal();
        } else {
            nickName = roomInfo.getNickName();
            headerUrl = roomInfo.getHeaderImageOriginal();
            coverUrl = roomInfo.getBigImageOriginal();
        }
        showFragment(LiveFinishAnchorFragment.newInstance(nickName, headerUrl, coverUrl));
    }
}
