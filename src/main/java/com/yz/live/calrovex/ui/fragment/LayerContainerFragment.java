/*
 * Hosts a CompatViewPager whose page at index 1 is a LayerFragment. It relays the LayerContract
 * callbacks for messages, gifts, barrage, prohibition and link-mic (lm) events to that page, and
 * drops each call while the adapter or pager is null. It also owns the draggable link-mic window
 * (dvl), which holds a TextureView, a blurred cover, a name hint and the close and exchange
 * buttons; callers drive their visibility and enabled state through the public setters.
 * initBeforeCreateView reads visionType, onInitView builds the adapter from it and then posts
 * LayerInitCompletedEvent. Clicks reach the hosting BaseLiveActivity's BaseLiveFragment, and
 * saveState packs the hint and cover into an array.
 */
package com.yz.live.calrovex.ui.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.yz.live.basiclib.widget.CompatViewPager;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.GlideRequest;
import com.yz.live.basicres.utils.OssUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.bean.LiveRoomInfoBean;
import com.yz.live.calrovex.bean.MessageBean;
import com.yz.live.calrovex.bean.RoomMessage;
import com.yz.live.calrovex.contract.LayerContract;
import com.yz.live.calrovex.event.LayerInitCompletedEvent;
import com.yz.live.calrovex.ui.adapter.LayerPagerAdapter;
import com.yz.live.calrovex.utils.danmu.DanmakuEntity;
import com.yz.live.calrovex.widget.drag.DragViewLayout;
import com.yz.live.calrovex.zego.base.BaseLiveActivity;
import com.yz.live.calrovex.zego.base.BaseLiveFragment;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * 容器布局，有一个viewpager，第1页为LayerFragment，连麦相关调用都转发给它
 * <p>
 */

public class LayerContainerFragment extends BaseFragment implements LayerContract {

