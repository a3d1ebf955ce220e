/*
 * Starts and hosts the anchor side of a voice room. star packs the room name and a camera flag
 * into the intent. initViews then loads the level config, checks the Zego SDK, records the room
 * name, sets a status flag and shows VoiceRoomFrag for the current user inside fl_root. Back
 * presses go to that fragment, and showFinishFragment swaps it for the finish screen. onDestroy
 * clears the status flag and announces the exit on EventBus.
 */
package com.yz.live.calrovex.audio.voiceroom.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.yz.live.basiclib.utils.UMShareAPI;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.event.LiveExitCompletedEvent;
import com.yz.live.basicres.utils.LevelUpUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.audio.voiceroom.ui.fragment.VoiceRoomFrag;
import com.yz.live.calrovex.ui.fragment.LiveFinishAnchorFragment;
import com.yz.live.calrovex.zego.ZegoApiManager;

import org.greenrobot.eventbus.EventBus;

import valnorex.LiveRoom;

public class VoiceRoomAnchorActivity extends BaseActivity {
    /**
     * The extra keys "name" and "bool" are the ones initViews reads back, so the two must stay in
     * step.
     */
    public static void star(Context context, String roomName, boolean isOpenCamera) {
        Intent intent = new Intent(context, VoiceRoomAnchorActivity.class);
        intent.putExtra("name", roomName);
        intent.putExtra("bool", isOpenCamera);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_activity_party_room_anchor;
    }

    @Override
    public void initViews() {
        LevelUpUtils.loadConfig(false);
        ZegoApiManager.getInstance().checkReInitSdk(3);
        Intent intent = getIntent();
        // A missing extra defaults to true, so the camera flag is on unless a caller passes false.
        boolean isOpenCamera = intent.getBooleanExtra("bool", true);
        String roomName = intent.getStringExtra("name");
        // onDestroy removes this flag again, so it stays set for as long as this activity lives.
        AppCache.addStatusFlag(8);
        // The stored room name is written only when it differs from the one already saved.
        if (!roomName.equals(YzUserManager.getEvbeRoName())) {
            YzUserManager.saveEvbeRoName(roomName);
        }
        // The fragment is built for the logged-in user's uid, with false as its second flag and
        // the camera choice passed through.
        showFragment(VoiceRoomFrag.newInstanceWithFlag(YzUserManager.getUid(), false, isOpenCamera));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.getInstance(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners receive LiveExitCompletedEvent each time this activity is destroyed.
        EventBus.getDefault().post(new LiveExitCompletedEvent());
        AppCache.removeStatusFlag(8);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed while fl_root holds a VoiceRoomFrag. The room exits only if its
        // action view is hidden; otherwise the press is swallowed and the activity stays. Once
        // showFinishFragment has replaced the fragment, back falls through to the default
        // handling.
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

    private void showFragment(Fragment fragment) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_root, fragment);
        // commitAllowingStateLoss lets the swap run even after the activity's state is saved,
        // without the IllegalStateException a plain commit throws. The change may then be lost if
        // the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void showFinishFragment(LiveRoom.RoomInfo roomInfo) {
        String nickName;
        String headerUrl;
        String coverUrl;
        // With no room info, the finish screen falls back to the current user's name, header image
        // and big image.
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
