/*
 * Base for the wish picker dialogs. It builds a single Dialog the first time onCreateDialog runs,
 * using the subclass's layout and style, binds the subclass's annotated views to it and calls
 * setupViews. Later calls return the cached Dialog, so setupViews runs once per instance and views
 * keep their state between shows. onCreateView reapplies the bottom, full-width window layout each
 * time.
 */
package com.yz.live.calrovex.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.trello.rxlifecycle4.components.support.RxDialogFragment;
import com.yz.live.calrovex.R;

import io.reactivex.rxjava3.annotations.NonNull;

import javax.annotation.Nullable;

public abstract class WishBaseDialog extends RxDialogFragment {

    /**
     * Cached across shows; its presence is what keeps onCreateDialog from rebuilding views.
     */
    protected Dialog dialog;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The dialog exists by now, so its window can be sized: full screen width, wrapped height,
        // pinned to the bottom.
        Window window = getDialog().getWindow();
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils.getScreenWidth();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        // Content comes from setContentView in onCreateDialog, not from this return value.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built only once; a subclass that needs per-show updates has to apply them to the
        // existing views, not in setupViews.
        if (dialog == null) {
            dialog = new Dialog(getActivity(), getStyleRes());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            View conentView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
            dialog.setContentView(conentView);
            // Binding against this content view is what fills subclass fields such as recyclerView
            // and countEt.
            ButterKnife.bind(this, conentView);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            // Runs after binding, so subclasses may use bound views here.
            setupViews();
        }
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Skipping show when already added avoids adding the same fragment twice.
        if (!isAdded())
            super.show(manager, tag);
    }

    public abstract int getLayoutId();

    public abstract void setupViews();

    /**
     * Subclasses may override this; it is read once, when the cached Dialog is created.
     */
    public int getStyleRes() {
        return R.style.LiveMessageListDialogStyle;
    }

}
