/*
 * Shows a privilege detail popup: an image loaded from a URL, a name, a description, and a button
 * that closes it. newInstance stores the three strings in the fragment arguments, and
 * onViewCreated reads them back to fill the layout. onActivityCreated sets the window width to 294
 * dp once the dialog exists. showDialog removes any fragment already registered under the same tag
 * before adding this one.
 */
package com.yz.live.usercp.noble.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basicres.GlideApp;
import com.yz.live.usercp.R;

public class NoblePrivilegeDialog extends DialogFragment {
    public final static String KEY_RES = "key_res";
    public final static String KEY_NAME = "key_name";
    public final static String KEY_DES = "key_des";
    public static final String TAG = NoblePrivilegeDialog.class.getSimpleName();

    /**
     * The values go into the arguments rather than into fields, so they are restored when the
     * system recreates the fragment. Any of the three may be null.
     */
    public static NoblePrivilegeDialog newInstance(String url, String name, String des){
        NoblePrivilegeDialog dg = new NoblePrivilegeDialog();
        Bundle b = new Bundle();
        b.putString(KEY_RES, url);
        b.putString(KEY_NAME, name);
        b.putString(KEY_DES, des);
        dg.setArguments(b);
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
        // The style is set in onCreate because it has to be in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.LiveShareDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.user_noble_dialog_privilege,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle b = getArguments();
        // Without arguments the layout keeps its default contents.
        if(b == null){
            return;
        }
        String res = b.getString(KEY_RES);
        String name = b.getString(KEY_NAME);
        String des = b.getString(KEY_DES);

        ImageView iv = view.findViewById(R.id.iv_guide);
        // GlideApp.with(iv) ties the image load to the lifetime of the image view.
        GlideApp.with(iv).load(res).into(iv);

        ((TextView)view.findViewById(R.id.tv_name)).setText(name);
        ((TextView)view.findViewById(R.id.tv_des)).setText(des);

        view.findViewById(R.id.tv_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void showDialog(FragmentManager fm){
        try {
            // Removing an earlier instance with the same tag stops a repeated call from stacking a
            // second copy.
            Fragment prev = fm.findFragmentByTag(TAG);
            if(null != prev){
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.remove(prev);
                // commitAllowingStateLoss lets the commit go through even after the host's state
                // has been saved, but the change may be lost on restore. Any exception is printed
                // and swallowed, so the caller never learns that showing failed.
                transaction.commitAllowingStateLoss();
            }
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
            // dp2px converts the width for the current screen density; for example, 294 dp becomes
            // 882 px at density 3.0.
            lp.width = SizeUtils.dp2px(294.0F);
            w.setAttributes(lp);
        }
    }
}
