/*
 * Shows a bottom dialog that lists reward ways from a string array resource, with one row
 * highlighted, and reports the highlighted string to the save listener. showWithRewardWay stores
 * the preselected value and adds the dialog to the fragment manager. onCreateView inflates the
 * layout, binds the views and builds the adapter, whose constructor finds that value to choose the
 * starting row. Taps move the selected index and redraw the list, and save reads the string at
 * that index.
 */
package com.yz.live.calrovex.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.trello.rxlifecycle4.components.support.RxDialogFragment;
import com.yz.live.calrovex.R;

import java.util.Arrays;
import java.util.List;

/**
 * 心愿盒子选择的奖励形式
 *
 */
public class WishSelectRewardWayDialog extends RxDialogFragment {
    public interface OnSaveListener {
        void onCountSelect(String selectRewardWay);
    }

    public static final String TAG = "WishSelectRewardWayDialog";

    public RewardAdapter rewardAdapter;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    /**
     * Stays set only when this dialog inflated its own layout in onCreateView.
     */
    public View rootView;

    public Unbinder unbinder;

    public String rewardWay;

    public OnSaveListener saveListener;

    public WishSelectRewardWayDialog() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sizes the window to full screen width and content height, and anchors it to the bottom.
        // The dialog closes on back or on a touch outside it.
        Window window = getDialog().getWindow();
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils.getScreenWidth();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.left_in_right_out);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated and bound only when the superclass returns no view. unbinder and
        // rewardAdapter are set only in that branch.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.live_dialog_wish_select_reward_way, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            setupRecycler();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.wish_tv, R.id.save_tv})
    public void onViewClicked(View view) {
        // Save reports the highlighted string whenever a listener is set, and both buttons dismiss
        // the dialog. If rewardWay matched no entry, getSelectedItem returns row 0.
        switch (view.getId()) {
            case R.id.wish_tv:
                dismiss();
                break;
            case R.id.save_tv:
                if (saveListener != null)
                    saveListener.onCountSelect(rewardAdapter.getSelectedItem());
                dismiss();
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }

    public void showWithRewardWay(FragmentManager manager,String rewardWay) {
        // Does nothing if this instance is already added. Any other fragment under the same TAG is
        // removed first, so at most one copy is shown.
        if (isAdded()) return;
        Fragment f = manager.findFragmentByTag(TAG);
        if (f != null) {
            FragmentTransaction trans = manager.beginTransaction();
            trans.remove(f);
            trans.commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        // rewardWay must be stored before setupRecycler builds the adapter, because the adapter's
        // constructor reads it to choose the starting row.
        this.rewardWay = rewardWay;
        FragmentTransaction trans = manager.beginTransaction();
        trans.add(this, TAG);
        trans.commitAllowingStateLoss();
        // Runs the add right away instead of waiting for the next main-thread pass.
        manager.executePendingTransactions();
        trans.show(this);
    }

    public void setOnSaveListener(OnSaveListener listener) {
        this.saveListener = listener;
    }

    @SuppressLint("CheckResult")
    private void setupRecycler() {
        // Arrays.asList gives a fixed-size list backed by the resource array.
        List<String> rewardWays = Arrays.asList(getResources().getStringArray(R.array.wish_reward_way));
        rewardAdapter = new RewardAdapter(rewardWays);
        // A tap only moves the highlight. Nothing is reported until save is pressed.
        rewardAdapter.setOnItemClickListener((adapter, view1, position) -> {
            rewardAdapter.setSelectedPosition(position);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(rewardAdapter);
    }

    /**
     * 项目适配器
     */
    public class RewardAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        /**
         * Index of the highlighted row. It stays 0 when no entry equals rewardWay. If several
         * entries are equal, the last match wins, so for entries A, B, B and rewardWay B it is 2.
         */
        public int selectedPosition;

        public RewardAdapter(List<String> data) {
            super(R.layout.live_item_wish_reward_way, data);
            for (int i = 0; i < data.size(); i++) {
                String s = data.get(i);
                if (s.equals(rewardWay)){
                    selectedPosition = i;
                }
            }
        }

        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
            // A full refresh is needed so the previously highlighted row also loses its stroke.
            notifyDataSetChanged();
        }

        public String getSelectedItem() {
            return getData().get(selectedPosition);
        }

        @Override
        public void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.reward_way_tv, item);


            // Each bound row compares its adapter position with selectedPosition, and only a
            // matching row gets the selected state.
            int position = helper.getAdapterPosition();
            if (selectedPosition == position) {
                helper.getView(R.id.view_stroke).setSelected(true);
            } else {
                helper.getView(R.id.view_stroke).setSelected(false);
            }
        }
    }

}
