/*
 * A dialog that lets the user pick a renewal count from 1 to 99 and reports it, with the list
 * position it was opened for, to a listener. newInstance packs the date, card text, expiry flag,
 * name, avatar URL and position into the arguments. onViewCreated binds the views and fills them
 * from those arguments, and onActivityCreated sizes the window. The count is kept only in the text
 * of mTvDays: setDaysText appends a three-character suffix and getDaysText removes it, so every
 * read and write of the count goes through that pair. Confirm parses the count, hands it to the
 * listener and dismisses.
 */
package com.yz.live.usercp.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ScreenUtils;
import com.trello.rxlifecycle4.components.support.RxDialogFragment;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.usercp.R;
import com.yz.live.usercp.R2;

public class RenewalDialogFragment extends RxDialogFragment {
    public static final String TAG = "RenewalDialogFragment";
    public static final String EXTRA_DATE = "extra_date";
    public static final String EXTRA_POSITION = "extra_position";
    public static final String EXTRA_CARD = "extra_card";
    public static final String EXTRA_CARD_EXPIRE = "extra_card_expire";
    public static final String EXTRA_NAME = "extra_name";
    public static final String EXTRA_HEAD = "extra_head";

    @BindView(R2.id.tv_card)
    public TextView mTvCard;
    @BindView(R2.id.tv_nickname)
    public TextView mTvName;
    @BindView(R2.id.tv_title)
    public TextView mTvTitle;
    @BindView(R2.id.tv_renewal_count)
    public TextView mTvDays;
    @BindView(R2.id.riv_avatar)
    public ImageView mIvHead;

    /**
     * Set by ButterKnife.bind in onViewCreated and released in onDestroyView; calling unbind a
     * second time throws.
     */
    public Unbinder unbinder;
    public OnConfirmClickListener confirmListener;
    /**
     * Read from the arguments, with -1 when absent, and passed back unchanged to the listener on
     * confirm.
     */
    public int position;

    /**
     * If date is null or empty, or position is -1, bindArguments leaves every view unfilled,
     * including the count. isExpire is inverted into the card view's selected state.
     */
    public static RenewalDialogFragment newInstance(String date, int position, String card, boolean isExpire, String name, String head) {
        RenewalDialogFragment fragment = new RenewalDialogFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_DATE, date);
        args.putString(EXTRA_CARD, card);
        args.putBoolean(EXTRA_CARD_EXPIRE, isExpire);
        args.putString(EXTRA_NAME, name);
        args.putString(EXTRA_HEAD, head);
        args.putInt(EXTRA_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        bindArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.user_dialog_renewal, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding clears the view fields and the click listeners, so no view may be touched
        // after this.
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sizes the dialog window here, once the fragment's dialog has been created.
        setupWindow();
    }

    /**
     * The annotation uses R2 ids but the body compares against R ids; each of the four ids routes
     * to exactly one action.
     */
    @OnClick({R2.id.tv_cancel, R2.id.tv_confirm, R2.id.iv_renewal_reduce, R2.id.iv_renewal_add})
    public void onViewClicked(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_cancel) {
            close();
        } else if (viewId == R.id.tv_confirm) {
            submit();
        } else if (viewId == R.id.iv_renewal_reduce) {
            reduceDays();
        } else if (viewId == R.id.iv_renewal_add) {
            increaseDays();
        }
    }

    public void display(FragmentManager manager) {
        super.show(manager, TAG);
    }

    // Strips the trailing "x7天" suffix, leaving the count
    private CharSequence getDaysText() {
        CharSequence text = mTvDays.getText();
        // For "12x7天" this returns "12"; for a bare "x7天" it returns an empty sequence, which the
        // callers treat as no count.
        return text.subSequence(0, text.length() - 3);
    }

    private void setDays(int days) {
        setDaysText(String.valueOf(days));
    }

    private void setDaysText(String days) {
        mTvDays.setText(days + "x7天");
    }

    /**
     * An empty count becomes 1; otherwise the count goes up by one until it reaches the cap of 99.
     * For example "12x7天" becomes "13x7天", while "99x7天" is left as it is.
     */
    private void increaseDays() {
        CharSequence days = getDaysText();
        if (TextUtils.isEmpty(days)) {
            setDays(1);
        } else {
            int d = FormatUtils.parseIntOrZero(days.toString());
            if (d < 99) {
                setDays(d + 1);
            }
        }
    }

    /**
     * The count never drops below 1: "2x7天" becomes "1x7天", and "1x7天" is left unchanged. An empty
     * count is also left unchanged.
     */
    private void reduceDays() {
        CharSequence days = getDaysText();
        if (TextUtils.isEmpty(days)) {
            return;
        }
        int d = FormatUtils.parseIntOrZero(days.toString());
        if (d > 1) {
            setDays(d - 1);
        }
    }

    /**
     * position is assigned before the date check, so the field holds the argument even when the
     * views are left unfilled. The count starts at 1 each time the view is created.
     */
    private void bindArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        String date = arguments.getString(EXTRA_DATE);
        position = arguments.getInt(EXTRA_POSITION, -1);
        if (TextUtils.isEmpty(date) || position == -1) {
            return;
        }
        // The card is shown as selected when it is not expired. A missing flag reads as false, so
        // the card shows as selected.
        mTvCard.setSelected(!arguments.getBoolean(EXTRA_CARD_EXPIRE, false));
        mTvCard.setText(arguments.getString(EXTRA_CARD));
        mTvName.setText(arguments.getString(EXTRA_NAME));
        GlideApp.with(this).load(arguments.getString(EXTRA_HEAD)).into(mIvHead);
        // The user_expire string resource takes the date as its format argument.
        String title = String.format(getString(R.string.user_expire), date);
        mTvTitle.setText(title);
        setDays(1);
    }

    /**
     * An empty count and a count of 0 show different toasts and keep the dialog open. Otherwise
     * the listener, if one is set, gets the count and position. The dialog closes either way.
     */
    private void submit() {
        CharSequence days = getDaysText();
        if (TextUtils.isEmpty(days)) {
            ToastUtils.toastRes(R.string.user_input_renewal);
            return;
        }
        int d = FormatUtils.parseIntOrZero(days.toString());
        if (d == 0) {
            ToastUtils.toastRes(R.string.user_input_renewal_tip);
        } else {
            if (confirmListener != null) {
                confirmListener.onConfirmClick(d, position);
            }
            close();
        }
    }

    private void close() {
        dismiss();
    }

    private void setupWindow() {
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        // Replaces the window's default background with the transparent color resource.
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        WindowManager.LayoutParams params = window.getAttributes();
        // Multiplying before dividing keeps precision: a value of 1080 from ScreenUtils.getScreenWidth() gives
        // 1080 * 294 / 375 = 846.
        params.width = ScreenUtils.getScreenWidth() * 294 / 375;
        window.setAttributes(params);
    }

    /**
     * Returns this so the call can be chained with display.
     */
    public RenewalDialogFragment setOnConfirmClickListener(OnConfirmClickListener listener) {
        confirmListener = listener;
        return this;
    }

    /**
     * days is the count shown, from 1 to 99; position is the value given to newInstance.
     */
    public interface OnConfirmClickListener {
        void onConfirmClick(int days, int position);
    }
}
