/*
 * Shows one red packet's icon and countdown in a room view. setRedPacket swaps in a packet with a
 * different id and restarts the countdown. refreshCountdown adds an optional wait (ttl seconds for
 * type 2) to the rob time and runs a one-second CountDownTimer: it shows a titled wait countdown
 * first, then the rob countdown with the icon tappable. Taps go to the Callback only while a
 * packet is set, and robbed or ended notices are matched by envelope id. After release sets ended,
 * setRedPacket, showView and hideView do nothing.
 */
package com.yz.live.calrovex.ui.fragment.manager;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.RedPacketBean;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class RedPacketManager {

    public View rootView;
    public TextView countDownTitle;
    public TextView countDownText;
    public ImageView redPacketIcon;
    public LinearLayout countDownLayout;
    
    public Callback callback;
    public RedPacketBean redPacket;
    public String pageKey;
    public CountDownTimer countDownTimer;
    /**
     * Set only by release; afterwards new packets and visibility changes are ignored.
     */
    public boolean ended;

    public RedPacketManager(View rootView, String pageKey, Callback callback) {
        this.rootView = rootView;
        countDownTitle = rootView.findViewById(R.id.tv_count_down_title);
        countDownText = rootView.findViewById(R.id.tv_count_down);
        redPacketIcon = (rootView.findViewById(R.id.iv_red_packet));
        countDownLayout = (rootView.findViewById(R.id.ll_count_down));

        this.callback = callback;
        this.pageKey = pageKey;


        // Whether a tap arrives here depends on the icon's enabled state, which refreshCountdown
        // and onTick keep updating.
        redPacketIcon.setOnClickListener(v ->{

            if (redPacketIcon == null) {
                return;
            }

            if (redPacket == null) {
                return;
            }

            if (this.callback != null) {
                this.callback.robRedPackedClick(redPacket);
            }

        });
    }

    public void onRedPacketRobbed(int stgId) {
        // The timer keeps running; in the rob phase onTick reads isRobed, so the icon stays
        // disabled, and updateIcon switches to the robbed image level 2.
        if (null != redPacket && redPacket.getRedEnvelopId() == stgId) {
            redPacket.setRobed(true);
            redPacketIcon.setEnabled(false);
            updateIcon();
        }
    }

    public void onRedPacketEnded(int stgId) {
        if (null != redPacket && redPacket.getRedEnvelopId() == stgId) {
            // Clearing first makes refreshCountdown cancel the timer and hide the view.
            clearRedPacket();
            refreshCountdown();
        }
    }

    private void showView() {
        if (ended) return;
        rootView.setVisibility(View.VISIBLE);
    }

    private void hideView() {
        if (ended) return;
        rootView.setVisibility(View.GONE);
    }

    private void clearRedPacket() {
        redPacket = null;
    }

    private void refreshCountdown() {
        // With no packet, any running countdown stops and the view hides.
        if (null == redPacket) {
            if (null != countDownTimer) {
                countDownTimer.cancel();
            }
            hideView();
            return;
        }
        // Type 2 packets wait ttl seconds before the rob time starts
        long passTimes = 0;
        if (redPacket.getType() == 2) {
            // Example: type 2, ttl 10, robLeftTime 30 gives passTimes 10000, robLeftTimes 30000
            // and until 40000; ticks above 30000 show the wait title, for example 35000 shows
            // 00:05, and from 30000 down the rob phase shows the full remainder.
            passTimes = redPacket.getTtl() * 1000L;
        }
        long robLeftTimes = redPacket.getRobLeftTime() * 1000L;

        long until = passTimes + robLeftTimes;

        // Cancelling the previous timer keeps two timers from writing to the same views.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }

        updateIcon();
        countDownTitle.setVisibility(View.GONE);
        countDownText.setVisibility(View.GONE);
        // If the total is zero or negative no timer starts and the view hides.
        if (allPositive(until)) {
            showView();
            // Stays disabled until the first tick decides which phase applies.
            redPacketIcon.setEnabled(false);
            countDownTimer = new CountDownTimer(until, 1000L) {
                @Override
                public void onFinish() {
                    // Clearing on finish makes later icon taps return early.
                    clearRedPacket();
                    hideView();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    if (millisUntilFinished > robLeftTimes) {
                        countDownTitle.setVisibility(View.VISIBLE);
                        // limitType 1 and 2 each select their own title; any other value uses the
                        // plain countdown title.
                        switch (redPacket.getLimitType()) {
                            case 1:
                                countDownTitle.setText(Utils.getApp().getResources().getString(R.string.guanzhu_keqiang));
                                break;
                            case 2:
                                countDownTitle.setText(Utils.getApp().getResources().getString(R.string.songli_kaiqiang));
                                break;
                            default:
                                countDownTitle.setText(Utils.getApp().getResources().getString(R.string.daojishi));
                                break;
                        }
                        countDownText.setVisibility(View.VISIBLE);
                        countDownText.setText(TimeUtils.millis2String(millisUntilFinished - robLeftTimes, durationFormat()));
                        redPacketIcon.setEnabled(false);
                    } else {
                        // Rob phase: show the remaining rob time and allow taps until it is robbed.
                        countDownTitle.setVisibility(View.GONE);
                        countDownText.setVisibility(View.VISIBLE);
                        countDownText.setText(TimeUtils.millis2String(millisUntilFinished, durationFormat()));
                        redPacketIcon.setEnabled(!redPacket.isRobed());
                    }
                }
            };
            countDownTimer.start();
        } else {
            hideView();
        }
    }

    private void updateIcon() {
        // Source 0 uses one level-list drawable and any other source uses the system one; level 2
        // marks robbed, 1 an unrobbed type 0 packet and 0 anything else.
        redPacketIcon.setImageResource(redPacket.getSource() == 0 ?
                R.drawable.live_red_packet_level :
                R.drawable.live_system_red_packet_level);
        if (redPacket.isRobed()) {
            redPacketIcon.setImageLevel(2);
        } else if (redPacket.getType() == 0) {
            redPacketIcon.setImageLevel(1);
        } else {
            redPacketIcon.setImageLevel(0);
        }
    }

    private SimpleDateFormat durationFormat() {
        // In UTC, millis format as a duration: 65000 shows 01:05. mm has no hour field, so 3660000
        // also shows 01:00.
        SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /**
     * Returns true for an empty argument list; here it is called with a single value.
     */
    private boolean allPositive(long... numbers) {
        for (long number : numbers) {
            if (number <= 0) {
                return false;
            }
        }
        return true;
    }

    public void release() {
        // The timer is cancelled but the view is not hidden; later show and hide calls are
        // ignored.
        ended = true;
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void setRedPacket(RedPacketBean redPacket) {
        if (ended) return;
        // Replaces when the new packet is null, none is held, or the ids differ; a null clears and
        // hides. A repeat of the same id is only logged, and the running countdown continues.
        if (redPacket == null || this.redPacket == null || redPacket.getRedEnvelopId() != this.redPacket.getRedEnvelopId()) {
            this.redPacket = redPacket;
            refreshCountdown();
        } else {
            //收到相同的抽奖红包通知
            LiveRoomLogger.getInstance().logMessage("收到相同的抽奖红包通知：红包的ID为--->" + redPacket.getRedEnvelopId());
        }
    }

    /**
     * Only an unrobbed type 0 packet whose passVerify is non-empty and equals the argument
     * qualifies; equals is called on the packet's value, so a null argument gives false.
     */
    public boolean canRob(String passVerify) {
        return null != redPacket
                && redPacket.getType() == 0
                && !TextUtils.isEmpty(redPacket.getPassVerify())
                && !redPacket.isRobed()
                && redPacket.getPassVerify().equals(passVerify);
    }

    public RedPacketBean getRedPacket() {
        return redPacket;
    }

    public interface Callback{
        void robRedPackedClick(RedPacketBean packet);
    }

}
