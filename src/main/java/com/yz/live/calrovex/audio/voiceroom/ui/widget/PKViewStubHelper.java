/*
 * Drives the two-sided PK panel that is inflated lazily from a ViewStub in the voice room: two
 * two-column seat grids, score texts with progress bars, a status icon, a countdown and an SVGA
 * animation. bindStub inflates the stub once and builds the seat adapters; later calls only show
 * the panel again and reload seats from EvbeRoManager. The view-updating methods return early
 * until inflation, and score notices queued before then wait in pendingScores until the stub
 * inflates. updateState stores the last PK state, which the countdown and the winning animation
 * read.
 */
package com.yz.live.calrovex.audio.voiceroom.ui.widget;

import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.TimeUtils;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yz.live.basicres.widget.ProgressView;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.audio.evbero.im.EvbeRoManager;
import com.yz.live.calrovex.audio.voiceroom.ui.adapter.PkSeatAdapter;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import valnorex.LiveRoom;
import valnorex.MultiPk;

public class PKViewStubHelper {
    /**
     * Bound by numeric id when ButterKnife.bind runs inside the inflate listener; these views are
     * null until then.
     */
    @BindView(4526)
    public RecyclerView rightRecycler;
    @BindView(4213)
    public RecyclerView leftRecycler;
    @BindView(4431)
    public SVGAImageView pkSvg;
    @BindView(4212)
    public ProgressView leftProgress;
    @BindView(4525)
    public ProgressView rightProgress;
    @BindView(4214)
    public TextView leftScoreTv;
    @BindView(4527)
    public TextView rightScoreTv;
    @BindView(4430)
    public ImageView statusImg;
    @BindView(4822)
    public TextView timeTv;
    public PkSeatAdapter leftAdapter;
    public PkSeatAdapter rightAdapter;
    public View stubView;
    /**
     * Set true once the stub inflates and never cleared, not even by reset; it is the gate the
     * update methods check.
     */
    public boolean inflated;
    public CountDownTimer countDownTimer;
    /**
     * Last state passed to updateState while inflated; read by the countdown's ticks and by
     * showWinningSvg.
     */
    public MultiPk.MULTI_PK_STATE pkState;

    public final EvbeRoManager evbeRoManager;
    /**
     * Score notices queued by addPendingScore; on inflation each one whose actor maps to a found
     * seat view is applied and removed, the rest stay queued.
     */
    public List<MultiPk.MultiPKScoreChangeNotify> pendingScores = new ArrayList<>();
    /**
     * Caches one mm:ss formatter per thread, created lazily on the first countdown tick.
     */
    public ThreadLocal<SimpleDateFormat> formatHolder = new ThreadLocal<>();

    public PKViewStubHelper(EvbeRoManager evbeRoManager) {
        this.evbeRoManager = evbeRoManager;
    }

    /**
     * 重置界面到初始状态
     */
    public void reset() {
        // Before inflation the bound views are null, so there is nothing to reset.
        if (!inflated) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (pendingScores != null) {
            pendingScores.clear();
        }
        timeTv.setBackground(ContextCompat.getDrawable(timeTv.getContext(), R.drawable.live_shape_stroke_1_f1));
        timeTv.setText("");
        setStatusImage(R.mipmap.voice_pk_icon);
        leftProgress.setProgress(0);
        rightProgress.setProgress(0);
        leftScoreTv.setText("");
        rightScoreTv.setText("");
        pkSvg.stopAnimation();
        pkSvg.setImageDrawable(null);
        // The panel is hidden but stays inflated, so the next bindStub call takes its else branch
        // and shows it again.
        stubView.setVisibility(View.GONE);
    }

