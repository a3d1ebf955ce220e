/*
 * Binds one list that mixes followed rooms, an empty-state row, a title row and two-column hotspot
 * room cards, with load-more paging from LoadMoreModule. The constructor maps each view type to
 * its layout, and convert picks a bind method by the holder's view type. Each bind method casts
 * the item to the bean class it expects, so an item's getItemType must match its class or the cast
 * fails. Screen and avatar sizes are computed once in the constructor and reused as target sizes
 * for resized image URLs.
 */
package com.yz.live.recommendcp.ui.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.utils.DateUtils;
import com.yz.live.basicres.utils.LevelUtils;
import com.yz.live.basicres.utils.OssUtils;
import com.yz.live.recommendcp.R;
import com.yz.live.recommendcp.bean.AttentionRoomBean;
import com.yz.live.recommendcp.bean.HotspotRoomListBean;

import java.util.ArrayList;

public class AttentionAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements LoadMoreModule {

    public static final int TYPE_ATTENTION = 1;
    public static final int TYPE_EMPTY = 2;
    public static final int TYPE_GUESS_TITLE = 3;
    public static final int TYPE_HOTSPOT = 4;
    /**
     * Full cell width of one hotspot column in pixels, before that cell's side padding is taken
     * off.
     */
    public final int halfScreenWidth;
    public final int avatarSize;

    public AttentionAdapter() {
        super(new ArrayList<>());
        addItemType(TYPE_ATTENTION, R.layout.recommend_item_attention);
        addItemType(TYPE_EMPTY, R.layout.common_empty_layout);
        addItemType(TYPE_GUESS_TITLE, R.layout.recommend_item_guess_title);
        addItemType(TYPE_HOTSPOT, R.layout.recommend_item_hotspot);
        // The 72dp avatar edge in pixels is the size passed to OssUtils.resizeUrl for every
        // followed-room avatar.
        avatarSize = SizeUtils.dp2px(72);
        halfScreenWidth = ScreenUtils.getScreenWidth() / 2;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, final MultiItemEntity item) {
        switch (baseViewHolder.getItemViewType()) {
            case TYPE_ATTENTION:
                bindAttentionRoom(baseViewHolder, item);
                break;
            case TYPE_HOTSPOT:
                bindHotspotRoom(baseViewHolder, item);
                break;
            case TYPE_EMPTY:
                bindEmptyView(baseViewHolder);
                break;
            case TYPE_GUESS_TITLE:
                // The title row uses no item data and only sets a fixed string.
                baseViewHolder.setText(R.id.tv_title, R.string.recommend_to_you);
                break;
            default:
                break;
        }
    }

    private void bindAttentionRoom(BaseViewHolder holder, MultiItemEntity item) {
        AttentionRoomBean.DatasBean bean = (AttentionRoomBean.DatasBean) item;
        holder.setText(R.id.tv_nickname, bean.getNickName())
                .setText(R.id.tv_des, bean.getSign());
        // The large image is preferred, and an empty or null URL falls back to the header image
        // before resizing.
        String url = bean.getBigImageOriginal();
        if (TextUtils.isEmpty(url)) {
            url = bean.getHeaderImageOriginal();
        }
        GlideApp.with(getContext()).load(OssUtils.resizeUrl(url, avatarSize))
                .error(R.drawable.recommend_ic_room_default)
                .placeholder(R.drawable.recommend_ic_room_default)
                .into((ImageView) holder.getView(R.id.iv_avatar));

        ImageView ivLevel = holder.getView(R.id.iv_level);
        Drawable levelDrawable = LevelUtils.getLevelDrawable(getContext(), bean.getActorGrade());
        ivLevel.setImageDrawable(levelDrawable);

        TextView tvStatus = holder.getView(R.id.tv_live_status);
        // Both branches set both background and text, so a recycled row never keeps the previous
        // room's live state.
        tvStatus.setBackgroundResource(bean.isLiveStatus() ? R.drawable.common_shape_gradient_fffb00_ffdc00_corner_max : R.drawable.common_shape_f1_corner_max);
        tvStatus.setText(bean.isLiveStatus() ? getContext().getResources().getString(R.string.recommend_living) : getContext().getResources().getString(R.string.xiuxi_ing));
        TextView tvDuration = holder.getView(R.id.tv_duration);
        // The last-live line shows only while the room is offline; its text is still formatted for
        // live rooms but stays hidden.
        tvDuration.setVisibility(bean.isLiveStatus() ? View.GONE : View.VISIBLE);
        tvDuration.setText(String.format(getContext().getResources().getString(R.string.xiabo), DateUtils.getTimeAgo(bean.getLastLiveTime())));
    }

    private void bindHotspotRoom(final BaseViewHolder holder, MultiItemEntity item) {
        HotspotRoomListBean bean = (HotspotRoomListBean) item;
        // Two rows are taken off besides the headers, so the item at adapter position headers+2
        // counts as index 0; with no headers, position 5 gives realPos 3, an odd index, so it gets
        // the right-column padding of 3dp left and 10dp right and the 3dp top used after the first
        // pair.
        final int realPos = holder.getAdapterPosition() - getHeaderLayoutCount() - 2;
        boolean innerIsLeft = realPos % 2 == 0;
        int left = innerIsLeft ? SizeUtils.dp2px(10) : SizeUtils.dp2px(3);
        int top = realPos < 2 ? SizeUtils.dp2px(8) : SizeUtils.dp2px(3);
        int right = innerIsLeft ? SizeUtils.dp2px(3) : SizeUtils.dp2px(10);
        int bottom = SizeUtils.dp2px(3);
        holder.itemView.setPadding(left, top, right, bottom);
        holder.setText(R.id.tv_nickname, bean.getNickName());
        // The requested width is the column width minus both side paddings; at density 3 on a
        // 1080px screen a left-column card asks for 540 - 30 - 9 = 501px.
        GlideApp.with(getContext())
                .load(OssUtils.resizeUrl(bean.getBigImageOriginal(), halfScreenWidth - left - right))
                .error(R.drawable.recommend_ic_room_default)
                .placeholder(R.drawable.recommend_ic_room_default)
                .into((ImageView) holder.getView(R.id.iv_cover));
        TextView tvOnlineNum = holder.getView(R.id.tv_online_num);
        tvOnlineNum.setText(String.valueOf(bean.getOnLineNum()));
    }

    private void bindEmptyView(BaseViewHolder holder) {
        View view = holder.getView(R.id.ll_empty);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // With other items present the empty row is held at 143dp; when it is the only item, -1
        // equals MATCH_PARENT, so it fills the list.
        layoutParams.height = getData().size() > 1 ? SizeUtils.dp2px(143) : -1;
        view.setLayoutParams(layoutParams);
        holder.setText(R.id.tv_empty, R.string.no_attention);
    }

}
