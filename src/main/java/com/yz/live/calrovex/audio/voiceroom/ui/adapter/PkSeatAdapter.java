/*
 * Binds seats in the PK layout. onBindViewHolder gives each SeatView the shared click listener,
 * the data provider and a seat index derived from position and isPkMode. convert then clears empty
 * seats or binds the user to occupied ones on a later pass of the view's queue.
 */
package com.yz.live.calrovex.audio.voiceroom.ui.adapter;

import android.view.View;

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
public class PkSeatAdapter extends BaseQuickAdapter<LiveRoom.MAnchorData, BaseViewHolder> {
    public SeatView.ActionClickListener clickListener;
    public final SeatView.DataProvider dataProvider;
    /**
     * Public and mutable; a change affects only rows bound afterwards.
     */
    public boolean isPkMode;

    public PkSeatAdapter(@Nullable List<LiveRoom.MAnchorData> data, SeatView.ActionClickListener clickListener, boolean isPkMode, SeatView.DataProvider dataProvider) {
        super(R.layout.live_item_voice_room_pk_set_layout, data);
        this.clickListener = clickListener;
        this.dataProvider = dataProvider;
        this.isPkMode = isPkMode;
    }

    @Override
    public void convert(BaseViewHolder helper, LiveRoom.MAnchorData item) {
        SeatView seatView = helper.getView(R.id.seat_view);
        // PK score display is switched on for every seat in this adapter.
        seatView.enablePkScore();
        // A user id of zero or less marks an empty seat.
        if (item.getUserId() <= 0) {
            seatView.clearSeat();
        } else {
            // Binding is posted to the view's message queue, so it runs after the current bind
            // pass instead of during it.
            seatView.post(() -> {
                if (seatView != null) {
                    seatView.bindUserToSeat();
                }
            });
        }
    }

    @Override
    public BaseViewHolder createBaseViewHolder(View view) {
        return super.createBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        SeatView seatView = holder.getView(R.id.seat_view);
        seatView.setClickListener(clickListener);
        seatView.setDataProvider(dataProvider);
        // Index mapping for four positions: PK mode gives 0→1, 1→2, 2→5, 3→6; otherwise 0→3, 1→4,
        // 2→7, 3→8.
        if (isPkMode) {
            if (position <= 1) {
                seatView.setIndex(position + 1);
            } else {
                seatView.setIndex(position + 3);
            }
        } else {
            if (position <= 1) {
                seatView.setIndex(position + 3);
            } else {
                seatView.setIndex(position + 5);
            }
        }
        // super calls convert, so the listener, provider and index are set before convert touches
        // the seat.
        super.onBindViewHolder(holder, position);
    }
}
