/*
 * Binds the list of users who grabbed a red packet, showing each user's avatar, name, grab time
 * and a result line. The result line depends on the public displayMode field. Mode 0 shows the
 * amount followed by the yebi string, and any other mode shows the item's message. Users with the
 * level privilege open are shown with the shared mystery avatar and name. Callers should switch
 * modes through refreshWithMode so the new mode and the new data arrive together.
 */
package com.yz.live.calrovex.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.live.basicres.utils.MysteryPrivilege;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.RobRedPacketItemBean;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class RobRedPacketAdapter extends BaseQuickAdapter<RobRedPacketItemBean, BaseViewHolder> {
    /**
     * Read on every bind, so changing it only shows up after the rows are bound again.
     */
    public int displayMode;

    public RobRedPacketAdapter() {
        super(R.layout.live_item_red_packet_result);
    }

    @Override
    public void convert(BaseViewHolder holder, RobRedPacketItemBean data) {
        RoundedImageView mIvHead = holder.getView(R.id.riv_head);
        TextView mTvRobCount = holder.getView(R.id.tv_rob_count);
        TextView mTvName = holder.getView(R.id.tv_name);
        TextView mTvTime = holder.getView(R.id.tv_time);

        mTvRobCount.setText(formatResult(data));
        mTvName.setText(data.isLevelPrivilegeOpen() ? MysteryPrivilege.getMysteryName() : data.getNickName());
        MysteryPrivilege.loadAvatar(data.isLevelPrivilegeOpen() ? MysteryPrivilege.getMysteryKey() : data.getHeaderImageOriginal(), mIvHead);

        if (!TextUtils.isEmpty(data.getCreateTime())) {
            // Parses the stored create time into milliseconds and prints only the hours, minutes
            // and seconds in the device locale.
            mTvTime.setText(TimeUtils.millis2String(TimeUtils.string2Millis(data.getCreateTime()), new SimpleDateFormat("HH:mm:ss", Locale.getDefault())));
        } else {
            // Clears the text explicitly so a recycled row never keeps the previous user's time.
            mTvTime.setText(null);
        }
    }

    private String formatResult(RobRedPacketItemBean data) {
        // For example, a money value of 5 in mode 0 gives "5" followed by the yebi string, while
        // mode 1 shows getMsg() unchanged.
        return displayMode == 0 ? (data.getMoney() + getContext().getResources().getString(R.string.yebi)) : data.getMsg();
    }

    public void refreshWithMode(@Nullable List<RobRedPacketItemBean> data, int mode) {
        // The mode is stored before the new list is set, so every row bound from that list already
        // sees the matching mode.
        this.displayMode = mode;
        super.setNewInstance(data);
        super.notifyDataSetChanged();
    }
}
