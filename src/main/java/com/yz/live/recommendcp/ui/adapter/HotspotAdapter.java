/*
 * Binds the hotspot grid, which mixes two-column room cards with full-width banner and horizontal
 * recommendation rows. convert picks a bind method by view type, and room cards get their column
 * and row from getAdjustedPosition, which discounts a banner or recommendation row found at data
 * index 6 or 7 so later cards keep their left and right padding. Room content is filled by the
 * static bindRoomContent, which other lists can reach through bindRoom; here it runs without
 * corner binding, and the left-top corner marquee is bound in onViewAttachedToWindow each time a
 * card is attached. Banner clicks go to the OnBannerClickAdapter given to the constructor, which
 * receives the banner list on every bind.
 */
package com.yz.live.recommendcp.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.DecodeFormat;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.utils.OssUtils;
import com.yz.live.basicres.widget.FixLinearLayoutManager;
import com.yz.live.basicres.widget.SimpleAdapter;
import com.yz.live.basicres.widget.VerticalScrollLayout;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.recommendcp.R;
import com.yz.live.recommendcp.bean.BannerBean;
import com.yz.live.recommendcp.bean.HotsRoomRecommendBean;
import com.yz.live.recommendcp.bean.HotspotRoomListBean;
import com.yz.live.recommendcp.ui.widget.BannerImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HotspotAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int TYPE_BANNER = 1;
    public static final int TYPE_HOTSPOT = 2;
    public static final int TYPE_RECOMMEND = 3;

    public final int halfScreenWidth;
    /**
     * Must not be null: bindBanner uses it without a check.
     */
    public OnBannerClickAdapter bannerListener;

    public HotspotAdapter(OnBannerClickAdapter bannerListener) {
        super(new ArrayList<>());
        addItemType(TYPE_BANNER, R.layout.recommend_banner_header);
        addItemType(TYPE_HOTSPOT, R.layout.recommend_item_hotspot);
        addItemType(TYPE_RECOMMEND, R.layout.recommend_item_hotspot_recomemnd);

        this.bannerListener = bannerListener;
        halfScreenWidth = ScreenUtils.getScreenWidth() / 2;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, final MultiItemEntity item) {
        switch (baseViewHolder.getItemViewType()) {
            case TYPE_BANNER:
                bindBanner(baseViewHolder, item);
                break;
            case TYPE_HOTSPOT:
                bindHotspotRoom(baseViewHolder, item);
                break;
            case TYPE_RECOMMEND:
                bindRecommendList(baseViewHolder, item);
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int type = holder.getItemViewType();

        // Skip the adapter's special view types
        if (type == 268436002
                || type == 268435729
                || type == 268436821
                || type == 268436275)
            return;

        // Turns the adapter position into a data index; holders placed past the data list return
        // at the size check below.
        int realPos = holder.getAdapterPosition() - getHeaderLayoutCount();
        if (realPos >= getData().size())
            return;

        MultiItemEntity item = getData().get(realPos);
        // Corners are bound here rather than in bindHotspotRoom, which passes useListData false,
        // so the marquee is set on every attach of a card that has left-top corners.
        if (item.getItemType() == TYPE_HOTSPOT) {
            HotspotRoomListBean bean = (HotspotRoomListBean) item;
            List<HotspotRoomListBean.CornerEquipVoList.CoveredTextCornerEquipVo> leftTopCorners = findLeftTopCorners(bean.getCornerEquipVoList());
            if (leftTopCorners != null) {
                bindCorners(holder, leftTopCorners);
            }
        }
    }

    private void bindBanner(BaseViewHolder holder, MultiItemEntity item) {
        holder.itemView.setPadding(
                SizeUtils.dp2px(10),
                SizeUtils.dp2px(3),
                SizeUtils.dp2px(10),
                SizeUtils.dp2px(5)
        );
        List<BannerBean.DatasBean> datas = ((BannerBean) item).getDatas();
        Banner banner = holder.getView(R.id.banner_hotspot);
        banner.setImageLoader(new BannerImageLoader());
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        banner.setDelayTime(6000);
        // The listener receives the same list the image URLs are read from, in the same order, so
        // the index a click reports lines up with datas.
        bannerListener.setDatas(datas);
        banner.setOnBannerListener(bannerListener);
        List<String> images = new ArrayList<>();
        for (BannerBean.DatasBean datasBean : datas) {
            images.add(datasBean.getImgUrl());
        }
        banner.setImages(images);
        banner.start();
    }

    /**
     * Even positions are the left column, with the 10dp outer margin on the left and 3dp toward
     * the gap; rightPadding mirrors this, so pos 3 gets 3dp left and 10dp right.
     */
    private int leftPadding(int pos) {
        boolean leftInner = pos % 2 == 0;
        return SizeUtils.dp2px(leftInner ? 10 : 3);
    }

    private int rightPadding(int pos) {
        boolean beforeRightInner = pos % 2 == 0;
        return SizeUtils.dp2px(beforeRightInner ? 3 : 10);
    }

    private int topPadding(int pos) {
        // The 8dp top applies only to positions 0 and 1 and only when no header view sits above
        // them; all others get 3dp.
        return SizeUtils.dp2px(pos < 2 && getHeaderLayoutCount() == 0 ? 8 : 3);
    }

    private int bottomPadding() {
        return SizeUtils.dp2px(3);
    }

    private void bindHotspotRoom(final BaseViewHolder holder, MultiItemEntity item) {
        HotspotRoomListBean bean = (HotspotRoomListBean) item;
        // The adjusted index, not the raw position, decides column and row, so a full-width row
        // placed among the cards does not shift later cards into the wrong column.
        int realPos = getAdjustedPosition(holder);
        int left = leftPadding(realPos);
        int top = topPadding(realPos);
        int right = rightPadding(realPos);
        int bottom = bottomPadding();

        holder.itemView.setPadding(left, top, right, bottom);

        // The cover is requested at the column width minus both paddings, decoded as ARGB_8888.
        GlideApp.with(getContext()).load(OssUtils.resizeUrl(bean.getBigImageOriginal(), halfScreenWidth - left - right))
                .error(R.drawable.recommend_ic_room_default)
                .placeholder(R.drawable.recommend_ic_room_default)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .into((ImageView) holder.getView(R.id.iv_cover));

        HotspotAdapter.bindRoomContent(holder, bean, false);
    }

    private int getAdjustedPosition(RecyclerView.ViewHolder holder) {
        int realPos = holder.getAdapterPosition() - getHeaderLayoutCount();
        // Only positions from 6 onward are shifted; with a banner at index 6, a card at index 7
        // becomes 6, an even index, so it is laid out as a left-column card, and with a
        // recommendation row also present at 6 it becomes 5.
        if (realPos > 5) {
            if (hasBannerRow()) {
                realPos--;
            }
            if (hasRecommendRow()) {
                realPos--;
            }
        }
        return realPos;
    }

    public boolean hasBannerRow() {
        // && binds tighter than ||, so a banner counts if it sits at index 6 or at index 7, each
        // guarded by its own size check.
        return getData().size() > 6 && getData().get(6).getItemType() == HotspotAdapter.TYPE_BANNER
                || getData().size() > 7 && getData().get(7).getItemType() == HotspotAdapter.TYPE_BANNER;
    }

    public boolean hasRecommendRow() {
        // Only index 6 is checked, so a recommendation row elsewhere is not discounted by
        // getAdjustedPosition.
        return getData().size() > 6 && getData().get(6).getItemType() == HotspotAdapter.TYPE_RECOMMEND;
    }

    private void bindRecommendList(BaseViewHolder holder, MultiItemEntity item) {
        HotsRoomRecommendBean bean = (HotsRoomRecommendBean) item;
        RecyclerView view = holder.getView(R.id.recycler_view);
        RecyclerView.Adapter adapter = view.getAdapter();
        // A new inner list is configured only on first bind; a recycled row keeps its layout
        // manager and adapter and only swaps in the new room list.
        if (adapter == null) {
            view.setFocusableInTouchMode(false);
            view.setHasFixedSize(true);

            LinearLayoutManager ll = new FixLinearLayoutManager(getContext());
            ll.setOrientation(RecyclerView.HORIZONTAL);
            view.setLayoutManager(ll);

            HotspotRecommendAdapter recommendAdapter = new HotspotRecommendAdapter(bean.getRecommendList());
            // The outer click listener is read once, when the inner adapter is created; the reuse
            // branch does not set it again.
            recommendAdapter.setOnItemClickListener(getOnItemClickListener());
            view.setAdapter(recommendAdapter);
        } else {
            ((HotspotRecommendAdapter) adapter).setNewInstance(bean.getRecommendList());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Entry point for lists that bind the left-top corners right away instead of on attach.
     */
    public static void bindRoom(BaseViewHolder holder, HotspotRoomListBean bean) {
        bindRoomContent(holder, bean, true);
    }

    public static void bindRoomContent(BaseViewHolder holder, HotspotRoomListBean bean, boolean useListData) {
        ImageView imageView = holder.getView(R.id.iv_badge);
        GlideApp.with(imageView).load(bean.getRecommendImage()).into(imageView);

        boolean isLuckPackage = bean.isHasRedEnvelop();

        // Red packet visibility is set first and may be hidden again below when corner items take
        // the slot.
        holder.setGone(R.id.iv_red_packet, !isLuckPackage);
        holder.setText(R.id.tv_nickname, bean.getNickName());
        TextView textView = holder.getView(R.id.tv_online_num);
        textView.setText(String.valueOf(bean.getOnLineNum()));

        String pkTournamentImage = bean.getPkTournamentRankImage();
        ImageView ivPkTournamentBadge = holder.getView(R.id.iv_pk_tournament_badge);
        List<HotspotRoomListBean.CornerEquipVoList.CoveredTextCornerEquipVo> leftTopCorners = findLeftTopCorners(bean.getCornerEquipVoList());
        VerticalScrollLayout vsLayout = holder.getView(R.id.vs_layout);

        // Left-top corners win over the PK tournament badge, which shows only when there is no red
        // envelope and its image URL is not empty; in the other two cases the marquee is released
        // and hidden.
        if (leftTopCorners != null) {
            ivPkTournamentBadge.setVisibility(View.GONE);
            holder.setGone(R.id.iv_red_packet, true);
            // With useListData false the marquee's visibility is left as is, and
            // onViewAttachedToWindow makes it visible through bindCorners.
            if (useListData)
                bindCorners(holder, leftTopCorners);
        } else if (!isLuckPackage && !TextUtils.isEmpty(pkTournamentImage)) {
            ivPkTournamentBadge.setVisibility(View.VISIBLE);
            GlideApp.with(ivPkTournamentBadge).load(pkTournamentImage).into(ivPkTournamentBadge);
            vsLayout.release();
            vsLayout.setVisibility(View.GONE);
        } else {
            ivPkTournamentBadge.setVisibility(View.GONE);
            vsLayout.release();
            vsLayout.setVisibility(View.GONE);
        }

        // pk连胜
        int pkBadgeRes = bean.getPkBadgeRes();
        // A value of -1 means no PK badge, so the whole container is hidden.
        if (pkBadgeRes == -1) {
            holder.setGone(R.id.fl_pk_badge_container, true);
        } else {
            holder.setGone(R.id.fl_pk_badge_container, false);
            holder.setImageResource(R.id.iv_pk_badge, pkBadgeRes);
            // The win count is shown only with the consecutive-victory badge for the current
            // language; any other badge clears the text with null.
            if (LanguageUtil.isChinese()) {
                if (pkBadgeRes == R.drawable.recommend_ic_pk_consecutive_victory_badge)
                    holder.setText(R.id.tv_pk_consecutive_victory_num, String.valueOf(bean.getConsecutiveVictoryTimes()));
                else
                    holder.setText(R.id.tv_pk_consecutive_victory_num, null);
            } else {
                if (pkBadgeRes == R.drawable.recommend_ic_pk_consecutive_victory_badge_en)
                    holder.setText(R.id.tv_pk_consecutive_victory_num, String.valueOf(bean.getConsecutiveVictoryTimes()));
                else
                    holder.setText(R.id.tv_pk_consecutive_victory_num, null);
            }
        }
    }

    /**
     * Makes the marquee visible and either gives it a first VSAdapter or hands the new list to the
     * one it already has.
     */
    public static void bindCorners(BaseViewHolder holder, @NonNull List<HotspotRoomListBean.CornerEquipVoList.CoveredTextCornerEquipVo> leftTopCorners) {
        VerticalScrollLayout scrollLayout = holder.getView(R.id.vs_layout);
        scrollLayout.setVisibility(View.VISIBLE);
        SimpleAdapter adapter = scrollLayout.getAdapter();
        if (adapter == null) {
            scrollLayout.setAdapter(new VSAdapter(leftTopCorners));
        } else {
            adapter.setData(leftTopCorners);
        }
    }

    /**
     * Returns the covered-text list of the first entry named leftTop; a null or empty input or no
     * such entry gives null, which callers test before calling bindCorners.
     */
    public static List<HotspotRoomListBean.CornerEquipVoList.CoveredTextCornerEquipVo> findLeftTopCorners(List<HotspotRoomListBean.CornerEquipVoList> cornerEquipVoLists) {
        if (cornerEquipVoLists != null && cornerEquipVoLists.size() > 0) {
            for (HotspotRoomListBean.CornerEquipVoList cornerEquipVoList : cornerEquipVoLists) {
                if ("leftTop".equals(cornerEquipVoList.getCornerName())) {
                    return cornerEquipVoList.getCoveredTextCornerEquipVoList();
                }
            }
        }
        return null;
    }

    /**
     * Holds the banner list so the click callback a subclass implements can look up the clicked
     * entry in datas.
     */
    public abstract static class OnBannerClickAdapter implements OnBannerListener {

        public List<BannerBean.DatasBean> datas;

        public void setDatas(List<BannerBean.DatasBean> datas) {
            this.datas = datas;
        }

        public List<BannerBean.DatasBean> getDatas() {
            return datas;
        }
    }

    public static class VSAdapter extends SimpleAdapter<HotspotRoomListBean.CornerEquipVoList.CoveredTextCornerEquipVo> {

        /**
         * Private, so instances are made only inside HotspotAdapter, by bindCorners.
         */
        private VSAdapter(List<HotspotRoomListBean.CornerEquipVoList.CoveredTextCornerEquipVo> data) {
            super(data);
        }

        @Override
        public View getView(ViewGroup parent, int position, HotspotRoomListBean.CornerEquipVoList.CoveredTextCornerEquipVo item) {
            // A new row view is inflated on each call, with the covered text and corner image
            // taken from that item.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_item_hotspot_vs_layout, parent, false);
            TextView tvText = view.findViewById(R.id.tv_text);
            tvText.setText(item.getCoveredText());
            ImageView ivPic = view.findViewById(R.id.iv_pic);
            GlideApp.with(ivPic).load(item.getCornerUrl()).into(ivPic);
            return view;
        }
    }

}
