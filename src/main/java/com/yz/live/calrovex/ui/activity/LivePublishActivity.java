/*
 * Hosts the anchor's live broadcast screen. Publish settings arrive as intent extras, are copied
 * into fields in initVariables, and are passed as arguments to a LivePublishFragment that
 * initViews places in fl_live. addLayerContainer later adds a LayerContainerFragment on top of it;
 * removeLayerContainer removes that container and puts in a new publish fragment. Most room
 * callbacks from BaseLiveActivity are forwarded either to the layer container, and skipped while
 * it is null, or to the publish fragment. showFinishAnchor swaps the screen for the
 * end-of-broadcast view once, and the back key is routed through the PK handling, then the layer's
 * own back handling, then logout.
 */
package com.yz.live.calrovex.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.yz.live.basiclib.utils.UMShareAPI;
import com.yz.live.basiclib.widget.CompatViewPager;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.LiveRoomInfoBean;
import com.yz.live.calrovex.bean.MessageBean;
import com.yz.live.calrovex.bean.RoomMessage;
import com.yz.live.calrovex.ui.fragment.LayerContainerFragment;
import com.yz.live.calrovex.ui.fragment.LayerFragment;
import com.yz.live.calrovex.ui.fragment.LiveFinishAnchorFragment;
import com.yz.live.calrovex.ui.fragment.LivePublishFragment;
import com.yz.live.calrovex.ui.fragment.VerticalContainerFragment;
import com.yz.live.calrovex.utils.LivePublishExceptionUtils;
import com.yz.live.calrovex.utils.danmu.DanmakuEntity;
import com.yz.live.calrovex.zego.base.BaseLiveActivity;
import com.yz.live.calrovex.zego.base.BaseLiveFragment;

import org.greenrobot.eventbus.Subscribe;

import valnorex.LiveRoom;

