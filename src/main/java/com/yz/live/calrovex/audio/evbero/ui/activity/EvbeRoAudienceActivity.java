/*
 * Runs the audience side of the voice room. It is reached through its ARouter path, and the room
 * id comes from the intent extra "id". initViews and onNewIntent apply the same gates: the
 * MySoDownLoadHelper check must pass and the id must be positive. If either fails, the page shows
 * a toast and finishes; if both pass, an EvbeRoFrag for that room goes into fl_root. On entry the
 * page sets status flag 8 and posts EnterLiveEvent; onDestroy posts LiveExitCompletedEvent and
 * clears the flag. Back-key handling and the finish page work as on the anchor side.
 */
package com.yz.live.calrovex.audio.evbero.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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
import com.yz.live.calrovex.audio.evbero.mvp.EvbeRoFrag;
import com.yz.live.calrovex.ui.fragment.LiveFinishAnchorFragment;
import com.yz.live.calrovex.zego.ZegoApiManager;

import org.greenrobot.eventbus.EventBus;

import valnorex.LiveRoom;

/**
 * description:观众端语音聊天室页面
 */
@Route(path = "/live/evbeRoAudience")
public class EvbeRoAudienceActivity extends BaseActivity {

    /**
     * Id of the room last read from an intent; it is 0 when the extra was missing.
     */
    public int roomId;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_activity_party_room_audience;
    }

    @Override
    public void initViews() {
        // Closes any open floating window before the room opens.
        if (AppCache.isFloatWindowValid()) {
            FloatWindow.close();
        }
        // On failure this returns before flag 8 is added or EnterLiveEvent is posted, though
        // onDestroy will still run its cleanup.
        if (!MySoDownLoadHelper.isEnabled()) {
            MySoDownLoadHelper.doNothing();
            ToastUtils.showShort(getResources().getString(R.string.shaodeng));
            finish();
            return;
        }
        // 标记房间状态
        AppCache.addStatusFlag(8);
        // 进房标记
        EventBus.getDefault().post(new EnterLiveEvent());

        LevelUpUtils.loadConfig(false);
        roomId = getIntent().getIntExtra("id", 0);
        // Ids of zero or below are rejected, including the 0 default for a missing extra: id 0
        // leads to a toast and finish.
        if (roomId > 0) {
            showFragment(EvbeRoFrag.newInstance(roomId, true));
        } else {
            ToastUtils.showShort(getResources().getString(R.string.wuxiao_fangjian));
            finish();
        }
        // This runs even after finish() for a bad id. Because the fragment commit is asynchronous,
        // it still runs before the room fragment's lifecycle starts.
        ZegoApiManager.getInstance().checkReInitSdk(3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI so share callbacks reach it.
        UMShareAPI.getInstance(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted after super.onDestroy, so listeners hear of the exit once the page is already
        // destroyed.
        EventBus.getDefault().post(new LiveExitCompletedEvent());
        // 去除直播、语音聊天室状态标记
        AppCache.removeStatusFlag(8);
    }

    /**
     * Back is consumed while a EvbeRoFrag is shown. It exits only when the action panel is
     * closed.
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

    @Override
    public void onNewIntent(Intent intent) {
        // A reused instance does not run initViews again, so flag 8 and EnterLiveEvent are not
        // repeated here; only the room fragment changes.
        super.onNewIntent(intent);
        if (!MySoDownLoadHelper.isEnabled()) {
            MySoDownLoadHelper.doNothing();
            ToastUtils.showShort(getResources().getString(R.string.shaodeng));
            finish();
            return;
        }
        // The id comes from the new intent argument, not from getIntent().
        roomId = intent.getIntExtra("id", 0);
        if (roomId > 0) {
            // Replaces the current room fragment with one for the new id.
            showFragment(EvbeRoFrag.newInstance(roomId, true));
        } else {
            ToastUtils.showShort(getResources().getString(R.string.wuxiao_fangjian));
            // A bad id here finishes the whole page, ending any room already on screen.
            finish();
        }
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_root, fragment);
        // commitAllowingStateLoss lets the swap happen even after state is saved; such a change
        // may be lost on restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * 显示观众直播结束页
     */
    public void showLiveFinish(@Nullable LiveRoom.RoomInfo roomInfo) {
        String nickname;
        String headImg;
        String bigImg; //主播封面   bigImageOriginal
        // With no room info, the page uses the logged-in user's own profile.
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
        // The audience side uses the same finish fragment as the anchor side.
        showFragment(LiveFinishAnchorFragment.newInstance(nickname, headImg, bigImg));
    }
}
