/*
 * Dialog that shows an auction result: an image loaded from a URL, a nickname, and a confirm
 * button that dismisses it. newInstance stores both values in arguments, and onViewCreated reads
 * them back and binds them. The image loads through Glide, with a default room drawable shown on
 * error. onActivityCreated makes the window transparent and sets its width to 294/375 of the
 * screen. showDialog replaces any instance added under the same tag.
 */
package com.yz.live.discovercp.ui.fragment;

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
import com.yz.live.discovercp.R;

public class AuctionResultDialogFragment extends DialogFragment {

    public static final String TAG = "AuctionResultDialogFragment";

    /**
     * The keys "url" and "name" must match the ones read in onViewCreated.
     */
    public static AuctionResultDialogFragment newInstance(String picUrl, String anchorNick) {
        AuctionResultDialogFragment fragment = new AuctionResultDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", picUrl);
        bundle.putString("name", anchorNick);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupWindow();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.discover_dialog_auction_result, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        // Creating the fragment without newInstance leaves it with no arguments and fails here.
        if (bundle == null) {
            throw new NullPointerException("AuctionResultDialogFragment must setArguments");
        }

        String picUrl = bundle.getString("url");
        String anchorNick = bundle.getString("name");

        ImageView icon = view.findViewById(R.id.iv_image);
        TextView anchorNickView = view.findViewById(R.id.tv_name);

        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss lets the dialog close even after the host has saved its
                // state.
                dismissAllowingStateLoss();
            }
        });

        anchorNickView.setText(anchorNick);

        // Glide is bound to this fragment's lifecycle. If the load fails, the default room image
        // is shown.
        GlideApp.with(this)
                .load(picUrl)
                .error(R.drawable.recommend_ic_room_default)
                .into(icon);

    }


    public void showDialog(FragmentManager manager) {
        // Removes any fragment with the same tag in a separate commit, then adds this one.
        // Exceptions are printed and swallowed, so the dialog may not appear.
        try {
            Fragment fragment = manager.findFragmentByTag(TAG);
            FragmentTransaction fragmentTransaction;
            if (fragment != null) {
                fragmentTransaction = manager.beginTransaction();
                fragmentTransaction.remove(fragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
            fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.add(this, TAG);
            fragmentTransaction.commitAllowingStateLoss();
            fragmentTransaction.show(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setupWindow() {

        Window window = getDialog().getWindow();
        if (window != null) {
            // The transparent background lets the layout's own shape show through instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams attributes = window.getAttributes();
            int w = ScreenUtils.getScreenWidth();
            // Integer arithmetic truncates the result. For example, a 1080 px screen gives 1080 ×
            // 294 / 375 = 846.72, so the width is 846.
            attributes.width = w * 294 / 375;
            window.setAttributes(attributes);
        }

    }
}
