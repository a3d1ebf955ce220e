/*
 * Shows the season PK contribution ranking. It reuses the contribution page's id argument and
 * avatar handling, and changes only the rank type and the adapter. Its own newInstance is needed
 * because the parent's factory builds the parent type.
 */
package com.yz.live.calrovex.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.calrovex.bean.LiveCommonRankListResponse;
import com.yz.live.calrovex.enumeration.LiveCommonRankListType;
import com.yz.live.calrovex.ui.adapter.PKContributionRankAdapter;

public class PKSeasonContributionRankFragment extends PKContributionRankFragment {

    /**
     * Uses the same "id" key that the inherited readArguments reads.
     */
    public static PKSeasonContributionRankFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        PKSeasonContributionRankFragment fragment = new PKSeasonContributionRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public LiveCommonRankListType getRankType() {
        return LiveCommonRankListType.PK_SEASON_CONTRIBUTION_RANK;
    }

    @Override
    public BaseQuickAdapter<LiveCommonRankListResponse, BaseViewHolder> createAdapter() {
        return new PKSeasonContributionRankAdapter();
    }

    /**
     * Its only change to the parent adapter is that isHelperShown returns true unconditionally.
     */
    public static class PKSeasonContributionRankAdapter extends PKContributionRankAdapter {

        private PKSeasonContributionRankAdapter() {
        }

        @Override
        public boolean isHelperShown() {
            return true;
        }
    }
}
