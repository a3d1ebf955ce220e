/*
 * Shows a guardian's avatar, a name with a level badge and a grab button in a bottom sheet
 * configured through BottomSheetBuilder. initViews creates and attaches a GuardPresenterImpl, then
 * either draws the avatar and name passed in or, when either is missing, asks the presenter for
 * the guarder identified by guarderUserId. A successful reply overwrites avatar, name and level,
 * redraws them and is passed on to the load callback. Clicks go to the grab or jump listener, and
 * the presenter is released when the view is destroyed.
 */
package com.yz.live.calrovex.widget;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.live.basiclib.widget.BaseBottomSheet;
import com.yz.live.basicres.utils.LevelUtils;
import com.yz.live.basicres.utils.MysteryPrivilege;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.bean.GetGuarderRequestBean;
import com.yz.live.calrovex.bean.GuarderResponseBean;
import com.yz.live.calrovex.bean.UpdateGuarderResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.presenter.GuardPresenterImpl;

public class GuardBottomSheet extends BaseBottomSheet implements LiveApiContract.GuardView {
    @BindView(R2.id.iv_guard)
    public RoundedImageView ivGuard;
    @BindView(R2.id.iv_border)
    public ImageView ivBorder;
    @BindView(R2.id.tv_guard_name)
    public TextView tvGuardName;
    @BindView(R2.id.iv_grab)
    public TextView ivGrab;


    /**
     * Passed to setHideable in initViews.
     */
    public boolean fullScreen;
    public String guarderUserId;
    public String nickName;
    public String avatarUrl;
    public int userLevel;
    public OnGlabClickListener onGlabClickListener;
    public OnLoadDataCallback onLoadDataCallback;
    public OnJumpListener onJumpListener;
    public GuardPresenterImpl guardPresenter;
    /**
     * Forwarded to the jump listener, except that empty or "0" becomes null.
     */
    public String jumpId;

    @Override
    public int getLayoutId() {
        return R.layout.bottom_sheet_guard;
    }

    @Override
    public void initViews() {
        // The border image depends on whether the UI language is Chinese.
        ivBorder.setImageResource(LanguageUtil.isChinese() ? R.mipmap.guardian_border : R.mipmap.guardian_border_en);
        // A new presenter is made each time the views are set up and attached before the request,
        // so its reply arrives through this sheet's GuardView methods; onDestroyView releases it.
        guardPresenter = new GuardPresenterImpl();
        guardPresenter.attachView(this);
        // Both avatar and nickname must be present to skip the request; a nickname with an empty
        // avatar still triggers getGuarder, and the fetched values replace both.
        if (!TextUtils.isEmpty(avatarUrl) && !TextUtils.isEmpty(nickName)) {
            refreshGuardInfo();
        } else {
            guardPresenter.getGuarder(new GetGuarderRequestBean(guarderUserId));
        }
        setHideable(fullScreen);
    }

