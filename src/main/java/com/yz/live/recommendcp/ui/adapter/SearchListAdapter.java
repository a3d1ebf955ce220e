/*
 * Binds a search list of four row kinds, each with its own layout, by sending every row through
 * convert to the bind method for its kind. Search rows that carry a nice number play an SVGA
 * animation. That animation is loaded when the row attaches to the window, not while it is bound.
 * Parsed animations are kept in an LRU cache keyed by their URL. The tag under iv_effect_id
 * records which URL a row currently wants, so a parse that finishes late cannot land on a reused
 * row. The watch-live row holds a nested horizontal list, and hotspot rows work out their left or
 * right column from their position.
 */
package com.yz.live.recommendcp.ui.adapter;

import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.db.WatchLiveHistoryBean;
import com.yz.live.basicres.utils.HangUtils;
import com.yz.live.basicres.utils.LevelUtils;
import com.yz.live.basicres.widget.FixLinearLayoutManager;
import com.yz.live.basicres.widget.HangLayout;
import com.yz.live.recommendcp.R;
import com.yz.live.recommendcp.bean.HotspotRoomListBean;
import com.yz.live.recommendcp.bean.SearchBean;
import com.yz.live.recommendcp.bean.SearchWatchLiveWrapBean;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @功能: 直播搜索列表Adapter
 */
public class SearchListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements LoadMoreModule {

    /**
     * 搜索结果条目
     */
    public static final int TYPE_SEARCH = 11;
    /**
     * 猜你喜欢标题
     */
    public static final int TYPE_GUESS_TITLE = 22;
    /**
     * 直播间 热点聚合列表 数据
     */
    public static final int TYPE_HOTSPOT = 33;
    /**
     * 最近直播
     */
    public static final int TYPE_WATCH_LIVE = 44;

    /**
     * Created on the first cache miss in loadEffect, then reused for every later decode.
     */
    public SVGAParser svgaParser;
    /**
     * Maps an effect URL to its parsed animation, so a row that is scrolled back into view plays
     * at once instead of being decoded again.
     */
    public final LruCache<String, SVGAVideoEntity> effectCache;

    public SearchListAdapter() {
        super(new ArrayList<>());
        // Each constant maps to one layout, and convert switches on these same constants, so a new
        // row kind needs an entry in both places.
        addItemType(TYPE_SEARCH, R.layout.recommend_item_search);
        addItemType(TYPE_HOTSPOT, R.layout.recommend_item_hotspot);
        addItemType(TYPE_GUESS_TITLE, R.layout.recommend_item_guess_title);
        addItemType(TYPE_WATCH_LIVE, R.layout.recommend_item_watch_live);

        // 缓存上限为最大可用内存（字节）的四分之一
        int maxMemorySize = (int) Runtime.getRuntime().maxMemory() / 4;
        effectCache = new LruCache<>(maxMemorySize);
        // Clicks on these child views go to the child click listener, not the item click listener.
        // That lets the follow buttons and the clear action be handled apart from opening a row.
        addChildClickViewIds(R.id.iv_has_attention, R.id.tv_no_attention, R.id.tv_clear);
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Any view type not listed here, such as a header or the load-more footer, is left
        // untouched.
        switch (helper.getItemViewType()) {
            case TYPE_SEARCH:
                bindSearchItem(helper, item);
                break;
            case TYPE_HOTSPOT:
                bindHotspotItem(helper, item);
                break;
            case TYPE_GUESS_TITLE:
                helper.setText(R.id.tv_title, R.string.guess_you_like);
                break;
            case TYPE_WATCH_LIVE:
                bindWatchLiveItem(helper, item);
                break;
        }
    }

    /**
     * 绑定热点条目
     * @param helper    holder
     * @param item      数据
     */
    private void bindHotspotItem(BaseViewHolder helper, MultiItemEntity item) {
        HotspotRoomListBean bean = (HotspotRoomListBean) item;
        // Subtracts the headers and the rows that sit before the hotspot rows: two when the first
        // data row is the watch-live row, otherwise one. Example with no headers and a watch-live
        // row: adapter position 2 gives pos 0, the left column with no top padding; position 3
        // gives pos 1, the right column; position 4 gives pos 2, left again with 3dp of top
        // padding.
        int pos = helper.getAdapterPosition() - getHeaderLayoutCount() - (hasWatchLiveHeader() ? 2 : 1);
        boolean isLeft = pos % 2 == 0;
        // The outer side gets 10dp and the inner side 3dp, so the two columns sit 6dp apart with
        // wider page margins.
        int leftPadding = isLeft ? SizeUtils.dp2px(10) : SizeUtils.dp2px(3);
        // Only the first two cards, which form the first grid row, have no top gap.
        int topPadding = pos < 2 ? 0 : SizeUtils.dp2px(3);
        int rightPadding = isLeft ? SizeUtils.dp2px(3) : SizeUtils.dp2px(10);
        int bottomPadding = SizeUtils.dp2px(3);
        helper.itemView.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
        helper.setText(R.id.tv_nickname, bean.getNickName());
        GlideApp.with(getContext())
                .load(bean.getBigImageOriginal())
                .error(R.drawable.recommend_ic_room_default)
                .placeholder(R.drawable.recommend_ic_room_default)
                .into((ImageView) helper.getView(R.id.iv_cover));
        ((TextView) helper.getView(R.id.tv_online_num)).setText(String.valueOf(bean.getOnLineNum()));
    }

