/*
 * Shows received invitations, one row per item, with the caller's avatar and name taken from the
 * item's apply request. The item's state decides which controls appear. Rejected, agreed, overdue
 * and cancelled rows hide the agree and reject buttons and show a disabled label naming the
 * outcome. Any other state shows both buttons and hides the label. Taps on agree and reject go to
 * the host's child-click listener.
 */
package com.yz.live.calrovex.secret.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.SecretReceiveBean;

import java.util.List;

import javax.annotation.Nullable;

/**
 * 收到的邀请列表
 */
public class ReceiveInviteAdapter extends BaseQuickAdapter<SecretReceiveBean, BaseViewHolder> {

    public ReceiveInviteAdapter(@Nullable List<SecretReceiveBean> data) {
        super(R.layout.live_item_secret_receive_invite, data);

        addChildClickViewIds(R.id.agree_tv, R.id.reject_tv);
    }

    @Override
    public void convert(BaseViewHolder helper, SecretReceiveBean item) {
        GlideApp.with(getContext()).load(item.getChatApplyReq().getCallerHeaderImage()).error(R.mipmap.ic_default_header).placeholder(R.mipmap.ic_default_header).into((ImageView) helper.getView(R.id.avatar_img));
        helper.setText(R.id.nick_tv, item.getChatApplyReq().getCallerName());

        // Every branch sets all three views because holders are recycled, so a row reused from a
        // closed invitation would otherwise keep its buttons hidden.
        if (item.getState() == SecretReceiveBean.State.INVITE_REJECT) {
            helper.setGone(R.id.agree_tv, true)
                    .setGone(R.id.reject_tv, true)
                    .setGone(R.id.disabled_tv, false)
                    .setText(R.id.disabled_tv, "已拒绝");
        } else if(item.getState() == SecretReceiveBean.State.INVITE_AGREE) {
            helper.setGone(R.id.agree_tv, true)
                    .setGone(R.id.reject_tv, true)
                    .setGone(R.id.disabled_tv, false)
                    .setText(R.id.disabled_tv, "已同意");
        } else if(item.getState() == SecretReceiveBean.State.INVITE_OVERDUE) {
            helper.setGone(R.id.agree_tv, true)
                    .setGone(R.id.reject_tv, true)
                    .setGone(R.id.disabled_tv, false)
                    .setText(R.id.disabled_tv, "已过期");
        } else if(item.getState() == SecretReceiveBean.State.INVITE_CANCEL) {
            helper.setGone(R.id.agree_tv, true)
                    .setGone(R.id.reject_tv, true)
                    .setGone(R.id.disabled_tv, false)
                    .setText(R.id.disabled_tv, "已取消");
        } else {
            // This branch handles any state not listed above, so only these rows can still be
            // answered.
            helper.setGone(R.id.agree_tv, false)
                    .setGone(R.id.reject_tv, false)
                    .setGone(R.id.disabled_tv, true);
        }

    }
}
