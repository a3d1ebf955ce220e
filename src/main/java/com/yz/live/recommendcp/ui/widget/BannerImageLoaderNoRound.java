/*
 * Supplies the banner library with plain, fit-center image views without rounded corners, and
 * displayImage leaves the passed view unchanged.
 */
package com.yz.live.recommendcp.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoaderInterface;

public class BannerImageLoaderNoRound implements ImageLoaderInterface {
    @Override
    public View createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    @Override
    public void displayImage(Context context, Object url, View imageView) {
    }
}
