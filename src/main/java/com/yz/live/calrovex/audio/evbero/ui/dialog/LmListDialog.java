/*
 * Bottom sheet listing the users waiting in the room's queue, read from the EvbeRoManager that the
 * OnLmClick host supplies. onViewCreated fills the header count, the list adapter and the cancel
 * button from the room info's wait list; setWaitList later replaces that list and repeats the
 * header and button updates. A tap on a row's action view reports that user's id to the host, and
 * the cancel button hides itself before telling the host. The host is passed through newInstance
 * rather than arguments and is cleared in onDestroyView.
 */
package com.yz.live.calrovex.audio.evbero.ui.dialog;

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
import com.blankj.utilcode.util.SizeUtils;
import com.trello.rxlifecycle4.components.support.RxDialogFragment;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.audio.evbero.im.EvbeRoManager;
import com.yz.live.calrovex.audio.evbero.ui.adapter.LmListDialogAdapter;

import java.util.List;

import valnorex.LiveRoom;

public class LmListDialog extends RxDialogFragment {

    /**
     * Visible only while the current user is in the queue; set by refreshCancelVisibility.
     */
    private TextView cancelView;//取消上麦

    /**
     * Tag show uses to find and replace an earlier instance.
     */
    public static final String TAG = LmListDialog.class.getSimpleName();

    private LmListDialogAdapter adapter;

    private OnLmClick listener;

    private TextView tvNum;
    private RecyclerView recyclerView;

    private View emptyView;
    /**
     * Public no-argument constructor, which the fragment framework needs to recreate the dialog.
     */
    public LmListDialog() {
    }

    private void setListener(OnLmClick listener) {
        this.listener = listener;
    }

    /**
     * The host callback is held as a field rather than stored in arguments.
     */
    public static LmListDialog newInstance(OnLmClick listener) {
        LmListDialog dialogFragment = new LmListDialog();
        dialogFragment.setListener(listener);
        return dialogFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        applyWindowSize();
    }

    /**
     * Full screen width, pinned to the bottom, 420 dp tall.
     */
    private void applyWindowSize() {
        Window window = getDialog().getWindow();
        if (null == window) {
            return;
        }
        int width = ScreenUtils.getScreenWidth();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = width;
        attributes.height = SizeUtils.dp2px(420f);
        window.setAttributes(attributes);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CommonFromBottomDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.party_room_lm_list, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //clear
        listener = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvNum = view.findViewById(R.id.tv_num);

        // Without a host or data manager the method stops after finding tvNum, so the list,
        // adapter and cancel button stay unset and setWaitList later does nothing.
        EvbeRoManager dataManager = listener == null ? null : listener.getDataManager();
        if (dataManager == null) {
            return;
        }

        // Null when the room info is missing; the count then shows 0 and the adapter gets a null
        // list.
        List<LiveRoom.MWaitUser> waitQueList = dataManager.getRoomInfo() == null ? null : dataManager.getRoomInfo().getWaitQueList();


        // The header is the paimai string, the queue size and the ren string joined with no
        // separators.
        String format = getContext().getResources().getString(R.string.paimai) + (waitQueList == null ? 0 : waitQueList.size()) + getContext().getResources().getString(R.string.ren);
        tvNum.setText(format);

        cancelView = view.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the button at once, before the host handles the cancel.
                v.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onLmCancelClick();
                }
            }
        });


        // Runs after cancelView is found, since refreshCancelVisibility writes to it.
        refreshCancelVisibility(waitQueList);

        recyclerView = view.findViewById(R.id.rv);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LmListDialogAdapter(waitQueList, listener.getDataManager().getAnchorRoleNumber());
        // Built after recyclerView is assigned, which getEmptyView uses as the layout parent.
        adapter.setEmptyView(getEmptyView());

        View fv = new View(getContext());
        // Full-width blank view, 80 dp tall.
        fv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(80f)));
        adapter.addFooterView(fv);//增加底部偏移间距
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter1, view1, position) -> {
            int id = view1.getId();
            if (id == R.id.tv_action) {
                // Ignores a position at or past the data size, e.g. position 3 when three users
                // are listed.
                if (listener != null && position < adapter.getData().size()) {
                    LiveRoom.MWaitUser waitUser = adapter.getData().get(position);
                    listener.onLmClick(waitUser.getUserId());
                }
            }
        });
    }

    public void show(FragmentManager manager) {
        try {
            Fragment fragment = manager.findFragmentByTag(TAG);

            if (fragment != null) {
                FragmentTransaction transaction = manager.beginTransaction();

                transaction.remove(fragment);
                transaction.commitAllowingStateLoss();
            }

            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.add(this, TAG);
            fragmentTransaction.commitAllowingStateLoss();
            fragmentTransaction.show(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until onViewCreated has built the adapter; afterwards refreshes the cancel
     * button, the header count and the rows.
     */
    public void setWaitList(List<LiveRoom.MWaitUser> waitList) {
        if (adapter != null) {
            refreshCancelVisibility(waitList);
            int size = waitList == null ? 0 : waitList.size();

            tvNum.setText(getContext().getResources().getString(R.string.paimai) + size + getContext().getResources().getString(R.string.ren));

            // setNewInstance replaces the adapter's data with the given list before the full
            // redraw.
            adapter.setNewInstance(waitList);
            adapter.notifyDataSetChanged();
        }
    }

    private void refreshCancelVisibility(List<LiveRoom.MWaitUser> waitList) {
        // The button is shown only when the list holds the current user. Otherwise it is hidden.
        if (waitList == null) {
            // A null list hides the button, the same as a list without the user.
            cancelView.setVisibility(View.GONE);
        } else {
            // Starts hidden and turns visible at the first entry whose user id equals the current
            // uid: with ids 5 and 9 and uid 9 it shows; with uid 7 it stays hidden.
            cancelView.setVisibility(View.GONE);
            for (LiveRoom.MWaitUser waitUser : waitList) {//如果在列表中那么展示取消上麦
                if (waitUser.getUserId() == YzUserManager.getUid()) {
                    cancelView.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }

    /**
     * Built once and cached in emptyView, inflated against recyclerView without attaching to it;
     * the extra encouragement text is appended only when getAnchorRoleNumber() returns 0.
     */
    private View getEmptyView() {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_empty_layout, recyclerView, false);
            TextView textView = emptyView.findViewById(R.id.tv_empty);
            String empty = getContext().getResources().getString(R.string.zanwu_shenqing) + (listener.getDataManager().getAnchorRoleNumber() == 0 ?
                    "，快去鼓励观众上麦互动吧~" : "");

            textView.setText(empty);
        }
        return emptyView;
    }

    /**
     * Host contract: onLmClick receives the chosen waiting user's id, onLmCancelClick the current
     * user's cancel, and getDataManager provides the room data the list is read from.
     */
    public interface OnLmClick {
        void onLmClick(long uid);

        void onLmCancelClick();

        EvbeRoManager getDataManager();
    }
}
