/*
 * Loads gift categories through a presenter, builds one page per category in a ViewPager tied to a
 * sliding tab strip, and tracks the gift the user picks from those pages through bus events. The
 * picked gift, the current page and the host's privilege check feed updateSendViews, which decides
 * which send controls show and whether they are enabled. Sending, recharge, count changes and
 * custom-gift selection are handed to a GiftMarketListener supplied by the host.
 * setupGiftCategories uses the views bound in onInitView, so those views must exist before the
 * presenter answers. The fragment also shows the coin balance and plays a pooled "+N" gain
 * animation over it.
 */
package com.yz.live.calrovex.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.yz.live.basiclib.utils.MobclickAgent;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.CoinBalanceChangeEvent;
import com.yz.live.basicres.entity.GiftListResponse;
import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.basicres.entity.db.GiftCategoryBean;
import com.yz.live.basicres.enumeration.LiveType;
import com.yz.live.basicres.event.DismissPopwindowEvent;
import com.yz.live.basicres.event.GiftItemClickEvent;
import com.yz.live.basicres.event.NobleOpenEvent;
import com.yz.live.basicres.presenter.GiftListPresenterImpl;
import com.yz.live.basicres.service.GiftHelper;
import com.yz.live.basicres.utils.GiftUtils;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.event.GiftDialogPageChangeEvent;
import com.yz.live.calrovex.event.RepeatSendEndEvent;
import com.yz.live.calrovex.ui.adapter.GiftFragmentAdapter;
import com.yz.live.calrovex.ui.widget.GiftCountPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements GiftListView so the presenter created in onInitLazyData can call back onGetGiftList,
 * onGetGiftListFail and onGetDiyGiftCompleted.
 */
public class GiftDialogItemGiftMarketFragment extends BaseFragment implements CommonContract.GiftListView {

    public TextView sendSingleGiftView;
    public TextView rechargeView;
    public List<Fragment> pages;
    public TextView tv_golden_bean_num;
    public long anchorId;
    public String rommId;
    public String anchorName;
    public String liveId;
    public String pkId;
    public LiveType liveType;  //直播类型

    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public GiftFragmentAdapter pagerAdapter;
    public ArrayList<String> giftNameList;
    public ConstraintLayout cl_gift_root;
    public ImageView iv_gift_count;
    public TextView tv_gift_count;
    public LinearLayout ll_gift_count;
    public GiftCountPopupWindow popup;
    public TextView tv_send_gift;

    /**
     * Pools of detached icon and counter views for showGoldenBeanGain. recycleViews fills them and
     * pollReusableView drains them, so repeated gains reuse views instead of creating new ones.
     */
    public LinkedList<View> viewGoldenBeans = new LinkedList<>();
    public LinkedList<View> viewPlusCounters = new LinkedList<>();
    /**
     * Null means nothing is picked or the special tab is showing, and the send controls then stay
     * disabled.
     */
    public GiftBean selectedGift;
    public int selectedPosition;
    /**
     * Index of the page shown first, set in setupGiftCategories from the default flag or the
     * defaultTab match. It keeps its old value, initially 0, when no category matches.
     */
    public int selectTabPosition = 0;
    public int currentIndex;
    public GiftListPresenterImpl presenter;
    /**
     * Stored only to be passed back to listener.onDiyGiftChecked when a matching gift is picked.
     */
    public List<GiftBean> diyGiftList;
    public String defaultTab;
    /**
     * True when the current page's title equals R.string.xianding. While true, every send control
     * is hidden and clicks on gifts select nothing.
     */
    public boolean isSpecialTab;

    public GiftMarketListener listener;


    /**
     * Sets only the constructor-time fields; anchorName, liveId and the listener must be set
     * through their setters.
     */
    public static GiftDialogItemGiftMarketFragment newInstance(long anchorId, String pkId,
                                                               String rommId, LiveType liveType,
                                                               @Nullable String defaultTab) {
        GiftDialogItemGiftMarketFragment f = new GiftDialogItemGiftMarketFragment();
        f.setAnchorId(anchorId);
        f.setPkId(pkId);
        f.setRommId(rommId);
        f.setLiveType(liveType);
        f.setDefaultTab(defaultTab);
        return f;
    }

