/*
 * Runs a room's activity banner carousel. init stores the banner view, room id, host fragment and
 * callback, sets up item rendering and the click and page listeners, then loads the visible
 * activities. The visible entries live in bannerList, which rendering, clicks, updates and the
 * lucky-draw mode all share; each change to it reaches the view through setImages followed by
 * start. Clicks go by banner type to a web page opened with session parameters, to the lucky
 * lottery callback, or to the first-charge dialog. startLuckyCountdown shows the lucky entry with
 * a breathing image for 90 seconds, and restoreBanners brings back the normal autoplaying
 * carousel.
 */
package com.yz.live.calrovex.audio.evbero.help;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tencent.mars.xlog.Log;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;
import com.youth.banner.view.BannerViewPager;
import com.yz.live.basicres.AppConstants;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.bussiness.FirstChargeDialogFragment;
import com.yz.live.basicres.entity.RoomActivityBean;
import com.yz.live.basicres.ui.activity.TranslucentWebViewActivity;
import com.yz.live.basicres.utils.TryCatchUtils;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.audio.evbero.mvp.EvbeRoFrag;
import com.yz.live.calrovex.audio.voiceroom.ui.fragment.VoiceRoomFrag;
import com.yz.live.calrovex.utils.AnimUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import valnorex.LiveRoom;

public class BannerEntranceHelper {

    private Banner banner;
    private String roomId;
    private Fragment fragment;
    /**
     * Holds only entries whose showFlag is true, and click positions index straight into it.
     */
    private List<RoomActivityBean> bannerList = new ArrayList<>();
    /**
     * Zero means no click has been accepted yet, so the first click always passes the one-second
     * debounce.
     */
    private long lastClickTime = 0;
    /**
     * Reset to false before the lucky page is selected, so the programmatic page switch in
     * startLuckyCountdown doesn't restore; only page changes after the first tick do.
     */
    private boolean countdownTicked;//倒计时已开始，ticked from 90s to 0
    private CountDownTimer countDownTimer;//好运抽奖恢复默认banner倒计时
    /**
     * Holds the breathing animation of the most recently rendered lucky item; whether it is
     * running tells the click handler that lucky mode is on screen.
     */
    private AnimatorSet animatorSet;

    private OnActionCallback actionCallback;

    public void init(Banner banner, List<RoomActivityBean> activityBeans, String roomId, Fragment fragment, OnActionCallback actionCallback) {
        this.banner = banner;
        this.roomId = roomId;
        this.fragment = fragment;
        this.actionCallback = actionCallback;
        // The image loader and listeners are set before loadBanners calls start, so the first
        // rendering already uses them.
        setupBanner();
        loadBanners(activityBeans);
    }

    /**
     * A null or empty list leaves both bannerList and the view unchanged; otherwise the list is
     * rebuilt from scratch.
     */
    private void loadBanners(final List<RoomActivityBean> activityBeans) {
        if (activityBeans == null || activityBeans.size() == 0) {
            return;
        }
        bannerList.clear();
        for (RoomActivityBean bean : activityBeans) {
            if (bean.getBannerType() == 3) {//首充
                // The first-charge flag is stored as the inverse of showFlag; when hidden, the
                // time is converted from seconds to milliseconds, e.g. 1700 becomes 1,700,000.
                YzUserManager.saveFirstCharge(!bean.isShowFlag());
                if (bean.isShowFlag()) {
                    YzUserManager.saveFirstChargeTimeValue(0L);
                } else {
                    //timestamp transfer
                    YzUserManager.saveFirstChargeTimeValue(bean.getFirstChargeTime() * 1000L);
                }
            }
            if (bean.isShowFlag()) {
                bannerList.add(bean);
            }
        }
        banner.setImages(bannerList);
        // Setting the limit to the entry count keeps a page alive for every entry rather than
        // recreating pages on swipe.
        banner.setOffscreenPageLimit(bannerList.size());
        banner.start();
    }

