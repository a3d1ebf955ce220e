/*
 * Base for dialog fragments that inflate a subclass-supplied layout and call a subclass cleanup
 * hook when dismissed. Showing goes through display, which tags the fragment with its class's
 * simple name so that a second display replaces the earlier instance instead of stacking a
 * duplicate.
 */
package com.telnelix.steffect;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseBeautyDialog extends DialogFragment {

    /**
     * Removes any fragment already registered under this class's simple name, then adds this one
     * under that tag. Both commits allow state loss, and any exception is only printed, so a
     * failed show leaves no dialog and raises nothing to the caller.
     */
    public void display(FragmentManager ft) {
        try {
            // 避免重复添加 dialogfragment
            Fragment f = ft.findFragmentByTag(this.getClass().getSimpleName());
            if (f != null) {
                FragmentTransaction transaction = ft.beginTransaction();
                transaction.remove(f);
                transaction.commitAllowingStateLoss();
            }
            FragmentTransaction transaction = ft.beginTransaction();
            transaction.add(this, this.getClass().getSimpleName());
            transaction.commitAllowingStateLoss();
            transaction.show(this);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int resLayout = getLayoutId();
        return inflater.inflate(resLayout, container, false);
    }

    public abstract int getLayoutId();

    /**
     * releaseResources runs before the framework's own dismiss handling, so subclasses free their
     * state while the dialog is still attached.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        releaseResources();
        super.onDismiss(dialog);
    }

    public abstract void releaseResources();
}
