/*
 * Shows an award dialog with a title, a name, an image loaded by URL, and a confirm button that
 * closes it. newInstance puts the three strings into the arguments and onViewCreated reads them
 * back into the views. onActivityCreated makes the window transparent and narrows it once the
 * dialog exists.
 */
package com.yz.live.calrovex.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

import com.blankj.utilcode.util.ScreenUtils;
import com.yz.live.basicres.GlideApp;
import com.yz.live.calrovex.R;

public class AwardDialogFrag extends DialogFragment {
    public static final String TAG = "AwardDialogFrag";

    /**
     * Arguments are keyed by the literal strings "title", "url" and "name", which onViewCreated
     * reads back unchanged.
     */
    public static AwardDialogFrag newInstance(String title, String url, String name) {
        AwardDialogFrag fragment = new AwardDialogFrag();

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("url", url);
        args.putString("name", name);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupWindow();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.live_dialog_award, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        // A fragment built without newInstance has no arguments and fails here instead of showing
        // empty content.
        if (args == null) {
            throw new NullPointerException("AwardDialogFrag must setArguments");
        }

        String title = args.getString("title");
        String url = args.getString("url");
        String name = args.getString("name");

        ImageView imageView = view.findViewById(R.id.iv_image);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        tvTitle.setText(title);
        tvName.setText(name);

        // Glide is tied to this fragment's lifecycle; a failed load shows the default room image
        // instead.
        GlideApp.with(this).load(url)
                .error(R.drawable.recommend_ic_room_default)
                .into(imageView);
    }

    /**
     * Uses the same replace-then-add sequence as the audience dialog. Any fragment under TAG is
     * removed, this one is added with commitAllowingStateLoss, and exceptions are only printed.
     */
    public void show(FragmentManager fm) {
        try {
            Fragment fragment = fm.findFragmentByTag(TAG);
            if (fragment != null) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(fragment);
                ft.commitAllowingStateLoss();
            }
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(this, TAG);
            ft.commitAllowingStateLoss();
            ft.show(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void setupWindow() {
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        // A transparent window background lets only the layout's own shape show around the
        // content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 294/375 of the screen, and height is left at the window default. A 1080 px
        // screen gives 294 * 1080 / 375 = 846 px after integer division.
        params.width = 294 * ScreenUtils.getScreenWidth() / 375;
        window.setAttributes(params);
    }
}