    public void bindStub(ViewStub viewStub, SeatView.ActionClickListener listener,
                         SeatView.DataProvider dataProvider, EvbeRoManager evbeRoManager) {
        // Only the first call inflates; afterwards viewStub is not used and the panel is just made
        // visible and refilled.
        if (stubView == null && !inflated) {
            viewStub.setOnInflateListener((vs, view) -> {
                inflated = true;
                stubView = view;
                ButterKnife.bind(PKViewStubHelper.this, stubView);
                List<LiveRoom.MAnchorData> leftList = new ArrayList<LiveRoom.MAnchorData>();
                List<LiveRoom.MAnchorData> rightList = new ArrayList<LiveRoom.MAnchorData>();
                // Four empty anchors per side fill each two-column grid as two rows of two until
                // refreshSeats supplies real seat data.
                for (int i = 0; i < 4; i++) {
                    leftList.add(LiveRoom.MAnchorData.newBuilder().build());
                    rightList.add(LiveRoom.MAnchorData.newBuilder().build());
                }
                leftAdapter = new PkSeatAdapter(leftList, listener, true, dataProvider);
                leftRecycler.setLayoutManager(new GridLayoutManager(stubView.getContext(), 2));
                leftRecycler.setAdapter(leftAdapter);

                rightAdapter = new PkSeatAdapter(rightList, listener, false, dataProvider);
                rightRecycler.setLayoutManager(new GridLayoutManager(stubView.getContext(), 2));
                rightRecycler.setAdapter(rightAdapter);

                // Real seat data is loaded 500 ms later through the stub view's message queue, not
                // inside the inflate callback.
                stubView.postDelayed(() -> refreshSeats(), 500);

                // Each pending notice is matched to a seat through its actor's seat index; a
                // notice whose seat view is not found stays in the list.
                if (!pendingScores.isEmpty()) {
                    for (Iterator<MultiPk.MultiPKScoreChangeNotify> iterator = pendingScores.iterator(); iterator.hasNext(); ) {
                        MultiPk.MultiPKScoreChangeNotify pk = iterator.next();
                        // This uses the evbeRoManager parameter, which shadows the field of the
                        // same name.
                        SeatView seatView = getSeatView(evbeRoManager.getSeatIndexOfUser(pk.getActorId()));
                        if (seatView != null) {
                            seatView.setScore(pk.getScore());
                            iterator.remove();
                        }
                    }
                }
            });
            // ViewStub.inflate calls the listener above before returning, so inflated is true once
            // this call ends.
            viewStub.inflate();
        } else {
            if (stubView.getVisibility() != View.VISIBLE) {
                stubView.setVisibility(View.VISIBLE);
            }
            refreshSeats();
        }
    }

    /**
     * 刷新座位头像
     */
    public void refreshSeats() {
        if (!inflated) {
            return;
        }
        List<LiveRoom.MAnchorData> leftList = new ArrayList<>();
        List<LiveRoom.MAnchorData> rightList = new ArrayList<>();
        // Seat positions are 1-based here: positions 1, 2, 5 and 6 go left and every other
        // position right. With eight anchors the left gets list indices 0, 1, 4, 5 and the right
        // 2, 3, 6, 7, matching getSeatView's mapping.
        List<LiveRoom.MAnchorData> anchors = evbeRoManager.getSeatList(true, false, true);
        for (int i = 1; i <= anchors.size(); i++) {
            if (i <= 2 || (i <= 6 && i >= 5)) {
                leftList.add(anchors.get(i - 1));
            } else {
                rightList.add(anchors.get(i - 1));
            }
        }
        // The adapters get fresh lists and a full redraw rather than item-level updates.
        leftAdapter.setNewInstance(leftList);
        leftAdapter.notifyDataSetChanged();
        rightAdapter.setNewInstance(rightList);
        rightAdapter.notifyDataSetChanged();
    }