    /**
     * An empty nickname shows the placeholder text. The level badge is dropped only when the name
     * is empty and the level is 0, so an empty name with level 5 shows the placeholder plus a
     * badge.
     */
    private void refreshGuardInfo() {
        MysteryPrivilege.loadAvatar(avatarUrl, ivGuard);
        tvGuardName.setText(TextUtils.isEmpty(nickName) ? getString(R.string.guard_user_empty) : nickName);
        if (TextUtils.isEmpty(nickName) && userLevel == 0) {
            tvGuardName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            Drawable drawable = LevelUtils.getLevelDrawable(getContext(), userLevel, 18.0F);
            tvGuardName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PresenterUtils.release(guardPresenter);
    }

    /**
     * Avatar and name lead to the same jump, the grab button to its own listener; each listener is
     * optional.
     */
    @OnClick({R2.id.iv_grab, R2.id.iv_guard, R2.id.tv_guard_name})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.iv_grab) {
            if (onGlabClickListener != null) {
                onGlabClickListener.OnClick(view);
            }
        } else if (i == R.id.iv_guard) {
            if (onJumpListener != null) {
                // An empty jumpId or "0" is sent as null; "123" is sent unchanged.
                onJumpListener.OnJump(view, !TextUtils.isEmpty(jumpId) && !jumpId.equals("0") ? jumpId : null);
            }
        } else if (i == R.id.tv_guard_name) {
            if (onJumpListener != null) {
                onJumpListener.OnJump(view, !TextUtils.isEmpty(jumpId) && !jumpId.equals("0") ? jumpId : null);
            }
        }
    }

    /**
     * Stores the fetched values before redrawing so refreshGuardInfo reads them; the load callback
     * runs after the views are updated.
     */
    @Override
    public void onGetGuarderSuccess(GuarderResponseBean data) {
        this.avatarUrl = data.getHeaderImageOriginal();
        this.nickName = data.getNickName();
        this.userLevel = data.getUserLevel();
        refreshGuardInfo();
        if (onLoadDataCallback != null) {
            onLoadDataCallback.OnLoaded(data);
        }
    }

    public interface OnGlabClickListener {
        void OnClick(View view);
    }

    public interface OnJumpListener {
        void OnJump(View view, String jumpId);
    }

    public interface OnLoadDataCallback {
        void OnLoaded(GuarderResponseBean guarderBean);
    }

    /**
     * Falls back to the GuardView default handling; the sheet keeps whatever it was showing.
     */
    @Override
    public void onGetGuarderFail() {
        LiveApiContract.GuardView.super.onGetGuarderFail();
    }

    @Override
    public void onUpdateGuardSuccess(UpdateGuarderResponseBean data) {

    }

    @Override
    public void onUpdateGuardFail() {
        LiveApiContract.GuardView.super.onUpdateGuardFail();
    }

    /**
     * The framework re-creates fragments through this constructor; such an instance has no builder
     * values, so listeners are null and guarderUserId is null.
     */
    public GuardBottomSheet() {
    }

    @SuppressLint("ValidFragment")
    private GuardBottomSheet(BottomSheetBuilder builder) {
        this.fullScreen = builder.fullScreen;
        this.guarderUserId = builder.guarderUserId;
        this.nickName = builder.nickName;
        this.jumpId = builder.jumpId;
        this.avatarUrl = builder.avatarUrl;
        this.userLevel = builder.userLevel;
        this.onGlabClickListener = builder.grabListener;
        this.onLoadDataCallback = builder.loadListener;
        this.onJumpListener = builder.jumpListener;
    }

    /**
     * Collects settings through chained setters; unset fields stay null, 0 or false, and build
     * hands the builder to the private constructor.
     */
    public static class BottomSheetBuilder {
        public boolean fullScreen;
        public String guarderUserId;
        public String avatarUrl;
        public String nickName;
        public String jumpId;
        public int userLevel;
        public OnGlabClickListener grabListener;
        public OnLoadDataCallback loadListener;
        public OnJumpListener jumpListener;

        public BottomSheetBuilder setGuarderUserId(String guarderUserId) {
            this.guarderUserId = guarderUserId;
            return this;
        }

        public BottomSheetBuilder setJumpId(String jumpId) {
            this.jumpId = jumpId;
            return this;
        }

        public BottomSheetBuilder setNickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        public BottomSheetBuilder setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public BottomSheetBuilder setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
            return this;
        }

        public BottomSheetBuilder setUserLevel(int userLevel) {
            this.userLevel = userLevel;
            return this;
        }

        public BottomSheetBuilder setGrabListener(OnGlabClickListener grabListener) {
            this.grabListener = grabListener;
            return this;
        }

        public BottomSheetBuilder setLoadCallback(OnLoadDataCallback loadListener) {
            this.loadListener = loadListener;
            return this;
        }

        public BottomSheetBuilder setJumpListener(OnJumpListener jumpListener) {
            this.jumpListener = jumpListener;
            return this;
        }

        public GuardBottomSheet build() {
            return new GuardBottomSheet(this);
        }
    }
}
