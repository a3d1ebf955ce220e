/*
 * Bottom sheet dialog for placing an auction bid. newInstance packs the current price, the minimum
 * bid and the frozen amount into arguments, and onViewCreated reads them back. The bid is computed
 * as currentPrice + multiplier × bidUnit. bidUnit comes from the radio choice (the minimum bid or
 * ten times it), and multiplier is stepped by the add and subtract buttons. Confirming disables
 * the button and hands the amount to the listener. The caller re-enables the button with
 * setConfirmEnabled and pushes new prices with updatePrices. The listener is dropped in
 * onDestroyView.
 */
package com.yz.live.discovercp.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ScreenUtils;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.discovercp.R;

import java.util.Locale;

/**
 * 竞拍弹窗
 */
public class AuctionDialogFragment extends DialogFragment {

    /**
     * showDialog uses this tag to find and replace any instance that is already added.
     */
    public static final String TAG = "AuctionDialogFragment";

    /**
     * Set through setOnConfirmClickListener and cleared in onDestroyView. After that, confirm taps
     * send nothing.
     */
    public OnConfirmClickListener confirmListener;

    /**
     * 当前价格
     */
    public long currentPrice;

    /**
     * 最小可竞拍价格
     */
    public long minBidPrice;

    /**
     * 冻结数量
     */
    public long freezingAmount;


    /**
     * 加价
     */
    public int multiplier = 1;

    /**
     * 加价单位
     */
    public long bidUnit;

    /**
     * 竞拍额
     */
    public long bidAmount;


    /**
     * 当前价格
     */
    public TextView currentPriceView;

    /**
     * 已经选择的
     */
    public TextView selectedPriceView;

    /**
     * 减价按钮
     */
    public ImageView subtractButton;

    /**
     * 余额
     */
    public TextView balanceView;

    /**
     * 冻结余额
     */
    public TextView blockedBalanceView;

