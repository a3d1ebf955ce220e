/*
 * Shows one consecutive-win ranking list by reusing PKLevelRankFragment. The rank type is stored
 * in the arguments as its integer code and restored through fromCode in readArguments. The adapter
 * here keeps the parent's rows but changes the score label and sets the level image from the total
 * PK score.
 */
package com.yz.live.calrovex.ui.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.LiveCommonRankListResponse;
import com.yz.live.calrovex.enumeration.LiveCommonRankListType;
import com.yz.live.calrovex.ui.adapter.PKLevelRankAdapter;
import com.yz.live.calrovex.utils.PkUtils;

public class PKConsecutiveVictoryRankFragment extends PKLevelRankFragment {

   public LiveCommonRankListType rankType;

    public static PKConsecutiveVictoryRankFragment newInstance(@NonNull LiveCommonRankListType rankType) {
        Bundle args = new Bundle();
        // Only the code is stored, so readArguments must turn it back into the same enum value
        // through fromCode.
        args.putInt("type", rankType.getCode());
        PKConsecutiveVictoryRankFragment fragment = new PKConsecutiveVictoryRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public LiveCommonRankListType getRankType() {
        // Returns whatever readArguments restored; before that call the field is null.
        return rankType;
    }

    @Override
    public void readArguments(@NonNull Bundle args) {
        rankType = LiveCommonRankListType.fromCode(args.getInt("type"));
    }

    @Override
    public BaseQuickAdapter<LiveCommonRankListResponse, BaseViewHolder> createAdapter() {
        return new PKConsecutiveVictoryRankAdapter();
    }

    public static class PKConsecutiveVictoryRankAdapter extends PKLevelRankAdapter {

        /**
         * The private constructor leaves createAdapter as the only place this adapter is made.
         */
        private PKConsecutiveVictoryRankAdapter() {}

        @Override
        public void convert(BaseViewHolder helper, LiveCommonRankListResponse item) {
            super.convert(helper, item);
            // Runs after the parent's convert, so this label replaces the one the parent set. The
            // level comes from the total PK score, and 0 is used when appendData is null.
            helper.setText(R.id.tv_score_text, getContext().getResources().getString(R.string.live_continue_victory)); //live_continue_victory
            ((ImageView) helper.getView(R.id.iv_pk_level)).setImageLevel(PkUtils.getLevelByExp(item.getAppendData() == null ? 0L : item.getAppendData().getPkTotalScore()));
        }

    }

}
