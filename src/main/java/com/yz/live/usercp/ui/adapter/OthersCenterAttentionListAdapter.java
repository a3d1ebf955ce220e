/*
 * Renders the follow or fan list seen on another user's page, with load-more support. Binding
 * fills nickname, the ID or premium number frame, level badges, follow buttons, live tag, avatar
 * and the head pendant that HangUtils draws into the HangLayout. Premium number animations start
 * when a row attaches, through loadEffect. It shares one decoded SVGA entity per URL through
 * videoCache and creates a single parser on first use. The view's tag records the URL the view
 * should show, so late results for a rebound view are skipped.
 */
package com.yz.live.usercp.ui.adapter;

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
import com.yz.live.basicres.utils.HangUtils;
import com.yz.live.basicres.utils.LevelUtils;
import com.yz.live.basicres.widget.HangLayout;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.usercp.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

public class OthersCenterAttentionListAdapter extends BaseQuickAdapter<AttentionAndFansBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * List type 0 also shows the anchor grade icon for rows with "Y" access.
     */
    public int listType;
    public final LruCache<String, SVGAVideoEntity> videoCache;
    public SVGAParser svgaParser;

    public OthersCenterAttentionListAdapter(int listType) {
        super(R.layout.user_item_others_center_attention, null);
        this.listType = listType;
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // The limit is maxMemory divided by four, so 256 MB of heap gives 67108864.
        int cacheSize = maxMemory / 4;
        videoCache = new LruCache<String, SVGAVideoEntity>(cacheSize);
        addChildClickViewIds(R.id.iv_has_attention, R.id.tv_no_attention);
    }

    @Override
    public void convert(BaseViewHolder helper, AttentionAndFansBean item) {
        helper.getView(R.id.tv_nickname).requestLayout();
        helper.setText(R.id.tv_nickname, item.getNickName());
        TextView tv_id = (TextView) helper.getView(R.id.tv_id);
        FrameLayout flEffectId = (FrameLayout) helper.getView(R.id.fl_effect_id);
        TextView tvEffectId = (TextView) helper.getView(R.id.tv_effect_id);
        ImageView iv_living = (ImageView) helper.getView(R.id.iv_live_on);
        iv_living.setImageResource(LanguageUtil.isChinese() ? R.mipmap.tag_live_on : R.mipmap.tag_live_on_en);
        // A positive nice number hides the plain ID and shows the number frame. Zero or less
        // prints the user id after "ID:".
        if (item.getNiceNumber() > 0) {
            flEffectId.setVisibility(View.VISIBLE);
            tv_id.setVisibility(View.GONE);
            tvEffectId.setText(String.valueOf(item.getNiceNumber()));
            // Subtype 1 places the number 28dp from the left and other subtypes 19dp. The params
            // are written back only when the margin changes, which avoids a needless relayout.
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
            // Actor grade is a string parsed to an int, and text that does not parse gives level
            // 0.
            if ("Y".equals(item.getAuthAccess())) {
                iv_actor_level.setVisibility(View.VISIBLE);
                iv_actor_level.setImageDrawable(LevelUtils.getAnchorLevelDrawable(getContext(), FormatUtils.parseIntOrZero(item.getActorGrade())));
            } else {
                iv_actor_level.setVisibility(View.GONE);
            }
        }

        helper.setImageDrawable(R.id.iv_badge, LevelUtils.getLevelDrawable(getContext(), item.getUserLevel(), 16));
        // The user's own row shows neither follow view. For other rows, relation 0 or 2 shows the
        // followed icon, and -1 or 1 shows the follow button.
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
        // The live tag shows only while the user is live; its image was picked earlier from the UI
        // language.
        if (item.isLiveStatus()) {
            helper.setGone(R.id.iv_live_on, false);
        } else {
            helper.setGone(R.id.iv_live_on, true);
        }
        GlideApp.with(getContext())
                .load(item.getHeaderImageOriginal())
                .error(R.mipmap.ic_default_header)
                .placeholder(R.mipmap.ic_default_header)
                .into((ImageView) helper.getView(R.id.riv_avatar));
        // The bean's pendant URL is drawn into the hl HangLayout.
        HangUtils.loadHangImage(getContext(), item.getHeadPendantUrl(), (HangLayout) helper.getView(R.id.hl));
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int itemViewType = holder.getItemViewType();
        // header, footer, empty and load-more views carry no bean
        if (itemViewType == 268436002 || itemViewType == 268435729 || itemViewType == 268436821 || itemViewType == 268436275) {
            return;
        }

        // Beans are indexed without headers, so position 4 with one header reads item 3.
        int adapterPosition = holder.getAdapterPosition() - getHeaderLayoutCount();
        AttentionAndFansBean item = getData().get(adapterPosition);
        if (item.getNiceNumber() > 0) {
            loadEffect((SVGAImageView) holder.getView(R.id.iv_effect_id), item.getNiceNumberEffectUrl());
        }
    }

    /**
     * Uses the cached entity when present. Otherwise it decodes from the URL and plays the result
     * only if the view's tag still holds this URL.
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
                // The entity is stored before the tag check, so a decode for a recycled view still
                // serves later rows.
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

        // A malformed URL is logged and nothing is played.
        try {
            svgaParser.decodeFromURL(new URL(url), callback);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the shared effect cache, so later attachments decode again.
     */
    public void clearVideoCache() {
        if (videoCache != null) {
            videoCache.evictAll();
        }
    }
}
