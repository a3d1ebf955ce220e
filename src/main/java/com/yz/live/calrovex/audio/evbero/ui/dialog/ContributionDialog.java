/*
 * Shows a bottom sheet with a room's contribution ranking, titled with the room name. onCreate
 * builds LiveCommonRankListPresenter and attaches this dialog as its view. onViewCreated asks it
 * for the single-actor contribution rank of the room id. The presenter answers through
 * onFetchCommonRankListSuccess, which replaces the adapter's list. The presenter is detached in
 * onDestroyView, and the sheet height is 420/375 of the screen width.
 */
package com.yz.live.calrovex.audio.evbero.ui.dialog;

import android.annotation.SuppressLint;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.trello.rxlifecycle4.components.support.RxDialogFragment;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.audio.evbero.ui.adapter.ContributeAdapter;
import com.yz.live.calrovex.bean.LiveCommonRankListResponse;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.enumeration.LiveCommonRankListType;
import com.yz.live.calrovex.presenter.LiveCommonRankListPresenter;

import java.util.List;

public class ContributionDialog extends RxDialogFragment implements LiveApiContract.LiveCommonRankListView {

    public static final String TAG = ContributionDialog.class.getSimpleName();

    private LiveCommonRankListPresenter presenter;
    private ContributeAdapter adapter;
    private View emptyView;

    /**
     * Only the id and name go into arguments, and onViewCreated reads them back under the same
     * keys.
     */
    public static ContributionDialog newInstance(long roomId, String roomName) {
        ContributionDialog contributionDialog = new ContributionDialog();
        Bundle bundle = new Bundle();
        bundle.putLong("id", roomId);
        bundle.putString("name", roomName);
        contributionDialog.setArguments(bundle);
        return contributionDialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupWindow();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CommonFromBottomDialogStyle);
        // Attached in onCreate and detached in onDestroyView, so the presenter's view link lasts
        // from creation until the view is torn down.
        presenter = new LiveCommonRankListPresenter();
        presenter.attachView(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_party_room_contribution, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before super so it stops reporting to this dialog before the
        // views go away.
        PresenterUtils.detach(presenter);
        super.onDestroyView();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments no rank request is made, and the list shows only its empty view.
        if (bundle != null) {
            String roomName = bundle.getString("name");
            // getLong returns 0 when "id" is missing, and that value is sent as the string "0".
            Long roomId = bundle.getLong("id");
            presenter.fetchCommonRankList(LiveCommonRankListType.PARTY_ROOM_SINGLE_ACTOR_CONTRIBUTION_RANK, String.valueOf(roomId));
            TextView broadTv = view.findViewById(R.id.broad_tv);
            broadTv.setText(roomName + "的本场贡献榜");
        }
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ContributeAdapter();
        // recyclerView is passed only for layout params, with attach false. The adapter shows this
        // view whenever its data is empty.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_empty_layout, recyclerView, false);
        TextView emptyTxt = emptyView.findViewById(R.id.tv_empty);
        emptyTxt.setText("暂无贡献者");
        adapter.setEmptyView(emptyView);

        recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces any instance already added under TAG. Commits allow state loss, and any exception
     * is printed and swallowed, which leaves the dialog unshown.
     */
    public void showDialog(FragmentManager fm) {
        try {
            // 先移除原来的Fragment
            Fragment fragment = fm.findFragmentByTag(TAG);
            if (fragment != null) {
                FragmentTransaction ft1 = fm.beginTransaction();
                ft1.remove(fragment);
                ft1.commitAllowingStateLoss();
            }

            FragmentTransaction ft = fm.beginTransaction();
            ft.add(this, TAG);
            ft.commitAllowingStateLoss();
            ft.show(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupWindow() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ScreenUtils.getScreenWidth();
            // The multiply comes before the integer divide so precision is kept. For example,
            // width 1080 gives 1080*420/375 = 1209 pixels.
            layoutParams.height = ScreenUtils.getScreenWidth() * 420 / 375;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onFetchCommonRankListSuccess(List<LiveCommonRankListResponse> responses) {
        // Replaces the whole list with the fetched ranking. An empty list shows the empty view set
        // in onViewCreated.
        adapter.setNewInstance (responses);
        adapter.notifyDataSetChanged();
    }
}
