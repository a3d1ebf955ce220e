/*
 * Shows a user's PK level profile: avatar, nickname, current level badge with progress toward the
 * next level, season rank, match count, win rate and win streak. Below it, a two-tab pager shows a
 * season contribution ranking and recent matches for the same uid. newInstance stores the uid and
 * the initial tab, which onInitView requires. PKActorLevelPresenter fetches the overview into
 * onFetchPKLevelOverviewSuccess, which also hands the season image and the first contribution
 * entry to a parent PKLevelDialogFragment.
 */
package com.yz.live.calrovex.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.live.basiclib.widget.CompatViewPager;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.CommonFragmentPagerAdapter;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.widget.ProgressView;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.LiveCommonRankListResponse;
import com.yz.live.calrovex.bean.PKLevelOverviewResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.presenter.PKActorLevelPresenter;
import com.yz.live.calrovex.utils.PkUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PKActorLevelFragment extends BaseFragment implements LiveApiContract.PKActorLevelView {
    public static final String TAG = "PKActorLevelFragment";
    /**
     * These defaults are replaced in onInitView with string resources; the array length also sizes
     * the page list.
     */
    public String[] titles = {"赛季贡献榜", "最近比赛"};

    @BindView(5425)
    public CompatViewPager mViewPager;
    @BindView(4701)
    public SlidingTabLayout mSlidingTabLayout;
    @BindView(3881)
    public RoundedImageView mIvAvatar;
    @BindView(3932)
    public ImageView mIvCurLevel;
    @BindView(4054)
    public ImageView mIvNextLevel;
    @BindView(4459)
    public ProgressView mProgressView;
    @BindView(5324)
    public TextView mTvValue;
    @BindView(5121)
    public TextView mTvNickname;
    @BindView(4948)
    public TextView mTvCurSeasonCount;
    @BindView(4950)
    public TextView mTvCurSeasonRank;
    @BindView(5326)
    public TextView mTvVictoryRate;
    @BindView(4925)
    public TextView mTvContinueVictory;

    /**
     * Stores the uid under "id" and the initial tab under "position", the keys onInitView reads.
     */
    public static PKActorLevelFragment newInstance(String uid, int selectedPos) {
        PKActorLevelFragment fragment = new PKActorLevelFragment();
        Bundle args = new Bundle();
        args.putString("id", uid);
        args.putInt("position", selectedPos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_pk_actor_level;
    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public void onInitView() {

        titles =new String[]{getResources().getString(R.string.saiji_bang), getResources().getString(R.string.zuijin_bisai)};


        Bundle bundle = getArguments();
        // Arguments are mandatory, so the fragment must be built through newInstance or given
        // setArguments.
        if (bundle == null) {
            throw new NullPointerException("PKActorLevelFragmentmust setArguments");
        }
        final String uid = bundle.getString("id");
        int selectedPosition = bundle.getInt("position", 0);

        List<Fragment> pages = new ArrayList<>(titles.length);
        pages.add(PKSeasonContributionRankFragment.newInstance(uid));
        pages.add(RecentPKFragment.newInstance(uid));
        // Page order must match titles order: the contribution rank goes first and recent matches
        // second.
        CommonFragmentPagerAdapter pagerAdapter = new CommonFragmentPagerAdapter(getChildFragmentManager(), pages, titles);
        mViewPager.setAdapter(pagerAdapter);
        mSlidingTabLayout.setViewPager(mViewPager);
        // The tab indicator and the pager are both moved to the same position so they start in
        // sync.
        mSlidingTabLayout.onPageSelected(selectedPosition);
        mViewPager.setCurrentItem(selectedPosition);

        PKActorLevelPresenter presenter = new PKActorLevelPresenter();
        presenter.attachView(this);
        // The overview arrives asynchronously in onFetchPKLevelOverviewSuccess.
        presenter.fetchPKLevelOverview(uid);
    }

    /**
     * Does nothing unless the parent is PKLevelDialogFragment; otherwise the season id goes to its
     * launchDetail.
     */
    public void notifySeasonChanged(long id) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof PKLevelDialogFragment) {
            PKLevelDialogFragment fragment = (PKLevelDialogFragment) parentFragment;
            fragment.launchDetail(id);
        }
    }

    @Override
    public void onFetchPKLevelOverviewSuccess(PKLevelOverviewResponseBean data) {
        PKLevelOverviewResponseBean.PkRankVoBean actor = null;
        LiveCommonRankListResponse firstSeasonContributionRank = null;
        String image = null;
        // With null data, all three values stay null; the header is left untouched, but the parent
        // still receives the nulls.
        if (data != null) {
            actor = data.getPkRankVo();
        }
        if (data != null) {
            firstSeasonContributionRank = data.getSeasonFirst();
        }
        if (data != null) {
            image = data.getPkImage();
        }
        if (actor != null) {
            GlideApp.with(this)
                    .load(actor.getHeaderImageOriginal())
                    .error(R.mipmap.ic_default_header)
                    .into(mIvAvatar);
            mTvNickname.setText(actor.getNickName());

            long curScore = actor.getTotalScore();
            int levelIndex = PkUtils.getLevelByExp(curScore);
            // ImageView keeps this level and applies it to the level-list set on the next line, so
            // the badge matches levelIndex in either language.
            mIvCurLevel.setImageLevel(levelIndex);
            mIvCurLevel.setImageResource(LanguageUtil.isChinese() ? R.drawable.live_pk_level_list : R.drawable.live_pk_level_list_en);
            // The progress bar's maximum is the value PkUtils returns for the current level, and
            // the current score is the progress.
            long target = PkUtils.getDurationByLevel(levelIndex);
            mProgressView.setMaxProgress(target);
            mProgressView.setProgress(curScore);
            // From level 5 up there is no next-level badge and only the score is shown; below that
            // the text is "score/target", e.g. 350 and 500 give "350/500".
            if (levelIndex >= 5) {
                mIvNextLevel.setVisibility(View.GONE);
                mTvValue.setText(String.valueOf(curScore));
            } else {
                mIvNextLevel.setImageLevel(levelIndex + 1);
                mIvNextLevel.setVisibility(View.VISIBLE);
                mTvValue.setText(String.format(Locale.getDefault(), "%d/%d", curScore, target));
            }


            mTvCurSeasonRank.setText(String.valueOf(actor.getRank()));
            mTvCurSeasonCount.setText(String.valueOf(actor.getTimes()));
            // The "0.0%" pattern multiplies by 100, so a rate of 0.625 shows as "62.5%".
            DecimalFormat format = new DecimalFormat("0.0%");
            mTvVictoryRate.setText(format.format(actor.getRateOfWin()));
            mTvContinueVictory.setText(String.valueOf(actor.getConsecutiveVictoryTimes()));
        }

        // The parent is updated even when actor is null.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof PKLevelDialogFragment) {
            PKLevelDialogFragment fragment = (PKLevelDialogFragment) parentFragment;
            fragment.bindData(image, firstSeasonContributionRank);
        }
    }
}
