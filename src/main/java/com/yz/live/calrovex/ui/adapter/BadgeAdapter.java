/*
 * Shows a user's badges as images with a count label, using the default header image while loading
 * and on failure.
 */
package com.yz.live.calrovex.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.UserCardInfoBean;

import java.util.List;

public class BadgeAdapter extends BaseQuickAdapter<UserCardInfoBean.BadgeVo, BaseViewHolder> {


    public BadgeAdapter(@Nullable List<UserCardInfoBean.BadgeVo> data) {
        super(R.layout.live_dialog_user_info_badge_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, UserCardInfoBean.BadgeVo item) {
        GlideApp.with(getContext())
                .load(item.getImageUrl())
                .error(R.mipmap.ic_default_header)
                .placeholder(R.mipmap.ic_default_header)
                .into((ImageView) helper.getView(R.id.badge_img));

        // The count is hidden for 1 or less, so only repeated badges show a number such as 3.
        helper.setText(R.id.badge_num_tv, String.valueOf(item.getNum())).setGone(R.id.badge_num_tv, item.getNum() <= 1);
    }
}
