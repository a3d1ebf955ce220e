/*
 * Shows a non-cancelable snow reward dialog built from dialog_receive_snow_layout, whose receive
 * button dismisses it.
 */
package com.yz.live.calrovex.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.trello.rxlifecycle4.components.support.RxDialogFragment;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;

public class ReceiveSnowDialogFragment extends RxDialogFragment {
    public static final String tag="ReceiveSnowDialogFragment";


    public static ReceiveSnowDialogFragment newInstance(){
        ReceiveSnowDialogFragment dialogFragment=new ReceiveSnowDialogFragment();
        return dialogFragment;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The Dialog is built once and kept in the field, so later onCreateDialog calls return the
        // same instance with its bound views.
        if (dialog == null) {
            //指定dialogfragment的样式
            dialog = new Dialog(getActivity(), R.style.selector_dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back presses and outside taps do not close it; the receive button's dismiss is the
            // exit this class provides.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_receive_snow_layout, null);
            dialog.setContentView(view);
            //绑定视图控件
            ButterKnife.bind(this, view);
        }
        return dialog;

    }


    public void showSnowDialog(FragmentManager fragmentManager) {
        // Skips show while the fragment is already added, so repeated calls do not add it a second
        // time under the same tag.
        if(!isAdded()){
            super.show(fragmentManager, tag);
        }
    }

    public Dialog dialog;  //通过dialog自定义dialogfragment

    @OnClick(R2.id.receive_tv)
    public void onClick(View v) {
        dismiss();
    }
}
