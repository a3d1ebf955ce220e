/*
 * Binds two-column room cards for any RecommendListBean type, with load-more paging. convert sets
 * padding from the item's position, then fills location, nickname, cover and PK badge. Subclasses
 * such as NearAdapter call it first and change fields after.
 */
package com.yz.live.recommendcp.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.DecodeFormat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.utils.OssUtils;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.recommendcp.R;
import com.yz.live.recommendcp.bean.RecommendListBean;

public class RecommendListAdapter<T extends RecommendListBean> extends BaseQuickAdapter<T, BaseViewHolder> implements LoadMoreModule {

    public final int halfScreenWidth;

    public RecommendListAdapter(int layoutResId) {
        super(layoutResId);
        halfScreenWidth = ScreenUtils.getScreenWidth() / 2;
    }

    @Override
    public void convert(BaseViewHolder holder, T item) {
        // pos 0 and 1 form the first row; pos 3 is odd, so it is a right-column card with 3dp
        // left, 10dp right and 3dp top.
        int pos = holder.getAdapterPosition() - getHeaderLayoutCount();
        boolean innerIsLeft = pos % 2 == 0;
        int left = innerIsLeft ? SizeUtils.dp2px(10) : SizeUtils.dp2px(3);
        int top = pos < 2 ? SizeUtils.dp2px(8) : SizeUtils.dp2px(3);
        int right = innerIsLeft ? SizeUtils.dp2px(3) : SizeUtils.dp2px(10);
        int bottom = SizeUtils.dp2px(3);
        holder.itemView.setPadding(left, top, right, bottom);

        String position = item.getPosition();
        if (TextUtils.isEmpty(position))
            holder.setGone(R.id.tv_location, true);
        else {
            // Text longer than five characters keeps its first five and gets an ellipsis, so
            // "abcdefg" becomes "abcde...".
            if (position.length() > 5) {
                position = position.substring(0, 5) + "...";
            }
            holder.setGone(R.id.tv_location, false)
                    .setText(R.id.tv_location, position);
        }
        holder.setText(R.id.tv_nickname, item.getNickName());
        // Target width is half the screen minus both paddings; at density 3 on 1080px that is 540
        // - 30 - 9 = 501px.
        GlideApp.with(getContext())
                .load(OssUtils.resizeUrl(item.getBigImageOriginal(), halfScreenWidth - left - right))
                .error(R.drawable.recommend_ic_room_default)
                .placeholder(R.drawable.recommend_ic_room_default)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .into((ImageView) holder.getView(R.id.iv_cover));
        int pkBadgeRes = item.getPkBadgeRes();
        // A value of -1 means no badge and hides the container.
        if (pkBadgeRes == -1) {
            holder.setGone(R.id.fl_pk_badge_container, true);
        } else {
            holder.setGone(R.id.fl_pk_badge_container, false);
            holder.setImageResource(R.id.iv_pk_badge, pkBadgeRes);
            // The win count appears only with the consecutive-victory badge for the current
            // language; otherwise the text is cleared with null.
            if (LanguageUtil.isChinese()) {
                if (pkBadgeRes == R.drawable.recommend_ic_pk_consecutive_victory_badge)
                    holder.setText(R.id.tv_pk_consecutive_victory_num, String.valueOf(item.getConsecutiveVictoryTimes()));
                else
                    holder.setText(R.id.tv_pk_consecutive_victory_num, null);
            } else {
                if (pkBadgeRes == R.drawable.recommend_ic_pk_consecutive_victory_badge_en)
                    holder.setText(R.id.tv_pk_consecutive_victory_num, String.valueOf(item.getConsecutiveVictoryTimes()));
                else
                    holder.setText(R.id.tv_pk_consecutive_victory_num, null);
            }
        }
    }
}
