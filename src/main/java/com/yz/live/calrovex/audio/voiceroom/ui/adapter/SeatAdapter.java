/*
 * Binds the plain seat grid. Each row's SeatView gets the shared data provider, the click listener
 * and a one-based index, while convert does nothing with the item itself.
 */
package com.yz.live.calrovex.audio.voiceroom.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.audio.voiceroom.ui.widget.SeatView;

import java.util.List;

import valnorex.LiveRoom;

/**
 * @description: 语聊房多人麦位
 */
public class SeatAdapter extends BaseQuickAdapter<LiveRoom.MAnchorData, BaseViewHolder> {
    public final SeatView.ActionClickListener clickListener;
    public final SeatView.DataProvider dataProvider;

    public SeatAdapter(@Nullable List<LiveRoom.MAnchorData> data, SeatView.ActionClickListener clickListener, SeatView.DataProvider dataProvider) {
        super(R.layout.live_item_voice_room_set_layout, data);
        this.clickListener = clickListener;
        this.dataProvider = dataProvider;
    }

    @Override
    public void convert(BaseViewHolder helper, LiveRoom.MAnchorData item) {
        //do nothing
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        SeatView seatView = holder.getView(R.id.seat_view);
        seatView.setDataProvider(dataProvider);
        seatView.setClickListener(clickListener);
        // The index is position plus one, so position 0 is seat 1 and position 7 is seat 8.
        seatView.setIndex(position + 1);
        // super runs after the setup, so the seat is configured before the base adapter's own
        // binding and convert.
        super.onBindViewHolder(holder, position);
    }
}
