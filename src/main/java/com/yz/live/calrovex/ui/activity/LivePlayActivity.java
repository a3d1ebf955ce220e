/*
 * Shows a live room to a viewer, starting from a list of LiveBean and an index read from the
 * intent. After two gates (the MySoDownLoadHelper switch, then finishIfPublishing), initViews adds
 * one VerticalContainerFragment to R.id.fl_live and gives it the whole list and index. Most room
 * callbacks are forwarded through containerFragment to the current LayerContainerFragment,
 * LayerFragment or BaseLiveFragment, and are dropped when any link in that chain is null.
 * onNewIntent and switchRoom remove the old container and rerun initViews with a new list.
 * onDestroy nulls containerFragment, so every getter returns null afterwards.
 */
package com.yz.live.calrovex.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ActivityUtils;
import com.yz.live.basiclib.utils.MobclickAgent;
import com.yz.live.basiclib.utils.UMShareAPI;
import com.yz.live.basiclib.widget.CompatViewPager;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.LiveBean;
import com.yz.live.basicres.entity.LiveUmengEventBean;
import com.yz.live.basicres.event.EnterLiveEvent;
import com.yz.live.basicres.event.LiveFinishToHotTabEvent;
import com.yz.live.basicres.event.ShowFloatingWindowEvent;
import com.yz.live.basicres.event.ShowGiftDialogEvent;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.utils.MySoDownLoadHelper;
import com.yz.live.basicres.utils.TaskManager;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.LiveRoomInfoBean;
import com.yz.live.calrovex.bean.MessageBean;
import com.yz.live.calrovex.bean.RoomMessage;
import com.yz.live.calrovex.bean.WishMaskSwitchBean;
import com.yz.live.calrovex.contract.RoomContract;
import com.yz.live.calrovex.ui.fragment.LayerContainerFragment;
import com.yz.live.calrovex.ui.fragment.LayerFragment;
import com.yz.live.calrovex.ui.fragment.LivePlayFragment;
import com.yz.live.calrovex.ui.fragment.LivePlayParentFragment;
import com.yz.live.calrovex.ui.fragment.VerticalContainerFragment;
import com.yz.live.calrovex.utils.danmu.DanmakuEntity;
import com.yz.live.calrovex.zego.ZegoApiManager;
import com.yz.live.calrovex.zego.base.BaseLiveActivity;
import com.yz.live.calrovex.zego.base.BaseLiveFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/live/play")
public class LivePlayActivity extends BaseLiveActivity {
    public static final String TAG = "LivePlayActivity";
    /**
     * Index into liveBeans of the room to open first; initViews lowers it to the last index when
     * it is too large, and switchRoom resets it to 0.
     */
    public int position = 0;
    /**
     * Comes from the "beans" intent extra or from switchRoom, and is passed whole to the container
     * fragment.
     */
    public List<LiveBean> liveBeans;
    /**
     * Room id shown when onNewIntent arrives; an intent that targets the same room is ignored so
     * the running room is not rebuilt.
     */
    public String lastRoomId;
    /**
     * The only fragment this activity adds itself; every getter below reaches the room fragments
     * through it and returns null while it is null.
     */
    public VerticalContainerFragment containerFragment;

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Turns off ImmersionBar's keyboard handling for this screen while keeping the immersive
        // bar.
        mImmersionBar.keyboardEnable(false).init();
    }

    @Override
    public void initVariables() {
        super.initVariables();
        // The same extras are read again in onNewIntent, so both entry paths fill position and
        // liveBeans the same way.
        readIntentExtras();
    }

    /**
     * "pos" defaults to 0; "beans" is an unchecked cast of the serializable extra and is null when
     * the extra is absent.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        position = intent.getIntExtra("pos", 0);
        liveBeans = (List<LiveBean>) intent.getSerializableExtra("beans");
    }

    @Override
    public void initViews() {
        super.initViews();

        // When the helper reports disabled, the user gets a toast and the activity finishes; the
        // return keeps any fragment or status setup from running.
        if (!MySoDownLoadHelper.isEnabled()) {
            MySoDownLoadHelper.doNothing();
            ToastUtils.showToast(getResources().getString(R.string.shaodeng));
            finish();
            return;
        }

        // Stops here when a LivePublishActivity is in the activity stack.
        if(finishIfPublishing())return;

        // The status flag and EnterLiveEvent are set only after both gates pass, so a rejected
        // entry leaves them untouched.
        AppCache.addStatusFlag(2);
        EventBus.getDefault().post(new EnterLiveEvent());

        ZegoApiManager.getInstance().checkReInitSdk(1);

        // Clamps an index past the end, e.g. pos 5 with 3 beans gives position 2; a negative index
        // is left as is.
        if (position >= liveBeans.size()) {
            position = liveBeans.size() - 1;
        }

        LiveBean bean = liveBeans.get(position);
        // The enter-room analytics event is sent only for LiveUmengEventBean entries. Beans built
        // by switchRoom are of that type, so a switch also logs, with position 0.
        if (bean instanceof LiveUmengEventBean) {
            LiveUmengEventBean liveUmengEventBean = (LiveUmengEventBean) bean;
            Map<String, String> map = new HashMap<>();
            map.put("user_id", String.valueOf(YzUserManager.getUid()));
            map.put("anchor_id", liveUmengEventBean.getRoomId());
            map.put("channel", liveUmengEventBean.getFromChannel());
            map.put("position_in_channel", String.valueOf(position));
            MobclickAgent.onEvent(BaseApplication.getInstance(), "enter_live_room", map);
        }

        // A new container is built on each call, and it gets the full list and start index under
        // LIST_LIVE_BEAN and LIST_LIVE_BEAN_POS.
        containerFragment = new VerticalContainerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("LIST_LIVE_BEAN", (Serializable) liveBeans);
        bundle.putInt("LIST_LIVE_BEAN_POS", position);
        containerFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the add go through even when this runs after state has been
        // saved, as it can when re-entered from onNewIntent.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_live, containerFragment).commitAllowingStateLoss();
        requestWishMaskSwitch();
        if(TaskManager.getInstance().isTaskEnabled(40)){
            TaskManager.getInstance().completeTask(40);
        }
    }

    /**
     * Fetches the wish-mask switch. LifeCycleTransformer ties the request to this activity, and
     * ToastObserver handles the result.
     */
    private void requestWishMaskSwitch() {
        ServiceFactory.createService(LiveApiService.class)
                .getWishMaskSwitch()
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(LivePlayActivity.this))
                .subscribe(new ToastObserver<WishMaskSwitchBean>() {

                    @Override
                    public void onCatchNext(WishMaskSwitchBean bean) {
                        // The guide screen opens at most once per first-audience flag: the flag is
                        // cleared before the guide starts, so later rooms skip it even when the
                        // switch is 1.
                        if (bean.getWishMaskSwitch() == 1 && YzUserManager.isTypeAudienceFirst()) {
                            YzUserManager.saveTypeAudienceFirst(false);
                            Intent intent = new Intent(LivePlayActivity.this, LiveGuideActivityNew.class);
                            intent.putExtra("key_guide_type", 0);
                            LivePlayActivity.this.startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                    }
                });
    }

    /**
     * Delegates to the current LivePlayFragment, and does nothing when there is none.
     */
    @Override
    public void logout(boolean b) {
        if(getCurrentLivePlayFragment() != null)
            getCurrentLivePlayFragment().logout(b);
    }

    @Override
    public boolean isAnchorLeave() {
        BaseLiveFragment fragment = getBaseLiveFragment();
        if (fragment != null) return fragment.isAnchorLeave();
        return false;
    }

    /**
     * When a LayerFragment exists, Back is always consumed. handleBackPress decides whether it
     * used the key; if it returns false, requestLocationAndPickAnchors runs instead of closing.
     * With no layer, logout(true) runs and the key still reaches super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LayerFragment layerFragment = getLayerFragment();
            if (layerFragment != null) {
                boolean isKeyGiftCombo = layerFragment.handleBackPress();
                if (!isKeyGiftCombo) {
                    layerFragment.requestLocationAndPickAnchors();
                }
                return true;
            }
            logout(true);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Inherited flag; it is true from resume until onDestroy clears it.
        isSurvived = true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Repeats the initViews gates, so a new intent can finish this activity before the current
        // room is touched.
        if (!MySoDownLoadHelper.isEnabled()) {
            MySoDownLoadHelper.doNothing();
            ToastUtils.showToast(getResources().getString(R.string.shaodeng));
            finish();
            return;
        }

        if(finishIfPublishing())return;
        // The current room id is taken before readIntentExtras replaces liveBeans; afterwards only
        // the new list is reachable.
        if (containerFragment != null && getBaseLiveFragment() != null) {
            lastRoomId = getBaseLiveFragment().mRoomID;
        }

        setIntent(intent);
        readIntentExtras();

        // Returns when the intent has no list or targets the room already shown. Example: with a
        // current room of "100", a new list of two beans and pos 3, the code checks index
        // min(3,1)=1 and keeps the room if that id is "100".
        if (liveBeans == null || liveBeans.get(Math.min(position, liveBeans.size() - 1)).getRoomId().equals(lastRoomId)) {
            return;
        }

        // Child fragments are removed first, then the container, and initViews then rebuilds
        // everything, gates included.
        if (containerFragment != null) {
            if(getCurrentLivePlayParentFragment()!=null){
                getCurrentLivePlayParentFragment().removeChildFragments();
            }
            getSupportFragmentManager().beginTransaction().remove(containerFragment).commitAllowingStateLoss();
        }
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also handed to UMShareAPI.
        UMShareAPI.getInstance(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the sticky gift-dialog event so that a subscriber registering later does not
        // receive it.
        EventBus.getDefault().removeStickyEvent(ShowGiftDialogEvent.class);

        containerFragment = null;
        isSurvived = false;

        // ShowFloatingWindowEvent is posted only when AppCache reports a valid floating window.
        if(AppCache.isFloatWindowValid()){
            EventBus.getDefault().post(new ShowFloatingWindowEvent());
        }
    }

    /**
     * This and the other layer callbacks below go to the current LayerContainerFragment and are
     * ignored when the container or the layer is absent, for example before initViews or after
     * onDestroy.
     */
    @Override
    public void lmInvite(int cmd, String userId, String name) {
        LayerContainerFragment fragment = getCurrentLayerContainer();
        if(fragment != null) fragment.lmInvite(cmd, userId, name);
    }

    @Override
    public void displayRocket(boolean animationGroup, int combo) {
        LayerContainerFragment fragment = getCurrentLayerContainer();
        if(fragment != null) fragment.displayRocket(animationGroup, combo);
    }

    @Override
    public void addBarrage(DanmakuEntity entity) {
        LayerContainerFragment fragment = getCurrentLayerContainer();
        if(fragment != null) fragment.addBarrage(entity);
    }

    @Override
    public void onLmApply() {
        LayerContainerFragment fragment = getCurrentLayerContainer();
        if(fragment != null)fragment.onLmApply();
    }

    @Override
    public void onLmApplyCancel(boolean restore) {
        LayerContainerFragment fragment = getCurrentLayerContainer();
        if(fragment != null)fragment.onLmApplyCancel(restore);
    }

    @Override
    public void onLmApplyAgree() {
        LayerContainerFragment fragment = getCurrentLayerContainer();
        if(fragment != null)fragment.onLmApplyAgree();
    }

    @Override
    public void onLmEnd() {
        LayerContainerFragment fragment = getCurrentLayerContainer();
        if(fragment != null)fragment.onLmEnd();
    }


    @Override
    public void doBeforeLm() {
        LayerContainerFragment fragment = getCurrentLayerContainer();
        if(fragment != null)fragment.doBeforeLm();
    }


    @Override
    public void doAfterLm() {
        LayerContainerFragment fragment = getCurrentLayerContainer();
        if(fragment != null)fragment.doAfterLm();
    }

    /**
     * Anchor and co-host presence callbacks go to the current BaseLiveFragment through its
     * RoomContract type.
     */
    @Override
    public void onAnchorBack() {
        RoomContract fragment = getBaseLiveFragment();
        if(fragment != null)fragment.onAnchorBack();
    }

    @Override
    public void onAnchorLeave(String city) {
        RoomContract fragment = getBaseLiveFragment();
        // The first argument is always true here; only the city comes from the caller.
        if(fragment != null)fragment.onAnchorLeave(true, city);
    }

    @Override
    public void onLmUserBack(boolean empty) {
        RoomContract fragment = getBaseLiveFragment();
        if(fragment != null)fragment.onLmUserBack(empty);
    }

    @Override
    public void onLmUserLeave(String city) {
        // The one-argument form uses empty = false.
        onLmUserLeave(city, false);
    }

    @Override
    public void onLmUserLeave(String city, boolean empty) {
        RoomContract fragment = getBaseLiveFragment();
        if(fragment != null)fragment.onLmUserLeave(city, empty);
    }

    @Override
    public void onProhibit() {
        LayerContainerFragment fragment = getCurrentLayerContainer();
        if(fragment != null)fragment.onProhibit();
    }

    @Override
    public void onCancelProhibit() {
        LayerContainerFragment fragment = getCurrentLayerContainer();
        if(fragment != null)fragment.onCancelProhibit();
    }

    @Override
    public void showSpecialGiftNotification(RoomMessage.AllSiteJumpNotify jumpNotify, LiveRoomInfoBean roomInfo) {
        LayerContainerFragment fragment = getCurrentLayerContainer();
        if(fragment != null)fragment.showSpecialGiftNotification(jumpNotify, roomInfo);
    }

    @Override
    public void addMessage(MessageBean messageBean) {
        LayerContainerFragment fragment = getCurrentLayerContainer();
        if(fragment != null)fragment.addMessage(messageBean);
    }

    @Override
    public void dismissInput() {
        LayerContainerFragment fragment = getCurrentLayerContainer();
        if(fragment != null)fragment.dismissInput();
    }

    @Override
    public void setBtnEnable(boolean b) {
        LayerContainerFragment fragment = getCurrentLayerContainer();
        if(fragment != null)fragment.setBtnEnable(b);
    }

    @Override
    public void loadAudience() {
        LayerContainerFragment fragment = getCurrentLayerContainer();
        if(fragment != null)fragment.loadAudience();
    }

    /**
     * Returns null when no layer container is current.
     */
    @Override
    public CompatViewPager getTopView() {
        LayerContainerFragment fragment = getCurrentLayerContainer();
        if(fragment != null)return fragment.getTopView();
        return null;
    }

    @Override
    public void actorLmInvite(String userID, String userName, String url) {
        LayerContainerFragment fragment = getCurrentLayerContainer();
        if(fragment != null)fragment.actorLmInvite(userID, userName, url);
    }

    /**
     * Routed to the LayerFragment's requestUserCardInfo, with both arguments passed unchanged.
     */
    @Override
    public void loadUserInfo(String userID, boolean isFan) {
        LayerFragment fragment = getLayerFragment();
        if(fragment != null)fragment.requestUserCardInfo(userID, isFan);
    }

    @Override
    public void updateQuality(String streamID, double videoKbs, double audioKbs) {
        // Base handling runs first, then the layer container receives the same stream figures.
        super.updateQuality(streamID, videoKbs, audioKbs);
        LayerContainerFragment fragment = getCurrentLayerContainer();
        if(fragment != null)fragment.updateQuality(streamID, videoKbs, audioKbs);
    }

    @Override
    public VerticalContainerFragment getVerticalContainerFragment(){
        return containerFragment;
    }

    /**
     * These getters are null-safe on containerFragment only; what they return beyond that comes
     * from the container fragment.
     */
    @Override
    public LivePlayParentFragment getCurrentLivePlayParentFragment(){
        return containerFragment != null ?containerFragment.getCurrentLivePlayParentFragment() : null;
    }

    @Override
    public LivePlayFragment getCurrentLivePlayFragment(){
        return containerFragment != null ?containerFragment.getCurrentLivePlayFragment() : null;
    }

    @Override
    public LayerContainerFragment getCurrentLayerContainer(){
        return containerFragment != null ?containerFragment.getCurrentLayerContainer() : null;
    }

    @Override
    public LayerFragment getCurrentLayerFragment(){
        return containerFragment != null ?containerFragment.getCurrentLayerFragment() : null;
    }

    @Override
    public Bitmap getLiveBitmap() {
        LivePlayFragment fragment= getCurrentLivePlayFragment();
        if (fragment != null) return fragment.getLiveBitmap();
        return null;
    }


    @Override
    public LayerFragment getLayerFragment(){
        LayerContainerFragment fragment = getCurrentLayerContainer();
        if(fragment != null) return fragment.getLayerFragment();
        return null;
    }

    @Override
    public BaseLiveFragment getBaseLiveFragment(){
        return containerFragment != null ?containerFragment.getBaseLiveFragment() : null;
    }

    /**
     * The event is posted before finish(), so subscribers receive it while this activity is still
     * finishing.
     */
    public void finishWithHotTabEvent(){
        EventBus.getDefault().post(new LiveFinishToHotTabEvent());
        finish();
    }


    /**
     * Replaces the room list with a single LiveUmengEventBean built from the arguments and reruns
     * initViews; roomId becomes a string by concatenation, e.g. 12345 gives "12345", and the
     * avatar is stored as the big background.
     */
    public void switchRoom(long roomId, String anchorName, String anchorAvatar, String channel) {
        if(containerFragment!=null){
            // Old fragments are removed before the new list is installed, as in onNewIntent.
            containerFragment.getCurrentLivePlayParentFragment().removeChildFragments();
            getSupportFragmentManager().beginTransaction().remove(containerFragment).commitAllowingStateLoss();
        }
        List<LiveBean> tempBeans = new ArrayList<>();
        LiveUmengEventBean tempBean = new LiveUmengEventBean();
        tempBean.setRoomId("" + roomId);
        tempBean.setAnchorName(anchorName);
        tempBean.setBigBg(anchorAvatar);
        tempBeans.add(tempBean);
        liveBeans = tempBeans;
        position = 0;
        // initViews reruns the gates, so a failed gate finishes the activity after the old
        // container has already been removed.
        initViews();
    }

    /**
     * Passes maleBAnchor unchanged to the current parent fragment's showFinishAudience, if one
     * exists.
     */
    public void selectPlayPage(int maleBAnchor){
        LivePlayParentFragment fragment = getCurrentLivePlayParentFragment();
        if(fragment != null)fragment.showFinishAudience(maleBAnchor);
    }

    /**
     * Returns true after calling finish() when LivePublishActivity is in the stack; callers must
     * return at once so no room setup follows.
     */
    public boolean finishIfPublishing() {
        if(ActivityUtils.isActivityExistsInStack(LivePublishActivity.class)){
            YzLogUtils.log("LivePublishActivity.class主播在直播中，直接finish");
            finish();
            return true;
        }
        return false;
    }
}