    private void setupBanner() {
        //设置样式，里面有很多种样式可以自己都看看效果
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        //设置图片加载器
        banner.setImageLoader(new ImageLoaderInterface() {
            @Override
            public View createImageView(Context context) {
                View view = View.inflate(context, R.layout.live_room_item_banner, null);
                return view;
            }

            @Override
            public void displayImage(Context context, Object path, View itemView) {
                // path is an element of the list given to setImages, so the cast holds.
                RoomActivityBean bannerBean = (RoomActivityBean) path;
                ImageView imageView = itemView.findViewById(R.id.iv_cover);
                TextView tvRank = itemView.findViewById(R.id.tv_status);
                TextView tvRankNum = itemView.findViewById(R.id.tv_rank);
                // The lucky image is a local resource chosen by language, and each render of it
                // replaces the stored animator.
                if (bannerBean.isLuckyStart()) {//幸运抽奖
                    GlideApp
                            .with(context)
                            .load(LanguageUtil.isChinese() ? R.mipmap.lucky_strike_start :
                                    R.mipmap.lucky_strike_start_en)
                            .into(imageView);
                    animatorSet = AnimUtils.startBreathingAnimation(imageView);
                } else {
                    GlideApp
                            .with(context)
                            .load(bannerBean.getImageUrl())
                            .into(imageView);
                }
                // Zero means no override. A parse failure is logged and leaves zero, so the text
                // keeps the layout colour; a parsed fully transparent black also equals zero and
                // is ignored.
                int color = 0;
                if (!TextUtils.isEmpty(bannerBean.getFontColor())) {//字体颜色
                    try {
                        color = Color.parseColor(bannerBean.getFontColor());
                    } catch (IllegalArgumentException e) {
                        TryCatchUtils.logException(e);
                    }
                }
                if (color != 0) {
                    tvRank.setTextColor(color);
                    tvRankNum.setTextColor(color);
                }
                // Type 4 shows "尚未开始" before it begins, the not-ranked label at rank 0, and for
                // rank 5 "当前排名" with "No.5".
                if (bannerBean.getBannerType() == 4) {//人气周榜
                    if (bannerBean.isActivityBegin()) {
                        if (bannerBean.getActorRank() == 0) {
                            tvRank.setText("未上榜");
                            tvRankNum.setText("");
                        } else {
                            tvRank.setText("当前排名");
                            tvRankNum.setText("No." + bannerBean.getActorRank());
                        }
                    } else {
                        tvRank.setText("尚未开始");
                        tvRankNum.setText("");
                    }
                } else {
                    tvRank.setText("");
                    tvRankNum.setText("");
                }
                // A non-empty showContent or showTitle overrides the texts computed above,
                // whatever the banner type.
                if (!TextUtils.isEmpty(bannerBean.getShowContent())) {
                    tvRankNum.setText(bannerBean.getShowContent());
                }
                if (!TextUtils.isEmpty(bannerBean.getShowTitle())) {
                    tvRank.setText(bannerBean.getShowTitle());
                }
            }
        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // A click within 1000 ms of the last accepted click is dropped; with the last at
                // 5000, a click at 5600 is ignored and one at 6000 is accepted.
                if (lastClickTime > 0) {
                    if (System.currentTimeMillis() - lastClickTime < 1000) {
                        return;
                    }
                }
                lastClickTime = System.currentTimeMillis();
                if (bannerList != null) {
                    RoomActivityBean bean = bannerList.get(position);
                    if (bean != null) {
                        switch (bean.getBannerType()) {
                            case 1://URL
                            case 4://人气周榜
                                String url = bean.getJumpUrl();
                                if(!TextUtils.isEmpty(url)){
                                    // The URL is compared to the constant exactly, so the query is
                                    // started with "?" directly.
                                    if (url.equals(AppConstants.WEEKLY_GIFT_URL)) {
                                        url += "?week=true&evbeRo=true";
                                    } else if (url.equals(AppConstants.MID_AUTUMN_FESTIVAL_URL)) {
                                        // The authorized ids and the seat-0 anchor come from
                                        // whichever fragment type hosts the banner; any other host
                                        // leaves both null, so only evbeRo is added.
                                        LiveRoom.MAnchorData anchorData = null;
                                        List<Long> integer = null;
                                        if (fragment instanceof EvbeRoFrag) {
                                            EvbeRoFrag frag = (EvbeRoFrag) fragment;
                                            integer = frag.getEvbeRoManager().getAuthorizedUserIds();
                                            anchorData = frag.getEvbeRoManager().getSeatData(0);
                                        } else if (fragment instanceof VoiceRoomFrag) {
                                            VoiceRoomFrag frag = (VoiceRoomFrag) fragment;
                                            integer = frag.getEvbeRoManager().getAuthorizedUserIds();
                                            anchorData = frag.getEvbeRoManager().getSeatData(0);
                                        }
                                        url += "?evbeRo=true";
                                        if (integer != null && integer.size() > 0) {
                                            String ids = "";
                                            for (int i = 0; i < integer.size(); i++) {
                                                ids += integer.get(i);
                                                ids += ",";
                                            }
                                            // The size check guarantees a trailing comma to drop,
                                            // so ids 7 and 9 give "&list=[7,9]".
                                            url += "&list=[" + ids.substring(0, ids.length() - 1) + "]";
                                        }
                                        if (anchorData != null) {
                                            url += "&hostId=" + anchorData.getUserId();
                                        }
                                    } else {
                                        // The separator depends on whether the URL already has a
                                        // query.
                                        url += url.contains("?") ? "&evbeRo=true" : "?evbeRo=true";
                                    }
                                    Log.e("jumpurl", url);
                                    // openWebUrl then appends the session and room parameters
                                    // after these.
                                    openUrl(url);
                                }
                                break;
                            case 2://幸运--主页按钮跳转
                                // Without a callback, a type 2 click does nothing.
                                if (actionCallback != null) {
                                    actionCallback.onLuckyLotteryClick(bean.getJumpUrl(), bean.getId());
                                }
                                break;
                            case 3:
                                FirstChargeDialogFragment.newInstance()
                                        .show3(fragment.getChildFragmentManager());
                                break;
                        }
                        // Clicking any banner while the breathing animation runs ends lucky mode.
                        if (animatorSet != null && animatorSet.isRunning()) {
                            restoreBanners();
                        }
                    }
                }
            }
        });
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any page change after the countdown's first tick ends lucky mode early.
                if (countdownTicked) {
                    restoreBanners();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void openUrl(String url) {
        openWebUrl(url, 0);
    }

    /**
     * Appends the access token, the session token as refresh_token, the room id, the uid, and
     * isAnchor, which is true only when authAccess is "Y". safeArea is added only when positive,
     * under the parameter name as spelled here.
     */
    public void openWebUrl(String url, int safeArea) {
        if (url != null && url.contains("?")) {
            url += "&";
        } else {
            url += "?";
        }
        url += "access_token=" + YzUserManager.getAccessToken()
                + "&refresh_token=" + YzUserManager.getSessionToken()
                + "&roomId=" + roomId
                + "&uid=" + YzUserManager.getUid()
                + "&isAnchor=" + ("Y".equals(YzUserManager.getUserInfo().getAuthAccess()));
        String html = url;
        if (safeArea > 0) {
            html += "&safeAera=" + safeArea;
        }
        TranslucentWebViewActivity.startForResult(fragment, "", html, 128);
    }

    /**
     * Leaves countdownTicked and the bean's lucky flag as they are, so the lucky entry keeps that
     * state until restoreBanners runs.
     */
    public void cancelTimers() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * init must run first, because banner is dereferenced here without a check.
     */
    public void startLuckyCountdown() {
        countdownTicked = false;
        int item = 0;
        for (int i = 0; i < bannerList.size(); i++) {
            if (bannerList.get(i).getId() == 14) {
                bannerList.get(i).setLuckyStart(true);
                // The page is the list index plus one, so a lucky entry at index 2 selects page 3;
                // if no entry has id 14, item stays 0.
                item = i + 1;
                break;
            }
        }
        banner.setImages(bannerList);
        // Autoplay is turned off so the carousel stays on the lucky page until it is restored.
        banner.isAutoPlay(false);
        banner.start();
        BannerViewPager viewPager = banner.findViewById(R.id.bannerViewPager);
        viewPager.setCurrentItem(item);

        //显示90秒，然后恢复默认
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(90 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                countdownTicked = true;
            }

            @Override
            public void onFinish() {
                restoreBanners();
            }
        }.start();
    }

