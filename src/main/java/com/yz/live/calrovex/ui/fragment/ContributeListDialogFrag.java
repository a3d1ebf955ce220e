/*
 * Shows a bottom dialog listing contributors under a title, both taken from the arguments built by
 * newInstance. ButterKnife binds the title and RecyclerView in onViewCreated, showList then fills
 * them through ContributeListAdapter, and onDestroyView unbinds. showDialog replaces any instance
 * already registered under the same tag.
 */
package com.yz.live.calrovex.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ScreenUtils;
import com.tencent.mars.xlog.Log;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.bean.LiveCommonRankListResponse;

import java.util.ArrayList;

public class ContributeListDialogFrag extends DialogFragment {

    public static final String TAG = ContributeListDialogFrag.class.getSimpleName();
    public static final String EXTRA_LIST_KEY = "EXTRA_LIST";
    public static final String EXTRA_TITLE_KEY = "EXTRA_TITLE";

    /**
     * Set in onViewCreated and released in onDestroyView; the bound views are usable only in
     * between.
     */
    public Unbinder unbinder;

    @BindView(R2.id.tv_title)
    public TextView mTvTitle;
    @BindView(R2.id.rv)
    public RecyclerView mRecyclerView;

    public static ContributeListDialogFrag newInstance(final ArrayList<LiveCommonRankListResponse> list, String title) {
        ContributeListDialogFrag frag = new ContributeListDialogFrag();
        Bundle bundle = new Bundle();
        // The list travels as Parcelable entries inside the arguments, so it is kept when the
        // fragment is recreated.
        bundle.putParcelableArrayList(EXTRA_LIST_KEY, list);
        bundle.putString(EXTRA_TITLE_KEY, title);
        frag.setArguments(bundle);
        return frag;
    }

    private void setDialogSize() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Pinned to the bottom at full screen width.
            lp.gravity = Gravity.BOTTOM;
            lp.width = ScreenUtils.getScreenWidth();
            // Height scaled from a 375-wide design that is 332 high, e.g. a 1080 px wide screen
            // gives 1080 * 332 / 375 = 956.
            lp.height = (ScreenUtils.getScreenWidth() * 332) / 375;//按照375的宽度等比缩放
            window.setAttributes(lp);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setDialogSize();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.LiveShareDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_dialog_contribute_list, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before showList, which writes to the bound views.
        unbinder = ButterKnife.bind(this, view);
        showList();
    }

    public void showDialog(FragmentManager fragmentManager) {
        try {
            // Any earlier instance under TAG is removed first so only one list dialog is shown;
            // exceptions are printed instead of thrown.
            Fragment lastFragment = fragmentManager.findFragmentByTag(TAG);
            if (lastFragment != null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.remove(lastFragment);
                ft.commit();
            }
            super.show(fragmentManager, TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showList() {
        Bundle bundle = getArguments();
        // With no arguments or no list, the title and list stay as the layout left them.
        if (bundle == null) return;
        ArrayList<LiveCommonRankListResponse> list = bundle.getParcelableArrayList(EXTRA_LIST_KEY);
        if (list == null) return;
        Log.d(TAG, "展示列表：" + list);
        mTvTitle.setText(bundle.getString(EXTRA_TITLE_KEY));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ContributeListAdapter adapter = new ContributeListAdapter(list);
        mRecyclerView.setAdapter(adapter);
    }
}
