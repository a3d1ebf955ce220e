/*
 * Shows a PK contribution ranking from a list supplied at creation rather than fetched.
 * newInstance packs a round flag and the list into the argument Bundle. readArguments copies both
 * into fields, and loadData hands the stored list straight to onFetchCommonRankListSuccess.
 * createAdapter passes the flag to the nested adapter, whose isMvpShown simply returns it. Only
 * readArguments fills the fields, so loadData and createAdapter see the values only once it has
 * run.
 */
package com.yz.live.calrovex.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.LiveCommonRankListResponse;
import com.yz.live.calrovex.enumeration.LiveCommonRankListType;
import com.yz.live.calrovex.ui.adapter.PKContributionRankAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe PK指定轮同盟排行
 */

public class PKSpecifiedRoundContributionRankFragment extends PKRankBaseFragment {

    /**
     * 是否是指定局
     */
    public boolean specifiedRound;
    public ArrayList<LiveCommonRankListResponse> rankList;

    @NonNull
    @Override
    public LiveCommonRankListType getRankType() {
        return LiveCommonRankListType.PK_SPECIFIED_ROUND_CONTRIBUTION_RANK;
    }

    @Override
    public void loadData() {
        // No request is made; if the Bundle held no list, rankList is null here.
        onFetchCommonRankListSuccess(rankList);
    }

    /**
     * @param specifiedRound 是否是指定局
     */
    public static PKSpecifiedRoundContributionRankFragment newInstance(boolean specifiedRound, List<LiveCommonRankListResponse> rankList) {
        Bundle args = new Bundle();
        args.putBoolean("bool", specifiedRound);
        // The raw cast needs an ArrayList; another List type throws ClassCastException.
        args.putParcelableArrayList("parcelable_list", (ArrayList) rankList);
        PKSpecifiedRoundContributionRankFragment fragment = new PKSpecifiedRoundContributionRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void readArguments(@NonNull Bundle arguments) {
        super.readArguments(arguments);
        // Keys must match those written in newInstance; a missing flag reads as false.
        specifiedRound = arguments.getBoolean("bool", false);
        rankList = arguments.getParcelableArrayList("parcelable_list");
    }

    @Override
    public String getEmptyText() {
        return getString(R.string.no_one_send_gift);
    }

    @Override
    public BaseQuickAdapter<LiveCommonRankListResponse, BaseViewHolder> createAdapter() {
        return new PKSpecifiedRoundContributionRankAdapter(specifiedRound);
    }

    public static class PKSpecifiedRoundContributionRankAdapter extends PKContributionRankAdapter {
        public boolean specified;

        @Override
        public boolean isMvpShown() {
            return specified;
        }

        private PKSpecifiedRoundContributionRankAdapter(boolean specified) {
            this.specified = specified;
        }
    }
}
