/*
 * Shows the room's audience as a bottom dialog. newInstance stores the user list and online count
 * in the arguments, and onCreate sets the dialog style. onViewCreated binds views and builds the
 * list from those arguments, and onActivityCreated sizes the window once the dialog exists.
 * onDestroyView clears the adapter's SVGA cache before unbinding.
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
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.RoomUserListBean;
import com.yz.live.calrovex.ui.adapter.AudienceListAdapter;

import java.util.ArrayList;

public class AudienceListDialogFragment extends DialogFragment {

    /**
     * Tag under which show adds this fragment and looks up an earlier instance to remove.
     */
    public static final String TAG = "AudienceListDialogFragment";

    public static final String EXTRA_AUDIENCE_LIST = "extra_audience_list";
    public static final String EXTRA_ONLINE_NUM = "extra_online_num";

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    public Unbinder unbinder;
    /**
     * Stays null when the arguments or the list are missing, which onDestroyView checks before
     * clearing the cache.
     */
    public AudienceListAdapter adapter;


    public static AudienceListDialogFragment newInstance(ArrayList<RoomUserListBean> data, int onlineNum) {
        AudienceListDialogFragment fragment = new AudienceListDialogFragment();

        Bundle args = new Bundle();
        args.putParcelableArrayList(EXTRA_AUDIENCE_LIST, data);
        args.putInt(EXTRA_ONLINE_NUM, onlineNum);
        fragment.setArguments(args);

        return fragment;
    }

    private void setupWindow() {
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ScreenUtils.getScreenWidth();
        // Height is 412/667 of the screen, multiplying first so integer division keeps precision.
        // A 1334 px screen gives 412 * 1334 / 667 = 824 px.
        params.height = 412 * ScreenUtils.getScreenHeight() / 667;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupWindow();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why it sits in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.LiveShareDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.live_dialog_audience_list, container, false);
    }

    @Override
    public void onDestroyView() {
        if (adapter != null) {
            adapter.clearSvgaCache();
        }
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        setupList();
    }

    /**
     * Removes any fragment already under TAG, then adds this one. commitAllowingStateLoss lets
     * both run after the host has saved state, and any exception is only printed.
     */
    public void show(FragmentManager fm) {
        try {
            Fragment fragment = fm.findFragmentByTag(TAG);
            if (fragment != null) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(fragment);
                ft.commitAllowingStateLoss();
            }
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(this, TAG);
            ft.commitAllowingStateLoss();
            ft.show(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void setupList() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        ArrayList<RoomUserListBean> list = args.getParcelableArrayList(EXTRA_AUDIENCE_LIST);
        if (list == null) {
            return;
        }

        int onlineNum = args.getInt(EXTRA_ONLINE_NUM, 0);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AudienceListAdapter(list);
        mRecyclerView.setAdapter(adapter);
        if (onlineNum > 0) {
            // Add footer
            View footerView = LayoutInflater.from(getContext())
                    .inflate(R.layout.live_audience_list_footer, (ViewGroup) mRecyclerView.getParent(), false);
            TextView textView = footerView.findViewById(R.id.tv_des);
            // The footer counts viewers beyond the listed ones: an online count of 120 with 50
            // listed users shows 70.
            textView.setText(getString(R.string.audience_count, onlineNum - list.size()));
            adapter.addFooterView(footerView);
        }
    }
}