    /**
     * Decodes a remote SVGA file asynchronously and plays it in pkSvg once parsed; parse failures
     * are ignored and the previous drawable stays.
     */
    private void loadPkSvg() {
        SVGAParser parser = new SVGAParser(stubView.getContext());
        try {
            parser.decodeFromURL(new URL("https://static.live.example/idCardPath/f61ec432-6969-413a-bfe9-b3e41933aafc" +
                    ".svga"), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoEntity) {
                    if (pkSvg != null) {

                        SVGADrawable drawable = new SVGADrawable(videoEntity);
                        pkSvg.setImageDrawable(drawable);
                        pkSvg.startAnimation();
                    }
                }

                @Override
                public void onError() {
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no state has been stored yet; otherwise plays the winning animation with
     * the image slot keyed winningteam replaced by the given bitmap resource.
     */
    private void showWinningSvg(final @DrawableRes int res) {
        if (pkState == null) return;
        SVGAParser parser = new SVGAParser(stubView.getContext());
        try {
            parser.decodeFromURL(new URL("https://static.live.example/idCardPath/986c19af-577c-4199-bf32-a44b36a371bd" +
                    ".svga"), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoEntity) {
                    if (pkSvg != null) {
                        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                        dynamicEntity.setDynamicImage(BitmapFactory.decodeResource(stubView.getResources(), res),
                                "winningteam");
                        SVGADrawable drawable = new SVGADrawable(videoEntity, dynamicEntity);
                        pkSvg.setImageDrawable(drawable);
                        // Made visible here, while loadPkSvg leaves pkSvg's visibility as it is.
                        pkSvg.setVisibility(View.VISIBLE);
                        pkSvg.startAnimation();
                    }
                }

                @Override
                public void onError() {
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

    }

    /**
     * @param state MULTI_PK_STATE
     * @param residue 倒计时 秒
     */
    public void updateState(MultiPk.MULTI_PK_STATE state, long residue, long leftScore, long rightScore) {
        // Before inflation the whole call is dropped, including the state, so pkState keeps its
        // old value.
        if (!inflated) {
            return;
        }
        updateScores(leftScore, rightScore);
        // Competing shows the plain icon, starts a countdown of residue seconds and loads the PK
        // animation.
        if (state == MultiPk.MULTI_PK_STATE.COMPETING) {
            setStatusImage(R.mipmap.voice_pk_icon);
            startCountDown(residue);
            loadPkSvg();
        } else if (state == MultiPk.MULTI_PK_STATE.PENALIZING) {
            // Left ahead shows the blue win assets, right ahead the red ones, each in a Chinese or
            // non-Chinese variant; a tie shows the deuce icon and no animation.
            if (leftScore > rightScore) {
                setStatusImage(LanguageUtil.isChinese() ? R.mipmap.voice_pk_blue_win : R.mipmap.voice_pk_blue_win_en);
                showWinningSvg(LanguageUtil.isChinese() ? R.mipmap.blue_win : R.mipmap.blue_win_en);
            } else if (leftScore < rightScore) {
                setStatusImage(LanguageUtil.isChinese() ? R.mipmap.voice_pk_red_win : R.mipmap.voice_pk_red_win_en);
                showWinningSvg(LanguageUtil.isChinese() ? R.mipmap.red_win : R.mipmap.red_win_en);
            } else {
                setStatusImage(R.mipmap.voice_pk_deuce);
            }
            startCountDown(residue);
        }
        // Stored last, so showWinningSvg above still sees the previous state; any other state only
        // refreshes the scores and is stored here.
        pkState = state;
    }

    public void updateScores(long leftScore, long rightScore) {
        if (!inflated) {
            return;
        }
        leftScoreTv.setText(String.valueOf(leftScore));
        rightScoreTv.setText(String.valueOf(rightScore));
        // Bars use a 0 to 100 scale. Left 200 and right 50 give left 0 and right 50/200*100 = 25;
        // left 50 and right 200 give left (1 - 0.25)*100 = 75 and right 100; a tie gives 0 and
        // 100.
        if (leftScore > rightScore) {
            leftProgress.setProgress(0);
            rightProgress.setProgress((long) (rightScore * 1.0 / leftScore * 100));
        } else if (leftScore < rightScore) {
            leftProgress.setProgress((long) ((1 - leftScore * 1.0 /rightScore ) * 100));
            rightProgress.setProgress(100);
        } else {
            leftProgress.setProgress(0);
            rightProgress.setProgress(100);
        }
    }

    /**
     * No inflation check, so notices can be queued before the panel exists.
     */
    public void addPendingScore(MultiPk.MultiPKScoreChangeNotify pk) {
        pendingScores.add(pk);
    }

    /**
     * @param timeout 倒计时(second)
     */
    private void startCountDown(long timeout) {
        // A running timer is cancelled first, so only the newest timer updates timeTv.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // timeout is in seconds; ticks come about once a second with the milliseconds remaining.
        countDownTimer = new CountDownTimer(timeout * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The red-outlined background appears only while competing with at most 0xea60 ms
                // left; every other tick restores the plain outline.
                if (pkState == MultiPk.MULTI_PK_STATE.COMPETING &&
                        millisUntilFinished <= 0xea60) {
                    timeTv.setBackground(ContextCompat.getDrawable(timeTv.getContext(), R.drawable.live_shape_stroke_1_dd0000));

                } else {
                    timeTv.setBackground(ContextCompat.getDrawable(timeTv.getContext(), R.drawable.live_shape_stroke_1_f1));
                }
                SimpleDateFormat df = formatHolder.get();
                if (df == null) {
                    df = new SimpleDateFormat("mm:ss", Locale.getDefault());
                    // UTC keeps the milliseconds as a plain duration with no zone offset, so 95000
                    // ms shows as 01:35.
                    df.setTimeZone(TimeZone.getTimeZone("UTC"));
                    formatHolder.set(df);
                }
                String timeText = TimeUtils.millis2String(millisUntilFinished, df);
                timeTv.setText(timeText);
            }

            @Override
            public void onFinish() {
            }
        };
        countDownTimer.start();
    }

    /**
     * True only when inflated and the panel is visible; reset makes this false.
     */
    public boolean isShowing() {
        return stubView != null && inflated && stubView.getVisibility() == View.VISIBLE;
    }

    private void setStatusImage(@DrawableRes int res) {
        statusImg.setImageResource(res);
    }

    public SeatView getSeatView(int seatNum) {
        // Seat numbers run 1 to 8; 0 and anything above 8 give null.
        if (!inflated || seatNum == 0 || seatNum > 8) {
            return null;
        }
        View view;
        // Seats 1 and 2 are left children 0 and 1, seats 5 and 6 left children 2 and 3, seats 3
        // and 4 right children 0 and 1, and seats 7 and 8 right children 2 and 3.
        if (seatNum <= 2) {
            view = leftRecycler.getChildAt(seatNum - 1);
        } else if (seatNum == 6 || seatNum == 5) {
            view = leftRecycler.getChildAt(seatNum - 3);
        } else if (seatNum == 3 || seatNum == 4) {
            view = rightRecycler.getChildAt(seatNum - 3);
        } else {
            view = rightRecycler.getChildAt(seatNum - 5);
        }
        // getChildAt gives null when the grid has no child at that index, such as before its first
        // layout.
        if (view == null) {
            return null;
        }
        return view.findViewById(R.id.seat_view);
    }
}
