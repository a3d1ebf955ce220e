/*
 * Lets the user choose backpack gifts and counts to put into a wishing well, then submits them.
 * The backpack list arrives in onGetBackpackList, where it is filtered and sorted, and its first
 * entry becomes selectedBackpack. The count buttons change that entry's currentCount;
 * refreshCountViews then updates the stepper, and syncSelectedGift copies the count into the well
 * list and sums its lucky value. updateLuckyValue adds userLuckyValue to that sum and decides
 * whether confirm is selected. Confirm sends a request through the wishing-well presenter, and the
 * result and back/help taps are posted on EventBus. The host passes wishingWellDetail and
 * userLuckyValue through setters that may run before or after the views are bound.
 */
package com.yz.live.calrovex.ui.fragment;

import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.BackpackBean;
import com.yz.live.basicres.presenter.BackpackPresenterImpl;
import com.yz.live.basicres.utils.DateUtils;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.widget.ArrowView;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.AddWishItemBean;
import com.yz.live.calrovex.bean.WishingWellRecordItemBean;
import com.yz.live.calrovex.bean.WishingWellRequestBean;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.event.ShowJoinWishingWellEvent;
import com.yz.live.calrovex.event.ShowRuleFragmentEvent;
import com.yz.live.calrovex.presenter.WishingWellPresenterImpl;
import com.yz.live.calrovex.ui.adapter.WishingBackpackGiftAdapter;
import com.yz.live.calrovex.ui.adapter.WishingWellItemGiftAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the view for both a backpack presenter and a wishing-well presenter; each attaches in
 * initPresenters and reports back through the onGetBackpack and onAddWishes callbacks.
 */
