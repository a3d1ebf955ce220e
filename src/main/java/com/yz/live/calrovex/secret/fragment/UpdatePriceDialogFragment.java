/*
 * A bottom-anchored dialog in which the user enters a price and a duration. Confirm parses both
 * fields, shows a toast if either is zero, and otherwise posts SecretUpdatePriceEvent(price, time)
 * and closes. onCreate sets the style, onCreateView inflates the layout, onViewCreated binds the
 * views and installs input filters, onActivityCreated sizes the window, and onDestroyView unbinds.
 * showDialog removes any instance already attached under TAG before adding this one.
 */
package com.yz.live.calrovex.secret.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.trello.rxlifecycle4.components.support.RxDialogFragment;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.utils.EtInputFilters;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.event.SecretUpdatePriceEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * @description: 更新密会金额弹窗
 */
public class UpdatePriceDialogFragment extends RxDialogFragment {
    /**
     * The key that showDialog uses to find and replace an earlier instance.
     */
    public static final String TAG = UpdatePriceDialogFragment.class.getSimpleName();
    @BindView(R2.id.price_et)
    public EditText priceEt;
    @BindView(R2.id.time_et)
    public EditText timeEt;
    /**
     * Assigned in onViewCreated and released in onDestroyView, so the two calls must stay paired.
     */
    public Unbinder unbinder;
    
    public static UpdatePriceDialogFragment newInstance() {
        UpdatePriceDialogFragment fragment = new UpdatePriceDialogFragment();
        return fragment;
    }
    
    /**
     * Runs from onActivityCreated, after the dialog exists, since getDialog() is dereferenced
     * directly. Sizes are in dp: at density 2.0, SizeUtils.dp2px(235) gives 470 px and dp2px(315)
     * gives 630 px.
     */
    private void adjustWindowLayout() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams l = window.getAttributes();
            l.gravity = Gravity.BOTTOM;
            l.width = SizeUtils.dp2px(235);
            l.height = SizeUtils.dp2px(315);
            window.setAttributes(l);
        }
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adjustWindowLayout();
    }
    
    @OnClick({R2.id.confirm_tv, R2.id.cancel_tv})
    public void onClick(View view) {
        if (view.getId() == R.id.confirm_tv) {
            // A parsed value of 0 blocks confirmation, and price is checked before time, so when
            // both are zero only the price message appears.
            int price = FormatUtils.parseIntOrZero(priceEt.getText().toString());
            int time = FormatUtils.parseIntOrZero(timeEt.getText().toString());
            if (price == 0) {
                ToastUtils.showShort(getResources().getString(R.string.meichang_jine));
            } else if (time == 0) {
                ToastUtils.showShort(getResources().getString(R.string.meichang_time));
            } else {
                // The new values leave the dialog only through this event, and the dialog closes
                // only after it is posted.
                EventBus.getDefault().post(new SecretUpdatePriceEvent(price, time));
                dismiss();
            }
        } else if (view.getId() == R.id.cancel_tv) {
            // Cancel closes the dialog without posting anything.
            dismiss();
        }
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because DialogFragment applies its style when the dialog is created,
        // which happens before onCreateView.
        setStyle(STYLE_NORMAL, R.style.CommonReturnRewardDialogStyle);
    }
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.live_dialog_party_secret_update_price, container, false);
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fields are bound here, so priceEt and timeEt are null until onViewCreated runs.
        unbinder = ButterKnife.bind(this, view);
        // Each field gets its own EtInputFilters instance, price set with 100 and 5000.0 and time
        // with 1 and 5.0, and setFilters replaces any filters the EditText already had.
        EtInputFilters priceFilter = new EtInputFilters(1);
        priceFilter.setRange(100, 5000.0, 0);
        priceEt.setFilters(new InputFilter[]{priceFilter});
        
        EtInputFilters timeFilter = new EtInputFilters(1);
        timeFilter.setRange(1, 5.0, 0);
        timeEt.setFilters(new InputFilter[]{timeFilter});
    }
    
    public void showDialog(FragmentManager fragment) {
        try {
            {
                // Removing a fragment already shown under the same tag leaves at most one instance
                // attached; commitAllowingStateLoss lets this run even after state has been saved,
                // and the change is then not kept on restore.
                Fragment prev = fragment.findFragmentByTag(TAG);
                if (prev != null) {
                    FragmentTransaction ft = fragment.beginTransaction();
                    ft.remove(prev);
                    ft.commitAllowingStateLoss();
                }
            }
            
            // Any exception from these transactions is caught and only printed, so a failed show
            // leaves nothing on screen.
            FragmentTransaction ft = fragment.beginTransaction();
            ft.add(this, TAG);
            ft.commitAllowingStateLoss();
            ft.show(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
