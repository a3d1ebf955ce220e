/*
 * Feed of one user's dynamics, type 3. The user id is read from the arguments bundle set by
 * newInstance. After each refresh it adds a spacer footer matching the bottom action area's height
 * when the page has items, and removes footers when it is empty.
 */
package com.yz.live.trendscp.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.yz.live.trendscp.R;
import com.yz.live.trendscp.entity.DynamicResponseBean;

import java.util.Objects;

public class OtherDynamicFragment extends BaseDynamicFragment {
    public static OtherDynamicFragment newInstance(long userId) {
        OtherDynamicFragment fragment = new OtherDynamicFragment();
        Bundle args = new Bundle();
        args.putLong("id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getEmptyTextRes() {
        return R.string.other_no_dynamic;
    }

    @Override
    public long getUserId() {
        Bundle arguments = getArguments();
        // Throws NullPointerException with this message when the fragment is created without
        // arguments, such as through a plain constructor instead of newInstance.
        Objects.requireNonNull(arguments, "初始化" + tag + "必须setArguments传递userId");
        return arguments.getLong("id");
    }

    private void addBottomSpace() {
        // Adds the spacer only when there is no footer, so repeated refreshes do not stack
        // spacers.
        if (adapter.getFooterLayoutCount() == 0) {
            //增加底部间隔，防止动态被底部功能区遮挡
            View footerView = new View(getContext());
            footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.common_others_center_bottom_action_height)));
            adapter.addFooterView(footerView);
        }
    }

    @Override
    public void onListLoaded(DynamicResponseBean result, int newDataCount) {
        super.onListLoaded(result, newDataCount);
        if (newDataCount > 0) {
            addBottomSpace();
        } else {
            removeBottomSpace();
        }
    }

    private void removeBottomSpace() {
        if (adapter.getFooterLayoutCount() > 0) {
            // Removes every footer, not only the spacer.
            adapter.removeAllFooterView();
        }
    }

    @Override
    public int getDynamicType() {
        return 3;
    }
}
