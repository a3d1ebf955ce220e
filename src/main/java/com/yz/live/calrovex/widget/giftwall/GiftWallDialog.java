/*
 * Bottom-anchored dialog that hosts the gift wall screens as child fragments in R.id.root. It
 * starts with GiftWallBriefFrag as the base screen. Each screen that the brief fragment requests
 * is added on top and recorded on the back stack, so back returns to the previous screen. showIn
 * removes any earlier fragment under TAG before adding this one.
 */
package com.yz.live.calrovex.widget.giftwall;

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

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.trello.rxlifecycle4.components.support.RxDialogFragment;
import com.yz.live.calrovex.R;

/**
 * 礼物墙弹框
 */
public class GiftWallDialog extends RxDialogFragment {

    public static final String TAG = "GiftWallDialog";
    /**
     * Same key string as GiftWallBriefFrag.KEY_ID, though each class reads only its own Bundle.
     */
    private static final String KEY_ID = "KEY_ID";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gift_wall_holder_frag, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here because the dialog window exists by this point. The window is set to full
        // screen width, 400dp high and pinned to the bottom edge.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils.getScreenWidth();
        lp.height = SizeUtils.dp2px(400f);
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CommonBottomDialogStyle);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadBriefFragment();
    }

    private void loadBriefFragment() {
        // The brief fragment's OnNextClick is wired to showChildFragment, so its rule, rank and
        // gift list screens stack inside this dialog.
        Fragment f = GiftWallBriefFrag.newInstance(getArguments().getLong(KEY_ID), new GiftWallBriefFrag.OnNextClick() {
            @Override
            public void onNextClick(Fragment fragment) {
                showChildFragment(fragment);
            }
        });
        // Uses replace with no back stack entry, so the brief screen is the base and back cannot
        // pop it.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.root, f)
                .commitAllowingStateLoss();
    }

    private void showChildFragment(Fragment f) {
        // Uses add rather than replace, so the brief screen stays underneath. addToBackStack lets
        // back remove only the top screen.
        getChildFragmentManager().beginTransaction()
                .add(R.id.root, f)
                .addToBackStack((String) null)
                .commitAllowingStateLoss();
    }

    public void showIn(FragmentManager fragmentManager) {
        try {
            // Removing any fragment already under TAG keeps the tag lookup from matching two of
            // these dialogs.
            Fragment prev = fragmentManager.findFragmentByTag(TAG);
            if (prev != null) {
                FragmentTransaction removeFT = fragmentManager.beginTransaction();
                removeFT.remove(prev);
                removeFT.commitAllowingStateLoss();
            }
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // 添加tag
            ft.add(this, TAG);
            // commitAllowingStateLoss does not throw if the host state has already been saved, at
            // the cost of the transaction possibly being lost on restore.
            ft.commitAllowingStateLoss();
            ft.show(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The id travels in the arguments Bundle and is read back in loadBriefFragment.
     */
    public static GiftWallDialog newInstance(long id) {
        GiftWallDialog dialog = new GiftWallDialog();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_ID, id);
        dialog.setArguments(bundle);
        return dialog;
    }
}
