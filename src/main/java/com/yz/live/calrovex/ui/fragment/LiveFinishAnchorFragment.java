/*
 * Shows the anchor's end-of-broadcast summary. The nickname, avatar and blurred background come
 * from the fragment arguments; audience count, broadcast time and received coins come from the
 * over-live presenter. initBeforeCreateView reads the arguments and attaches both presenters
 * before any view exists. onInitView then shows a loading dialog and posts finishRunnable, so the
 * request goes out two seconds later. Either over-live callback or onPause dismisses the dialog,
 * onDestroyView cancels a request that has not gone out yet, and onDestroy releases the
 * presenters.
 */
package com.yz.live.calrovex.ui.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.live.basiclib.utils.SelfBarUtils;
import com.yz.live.basiclib.widget.MLoadingDialog;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.utils.LiveTimeUtils;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.bean.OverLiveResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.presenter.OverLivePresenterImpl;
import com.yz.live.calrovex.presenter.ShareInfoPresenterImpl;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Presenter results arrive through the two contract view callbacks, which this fragment
 * implements.
 */
public class LiveFinishAnchorFragment extends BaseFragment implements LiveApiContract.OverLiveView, LiveApiContract.ShareInfoView {

    @BindView(R2.id.view_status)
    public View viewStatus;
    @BindView(R2.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R2.id.iv_bg_cover)
    public ImageView ivBg;
    @BindView(R2.id.riv_avatar)
    public RoundedImageView rivAvatar;
    @BindView(R2.id.tv_live_audience_num)
    public TextView tvLiveAudienceNum;
    @BindView(R2.id.tv_live_time)
    public TextView tvLiveTime;
    @BindView(R2.id.tv_live_award_num)
    public TextView tvLiveAwardNum;
    /**
     * These three are null until initBeforeCreateView copies them from the arguments, so they must
     * not be read before then.
     */
    public String avatarUrl;
    public String nickname;
    public String bigBgUrl;
    /**
     * Created and attached in initBeforeCreateView, released together in onDestroy.
     */
    public OverLivePresenterImpl overLivePresenter;
    public ShareInfoPresenterImpl shareInfoPresenter;
    public String coverUrl;
    public String shareImageUrl;
    public String shareContent;
    public String shareTitle;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_activity_live_finish_anchor_percent_vertical;
    }

    @Override
    public void onInitView() {
        tvNickname.setText(nickname);
        // This dialog stays up until onGetOverLiveInfoSuccess or Failure calls dismissAll, or
        // onPause closes it.
        MLoadingDialog.showLoading(getActivity());
        // Posting on tvNickname puts the delayed request on that view's queue, which lets
        // onDestroyView remove it by the same runnable reference; the request starts 2000 ms after
        // the view is set up.
        tvNickname.postDelayed(finishRunnable, 2000);
        loadImages();
    }

    /**
     * The avatar shows the default header while loading and on error. The background starts as the
     * common_color_000000 colour, cross-fades in and is blurred with radius 10 at sampling 1, that
     * is, without downscaling first.
     */
    private void loadImages() {
        // avatar
        GlideApp.with(this).load(avatarUrl)
                .error(R.mipmap.ic_default_header)
                .placeholder(R.mipmap.ic_default_header)
                .into(rivAvatar);
        // blurred background
        GlideApp.with(this).load(bigBgUrl)
                .placeholder(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.common_color_000000)))
                .transition(DrawableTransitionOptions.withCrossFade())
                .transform(new BlurTransformation(10, 1))
                .into(ivBg);
    }

    /**
     * Copies the window's decor view into a bitmap without the status bar or the navigation bar.
     * Example: a screen height of 1920 with a 72 px status bar and a 144 px navigation bar gives a
     * crop starting at y = 72 that is 1920 - 72 - 144 = 1704 px high. It needs an attached
     * activity, because it reads getActivity().getWindow().
     */
    private Bitmap captureScreen() {
        long currentTime = System.currentTimeMillis();
        Window window = getActivity().getWindow();
        View view = window.getDecorView();

        // The cache has to be enabled and built before getDrawingCache can return the pixels to
        // crop.
        view.setDrawingCacheEnabled(true);

        view.buildDrawingCache();
        // crop away the status bar and, if shown, the navigation bar
        int statusBarHeight = BarUtils.getStatusBarHeight();
        // Stays 0 when the window has no navigation bar, so only the status bar is cut away.
        int navigationBarHeight = 0;
        if (SelfBarUtils.hasNavigationBar(getActivity(), window)) {
            navigationBarHeight = SelfBarUtils.getNavigationBarHeight(getActivity());
        }
        int screenHeight = ScreenUtils.getScreenHeight();
        Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache(), 0, statusBarHeight,ScreenUtils.getScreenWidth(), screenHeight - statusBarHeight - navigationBarHeight);

        // Turned off only after createBitmap has taken the crop from the cache.
        view.setDrawingCacheEnabled(false);
        // Logs the elapsed milliseconds of the capture.
        YzLogUtils.error("ccc0727","time = "+(System.currentTimeMillis() - currentTime));
        return bmp;
    }


    @Override
    public void onInitLazyData() {
    }


    /**
     * Kept in a field so the same instance that was posted can be removed in onDestroyView.
     */
    public Runnable finishRunnable=new Runnable() {
        @Override
        public void run() {
            requestOverLiveInfo();
        }
    };



    /**
     * The argument keys here must match the ones initBeforeCreateView reads back.
     */
    public static LiveFinishAnchorFragment newInstance(String nickName, String avatarUrl, String bigBgUrl) {
        Bundle args = new Bundle();
        args.putString("key_nickname", nickName);
        args.putString("key_avatar", avatarUrl);
        args.putString("key_big_bg", bigBgUrl);
        LiveFinishAnchorFragment fragment = new LiveFinishAnchorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initBeforeCreateView() {
        super.initBeforeCreateView();
        // getArguments is non-null only when the fragment was built through newInstance.
        nickname = getArguments().getString("key_nickname");
        avatarUrl = getArguments().getString("key_avatar");
        bigBgUrl = getArguments().getString("key_big_bg");
        overLivePresenter = new OverLivePresenterImpl();
        overLivePresenter.attachView(this);
        shareInfoPresenter = new ShareInfoPresenterImpl();
        shareInfoPresenter.attachView(this);
    }

    @OnClick({R2.id.tv_out, R2.id.iv_wx, R2.id.iv_wx_circle})
    public void btnClick(View view) {
        int i = view.getId();
        // Leaving the summary finishes the whole host activity.
        if (i == R.id.tv_out) {
            Activity act = getActivity();
            act.finish();
        } else if (i == R.id.iv_wx) {
            // sharing is not handled on this screen
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PresenterUtils.release(overLivePresenter, shareInfoPresenter);
    }

    private void requestOverLiveInfo() {
        // Asks for the current user's data; the answer comes back in onGetOverLiveInfoSuccess or
        // onGetOverLiveInfoFailure.
        overLivePresenter.getOverLiveInfo(YzUserManager.getUid());
    }

    @Override
    public void onGetOverLiveInfoSuccess(OverLiveResponseBean overLiveResponseBean) {
        YzLogUtils.error("ccc0814","overliveinfo success");
        // Appending "" turns the number into text, because setText(int) would treat it as a string
        // resource id.
        tvLiveAudienceNum.setText(overLiveResponseBean.getOnLineNum() + "");

        tvLiveTime.setText(LiveTimeUtils.formatDuration(overLiveResponseBean.getThisLiveTime()));

        tvLiveAwardNum.setText(overLiveResponseBean.getRealReceiveCoins() + "");
        // Clears every loading dialog, which includes the one opened in onInitView.
        MLoadingDialog.dismissAll();
    }

    @Override
    public void onGetOverLiveInfoFailure() {
        MLoadingDialog.dismissAll();
    }

    @Override
    public void onGetShareInfoFailure(int errorCode) {
        MLoadingDialog.dismissDialog(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MLoadingDialog.dismissDialog(getActivity());
    }

    @Override
    public void onDestroyView() {
        // This runs before super.onDestroyView, while the bound view is still referenced. The null
        // check covers a view that was never bound.
        if(tvNickname!=null && finishRunnable!=null){
            tvNickname.removeCallbacks(finishRunnable);
        }
        super.onDestroyView();
    }
}
