/*
 * Fixed-height, full-width dialog listing the room's wish items in a RecyclerView with a header
 * and footer. The list and callback are set through chained setters, and the room id comes from
 * arguments. Both are handed to RoomWishAdapter when initView runs. Tapping an item's
 * tv_help_anchor child calls CallBack.helpAnchor and closes the dialog.
 */
package com.yz.live.calrovex.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.WishListItemBean;
import com.yz.live.calrovex.ui.adapter.RoomWishAdapter;

import java.util.List;

/**
 * 列表弹窗 礼物心愿单
 */
public class WishListDialog extends BaseDialogFragmentV2 {

    private List<WishListItemBean> wishItems;
    private CallBack callBack;
    private String roomId;
    private RecyclerView recyclerView;

    /**
     * Must be set before initView, because the adapter is built from this list reference there.
     */
    public WishListDialog setWishItems(List<WishListItemBean> wishItems) {
        this.wishItems = wishItems;
        return this;
    }

    public WishListDialog setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    @Override
    public void parseArguments(Bundle args) {
        // Falls back to "0" when the argument is missing.
        roomId = args.getString("roomId", "0");
    }

    @Override
    public int getHeight2() {
        // Fixed height: 380 dp converted to pixels for the current screen density.
        return SizeUtils.dp2px(380);
    }

    @Override
    public int getWidth() {
        return ScreenUtils.getScreenWidth();
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_dialog_room_wish_list;
    }

    @Override
    public void initView(View contentView) {
        recyclerView = contentView.findViewById(R.id.rv_wish_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter receives the same list object, not a copy made here.
        RoomWishAdapter adapter = new RoomWishAdapter(wishItems, roomId);
        View headView = View.inflate(getContext(), R.layout.live_dialog_wish_head, null);
        adapter.setHeaderView(headView);
        View footerView = View.inflate(getContext(), R.layout.live_dialog_wish_footer, null);
        adapter.setFooterView(footerView);
        // Only tv_help_anchor is handled; other child clicks are ignored.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (view.getId() == R.id.tv_help_anchor) {
                // Without a callback the tap does nothing and the dialog stays open.
                if (callBack != null) {
                    callBack.helpAnchor();
                    dismiss();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public interface CallBack {

        void helpAnchor();
    }
}
