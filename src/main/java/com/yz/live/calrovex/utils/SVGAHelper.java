/*
 * Plays the bundled exp_gold_anim.svga once inside viewGroup and replaces whatever the container
 * held, with numBitmap substituted for the animation's "num" image. The view is added at once and
 * only filled later, when SVGAParser finishes decoding. Parse errors are ignored, and any
 * exception during setup is printed.
 */
package com.yz.live.calrovex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import org.jetbrains.annotations.NotNull;

public class SVGAHelper {
    public static void showExpGoldAnimation(int top, Bitmap numBitmap, ViewGroup viewGroup) {
        try {
            Context context = viewGroup.getContext();
            if (context == null) {
                return;
            }
            SVGAImageView svgaImageView = new SVGAImageView(context);
            // Plays a single loop and clears the frame once stopped, so the view goes blank
            // instead of holding the last frame.
            svgaImageView.setScaleType(ImageView.ScaleType.MATRIX);
            svgaImageView.setLoops(1);
            svgaImageView.setClearsAfterStop(true);
            // Full-size params, so only the top margin places the animation; at density 2 the
            // subtracted amount is 300 + 3 x 120 = 660 px, so top 800 gives a margin of 140.
            FrameLayout.LayoutParams frameLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // top minus SizeUtils.dp2px(150) and three times SizeUtils.dp2px(60). The margin can go
            // negative and shift the view upward.
            frameLayout.topMargin = top - (SizeUtils.dp2px(150.0F) + SizeUtils.dp2px(60.0F) * 3);
            svgaImageView.setLayoutParams(frameLayout);
            // Clearing the children first keeps at most one of these animations in the container,
            // so a new call removes the previous view.
            viewGroup.removeAllViews();
            viewGroup.addView(svgaImageView);

            SVGAParser svgaParser = new SVGAParser(context);
            svgaParser.decodeFromAssets("anim/exp_gold_anim.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                    // numBitmap is shown only where the SVGA file has an image named "num".
                    dynamicEntity.setDynamicImage(numBitmap, "num");
                    SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                    svgaImageView.setImageDrawable(drawable);
                    svgaImageView.startAnimation();
                }

                @Override
                public void onError() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
