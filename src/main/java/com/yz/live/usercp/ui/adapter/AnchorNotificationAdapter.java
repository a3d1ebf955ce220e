/*
 * Lists anchors with a notification switch. Each row shows nickname, sign text, avatar and a
 * SwitchButton set from whether reminders are received, and taps on the cover view go to the
 * child-click listener.
 */
package com.yz.live.usercp.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kyleduo.switchbutton.SwitchButton;
import com.yz.live.basicres.GlideApp;
import com.yz.live.usercp.R;
import com.yz.live.usercp.bean.AnchorNotificationResponseBean;

public class AnchorNotificationAdapter extends BaseQuickAdapter<AnchorNotificationResponseBean.DatasBean, BaseViewHolder> {

    public AnchorNotificationAdapter() {
        super(R.layout.user_item_anchor_notification, null);
        addChildClickViewIds(R.id.view_cover);
    }

    @Override
    public void convert(BaseViewHolder helper, AnchorNotificationResponseBean.DatasBean item) {
        helper.setText(R.id.tv_nickname, item.getNickName());
        helper.setText(R.id.tv_id, item.getSign());
        // A set click flag is reset while the row is bound, so it lasts only until that row is
        // next bound.
        if (item.isClickStatus()) {
            item.setClickStatus(false);
        }

        ((SwitchButton) (helper.getView(R.id.sb_notify))).setChecked(item.isRecvRemind());
        GlideApp.with(getContext())
                .load(item.getHeaderImageOriginal())
                .error(R.mipmap.ic_default_header)
                .into((ImageView) helper.getView(R.id.riv_avatar));
    }
}
