/*
 * Binds each system notice row in one layout with a fixed system icon, the title, the body and a
 * formatted publish time. Implementing UpFetchModule lets its owner load older pages when the list
 * is scrolled to the top.
 */
package com.dalmelia.ui.primsg;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.UpFetchModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalmelia.util.TimeUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.live.basicres.entity.SystemMessageBean;
import com.yz.live.cpservice.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessageBean.NoticeListItemBean, BaseViewHolder> implements UpFetchModule  {
    public SystemMessageAdapter(@Nullable List<SystemMessageBean.NoticeListItemBean> data) {
        super(R.layout.nim_message_item_system, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, SystemMessageBean.NoticeListItemBean item) {
        TextView timeText = helper.getView(R.id.message_item_time);
        // publishTime arrives as a string. It is parsed by TimeUtils.string2Millis with that
        // utility's default pattern, then formatted the same way as chat times.
        helper.setText(R.id.message_item_time, TimeUtil.formatMessageTime(TimeUtils.string2Millis(item.getPublishTime()), false));

        RoundedImageView image = helper.getView(R.id.message_item_portrait_left);
        TextView body = helper.getView(R.id.message_item_text_body);
        TextView text_title = helper.getView(R.id.message_item_text_title);

        // Visibility and image are set on every bind, so recycled rows always show the system
        // icon.
        image.setVisibility(View.VISIBLE);
        image.setImageResource(R.drawable.ic_msg_sys);
        text_title.setText(item.getTitle());
        body.setText(item.getContent());
    }
}
