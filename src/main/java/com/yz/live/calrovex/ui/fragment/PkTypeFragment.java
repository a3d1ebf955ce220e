/*
 * Offers the stage, normal and mega PK types, and forwards taps on them or on the rule text to a
 * PKClickListener as a bare view id. onInitView looks up its views by hand and picks the star
 * stage image by language. It then enables and dims the options from the static
 * PKConstans.isMatchRunning flag: while a match runs only mega is usable, otherwise only stage and
 * normal. Finally it requests the star qualifier info and, on a non-null reply, shows either the
 * star stage background or the plain one.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.PKStarQualifierBean;
import com.yz.live.calrovex.utils.PKConstans;

/**
 * PK类型
 */

public class PkTypeFragment extends BaseFragment {
    public static final String tag = "PkTypeFragment";
    public ImageView stageBgImage;

    public ImageView normalImage;

    public ImageView megaImage;

    public View stageClickView;

    public View normalClickView;

    public View megaClickView;

    public TextView startTimeText;

    public View starBgView;

    /**
     * Set by the host through setClickListener; taps are dropped while it is null, and onDestroy
     * clears it.
     */
    public PkLaunchDialogFragment.PKClickListener clickListener;
    /**
     * Null until a qualifier reply with a non-null bean arrives, then the last qualifierBegin
     * value reported.
     */
    public Boolean qualifierBegin;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_pk_type;
    }

    public static PkTypeFragment newInstance() {
        PkTypeFragment fragment = new PkTypeFragment();
        return fragment;
    }

    @Override
    public void initBeforeCreateView() {
        super.initBeforeCreateView();
    }

    @Override
    public void onInitView() {
        // Same view id as starBgView below; it gets the Chinese or the English stage image
        // depending on LanguageUtil.isChinese.
        ImageView starBgImage = (ImageView) getView().findViewById(R.id.iv_pk_stage_star_bg);
        boolean isCh = LanguageUtil.isChinese();
        starBgImage.setImageResource(isCh ? R.drawable.pk_btn_stage : R.drawable.pk_btn_stage_en);

        stageBgImage = (ImageView) getView().findViewById(R.id.iv_pk_stage_bg);
        starBgView = getView().findViewById(R.id.iv_pk_stage_star_bg);
        stageClickView = getView().findViewById(R.id.view_click_stage);

        normalImage = (ImageView) getView().findViewById(R.id.iv_pk_normal);
        normalClickView = getView().findViewById(R.id.view_click_normal);

        megaImage = (ImageView) getView().findViewById(R.id.iv_pk_mega);
        megaClickView = getView().findViewById(R.id.view_click_mega);

        startTimeText = (TextView) getView().findViewById(R.id.tv_start_time);
        // Disabled options are also dimmed to 0.4 alpha; tv_rule is left untouched in both
        // branches.
        if (PKConstans.isMatchRunning) {
            startTimeText.setText(getResources().getString(R.string.bisaiing));
            stageClickView.setEnabled(false);
            normalClickView.setEnabled(false);
            megaClickView.setEnabled(true);
            stageBgImage.setAlpha(0.4f);
            starBgView.setAlpha(0.4f);
            normalImage.setAlpha(0.4f);
            megaImage.setAlpha(1f);
        } else {
            // Appending an empty string turns startTime into text, so setText receives a
            // CharSequence whatever type startTime has.
            startTimeText.setText(PKConstans.startTime + "");
            stageClickView.setEnabled(true);
            normalClickView.setEnabled(true);
            megaClickView.setEnabled(false);
            stageBgImage.setAlpha(1f);
            starBgView.setAlpha(1f);
            normalImage.setAlpha(1f);
            megaImage.setAlpha(0.4f);
        }

        // Only onCatchNext changes the views; a null bean, or an error passed on to ToastObserver,
        // leaves both stage backgrounds as the layout set them.
        ServiceFactory.createService(LiveApiService.class)
                .getPkStarQualifierInfo()
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(PkTypeFragment.this))
                .subscribe(new ToastObserver<PKStarQualifierBean>() {
                    @Override
                    public void onCatchNext(@Nullable PKStarQualifierBean bean) {
                        if (bean != null) {
                            updateStageViews(bean.isQualifierBegin());
                        }
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                    }
                });

    }

    /**
     * One handler serves all four ids; the listener tells the options apart by the id it receives.
     */
    @OnClick({R2.id.view_click_stage, R2.id.view_click_normal, R2.id.tv_rule, R2.id.view_click_mega})
    public void onViewClicked(View view) {
        if (clickListener != null) {
            clickListener.onClick(view.getId());
        }
    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clickListener = null;
    }

    /**
     * Exactly one of the two stage backgrounds stays visible; the alpha set in onInitView is kept,
     * so a dimmed stage stays dimmed either way.
     */
    private void updateStageViews(boolean qualifierBegin) {
        this.qualifierBegin = qualifierBegin;
        if (qualifierBegin) {
            starBgView.setVisibility(View.VISIBLE);
            stageBgImage.setVisibility(View.GONE);
        } else {
            starBgView.setVisibility(View.GONE);
            stageBgImage.setVisibility(View.VISIBLE);
        }
    }

    public void setClickListener(PkLaunchDialogFragment.PKClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