    /**
     * 绑定搜索结果条目
     * @param helper    holder
     * @param item      数据
     */
    private void bindSearchItem(BaseViewHolder helper, MultiItemEntity item) {
        SearchBean.ContentBean bean = (SearchBean.ContentBean) item;
        helper.setText(R.id.tv_nickname, bean.getNickName());
        TextView tvId = (TextView) helper.getView(R.id.tv_id);
        FrameLayout flEffectId = (FrameLayout) helper.getView(R.id.fl_effect_id);
        TextView tvEffectId = (TextView) helper.getView(R.id.tv_effect_id);
        // A rebound holder takes its new row's effect URL, so a late parse for the old row skips it.
        View effectView = helper.getViewOrNull(R.id.iv_effect_id);
        if (effectView != null) {
            // The URL is recorded only for nice numbers; a null tag makes any pending onComplete
            // for this view fail its equals check.
            effectView.setTag(R.id.iv_effect_id, bean.getNiceNumber() > 0 ? bean.getNiceNumberEffectUrl() : null);
        }
        // 普通ID和靓号ID互斥
        if (bean.getNiceNumber() > 0) {
            flEffectId.setVisibility(View.VISIBLE);
            tvId.setVisibility(View.GONE);
            tvEffectId.setText(String.valueOf(bean.getNiceNumber()));
            // 修正居中位置
            int marginLeft = SizeUtils.dp2px(bean.getNiceNumberSubType() == 1 ? 28 : 19);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tvEffectId.getLayoutParams();
            // Layout params are reassigned only when the margin actually changes, which avoids an
            // extra layout pass on every rebind.
            if (params.leftMargin != marginLeft) {
                params.leftMargin = marginLeft;
                tvEffectId.setLayoutParams(params);
            }
        } else {
            flEffectId.setVisibility(View.GONE);
            tvId.setVisibility(View.VISIBLE);
            tvId.setText(String.format(Locale.getDefault(), "ID:%d", bean.getId()));
        }
        ImageView ivLevel = (ImageView) helper.getView(R.id.iv_level);
        if (bean.isActor()) {
            // The anchor grade is a string, so it is parsed here, with zero used when it cannot be
            // read.
            ivLevel.setImageDrawable(LevelUtils.getAnchorLevelDrawable(getContext(), FormatUtils.parseIntOrZero(bean.getActorGrade())));
        } else {
            ivLevel.setImageDrawable(LevelUtils.getLevelDrawable(getContext(), bean.getUserLevel(), 16f));
        }

        // 自己的条目不显示关注按钮
        if (bean.getId() == YzUserManager.getUid()) {
            helper.setGone(R.id.tv_no_attention, true)
                    .setGone(R.id.iv_has_attention, true);
        } else {
            // 其他用户关注状态处理
            if (bean.isFocusStatus()) {
                helper.setGone(R.id.tv_no_attention, true)
                        .setGone(R.id.iv_has_attention, false);
            } else {
                helper.setGone(R.id.tv_no_attention, false)
                        .setGone(R.id.iv_has_attention, true);
            }
        }
        // 是否是直播中
        helper.setVisible(R.id.ll_live, bean.isActor() && bean.isLiveStatus());
        GlideApp.with(getContext())
                .load(bean.getHeaderImageOriginal())
                .error(R.mipmap.ic_default_header)
                .placeholder(R.mipmap.ic_default_header)
                .into((ImageView) helper.getView(R.id.riv_avatar));
        HangLayout hangLayout = helper.getView(R.id.hl);
        HangUtils.loadHangImage(getContext(), bean.getHeadPendantUrl(), hangLayout);
    }