    /**
     * Returns early when called before init. It clears the lucky flag on only the first entry with
     * id 14, matching startLuckyCountdown.
     */
    private void restoreBanners() {
        if (banner == null) {
            return;
        }

        // The animator stays non-null once cancelled but is no longer running, so later clicks
        // don't restore again.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countdownTicked = false;
        if (bannerList == null) {
            return;
        }
        for (RoomActivityBean bean : bannerList) {
            if (bean.getId() == 14) {//Lucky start id=14
                bean.setLuckyStart(false);
                break;
            }
        }
        banner.setImages(bannerList);
        banner.isAutoPlay(true);
        banner.start();
    }

    /**
     * Merges by id: an existing entry that differs takes six fields from the update, while the
     * image URL, jump URL and font colour are not copied. An unseen id is added only if it is
     * shown. Nothing is redrawn when no change is found.
     */
    public void updateBanners(final List<RoomActivityBean> activityBeans) {
        if (activityBeans == null || banner == null) {
            return;
        }
        boolean isUpdate = false;
        for (RoomActivityBean newBean : activityBeans) {
            boolean isNew = false;
            for (RoomActivityBean bannerBean : bannerList) {
                if (bannerBean.getId() == newBean.getId()) {
                    // isNew is set when a matching id is found. An entry removed earlier for being
                    // hidden counts as unseen and is added again once it is shown.
                    isNew = true;
                    //change something
                    if (!newBean.equals(bannerBean)) {
                        bannerBean.setActivityBegin(newBean.isActivityBegin());
                        bannerBean.setActorRank(newBean.getActorRank());
                        bannerBean.setBannerType(newBean.getBannerType());
                        bannerBean.setShowFlag(newBean.isShowFlag());
                        bannerBean.setShowTitle(newBean.getShowTitle());
                        bannerBean.setShowContent(newBean.getShowContent());
                        isUpdate = true;
                    }
                }
            }
            if (!isNew && newBean.isShowFlag()) {//新增的活动，需要显示时加入
                bannerList.add(newBean);
                isUpdate = true;
            }
        }
        if (isUpdate) {
            // Removing hidden entries after merging lets an update with showFlag false drop an
            // existing banner.
            for (Iterator<RoomActivityBean> iterator = bannerList.iterator(); iterator.hasNext(); ) {
                RoomActivityBean bannerBean = iterator.next();
                if (!bannerBean.isShowFlag()) {
                    iterator.remove();
                }
            }
            banner.setOffscreenPageLimit(bannerList.size());
            banner.setImages(bannerList);
            banner.start();
        }
    }

    /**
     * Lets the host handle type 2 banner clicks, receiving the jump URL and the banner id.
     */
    public interface OnActionCallback {
        //幸运抽奖点击
        void onLuckyLotteryClick(String url, int id);
    }
}
