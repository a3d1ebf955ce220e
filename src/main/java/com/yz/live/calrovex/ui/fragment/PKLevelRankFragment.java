/*
 * Shows the PK level ranking for one id. It gives the shared rank base the PK_LEVEL_RANK type, the
 * id from its arguments and its own list adapter. Avatar taps go to a live user's room check or to
 * another user's profile.
 */
package com.yz.live.calrovex.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.utils.CheckJumpUtils;
import com.yz.live.calrovex.bean.LiveCommonRankListResponse;
import com.yz.live.calrovex.enumeration.LiveCommonRankListType;
import com.yz.live.calrovex.ui.adapter.PKLevelRankAdapter;

public class PKLevelRankFragment extends PKRankBaseFragment {

    /**
     * Set by readArguments from the "id" argument and used by the base loadData as the rank id.
     */
    public String rankId;

    /**
     * The id goes under "id" so readArguments can read it back after the framework recreates the
     * fragment.
     */
    public static PKLevelRankFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        PKLevelRankFragment fragment = new PKLevelRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public LiveCommonRankListType getRankType() {
        return LiveCommonRankListType.PK_LEVEL_RANK;
    }

    @Override
    public String getRankId() {
        return rankId;
    }

    @Override
    public void readArguments(@NonNull Bundle args) {
        super.readArguments(args);
        rankId = args.getString("id");
    }

    @Override
    public void onAvatarClicked(LiveCommonRankListResponse response) {
        super.onAvatarClicked(response);
        // Unlike the contribution page, there is no level-privilege check here. Live users go
        // through CheckJumpUtils.checkJump2, and others go to the profile page unless the id is 0
        // or the logged-in user's own.
        if (response.isLiving()) {
            CheckJumpUtils.checkJump2(response.getUserId());
        } else {
            long userId = response.getUserId();
            if (userId != 0 && YzUserManager.getUid() != userId) {
                ARouter.getInstance()
                        .build("/user/OthersCenter")
                        .withLong("uid", userId)
                        .navigation(getContext());
            }
        }
    }

    /**
     * Replaces the base default adapter with PKLevelRankAdapter.
     */
    @Override
    public BaseQuickAdapter<LiveCommonRankListResponse, BaseViewHolder> createAdapter() {
        return new PKLevelRankAdapter();
    }
}
