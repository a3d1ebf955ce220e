/*
 * Lists gifts for a gift wall, loading each image with Glide, showing a tag on limited gifts and
 * greying out all images when colour is disabled. When a row is attached to the window, a limited
 * gift with colour enabled plays a shared SVGA background animation; detaching stops it. The
 * animation is decoded once from a fixed URL and kept in an LruCache, with loadingSvga stopping
 * parallel decodes, and when decoding completes the adapter refreshes its rows so they can use the
 * cached animation.
 */
package com.yz.live.calrovex.widget.giftwall;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.entity.GiftWallBriefBean;
import com.yz.live.calrovex.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class GiftWallBriefAdapter extends BaseQuickAdapter<GiftWallBriefBean.GiftBean, BaseViewHolder> {
    /**
     * True while a decode is in flight, so rows attached meanwhile do not start another download.
     */
    private boolean loadingSvga;
    private SVGAParser svgaParser;
    /**
     * Fixed per adapter; the single-argument constructor enables colour.
     */
    private boolean colorEnabled;

    private final LruCache<String, SVGAVideoEntity> svgaCache;

    public GiftWallBriefAdapter(@Nullable List<GiftWallBriefBean.GiftBean> data) {
        this(data, true);
    }

    public GiftWallBriefAdapter(@Nullable List<GiftWallBriefBean.GiftBean> data, boolean colorEnabled) {
        super(R.layout.gift_wall_gift_item, data);
        this.colorEnabled = colorEnabled;

        final int maxMemory = ((int) Runtime.getRuntime().maxMemory()) / 4;
        svgaCache = new LruCache<>(maxMemory);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftWallBriefBean.GiftBean item) {
        ImageView ivGift = helper.getView(R.id.iv);
        ImageView ivTag = helper.getView(R.id.iv_tag);

        GlideApp.with(getContext())
                .load(item.getGiftImage())
                .into(ivGift);

        if (item.isLimitedGift()) {
            ivTag.setVisibility(View.VISIBLE);
        } else {
            ivTag.setVisibility(View.GONE);
        }

        if(!colorEnabled) {
            ColorMatrix cm = new ColorMatrix();
            // Saturation 0 turns both the gift image and its tag into greyscale.
            cm.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
            ivGift.setColorFilter(filter);
            ivTag.setColorFilter(filter);
        }

        TextView mTvGiftName = helper.getView(R.id.tv);
        mTvGiftName.setText(item.getGiftName());
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Adapter positions include header rows, so the header count is subtracted; e.g. one
        // header and adapter position 3 give data index 2.
        GiftWallBriefBean.GiftBean item = getData().get(holder.getAdapterPosition() - getHeaderLayoutCount());
        SVGAImageView svgaImageView = holder.getViewOrNull(R.id.iv_svga_bg);
        if (svgaImageView == null) {
            return;
        }
        if (item != null && item.isLimitedGift() && colorEnabled) {
            playSvgaBackground(svgaImageView);
        } else {
            // Rows that are not limited gifts, or are greyed out, stop any animation left from a
            // recycled view.
            svgaImageView.stopAnimation();
        }

    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        int index = holder.getAdapterPosition() - getHeaderLayoutCount();
        // The row may be gone from the data by the time it detaches, so out-of-range indexes are
        // skipped before reading the item.
        if (index < 0 || index >= getData().size()) {
            return;
        }
        GiftWallBriefBean.GiftBean item = getData().get(holder.getAdapterPosition() - getHeaderLayoutCount());
        if (item != null && item.isLimitedGift()) {
            SVGAImageView svgaImageView = holder.getViewOrNull(R.id.iv_svga_bg);
            if (svgaImageView != null && svgaImageView.isAnimating()) {
                svgaImageView.stopAnimation();
            }
        }
    }

    private void playSvgaBackground(SVGAImageView svgaImageView) {
        // A cached animation is shown and started at once, without parsing again.
        SVGAVideoEntity videoItem = svgaCache.get("https://static.example/idCardPath/a017193f-3ef3-48c5-aadf-e16c3d2bd470.svga");
        if(videoItem != null) {
            svgaImageView.setVisibility(View.VISIBLE);
            svgaImageView.setVideoItem(videoItem);
            svgaImageView.startAnimation();
            return;
        }

        if (!loadingSvga) {
            loadingSvga = true;
            if (svgaParser == null) {
                svgaParser = new SVGAParser(getContext());
            }
            SVGAParser.ParseCompletion completion = new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    svgaCache.put("https://static.example/idCardPath/a017193f-3ef3-48c5-aadf-e16c3d2bd470.svga", videoItem);
                    // Refreshes the rows so views that attached while loading can pick up the
                    // cached animation; the flag is cleared after that.
                    notifyDataSetChanged();
                    loadingSvga = false;
                }

                @Override
                public void onError() {
                    // Clearing the flag lets the next attached limited-gift row try the download
                    // again.
                    loadingSvga = false;
                }
            };
            try {
                svgaParser.decodeFromURL(
                        new URL("https://static.example/idCardPath/a017193f-3ef3-48c5-aadf-e16c3d2bd470.svga"),
                        completion
                );
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

        }
    }
}
