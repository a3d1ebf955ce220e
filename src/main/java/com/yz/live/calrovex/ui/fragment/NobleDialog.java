/*
 * A bottom dialog for a live room that lists seat entries horizontally and online nobles
 * vertically, each list with its own empty-state image and text. newInstance stores the room id,
 * name and number as arguments. onViewCreated reads them to bind views, set the title and wire the
 * two action buttons, then attaches a NoblePresenter and fetches by room id. The presenter answers
 * through onFetchSuccess, which passes the two lists to showSeats and showNobles.
 * onActivityCreated sizes the window, and showDialog swaps out any earlier instance carrying the
 * same tag.
 */
package com.yz.live.calrovex.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.trello.rxlifecycle4.components.support.RxDialogFragment;
import com.yz.live.basiclib.utils.ClickUtils;
import com.yz.live.basicres.utils.LinearDecoration;
import com.yz.live.basicres.utils.NobleUtil;
import com.yz.live.basicres.widget.FixLinearLayoutManager;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.NobleApiBean;
import com.yz.live.calrovex.bean.NobleBean;
import com.yz.live.calrovex.bean.NobleSeatBean;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.presenter.NoblePresenter;
import com.yz.live.calrovex.ui.adapter.NobleAdapter;
import com.yz.live.calrovex.ui.adapter.NobleSeatAdapter;

import java.util.List;

public class NobleDialog extends RxDialogFragment implements LiveApiContract.NobleView {

    /**
     * Used as the fragment-manager tag, so showDialog can find and remove a previous instance
     * before adding this one.
     */
    public static final String TAG = NobleDialog.class.getSimpleName();

    /**
     * The room id feeds both the noble fetch and the noble-page route, the room number goes into
     * the title, and the room name is only forwarded to the noble-page route.
     */
    public static final String KEY_ROOM_ID = "key_room_id";
    public static final String KEY_ROOM_NAME = "key_room_name";
    public static final String KEY_ROOM_NUM = "key_room_num";

    public TextView tvTitle;
    public RecyclerView rvSeat;
    public ImageView ivEmptySeat;
    public TextView tvEmptySeat;
    public RecyclerView rvNoble;
    public ImageView ivEmpty;
    public TextView tvEmpty;

    /**
     * Kept as a field, unlike the seat adapter, because onDestroyView clears its cache and the
     * item click listener reads its data.
     */
    public NobleAdapter nobleAdapter;

    /**
     * Null values are stored as given; setTitleText handles a null room number by showing the bare
     * title.
     */
    public static NobleDialog newInstance(String roomId, String roomName,String roomNum) {
        NobleDialog fragment = new NobleDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ROOM_ID, roomId);
        bundle.putString(KEY_ROOM_NAME, roomName);
        bundle.putString(KEY_ROOM_NUM,roomNum);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A null or empty list makes the list INVISIBLE, so its space in the layout is kept, and shows
     * the empty views; otherwise items scroll horizontally with 12dp spacing.
     */
    private void showSeats(List<NobleSeatBean> list) {
        if (list == null || list.isEmpty()) {
            rvSeat.setVisibility(View.INVISIBLE);
            ivEmptySeat.setVisibility(View.VISIBLE);
            tvEmptySeat.setVisibility(View.VISIBLE);
        } else {
            FixLinearLayoutManager layoutManager = new FixLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL,false) ;
            rvSeat.setLayoutManager(layoutManager);
            rvSeat.addItemDecoration(new LinearDecoration(SizeUtils.dp2px(12), false,0));

            NobleSeatAdapter seatAdapter = new NobleSeatAdapter(list);
            rvSeat.setAdapter(seatAdapter);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the framework has created the dialog, so getDialog() returns the window that
        // setWindowLayout resizes.
        setWindowLayout();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_noble_dialog, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the dialog style before the dialog is built; calling setStyle later would not
        // affect an already created dialog.
        setStyle(STYLE_NORMAL, R.style.LiveShareDialogStyle);
    }

    @Override
    public void onDestroyView() {
        // Null when no noble list was ever displayed, either because the list was empty or because
        // the fetch has not returned.
        if(nobleAdapter != null){
            nobleAdapter.clearCache();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Assumes arguments exist, so the dialog must be created through newInstance.
        String roomNum = getArguments().getString(KEY_ROOM_NUM);
        tvTitle = view.findViewById(R.id.tv_noble_title);
        setTitleText(roomNum);
        view.findViewById(R.id.tv_action_seat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The seat action opens the shop route with position 0.
                ARouter.getInstance().build("/discovery/shop")
                        .withInt("position", 0)
                        .navigation(getContext());
            }
        });