@Route(path = "/live/room")
public class LivePublishActivity extends BaseLiveActivity {
    /**
     * Only five settings travel in the intent; SELECTED_BEAUTY and SELECTED_FILTER are not put, so
     * initVariables falls back to 0 for both. resolutionMode is stored under the APP_ORIENTATION
     * key. The result returns to the given fragment because it starts the activity.
     */
    public static void start(Fragment fragment, String publishTitle, boolean enableFrontCam, boolean enableTorch, boolean enableMirror, int resolutionMode, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), LivePublishActivity.class);

        intent.putExtra("PUBLISH_TITLE", publishTitle);
        intent.putExtra("ENABLE_FRONT_CAM", enableFrontCam);
        intent.putExtra("ENABLE_TORCH", enableTorch);
        intent.putExtra("ENABLE_MIRROR", enableMirror);
        intent.putExtra("APP_ORIENTATION", resolutionMode);
        fragment.startActivityForResult(intent, requestCode);
    }


    /**
     * Created by addPublishFragment and cleared in onDestroy. onAnchorLeave, onAnchorBack, the
     * onLmUser methods and getLiveBitmap use it without a null check.
     */
    public LivePublishFragment publishFragment;
    /**
     * Null until addLayerContainer runs; the forwarding methods below test it before each call.
     */
    public LayerContainerFragment layerContainerFragment;
    public String publishTitle = null;
    /**
     * These defaults match the defaults that initVariables passes to the intent getters.
     */
    public boolean enableFrontCam = true;
    public boolean enableTorch = false;
    public boolean enableMirror = true;
    public int selectedBeauty = 0;
    public int selectedFilter = 0;
    public int appOrientation = 0;
    /**
     * Once set, showFinishAnchor does nothing more, so the finish screen is added at most once per
     * activity instance.
     */
    public LiveFinishAnchorFragment finishAnchorFragment;

    @Subscribe
    public void onDemoEvent(Object demoEvent) {

    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Sets keyboardEnable to false on the immersion bar before init.
        mImmersionBar.keyboardEnable(false).init();
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initVariables() {
        super.initVariables();
        YzLogUtils.log("打印下这个activity的名字" + LivePublishActivity.class.getName());
        Intent intent = getIntent();
        publishTitle = intent.getStringExtra("PUBLISH_TITLE");
        // A missing extra falls back to the same defaults as the field initialisers, for example
        // front camera on and torch off.
        enableFrontCam = intent.getBooleanExtra("ENABLE_FRONT_CAM", true);
        enableTorch = intent.getBooleanExtra("ENABLE_TORCH", false);
        enableMirror = intent.getBooleanExtra("ENABLE_MIRROR", true);
        selectedBeauty = intent.getIntExtra("SELECTED_BEAUTY", 0);
        selectedFilter = intent.getIntExtra("SELECTED_FILTER", 0);
        appOrientation = intent.getIntExtra("APP_ORIENTATION", 0);
    }

    /**
     * Shows the guide only on the anchor's first time. The flag is saved as false before the guide
     * activity starts, so later calls skip it.
     */
    private void showLiveGuide() {
        // Stores extra key_guide_type as 1 on the launch intent.
        if (YzUserManager.isTypeAnchorFirst()) {
            YzUserManager.saveTypeAnchorFirst(false);
            Intent mIntent = new Intent(LivePublishActivity.this, LiveGuideActivityNew.class);
            mIntent.putExtra("key_guide_type", 1);
            startActivity(mIntent);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        addPublishFragment();
    }

    private void addPublishFragment() {
        LivePublishExceptionUtils.retryCachedException();
        // A new fragment and bundle are built on every call, so each use carries the settings
        // currently held in the fields.
        publishFragment = new LivePublishFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PUBLISH_TITLE", publishTitle);
        bundle.putBoolean("ENABLE_FRONT_CAM", enableFrontCam);
        bundle.putBoolean("ENABLE_TORCH", enableTorch);
        bundle.putBoolean("ENABLE_MIRROR", enableMirror);
        bundle.putInt("SELECTED_BEAUTY", selectedBeauty);
        bundle.putInt("SELECTED_FILTER", selectedFilter);
        bundle.putInt("APP_ORIENTATION", appOrientation);
        publishFragment.setArguments(bundle);
        // replace drops whatever fl_live holds. commitNow runs synchronously, so publishFragment
        // is attached when this returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_live, publishFragment).commitNow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // isSurvived is set true again in onResume and false here, after the base teardown has
        // run.
        isSurvived = false;
        layerContainerFragment = null;
        publishFragment = null;
        finishAnchorFragment = null;
        LogUtils.d(new Object[]{"LivePublishActivity 销毁"});
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, a running PK is handled first, then the layer fragment's own back handling. If
        // neither handles it, logout(false) is called. Back is always consumed, so super never
        // handles it.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                LayerFragment layerFragment = getLayerFragment();
                if (layerFragment != null && layerFragment.isPkRunning()) {
                    layerFragment.handlePkBack();
                    return true;
                }
                if (getLayerFragment() != null && getLayerFragment().handleBackPress()) {
                    return true;
                }
                logout(false);
                return true;
        }
        // Only the back key is intercepted; every other key goes to the base class.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        isSurvived = true;
    }

    @Override
    public BaseLiveFragment getBaseLiveFragment() {
        return publishFragment;
    }

    @Override
    public void doAfterLm() {

    }

    @Override
    public void doBeforeLm() {

    }

    @Override
    public VerticalContainerFragment getVerticalContainerFragment() {
        return null;
    }

    @Override
    public void addBarrage(DanmakuEntity danmakuEntity) {
        if (layerContainerFragment != null)
            layerContainerFragment.addBarrage(danmakuEntity);
    }

    @Override
    public void addMessage(MessageBean messageBean) {
        if (layerContainerFragment != null)
            layerContainerFragment.addMessage(messageBean);
    }


    public void addLayerContainer() {
        // vision_type 1 is passed to the container as an argument.
        layerContainerFragment = new LayerContainerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("vision_type", 1);
        layerContainerFragment.setArguments(bundle);
        // Only one container with this tag may exist. An old one is removed in the same
        // transaction that adds the new one, so the two are never attached together. add rather
        // than replace keeps the publish fragment in fl_live beneath the container.
        if (getSupportFragmentManager().findFragmentByTag("LayerContainerFragment2") == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_live, layerContainerFragment, "LayerContainerFragment2").commitNow();
        } else {
            Fragment oldContainer = getSupportFragmentManager().findFragmentByTag("LayerContainerFragment2");
            getSupportFragmentManager().beginTransaction().remove(oldContainer).add(R.id.fl_live, layerContainerFragment, "LayerContainerFragment2").commitNow();
        }
        // Runs after commitNow, so the container is already attached when the guide activity is
        // started.
        showLiveGuide();
    }

    public void removeLayerContainer() {
        FragmentManager fm = getSupportFragmentManager();

        // The lookup uses the tag, not the field; the layerContainerFragment field keeps its value
        // after removal.
        Fragment mLayerContainer = fm.findFragmentByTag("LayerContainerFragment2");
        if (null != mLayerContainer) {
            fm.beginTransaction().remove(mLayerContainer).commitNow();
        }
        // Replaces fl_live's contents, so publishFragment now refers to a brand-new fragment built
        // from the stored settings.
        addPublishFragment();
    }


    @Override
    public LayerFragment getCurrentLayerFragment() {
        // Precondition: addLayerContainer must have run, since this dereferences the container
        // without the null check that getLayerFragment makes.
        return layerContainerFragment.getLayerFragment();
    }

    @Override
    public LivePublishFragment getCurrentLivePublishFragment() {
        return publishFragment;
    }

    @Override
    public LayerContainerFragment getCurrentLayerContainer() {
        return layerContainerFragment;
    }

    @Override
    public void onProhibit() {
        if (layerContainerFragment != null)
            layerContainerFragment.onProhibit();
    }

    @Override
    public void onCancelProhibit() {
        if (layerContainerFragment != null)
            layerContainerFragment.onCancelProhibit();
    }

    @Override
    public void onLmApply() {
        if (layerContainerFragment != null)
            layerContainerFragment.onLmApply();
    }

    @Override
    public void onLmApplyCancel(boolean isInvite) {
        if (layerContainerFragment != null)
            layerContainerFragment.onLmApplyCancel(isInvite);
    }

    @Override
    public void onLmApplyAgree() {
        if (layerContainerFragment != null)
            layerContainerFragment.onLmApplyAgree();
    }

    @Override
    public void onLmEnd() {
        if (layerContainerFragment != null)
            layerContainerFragment.onLmEnd();
    }

    @Override
    public void onAnchorLeave(String nickName) {
        // Always passes true as the first argument.
        publishFragment.onAnchorLeave(true, nickName);
    }

    @Override
    public void onAnchorBack() {
        publishFragment.onAnchorBack();
    }

    @Override
    public void onLmUserLeave(String nickName) {
        // The one-argument form is the isFromPk == false case of the overload below.
        onLmUserLeave(nickName, false);
    }

    @Override
    public void onLmUserLeave(String nickName, boolean isFromPk) {
        publishFragment.onLmUserLeave(nickName, isFromPk);
    }

    @Override
    public void onLmUserBack(boolean isPush) {
        publishFragment.onLmUserBack(isPush);
    }

    @Override
    public void loadAudience() {
        if (layerContainerFragment != null)
            layerContainerFragment.loadAudience();
    }

    @Override
    public void loadUserInfo(String uid, boolean isAudience) {
        // Both the container and its layer fragment may be null; the user-card request is skipped
        // if either is.
        if (layerContainerFragment != null && layerContainerFragment.getLayerFragment() != null) {
            layerContainerFragment.getLayerFragment().requestUserCardInfo(uid, isAudience);
        }
    }

    @Override
    public void lmInvite(int type, String roomId, String nickName) {
        if (layerContainerFragment != null)
            layerContainerFragment.lmInvite(type, roomId, nickName);
    }

    @Override
    public void actorLmInvite(String roomId, String nickName, String nickNumber) {
        if (layerContainerFragment != null)
            layerContainerFragment.actorLmInvite(roomId, nickName, nickNumber);
    }

    @Override
    public void displayRocket(boolean hasRocket, int number) {
        if (layerContainerFragment != null)
            layerContainerFragment.displayRocket(hasRocket, number);
    }

    @Override
    public void logout(boolean force) {
        // When no publish fragment exists, a logout request, including the one from the back key,
        // is dropped.
        if (null != publishFragment)
            publishFragment.logout(force);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the share API instance after the base class has
        // handled it.
        UMShareAPI.getInstance(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public LayerFragment getLayerFragment() {
        // Safe to call at any time; it returns null while no container exists, which onKeyDown
        // relies on.
        if (null != layerContainerFragment)
            return layerContainerFragment.getLayerFragment();
        else
            return null;
    }

    @Override
    public void setBtnEnable(boolean enable) {
        if (layerContainerFragment != null)
            layerContainerFragment.setBtnEnable(enable);
    }

    @Override
    public void updateQuality(String where, double kbps, double fps) {
        // The base class gets the quality figures first, then the layer container when one exists.
        super.updateQuality(where, kbps, fps);
        if (layerContainerFragment != null) {
            layerContainerFragment.updateQuality(where, kbps, fps);
        }
    }

    @Override
    public void showSpecialGiftNotification(RoomMessage.AllSiteJumpNotify giftMessage, LiveRoomInfoBean roomInfoBean) {
        if (layerContainerFragment != null) {
            layerContainerFragment.showSpecialGiftNotification(giftMessage, roomInfoBean);
        }
    }

    @Override
    public void dismissInput() {
        if (layerContainerFragment != null) {
            layerContainerFragment.dismissInput();
        }
    }

    @Override
    public CompatViewPager getTopView() {
        // Precondition: the layer container must exist, because it is dereferenced without a
        // check.
        return layerContainerFragment.getTopView();
    }

    @Override
    public Bitmap getLiveBitmap() {
        // Precondition: the publish fragment must exist, because it is dereferenced without a
        // check.
        return publishFragment.getLiveBitmap();
    }

    public void showFinishAnchor(LiveRoom.RoomInfo roomInfo) {
        // Nothing is added once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        if (finishAnchorFragment == null) {
            // netResume(true, false) is called only on the first pass, before the finish fragment
            // is created.
            netResume(true, false);
            // With no room info the finish fragment gets three empty strings in place of nickname
            // and images.
            if (roomInfo == null) {
                finishAnchorFragment = LiveFinishAnchorFragment.newInstance("", "", "");
            } else {
                finishAnchorFragment = LiveFinishAnchorFragment.newInstance(roomInfo.getNickName(), roomInfo.getHeaderImageOriginal(), roomInfo.getBigImageOriginal());
            }
            // commitAllowingStateLoss lets this run even after state has been saved. Unlike the
            // commitNow calls above, the transaction is applied asynchronously.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_live, finishAnchorFragment).commitAllowingStateLoss();
        }
    }
}
