/*
 * Binds noble-list rows, loading the avatar, medal and level badge in convert and setting up each
 * row's animated header frame separately, whenever the row view is attached to the window. Rows
 * with a header source URL get an SVGA animation. It is decoded by a lazily created parser shared
 * by all rows and kept in an LRU cache keyed by URL. Rows without one hide the animation and show
 * a static pendant instead. A tag on the SVGA view records the URL it should show, so a late
 * decode result is dropped if the recycled view has moved on to another row.
 */
package com.yz.live.calrovex.ui.adapter;

import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.utils.HangUtils;
import com.yz.live.basicres.utils.LevelUtils;
import com.yz.live.basicres.widget.HangLayout;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.NobleBean;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class NobleAdapter extends BaseQuickAdapter<NobleBean, BaseViewHolder> {

    public SVGAParser parser;
    /**
     * Capacity is a quarter of Runtime.maxMemory(), and because sizeOf is not overridden each
     * entry counts as 1, so this limit is an entry count rather than a byte size.
     */
    public final LruCache<String, SVGAVideoEntity> cache = new LruCache<>((int) Runtime.getRuntime().maxMemory() / 4);

    public NobleAdapter(@Nullable List<NobleBean> data) {
        super(R.layout.live_noble_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, NobleBean item) {

        GlideApp.with(getContext()).load(item.getHeaderImageOriginal())
                .placeholder(R.mipmap.ic_default_header)
                .error(R.mipmap.ic_default_header).into((ImageView) helper.getView(R.id.iv));
        helper.setText(R.id.tv, item.getNickName());
        ImageView ivLevel = helper.getView(R.id.iv_level);
        ivLevel.setImageDrawable(LevelUtils.getLevelDrawable(getContext(), item.getUserLevel(), 16.0F));
        GlideApp.with(getContext()).load(item.getMedalIconUrl()).into((ImageView) helper.getView(R.id.iv_badge));

    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Because this runs on attach rather than in convert, the animation is looked up and
        // started again each time a row scrolls back into view.
        int viewType = holder.getItemViewType();
        //不处理这几种itemviewtype
        if (viewType == HEADER_VIEW || viewType == EMPTY_VIEW || viewType == FOOTER_VIEW || viewType == LOAD_MORE_VIEW) {
            return;
        }
        // Turns the adapter position into a data index by removing header rows, for example
        // adapter position 3 with one header gives item 2; the size check skips positions past the
        // data.
        int pos = holder.getAdapterPosition() - this.getHeaderLayoutCount();
        if (pos >= getData().size()) {
            return;
        }
        NobleBean item = getData().get(pos);

        SVGAImageView svgaImageView = holder.getView(R.id.svga_header);

        HangLayout hangLayout = holder.getView(R.id.hl);
        if (!TextUtils.isEmpty(item.getHeaderSourceUrl())) {
            hangLayout.setHangImgDrawable(null);
            String url = item.getHeaderSourceUrl();
            loadSvga(svgaImageView, hangLayout, url);
        } else {
            // Clearing the tag makes any decode still in flight for this view fail the URL match
            // in onComplete and leave the view alone.
            svgaImageView.setTag(R.id.svga_header, null);
            svgaImageView.stopAnimation();
            svgaImageView.setVisibility(View.GONE);
            // The pendant URL is passed only when the privilege flag is off; with the flag on,
            // null is passed instead.
            HangUtils.loadHangImage(getContext(), !item.isLevelPrivilegeOpen() ? item.getHeadPendantUrl() : null, hangLayout);
            hangLayout.setVisibility(View.VISIBLE);
        }

    }

    private void loadSvga(final SVGAImageView svgaView, HangLayout hangLayout, final String url) {
        // The tag is set before the cache lookup so that a pending callback for an earlier URL on
        // this recycled view sees a mismatch.
        svgaView.setTag(R.id.svga_header, url);
        SVGAVideoEntity svgavideoEntity = cache.get(url);
        if (svgavideoEntity != null) {
            svgaView.setVisibility(View.VISIBLE);
            svgaView.setVideoItem(svgavideoEntity);
            svgaView.startAnimation();
            hangLayout.setHangImgDrawable(null);
            return;
        }
        if (parser == null) {
            parser = new SVGAParser(getContext());
        }
        SVGAParser.ParseCompletion completion = new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                // The entity is cached even when the view has since switched to another URL, so
                // the next attach for this URL skips decoding.
                cache.put(url, svgaVideoEntity);
                if (svgaView != null && url.equals(svgaView.getTag(R.id.svga_header))) {
                    svgaView.setVisibility(View.VISIBLE);
                    svgaView.setVideoItem(svgaVideoEntity);
                    svgaView.startAnimation();
                    hangLayout.setHangImgDrawable(null);
                }

            }

            @Override
            public void onError() {
            }
        };
        try {
            parser.decodeFromURL(new URL(url), completion);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Drops every cached animation, so the next attach of each row decodes again from its URL.
     */
    public void clearCache() {
        if (cache != null) {
            cache.evictAll();
        }
    }
}
