/*
 * Runs the backpack page of a gift dialog. It shows a tab pager with a gift page and, outside
 * secret live, a prop page, with send, use-prop, recharge and count controls below it. onInitView
 * wires the controls and asks BackpackPresenterImpl for the backpack. The answer comes back
 * through onGetBackpackList, which saves barrage-prop counts to preferences, builds the pager once
 * per view and afterwards only reloads the page fragments. Item clicks on the pages arrive as
 * EventBus events that set selectedGift or selectedProp and enable the matching button, and the
 * host-supplied BackpackListener carries out sends and recharges. liveType is read when the view
 * is built and openPropTab when the pager is first built, so both should be set before then.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ObjectUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.yz.live.basicres.AppConstants;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.BackpackBean;
import com.yz.live.basicres.entity.CoinBalanceChangeEvent;
import com.yz.live.basicres.entity.MyMultiAnchorGiftBean;
import com.yz.live.basicres.enumeration.LiveType;
import com.yz.live.basicres.event.BackpackPropCountChangeEvent;
import com.yz.live.basicres.event.DismissPopwindowEvent;
import com.yz.live.basicres.event.UsePKBoxEvent;
import com.yz.live.basicres.presenter.BackpackPresenterImpl;
import com.yz.live.basicres.service.GiftHelper;
import com.yz.live.basicres.ui.activity.TranslucentWebViewActivity;
import com.yz.live.basicres.utils.GiftUtils;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.event.BackpackGiftItemClickEvent;
import com.yz.live.calrovex.event.BackpackPropItemClickEvent;
import com.yz.live.calrovex.event.GiftDialogPageChangeEvent;
import com.yz.live.calrovex.event.RepeatSendEndEvent;
import com.yz.live.calrovex.event.ShowLuckyDialogEvent;
import com.yz.live.calrovex.event.UseBarragePropEvent;
import com.yz.live.calrovex.event.UseExpCardEvent;
import com.yz.live.calrovex.event.UseFragmentOfStarEvent;
import com.yz.live.calrovex.event.UseNobleCardEvent;
import com.yz.live.calrovex.event.UsePKPropEvent;
import com.yz.live.calrovex.event.UseTreasureMapEvent;
import com.yz.live.calrovex.ui.adapter.GiftFragmentAdapter;
import com.yz.live.calrovex.ui.widget.GiftCountPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 礼物弹窗中的背包页（礼物/道具）
 */
public class GiftDialogItemBackpackFragment extends BaseFragment implements CommonContract.BackpackDetailView {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    private TextView goldenBeanNumView;
    private TextView rechargeView;
    private TextView sendGiftView;
    private TextView usePropView;
    /**
     * Shows the chosen send count. Its tag holds the same count as an Integer, and the send click
     * reads the tag, so text and tag are always set together.
     */
    private TextView giftCountView;
    /**
     * Created on the first count-layout click and reused for every later click.
     */
    private GiftCountPopupWindow countPopup;
    private LinearLayout giftCountLayout;

    /**
     * Holds one or two titles, matching the pages added in onGetBackpackList, because both skip
     * the prop entry in secret live.
     */
    private ArrayList<String> tabTitles;
    /**
     * Null until the first backpack result for the current view. onDestroyView resets it so the
     * next view builds a fresh pager.
     */
    private ArrayList<Fragment> fragments;
    private GiftFragmentAdapter giftAdapter;

    private long roomId;
    /**
     * Last balance shown. It is read from YzUserManager on init and again on each
     * CoinBalanceChangeEvent.
     */
    private long goldenBeanBalance;
    private LiveType liveType;

    private BackpackListener listener;

    private BackpackPresenterImpl presenter;
    /**
     * Set by item click events from the pages and cleared when a later backpack result reloads the
     * pages. The send and use buttons act on these two beans.
     */
    private BackpackBean selectedGift;
    private BackpackBean selectedProp;
    private String source;
    /**
     * Backpack gifts whose ids pass GiftHelper.containsGiftId. Rebuilt in place on each non-empty
     * result and handed to the host through onDiyGiftChecked.
     */
    private List<BackpackBean> giftList;