    public void setAnchorId(long anchorId) {
        this.anchorId = anchorId;
    }

    public void setRommId(String rommId) {
        this.rommId = rommId;
    }

    /**
     * Pages already built in setupGiftCategories were given the room id of that moment, and
     * changing it here does not rebuild them.
     */
    public void updateRommId(String rommId) {
        this.rommId = rommId;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }


    public void setLiveType(LiveType liveType) {
        this.liveType = liveType;
    }

    public void setListener(GiftMarketListener listener) {
        this.listener = listener;
    }

    public void setDefaultTab(String defaultTab) {
        this.defaultTab = defaultTab;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_gift_item_gift_market;
    }


    /**
     * Requests room type 1 for LIVE_VIDEO and 3 for any other type. With a null liveType it shows
     * a toast and logs instead, so no pages are ever built.
     */
    @Override
    public void onInitLazyData() {
        // 初始化presenter并请求数据
        presenter = new GiftListPresenterImpl();
        presenter.attachView(GiftDialogItemGiftMarketFragment.this);
        if (liveType != null)
            presenter.getGiftList(liveType.equals(LiveType.LIVE_VIDEO) ? 1 : 3);
        else {
            ToastUtils.showToast(getResources().getString(R.string.canshu));
            LiveRoomLogger.getInstance().logMessage("参数缺失");
        }
    }

