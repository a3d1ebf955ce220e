/*
 * Shows a queue of six-digit treasure map wins one digit at a time on a panel inflated from a
 * ViewStub. show validates an entry and enqueues it, and only an entry added to an empty queue
 * starts the display. For each digit, an SVGA animation plays, and its finish callback writes the
 * digit and posts a handler message 2000 ms later. The handler then either plays the next digit or
 * finishes the entry: it resets the slots, removes the head, notifies the listener, and hides the
 * panel or starts the next entry. release stops everything, and the released flag makes late
 * callbacks return early.
 */
package com.yz.live.calrovex.ui.fragment.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.TreasureMapData;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BuriedTreasureMapPanel {
    private static final String BURIED_TREASURE_SVGA = "anim/buried_treasure.svga";
    private static final int NUMBER_COUNT = 6;

    public SVGAImageView svgaView;
    public ViewStub viewStub;
    public View panelView;
    public ImageView winningNumberView;
    /**
     * Position of the next digit to reveal, from 0 to 6. showNumber resets it to 0, onFinished
     * increments it, and the handler finishes the entry once it reaches 6.
     */
    public int index;
    public List<TextView> numberViews;
    /**
     * Digits of the entry being shown; for example, "305917" becomes [3, 0, 5, 9, 1, 7].
     */
    public List<Integer> numbers = new ArrayList<>(NUMBER_COUNT);
    /**
     * Cached after the first decode, so later digits and entries reuse it instead of parsing the
     * asset again.
     */
    public SVGAVideoEntity videoEntity;

    public OnBuriedTreasureMapPanelListener listener;
    /**
     * The head is the entry on screen, and it stays queued until all six digits finish; enqueue
     * relies on this to know whether a display is already running.
     */
    public LinkedList<TreasureMapData> queue = new LinkedList<>();

    /**
     * Set when the stub inflates; a ViewStub can be inflated only once, so later entries reuse
     * panelView.
     */
    public boolean inflated;
    public boolean released;

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // After the third digit, index is 3 and the next animation plays; after the sixth,
            // index is 6 and the entry ends.
            if (index < NUMBER_COUNT) {
                playAnimation();
            } else {
                for (TextView numberView : numberViews) {
                    numberView.setText("?");
                }
                winningNumberView.setVisibility(View.GONE);
                // Removed only now, so the head is exactly the entry whose digits were just shown.
                TreasureMapData data = queue.removeFirst();
                if (listener != null) {
                    listener.onBuriedTreasureMapEnd(data);
                }
                if (queue.isEmpty()) {
                    panelView.setVisibility(View.GONE);
                    if (listener != null){
                        listener.showBannerView();
                    }
                } else {
                    // The next entry restarts at index 0 while the panel stays visible.
                    showNumber(queue.getFirst().getNumber());
                }
            }
        }
    };

    public BuriedTreasureMapPanel(ViewStub viewStub) {
        this.viewStub = viewStub;
    }

    /**
     * 藏宝图中奖开场动画
     *
     * @param data 藏宝图数据
     */
    public void show(@NonNull TreasureMapData data) {
        // An empty number or empty message data throws NullPointerException, and a length other
        // than 6 or any non-digit throws IllegalArgumentException; nothing is queued when a check
        // fails.
        String number = data.getNumber();
        if (TextUtils.isEmpty(number)) {
            throw new NullPointerException("藏宝图中奖号码数字是空, number: " + number);
        }
        if (number.length() != NUMBER_COUNT || !TextUtils.isDigitsOnly(number)) {
            throw new IllegalArgumentException("藏宝图中奖号码数字不是6位数字, number: " + number);
        }
        String msgData = data.getMessageData();
        if (TextUtils.isEmpty(msgData)) {
            throw new NullPointerException("藏宝图中奖全站通知是空, messageData: " + msgData);
        }
        enqueue(data);
    }

    private void showNumber(@NonNull String number) {
        char[] chars = number.toCharArray();
        if (chars.length != NUMBER_COUNT) {
            throw new IllegalArgumentException("藏宝图中奖号码数字不是6位, length=" + chars.length);
        }
        // Resets per entry, so the handler counts six reveals for each queued item.
        index = 0;
        numbers.clear();
        for (char c : chars) {
            if (!Character.isDigit(c)) {
                throw new IllegalArgumentException("number不是数字, c=" + c);
            }
            numbers.add(Integer.parseInt(String.valueOf(c)));
        }

        // The first display inflates the stub; the inflate listener sets up the views, hides the
        // banner and starts the animation.
        if (viewStub != null && !inflated) {
            viewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    BuriedTreasureMapPanel.this.inflated = true;
                    panelView = inflated;
                    initViews();
                    panelView.setVisibility(View.VISIBLE);
                    if (listener != null) {
                        listener.hideBannerView();
                    }
                    playAnimation();
                }
            });
            viewStub.inflate();
        } else {
            panelView.setVisibility(View.VISIBLE);
            if (listener != null) {
                listener.hideBannerView();
            }
            playAnimation();
        }
    }

    private void initViews() {
        svgaView = panelView.findViewById(R.id.svga_buried_treasure);
        winningNumberView = panelView.findViewById(R.id.iv_winning_number);
        // Views are appended, so this relies on running once per inflation to keep exactly six
        // slots in order.
        if (numberViews == null) {
            numberViews = new ArrayList<>(NUMBER_COUNT);
        }
        numberViews.add((TextView) panelView.findViewById(R.id.tv_number_first));
        numberViews.add((TextView) panelView.findViewById(R.id.tv_number_second));
        numberViews.add((TextView) panelView.findViewById(R.id.tv_number_third));
        numberViews.add((TextView) panelView.findViewById(R.id.tv_number_fourth));
        numberViews.add((TextView) panelView.findViewById(R.id.tv_number_fifth));
        numberViews.add((TextView) panelView.findViewById(R.id.tv_number_sixth));

        svgaView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                if (released) {
                    return;
                }
                // Example with "305917" and index 2: digit 5 is passed as the image level, slot 2
                // shows "5", slots 3 to 5 show "?", and index becomes 3.
                int num = numbers.get(index);
                winningNumberView.setImageLevel(num);
                winningNumberView.setVisibility(View.VISIBLE);
                // The static image picked by language replaces the animation until the next digit
                // plays.
                svgaView.setImageResource(LanguageUtil.isChinese() ? R.drawable.live_buried_treasure_position : R.drawable.live_buried_treasure_position_en);
                for (int i = index; i < numberViews.size(); i++) {
                    TextView textView = numberViews.get(i);
                    textView.setText(i == index ? String.valueOf(num) : "?");
                }
                index++;
                // The pause before the next digit or the end of the entry happens in the handler.
                handler.sendMessageDelayed(handler.obtainMessage(), 2000);
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });
    }

    private void playAnimation() {
        if (released) {
            return;
        }
        // Hides the previous digit image before each new animation.
        winningNumberView.setVisibility(View.GONE);
        // Decoding is asynchronous; if it fails, onError does nothing and no animation starts.
        if (videoEntity == null) {
            SVGAParser parser = new SVGAParser(panelView.getContext());
            parser.decodeFromAssets(BURIED_TREASURE_SVGA, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    // release may run while decoding is in progress, so the result is dropped.
                    if (released) {
                        return;
                    }
                    videoEntity = svgaVideoEntity;
                    if (svgaView != null) {
                        svgaView.setVideoItem(videoEntity);
                        svgaView.startAnimation();
                    }
                }

                @Override
                public void onError() {

                }
            });
        } else {
            svgaView.setVideoItem(videoEntity);
            svgaView.startAnimation();
        }
    }

    private void enqueue(@NonNull TreasureMapData data) {
        // Checked before adding: if the queue was already non-empty, the handler reaches this
        // entry when the current one ends.
        boolean isEmpty = queue.isEmpty();
        queue.add(data);
        if (isEmpty) {
            showNumber(data.getNumber());
        }
    }

    /**
     * Removing pending messages and the SVGA callback stops further steps, and released makes any
     * decode result or callback that still arrives return early.
     */
    public void release() {
        viewStub = null;
        panelView = null;
        winningNumberView = null;
        videoEntity = null;
        listener = null;
        if (queue != null) {
            queue.clear();
        }
        if (svgaView != null) {
            svgaView.setCallback(null);
            svgaView.stopAnimation();
            svgaView = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (numberViews != null) {
            numberViews.clear();
        }
        released = true;
    }

    public void setListener(OnBuriedTreasureMapPanelListener listener) {
        this.listener = listener;
    }

    /**
     * hideBannerView runs whenever the panel is shown, onBuriedTreasureMapEnd runs after each
     * entry's six digits, and showBannerView runs once the queue empties.
     */
    public interface OnBuriedTreasureMapPanelListener {

        /**
         * 藏宝图全服中奖动画完成
         *
         * @param data 中奖数据
         */
        void onBuriedTreasureMapEnd(TreasureMapData data);

        void hideBannerView();
        void showBannerView();
    }
}
