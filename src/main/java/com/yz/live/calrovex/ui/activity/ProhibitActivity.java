/*
 * Screen for banning a user from a room. The user ID and room ID come from the launch intent. Two
 * single-choice dialogs set a ban type code (1–3) and a duration code (1–6), and the confirm
 * button is enabled only once both have been chosen. Confirming sends the codes, user ID and room
 * ID to addProhibition as string parameters; success finishes the activity, and an error
 * re-enables the form.
 */
package com.yz.live.calrovex.ui.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.apiservice.LiveApiService;

import java.util.HashMap;
import java.util.Map;

public class ProhibitActivity extends BaseActivity {

    public View mStatusView;
    public TextView prohibitTimeLayout;
    public View prohibitTypeLayout;
    public View sureLayout;
    public TextView userIdView;
    /**
     * 0 until a duration is picked; afterwards the chosen dialog index plus one, from 1 to 6.
     */
    public int prohibitTimeLineType;
    public TextView sureButton;
    public TextView sureHintView;
    /**
     * 0 until a type is picked; afterwards the chosen dialog index plus one, from 1 to 3.
     */
    public int prohibitType;
    public TextView prohibitTimeView;
    public TextView prohibitTypeView;
    /**
     * 0 when the extra is missing; the confirm handler then refuses to submit.
     */
    public long userId;
    public String roomId;

    @Override
    public void initVariables() {
        super.initVariables();
        userId = getIntent().getLongExtra("userId", 0);
        roomId = getIntent().getStringExtra("roomId");
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(mStatusView).statusBarColor(R.color.white).statusBarDarkFont(true,0.2f).init();
    }

    @Override
    public void initViews() {
        mStatusView = findViewById(R.id.view_status);
        userIdView = findViewById(R.id.tv_user_id);
        prohibitTimeView = findViewById(R.id.tv_prohibit_time_content);
        prohibitTypeView = findViewById(R.id.tv_prohibit_type_content);
        sureButton = findViewById(R.id.tv_sure);

        // Disabled at start because both codes are still 0.
        sureButton.setEnabled(false);
        // The ID is appended to the label text as a decimal number.
        userIdView.setText(getResources().getString(R.string.u_id) + userId );


        prohibitTypeView.setOnClickListener(view -> {
            // Passing -1 means no item is pre-checked, so each opening of the dialog shows every
            // option unchecked even after an earlier choice.
            new AlertDialog.Builder(this).setSingleChoiceItems(new String[]{
                    getResources().getString(R.string.xianzhi),
                    getResources().getString(R.string.xianzhi_kaibo),
                    getResources().getString(R.string.xianzhi_into)
            }, -1, (di, which) -> {
                // Example: picking the third item gives which = 2, which stores prohibitType 3 and
                // shows the xianzhi_into_1 label.
                prohibitType = which + 1;
                switch (which) {
                    case 0:
                        prohibitTypeView.setText(getResources().getString(R.string.xianzhi_1));
                        break;
                    case 1:
                        prohibitTypeView.setText(getResources().getString(R.string.xianzhi_kaibo_1));
                        break;
                    case 2:
                        prohibitTypeView.setText(getResources().getString(R.string.xianzhi_into_1));
                        break;
                }
                updateSureButtonState();
                di.dismiss();
            }).show();
        });

        prohibitTimeView.setOnClickListener(view -> {
            new AlertDialog.Builder(this).setSingleChoiceItems(new String[]{
                    getResources().getString(R.string.hours),
                    getResources().getString(R.string.one_day),
                    getResources().getString(R.string.week),
                    getResources().getString(R.string.month),
                    getResources().getString(R.string.never),
                    getResources().getString(R.string.ban_xiaoshi)
            }, -1, (di, which) -> {
                // Example: picking the fifth item gives which = 4, which stores
                // prohibitTimeLineType 5 and shows the never1 label.
                prohibitTimeLineType = which + 1;
                switch (which) {
                    case 0:
                        prohibitTimeView.setText(getResources().getString(R.string.hours1));
                        break;
                    case 1:
                        // The one-day case reuses the list item's own label rather than a separate
                        // display label.
                        prohibitTimeView.setText(getResources().getString(R.string.one_day));
                        break;
                    case 2:
                        prohibitTimeView.setText(getResources().getString(R.string.week1));
                        break;
                    case 3:
                        prohibitTimeView.setText(getResources().getString(R.string.month1));
                        break;
                    case 4:
                        prohibitTimeView.setText(getResources().getString(R.string.never1));
                        break;
                    case 5:
                        prohibitTimeView.setText(getResources().getString(R.string.ban_xiaoshi1));
                        break;
                }
                updateSureButtonState();
                di.dismiss();
            }).show();
        });

        sureButton.setOnClickListener(view -> {
            // A missing user ID or room ID makes the tap do nothing, with no message shown.
            if (userId == 0) return;
            if (roomId == null) return;
            // All three controls are disabled while the request is in flight, so the choices can't
            // change and the request can't be sent twice.
            sureButton.setEnabled(false);
            prohibitTimeView.setEnabled(false);
            prohibitTypeView.setEnabled(false);
            Map<String, String> params = new HashMap<>();
            // Every value is sent as a string; the codes go as their decimal text, for example
            // "3".
            params.put("prohibitType", prohibitType + "");
            params.put("prohibitTimeLineType", prohibitTimeLineType + "");
            params.put("userId", userId + "");
            params.put("roomId", roomId);
            // The request passes through the remote and lifecycle transformers before reaching the
            // toast observer.
            ServiceFactory.createService(LiveApiService.class)
                    .addProhibition(params)
                    .compose(new RemoteTransformer<>())
                    .compose(new LifeCycleTransformer(this, true))
                    .subscribe(new ToastObserver<BaseResponse.ErrorResponse>() {
                        @Override
                        public void onCatchNext(BaseResponse.ErrorResponse errorResponse) {
                            // Any successful response closes the screen.
                            finish();
                        }

                        @Override
                        public void onError(ErrorException e) {
                            // After the base error handling, the pickers are re-enabled and the
                            // confirm button is re-checked rather than simply enabled; the choices
                            // are still set, so it normally comes back enabled.
                            super.onError(e);
                            prohibitTimeView.setEnabled(true);
                            prohibitTypeView.setEnabled(true);
                            updateSureButtonState();
                        }
                    });
        });
    }

    private void updateSureButtonState() {
        // Both codes must be positive; a code stays 0 until its dialog has been used.
        if (prohibitType > 0 && prohibitTimeLineType > 0) {
            sureButton.setEnabled(true);
        } else {
            sureButton.setEnabled(false);
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_activity_prohibit;
    }

    @Override
    public String getToolbarTitleText() {
        return getResources().getString(R.string.fengjin);
    }

    @Override
    public boolean shouldUseBaseToolbar() {
        return true;
    }
}
