/*
 * Dialog showing a two-column grid of anchors passed in through its arguments. parseArguments
 * reads the anchor list. initView calls YzUserManager.recordPickAnchor, builds the adapter on that
 * list and wires taps, so tapping an anchor jumps to that anchor's id and closes the dialog. The
 * return button only closes it, while the quit button first calls the caller's CallBack, if one
 * was set, and then closes.
 */
package com.yz.live.calrovex.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.utils.CheckJumpUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.bean.PickAnchorBean;
import com.yz.live.calrovex.ui.adapter.PickAnchorAdapter;

import java.util.List;

public class PickAnchorDialogFrag extends BaseDialogFragmentV2 {


    @BindView(R2.id.recycler_view)
    public RecyclerView recyclerView;
    public List<PickAnchorBean> anchors;
    public PickAnchorAdapter adapter;

    @Override
    public void parseArguments(Bundle arguments) {
        // The key must match the one the caller writes; if it is absent, anchors is null.
        anchors = arguments.getParcelableArrayList("parcelable_list");
    }


    @Override
    public int getHeight2() {
        // 72 percent of ScreenUtils.getScreenHeight(), truncated by integer division. For example, 2000 gives
        // 1440.
        return ScreenUtils.getScreenHeight() * 72 / 100;
    }

    @Override
    public int getWidth() {
        return ScreenUtils.getScreenWidth();
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_dialog_pick_anchor;
    }

    @OnClick({R2.id.return_tv, R2.id.quit_tv})
    public void onClickListener(View view) {
        if (view.getId() == R.id.return_tv) {
            dismiss();
        } else if (view.getId() == R.id.quit_tv) {
            // With no callback set, quit behaves like return and only closes.
            if (callBack != null) {
                callBack.quitLive();
            }
            dismiss();
        }
    }

    /**
     * Returns this so it can be chained after construction.
     */
    public PickAnchorDialogFrag setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public CallBack callBack;


    public interface CallBack {
        void quitLive();
    }

    @Override
    public void initView(View inflate) {
        YzUserManager.recordPickAnchor();
        adapter = new PickAnchorAdapter(anchors);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            CheckJumpUtils.checkJump2(((PickAnchorBean) adapter.getData().get(position)).getId());
            dismiss();
        });
    }
}
