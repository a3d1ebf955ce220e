/*
 * Builds a full-width action sheet anchored to the bottom of the screen for a room. It offers a
 * voice toggle, a task-center entry and a summon entry, and reports each tap to the host through
 * CallBack. newInstance packs the initial voice state, room id, name and a location type into the
 * arguments. onViewCreated reads them back, sets the voice label and the spacer weight, then
 * requests summon info for the room id. That response decides whether the summon row and its
 * remaining-count badge appear. Call setCallBack before the user taps, because every listener
 * skips a null callback.
 */
package com.yz.live.calrovex.audio.evbero.ui.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.trello.rxlifecycle4.components.support.RxDialogFragment;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.SummonInfoBean;
import com.yz.live.calrovex.widget.ShareBottomSheet;

public class ActionDialog extends RxDialogFragment {

    /**
     * Tag that showDialog uses to find an earlier instance and remove it before this one is added
     * under the same tag.
     */
    public static final String TAG = ActionDialog.class.getSimpleName();

    /**
     * These three views are bound in onViewCreated and later shown, hidden or filled by the summon
     * response in loadSummonInfo.
     */
    private TextView callCountView;
    private RelativeLayout summonLayout;
    private ImageView summonIcon;

    /**
     * Read from the "id" argument, or 0 if it is missing. It is sent as a string in the summon
     * request, and shareRoom returns early when it is 0 or negative.
     */
    private long roomId;
    private String roomName;

    /**
     * May stay null; each click listener checks it before calling out and still dismisses the
     * sheet.
     */
    private CallBack callBack;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window is set up here, not in onCreate, because the dialog and its window only exist
        // after onCreate, while the view is being built.
        setupWindow();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is built, or the bottom-sheet style
        // is not applied.
        setStyle(STYLE_NORMAL, R.style.CommonFromBottomDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_party_room_action, container, false);
        return contentView;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView voiceView = view.findViewById(R.id.voice_tv);
        TextView wishView = view.findViewById(R.id.wish_tv);
        TextView taskCenterView = view.findViewById(R.id.tv_task_center);
        summonLayout = view.findViewById(R.id.rl_summon);
        summonIcon = view.findViewById(R.id.iv_summon);
        callCountView = view.findViewById(R.id.tv_call_count);

        View vSpace = view.findViewById(R.id.v_space);

        // Without arguments the voice label keeps its layout text, the spacer weight is left as it
        // is and no summon request is made.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If the "bool" key is missing, voice starts as on.
            setAudioState(voiceView, bundle.getBoolean("bool",
                    true));

            roomId = bundle.getLong("id");
            roomName = bundle.getString("name");

            // 隐藏许愿功能
            wishView.setVisibility(View.GONE);

