/*
 * Shows a follow or fan list with a load-more footer. convert fills each row from an
 * AttentionAndFansBean: nickname, either a plain ID or a premium number frame, level badges,
 * follow buttons, live tag and avatar. The animated SVGA effect for premium numbers starts when a
 * row is attached, not in convert. It goes through loadEffect, which decodes each URL once into
 * videoCache, shared by all rows. A URL tag on the effect view lets a decode that finishes after
 * the view was rebound be ignored.
 */
package com.yz.live.usercp.ui.adapter;

import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.db.AttentionAndFansBean;
import com.yz.live.basicres.utils.LevelUtils;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.usercp.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

public class AttentionListAdapter extends BaseQuickAdapter<AttentionAndFansBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Selects list-specific behavior: 0 also shows the anchor level icon for authorized users.
     */
    public int listType;
    public final LruCache<String, SVGAVideoEntity> videoCache;
    public SVGAParser svgaParser;

    public AttentionListAdapter(int listType) {
        super(R.layout.user_item_attention, null);
        this.listType = listType;
        // The cache limit is a quarter of the maximum heap value, so a 512 MB heap gives
        // 134217728.
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int cacheSize = maxMemory / 4;
        videoCache = new LruCache<String, SVGAVideoEntity>(cacheSize);
        // Taps on the two follow views are reported to the child-click listener instead of as a
        // row click.
        addChildClickViewIds(R.id.iv_has_attention, R.id.tv_no_attention);
    }

    @Override
    public void convert(BaseViewHolder helper, AttentionAndFansBean item) {
        helper.getView(R.id.tv_nickname).requestLayout();
        helper.setText(R.id.tv_nickname, item.getNickName());
        TextView tv_id = (TextView) helper.getView(R.id.tv_id);
        ImageView iv_living = (ImageView) helper.getView(R.id.iv_live_on);
        iv_living.setImageResource(LanguageUtil.isChinese() ? R.mipmap.tag_live_on : R.mipmap.tag_live_on_en);

        FrameLayout flEffectId = (FrameLayout) helper.getView(R.id.fl_effect_id);
        TextView tvEffectId = (TextView) helper.getView(R.id.tv_effect_id);
        // A positive nice number replaces the ID line with the number frame. Otherwise the user id
        // is shown with an "ID:" prefix, e.g. ID:10086.
        if (item.getNiceNumber() > 0) {
            flEffectId.setVisibility(View.VISIBLE);
            tv_id.setVisibility(View.GONE);
            tvEffectId.setText(String.valueOf(item.getNiceNumber()));
            // Subtype 1 indents the number 28dp and any other subtype 19dp. Layout params are
            // reassigned only when the margin differs, so rebinding an unchanged row requests no
            // new layout.
            int start = item.getNiceNumberSubType() == 1 ? SizeUtils.dp2px(28) : SizeUtils.dp2px(19);
            ViewGroup.MarginLayoutParams tvEffectIdLayoutParams = (ViewGroup.MarginLayoutParams) tvEffectId.getLayoutParams();
            if (tvEffectIdLayoutParams.leftMargin != start) {
                tvEffectIdLayoutParams.leftMargin = start;
                tvEffectId.setLayoutParams(tvEffectIdLayoutParams);
            }
        } else {
            flEffectId.setVisibility(View.GONE);
            tv_id.setVisibility(View.VISIBLE);
            tv_id.setText(String.format(Locale.getDefault(), "ID:%d", item.getUserId()));
        }

        if (listType == 0) {
            ImageView iv_actor_level = (ImageView) helper.getView(R.id.iv_actor_level);
            // Only an auth access of exactly "Y" shows the anchor badge. An actor grade that does
            // not parse falls back to level 0.
            if ("Y".equals(item.getAuthAccess())) {
                iv_actor_level.setVisibility(View.VISIBLE);
                iv_actor_level.setImageDrawable(LevelUtils.getAnchorLevelDrawable(getContext(), FormatUtils.parseIntOrZero(item.getActorGrade())));
            } else {
                iv_actor_level.setVisibility(View.GONE);
            }
        }

        helper.setImageDrawable(R.id.iv_badge, LevelUtils.getLevelDrawable(getContext(), item.getUserLevel(), 16));
        // An empty nickname hides the nickname and both badges together. For list type 0, the
        // anchor badge also stays hidden without "Y" access, matching the choice made above.
        helper.setGone(R.id.iv_badge, TextUtils.isEmpty(item.getNickName()));
        helper.setGone(R.id.iv_actor_level, TextUtils.isEmpty(item.getNickName()) || (listType == 0 && !"Y".equals(item.getAuthAccess())));
        helper.setGone(R.id.tv_nickname, TextUtils.isEmpty(item.getNickName()));
        // The signed-in user's own row hides both follow views. For other rows, relation 0 or 2
        // shows the followed icon, and relation -1 or 1 shows the follow button.
        if (item.getUserId() == YzUserManager.getUid()) {
            helper.setGone(R.id.tv_no_attention, true);
            helper.setGone(R.id.iv_has_attention, true);
        } else {
            if (item.getRelationWithMe() == 0 || item.getRelationWithMe() == 2) {
                helper.setGone(R.id.tv_no_attention, true);
                helper.setGone(R.id.iv_has_attention, false);
            } else if (item.getRelationWithMe() == -1 || item.getRelationWithMe() == 1) {
                helper.setGone(R.id.tv_no_attention, false);
                helper.setGone(R.id.iv_has_attention, true);
            }
        }
        GlideApp.with(getContext())
                .load(item.getHeaderImageOriginal())
                .error(R.mipmap.ic_default_header)
                .placeholder(R.mipmap.ic_default_header)
                .into((ImageView) helper.getView(R.id.riv_avatar));

        if (item.isLiveStatus()) {
            helper.setGone(R.id.iv_live_on, false);
        } else {
            helper.setGone(R.id.iv_live_on, true);
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int itemViewType = holder.getItemViewType();
        // header, footer, empty and load-more views carry no bean
        if (itemViewType == 268436002 || itemViewType == 268435729 || itemViewType == 268436821 || itemViewType == 268436275) {
            return;
        }

        // Beans are indexed without headers, so adapter position 3 with one header reads item 2.
        int adapterPosition = holder.getAdapterPosition() - getHeaderLayoutCount();
        AttentionAndFansBean item = getData().get(adapterPosition);
        if (item.getNiceNumber() > 0) {
            loadEffect((SVGAImageView) holder.getView(R.id.iv_effect_id), item.getNiceNumberEffectUrl());
        }
    }

    /**
     * Plays the SVGA effect at url in the given view. It uses videoCache when the entity is there,
     * and otherwise decodes it with a parser created on first need and reused afterwards.
     */
    private void loadEffect(SVGAImageView effectId, String url) {
        // Remember which URL this view currently shows, so a late decode for a recycled view is dropped.
        effectId.setTag(R.id.iv_effect_id, url);
        SVGAVideoEntity cache = videoCache.get(url);
        if (cache != null) {
            effectId.setVisibility(View.VISIBLE);
            effectId.setVideoItem(cache);
            effectId.startAnimation();
            return;
        }

        if (svgaParser == null) {
            svgaParser = new SVGAParser(getContext());
        }

        SVGAParser.ParseCompletion callback = new SVGAParser.ParseCompletion() {

            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // The decode is cached even if the view has moved on, so the next row with the
                // same URL plays it at once.
                videoCache.put(url, videoItem);
                if (effectId != null && url.equals(effectId.getTag(R.id.iv_effect_id))) {
                    effectId.setVisibility(View.VISIBLE);
                    effectId.setVideoItem(videoItem);
                    effectId.startAnimation();
                }
            }

            @Override
            public void onError() {

            }
        };

        // A URL that cannot be parsed is only logged, and the view keeps whatever it showed
        // before.
        try {
            svgaParser.decodeFromURL(new URL(url), callback);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops all decoded effects; the parser and the views are left as they are.
     */
    public void clearVideoCache() {
        if (videoCache != null) {
            videoCache.evictAll();
        }
    }
}