public class JoinWishingWellFragment extends BaseFragment implements LiveApiContract.WishingWellView,
        CommonContract.BackpackDetailView {

    public ArrowView backArrow;
    public ImageView helpButton;
    public TextView titleText;
    public TextView myWishingWellTitle;
    public FrameLayout ruleContainer;
    public LinearLayout seeAllLayout;
    public RecyclerView myWishingWellList;
    public LinearLayout addGiftControl;
    public ImageView increaseButton;
    public ImageView decreaseButton;
    public TextView giftNumText;
    public TextView addOneOfFourButton;
    public TextView addOneOfTwoButton;
    public TextView addAllButton;
    public RecyclerView giftList;
    public TextView luckyValueTitle;
    public TextView luckyValueText;
    public TextView maxLuckyValueText;
    public TextView confirmButton;

    public WishingBackpackGiftAdapter backpackGiftAdapter;
    public BackpackPresenterImpl backpackPresenter;
    public WishingWellPresenterImpl wishingWellPresenter;
    public WishingWellItemGiftAdapter wishingWellGiftAdapter;
    public View backpackEmptyView;
    public View wishingWellEmptyView;
    /**
     * Set only by setWishingWellDetail and null until then; syncSelectedGift returns at once while
     * it is null, so well entries are only built after it arrives.
     */
    public WishingWellRecordItemBean.WishingWellDetailBean wishingWellDetail;
    /**
     * The user's existing lucky value; updateLuckyValue adds it to the gifts' value, and
     * onAddWishesSuccess checks it for zero when choosing the message.
     */
    public long userLuckyValue;
    public CountDownTimer countDownTimer;
    /**
     * Pool status captured when confirm is tapped, so onAddWishesSuccess judges the reply by the
     * status at submission even if setWishingWellDetail changes the detail meanwhile.
     */
    public int submittedStatus;
    /**
     * The backpack entry the stepper and fraction buttons act on; its currentCount is the number
     * to wish. Null until a non-empty list arrives or a gift is tapped.
     */
    public BackpackBean selectedBackpack;

    /**
     * Highest price first; Long.compare avoids the overflow that subtracting two longs could give.
     */
    public static Comparator<BackpackBean> giftPriceDescending = (o1, o2) -> Long.compare(o2.getGiftPrice(), o1.getGiftPrice());

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_join_wishing_well;
    }

    @Override
    public void onInitView() {

        titleText = getView().findViewById(R.id.tv_title);
        helpButton = getView().findViewById(R.id.iv_help);
        myWishingWellTitle = getView().findViewById(R.id.tv_my_wishing_well_title);
        seeAllLayout = getView().findViewById(R.id.ll_see_all);
        myWishingWellList = getView().findViewById(R.id.rv_my_wishing_well);
        addGiftControl = getView().findViewById(R.id.ll_add_gift_control);
        addOneOfFourButton = getView().findViewById(R.id.tv_add_one_of_four);
        addOneOfTwoButton = getView().findViewById(R.id.tv_add_one_of_two);
        addAllButton = getView().findViewById(R.id.tv_add_all);
        luckyValueTitle = getView().findViewById(R.id.tv_lucky_value_title);
        luckyValueText = getView().findViewById(R.id.tv_lucky_value);
        maxLuckyValueText = getView().findViewById(R.id.tv_max_lucky_value);
        confirmButton = getView().findViewById(R.id.tv_confirm);
        backArrow = getView().findViewById(R.id.av_back);
        ruleContainer = getView().findViewById(R.id.fl_rule_container);
        giftList = getView().findViewById(R.id.rv_gift);
        decreaseButton = getView().findViewById(R.id.iv_decrease);
        giftNumText = getView().findViewById(R.id.tv_add_gift_num);
        increaseButton = getView().findViewById(R.id.iv_increase);

        // initPresenters starts the backpack request, whose reply fills backpackGiftAdapter, the
        // adapter that initAdapters creates.
        initPresenters();
        initAdapters();
        bindClickListeners();
    }



    private void bindClickListeners() {
        // Back posts false so the host hides this page; help asks the host to show the rules.
        backArrow.setOnClickListener(view -> EventBus.getDefault().post(new ShowJoinWishingWellEvent(false)));
        helpButton.setOnClickListener(v -> EventBus.getDefault().post(new ShowRuleFragmentEvent(true)));
        decreaseButton.setOnClickListener(v -> {
            // refreshCountViews selects decrease only when the count is above 0 and increase only
            // when it is below quantity, so the count stays within 0..quantity. It also unselects
            // both while selectedBackpack is null, so these handlers never touch a null entry.
            if(decreaseButton.isSelected()){
                selectedBackpack.setCurrentCount(selectedBackpack.getCurrentCount() - 1);
                refreshCountViews();
                syncSelectedGift();
            }

        });
        increaseButton.setOnClickListener(v -> {
            if(increaseButton.isSelected()){
                selectedBackpack.setCurrentCount(selectedBackpack.getCurrentCount() + 1);
                refreshCountViews();
                syncSelectedGift();
            }
        });
        addOneOfFourButton.setOnClickListener(v -> {
            // Integer division: quantity 10 gives 2 and quantity 3 gives 0; a target of 0 makes
            // syncSelectedGift drop the gift from the well list. Nothing runs when the count
            // already equals the target.
            if(selectedBackpack != null && selectedBackpack.getQuantity() > 0 && selectedBackpack.getCurrentCount() != selectedBackpack.getQuantity() / 4){
                selectedBackpack.setCurrentCount(selectedBackpack.getQuantity() / 4);
                refreshCountViews();
                syncSelectedGift();
            }
        });
        addOneOfTwoButton.setOnClickListener(v -> {
            if(selectedBackpack != null && selectedBackpack.getQuantity() > 0 && selectedBackpack.getCurrentCount() != selectedBackpack.getQuantity() / 2){
                selectedBackpack.setCurrentCount(selectedBackpack.getQuantity() / 2);
                refreshCountViews();
                syncSelectedGift();
            }
        });
        addAllButton.setOnClickListener(v -> {
            if(selectedBackpack != null && selectedBackpack.getQuantity() > 0 && selectedBackpack.getCurrentCount() != selectedBackpack.getQuantity()){
                selectedBackpack.setCurrentCount(selectedBackpack.getQuantity());
                refreshCountViews();
                syncSelectedGift();
            }
        });
        confirmButton.setOnClickListener(v -> {

            if(confirmButton.isSelected()){
                // The selected state already needs a non-empty list, but the list is checked again
                // here because a status change can leave confirm selected.
                if(wishingWellGiftAdapter.getData().size() == 0){
                    ToastUtils.showToast(getResources().getString(R.string.zhishao_liwu));
                    return;
                }
                // Stays disabled until onAddWishesSuccess or onAddWishesFailed re-enables it, so
                // repeated taps cannot send a second request while one is pending.
                confirmButton.setEnabled(false);
                List<AddWishItemBean> vmList = new ArrayList<>();
                // One request item per well entry, carrying its gift id and count.
                for (WishingWellRecordItemBean.InnerGiftBean innerGiftBean : wishingWellGiftAdapter.getData()) {
                    AddWishItemBean wishItemBean = new AddWishItemBean();
                    wishItemBean.setGiftId(innerGiftBean.getId());
                    wishItemBean.setNum(innerGiftBean.getGiftNum());
                    vmList.add(wishItemBean);
                }
                submittedStatus = wishingWellDetail.getWishPoolBaseInfoVo().getWishPoolStatus();
                WishingWellRequestBean wishingWellRequestBean = new WishingWellRequestBean();
                wishingWellRequestBean.setGiftVmList(vmList);
                // The issue number from the current detail ties the request to that round.
                wishingWellRequestBean.setIssueNo(wishingWellDetail.getWishPoolBaseInfoVo().getIssueNo());
                wishingWellPresenter.addWishes(wishingWellRequestBean);
            }

        });

    }

    private void initPresenters() {
        backpackPresenter = new BackpackPresenterImpl();
        backpackPresenter.attachView(this);
        // The reply arrives in onGetBackpackList or onGetBackpackListFail.
        backpackPresenter.getBackpackDetail();
        wishingWellPresenter = new WishingWellPresenterImpl();
        wishingWellPresenter.attachView(this);
    }


    @Override
    public void onInitLazyData() {

    }

    private void initAdapters() {
        maxLuckyValueText.setText(getContext().getString(R.string.xingyun_shangxian));
        refreshCountViews();
        giftList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        backpackGiftAdapter = new WishingBackpackGiftAdapter();
        giftList.setAdapter(backpackGiftAdapter);
        backpackEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_empty_layout, giftList, false);
        ((TextView)backpackEmptyView.findViewById(R.id.tv_empty)).setText(getResources().getString(R.string.beibao_liwu));

        // Tapping an unselected gift makes it the only selected entry and the stepper target;
        // tapping the selected one does nothing. Only the rows whose state changed are notified.
        // The well list is not synced here, so the new entry's stored count is only shown.
        backpackGiftAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<BackpackBean> data = (List<BackpackBean>) adapter.getData();

            if(!data.get(position).isSelected()){
                for (int i = 0; i < data.size(); i++) {
                    if(i == position){
                        selectedBackpack = data.get(i);
                        refreshCountViews();
                        data.get(position).setSelected(true);
                        adapter.notifyItemChanged(i);
                    }else{
                        if(data.get(i).isSelected()){
                            data.get(i).setSelected(false);
                            adapter.notifyItemChanged(i);
                        }
                    }
                }
            }

        });
        backpackGiftAdapter.setEmptyView(backpackEmptyView);


        // The well list's data is the InnerGiftBean list that syncSelectedGift edits in place.
        myWishingWellList.setLayoutManager(new GridLayoutManager(getContext(), 5));
        wishingWellGiftAdapter = new WishingWellItemGiftAdapter();
        myWishingWellList.setAdapter(wishingWellGiftAdapter);

        wishingWellEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.live_wishing_well_empty, myWishingWellList, false);
        ((TextView)wishingWellEmptyView).setText(getResources().getString(R.string.add_liwu));
        wishingWellGiftAdapter.setEmptyView(wishingWellEmptyView);

        // If setWishingWellDetail ran before the views were bound, titleText was null and the
        // status was skipped, so it is applied here.
        if(wishingWellDetail != null){
            updateWishPoolStatus();
        }
    }

    /**
     * The selected flags set here work as the stepper's enabled state for the click handlers.
     * Example: quantity 5 and count 5 leave increase off and decrease on.
     */
    private void refreshCountViews() {
        if(selectedBackpack == null){
            giftNumText.setText("0");
            decreaseButton.setSelected(false);
            increaseButton.setSelected(false);
            return;
        }
        giftNumText.setText(selectedBackpack.getCurrentCount() + "");
        if(selectedBackpack.getCurrentCount() < selectedBackpack.getQuantity()){
            increaseButton.setSelected(true);
        }else {
            increaseButton.setSelected(false);
        }

        if(selectedBackpack.getCurrentCount() > 0){
            decreaseButton.setSelected(true);
        }else {
            decreaseButton.setSelected(false);
        }
    }

    @Override
    public void onAddWishesSuccess(WishingWellRecordItemBean.WishingWellInfoBean wishingWellInfoBean) {
        // Re-enabled before the event so the button is usable if the page stays.
        confirmButton.setEnabled(true);
        ShowJoinWishingWellEvent event = new ShowJoinWishingWellEvent(false);
        // Status 0 with a zero user value also sends the returned issue number and a cancel ttl of
        // 120 with the event; otherwise the other message is shown. The amount is attached only
        // when it is non-zero.
        if(submittedStatus == 0 && userLuckyValue == 0){
            ToastUtils.showToast(getResources().getString(R.string.xuyuan_cehnggong));
            if(wishingWellInfoBean != null){
                event.setIssueNo(wishingWellInfoBean.getIssueNo());
            }
            event.setCancelTtl(120L);
        }else {
            ToastUtils.showToast(getResources().getString(R.string.xuyuan_cehnggong_kaijing));
        }
        if(wishingWellInfoBean != null && wishingWellInfoBean.getUserAmount() != 0){
            event.setAmount(wishingWellInfoBean.getUserAmount());
        }
        EventBus.getDefault().post(event);
    }

    @Override
    public void onAddWishesFailed() {
        confirmButton.setEnabled(true);
    }

    @Override
    public void onGetBackpackList(List<BackpackBean> goodsList, List<BackpackBean> bagGoodsList) {
        // A null list shows the empty view.
        if (goodsList == null) {
            backpackGiftAdapter.setNewInstance(new ArrayList<>());
            backpackGiftAdapter.notifyDataSetChanged();
            return;
        }
        // Keep only gifts priced above zero and within the lucky value cap
        Iterator<BackpackBean> iterator = goodsList.iterator();
        while (iterator.hasNext()){
            BackpackBean backpackBean = iterator.next();
                if(backpackBean.getGiftPrice() <= 0 || backpackBean.getGiftPrice() > 2400000){
                    iterator.remove();
                }
        }

            // Sorting after filtering puts the most expensive remaining gift first, which becomes
            // the default selection below.
            Collections.sort(goodsList, giftPriceDescending);

        if(goodsList.size() > 0){
            // Example: prices 500, 0, 3000000 and 100 lose 0 and 3000000 in the filter, sort to
            // 500 then 100, and the 500 gift is selected.
            goodsList.get(0).setSelected(true);
            selectedBackpack = goodsList.get(0);
            backpackGiftAdapter.setNewInstance(goodsList);
            backpackGiftAdapter.notifyDataSetChanged();
            refreshCountViews();
        }else {
            backpackGiftAdapter.setNewInstance(new ArrayList<>());
        }
    }

    @Override
    public void onGetBackpackListFail() {
    }

    /**
     * Writes selectedBackpack's count into the well list, adding an entry when its goods id is
     * missing, removes entries at zero, and totals price times count. Prices are stored as text
     * and parsed with parseIntOrZero, so non-numeric text counts as zero. The cast to long before
     * multiplying keeps large products from overflowing int.
     */
    private void syncSelectedGift(){
        // Before the detail arrives, count changes only show in the stepper.
        if(wishingWellDetail == null){
            return;
        }
        boolean isExist = false;
        List<WishingWellRecordItemBean.InnerGiftBean> data = wishingWellGiftAdapter.getData();
        long totalLuckyValue = 0;
        for (WishingWellRecordItemBean.InnerGiftBean datum : data) {
            if(datum.getId() == selectedBackpack.getGoodsId()){
                datum.setGiftNum(selectedBackpack.getCurrentCount());
                isExist = true;
            }
            // Example: entries at "100" × 3 and "50" × 2 total 400.
            totalLuckyValue += (long) FormatUtils.parseIntOrZero(datum.getGiftPrice()) * datum.getGiftNum();
        }
        if(!isExist){
            WishingWellRecordItemBean.InnerGiftBean innerGiftBean = new WishingWellRecordItemBean.InnerGiftBean();
            innerGiftBean.setGiftImage(selectedBackpack.getGoodsImage());
            innerGiftBean.setGiftNum(selectedBackpack.getCurrentCount());
            innerGiftBean.setGiftName(selectedBackpack.getGoodsName());
            // Stored as text to match the other well entries' price field.
            innerGiftBean.setGiftPrice(selectedBackpack.getGiftPrice() + "");
            innerGiftBean.setId(selectedBackpack.getGoodsId());
            totalLuckyValue += (long) FormatUtils.parseIntOrZero(innerGiftBean.getGiftPrice()) * innerGiftBean.getGiftNum();
            data.add(innerGiftBean);
        }
        // Removal comes after summing; zero-count entries add nothing, so the total is unchanged.
        Iterator<WishingWellRecordItemBean.InnerGiftBean> iterator = data.iterator();
        while (iterator.hasNext()){
            WishingWellRecordItemBean.InnerGiftBean next = iterator.next();
            if(next.getGiftNum() == 0){
                iterator.remove();
            }
        }
        wishingWellGiftAdapter.notifyDataSetChanged();

        // The matching backpack row is refreshed so it can show the new count.
        List<BackpackBean> data1 = backpackGiftAdapter.getData();
        for (int i = 0; i < data1.size(); i++) {
            if(data1.get(i).getGoodsId() == selectedBackpack.getGoodsId()){
                backpackGiftAdapter.notifyItemChanged(i);
            }
        }

        updateLuckyValue(totalLuckyValue);

    }

    /**
     * Any running countdown is cancelled first, so two timers never write the title at once.
     * Status 2 also unselects confirm; a status outside 0..3 leaves the title as it is.
     */
    private void updateWishPoolStatus(){

        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        switch (wishingWellDetail.getWishPoolBaseInfoVo().getWishPoolStatus()){
            case 0:
                titleText.setText(getResources().getString(R.string.dagnqian_meiyou_liwu));
                break;
            case 1:
                // Remaining ms is ttl seconds times 1000 plus createBeanTime minus now. Example:
                // created at T with ttl 60 and now T+15000 gives 45000 ms.
                startCountDown(wishingWellDetail.getWishPoolBaseInfoVo().getTtl() * 1000L - System.currentTimeMillis() + wishingWellDetail.getWishPoolBaseInfoVo().getCreateBeanTime());
                break;
            case 2:
                titleText.setSelected(false);
                titleText.setText(getResources().getString(R.string.yi_kaijiang));
                confirmButton.setSelected(false);
                break;
            case 3:
                titleText.setText(getResources().getString(R.string.liwu_cha_yige));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The countdown writes to the title: it ends with the view (the join page is replaced
        // once a wish is made).
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    /**
     * A non-positive duration shows the end text at once. Otherwise the title is rewritten each
     * second with the formatted remaining time, and the timer is kept in countDownTimer so
     * updateWishPoolStatus and onDestroyView can cancel it.
     */
    private void startCountDown(long ttl){
        if(ttl > 0){
            countDownTimer = new CountDownTimer(ttl, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    titleText.setText(String.format(getResources().getString(R.string.benlun_kaijiang), DateUtils.formatDuration(millisUntilFinished, 4)));
                }

                @Override
                public void onFinish() {
                    titleText.setText(getResources().getString(R.string.kaijiang_));
                }
            };
            countDownTimer.start();
        }else {
            titleText.setText(getResources().getString(R.string.kaijiang_));
        }

    }

    private void updateLuckyValue(long addLuckyValue){
        // A null context means the fragment is detached, so no views or resources are touched.
        if(getContext() == null){
            return;
        }
        luckyValueText.setText(userLuckyValue + addLuckyValue + "");
        // Example: user value 2000000 plus 500000 from gifts gives 2500000, which is above
        // 2400000, so the warning shows in red and confirm is unselected.
        if(userLuckyValue + addLuckyValue > 2400000){
            maxLuckyValueText.setTextColor(ContextCompat.getColor(getContext(), R.color.common_color_ff335b));
            maxLuckyValueText.setText(getResources().getString(R.string.liwu_chaochu));
        }else {
            maxLuckyValueText.setTextColor(ContextCompat.getColor(getContext(), R.color.common_color_999999));
            maxLuckyValueText.setText(getResources().getString(R.string.xingyun_shangxian));
        }

        // Confirm needs at least one well entry, a total within the cap, and a pool status other
        // than 2.
        if(wishingWellGiftAdapter.getData().size() > 0 && addLuckyValue + userLuckyValue <= 2400000 && wishingWellDetail.getWishPoolBaseInfoVo().getWishPoolStatus() != 2){
            confirmButton.setSelected(true);
        }else {
            confirmButton.setSelected(false);
        }
    }

    /**
     * When called before the views are bound, only the field is stored and initAdapters applies
     * the status later.
     */
    public void setWishingWellDetail(WishingWellRecordItemBean.WishingWellDetailBean wishingWellDetail) {
        this.wishingWellDetail = wishingWellDetail;
        if(titleText != null){
            updateWishPoolStatus();
        }
    }

    /**
     * Before the views are bound, only the field changes; the next syncSelectedGift includes it in
     * the total.
     */
    public void setUserLuckyValue(long userLuckyValue) {
        long previousLuckyValue = this.userLuckyValue;
        this.userLuckyValue = userLuckyValue;
        if(confirmButton != null){
            // The shown total minus the previous user value is the added gifts' part, so the new
            // total is the new user value plus those gifts, and the cap colour and confirm state
            // are checked on it. For example, shown 500 and previous user value 300 gives 200, and
            // a new user value of 0 shows 200. An empty text means no gift was added yet, so the
            // added part is zero. Non-numeric text counts as zero. A null confirmButton means the
            // views are not bound yet.
            updateLuckyValue(luckyValueText.length() == 0 ? 0 : FormatUtils.parseLongOrZero(luckyValueText.getText().toString()) - previousLuckyValue);
        }
    }
}
