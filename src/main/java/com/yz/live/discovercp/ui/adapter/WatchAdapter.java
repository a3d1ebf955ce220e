/*
 * Binds the rewards of a watch-time treasure box: icon, how-to-get text, name, count and
 * description, plus a status label picked from whether the reward is received or started. Started
 * rewards run a countdown toward the shared CountDownTimerUtils.lastTime, showing the remaining
 * time on each tick. When the countdown finishes, a WatchEvent is posted on the default EventBus.
 */
package com.yz.live.discovercp.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.entity.WatchAwardBean;
import com.yz.live.basicres.event.WatchEvent;
import com.yz.live.basicres.utils.CountDownTimerUtils;
import com.yz.live.discovercp.R;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;

/**
 * 看播惊喜宝箱的适配器
 */
public class WatchAdapter extends BaseQuickAdapter<WatchAwardBean, BaseViewHolder> {

    public WatchAdapter() {
        super(R.layout.discover_item_watch_treasure);

    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, @NonNull WatchAwardBean watchAwardBean) {
        // The default header image is used both while loading and when loading fails.
        GlideApp.with(getContext()).load(watchAwardBean.getAwardImage()).error(R.mipmap.ic_default_header).placeholder(R.mipmap.ic_default_header).into((ImageView) helper.getView(R.id.iv_icon));
        helper.setText(R.id.how_get_tv, watchAwardBean.getHowToGet())
                .setText(R.id.gift_name_tv, watchAwardBean.getAwardName())
                .setText(R.id.gift_count_tv, "×" + watchAwardBean.getAwardNum())
                .setText(R.id.gift_des_tv, watchAwardBean.getAwardDescription());
        // The received check comes first, so a reward that is both received and started shows the
        // lingqu state.
        if (watchAwardBean.isReceived()) {
            helper.setText(R.id.status_tv, getContext().getResources().getString(R.string.lingqu))
                    .setTextColor(R.id.status_tv, ContextCompat.getColor(getContext(), R.color.common_color_606060))
                    .setBackgroundResource(R.id.status_tv, R.drawable.discover_shape_have_receive);
        } else if (watchAwardBean.isStart()) {
            helper.setTextColor(R.id.status_tv, ContextCompat.getColor(getContext(), R.color.common_color_1e1e1e))
                    .setBackgroundResource(R.id.status_tv, R.drawable.discover_shape_not_receive);
            // The remaining time comes from a timestamp held in CountDownTimerUtils rather than in
            // the item, so every started row counts toward the same moment.
            long time = CountDownTimerUtils.lastTime - System.currentTimeMillis();
            if (time > 0) {
                // Each tick writes the formatted remaining milliseconds into this row's status
                // label, using the format the timer supplies.
                CountDownTimerUtils.startCountDown(time, new CountDownTimerUtils.RefreshListener() {
                    @Override
                    public void onTick(long millisUntilFinished, SimpleDateFormat format) {
                        helper.setText(R.id.status_tv, TimeUtils.millis2String(millisUntilFinished, format));
                    }

                    @Override
                    public void onFinish() {
                        // The adapter does not change any row when the countdown finishes; it only
                        // posts a new WatchEvent on the default EventBus.
                        EventBus.getDefault().post(new WatchEvent());
                    }
                });
            } else {
                // With no time left, the label shows receive, using the colors and background
                // already set above.
                helper.setText(R.id.status_tv, getContext().getResources().getString(R.string.receive));
            }
        } else {
            // A reward that is neither received nor started shows no_start on the not-completed
            // background.
            helper.setText(R.id.status_tv, getContext().getResources().getString(R.string.no_start))
                    .setTextColor(R.id.status_tv, ContextCompat.getColor(getContext(), R.color.common_color_1e1e1e))
                    .setBackgroundResource(R.id.status_tv, R.drawable.discover_shape_not_completed);
        }
    }
}
