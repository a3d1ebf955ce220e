/*
 * Shows the end-of-match result as a full-screen, non-cancelable dialog: a verdict image picked by
 * the result code in the fragment's arguments, the user's avatar, the match length, and fan and
 * coin counts that are fetched afterwards. onInitView drives the flow. loadResultData reads the
 * start and end times from the host activity's intent and fills in the static views. A
 * PkResultPresenterImpl is then attached and asked for the extra data over a time window, and this
 * fragment implements the PkResultView callbacks showAdditionInfo and onFetchResultFail for that
 * presenter's replies. The static show method reuses a fragment already registered under TAG
 * rather than adding a second one.
 */
package com.yz.live.calrovex.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalmelia.util.TimeUtil;
import com.yz.live.basicres.BaseDialogFragment;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.bean.PkResultResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.presenter.PkResultPresenterImpl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PkResultFragment extends BaseDialogFragment implements LiveApiContract.PkResultView {
    /**
     * Result codes stored under KEY_RESULT_STATE; STATE_UNKNOWN, like any other value, leaves the
     * verdict image and bias as the layout sets them.
     */
    public static final int STATE_VICTORY = 1;
    public static final int STATE_DRAW = 2;
    public static final int STATE_FAIL = 3;
    public static final int STATE_UNKNOWN = 4;
    /**
     * Longest match length in seconds; onInitView multiplies it by 1000 as the fallback duration
     * when no length was read.
     */
    public static final int MAX_COUNTDOWN_SECONDS = 5 * 60;
    public static final String TAG = PkResultFragment.class.getSimpleName();
    public static String KEY_START_TIME = "PK_START_TIME";
    public static String KEY_START_TIME_SERVER = "PK_START_TIME_SERVER";
    /**
     * This key string ends in a space, so an intent extra is only found if it was written with
     * this constant itself.
     */
    public static String KEY_END_TIME = "PK_END_TIME ";
    public static String KEY_RESULT_STATE = "PK_RESULT_STATE";
    public static String KEY_ELAPSED_TIME = "PK_ELAPSED_TIME";

    @BindView(R2.id.root)
    public ConstraintLayout mRoot;
    @BindView(R2.id.iv_head_victory)
    public ImageView mIvHead;
    @BindView(R2.id.iv_victory)
    public ImageView mIvState;
    @BindView(R2.id.v_top)
    public View mVStateTop;
    @BindView(R2.id.tv_time)
    public TextView mTvTime;
    @BindView(R2.id.tv_fans)
    public TextView mTvFans;
    @BindView(R2.id.tv_coin)
    public TextView mTvCoin;

    /**
     * Source retention means this only guides lint checks at build time; nothing checks the value
     * at runtime.
     */
    @IntDef({STATE_VICTORY, STATE_DRAW, STATE_FAIL, STATE_UNKNOWN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ResultState {
    }

    public PkResultPresenterImpl mPresenter;

    /**
     * Stores the result code in a fresh arguments bundle, which loadResultData reads later; show
     * calls this only when no fragment is registered under TAG.
     */
    public static PkResultFragment newInstance(int result) {
        Bundle args = new Bundle();
        args.putInt(KEY_RESULT_STATE, result);
        PkResultFragment fragment = new PkResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run after the views are bound, because it writes to mIvHead, mTvTime and mIvState, and
     * before onInitView's fallbacks, which read the mServerStartTime and mPkDuration it sets.
     * Missing extras or a null hostActivity leave both times at 0.
     */
    private void loadResultData() {
        long startTime = 0;
        long endTime = 0;
        GlideApp.with(getContext()).load(YzUserManager.getUserInfo().getHeaderImageOriginal()).placeholder(R.mipmap.ic_default_header).into(mIvHead);
        if (hostActivity != null){
            Intent intent = hostActivity.getIntent();
            mServerStartTime = intent.getLongExtra(KEY_START_TIME_SERVER, 0);
            startTime = intent.getLongExtra(KEY_START_TIME, 0);
            endTime = intent.getLongExtra(KEY_END_TIME, 0);
        }
        // A negative gap, with end before start, becomes 0. Example: start 1_000_000 and end
        // 1_400_000 give 400_000 ms.
        long currentPkDurationMills = Math.max(0L, endTime - startTime);
        // Caps the duration at 300_000 ms. In the example, mPkDuration becomes 300_000. A negative
        // difference has already become 0.
        mPkDuration =  currentPkDurationMills > 5 * 60 * 1000L ? 5 * 60 * 1000L : currentPkDurationMills;
        // Uses the uncapped difference, so the example shows 400 seconds while mPkDuration holds
        // 300_000.
        long durationSeconds = currentPkDurationMills / 1000L;
        mTvTime.setText(TimeUtil.formatSeconds((int) durationSeconds));
        // The default 0 matches no case, and neither does STATE_UNKNOWN, so in both cases the
        // image and bias stay as laid out.
        int resultState = getArguments().getInt(KEY_RESULT_STATE, 0);
        switch (resultState) {
            case PkResultFragment.STATE_FAIL:
                showFailState();
                break;
            case PkResultFragment.STATE_DRAW:
                showDrawState();
                break;
            case PkResultFragment.STATE_VICTORY:
                showVictoryState();
                break;
        }
    }

    /**
     * Writes only into a bundle that already exists; with no arguments set it passes null back and
     * the state is lost. loadResultData reads the value, so it shows only if set before onInitView
     * runs.
     */
    public void setResultState(int state) {
        Bundle args = getArguments();
        if (args != null){
            args.putInt(KEY_RESULT_STATE, state);
        }
        setArguments(args);
    }

    /**
     * Each show*State method pairs a language-specific image with a vertical bias for v_top: 0.32
     * for victory, 0.2 for fail and draw. The params are set back so the view requests a new
     * layout.
     */
    public void showVictoryState() {
        mIvState.setImageResource(LanguageUtil.isChinese()?R.mipmap.live_ic_pk_result_victory:R.mipmap.live_ic_pk_result_victory_en);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mVStateTop.getLayoutParams();
        layoutParams.verticalBias = 0.32f;
        mVStateTop.setLayoutParams(layoutParams);
    }

    public void showFailState() {
        mIvState.setImageResource(LanguageUtil.isChinese()?R.mipmap.live_ic_pk_result_fail:R.mipmap.live_ic_pk_result_fail_en);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mVStateTop.getLayoutParams();
        layoutParams.verticalBias = 0.2f;
        mVStateTop.setLayoutParams(layoutParams);
    }

    public void showDrawState() {
        mIvState.setImageResource(LanguageUtil.isChinese()?R.mipmap.live_ic_pk_result_draw:R.mipmap.live_ic_pk_result_draw_en);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mVStateTop.getLayoutParams();
        layoutParams.verticalBias = 0.2f;
        mVStateTop.setLayoutParams(layoutParams);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_dialog_pk_result;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature can only be requested before content is added, which the fragment
        // library adds as soon as the view is made, so this stays with the dialog's creation.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Alpha 180 of 255 gives black at about 70% opacity behind the content, and the window is
        // then stretched to fill the screen.
        Drawable colorDrawable = new ColorDrawable(Color.BLACK);
        colorDrawable.setAlpha(180);
        getDialog().getWindow().setBackgroundDrawable(colorDrawable);
        getDialog().getWindow().setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
    }

    @OnClick({R2.id.tv_btn, R2.id.ic_wx, R2.id.ic_pyq})
    public void onClick(View view) {
        int id = view.getId();
        // Only tv_btn dismisses. dismissAllowingStateLoss does not throw when the host's state is
        // already saved, where a plain dismiss would.
        if (id == R.id.tv_btn) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onFetchResultFail() {
        ToastUtils.showToast(getResources().getString(R.string.pk_jieshu));
    }

    /**
     * Match length in ms, from 0 to 300_000 after loadResultData; onInitView turns 0 into the full
     * 300_000.
     */
    public long mPkDuration;

    @Override
    public void onInitView() {
        // Must come first, since the checks below read the fields it sets.
        loadResultData();
        mPresenter = new PkResultPresenterImpl();
        mPresenter.attachView(this);
        if (mPkDuration == 0){
            mPkDuration = MAX_COUNTDOWN_SECONDS * 1000L;
        }
        // With no server start time, the window is taken to end now. Example: now 1_000_000 and
        // duration 300_000 give a start of 700_000 and an end of 1_000_000.
        if (mServerStartTime == 0) {
            LiveRoomLogger.getInstance().logMessage("mServerStartTime==0");
            mServerStartTime = System.currentTimeMillis() - mPkDuration;
        }
        mPresenter.fetchAdditionInfo(YzUserManager.getUid(), mServerStartTime, mServerStartTime + mPkDuration);
    }

    /**
     * Match start in ms, taken from the KEY_START_TIME_SERVER extra, or derived in onInitView when
     * that is 0.
     */
    public long mServerStartTime = 0;

    @Override
    public void showAdditionInfo(PkResultResponseBean pkResultResponseBean) {
        // Concatenation turns each count into text; a bare int passed to setText would be read as
        // a string resource id.
        mTvFans.setText(pkResultResponseBean.getNewFansNum() + "");
        mTvCoin.setText(pkResultResponseBean.getGotCoins() + "");
    }


    /**
     * An existing fragment keeps its own result code, so resultState only applies to a new one. A
     * new one is made non-cancelable, so back presses and outside taps don't close it and only
     * tv_btn does.
     */
    public static PkResultFragment show(FragmentManager fragmentManager, int resultState){
        PkResultFragment existing = (PkResultFragment)fragmentManager.findFragmentByTag(TAG);
        PkResultFragment fr = existing;
        if (fr == null){
            fr = newInstance(resultState);
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (existing == null){
            fr.setCancelable(false);
            fragmentTransaction.add(fr, TAG);
            fragmentTransaction.commitAllowingStateLoss();
        }
        if (!fr.isAdded()) {
            fragmentTransaction.show(fr);
        }
        return fr;
    }
}