            // The spacer weight is reset to 1 and becomes 2 only when the type is -1 (either
            // passed as -1 or missing). For example, locType -1 makes the voice button visible
            // with weight 2, while locType 0 keeps weight 1. The params are set again after the if
            // so the reset weight is applied in both cases.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vSpace.getLayoutParams();
            lp.weight = 1;
            if (bundle.getInt("type", -1) == -1) {
                voiceView.setVisibility(View.VISIBLE);
                lp.weight += 1;
                vSpace.setLayoutParams(lp);
            }
            vSpace.setLayoutParams(lp);
            // This must run after roomId is read, because the request is built from it.
            loadSummonInfo();
        }


        voiceView.setOnClickListener(v -> {
            // The selection flips first, and the new state is reported: 0 when voice is now on
            // (selected) and 1 when it is off. For example, tapping while off selects the view and
            // calls audioStateChange(0).
            setAudioState(voiceView, !voiceView.isSelected());
            if (callBack != null) {
                callBack.audioStateChange(voiceView.isSelected() ? 0 : 1);
            }
        });

        wishView.setOnClickListener(v -> {
            dismiss();
        });

        taskCenterView.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onShowTaskCenter();
            }
            dismiss();
        });

        summonLayout.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onSummon();
            }
            dismiss();
        });
    }

    /**
     * voiceSwitch is unboxed by putBoolean, so passing null throws NullPointerException. locType
     * -1 shows the voice button, as handled in onViewCreated.
     */
    public static ActionDialog newInstance(Boolean voiceSwitch, long roomId, String mRoomName, int locType) {
        LogUtils.d("voiceSwitch   " + voiceSwitch + "   mRoomId   " + roomId + "    mRoomName   " + mRoomName + "   locType   " + locType);
        ActionDialog instance = new ActionDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("bool",
                voiceSwitch);

        bundle.putLong("id", roomId);
        bundle.putString("name", mRoomName);
        bundle.putInt("type", locType);
        instance.setArguments(bundle);
        return instance;
    }

    private void setupWindow() {
        // getDialog() is non-null here only because this runs from onActivityCreated. Gravity and
        // width change, and the height keeps the style's value.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ScreenUtils.getScreenWidth();
            window.setAttributes(layoutParams);
        }
    }

    private void shareRoom() {
        // A roomId of 0 from missing arguments stops here, so no share sheet opens and the dialog
        // stays up.
        if (roomId <= 0) {
            return;
        }
        ShareBottomSheet.buildAndShow(new ShareBottomSheet.BottomSheetBuilder()
                        .setRoomId(String.valueOf(roomId))
                        .setCutVisible(false),
                getFragmentManager());
        dismiss();
    }

    /**
     * Removes any fragment already under TAG, then adds this one. commitAllowingStateLoss avoids
     * IllegalStateException after the host has saved its state. Any other exception is printed and
     * swallowed, and the dialog is simply not shown.
     */
    public void showDialog(FragmentManager fm) {
        try {
            // 先移除原来的Fragment
            Fragment fragment = fm.findFragmentByTag(TAG);
            if (fragment != null) {
                FragmentTransaction ft1 = fm.beginTransaction();
                ft1.remove(fragment);
                ft1.commitAllowingStateLoss();
            }

            FragmentTransaction ft = fm.beginTransaction();
            ft.add(this, TAG);
            ft.commitAllowingStateLoss();
            ft.show(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The label comes from the view's selected state, and getContext() is dereferenced, so call
     * this only while the fragment is attached.
     */
    private void setAudioState(TextView voiceView, boolean isOpen) {
        voiceView.setSelected(isOpen);
        if (voiceView.isSelected()) {
            voiceView.setText(getContext().getResources().getString(R.string.yuyin_kai));

        } else {
            voiceView.setText(getContext().getResources().getString(R.string.yuyin_close));

        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * The response goes through RemoteTransformer and then a lifecycle transformer bound to this
     * fragment, and errors are handled by ToastObserver.
     */
    private void loadSummonInfo() {
        ServiceFactory.createService(LiveApiService.class)
                .getSummonInfo(roomId+"")
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(this))
                .subscribe(new ToastObserver<SummonInfoBean>() {
                    @Override
                    public void onCatchNext(SummonInfoBean summonInfoBean) {
                        if (summonInfoBean != null) {
                            // The row shows only when both conditions hold. For example, leftNum 3
                            // with qualified true shows the row and a badge of "3", while leftNum
                            // 0 or unqualified hides and disables it. A null bean leaves the views
                            // as they are.
                            if (summonInfoBean.getLeftNum() > 0 && summonInfoBean.isQualified()) {
                                summonLayout.setEnabled(true);
                                summonLayout.setVisibility(View.VISIBLE);
                                callCountView.setVisibility(View.VISIBLE);
                                callCountView.setText(summonInfoBean.getLeftNum() + "");
                            } else {
                                summonLayout.setEnabled(false);
                                summonLayout.setVisibility(View.GONE);
                                callCountView.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * audioStateChange receives 0 for voice on and 1 for off. onShowTaskCenter and onSummon are
     * called just before the sheet dismisses.
     */
    public interface CallBack {
        void videoStateChange(int status);

        void audioStateChange(int status);

        void onShowTaskCenter();

        void onSummon();
    }
}
