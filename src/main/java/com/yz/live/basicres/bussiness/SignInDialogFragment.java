/*
 * Shows a daily sign-in dialog. newInstance packs the server's sign-in days, rooms and activity
 * flags into the arguments, parseArguments reads them back, and initView themes the header, builds
 * the day grid and loads the banner strip. Pressing confirm before signing in calls the sign-in
 * API. On success the root layout turns a quarter turn, swaps to the signed-in content while
 * edge-on, and turns back. The signedIn flag drives the button text and panel visibility, and a
 * recharge event removes the second banner, which is added when isFirstCharge is false.
 */
package com.yz.live.basicres.bussiness;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.R;
import com.yz.live.basicres.R2;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.entity.NoDataResponse;
import com.yz.live.basicres.entity.SignInResponseBean;
import com.yz.live.basicres.entity.UserFirstChargeInfoResultBean;
import com.yz.live.basicres.entity.UserIdRequestBean;
import com.yz.live.basicres.entity.UserSignInInfosBean;
import com.yz.live.basicres.event.RechargeSuccessEvent;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.ui.adapter.SignInAdapter;
import com.yz.live.basicres.ui.adapter.SignInWatchAdapter;
import com.yz.live.basicres.utils.CheckJumpUtils;
import com.yz.live.basicres.utils.RotateAnimation;
import com.yz.live.basicres.widget.HorizontalRecycler;
import com.yz.live.basicres.widget.SimpleAdapter;
import com.yz.live.basicres.widget.VerticalScrollLayout;
import com.yz.live.bytedance.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignInDialogFragment extends BaseDialogFragmentV2 {

    public static final String TAG = "SignInDialogFragment";
    public static final String SIGN_IN_LIST_KEY = "extra_sign_in_list";
    public static final String SIGN_WATCH_LIST_KEY = "extra_sign_watch_list";
    public static final String ACTIVE_STATUS_KEY = "active_status";
    public static final String ACTIVE_TYPE_KEY = "active_type";

    @BindView(R2.id.iv_sign_top_img)
    public ImageView           topIconImg;
    @BindView(R2.id.iv_top_bg_img)
    public ImageView           topBgImg;
    @BindView(R2.id.recycler_view)
    public RecyclerView        mRecyclerView;
    @BindView(R2.id.watchRecycler)
    public HorizontalRecycler  watchRecycler;
    @BindView(R2.id.rv_award)
    public HorizontalRecycler  mAwardRecyclerView;
    @BindView(R2.id.tv_confirm)
    public TextView            mTvConfirm;
    @BindView(R2.id.receiveAwardTv)
    public TextView            awardDescTv;
    @BindView(R2.id.layout_take_award)
    public LinearLayout        takeLayout;
    @BindView(R2.id.layout_watch_anchor)
    public LinearLayout        watchLayout;
    @BindView(R2.id.cl_root)
    public ConstraintLayout    mClRoot;
    @BindView(R2.id.signInTipTv)
    public TextView            signInTipTv;
    @BindView(R2.id.awardTitleTv)
    public TextView            titleTv;
    @BindView(R2.id.fortuneTv)
    public TextView            successTv;
    @BindView(R2.id.vsLayout)
    public VerticalScrollLayout vsLayout;

    /**
     * Both are built on the first successful sign-in and then reused. The end listener of
     * closeAnim starts openAnim, so the two play as one flip.
     */
    public RotateAnimation closeAnim;
    public RotateAnimation openAnim;

    //旋转中心x,y
    public int centerX;
    /**
     * Filled from the root's size on every successful sign-in, but the animations use the values
     * only when they are first created.
     */
    public int centerY;

    public SignInAdapter signInAdapter;
    public OnSignInSuccessListener listener;

    public ArrayList<UserSignInInfosBean> signInList;
    public int activeStatus;
    public int activeType;

    public List<SignInResponseBean.RoomInfosBean> roomInfos;

    public List<String> banners;
    public VSAdapter bannerAdapter;

    /**
     * Only showSignedInState sets this, and only to true. From then on confirm dismisses instead
     * of calling the API again.
     */
    public boolean signedIn;

    //用户点击了签到按钮
    private void doSignIn() {
        // The selected day's awards are filled in before the request, so they are ready when the
        // flip reveals them. With no selection the award list is left as it was.
        int position = signInAdapter.getSelectedPosition();
        if (position != RecyclerView.NO_POSITION) {
            showAwards(signInAdapter.getData().get(position).getSignInAwardList());
        }
        ServiceFactory
                .createService(CommonApiService.class)
                .signIn(new UserIdRequestBean(YzUserManager.getUid()))
                .compose(new RemoteTransformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new ToastObserver<NoDataResponse>() {
                    @Override
                    public void onCatchNext(NoDataResponse bean) throws Exception {
                        // The centre is half the root's current size, e.g. a 686 by 900 px root
                        // gives 343 and 450.
                        centerX = mClRoot.getWidth() / 2;
                        centerY = mClRoot.getHeight() / 2;
                        //创建动画
                        if (closeAnim == null || openAnim == null) {
                            createAnimations();
                        }

                        //有一个正在执行动画,直接返回
                        if (closeAnim.hasStarted() && !closeAnim.hasEnded()) return;
                        if (openAnim.hasStarted() && !openAnim.hasEnded()) return;

                        //开始签到动画
                        mClRoot.startAnimation(closeAnim);
                    }

                    @Override
                    public void onError(ErrorException e) {
                        // Any failure closes the dialog after the base observer has handled the
                        // error.
                        super.onError(e);
                        dismissAllowingStateLoss();
                    }
                });
    }

    private void createAnimations() {
        // Turns from 0 to -90 degrees about the centre and keeps its end pose, leaving the card
        // edge-on when its listener swaps the content.
        closeAnim = new RotateAnimation(0, -90, centerX, centerY, 400, true);
        closeAnim.setFillAfter(true);
        closeAnim.setDuration(150);
        //设置动画的一些监听
        closeAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The content changes while the card is edge-on at -90. openAnim then runs from
                // -270, the same edge-on pose, to -360, which is face-on, so the flip looks
                // continuous.
                showSignedInState();
                mClRoot.startAnimation(openAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        openAnim = new RotateAnimation(-270, -360, centerX, centerY, 400, false);
        openAnim.setDuration(150);
        openAnim.setFillAfter(true);
        openAnim.setInterpolator(new DecelerateInterpolator());
        openAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view may already be released when this runs. Clearing only drops the kept
                // end pose, and -360 draws the same as no rotation.
                if (mClRoot != null) {
                    mClRoot.clearAnimation();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    //显示领奖状态
    private void showSignedInState() {
        // With NO_POSITION nothing changes: the listener isn't told, and signedIn stays false.
        int position = signInAdapter.getSelectedPosition();
        if (position != RecyclerView.NO_POSITION) {
            if (listener != null) listener.onSignInSuccess();
            signedIn = true;
            updateButtons();
            mAwardRecyclerView.setVisibility(View.VISIBLE);
            successTv.setVisibility(View.VISIBLE);
            awardDescTv.setVisibility(View.VISIBLE);

            // With three or more rooms, the take-award panel is replaced by a row of rooms to
            // watch. With fewer rooms, including an empty list, the take-award panel is shown.
            // Tapping a room jumps by its id and closes the dialog.
            if (roomInfos != null && roomInfos.size()>=3) {
                BaseQuickAdapter adapter = new SignInWatchAdapter(roomInfos);
                adapter.setOnItemClickListener((adapter1, view, position1) -> {
                    CheckJumpUtils.checkJump2(roomInfos.get(position1).getId());
                    dismissAllowingStateLoss();
                });
                watchRecycler.setAdapter(adapter);
                watchLayout.setVisibility(View.VISIBLE);
                takeLayout.setVisibility(View.GONE);
            } else {
                watchLayout.setVisibility(View.GONE);
                takeLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    private void updateButtons() {
        // Before sign-in the button reads receive and the grid and tip are shown. After sign-in it
        // reads confirm, the grid goes INVISIBLE so it keeps its space, and the tip goes GONE.
        mTvConfirm.setText(signedIn ? R.string.confirm : R.string.receive);
        mRecyclerView.setVisibility(!signedIn ? View.VISIBLE : View.INVISIBLE);
        signInTipTv.setVisibility(signedIn ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // Ends EventBus delivery with the view, so onReceiveEvent can't run against a destroyed
        // layout.
        EventBus.getDefault().unregister(this);
        listener = null;
        if (mRecyclerView != null) mRecyclerView.setAdapter(null);
        if (mAwardRecyclerView != null) mAwardRecyclerView.setAdapter(null);
        // Cancelling each animation and removing its listener stops the end callback of closeAnim
        // from starting openAnim or updating views after teardown.
        if (closeAnim != null) {
            closeAnim.cancel();
            closeAnim.setAnimationListener(null);
        }
        if (openAnim != null) {
            openAnim.cancel();
            openAnim.setAnimationListener(null);
        }
        if (mClRoot != null) {
            mClRoot.clearAnimation();
        }
        if (vsLayout != null) {
            vsLayout.release();
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(RechargeSuccessEvent event) {
        // Index 1 is the second banner and exists only if initBanners added it. A list holding
        // only the mission banner is left alone.
        if(banners.size()>1){
            banners.remove(1);
            bannerAdapter.notifyDataChanged();
        }
    }

    @Override
    public int getWidth() {
        // The dialog is 343/375 of the screen width with integer division: a 1080 px screen gives
        // 1080*343/375 = 987 px.
        return ScreenUtils.getScreenWidth() * 343 / 375;
    }

    @Override
    public int getHeight2() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getGravity() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_sign_in_dialog;
    }

    @Override
    public int getThemeStyle() {
        return R.style.CommonYouthTipDialogStyle;
    }

    public static SignInDialogFragment newInstance(SignInResponseBean bean) {
        SignInDialogFragment signInFragment = new SignInDialogFragment();
        Bundle bundle = new Bundle();
        SignInResponseBean.SignExtraVO signExtraVO = bean.getSignExtraVO();
        // A missing SignExtraVO stores -1 for both status and type, which matches neither themed
        // branch in initView.
        int activeStatus = signExtraVO == null ? -1 : signExtraVO.getActiveStatus();
        bundle.putInt(ACTIVE_STATUS_KEY, activeStatus);
        int activeType = signExtraVO == null ? -1 : signExtraVO.getActivityType();
        bundle.putInt(ACTIVE_TYPE_KEY, activeType);
        List<UserSignInInfosBean> signInList = bean.getUserSignInInfos();
        // Null lists become empty ones, and each list is copied into a new ArrayList because
        // putParcelableArrayList accepts only that type.
        if (signInList == null) signInList = new ArrayList<>(1);
        bundle.putParcelableArrayList(SIGN_IN_LIST_KEY, new ArrayList<>(signInList));
        List<SignInResponseBean.RoomInfosBean> watchInfos = bean.getRoomInfos();
        if (watchInfos == null) watchInfos = new ArrayList<>(1);
        bundle.putParcelableArrayList(SIGN_WATCH_LIST_KEY, new ArrayList<>(watchInfos));
        signInFragment.setArguments(bundle);
        return signInFragment;
    }

    @Override
    public void parseArguments(Bundle arguments) {
        signInList = arguments.getParcelableArrayList(SIGN_IN_LIST_KEY);
        roomInfos = arguments.getParcelableArrayList(SIGN_WATCH_LIST_KEY);
        // getInt would give 0 for an absent key, but newInstance always writes both keys.
        activeStatus = arguments.getInt(ACTIVE_STATUS_KEY);
        activeType = arguments.getInt(ACTIVE_TYPE_KEY);
    }

    @Override
    public void initView(View view) {
        // Only type 3 with status 2, or type 1 with status 2, selects one of the two themed looks;
        // any other pair keeps the layout's defaults.
        if (activeType == 3 && activeStatus == 2) {
            signInTipTv.setText(R.string.sign_in_tip_annual);
            titleTv.setText(R.string.sign_in_annaul_gift);
            topBgImg.setBackgroundResource(R.drawable.nd_sign_img);
            topIconImg.setImageResource(R.drawable.nd_checkin);
            mTvConfirm.setBackgroundResource(R.drawable.nd_btn_lingqu);
            mTvConfirm.setTextColor(0xFFFFFFFF);
            titleTv.setTextColor(0xFFFFFFFF);
        } else if (activeType == 1 && activeStatus == 2) {
            signInTipTv.setText(R.string.sign_in_tip11);
            titleTv.setText(R.string.sign_in_active_gift);
            topBgImg.setBackgroundResource(R.drawable.nd11_sign_img);
            topIconImg.setImageResource(R.drawable.nd11_checkin);
            mTvConfirm.setBackgroundResource(R.drawable.shape_gradient_active_18dp);
            mTvConfirm.setTextColor(ContextCompat.getColor(getContext(), R.color.color_white));
            titleTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_white));
        }
        // signedIn is still false here, so the dialog always opens in the unsigned state.
        updateButtons();
        setupSignInGrid(signInList);
        initBanners();
    }

    private void initBanners() {
        banners = new ArrayList<>();
        // The string is not loaded as an image. VSAdapter chooses the picture by position only: 0
        // gets the mission banner and any other position gets the first-charge banner.
        banners.add("mission_banner");
        bannerAdapter = new VSAdapter(banners);
        vsLayout.setAdapter(bannerAdapter);
        vsLayout.setOnItemClickListener(new VerticalScrollLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only the second banner, the first-charge one, opens FirstChargeDialogFragment;
                // tapping the mission banner does nothing.
                if(position!=0) FirstChargeDialogFragment.newInstance().show3(getChildFragmentManager());
            }
        });
        ServiceFactory.createService(CommonApiService.class)
                .getFirstChargeInfo(new UserIdRequestBean(YzUserManager.getUid()))
                .compose(new RemoteTransformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new ToastObserver<UserFirstChargeInfoResultBean>() {
                    @Override
                    public void onCatchNext(UserFirstChargeInfoResultBean bean) throws Exception {
                        // notifyDataChanged runs even when nothing was added, which leaves the
                        // strip as it was.
                        if(!bean.isFirstCharge()) banners.add("first_charge_banner");
                        bannerAdapter.notifyDataChanged();
                    }
                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        // A failed lookup closes the whole dialog, not just the banner.
                        dismissAllowingStateLoss();
                    }
                });
    }

    private void showAwards(List<UserSignInInfosBean.SignInAwardListBean> list) {
        // Skips all the work once the fragment no longer has a context.
        if (getContext() == null) return;
        ReceiveAwardAdapter adapter = new ReceiveAwardAdapter(list);

        mAwardRecyclerView.setAdapter(adapter);

        // Each description goes on its own line with no trailing newline, e.g. "A" and "B" give
        // "A\nB". An empty list gives empty text.
        StringBuilder builder = new StringBuilder();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            builder.append(list.get(i).getAwardDesc());
            if (i != size - 1) builder.append("\n");
        }
        awardDescTv.setText(builder.toString());
    }


    private void setupSignInGrid(ArrayList<UserSignInInfosBean> list) {
        // With four columns, days 1 to 6 fill one cell each, and a two-span day such as day 7
        // takes half a row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        signInAdapter = new SignInAdapter(list);
        // days from the seventh on take two columns
        signInAdapter.setGridSpanSizeLookup((gridLayoutManager1, viewType, position) -> signInAdapter.getData().get(position).getSignInDays() < 7 ? 1 : 2);
        mRecyclerView.setAdapter(signInAdapter);
    }

    @OnClick({R2.id.tv_confirm, R2.id.iv_close})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(YzUserManager.getUid()));


        // Close always dismisses. Confirm dismisses once signedIn is true and otherwise starts the
        // sign-in call.
        if (viewId == R.id.iv_close) {
            dismissAllowingStateLoss();
        } else if (viewId == R.id.tv_confirm) {
            if (signedIn) {
                dismissAllowingStateLoss();
            } else {
                doSignIn();
            }

        }
    }

    /**
     * Returns this so the call can be chained after newInstance. onDestroyView clears the
     * listener.
     */
    public SignInDialogFragment setOnSignInSuccessListener(OnSignInSuccessListener listener) {
        this.listener = listener;
        return this;
    }

    public static class ReceiveAwardAdapter extends BaseQuickAdapter<UserSignInInfosBean.SignInAwardListBean, BaseViewHolder> {


        private ReceiveAwardAdapter(@Nullable List<UserSignInInfosBean.SignInAwardListBean> data) {
            super(R.layout.common_item_receive_award, data);
        }

        @Override
        public void convert(BaseViewHolder helper, UserSignInInfosBean.SignInAwardListBean item) {
            GlideApp.with(getContext())
                    .load(item.getAwardImage())
                    .into((ImageView) helper.getView(R.id.iv_reward));

            // Name and remark are joined with no separator, e.g. "Gift" and "x1" give "Giftx1".
            helper.setText(R.id.tv_count, item.getAwardName() + item.getRemark());
        }
    }

    public static class VSAdapter extends SimpleAdapter<String> {

        private VSAdapter(List<String> data) {
            super(data);
        }

        @Override
        public View getView(ViewGroup parent, int position, String url) {
            ImageView view = new ImageView(parent.getContext());
            // Each banner row fills the width and is 38 dp high; the language check picks the
            // Chinese or English image.
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(38)));
            if(position == 0) {
                view.setBackgroundResource(LanguageUtil.isChinese() ? R.mipmap.mission_banner : R.mipmap.mission_banner_en);
            } else {
                view.setBackgroundResource(LanguageUtil.isChinese() ? R.mipmap.first_charge_banner : R.mipmap.first_charge_banner_en);
            }
            return view;
        }
    }

    /**
     * Called from showSignedInState when the flip reaches its midpoint with a day selected, before
     * the panels switch.
     */
    public interface OnSignInSuccessListener {
        void onSignInSuccess();
    }
}
