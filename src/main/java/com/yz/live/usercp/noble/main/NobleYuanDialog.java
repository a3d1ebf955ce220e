/*
 * Shows a popup with a link that asks the host to open recharge and a button that closes the
 * popup. The host supplies an ActionClickListener through newInstance, and the dialog keeps it in
 * a plain field. Tapping the link calls gotoRecharge, and nothing happens if no listener is set.
 * Style, the 294 dp width and showing by tag follow the same steps as NoblePrivilegeDialog.
 */
package com.yz.live.usercp.noble.main;

import android.os.Bundle;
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

import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.usercp.R;

public class NobleYuanDialog extends DialogFragment {
    public static final String TAG = NobleYuanDialog.class.getSimpleName();
    /**
     * May be null; it can be set through newInstance or replaced later with setListener.
     */
    public ActionClickListener listener;

    public static NobleYuanDialog newInstance(ActionClickListener listener) {
        NobleYuanDialog dg = new NobleYuanDialog();
        dg.setListener(listener);
        return dg;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setDialogWidth();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.LiveShareDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.user_noble_dialog_yuan,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.tv_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the link does nothing, and the dialog stays open either way.
                if(listener != null){
                    listener.gotoRecharge();
                }
            }
        });
        // This button only dismisses the dialog and never notifies the listener.
        view.findViewById(R.id.tv_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setListener(ActionClickListener listener) {
        this.listener = listener;
    }

    public void showDialog(FragmentManager fm){
        try {
            Fragment prev = fm.findFragmentByTag(TAG);
            if(null != prev){
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.remove(prev);
                transaction.commitAllowingStateLoss();
            }
            // The dialog is added under the shared class TAG, which is what lets the next call
            // find and remove it.
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(this,TAG);
            transaction.commitAllowingStateLoss();
            transaction.show(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setDialogWidth() {
        Window w = getDialog().getWindow();
        if(w != null){
            WindowManager.LayoutParams lp = w.getAttributes();
            // This is the same fixed 294 dp converted to pixels, for example 882 px at density
            // 3.0.
            lp.width = SizeUtils.dp2px(294.0F);
            w.setAttributes(lp);
        }
    }

    /**
     * The host implements this to react to the recharge link; the dialog does not dismiss itself
     * after calling it.
     */
    public interface ActionClickListener{
        void gotoRecharge();
    }
}
