/*
 * Shows the PK contribution ranking for one id. It gives the shared rank base the
 * PK_CONTRIBUTION_RANK type and the id read from its arguments, and sends avatar taps to another
 * user's profile page.
 */
package com.yz.live.calrovex.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.calrovex.bean.LiveCommonRankListResponse;
import com.yz.live.calrovex.enumeration.LiveCommonRankListType;

public class PKContributionRankFragment extends PKRankBaseFragment {

    /**
     * Set by readArguments from the "id" argument. The base loadData passes it to the presenter as
     * the rank id, so it stays null if the fragment was built without arguments.
     */
    public String rankId;

    /**
     * Stores the id under the "id" key that readArguments reads back. Because it travels in the
     * arguments bundle, it is restored when the framework recreates the fragment.
     */
    public static PKContributionRankFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        PKContributionRankFragment fragment = new PKContributionRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public LiveCommonRankListType getRankType() {
        return LiveCommonRankListType.PK_CONTRIBUTION_RANK;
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
        // 等级特权开启时 不能点击头像进主页
        if (response.isLevelPrivilegeOpen())
            return;
        long userId = response.getUserId();
        // Id 0 and the logged-in user's own id are skipped, so tapping your own avatar or an unset
        // entry does nothing.
        if (userId != 0 && YzUserManager.getUid() != userId) {
            ARouter.getInstance()
                    .build("/user/OthersCenter")
                    .withLong("uid", userId)
                    .navigation(getContext());
        }
    }
}