    /**
     * 确认按钮View
     */
    public View confirmButton;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window is sized here because the dialog has been created by this point.
        setupWindow();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the bottom dialog style before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CommonFromBottomDialogStyle);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.discover_dialog_auction, container, false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the caller's listener along with the views.
        confirmListener = null;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        // Arguments are required; newInstance always sets them.
        if (bundle == null) {
            throw new NullPointerException("AuctionDialogFragment must setArguments");
        }
        currentPrice = bundle.getLong("current_price");
        minBidPrice = bundle.getLong("min_bid_price");
        freezingAmount = bundle.getLong("freezing_amount");

        currentPriceView = view.findViewById(R.id.tv_current_price);
        selectedPriceView = view.findViewById(R.id.tv_selected_price);
        subtractButton = view.findViewById(R.id.iv_subtract);
        RadioGroup radioGroup = view.findViewById(R.id.radio_group);
        RadioButton defaultView = view.findViewById(R.id.rb_default);
        RadioButton maxView = view.findViewById(R.id.rb_max);
        balanceView = view.findViewById(R.id.tv_balance);
        blockedBalanceView = view.findViewById(R.id.tv_blocked_balance);
        confirmButton = view.findViewById(R.id.tv_confirm);

        currentPriceView.setText(String.valueOf(currentPrice));
        defaultView.setText(String.valueOf(minBidPrice));
        // The second option offers ten times the minimum bid as the step. For example, a minimum
        // of 100 offers 1000.
        maxView.setText(String.valueOf(minBidPrice * 10));

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.iv_close) {
                    dismiss();

                } else if (id == R.id.iv_add) {
                    // Each step recomputes the bid. The subtract button is re-evaluated so that
                    // multiplier cannot drop below 1 from the UI.
                    multiplier++;
                    updateSubtractState();
                    updateBidAmount();

                } else if (id == R.id.iv_subtract) {
                    multiplier--;
                    updateSubtractState();
                    updateBidAmount();

                } else if (id == R.id.tv_confirm) {
                    confirmAction();
                }
            }
        };

        view.findViewById(R.id.iv_close).setOnClickListener(onClickListener);
        view.findViewById(R.id.iv_add).setOnClickListener(onClickListener);
        subtractButton.setOnClickListener(onClickListener);
        confirmButton.setOnClickListener(onClickListener);

        // The listener is registered before defaultView.setChecked(true) below. That call can then
        // fire it and set the first bidUnit and bidAmount; without it, bidUnit stays 0.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // For example, a minimum of 100 with the max option gives bidUnit 1000. With
            // currentPrice 5000 and multiplier 2, the bid becomes 7000.
            bidUnit = checkedId == R.id.rb_default ? minBidPrice : minBidPrice * 10;
            updateBidAmount();
        });

        defaultView.setChecked(true);

        updateSubtractState();

        updateBalances();

    }


    private void updateSubtractState() {
        // Subtracting is blocked at multiplier 1, so the bid is always at least one unit above the
        // current price.
        subtractButton.setEnabled(multiplier > 1);
    }


    private void setupWindow() {

        Window window = getDialog().getWindow();
        if (window != null) {
            // Spans the full screen width at the bottom of the screen.
            int w = ScreenUtils.getScreenWidth();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = w;
            window.setAttributes(attributes);
        }

    }


    private void updateBalances() {

        // The account balance is read fresh from YzUserManager on each call. The frozen amount
        // comes from the arguments or from updatePrices.
        balanceView.setText(String.format(Locale.getDefault(), getString(R.string.discover_my_balance), YzUserManager.getChargeCoinBalance()));
        blockedBalanceView.setText(String.format(Locale.getDefault(), getString(R.string.discover_blocked_balance), freezingAmount));

    }


    private void updateBidAmount() {

        // multiplier is widened to long before the multiplication. For example, 5000 + 3 × 100 =
        // 5300.
        bidAmount = currentPrice + multiplier * bidUnit;
        selectedPriceView.setText(String.valueOf(bidAmount));

    }


    public static AuctionDialogFragment newInstance(long currentPrice, long minBidPrice, long freezingAmount) {
        AuctionDialogFragment dialogFragment = new AuctionDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("current_price", currentPrice);
        bundle.putLong("min_bid_price", minBidPrice);
        bundle.putLong("freezing_amount", freezingAmount);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }


    public void showDialog(FragmentManager manager) {
        // Any fragment with the same tag is removed in its own commit before this one is added.
        // commitAllowingStateLoss lets both commits run after state is saved. Exceptions are
        // printed and swallowed, so the dialog may simply not appear.
        try {
            Fragment fragment = manager.findFragmentByTag(TAG);
            FragmentTransaction fragmentTransaction;
            if (fragment != null) {
                fragmentTransaction = manager.beginTransaction();
                fragmentTransaction.remove(fragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
            fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.add(this, TAG);
            fragmentTransaction.commitAllowingStateLoss();
            fragmentTransaction.show(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void confirmAction() {

        // Sends only a positive amount, and only when a listener is set. The button is disabled to
        // block repeat taps until the caller calls setConfirmEnabled(true).
        if (bidAmount > 0 && confirmListener != null) {
            setConfirmEnabled(false);
            confirmListener.onConfirmClick(bidAmount);
        }

    }


    public void updatePrices(long currentPrice, long freezingAmount) {

        // When the price changes, multiplier resets to 1 so the bid starts again one unit above
        // the new price. For example, a new price of 5300 with unit 100 gives a bid of 5400.
        if (this.currentPrice != currentPrice) {
            this.currentPrice = currentPrice;
            currentPriceView.setText(String.valueOf(currentPrice));
            multiplier = 1;

            updateSubtractState();
            updateBidAmount();
        }

        // Balances are redrawn only when the frozen amount changes; the account balance is re-read
        // at the same time.
        if (this.freezingAmount != freezingAmount) {
            this.freezingAmount = freezingAmount;
            updateBalances();
        }

    }


    public void setConfirmEnabled(boolean enabled) {
        confirmButton.setEnabled(enabled);
    }


    /**
     * Returns this so the call can be chained after newInstance and before showDialog.
     */
    public AuctionDialogFragment setOnConfirmClickListener(OnConfirmClickListener listener) {
        confirmListener = listener;
        return AuctionDialogFragment.this;
    }


    public interface OnConfirmClickListener {
        void onConfirmClick(long amount);
    }


}
