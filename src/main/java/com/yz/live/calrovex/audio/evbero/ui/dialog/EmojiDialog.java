/*
 * Shows interactive emojis in a four-column bottom-sheet grid and passes the tapped emoji's id to
 * the host through CallBack. For game emojis it also passes a random result. Emoji data comes from
 * the EmojiHelper singleton. onViewCreated hands dataCallBack to loadEmojis, and onDestroyView
 * passes the same object to removeCallBack. Finger-guessing emojis get a random index from 0 to 2
 * and dice emojis one from 0 to 5, decided here before sending.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.trello.rxlifecycle4.components.support.RxDialogFragment;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.audio.evbero.ui.adapter.EmojiAdapter;
import com.yz.live.calrovex.audio.evbero.util.EmojiHelper;
import com.yz.live.calrovex.bean.EmojiBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 互动表情
 */
public class EmojiDialog extends RxDialogFragment {

    public static final String TAG = EmojiDialog.class.getSimpleName();

    /**
     * Created in onViewCreated and filled only by dataCallBack, so the list is empty until
     * EmojiHelper delivers data.
     */
    private EmojiAdapter adapter;
    private CallBack callBack;

    public static EmojiDialog newInstance() {
        EmojiDialog emojiDialog = new EmojiDialog();
        return emojiDialog;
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
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_party_room_emoji, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The same dataCallBack instance registered in onViewCreated is removed here, before the
        // view is destroyed.
        EmojiHelper.getInstance().removeCallBack(dataCallBack);
        super.onDestroyView();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // The 4 sets the number of grid columns.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new EmojiAdapter(null);
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            // Without a callback, taps are ignored and the dialog stays open.
            if (callBack != null) {
                EmojiBean vo = (EmojiBean) adapter.getData().get(position);

                if (EmojiBean.isFingerGuessingGame(vo.getId())) {
                    // 石头、剪刀、布，提前出结果
                    int index = (int) (Math.random()*(3));
                    Map<String, String> map = new HashMap<>();
                    map.put("result", String.valueOf(index));
                    map.put("index", String.valueOf(index));

                    LiveRoomLogger.getInstance().logMessage("猜拳结果index=" + index);
                    callBack.onSendImoji(vo.getId(), map);
                } else if (EmojiBean.isDiceGame(vo.getId())) {
                    // 骰子
                    int index = (int)(Math.random()*(6));
                    Map<String, String> map = new HashMap<>();
                    map.put("index", String.valueOf(index));

                    LiveRoomLogger.getInstance().logMessage("骰子结果index=" + index);
                    callBack.onSendImoji(vo.getId(), map);
                } else {
                    // Plain emojis send a null map, so the receiver must allow null.
                    callBack.onSendImoji(vo.getId(), null);
                }
            }
        });
        recyclerView.setAdapter(adapter);

        EmojiHelper.getInstance().loadEmojis(dataCallBack, true);
    }

    private void setupWindow() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ScreenUtils.getScreenWidth();
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Removes any fragment already added under TAG, then adds this one with commits that allow
     * state loss. Exceptions are printed and swallowed.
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

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Built when the dialog is constructed, so loadEmojis and removeCallBack both get this one
     * object. It replaces the adapter data on each delivery.
     */
    private EmojiHelper.GetDataCallBack dataCallBack = new EmojiHelper.GetDataCallBack() {

        @Override
        public void getDataSuccess(List<EmojiBean> vos) {
            adapter.setNewInstance(vos);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * map is null for plain emojis. For finger-guessing it holds "result" and "index", and for
     * dice only "index", all as decimal strings.
     */
    public interface CallBack {
        void onSendImoji(int id, Map<String, String> map);
    }
}
