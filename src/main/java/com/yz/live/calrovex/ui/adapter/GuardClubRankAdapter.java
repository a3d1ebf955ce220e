/*
 * Binds club ranking rows with an avatar, a FansClubView card, member count, nickname, score and a
 * 1-based index. The first three rows also get a medal image. The card view is configured through
 * setters and then refreshed.
 */
package com.yz.live.calrovex.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.entity.GuardLiveRankBean;
import com.yz.live.basicres.widget.fansclub.FansClubView;
import com.yz.live.calrovex.R;

/**
 * Description : 公会排行
 */
public class GuardClubRankAdapter extends BaseQuickAdapter<GuardLiveRankBean, BaseViewHolder> {

    public GuardClubRankAdapter() {
        super(R.layout.live_dialog_item_love_guard_live_rank);
    }

    @Override
    public void convert(BaseViewHolder helper, GuardLiveRankBean item) {
        GlideApp.with(getContext()).load(item.getHeaderImageOriginal())
                .error(R.mipmap.ic_default_header)
                .into((ImageView) helper.getView(R.id.avatar_img));
        GuardLiveRankBean.AppendDataBean appendData = item.getAppendData();
        FansClubView fansView = helper.getView(R.id.guard_img);
        // Only the row at adapter position 0 is marked as top 1 on the card view.
        fansView.setTop1(helper.getAdapterPosition() == 0);
        // When appendData is null, the card name and member count are cleared so a recycled row
        // does not keep them.
        if (appendData != null) {
            fansView.setFansCardName(appendData.getTrueLoveGroupName());
            helper.setText(R.id.member_tv, appendData.getTrueLoveGroupMemberNum() + getContext().getResources().getString(R.string.tuanyuan));
        } else {
            // A fixed default card name is used when no append data exists.
            fansView.setFansCardName("真爱团");
            helper.setText(R.id.member_tv, "");
        }
        // refresh runs after both setTop1 and setFansCardName, so it sees this row's values.
        fansView.refresh();
        helper.setText(R.id.name_tv, item.getNickName())
                .setText(R.id.score_tv, String.valueOf(item.getScore()))
                .setText(R.id.index_tv, String.valueOf(helper.getLayoutPosition() +1));

        // Positions 0, 1 and 2 get the no1, no2 and no3 images. Later rows hide the medal so
        // recycled rows drop it.
        if (helper.getLayoutPosition() <= 2) {
            helper.setGone(R.id.index_img, false);
            if (helper.getLayoutPosition() == 0) {
                helper.setImageResource(R.id.index_img, R.mipmap.list_ico_no1);
            } else if (helper.getLayoutPosition() == 1) {
                helper.setImageResource(R.id.index_img, R.mipmap.list_ico_no2);
            } else {
                helper.setImageResource(R.id.index_img, R.mipmap.list_ico_no3);
            }
        } else helper.setGone(R.id.index_img, true);
    }
}