    /**
     * Page 1 of this pager is the LayerFragment, and each forwarding method below looks it up by
     * that fixed index.
     */
    @BindView(R2.id.layer)
    public CompatViewPager layer;
    @BindView(R2.id.lmTextureView)
    public TextureView lmTextureView;
    @BindView(R2.id.dvl)
    public DragViewLayout dvl;
    @BindView(R2.id.iv_close)
    public ImageView iv_close;
    @BindView(R2.id.iv_exchange)
    public ImageView ivExchange;
    @BindView(R2.id.ivCover)
    public ImageView ivCover;
    @BindView(R2.id.tv_name)
    public TextView tvName;
    /**
     * Stays null until onInitView runs. The forwarding methods test it so calls that arrive before
     * the view exists are ignored.
     */
    public LayerPagerAdapter pagerAdapter;
    /**
     * Read from the "vision_type" argument before the view is created, then handed to
     * LayerPagerAdapter to choose its pages.
     */
    public int visionType;
    public static final String TAG = "LayerContainerFragment2";
    /**
     * The last text put into tvName, kept so saveState can return it.
     */
    public String lmTextHint;
    /**
     * The last value given to loadLmCover: null, an Integer drawable id or a String URL.
     */
    public Object cover;

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // The keyboard option lets the layout move when the soft keyboard opens, so the input area
        // stays visible.
        mImmersionBar.statusBarView(R.id.view_status).keyboardEnable(true).init();
    }

    /**
     * Set in onInitView and cleared in onDestroy; onViewClicked does nothing while it is null.
     */
    public BaseLiveActivity liveActivity;

    @Override
    public void onInitView() {
        pagerAdapter = new LayerPagerAdapter(getChildFragmentManager(), visionType);
        layer.setAdapter(pagerAdapter);
        layer.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Opens on the LayerFragment page rather than page 0.
        layer.setCurrentItem(1);
        liveActivity = (BaseLiveActivity) getActivity();
        // Posted last, after the adapter is attached, so subscribers that call back into the
        // forwarding methods find pagerAdapter and layer set.
        EventBus.getDefault().post(new LayerInitCompletedEvent());
    }

    @Override
    public void initBeforeCreateView() {
        super.initBeforeCreateView();
        // Needs an arguments bundle; if the "vision_type" key is absent, getInt returns 0.
        visionType = getArguments().getInt("vision_type");
    }


    @Override
    public void onInitLazyData() {

    }

    @Override
    public LayerFragment getLayerFragment() {
        if (pagerAdapter == null || layer == null) {
            return null;
        }
        // The cast assumes position 1 of LayerPagerAdapter holds a LayerFragment; any other type
        // there throws ClassCastException. Every forwarding method uses the same lookup.
        return (LayerFragment) pagerAdapter.instantiateItem(layer, 1);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_layer_container;
    }

    @OnClick({R2.id.lmTextureView, R2.id.iv_close,
            R2.id.iv_exchange})
    public void onViewClicked(View view) {
        // Clicks that come before onInitView or after onDestroy are ignored.
        if (liveActivity == null) {
            return;
        }
        BaseLiveFragment liveFragment = liveActivity.getBaseLiveFragment();
        if (liveFragment == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.lmTextureView) {
            liveFragment.showLmUserInfo();
        } else if (id == R.id.iv_close) {
            // Ending the link is confirmed first. Only the positive button calls endJoinLive, and
            // the negative button just dismisses.
            new AlertDialog.Builder(getContext())
                    .setMessage(getResources().getString(R.string.lianxian_jieshu))
                    .setPositiveButton(getResources().getString(R.string.Yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            liveFragment.endJoinLive();
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.No), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else if (id == R.id.iv_exchange) {
            showExchangeDialog();
        }
    }

    private void showExchangeDialog() {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.live_lm_exchange_tips)
                .setPositiveButton(R.string.live_exchange, (di, i) -> {
                    // The BaseLiveFragment is fetched again when the button is pressed, and
                    // nothing happens if it is gone by then.
                    BaseLiveFragment baseLiveFragment = liveActivity.getBaseLiveFragment();
                    if (baseLiveFragment != null) {
                        LayerFragment layerFragment = (LayerFragment) pagerAdapter.instantiateItem(layer, 1);
                        // Disabled before the mode change so repeated taps cannot queue another
                        // switch; the server's answer re-enables it (setExchangeEnabled(true)).
                        setExchangeEnabled(false);
                        // Passes the default host mode and the negation of the current one, so
                        // each confirmed exchange flips the mode. For example, current true
                        // requests false.
                        layerFragment.changeHostMode(baseLiveFragment.isDefaultHostMode(), !baseLiveFragment.isCurrentHostMode());
                    }
                    di.dismiss();
                })
                .setNegativeButton(R.string.common_hint_cancel, (di, i) -> {
                    di.dismiss();
                })
                .show();
    }

    @Override
    public void showSpecialGiftNotification(RoomMessage.AllSiteJumpNotify notify, LiveRoomInfoBean liveRoomInfoBean) {
        if (pagerAdapter == null || layer == null) {
            return;
        }
        ((LayerFragment) pagerAdapter.instantiateItem(layer, 1)).showSpecialGiftNotification(notify, liveRoomInfoBean);
    }

    @Override
    public void addMessage(MessageBean msg) {
        if (pagerAdapter == null || layer == null) {
            return;
        }
        ((LayerFragment) pagerAdapter.instantiateItem(layer, 1)).addMessage(msg);
    }

    @Override
    public void dismissInput() {
        if (pagerAdapter == null || layer == null) {
            return;
        }
        // Null-checked below so dismissInput never fails when no input dialog exists; only a
        // showing dialog is dismissed.
        LayerFragment fromGift = (LayerFragment) pagerAdapter.instantiateItem(layer, 1);
        /*键盘操作*/
        if (fromGift != null && fromGift.inputDialog != null && fromGift.inputDialog.isShowing()) {
            fromGift.inputDialog.dismiss();
        }
    }

    @Override
    public void addBarrage(DanmakuEntity content) {
        if (pagerAdapter == null || layer == null) {
            return;
        }
        ((LayerFragment) pagerAdapter.instantiateItem(layer, 1)).addBarrage(content);
    }

    @Override
    public void displayRocket(boolean isJl, int giftType) {
        if (pagerAdapter == null || layer == null) {
            return;
        }
        ((LayerFragment) pagerAdapter.instantiateItem(layer, 1)).displayRocket(isJl, giftType);
    }

    @Override
    public void loadAudience() {
        if (pagerAdapter == null || layer == null) {
            return;
        }
        ((LayerFragment) pagerAdapter.instantiateItem(layer, 1)).startTimers();
    }

    @Override
    public void doBeforeLm() {
        if (pagerAdapter == null || layer == null) {
            return;
        }
        ((LayerFragment) pagerAdapter.instantiateItem(layer, 1)).doBeforeLm();
    }

    @Override
    public void doAfterLm() {
        if (pagerAdapter == null || layer == null) {
            return;
        }
        ((LayerFragment) pagerAdapter.instantiateItem(layer, 1)).doAfterLm();
    }

    @Override
    public void onLmApply() {
        if (pagerAdapter == null || layer == null) {
            return;
        }
        ((LayerFragment) pagerAdapter.instantiateItem(layer, 1)).onLmApply();
    }

    @Override
    public void lmInvite(int applySource, String lmNickname, String lmFaceUrl) {
        if (pagerAdapter == null || layer == null) {
            return;
        }
        ((LayerFragment) pagerAdapter.instantiateItem(layer, 1)).lmInvite(applySource, lmNickname, lmFaceUrl);
    }


    @Override
    public void onLmApplyCancel(boolean isPrivate) {
        if (pagerAdapter == null || layer == null) {
            return;
        }
        ((LayerFragment) pagerAdapter.instantiateItem(layer, 1)).onLmApplyCancel(isPrivate);
    }

    @Override
    public void onLmApplyAgree() {
        if (pagerAdapter == null || layer == null) {
            return;
        }
        ((LayerFragment) pagerAdapter.instantiateItem(layer, 1)).onLmApplyAgree();
    }


    @Override
    public void actorLmInvite(String lmId, String lmNickname, String lmFaceUrl) {
        if (pagerAdapter == null || layer == null) {
            return;
        }
        ((LayerFragment) pagerAdapter.instantiateItem(layer, 1)).actorLmInvite(lmId, lmNickname, lmFaceUrl);
    }


    @Override
    public void setBtnEnable(boolean b) {
        if (pagerAdapter == null || layer == null) {
            return;
        }
        LayerFragment fragment = (LayerFragment) pagerAdapter.instantiateItem(layer, 1);
        if (fragment != null) {
            fragment.setBtnEnable(b);
        }
    }

    @Override
    public void onLmEnd() {
        if (pagerAdapter == null || layer == null) {
            return;
        }
        LayerFragment fragment = (LayerFragment) pagerAdapter.instantiateItem(layer, 1);
        if (fragment != null) {
            fragment.onLmEnd();
        }
    }

    @Override
    public void onProhibit() {
        if (pagerAdapter == null || layer == null) {
            return;
        }
        ((LayerFragment) pagerAdapter.instantiateItem(layer, 1)).onProhibit();
    }

    @Override
    public void onCancelProhibit() {
        if (pagerAdapter == null || layer == null) {
            return;
        }
        ((LayerFragment) pagerAdapter.instantiateItem(layer, 1)).onCancelProhibit();
    }

    @Override
    public void updateQuality(String userId, double down, double up) {
        if (pagerAdapter == null || layer == null) {
            return;
        }
        ((LayerFragment) pagerAdapter.instantiateItem(layer, 1)).updateQuality(userId, down, up);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so that later clicks stop at the null check in onViewClicked.
        liveActivity = null;
    }

    /**
     * Shows a blurred cover in the link-mic window. Null gives the default room image, an Integer
     * is a drawable id and a String is a URL. Any other type throws IllegalArgumentException, but
     * only after it has been stored in cover. If ivCover is not bound, nothing is stored or shown.
     */
    public void loadLmCover(Object object) {
        if (ivCover == null) {
            return;
        }
        cover = object;
        GlideRequest<Drawable> glideRequest;
        if (cover == null) {
            // Local images are blurred on the device with BlurTransformation at radius 15 and
            // sampling 4.
            glideRequest = GlideApp.with(this)
                    .load(R.drawable.recommend_ic_room_default)
                    .transform(new BlurTransformation(15, 4));
        } else if (object.getClass() == Integer.class) {
            int resId = (int) cover;
            glideRequest = GlideApp.with(this)
                    .load(resId)
                    .transform(new BlurTransformation(15, 4));
        } else if (object.getClass() == String.class) {
            String url = (String) cover;
            // URLs are blurred on the server side through OssUtils instead of by a local
            // transform, and an already blurred URL is left as it is.
            if (!OssUtils.isBlurUrl(url)) {
                url = OssUtils.blurUrl(url);
            }
            glideRequest = GlideApp.with(this)
                    .load(url);
        } else {
            throw new IllegalArgumentException("参数类型错误");
        }
        // Made visible before loading starts, so the white placeholder shows at once.
        ivCover.setVisibility(View.VISIBLE);

        // The request shows white while loading and the default room image on failure, and loads a
        // thumbnail at 10% size first.
        glideRequest.placeholder(android.R.color.white)
                .error(R.drawable.recommend_ic_room_default)
                .thumbnail(0.1f)
                .into(ivCover);
    }


    public void hideLmCover() {
        if (ivCover != null) {
            ivCover.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the name hint, sets each button from its flag and then shows the window. ivExchange
     * and iv_close are bound and unbound together with dvl, so the dvl check covers them.
     */
    public void showLmControls(boolean showCloseButton, boolean showExchange) {
        if (dvl != null) {
            setLmTextHint(null);
            ivExchange.setVisibility(showExchange ? View.VISIBLE : View.GONE);
            iv_close.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
            dvl.setVisibility(View.VISIBLE);
        }
    }

    public void hideLmRoot() {
        if (dvl != null) {
            dvl.setVisibility(View.GONE);
        }
    }

    /**
     * Also makes the TextureView clickable only while dragging is allowed, so tapping the video
     * opens the user info only then.
     */
    public void setDragEnabled(boolean enabled) {
        if (dvl != null) {
            dvl.setEnableDrag(enabled);
            lmTextureView.setClickable(enabled);
        }
    }

    public void showCloseButton() {
        if (iv_close != null) {
            iv_close.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Changes only the enabled state; visibility comes from showLmControls.
     */
    public void setExchangeEnabled(boolean enabled) {
        if (ivExchange != null) {
            ivExchange.setEnabled(enabled);
        }
    }


    /**
     * lmTextHint changes only while tvName is bound, so the saved hint always matches what was
     * displayed. A null text empties the label.
     */
    public void setLmTextHint(@Nullable String text) {
        if (tvName != null) {
            lmTextHint = text;
            tvName.setText(lmTextHint);
        }
    }

    public boolean isLmRootShow() {
        // Reports whether the link-mic window is showing, returning false before binding or after
        // unbinding.
        return dvl != null && dvl.getVisibility() == View.VISIBLE;
    }

    public boolean isLmCoverShown() {
        return ivCover != null && ivCover.getVisibility() == View.VISIBLE;
    }

    /**
     * Index 0 is lmTextHint and index 1 is cover, so callers must read the array by position.
     */
    public Object[] saveState() {
        return new Object[]{lmTextHint, cover};
    }

    public TextureView getLmTextureView() {
        return lmTextureView;
    }

    public void setLayerCanScroll(boolean canScroll) {
        // Unlike the other setters this has no null check, so call it only while the views are
        // bound.
        layer.setCanScroll(canScroll);
    }

    @Override
    public CompatViewPager getTopView() {
        return layer;
    }
}