    /**
     *  绑定最近观看直播条目
     * @param helper    holder
     * @param item      数据
     */
    private void bindWatchLiveItem(BaseViewHolder helper, MultiItemEntity item) {
        SearchWatchLiveWrapBean bean = (SearchWatchLiveWrapBean) item;
        List<WatchLiveHistoryBean> list = bean.getList();
        // The nested RecyclerView is recycled together with its holder, so its adapter survives
        // between binds.
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // On the first bind this creates a horizontal layout and a WatchLiveAdapter. It passes on
        // the outer item click listener as it is at that moment, so the listener receives the
        // nested adapter and the position within the nested list. A listener set later does not
        // reach an adapter that already exists.
        if (adapter == null) {
            LinearLayoutManager layoutManager = new FixLinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            WatchLiveAdapter watchLiveAdapter = new WatchLiveAdapter(list);
            watchLiveAdapter.setOnItemClickListener(getOnItemClickListener());
            recyclerView.setAdapter(watchLiveAdapter);
        } else {
            ((WatchLiveAdapter) adapter).setNewInstance(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获得特效缓存池
     * @return LruCache
     */
    public static LruCache getEffectCache(SearchListAdapter adapter) {
        return adapter.effectCache;
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        // Effects start here rather than in convert, so only rows that are actually on screen
        // trigger a download or parse.
        super.onViewAttachedToWindow(holder);
        if (holder.getItemViewType() == TYPE_SEARCH) {
            // The data index is the adapter position minus the header count, with no other offset,
            // so it points at this row's own bean.
            SearchBean.ContentBean bean = ((SearchBean.ContentBean) getData().get(holder.getAdapterPosition() - getHeaderLayoutCount()));
            if (bean.getNiceNumber() > 0) {
                String effectUrl = bean.getNiceNumberEffectUrl();
                if (!TextUtils.isEmpty(effectUrl)) {
                    SVGAImageView imageView = (SVGAImageView) holder.getViewOrNull(R.id.iv_effect_id);
                    loadEffect(imageView, effectUrl);
                }
            }
        }
    }

    /**
     * 加载靓号ID特效
     * @param imageView 特效视图
     * @param effectUrl 特效地址
     */
    private void loadEffect(SVGAImageView imageView, final String effectUrl) {
        // The tag is set before any lookup, so even a cache hit replaces an older pending URL on
        // this view.
        imageView.setTag(R.id.iv_effect_id, effectUrl);
        SVGAVideoEntity videoEntity = effectCache.get(effectUrl);
        // On a cache hit the animation plays at once with no parsing.
        if (videoEntity != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setVideoItem(videoEntity);
            imageView.startAnimation();
        } else {
            if (svgaParser == null) {
                svgaParser = new SVGAParser(getContext());
            }
            SVGAParser.ParseCompletion completion = new SVGAParser.ParseCompletion() {
                /**
                 * 成功回调
                 * @param videoItem SVGAVideoEntity
                 */
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    // The result is cached even when the view has moved on to another row, so the
                    // next attach of that URL is a cache hit.
                    getEffectCache(SearchListAdapter.this).put(effectUrl, videoItem);
                    // Plays only if the view still wants this URL. If a rebind changed the tag, or
                    // set it to null, the result is skipped.
                    if (imageView != null && effectUrl.equals(imageView.getTag(R.id.iv_effect_id))) {
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setVideoItem(videoItem);
                        imageView.startAnimation();
                    }
                }
                /**
                 * 失败回调
                 */
                @Override
                public void onError() {

                }
            };
            // An effect URL that cannot be parsed is only logged; the row then shows no animation.
            try {
                svgaParser.decodeFromURL(new URL(effectUrl), completion);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 是否有最近观看Header
     * @return boolean
     */
    private boolean hasWatchLiveHeader() {
        // An empty list counts as having no watch-live row. Only the first data row is checked,
        // because that row is only expected at the top.
        return !getData().isEmpty() && getData().get(0).getItemType() == TYPE_WATCH_LIVE;
    }

    /**
     * 最近观看Adapter
     */
    public static class WatchLiveAdapter extends BaseQuickAdapter<WatchLiveHistoryBean, BaseViewHolder> {

        private WatchLiveAdapter(@Nullable List<WatchLiveHistoryBean> data) {
            super(R.layout.recommend_item_watch_live_item, data);
        }

        @Override
        public void convert(BaseViewHolder helper, WatchLiveHistoryBean item) {
            ImageView view = helper.getView(R.id.iv_avatar);
            GlideApp.with(getContext())
                    .load(item.getAvatar())
                    .placeholder(R.mipmap.ic_default_header)
                    .error(R.mipmap.ic_default_header)
                    .into(view);
            // The live badge follows the history entry's living flag, and the nickname is set on
            // the same holder.
            helper.setVisible(R.id.tv_live_status, item.isLiving())
                    .setText(R.id.tv_nickname, item.getNickname());
        }
    }

    /**
     * 清除effect缓存
     */
    public void clearEffectCache() {
        if (effectCache != null) {
            effectCache.evictAll();
        }
    }
}
