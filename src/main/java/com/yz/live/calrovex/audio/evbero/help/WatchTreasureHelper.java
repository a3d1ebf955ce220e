/*
 * Shows a rotating banner of treasure cards for a live room and runs the timers and award requests
 * behind them. bind stores the views, beans, fragment and callback, and must run before anything
 * else. It then adds a lucky-treasure card and a watch-treasure card to the shared treasureList
 * that backs the banner. When a card is displayed, a Handler is scheduled to either claim the next
 * watch award or drop the lucky card once its end time arrives. A separate overlay plays an SVGA
 * award animation and then offers send and close buttons. release cancels all pending Handler
 * work.
 */
package com.yz.live.calrovex.audio.evbero.help;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.DecodeFormat;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.entity.BaseData;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.utils.CountDownTimerUtils;
import com.yz.live.basicres.widget.MyBanner;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.audio.evbero.util.SVGACallbackAdapter;
import com.yz.live.calrovex.bean.LuckyTreasureBean;
import com.yz.live.calrovex.bean.TreasureBean;
import com.yz.live.calrovex.bean.WatchTreasureBean;
import com.yz.live.calrovex.bean.WatchTreasureResultBean;
import com.yz.live.calrovex.widget.CountdownView;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class WatchTreasureHelper {

    public static final ThreadLocal<SimpleDateFormat> dateFormatHolder = new ThreadLocal<>();
    public MyBanner bannerView;
    public SVGAImageView svgaImageView;
    public TextView sendTextView;
    public ImageView closeImageView;
    /**
     * Holds one more than the last selected page index; resetBannerPage hands this value back to
     * the ViewPager.
     */
    public int currentPosition = 1;
    public BaseFragment fragment;
    public WatchTreasureBean watchTreasure;
    public LuckyTreasureBean luckyTreasure;
    /**
     * Banner data shared by every method here. The lucky card is inserted at index 0, the watch
     * card is appended, and contains checks keep each card in the list at most once.
     */
    public List<TreasureBean> treasureList = new ArrayList<>();
    /**
     * Bound to the looper of the thread that creates this helper. After release sets it to null,
     * postRunnable does nothing.
     */
    public Handler handler = new Handler();
    public OnActionCallback actionCallback;
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position + 1;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Order matters here: setupViews installs the loader and listeners before showLuckyTreasure
     * and updateWatchTreasure fill and start the banner. Only the loader's displayImage schedules
     * the award and removal runnables.
     */
    public void bind(MyBanner bannerView, SVGAImageView svgaImageView, TextView sendTextView, ImageView closeImageView,
                     WatchTreasureBean watchTreasure, LuckyTreasureBean luckyTreasure, BaseFragment fragment, OnActionCallback actionCallback) {
        this.bannerView = bannerView;
        this.svgaImageView = svgaImageView;
        this.sendTextView = sendTextView;
        this.closeImageView = closeImageView;
        this.watchTreasure = watchTreasure;
        this.luckyTreasure = luckyTreasure;
        this.fragment = fragment;
        this.actionCallback = actionCallback;
        setupViews();
        showLuckyTreasure();
        updateWatchTreasure();
    }

    /**
     * Clears every pending runnable. Nulling the handler also stops cards that are displayed later
     * from scheduling new ones.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (bannerView != null) {
            bannerView.releaseBanner();
        }
    }

    /**
     * Runs when the watch card's deadline passes and requests the award for the current level.
     * After any successful response, even an empty one, it moves awardLevel up by one and calls
     * updateWatchTreasure. That call either starts the next level's countdown or removes the card.
     */
    public Runnable awardRunnable = new Runnable() {
        @Override
        public void run() {
            ServiceFactory.createService(LiveApiService.class)
                    .getWatchTreasure(watchTreasure.getAwardLevel())
                    .compose(new RemoteTransformer<>())
                    .compose(new LifeCycleTransformer<>(fragment))
                    .subscribe(new ToastObserver<BaseData<ArrayList<WatchTreasureResultBean>>>() {
                        @Override
                        public void onCatchNext(BaseData<ArrayList<WatchTreasureResultBean>> watchTreasureResultBeanBaseData) throws Exception {
                            if (watchTreasureResultBeanBaseData.getData() != null && watchTreasureResultBeanBaseData.getData().size() > 0) {
                                StringBuilder stringBuilder = new StringBuilder();
                                WatchTreasureResultBean bean = watchTreasureResultBeanBaseData.getData().get(0);
                                // Builds the tip from the first result only: award name, "x",
                                // award count, then the fixed suffix. For example, name Rose and
                                // count 3 give "Rosex3" followed by the suffix.
                                stringBuilder
                                        .append(bean.getAwardName())
                                        .append("x")
                                        .append(watchTreasureResultBeanBaseData.getData().get(0).getAwardNum())
                                        .append("已放入背包");
                                actionCallback.showTip(stringBuilder.toString());
                            }
                            watchTreasure.setAwardLevel(watchTreasure.getAwardLevel() + 1);
                            updateWatchTreasure();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                        }
                    });
        }
    };

    /**
     * Runs at the lucky card's end time. It takes the card out of the list, then hides the banner
     * if nothing is left or restarts it with the remaining cards.
     */
    public Runnable removeRunnable = new Runnable() {
        @Override
        public void run() {
            treasureList.remove(luckyTreasure);
            if (treasureList.size() == 0) {
                bannerView.setVisibility(View.GONE);
            } else {
                bannerView.setImages(treasureList);
                bannerView.start();
            }
        }
    };

    /**
     * Cancels any pending copy first, because displayImage runs each time a card is shown and
     * would otherwise stack duplicates. A delay of zero or less means the deadline has passed, so
     * nothing is posted. For example, an end time 4000 ms ahead posts with a 4000 ms delay.
     */
    private void postRunnable(Runnable runnable, long delayMillis) {
        if (handler != null) {
            handler.removeCallbacks(runnable);
            if (delayMillis > 0) {
                handler.postDelayed(runnable, delayMillis);
            }
        }
    }

    private void setupViews() {
        bannerView.setBannerStyle(1);
        bannerView.setIndicatorGravity(6);
        bannerView.setImageLoader(new MyBanner.ImageLoaderInterface<View>() {

            @Override
            public View createView(Context context, Object path) {
                // Type 1 is the watch card; every other type gets the lucky layout.
                int layout;
                TreasureBean bean = (TreasureBean) path;
                if (bean.getTreasureType() == 1)
                    layout = R.layout.live_item_treasure_watch_banner;
                else
                    layout = R.layout.live_item_treasure_lucky_banner;
                View view = LayoutInflater.from(context).inflate(layout, bannerView, false);
                return view;
            }

            @Override
            public void displayImage(Context context, Object path, View view) {
                TreasureBean bean = (TreasureBean) path;
                ImageView iv_treasure = view.findViewById(R.id.iv_treasure);
                CountdownView tv_treasure = view.findViewById(R.id.tv_treasure);
                WatchTreasureBean watchBean;
                if (bean.getTreasureType() == 1) {
                    watchBean = (WatchTreasureBean) bean;
                    tv_treasure.setVisibility(View.VISIBLE);
                    tv_treasure.setCountdown("00:00", watchBean.getEndTime());
                    // Copies the deadline into a static field of CountDownTimerUtils, so other
                    // code reading lastTime sees the latest watch deadline.
                    CountDownTimerUtils.lastTime = bean.getEndTime();
                    postRunnable(awardRunnable, bean.getEndTime() - System.currentTimeMillis());
                } else if (bean.getTreasureType() == 2) {
                    // The card is selected only while its content equals the pending text written
                    // by showSubsidySoon. The end text passed to the countdown is the same text
                    // that showLuckyOpened writes.
                    tv_treasure.setSelected("即将开奖".equals(bean.getContent()));
                    tv_treasure.setCountdownWithStart(bean.getContent(), bean.getEndTime(), "已开奖");
                    postRunnable(removeRunnable, bean.getEndTime() - System.currentTimeMillis());
                    //设置图片
                    GlideApp.with(context)
                            .load(bean.getDrawableUrl())
                            .format(DecodeFormat.PREFER_ARGB_8888)
                            .into(iv_treasure);
                }
            }
        });
        // Any non-watch card reads luckyTreasure.getSubsidySoon(). showLuckyTreasure only adds the
        // lucky card when that value is non-null.
        bannerView.setOnBannerListener(new MyBanner.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (treasureList.get(position).getTreasureType() == 1) {
                    actionCallback.onWatchClick();
                } else {
                    actionCallback.onShowLuckyTreasureDialog(luckyTreasure.getSubsidySoon().getJumpUrl());
                }
            }
        });
        bannerView.setOnPageChangeListener(pageChangeListener);
        // The tag holds the award id set in the animation's onFinished for graffiti gifts. Without
        // a tag, 0 is sent. The overlay is then cleared the same way the close button clears it.
        sendTextView.setOnClickListener(view -> {
            if (actionCallback != null) {
                if (sendTextView.getTag() != null) {
                    actionCallback.showGiftDialog((Long) sendTextView.getTag());
                } else {
                    actionCallback.showGiftDialog(0L);
                }
            }
            sendTextView.setVisibility(View.GONE);
            closeImageView.setVisibility(View.GONE);
            svgaImageView.stopAnimation();
            svgaImageView.setImageDrawable(null);
        });
        closeImageView.setOnClickListener(view -> {
            sendTextView.setVisibility(View.GONE);
            closeImageView.setVisibility(View.GONE);
            svgaImageView.stopAnimation();
            svgaImageView.setImageDrawable(null);
        });
    }

    /**
     * Does nothing unless a subsidy is present. It refreshes the banner images but does not start
     * the banner, so callers start it themselves.
     */
    private void showLuckyTreasure() {
        if (luckyTreasure != null) {
            if (luckyTreasure.getSubsidySoon() != null) {
                bannerView.setVisibility(View.VISIBLE);
                if (!treasureList.contains(luckyTreasure)) {
                    treasureList.add(0, luckyTreasure);
                }
                bannerView.setImages(treasureList);
            }
        }
    }

    /**
     * Decides whether the watch card shows, based on the current awardLevel. A missing or
     * non-receivable watch treasure leaves the list unchanged and only restarts a non-empty
     * banner.
     */
    private void updateWatchTreasure() {
        if (watchTreasure == null) {
            if (treasureList.size() > 0) bannerView.start();
            return;
        }
        if (watchTreasure.isCanReceive()) {
            int countDownMillis;
            if (watchTreasure.getAwardLevel() < watchTreasure.getAwardList().size()) {
                // Countdowns are stored in seconds. For example, a value of 30 at the current
                // level gives 30000 ms.
                countDownMillis = watchTreasure.getAwardList().get(watchTreasure.getAwardLevel()).getCountDown() * 1000;
                switch (watchTreasure.getAwardLevel()) {
                    case 0:
                        // the first level is shown even without a countdown
                        countDownMillis = countDownMillis == 0 ? 1 : countDownMillis;
                        BaseApplication.isOnlineEnv();
                        break;
                    case 1:
                        BaseApplication.isOnlineEnv();
                        break;
                    case 2:
                        BaseApplication.isOnlineEnv();
                        break;
                    case 3:
                        BaseApplication.isOnlineEnv();
                        break;
                    // Levels above 3 get no countdown, so the watch card is removed even if the
                    // award list has more entries.
                    default:
                        countDownMillis = 0;
                }
            } else {
                countDownMillis = 0;
            }
            // A positive countdown keeps the card and stores now plus the countdown as its
            // deadline. For example, 30000 ms becomes a deadline 30 seconds from now. displayImage
            // later turns that deadline into the awardRunnable delay.
            if (countDownMillis > 0) {
                bannerView.setVisibility(View.VISIBLE);
                if (!treasureList.contains(watchTreasure)) {
                    treasureList.add(watchTreasure);
                }
                watchTreasure.setCountDown(System.currentTimeMillis() + countDownMillis);
                bannerView.setImages(treasureList);
                bannerView.start();
            } else {
                // Out of levels, or at a level above 3: the watch card is dropped, and the banner
                // hides if it is now empty.
                treasureList.remove(watchTreasure);
                if (treasureList.size() == 0) {
                    bannerView.setVisibility(View.GONE);
                } else {
                    bannerView.setImages(treasureList);
                    bannerView.start();
                }
            }
        } else {
            if (treasureList.size() > 0) bannerView.start();
        }
    }

    /**
     * Detaches the page listener while moving the pager. Otherwise the programmatic setCurrentItem
     * would fire onPageSelected and add one to currentPosition again.
     */
    private void resetBannerPage() {
        bannerView.setOnPageChangeListener(null);
        bannerView.start();
        ViewPager viewPager = bannerView.findViewById(R.id.bannerViewPager);
        viewPager.setCurrentItem(currentPosition);
        bannerView.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * Clears the overlay first, so an empty or null result list leaves nothing showing. Otherwise
     * it decodes the remote SVGA, swaps the first award's image into the "WatchTreasure_Gift"
     * slot, and starts playback once parsing completes.
     */
    private void playAwardAnimation(final List<WatchTreasureResultBean> results) {
        sendTextView.setVisibility(View.GONE);
        closeImageView.setVisibility(View.GONE);
        svgaImageView.stopAnimation();
        svgaImageView.setImageDrawable(null);
        if (results == null || results.size() <= 0) {
            return;
        }
        WatchTreasureResultBean bean = results.get(0);
        SVGAParser parser = new SVGAParser(fragment.getContext());

        SVGAParser.ParseCompletion parseCompletion = new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // Parsing finishes asynchronously, so the view is checked again before it is used.
                if (svgaImageView != null) {
                    SVGADynamicEntity dynamicItem = new SVGADynamicEntity();
                    dynamicItem.setDynamicImage(results.get(0).getAwardImage(), "WatchTreasure_Gift");
                    SVGADrawable drawable = new SVGADrawable(videoItem, dynamicItem);
                    svgaImageView.setImageDrawable(drawable);
                    svgaImageView.setVisibility(View.VISIBLE);
                    svgaImageView.startAnimation();
                }
            }

            @Override
            public void onError() {
            }
        };
        svgaImageView.setCallback(new SVGACallbackAdapter() {
            @Override
            public void onFinished() {
                // For graffiti gifts, the award id is stored as the tag so the send click can pass
                // it to showGiftDialog. Other gifts clear the tag so the click falls back to 0.
                if (bean.isGraffitiGift()) {
                    sendTextView.setText("绘制礼物送给主播");
                    sendTextView.setTag(bean.getAwardId());
                } else {
                    sendTextView.setText("送给主播");
                    sendTextView.setTag(null);
                }
                sendTextView.setVisibility(View.VISIBLE);
                closeImageView.setVisibility(View.VISIBLE);
            }
        });
        // If the URL is malformed, the exception is only printed and no animation plays.
        try {
            parser.decodeFromURL(new URL("https://static.media.example/idCardPath/d023cc00-5334-4c53-a80d-930d136bb402.svga"), parseCompletion);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts luckyTreasure into the pending state, so it must already be non-null. With an end time
     * of 0, displayImage computes a negative delay, which cancels any pending removal and
     * schedules no new one.
     */
    public void showSubsidySoon(String title, String jumpUrl) {
        LuckyTreasureBean.SubsidySoonBean subsidySoon = new LuckyTreasureBean.SubsidySoonBean(title, jumpUrl);
        luckyTreasure.setContent("即将开奖");
        luckyTreasure.setSubsidySoon(subsidySoon);
        luckyTreasure.setEndTime(0);
        luckyTreasure.setDrawableUrl("http://static.media.example/idCardPath/277caea3-dcdd-4b95-abc0-d2465f4c442a.gif");
        showLuckyTreasure();
        if (treasureList.size() > 0) bannerView.start();
    }

    /**
     * Sets a deadline 180000 ms (three minutes) ahead. When the banner restarts and shows this
     * card, removeRunnable is scheduled for that moment.
     */
    public void showLuckyOpened() {
        luckyTreasure.setContent("已开奖");
        luckyTreasure.setEndTime(System.currentTimeMillis() + 180000);
        luckyTreasure.setDrawableUrl("http://static.media.example/idCardPath/6f427824-a5ba-4f43-825e-6c767ce2300f.png");
        bannerView.start();
    }

    /**
     * Lets the host screen handle card clicks, tips and the gift dialog. The helper itself never
     * opens UI beyond the banner and the overlay.
     */
    public interface OnActionCallback {
        void onWatchClick();

        void showTip(String text);

        void showGiftDialog(long id);

        void onShowLuckyTreasureDialog(String jumpUrl);
    }
}
