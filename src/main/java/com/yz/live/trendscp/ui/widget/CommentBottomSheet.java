/*
 * A bottom dialog that hosts a comment list for one DynamicBean. newInstance stores the bean and a
 * position in the arguments, so they survive fragment recreation. onViewCreated reads them back
 * and places a CommentListFrag in the container. The window is sized to the full screen width and
 * to the screen height minus 167dp, and it sits at the bottom.
 */
package com.yz.live.trendscp.ui.widget;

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
import com.yz.live.trendscp.R;
import com.yz.live.trendscp.entity.DynamicBean;
import com.yz.live.trendscp.ui.fragment.CommentListFrag;

/**
 **
 * 评论 弹框
 *
 */

public class CommentBottomSheet extends RxDialogFragment {
    private static final String DYNAMIC_KEY = "KEY_DYNAMIC";
    private static final String POSITION_KEY = "KEY_POSITION";
    public static String TAG = CommentBottomSheet.class.getSimpleName();


    /**
     * The bean is stored as a Parcelable and the position as an int. onViewCreated reads both back
     * from these same keys.
     */
    public static CommentBottomSheet newInstance(DynamicBean dynamic, int position) {
        final CommentBottomSheet popup = new CommentBottomSheet();
        final Bundle bundle = new Bundle();
        bundle.putParcelable(DYNAMIC_KEY, dynamic);
        bundle.putInt(POSITION_KEY, position);
        popup.setArguments(bundle);
        return popup;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Done here rather than in onCreate because the dialog's window exists by this callback.
        // The size is applied after the style set in onCreate.
        Window window = getDialog().getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils.getScreenWidth();
        params.height = ScreenUtils.getScreenHeight() - SizeUtils.dp2px(167);
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TrendsCommentDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View contentView = inflater.inflate(R.layout.trends_frag_comment_dialog, container, false);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list is a child fragment, so its lifetime follows this dialog. The middle argument 1
        // is passed as is.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.container,
                        CommentListFrag.newInstance(
                                (DynamicBean) getArguments().getParcelable(DYNAMIC_KEY),
                                1,
                                getArguments().getInt(POSITION_KEY)))
                .commit();
    }

    public void show(FragmentManager fragmentManager){
        try {
            // Any fragment already added under the same TAG is removed first, so only one comment
            // sheet is shown.
            Fragment prev = fragmentManager.findFragmentByTag(TAG);
            if (prev != null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.remove(prev);
                ft.commitAllowingStateLoss();
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(this, TAG);
            // commitAllowingStateLoss does not throw when the manager's state has already been
            // saved. Other exceptions are only printed.
            transaction.commitAllowingStateLoss();
            transaction.show(this);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