    /**
     * The integer tag on tv_gift_count is the count that onSendGiftClick reads; the text is only
     * for display. Arrow rotation 180 means the count popup is closed and 0 means it is open.
     */
    @Override
    public void onInitView() {
        cl_gift_root = getView().findViewById(R.id.cl_gift_root);
        viewPager = getView().findViewById(R.id.vp_gift);
        tabLayout = getView().findViewById(R.id.tab_gift_market);
        tv_golden_bean_num = getView().findViewById(R.id.tv_golden_bean_num);
        rechargeView = getView().findViewById(R.id.tv_recharge);
        tv_send_gift = getView().findViewById(R.id.tv_send_gift);
        sendSingleGiftView = getView().findViewById(R.id.tv_send_single_gift);
        tv_gift_count = getView().findViewById(R.id.tv_gift_count);
        iv_gift_count = getView().findViewById(R.id.iv_gift_count);
        ll_gift_count = getView().findViewById(R.id.ll_gift_count);
        tv_gift_count.setText("1");
        tv_gift_count.setTag(1);
        iv_gift_count.setRotation(180);
        // onPageScrolled fires many times during one swipe, so both events are posted repeatedly
        // while the page moves.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // 翻页关闭popwindow
                EventBus.getDefault().post(new DismissPopwindowEvent());
                // EventBus发送翻页事件
                EventBus.getDefault().post(new GiftDialogPageChangeEvent());
            }
        });

        // The count popup opens only when a gift is picked. It is created once and reused; its
        // count callback updates both the tag and the text and notifies the listener.
        ll_gift_count.setOnClickListener(v -> {
            if(selectedGift == null)
                return;
            if (popup == null) {
                popup = new GiftCountPopupWindow(getContext());
                popup.setCountChangeListener(count -> {
                    if (listener != null) {
                        listener.onGiftNumChange(count);
                    }
                    tv_gift_count.setText(count + "");
                    tv_gift_count.setTag(count);
                });
                popup.setOnDismissListener(() -> iv_gift_count.setRotation(180));
            }
            popup.show(selectedGift, ll_gift_count);
            iv_gift_count.setRotation(0);
        });

        tv_send_gift.setOnClickListener(this::onSendGiftClick);
        sendSingleGiftView.setOnClickListener(this::onSendGiftClick);
        rechargeView.setOnClickListener(v -> {
            if (listener != null)
                listener.onRechargeClick(v);
        });

        // Initial balance; later changes arrive through onBalanceChange.
        tv_golden_bean_num.setText(YzUserManager.getChargeCoinBalance() + "");
    }

    /**
     * Runs on the main thread because it touches views. It re-reads the balance from YzUserManager
     * rather than taking any value from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBalanceChange(CoinBalanceChangeEvent event) {
        setGoldenBeanNum(YzUserManager.getChargeCoinBalance());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onInitLazyData.
        PresenterUtils.detachView(presenter);
    }

    @Override
    public void onGetDiyGiftCompleted(List<GiftBean> diyGiftList) {
        this.diyGiftList = diyGiftList;
    }

    /**
     * The local category cache takes precedence over the response. For example, with a non-empty
     * cache the response's categories are not used for pages, yet GiftHelper.updateGiftList still
     * receives the response, even when it is null. If both are empty, no pages are built.
     */
    @Override
    public void onGetGiftList(GiftListResponse data, int roomType) {
        List<GiftCategoryBean> cache = YzUserManager.getGiftCategories(roomType);
        if (cache != null && cache.size() > 0) { // 优先使用本地缓存
            setupGiftCategories(cache);
        } else if(data != null && data.getCategoryList() != null)
            setupGiftCategories(data.getCategoryList());
        GiftHelper.updateGiftList(data,roomType);
    }

    /**
     * Falls back to the local cache. When the cache is null or empty, only a toast is shown and
     * the pager stays empty.
     */
    @Override
    public void onGetGiftListFail(int roomType) {
        List<GiftCategoryBean> localGift = YzUserManager.getGiftCategories(roomType);
        if (localGift != null && localGift.size() > 0) { // 请求失败时使用本地缓存
            setupGiftCategories(localGift);
        } else
            ToastUtils.showToast(getResources().getString(R.string.net_replace));
    }

    // 选定指定页的选择状态
    @Subscribe
    public void onGiftItemClickEvent(GiftItemClickEvent event) {
        LogUtils.e("ccc0725", "onGiftItemClickEvent");
        // Negative tab positions are ignored entirely, so no selection or count state changes.
        if (event.getTabPosition() < 0) return;
        if (event.getTabPosition() != tabLayout.getCurrentTab()) {
            tabLayout.setCurrentTab(event.getTabPosition());
        }
        // Every click resets the count to 1 on the gift, the tag and the text, so a count chosen
        // for a previous gift never carries over.
        selectedGift = !isSpecialTab ? event.getGiftBean() : null;
        if (selectedGift != null)
            selectedGift.setTheGiftCount(1);
        tv_gift_count.setTag(1);
        tv_gift_count.setText("1");
        updateSendViews();
        // The host hears about custom gifts only when a listener exists, diyGiftList is non-empty
        // and the page is not special. A gift whose id GiftHelper contains passes the gift and
        // list; any other case passes null, null so the host can clear its state.
        if (listener != null && ObjectUtils.isNotEmpty(diyGiftList) && !isSpecialTab) {
            if (selectedGift != null && GiftHelper.containsGiftId((int) selectedGift.getId()))
                listener.onDiyGiftChecked(selectedGift, diyGiftList);
            else
                listener.onDiyGiftChecked(null, null);
        }
    }

    /**
     * Enabled and selected state move together for all three controls. They are on only when a
     * gift is picked and the listener grants its privilege, so with no listener they stay
     * disabled.
     */
    private void updateSendViews() {
        if (isSpecialTab) {
            sendSingleGiftView.setVisibility(View.GONE);
            ll_gift_count.setVisibility(View.GONE);
            tv_send_gift.setVisibility(View.GONE);
        } else {
            if (selectedGift != null && (listener != null && listener.checkPrivilige(selectedGift.getId() + ""))) {
                tv_send_gift.setSelected(true);
                tv_send_gift.setEnabled(true);
                ll_gift_count.setSelected(true);
                ll_gift_count.setEnabled(true);
                sendSingleGiftView.setSelected(true);
                sendSingleGiftView.setEnabled(true);
            } else {
                ll_gift_count.setSelected(false);
                ll_gift_count.setEnabled(false);
                tv_send_gift.setSelected(false);
                tv_send_gift.setEnabled(false);
                sendSingleGiftView.setSelected(false);
                sendSingleGiftView.setEnabled(false);
            }

            // A negative id or one of the four SuperGift active ids shows only the single-send
            // button. For example, id -100 takes this branch because it is below zero, while an
            // ordinary positive id not in that set shows the count picker and the send button.
            if (selectedGift != null && (selectedGift.getId() < 0 || GiftUtils.SuperGift.LUCKY_BAG.getActiveId().equals(selectedGift.getId() + "")
                    || GiftUtils.SuperGift.LUCKY_BAG_EXPERT.getActiveId().equals(selectedGift.getId() + "")
                    || GiftUtils.SuperGift.MID_LUCKY_BAG_EXPERT.getActiveId().equals(selectedGift.getId() + "")
                    || GiftUtils.SuperGift.SURPRISE_BAG.getActiveId().equals(selectedGift.getId() + ""))) {
                sendSingleGiftView.setVisibility(View.VISIBLE);
                ll_gift_count.setVisibility(View.GONE);
                tv_send_gift.setVisibility(View.GONE);
            } else {
                sendSingleGiftView.setVisibility(View.GONE);
                ll_gift_count.setVisibility(View.VISIBLE);
                tv_send_gift.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The analytics event is logged before any check, so it fires even when nothing is picked. A
     * null gift shows a toast, while a null listener with a picked gift returns silently. A denied
     * privilege sends nothing.
     */
    private void onSendGiftClick(View v) {
        HashMap<String, String> valueMap = new HashMap<>();
        valueMap.put("user_id", String.valueOf(YzUserManager.getUid()));
        valueMap.put("anchor_id", String.valueOf(anchorId));
        MobclickAgent.onEvent(BaseApplication.getInstance(), "click_send_gift", valueMap);
        if (listener == null || selectedGift == null) {
            if (selectedGift == null)
                ToastUtils.showToast(getResources().getString(R.string.xuanze_liwu));
            return;
        }
        String giftId = selectedGift.getId() + "";
        if (listener.checkPrivilige(giftId)) {
            // Ids -100 and -101 go to their own listener callbacks and never read the count.
            if (selectedGift.getId() == -100L) {
                listener.onSendRedPacket();
            } else if (selectedGift.getId() == -101L) {
                listener.onAudoBarrier();
            } else {
                if (tv_gift_count == null || tv_gift_count.getTag() == null) {
                    return;
                }
                // The tag is expected to hold an Integer, as set in onInitView, in the popup
                // callback and in onGiftItemClickEvent.
                Integer tagCount = (Integer) tv_gift_count.getTag();
                int count = (int) tagCount;
                selectedGift.setTheGiftCount(count);

                // 金币足够时隐藏选择器
                LogUtils.d("屠龙宝刀", "剩余金币：" + YzUserManager.getChargeCoinBalance() + " -- 需求 : price " + selectedGift.getGiftPrice() + " " + count);
                // Hides the send controls when the balance covers twice the price times the count.
                // For example, price 10 and count 3 need 60, so a balance of 100 hides them until
                // onRepeatEnd restores them. A balance of 50 leaves them shown.
                if (YzUserManager.getChargeCoinBalance() >= selectedGift.getGiftPrice() * 2L * count
                )
                    setSendViewsVisible(false);

                listener.onSendClick(v, selectedGift);

            }
        }

    }

    /**
     * Passing true recomputes visibility through updateSendViews unless the special tab is
     * showing. Any other call hides all three controls.
     */
    public void setSendViewsVisible(boolean visible) {
        if (!isSpecialTab && visible) {
            updateSendViews();
        } else {
            sendSingleGiftView.setVisibility(View.GONE);
            ll_gift_count.setVisibility(View.GONE);
            tv_send_gift.setVisibility(View.GONE);
        }
    }

    /**
     * Opening a noble status can change what checkPrivilige returns, so enablement is recomputed.
     */
    @Subscribe
    public void onReceiveNobleOpenEvent(NobleOpenEvent event) {
        updateSendViews();
    }

    @Subscribe
    public void onRepeatEnd(RepeatSendEndEvent event) {
        // Ignored while the fragment is not attached, since restoring the controls touches its
        // views and resources.
        if (isAdded()) {
            setSendViewsVisible(true);
        }
    }

    /**
     * Rebuilds the pages and titles from scratch on every call, after presenter.filterDiyGifts has
     * been given the same list. A null category name is replaced by R.string.weizhi.
     */
    private void setupGiftCategories(List<GiftCategoryBean> data) {
        presenter.filterDiyGifts(data);
        pages = new ArrayList<>();
        giftNameList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            String categoryName = data.get(i).getCategoryName();
            if (categoryName == null) {
                categoryName = getResources().getString(R.string.weizhi);
            }
            giftNameList.add(categoryName);
            // Later matches override earlier ones. Within one category the defaultTab check runs
            // after the flag check, but a flagged category that comes after the defaultTab match
            // still wins.
            if (data.get(i).getDefaultFlag() == 1) {
                selectTabPosition = i;
            }

            // 根据指定的tab名定位默认页
            if (!TextUtils.isEmpty(defaultTab) && defaultTab.equals(categoryName)) {
                selectTabPosition = i;
            }

            // getDatas must return an ArrayList instance, or this cast throws ClassCastException.
            // Each page receives its index i.
            pages.add(GiftMarketFragment.newInstance((ArrayList<GiftBean>) data.get(i).getDatas(), rommId, 0, i,
                    categoryName, liveType));
        }

        pagerAdapter = new GiftFragmentAdapter(getChildFragmentManager(), pages);
        pagerAdapter.setTitles(giftNameList);
        viewPager.setAdapter(pagerAdapter);
        // Keeping as many offscreen pages as there are categories keeps every page alive while
        // swiping.
        viewPager.setOffscreenPageLimit(pages.size());
        tabLayout.setViewPager(viewPager);
        // 切换到指定页面
        viewPager.setCurrentItem(selectTabPosition);
        // The page listener below is added after setCurrentItem, so it does not fire for the first
        // page. The flag is therefore computed here for the starting page, with a bounds check
        // because selectTabPosition may come from an earlier call.
        isSpecialTab = giftNameList != null
                && selectTabPosition < giftNameList.size()
                && getResources().getString(R.string.xianding).equals(giftNameList.get(selectTabPosition));

        // Recomputes the special-tab flag from the selected page's title and then refreshes the
        // send controls.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                isSpecialTab = giftNameList != null
                        && position < giftNameList.size()
                        && getResources().getString(R.string.xianding).equals(giftNameList.get(position));
                // 切换礼物视图
                updateSendViews();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        updateSendViews();
    }


    /**
     * Null-checked because balance changes can arrive before onInitView has bound the view.
     */
    public void setGoldenBeanNum(long goldenBeans) {
        if (tv_golden_bean_num != null)
            tv_golden_bean_num.setText(goldenBeans + "");
    }


    /**
     * Takes an icon and a counter from the pools or creates new ones, then adds both to the root.
     * For example, 50 is shown as "+50".
     */
    public void showGoldenBeanGain(long goldenBeans) {
        View goldenBeanIcon = pollReusableView(viewGoldenBeans);
        if (goldenBeanIcon == null)
            goldenBeanIcon = createGoldenBeanIcon();

        View counterView = pollReusableView(viewPlusCounters);
        if (counterView == null)
            counterView = createCounterView();
        // 添加试图到根视图
        cl_gift_root.addView(goldenBeanIcon);
        cl_gift_root.addView(counterView);
        ((TextView) counterView).setText("+" + goldenBeans);
        startGoldenBeanAnimation(goldenBeanIcon, counterView);
    }

    /**
     * Runs over one second as the value goes from 0 to 1. The icon scales to 6 times the value and
     * fades out over the first half; at 0.25 it has scale 1.5 and alpha 0.5, and from 0.5 on it is
     * invisible. The counter rises 20dp times the value, stays opaque until 0.5, then fades, so at
     * 0.75 its alpha is 0.5.
     */
    private void startGoldenBeanAnimation(View goldenBean, View textView) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1.0f);
        animator.setDuration(1000);
        animator.addUpdateListener(animation -> {
            float animatorValue = (float) animation.getAnimatedValue();
            goldenBean.setScaleX(5 * 1.2f * animatorValue);
            goldenBean.setScaleY(5 * 1.2f * animatorValue);
            // 前半段逐渐变为透明
            goldenBean.setAlpha(animatorValue > 0.5 ? 0 : 1 - animatorValue * 2);

            // 偏移动画
            textView.setTranslationY(-SizeUtils.dp2px(20) * animatorValue);
            // 后半段逐渐变为透明
            textView.setAlpha(animatorValue < 0.5 ? 1 : (1 - animatorValue) * 2);
        });
        // On both cancel and end, the views are detached before recycling. pollReusableView only
        // hands out views whose parent is null.
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationCancel(Animator animation) {
                cl_gift_root.removeView(goldenBean);
                cl_gift_root.removeView(textView);
                recycleViews(goldenBean, textView);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                cl_gift_root.removeView(goldenBean);
                cl_gift_root.removeView(textView);
                recycleViews(goldenBean, textView);
            }
        });

        animator.start();
    }

    /**
     * Anchors the counter just above the balance text, aligned to its start.
     */
    private TextView createCounterView() {
        TextView textView = new TextView(getContext());
        textView.setTextSize(12);
        textView.setTextColor(Color.parseColor("#ffc300"));
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params.startToStart = R.id.tv_golden_bean_num;
        params.bottomToTop = R.id.tv_golden_bean_num;
        params.topMargin = SizeUtils.dp2px(2);
        params.rightMargin = SizeUtils.dp2px(1);
        textView.setLayoutParams(params);
        return textView;
    }

    /**
     * A 20dp icon centred on iv_golden_bean, which it scales up from.
     */
    private ImageView createGoldenBeanIcon() {
        ImageView img = new ImageView(getContext());
        img.setImageResource(R.drawable.live_ic_gift_gold_light);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20));
        params.startToStart = R.id.iv_golden_bean;
        params.endToEnd = R.id.iv_golden_bean;
        params.topToTop = R.id.iv_golden_bean;
        params.bottomToBottom = R.id.iv_golden_bean;
        params.topMargin = SizeUtils.dp2px(2);
        params.rightMargin = SizeUtils.dp2px(1);
        img.setLayoutParams(params);
        return img;
    }

    /**
     * Takes views from the head of the pool. A view still attached to a parent is dropped from the
     * pool, and the next one is tried recursively. A returned view has its translation, scale and
     * alpha reset so the next animation starts from a neutral state. It returns null for a null or
     * empty pool.
     */
    private View pollReusableView(LinkedList<View> iterators) {
        if (iterators != null && iterators.size() > 0) {
            View v = iterators.removeFirst();
            if (v.getParent() != null) {
                return pollReusableView(iterators);
            }
            v.setTranslationY(0);
            v.setTranslationX(0);
            v.setScaleY(1);
            v.setScaleX(1);
            v.setAlpha(1);

            return v;
        }
        return null;
    }

    /**
     * iconView always goes to the icon pool and counterView to the counter pool, so callers must
     * keep that order.
     */
    private void recycleViews(View iconView, View counterView) {
        // Views go on at the tail and are taken from the head, so the pools work first in, first
        // out, and they have no size limit.
        viewGoldenBeans.add(iconView);
        viewPlusCounters.add(counterView);
    }

    /**
     * Implemented by the host. checkPrivilige gates both whether the send controls are enabled and
     * whether a send click goes through.
     */
    public interface GiftMarketListener {
        boolean checkPrivilige(String giftID);

        void onSendClick(View v, GiftBean gift);

        void onSendRedPacket();

        void onAudoBarrier();

        void onRechargeClick(View v);

        void onDiyGiftChecked(GiftBean selectedGift, List<GiftBean> diyGiftList);

        void onGiftNumChange(int count);
    }
}
