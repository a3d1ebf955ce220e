package com.yz.live.basicres.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Plays one SVGA animation from a URL once, full screen over a transparent window, then closes and
 * tells the anim listener (also when the animation cannot be loaded). A dynamic-entity provider
 * may fill the animation's image and text slots.
 */
public class SVGADialogFragment extends DialogFragment {
    public static final String KEY_URL = "url";

    public OnSVGAAnimListener animListener;
    public IProvideDynamicEntity dynamicEntityProvider;
    public SVGAImageView svgaImageView;

    public interface OnSVGAAnimListener {
        void onAnimEnd();
    }

    public interface IProvideDynamicEntity {
        SVGADynamicEntity provideDynamicEntity();
    }

    public static SVGADialogFragment newInstance(String url) {
        SVGADialogFragment fragment = new SVGADialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString(KEY_URL, url);
        fragment.setArguments(arguments);
        return fragment;
    }

    public SVGADialogFragment setAnimListener(OnSVGAAnimListener animListener) {
        this.animListener = animListener;
        return this;
    }

    public SVGADialogFragment setDynamicEntityProvider(IProvideDynamicEntity dynamicEntityProvider) {
        this.dynamicEntityProvider = dynamicEntityProvider;
        return this;
    }

    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        svgaImageView = new SVGAImageView(inflater.getContext());
        svgaImageView.setLoops(1);
        return svgaImageView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String url = getArguments() == null ? null : getArguments().getString(KEY_URL);
        try {
            new SVGAParser(requireContext()).decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    play(videoItem);
                }

                @Override
                public void onError() {
                    finish();
                }
            });
        } catch (MalformedURLException e) {
            finish();
        }
    }

    private void play(SVGAVideoEntity videoItem) {
        if (svgaImageView == null) {
            return;
        }
        svgaImageView.setImageDrawable(dynamicEntityProvider == null ? new SVGADrawable(videoItem)
                : new SVGADrawable(videoItem, dynamicEntityProvider.provideDynamicEntity()));
        svgaImageView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                finish();
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int frame, double percentage) {
            }
        });
        svgaImageView.startAnimation();
    }

    private void finish() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
        if (animListener != null) {
            animListener.onAnimEnd();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onDestroyView() {
        if (svgaImageView != null) {
            svgaImageView.stopAnimation(true);
            svgaImageView = null;
        }
        super.onDestroyView();
    }
}
