/*
 * Shows a full-screen summary dialog when a connection ends, with live time, new fans, gold and
 * the avatar. The values come through setters before the dialog is shown and are copied into views
 * only in onInitView. A share presenter is attached there and detached in onDestroyView.
 * ScreenShotTask captures the root layout on the main thread, then reveals the share controls and
 * reopens the canClick gate that the share buttons close.
 */
package com.yz.live.calrovex.ui.fragment;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.live.basiclib.utils.ClickUtils;
import com.yz.live.basicres.BaseDialogFragment;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.presenter.ShareInfoPresenterImpl;

public class LmEndFragment extends BaseDialogFragment implements LiveApiContract.ShareInfoView{


    @BindView(R2.id.iv_avatar)
    public RoundedImageView ivAvatar;
    @BindView(R2.id.tv_live_time)
    public TextView tvLiveTime;
    @BindView(R2.id.tv_new_fans)
    public TextView tvNewFans;
    @BindView(R2.id.tv_gold_num)
    public TextView tvGoldNum;
    @BindView(R2.id.tv_share_to)
    public TextView tv_share_to;
    @BindView(R2.id.iv_back)
    public TextView ivBack;
    @BindView(R2.id.iv_wx)
    public ImageView iv_wx;
    @BindView(R2.id.iv_wx_circle)
    public ImageView iv_wx_circle;
    @BindView(R2.id.iv_lm_end_bg)
    public ImageView iv_lm_end_bg;
    @BindView(R2.id.ctl_root)
    public ConstraintLayout ctl_root;

    /**
     * The setters must run before onInitView; later changes are not shown.
     */
    public String liveTime;
    public String newFans;
    public String goldNum;
    public String avatarUrl;
    public String shareText, shareTitle;


    public ShareInfoPresenterImpl shareInfoPresenter;
    public ScreenShotTask screenShotTask;

    public void setGoldNum(final String goldNum) {
        this.goldNum = goldNum;
    }

    /**
     * Back dismisses the dialog. Each share button passes a rapid-click check and the canClick
     * gate, then closes the gate. Only ScreenShotTask.onPostExecute opens the gate again.
     */
    @OnClick({R2.id.iv_wx, R2.id.iv_wx_circle, R2.id.iv_back})
    public void btnClick(View v) {
        if (v.getId() == R.id.iv_back) {
            dismiss();
        } else if (v.getId() == R.id.iv_wx) {
            if (ClickUtils.isRapidClick())
                return;
            if (!canClick)
                return;
            canClick = false;

        } else if (v.getId() == R.id.iv_wx_circle) {
            if (ClickUtils.isRapidClick())
                return;
            if (!canClick)
                return;
            canClick = false;
        }
    }

    @Override
    public void onCreate(final @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.LiveLmDialogStyle);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_lm_end;
    }

    public void setLiveTime(final String liveTime) {
        this.liveTime = liveTime;
    }

    public void setNewFans(final String newFans) {
        this.newFans = newFans;
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached and the task cancelled before super. A cancelled AsyncTask
        // skips onPostExecute, so it does not touch views after they are unbound.
        PresenterUtils.detach(shareInfoPresenter);
        if (screenShotTask != null)
            screenShotTask.cancel(true);
        super.onDestroyView();
    }

    @Override
    public void onInitView() {
        // Chooses the Chinese or the English background from the current language.
        iv_lm_end_bg.setImageResource(LanguageUtil.isChinese()?R.mipmap.microphone_result_bg : R.mipmap.microphone_result_bg_en);

        shareInfoPresenter = new ShareInfoPresenterImpl();
        shareInfoPresenter.attachView(this);

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();

        // Together with the full screen width and height below, the dialog covers the whole
        // display under a translucent status bar.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        attributes.width = ScreenUtils.getScreenWidth();
        attributes.height = ScreenUtils.getScreenHeight();

        window.setAttributes(attributes);

        tvLiveTime.setText(liveTime);
        tvNewFans.setText(newFans);
        tvGoldNum.setText(goldNum);

        // Falls back to the default header image if the avatar load fails.
        GlideApp.with(this)
                .load(avatarUrl)
                .error(R.mipmap.ic_default_header)
                .into(ivAvatar);
    }

    public void setAvatarUrl(final String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setShareText(final String shareText) {
        this.shareText = shareText;
    }

    public void setShareTitle(final String shareTitle) {
        this.shareTitle = shareTitle;
    }

    @Override
    public void onGetShareInfoFailure(final int ret) {
    }

    /**
     * Returns null if the host is finishing. The cache is destroyed before it is rebuilt so the
     * capture shows the current layout. The result is compressed to at most maxBitmapBytes (4 ×
     * 1024 × 1024 = 4,194,304 bytes) and decoded back into a Bitmap.
     */
    private Bitmap captureBitmap() {
        if (hostActivity.isFinishing()) {
            return null;
        }
        // 重建根布局的绘制缓存，截图后按字节上限压缩
        ctl_root.destroyDrawingCache();
        ctl_root.setDrawingCacheEnabled(true);
        ctl_root.buildDrawingCache();
        return ImageUtils.bytes2Bitmap(ImageUtils.compressByQuality(ctl_root.getDrawingCache(), maxBitmapBytes));
    }

    public static Bitmap captureScreen(LmEndFragment fragment) {

        return fragment.captureBitmap();

    }

    /**
     * The capture runs in onPreExecute because it reads the view's drawing cache, which needs the
     * main thread. doInBackground only passes it on.
     */
    public class ScreenShotTask extends AsyncTask<Void, Void, Bitmap> {

        private Bitmap captured;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            captured = captureScreen(LmEndFragment.this);
        }

        @Override
        public Bitmap doInBackground(Void... params) {
            // The capture is taken on the main thread in onPreExecute; the result goes to onPostExecute.
            return captured;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            // Turns the drawing cache off again, since captureBitmap enabled it.
            ctl_root.setDrawingCacheEnabled(false);

            tv_share_to.setVisibility(View.VISIBLE);
            iv_wx.setVisibility(View.VISIBLE);
            iv_wx_circle.setVisibility(View.VISIBLE);
            canClick = true;
        }
    }

    //截图压缩的最大字节数
    public final long maxBitmapBytes = 1024 * 1024 * 4;

    /**
     * This gate blocks repeated share taps while it is false.
     */
    public boolean canClick = true;

}
