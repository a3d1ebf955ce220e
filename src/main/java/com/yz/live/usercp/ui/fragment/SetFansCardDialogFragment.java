/*
 * A dialog where the user types a fan-club card name and submits it for the current user's uid,
 * with the result coming back through the FansClubView callback. onViewCreated binds the edit text
 * and installs CustomInputFilter(6) on it. Confirm removes all whitespace and, if anything
 * remains, creates the presenter on first use and calls setFansClub. onSetFansClubSuccess either
 * toasts on a "name_exist" status or passes the returned card name to the listener and dismisses.
 * onDestroyView detaches the presenter before unbinding the views.
 */
package com.yz.live.usercp.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.trello.rxlifecycle4.components.support.RxDialogFragment;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.SetFansClubResponseBean;
import com.yz.live.basicres.presenter.FansClubPresenterImpl;
import com.yz.live.basicres.utils.CustomInputFilter;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.usercp.R;
import com.yz.live.usercp.R2;

public class SetFansCardDialogFragment extends RxDialogFragment implements CommonContract.FansClubView {
    public static final String TAG = "SetFansCardDialogFragment";

    @BindView(R2.id.edit_text)
    public EditText mEditText;

    /**
     * Created on the first non-empty submit and reused after that; it is still null if the user
     * never submitted.
     */
    public FansClubPresenterImpl presenter;
    public Unbinder unbinder;
    public OnFansCardStatusChangeListener statusChangeListener;

    private void setInputFilter() {
        // setFilters replaces any filters the layout set on the edit text.
        InputFilter[] filters = new InputFilter[]{new CustomInputFilter(6)};
        mEditText.setFilters(filters);
    }

    public static SetFansCardDialogFragment newInstance() {
        SetFansCardDialogFragment fragment = new SetFansCardDialogFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        setInputFilter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.user_dialog_set_fans_club, container, false);
    }

    @Override
    public void onDestroyView() {
        // Detaches the presenter first, while mEditText is still bound. The presenter passed here
        // may be null.
        PresenterUtils.detach(presenter);
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupWindow();
    }

    public void display(FragmentManager manager) {
        super.show(manager, TAG);
    }

    private void setupWindow() {
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        // Color value 0 is fully transparent, so the default window background is removed.
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params = window.getAttributes();
        // A value of 1080 from ScreenUtils.getScreenWidth() gives 1080 * 275 / 375 = 792.
        params.width = ScreenUtils.getScreenWidth() * 275 / 375;
        window.setAttributes(params);
    }

    @OnClick({R2.id.tv_cancel, R2.id.tv_confirm})
    public void onViewClicked(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_cancel) {
            // The keyboard is hidden before dismissing so it does not stay open after the dialog
            // is gone.
            KeyboardUtils.hideSoftInput(mEditText);
            dismiss();
        } else if (viewId == R.id.tv_confirm) {
            submitCard();
        }
    }

    private void submitCard() {
        // The pattern "\\s*" removes whitespace anywhere in the text, so " ab c " becomes "abc",
        // and the later trim() has nothing left to remove.
        String trim = mEditText.getText().toString()
                .trim()
                .replaceAll("\\s*", "");
        // Whitespace-only input submits nothing and leaves the dialog open without a message.
        if (TextUtils.isEmpty(trim)) {
            return;
        }

        KeyboardUtils.hideSoftInput(mEditText);
        if (presenter == null) {
            presenter = new FansClubPresenterImpl();
            presenter.attachView(this);
        }
        presenter.setFansClub(YzUserManager.getUid(), trim.trim());
    }

    @Override
    public void onSetFansClubSuccess(SetFansClubResponseBean bean) {
        // A null or empty status is ignored: there is no toast and the dialog stays open. Any
        // status other than "name_exist" counts as accepted.
        String auditStatus = bean.getAuditStatus();
        if (TextUtils.isEmpty(auditStatus)) return;
        if (auditStatus.equals("name_exist")) {
            ToastUtils.toastRes(R.string.user_name_exist);
        } else {
            if (statusChangeListener != null){
                statusChangeListener.onFansCardStatusChange(bean.getCardName());
            }
            dismiss();
        }
    }

    /**
     * Returns this so the call can be chained with display.
     */
    public SetFansCardDialogFragment setOnFansCardStatusChangeListener(OnFansCardStatusChangeListener listener) {
        statusChangeListener = listener;
        return this;
    }

    public interface OnFansCardStatusChangeListener {
        void onFansCardStatusChange(String card);
    }
}
