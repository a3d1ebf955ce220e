/*
 * Loads an image URL into an ImageView through the app's Glide entry point, showing the default
 * header image while loading and on error.
 */
package com.yz.live.basicres.utils;

import android.content.Context;
import android.widget.ImageView;

import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.R;

public class GlideUtils {
    public static void loadImage(Context context, ImageView imageView, String url) {
        GlideApp.with(context)
                .load(url)
                .error(R.mipmap.ic_default_header)
                .placeholder(R.mipmap.ic_default_header)
                .into(imageView);
    }
}
