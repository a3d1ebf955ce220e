/*
 * Shows a paginated list that mixes section title rows and user rows. A user row shows either a
 * plain ID or a highlighted number with an SVGA animation. The animation starts when the row is
 * attached to the window, not during binding. Decoded animations live in a shared LRU cache keyed
 * by URL. Each animation view is tagged with the URL it currently wants, so a late decode result
 * lands only on the matching row.
 */
package com.yz.live.trendscp.ui.adapter;

import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.entity.db.AttentionAndFansBean;
import com.yz.live.basicres.utils.LevelUtils;
import com.yz.live.trendscp.R;
import com.yz.live.trendscp.entity.AtListTitleBean;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

public class AtListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>
        implements LoadMoreModule {

    public static final int TYPE_ITEM = 1;
    public static final int TYPE_TITLE = 2;

    /**
     * Created on the first cache miss and reused for every later decode.
     */
    public SVGAParser svgaParser;
    public final LruCache<String, SVGAVideoEntity> effectCache;

    public AtListAdapter() {
        super(new ArrayList<>());
        addItemType(TYPE_ITEM, R.layout.trends_item_at_list);
        addItemType(TYPE_TITLE, R.layout.trends_item_at_list_title);

        // The cache limit is a quarter of the runtime's maximum heap as reported by maxMemory.
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int cacheMemory = maxMemory / 4;
        effectCache = new LruCache<String, SVGAVideoEntity>(cacheMemory);
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_ITEM:
                bindItem(helper, item);
                break;
            case TYPE_TITLE:
                bindTitle(helper, item);
                break;
        }
    }

    private void bindTitle(BaseViewHolder helper, MultiItemEntity item) {
        // Position inside the data list with header rows removed, so the first title after any
        // header gets index 0.
        int adapterPosition = helper.getAdapterPosition() - getHeaderLayoutCount();
        TextView titleTv = helper.getView(R.id.tv_title);
        // Index 0 gets padding 14dp, 0, 0, 8dp; any later title gets a 20dp top gap that separates
        // it from the section above.
        titleTv.setPadding(SizeUtils.dp2px(14.0F), adapterPosition == 0 ? 0 : SizeUtils.dp2px(20.0F), 0, SizeUtils.dp2px(8.0F));
        titleTv.setText(((AtListTitleBean) item).getTitle());
    }

    private void bindItem(BaseViewHolder helper, MultiItemEntity item) {
        AttentionAndFansBean bean = (AttentionAndFansBean) item;
        helper.setText(R.id.tv_nickname, bean.getNickName());
        TextView userIdTv = helper.getView(R.id.tv_id);
        FrameLayout effectIdLayout = helper.getView(R.id.fl_effect_id);
        TextView effectIdTv = helper.getView(R.id.tv_effect_id);
        // Both branches set the visibility of both views, because a recycled holder may come from
        // the other branch.
        if (bean.getNiceNumber() > 0) {
            //显示靓号数字和靓号特效
            effectIdLayout.setVisibility(View.VISIBLE);
            userIdTv.setVisibility(View.GONE);

            effectIdTv.setText(String.valueOf(bean.getNiceNumber()));
            //给文字设置适当的左边距
            int leftMargin = SizeUtils.dp2px(bean.getNiceNumberSubType() == 1 ? 28.0F : 19.0F);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) effectIdTv.getLayoutParams();
            // The params are reassigned only when the margin actually differs, which avoids a
            // layout request on every bind.
            if (params.leftMargin != leftMargin) {
                params.leftMargin = leftMargin;
                effectIdTv.setLayoutParams(params);
            }
        } else {
            //显示用户id
            effectIdLayout.setVisibility(View.GONE);
            userIdTv.setVisibility(View.VISIBLE);
            userIdTv.setText(String.format(Locale.getDefault(), "ID:%d", bean.getUserId()));
        }

        ImageView vipLevelIv = helper.getView(R.id.iv_level);
        // Users whose auth access is exactly "Y" get the anchor level icon from their actor grade;
        // all others get the user level icon at 16dp.
        if ("Y".equals(bean.getAuthAccess())) {
            vipLevelIv.setImageDrawable(LevelUtils.getAnchorLevelDrawable(getContext(),
                    FormatUtils.parseIntOrZero(bean.getActorGrade())));
        } else {
            vipLevelIv.setImageDrawable(LevelUtils.getLevelDrawable(getContext(),
                    bean.getUserLevel(), 16.0F));
        }

        ImageView headerIv = helper.getView(R.id.riv_avatar);
        GlideApp.with(getContext())
                .load(bean.getHeaderImageOriginal())
                .error(R.mipmap.ic_default_header)
                .placeholder(R.mipmap.ic_default_header)
                .into(headerIv);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.getItemViewType() == TYPE_ITEM) {
            // Uses the same header offset as bindTitle to map the holder back to its bean.
            AttentionAndFansBean bean = (AttentionAndFansBean) getData().get(holder.getAdapterPosition() - getHeaderLayoutCount());
            if (bean.getNiceNumber() > 0) {
                playEffect(holder.getView(R.id.iv_effect_id), bean.getNiceNumberEffectUrl());
            }
        }
    }

    private void playEffect(SVGAImageView imageView, String url) {
        // Re-tagging a recycled view makes older decode results for another URL skip it.
        imageView.setTag(R.id.iv_effect_id, url);
        // On a cache hit the animation is shown and started at once, with no parsing.
        SVGAVideoEntity svgaVideoEntity = effectCache.get(url);
        if (svgaVideoEntity != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setVideoItem(svgaVideoEntity);
            imageView.startAnimation();
            return;
        }

        if (svgaParser == null) {
            svgaParser = new SVGAParser(getContext());
        }

        SVGAParser.ParseCompletion parseCompletion = new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // The result is cached even if the row has since moved on, so the next attach for
                // this URL is a cache hit.
                effectCache.put(url, videoItem);
                if (imageView != null && url.equals(imageView.getTag(R.id.iv_effect_id))) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setVideoItem(videoItem);
                    imageView.startAnimation();
                }
            }

            @Override
            public void onError() {

            }
        };

        try {
            // A malformed URL is only logged; the view keeps its tag but gets no animation.
            svgaParser.decodeFromURL(new URL(url), parseCompletion);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    public void clearEffectCache() {
        if (effectCache != null) {
            effectCache.evictAll();
        }
    }
}
