/*
 * Base dialog fragment with an action callback and a show method that replaces any fragment
 * already added under the same tag.
 */
package com.yz.live.basicres.widget;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class CustomDialogFragment extends DialogFragment {

    /**
     * Taken from the runtime class, so each subclass gets its own tag and only replaces instances
     * of itself.
     */
    public final String tag = getClass().getSimpleName();
    public OnActionListener actionListener;

    public interface OnActionListener {

        void onDesClick(int id);

    }

    public CustomDialogFragment setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared along with the view, so a recreated view needs the listener set again.
        actionListener = null;
    }

    /**
     * State-loss commits let this run after state is saved; any exception is printed rather than
     * thrown.
     */
    public void showSafely(FragmentManager fm) {
        try {
            Fragment oldFrag = fm.findFragmentByTag(tag);
            if (oldFrag != null) {
                FragmentTransaction trans = fm.beginTransaction();
                trans.remove(oldFrag);
                trans.commitAllowingStateLoss();
            }

            FragmentTransaction ft = fm.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
            ft.show(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