    private boolean openPropTab; // 是否打开道具tab

    private BackpackGiftFragment giftFragment;
    private BackpackPropFragment propFragment;

    private long selectedGoodsId; // 默认选中的礼物

    /**
     * Room id, source and live type go into fields through the setters. The listener, preselected
     * goods id and prop-tab flag are set separately by the caller.
     */
    public static GiftDialogItemBackpackFragment newInstance(
            long roomId, String source, LiveType liveType) {
        GiftDialogItemBackpackFragment fragment = new GiftDialogItemBackpackFragment();
        fragment.setRoomId(roomId);
        fragment.setSource(source);
        fragment.setLiveType(liveType);
        return fragment;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_gift_item_backpack;
    }

    /**
     * Uses sendGiftView directly, so it works only after onInitView has assigned the view.
     */
    public void setSendGiftVisible(boolean isVisible) {
        sendGiftView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onInitLazyData() {
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setSelectedGoodsId(long goodsId) {
        this.selectedGoodsId = goodsId;
    }

    /**
     * Clearing fragments makes the next onGetBackpackList build a new pager. Resetting openPropTab
     * makes a later view open on the gift tab unless setOpenPropTab is called again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        openPropTab = false;
        fragments = null;
    }

    @Override
    public void onInitView() {
        // The prop title is left out in secret live so the titles line up with the single page
        // built later.
        tabTitles = new ArrayList<>();
        tabTitles.add(getResources().getString(R.string.liwu_));
        if (!isSecretLive()) {
            tabTitles.add(getResources().getString(R.string.daoju));
        }
        tabLayout = getView().findViewById(R.id.tab_backpack);
        viewPager = getView().findViewById(R.id.vp_backpack);
        goldenBeanNumView = getView().findViewById(R.id.tv_golden_bean_num);
        rechargeView = getView().findViewById(R.id.tv_recharge);
        sendGiftView = getView().findViewById(R.id.tv_send_gift);
        usePropView = getView().findViewById(R.id.tv_use_prop);
        giftCountView = getView().findViewById(R.id.tv_gift_count);
        giftCountLayout = getView().findViewById(R.id.ll_gift_count);

        // The count starts at 1; it is the tag, not the text, that the send click multiplies.
        giftCountView.setText("1");
        giftCountView.setTag(1);
        usePropView.setVisibility(View.GONE);
        sendGiftView.setVisibility(View.VISIBLE);
        giftCountLayout.setVisibility(View.VISIBLE);

        sendGiftView.setOnClickListener(view -> {
            // Send acts only on the gift page (index 0) and only with a gift selected.
            if (viewPager.getCurrentItem() != 0) {
                return;
            }
            if (selectedGift == null) {
                return;
            }
            // Without a host listener nothing can perform the send, so the user is asked to
            // reopen.
            if (listener == null) {
                ToastUtils.showToast(getResources().getString(R.string.chongxin_dakai));
                return;
            }
            // A null anchor list counts as one recipient. An empty list means there is nobody to
            // send to, and the send stops.
            List<MyMultiAnchorGiftBean> maList = listener.getMultiAnchor();
            int anchorCount = maList == null ? 1 : maList.size();
            if (anchorCount == 0) {
                ToastUtils.showToast(getResources().getString(R.string.zanshi_chongxin_dakai));
                return;
            }
            // The backpack must hold count times anchors. For example, quantity 5, count 3 and two
            // anchors need 6, so the send is refused. A quantity of zero or less skips this check
            // and falls to the removal branch below.
            if (selectedGift.getQuantity() > 0 && selectedGift.getQuantity() < ((Integer) giftCountView.getTag()) * anchorCount) {
                ToastUtils.showToast(getResources().getString(R.string.beibaoliwu));
                return;
            }
            if (selectedGift.getQuantity() > 0) {
                // When at least twice the needed amount remains, the send and count controls are
                // hidden. For example, quantity 12, count 3 and two anchors gives 12 >= 12.
                // onRepeatSendEnd shows the controls again.
                if (selectedGift.getQuantity() >= ((Integer) giftCountView.getTag()) * 2 * anchorCount) {
                    sendGiftView.setVisibility(View.GONE);
                    giftCountLayout.setVisibility(View.GONE);
                }
                // The chosen count travels on the bean itself for the listener to read.
                selectedGift.setGiftSendCount((Integer) giftCountView.getTag());
                listener.sendBackpackGift(selectedGift, view);
            } else {
                // A selected gift with no quantity left is dropped from the gift page and the
                // selection is cleared, without calling the listener.
                giftFragment.removeBean(selectedGift);
                selectedGift = null;
            }
        });
        usePropView.setOnClickListener(view -> {
            // Use acts only on the prop page (index 1) and only with a prop selected.
            if (viewPager.getCurrentItem() != 1) {
                return;
            }
            if (selectedProp == null) {
                return;
            }
            // goodsType 为 3 的物品不在此使用
            if (selectedProp.getGoodsType() == 3) {
                return;
            }
            // Each propType leads to one action. Most post an EventBus event for the live room to
            // handle, some open the shop route or a translucent web page, and unlisted types show
            // a toast.
            switch (selectedProp.getPropType()) {
                case 1:
                    EventBus.getDefault().post(new UseBarragePropEvent(1));
                    break;
                case 2:
                    EventBus.getDefault().post(new UseBarragePropEvent(2));
                    break;
                case 3:
                    ARouter.getInstance().build("/discovery/shop").withInt("position", 3).navigation(getContext());
                    break;
                case 7:
                case 14:
                    // Both types post the same event, carrying the prop's full quantity and the
                    // room id as a string.
                    EventBus.getDefault().post(new UsePKBoxEvent(selectedProp.getGoodsId(), selectedProp.getQuantity(), String.valueOf(roomId), liveType));
                    break;
                case 6:
                    EventBus.getDefault().post(new UsePKPropEvent(selectedProp.getGoodsId(),
                            selectedProp.getGoodsImage(), selectedProp.getGoodsName(), String.valueOf(roomId)));
                    break;
                case 11:
                    EventBus.getDefault().post(new UseNobleCardEvent(selectedProp.getGoodsId()));
                    break;
                case 10:
                    // The page URL carries the user's access token, session token and uid as query
                    // parameters.
                    TranslucentWebViewActivity.start(getContext(),
                            "",
                            AppConstants.MILLION_GRAND_PRIX_URL + "?access_token="
                                    + YzUserManager.getAccessToken() + "&refresh_token="
                                    + YzUserManager.getSessionToken() + "&uid="
                                    + YzUserManager.getUid());
                    break;
                case 13:
                    TranslucentWebViewActivity.start(getContext(),
                            "",
                            AppConstants.LUCKY_BAG_URL + "?access_token="
                                    + YzUserManager.getAccessToken() + "&refresh_token="
                                    + YzUserManager.getSessionToken() + "&uid="
                                    + YzUserManager.getUid());
                    break;
                case 12:
                    EventBus.getDefault().post(new UseFragmentOfStarEvent());
                    break;
                case 9:
                    // The count-change event, with the goods id and 1, is posted before
                    // UseExpCardEvent.
                    EventBus.getDefault().post(new BackpackPropCountChangeEvent(selectedProp.getGoodsId(), 1));
                    EventBus.getDefault().post(new UseExpCardEvent());
                    break;
                case 8:
                    EventBus.getDefault().post(new UseTreasureMapEvent(selectedProp.getTreasureMapId(), String.valueOf(roomId)));
                    break;
                case 16:
                    // The event flag is true only when this prop's goods id equals the parsed
                    // active id of GiftUtils.SuperGift.HIGH_TREASURE_TICKET.
                    EventBus.getDefault().post(new ShowLuckyDialogEvent(selectedProp.getGoodsId() == Integer.parseInt(GiftUtils.SuperGift.HIGH_TREASURE_TICKET.getActiveId())));
                    break;
                case 15:
                    ToastUtils.showToast(getResources().getString(R.string.tiyanka));
                    break;
                default:
                    ToastUtils.showToast(getResources().getString(R.string.shegnjibanben_caikeyong));
            }
        });
        // Recharge is forwarded to the host; with no listener the click does nothing.
        rechargeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRechargeClick(view);
                }
            }
        });
        // The count picker opens only with a gift selected. Its callback keeps the text, the tag
        // and the host's count in step.
        giftCountLayout.setOnClickListener(view -> {
            if (selectedGift == null) {
                return;
            }
            if (countPopup == null) {
                countPopup = new GiftCountPopupWindow(getContext());
                countPopup.setCountChangeListener(count -> {
                    giftCountView.setText("" + count);
                    giftCountView.setTag(count);
                    if (listener != null) {
                        listener.onGiftNumChange(count);
                    }
                });
            }
            countPopup.show(null, giftCountLayout);
        });
        // The balance is read once here; later changes arrive through onBalanceChange.
        goldenBeanBalance = YzUserManager.getChargeCoinBalance();
        goldenBeanNumView.setText("" + goldenBeanBalance);

        // The presenter is attached before the request, so its answer returns through
        // onGetBackpackList or onGetBackpackListFail.
        presenter = new BackpackPresenterImpl();
        presenter.attachView(this);
        presenter.getBackpackDetail();
    }

    @Subscribe
    public void onRepeatSendEnd(RepeatSendEndEvent event) {
        if (!isAdded()) {
            return;
        }
        if (viewPager.getCurrentItem() == 0) {
            sendGiftView.setVisibility(View.VISIBLE);
            giftCountLayout.setVisibility(View.VISIBLE);
            usePropView.setVisibility(View.GONE);
        } else {
            sendGiftView.setVisibility(View.GONE);
            giftCountLayout.setVisibility(View.GONE);
            usePropView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetBackpackList(List<BackpackBean> giftBeans, List<BackpackBean> propBeans) {
        if (propBeans != null) {
            boolean getRoomBarrage = false;
            boolean getAllRoomBarrage = false;
            for (BackpackBean mInfo : propBeans) {
                // Props with goodsType 2 and goods id 1 or 2 have their quantities saved under the
                // room and all-room barrage keys. A key with no matching prop, or a null prop
                // list, is set to 0 so an earlier count does not linger.
                if (mInfo.getGoodsType() == 2) {
                    if (mInfo.getGoodsId() == 1) {
                        getRoomBarrage = true;
                        YzUserManager.saveIntPref("key_barrage_count_room", mInfo.getQuantity());
                    } else if (mInfo.getGoodsId() == 2) {
                        getAllRoomBarrage = true;
                        YzUserManager.saveIntPref("key_barrage_count_all_room", mInfo.getQuantity());
                    }
                }
            }
            if (!getRoomBarrage) {
                YzUserManager.saveIntPref("key_barrage_count_room", 0);
            }
            if (!getAllRoomBarrage) {
                YzUserManager.saveIntPref("key_barrage_count_all_room", 0);
            }
        } else {
            YzUserManager.saveIntPref("key_barrage_count_room", 0);
            YzUserManager.saveIntPref("key_barrage_count_all_room", 0);
        }
        // A positive selectedGoodsId marks every matching gift as selected before the pages are
        // built or reloaded. Zero leaves the selection to the user.
        if (selectedGoodsId > 0) {
            for (BackpackBean mInfo : giftBeans) {
                if (mInfo.getGoodsId() == selectedGoodsId) {
                    mInfo.setSelected(true);
                }
            }
        }
        // The pager and page fragments are built only on the first result for each view. Later results reuse
        // them, clearing both selections and disabling the buttons because the beans are replaced.
        if (fragments == null || fragments.size() == 0) {
            // Pages left in the child manager by an earlier view would be re-attached by tag in
            // place of the new ones, so they are removed first.
            if (!getChildFragmentManager().getFragments().isEmpty()) {
                FragmentTransaction removal = getChildFragmentManager().beginTransaction();
                for (Fragment stale : getChildFragmentManager().getFragments()) {
                    removal.remove(stale);
                }
                removal.commitNowAllowingStateLoss();
            }
            fragments = new ArrayList<>();
            // The casts require the presenter's lists to be ArrayList instances.
            giftFragment = BackpackGiftFragment.newInstance((ArrayList) giftBeans);
            fragments.add(giftFragment);
            if (!isSecretLive()) {
                propFragment = BackpackPropFragment.newInstance((ArrayList) propBeans);
                fragments.add(propFragment);
            }
            // The adapter takes the same fragments and titles lists, so page i pairs with title i.
            giftAdapter = new GiftFragmentAdapter(getChildFragmentManager(), fragments);
            giftAdapter.setTitles(tabTitles);
            viewPager.setAdapter(giftAdapter);
            // The listener is added once per pager build, since this branch runs once per view.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Switching pages shows that page's own buttons and enables them only if the
                    // page already has a selection, then tells the host which page is showing.
                    switch (position) {
                        case 0:
                            sendGiftView.setVisibility(View.VISIBLE);
                            giftCountLayout.setVisibility(View.VISIBLE);
                            usePropView.setVisibility(View.GONE);
                            if (selectedGift != null) {
                                sendGiftView.setSelected(true);
                                sendGiftView.setEnabled(true);
                                giftCountLayout.setSelected(true);
                                giftCountLayout.setEnabled(true);
                            } else {
                                sendGiftView.setSelected(false);
                                sendGiftView.setEnabled(false);
                                giftCountLayout.setSelected(false);
                                giftCountLayout.setEnabled(false);
                            }
                            if (listener != null) {
                                listener.pageChanged(true);
                            }
                            break;
                        case 1:
                            sendGiftView.setVisibility(View.GONE);
                            giftCountLayout.setVisibility(View.GONE);
                            usePropView.setVisibility(View.VISIBLE);
                            if (selectedProp != null) {
                                usePropView.setSelected(true);
                                usePropView.setEnabled(true);
                            } else {
                                usePropView.setSelected(false);
                                usePropView.setEnabled(false);
                            }
                            if (listener != null) {
                                listener.pageChanged(false);
                            }
                            break;
                        default:
                            break;
                    }
                    // Every page change also posts events to dismiss open popups and to announce
                    // the change.
                    EventBus.getDefault().post(new DismissPopwindowEvent());
                    EventBus.getDefault().post(new GiftDialogPageChangeEvent());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // A limit of 3 exceeds the page count, so both pages stay alive and keep their item
            // state while switching.
            viewPager.setOffscreenPageLimit(3);
            tabLayout.setViewPager(viewPager);
            // A true flag from setOpenPropTab opens the prop page on first build.
            if (openPropTab) {
                viewPager.setCurrentItem(1);
            }
        } else {
            selectedGift = null;
            selectedProp = null;
            sendGiftView.setSelected(false);
            sendGiftView.setEnabled(false);
            giftCountLayout.setSelected(false);
            giftCountLayout.setEnabled(false);
            usePropView.setSelected(false);
            usePropView.setEnabled(false);
            // propFragment is created only outside secret live, so its update is guarded the same
            // way.
            giftFragment.reload(giftBeans);
            if (!isSecretLive()) {
                propFragment.updateBackpackList(propBeans);
            }
        }
        // giftList is cleared and refilled rather than replaced, so a host that kept the list from
        // an earlier callback sees the new contents.
        if (ObjectUtils.isNotEmpty(giftBeans)) {
            if (giftList == null) {
                giftList = new ArrayList<>();
            } else {
                giftList.clear();
            }
            for (BackpackBean gift : giftBeans) {
                if (GiftHelper.containsGiftId(gift.getGoodsId())) {
                    giftList.add(gift);
                }
            }
            // The host is told about each gift whose id equals selectedGoodsId, together with the
            // filtered list.
            for (BackpackBean info : giftBeans) {
                if (info.getGoodsId() == selectedGoodsId) {
                    listener.onDiyGiftChecked(info, giftList);
                }
            }
        }
    }

    @Override
    public void onGetBackpackListFail() {
    }

    public void setLiveType(LiveType liveType) {
        this.liveType = liveType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Read only when the pager is first built; onDestroyView sets it back to false.
     */
    public void setOpenPropTab(boolean isOpenPropTab) {
        this.openPropTab = isOpenPropTab;
    }

    /**
     * With a null listener, send shows a reopen toast, while recharge, count changes and page
     * changes are not reported.
     */
    public void setListener(BackpackListener listener) {
        this.listener = listener;
    }

    /**
     * Decides whether the prop tab and prop page exist; a null liveType gives false.
     */
    private boolean isSecretLive() {
        return LiveType.LIVE_SECRET == liveType;
    }

    @Subscribe
    public void onClickBackpackGiftEvent(BackpackGiftItemClickEvent event) {
        selectedGift = event.getBackpackBean();
        if (selectedGift != null) {
            sendGiftView.setSelected(true);
            sendGiftView.setEnabled(true);
            giftCountLayout.setSelected(true);
            giftCountLayout.setEnabled(true);
            giftCountView.setText("1");
            giftCountView.setTag(1);
        } else {
            sendGiftView.setSelected(false);
            sendGiftView.setEnabled(false);
            giftCountLayout.setSelected(false);
            giftCountLayout.setEnabled(false);
        }
        if (listener != null && ObjectUtils.isNotEmpty(giftList)) {
            if (selectedGift != null && GiftHelper.containsGiftId(selectedGift.getGoodsId())) {
                listener.onDiyGiftChecked(selectedGift, giftList);
            } else {
                listener.onDiyGiftChecked(null, null);
            }
        }
    }

    @Subscribe
    public void onClickBackpackPropEvent(BackpackPropItemClickEvent event) {
        selectedProp = event.getBackpackBean();
        if (null != selectedProp && canUseProp(selectedProp)) {
            usePropView.setSelected(true);
            usePropView.setEnabled(true);
        } else {
            usePropView.setSelected(false);
            usePropView.setEnabled(false);
        }
    }

    // 是否能使用此道具
    private boolean canUseProp(BackpackBean bean) {
        // Types 8 and 6 need a video live. Type 8 also needs treasure map status 2, and type 6
        // needs the host to report being in a PK. Type 15 is never usable here, and every other
        // type is.
        switch (bean.getPropType()) {
            case 8:  // 藏宝图
                return liveType == LiveType.LIVE_VIDEO && bean.getTreasureMapStatus() == 2;
            case 6:  //pk道具
                return liveType == LiveType.LIVE_VIDEO && listener.checkInPk();
            case 15:
                return false;
            default:
                return true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBalanceChange(CoinBalanceChangeEvent event) {
        setGoldenBeanBalance(YzUserManager.getChargeCoinBalance());
    }

    /**
     * Implemented by the host that owns the gift dialog. checkInPk gates PK prop use, and
     * getMultiAnchor sizes each gift send.
     */
    public interface BackpackListener {

        void onRechargeClick(View view);

        void sendBackpackGift(BackpackBean giftInfo, View numberLayout);

        void onDiyGiftChecked(BackpackBean giftInfo, List<BackpackBean> diyGiftList);

        void onGiftNumChange(int num);

        void pageChanged(boolean isGift);

        void clickBack();

        boolean checkInPk();

        List<MyMultiAnchorGiftBean> getMultiAnchor();
    }

    /**
     * The null check lets this run before onInitView; in that case onInitView later overwrites the
     * stored value from YzUserManager.
     */
    public void setGoldenBeanBalance(long balance) {
        goldenBeanBalance = balance;
        if (goldenBeanNumView != null) {
            goldenBeanNumView.setText(String.valueOf(balance));
        }
    }
}