        rvSeat = view.findViewById(R.id.rv_seat);
        ivEmptySeat = view.findViewById(R.id.iv_empty_seat);
        tvEmptySeat = view.findViewById(R.id.tv_empty_seat);
        rvNoble = view.findViewById(R.id.rv_noble);
        ivEmpty = view.findViewById(R.id.iv_empty);
        tvEmpty = view.findViewById(R.id.tv_empty);
        TextView actionNoble = view.findViewById(R.id.tv_action_noble);
        // The level-5 check comes first, so those ids get the chuancheng label; other valid ids
        // get xufei_guizu; otherwise the layout's default text stays.
        int currentNobleId = NobleUtil.getCurrentNobleId();
        if (NobleUtil.isAtLeastLevel5(currentNobleId)) {
            actionNoble.setText(getResources().getString(R.string.chuancheng));
        } else if (NobleUtil.isNobleIdValid(currentNobleId)) {
            actionNoble.setText(getResources().getString(R.string.xufei_guizu));
        }
        actionNoble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops taps that come too quickly after the previous one, so the noble page is
                // not opened twice.
                if(ClickUtils.isRapidClick()){
                    return;
                }
                ARouter.getInstance().build("/user/noble")
                        .withString("key_anchor_id", getArguments().getString(KEY_ROOM_ID))
                        .withString("key_anchor_name", getArguments().getString(KEY_ROOM_NAME))
                        .navigation(getContext());
            }
        });

        // A new presenter is created each time the view is created; its result arrives in
        // onFetchSuccess or onFail.
        NoblePresenter nobPresenter = new NoblePresenter();
        nobPresenter.attachView(this);
        nobPresenter.fetchNoble(getArguments().getString(KEY_ROOM_ID));
    }

    /**
     * 显示 dialog
     */
    public void showDialog(FragmentManager manager) {
       // Removal of the earlier instance is committed in its own transaction before the add.
       // commitAllowingStateLoss lets this run even after the host state is saved, and any
       // exception is printed and swallowed.
       try{
           Fragment prevFragment = manager.findFragmentByTag(TAG);
           if (prevFragment != null) {
               FragmentTransaction bs = manager.beginTransaction();
               bs.remove(prevFragment);
               bs.commitAllowingStateLoss();
           }
           FragmentTransaction ft = manager.beginTransaction();
           ft.add(this, TAG);
           ft.commitAllowingStateLoss();
           ft.show(this);
       }catch (Exception e){
           e.printStackTrace();
       }
    }

    private void setWindowLayout() {
        // Width is the full screen width, height is 475dp converted to pixels, and gravity is
        // BOTTOM; with no window, nothing changes.
        Window window  = getDialog().getWindow();
        if(window != null){
            WindowManager.LayoutParams params = window.getAttributes();

            params.width = ScreenUtils.getScreenWidth();
            params.height = SizeUtils.dp2px(475);
            params.gravity = Gravity.BOTTOM;

            window.setAttributes(params);
        }

    }

    /**
     * For example, a name of "8801" displays the guizu string followed by "(8801)".
     */
    public void setTitleText(String name) {
        if(name != null){
            tvTitle.setText(getResources().getString(R.string.guizu) + "(" + name + ")");
        }else{
            tvTitle.setText(getResources().getString(R.string.guizu) );
        }
    }

    @Override
    public void onFetchSuccess(NobleApiBean data) {
        // Assumes data is non-null and fills both sections from the one response.
        showSeats(data.getNobilityHorseDTOList());
        showNobles(data.getOnlineNobilityDTOList());
    }

    private void showNobles(List<NobleBean> list) {
        if (list == null || list.isEmpty()) {
            rvNoble.setVisibility(View.INVISIBLE);
            ivEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            rvNoble.setLayoutManager(linearLayoutManager);

            nobleAdapter = new NobleAdapter(list);
            // A tap opens the user's profile route with the userId of the entry at that adapter
            // position.
            nobleAdapter.setOnItemClickListener((adapter, view, position) -> {
                ARouter.getInstance().build("/user/OthersCenter")
                        .withLong("uid", nobleAdapter.getData().get(position).getUserId())
                        .navigation(getContext());
            });
            rvNoble.setAdapter(nobleAdapter);
        }
    }

    @Override
    public void onFail() {

    }
}
