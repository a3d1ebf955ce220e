/*
 * Shows a dialog anchored to the bottom of the screen at full screen width, which lists games in a
 * four-column grid and turns each tap into one call on an OnClickCallback. A caller builds it with
 * newInstance, may set gameType and the callback, then calls show. onCreate sets the style,
 * onViewCreated builds the adapter from the stored list and the current gameType, and
 * onActivityCreated resizes the window. After that, setGameType and refresh push changes into the
 * live adapter. Most item taps dismiss the dialog, while rule-icon taps and games blocked on
 * emulators leave it open.
 */
package com.yz.live.calrovex.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.ui.activity.BannerWebViewActivity;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.CheckLuckyGiftShowResponseBean;
import com.yz.live.calrovex.ui.adapter.GameListAdapter;

import java.util.List;

public class GameListFrag extends DialogFragment {
    /**
     * show uses this tag both to find an earlier copy in the FragmentManager and to add this one.
     */
    public static final String TAG = GameListFrag.class.getSimpleName();

    /**
     * The list is kept by reference in a field, not in the arguments bundle, so onViewCreated
     * reads whatever the caller's list holds at that time.
     */
    public static GameListFrag newInstance(List<CheckLuckyGiftShowResponseBean.GameBean> games) {
        final GameListFrag frag = new GameListFrag();
        frag.setGames(games);
        return frag;
    }

    /**
     * Pins the dialog to the bottom edge and stretches it to the full screen width, leaving the
     * height at the value the window already has. It dereferences getDialog(), so it must run
     * after the dialog has been created, which is why onActivityCreated calls it.
     */
    private void applyWindowLayout() {
        Window window = getDialog().getWindow();

        if (window != null) {
            int screenWidth = ScreenUtils.getScreenWidth();

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = screenWidth;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        applyWindowLayout();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is built, so it goes here rather than in
        // onCreateView or later.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CommonFromBottomDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_game_list, container, false);
    }

    /**
     * Read once, when onViewCreated builds the adapter. Later changes to the field do not reach
     * the grid.
     */
    public List<CheckLuckyGiftShowResponseBean.GameBean> games;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rv = view.findViewById(R.id.rv);
        // Four columns, so eight games fill two rows.
        rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // The adapter receives gameType by value here, so setGameType hands it a changed type.
        adapter = new GameListAdapter<>(games, gameType);
        // Branches are checked in order, so a game flagged as both exchange and car goes to
        // onClickExchange. With no callback set, nothing is called, but the dialog still closes.
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            CheckLuckyGiftShowResponseBean.GameBean gameBean = adapter.getData().get(position);
            if (gameBean.isExchange()) {
                if (clickCallback != null) {
                    clickCallback.onClickExchange(gameBean.getJumpUrl());
                }
            } else if (gameBean.isCarGame()) {
                if (clickCallback != null) {
                    // On an emulator the car game is refused with a toast, and the early return
                    // keeps the dialog open.
                    if (AppCache.isEmulator()) {
                        ToastUtils.showToast(getResources().getString(R.string.buzhichi));
                        return;
                    }
                    clickCallback.onClickCar();
                }
            } else if (gameBean.isFindWord()) {
                if (clickCallback != null) {
                    clickCallback.onClickFindWord();
                }
            } else {
                if (clickCallback != null) {
                    // Here only the SanGuo game is blocked on emulators. Every other remaining
                    // game goes to onClickNormal with its jump URL and id.
                    if (gameBean.isSanGuoGame() && AppCache.isEmulator()) {
                        ToastUtils.showToast(getResources().getString(R.string.buzhichi));
                        return;
                    }
                    clickCallback.onClickNormal(gameBean.getJumpUrl(), gameBean.getId());
                }
            }
            // Every path reaches this line except the two emulator returns. The state-loss variant
            // avoids a crash if the host has already saved its state.
            dismissAllowingStateLoss();
        });
        adapter.setOnItemChildClickListener((adapter1, view1, position) -> {
            // Rule taps open a web page and leave the dialog showing. The query is appended as is,
            // so a rule URL ending in /rule becomes /rule?version=21.
            if (view1.getId() == R.id.iv_rule) {
                String url = adapter.getData().get(position).getRoleUrl() + "?version=21";
                BannerWebViewActivity.start(getContext(), getResources().getString(R.string.wanfa_shuoming), url);
            }
        });
        rv.setAdapter(adapter);
    }

    public void show(FragmentManager manager) {
        try {
            // An earlier instance under the same tag is removed in its own transaction first, so
            // calling show again does not stack a second dialog.
            Fragment giftDialog = manager.findFragmentByTag(TAG);
            if (giftDialog != null) {
                FragmentTransaction fragmentTransaction = manager.beginTransaction();
                fragmentTransaction.remove(giftDialog);
                fragmentTransaction.commitAllowingStateLoss();
            }
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.add(this, TAG);
            fragmentTransaction.commitAllowingStateLoss();
            fragmentTransaction.show(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setGames(List<CheckLuckyGiftShowResponseBean.GameBean> games) {
        this.games = games;
    }

    /**
     * Handed to the adapter when it is created. Later changes have to go through setGameType.
     */
    public int gameType;

    /**
     * Hands the new value to the adapter and redraws if the adapter already exists.
     */
    public void setGameType(int gameType) {
        this.gameType = gameType;
        if (adapter != null) {
            adapter.gameType = gameType;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * May be null. The click handler checks it before each call.
     */
    public OnClickCallback clickCallback;
    public GameListAdapter<CheckLuckyGiftShowResponseBean.GameBean, BaseViewHolder> adapter;

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public GameListFrag setClickCallback(OnClickCallback clickCallback) {
        this.clickCallback = clickCallback;
        return this;
    }

    /**
     * Does nothing until onViewCreated has built the adapter. After that it redraws every item
     * from the current list.
     */
    public void refresh() {
        if (adapter == null) return;
        adapter.notifyDataSetChanged();
    }

    /**
     * One method for each branch of the item click handler; the host decides what each game opens.
     */
    public interface OnClickCallback {
        void onClickExchange(String url);

        void onClickCar();

        void onClickNormal(String url, int id);

        void onClickFindWord();
    }
}
