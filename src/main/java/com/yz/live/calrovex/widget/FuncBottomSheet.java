/*
 * Presents a bottom sheet of room function actions configured through BottomSheetBuilder, whose
 * values the private constructor copies and which newInstance builds and shows under TAG. When the
 * views are ready, initViews sets the line label from networkMode and the link-mic label from
 * lmListEnded and waitingCount, applies the visibility mask to the first row, then requests summon
 * data for targetUserId and enables or disables the ninth action from the reply. Clicks on the
 * action containers become numeric function ids for the FuncCallBack, and most of them also hide
 * the sheet. Child 3 of the first row follows secondLineHidden, applied by its setter while the
 * dialog shows and again on each resume.
 */
package com.yz.live.calrovex.widget;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.yz.live.basiclib.utils.ClickUtils;
import com.yz.live.basiclib.widget.BaseBottomSheet;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.utils.TaskManager;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.SummonInfoBean;

public class FuncBottomSheet extends BaseBottomSheet {

    /**
     * Simple class name, used by newInstance as the fragment tag.
     */
    public static String TAG = FuncBottomSheet.class.getSimpleName();
    @BindView(R2.id.ll_first_line)
    public LinearLayout llFirstLine;

    @BindView(R2.id.tv_room_task)
    public TextView tvRoomTask;
    @BindView(R2.id.tv_room_center)
    public TextView tvActivityCenter;
    @BindView(R2.id.tv_room_lm)
    public TextView tvRoomLm;
    @BindView(R2.id.tv_room_network)
    public TextView tvRoomNetwork;
    @BindView(R2.id.red_point_func)
    public View redPointFunc;
    @BindView(R2.id.tv_room_share)
    public TextView tvRoomShare;
    @BindView(R2.id.ll_second_line)
    public LinearLayout llSecondLine;
    @BindView(R2.id.fl_action_9)
    public ConstraintLayout llAction9;
    @BindView(R2.id.tv_room_call)
    public TextView tvRoomCall;
    @BindView(R2.id.tv_call_count)
    public TextView tvCallCount;
    @BindView(R2.id.red_package_img)
    public ImageView redPackageImg;

    /**
     * Bit flags for the first five children of the first row, 0b010000 for child 0 down to
     * 0b000001 for child 4; the initial value shows children 0 to 3 and hides child 4.
     */
    public int funcVisibilityMask = 0b011110;
    public int defaultVisibilityMask = 0b011100;
    /**
     * 0 or 1 picks one of two line labels; the toggle click turns any other value into 0.
     */
    public int networkMode;
    public long targetUserId;
    public boolean fullScreen;
    public String anchorId;
    public boolean isAnchor;
    public FuncCallBack callBack;
    /**
     * Shown before the queue text in the link-mic label only when positive and the list has not
     * ended.
     */
    public int waitingCount;
    public boolean lmListEnded;
    /**
     * When true, bit 0b000010 is cleared, hiding child 3 of the first row; the flag is kept so
     * onResume can apply it again.
     */
    public boolean secondLineHidden;

    /**
     * Needs the views bound, since tvRoomLm is null before binding and after unbind.
     */
    public void setRoomLmEnabled(boolean enabled) {
        tvRoomLm.setEnabled(enabled);
    }

    /**
     * Stores the flag and, only while the dialog is showing, flips bit 0b000010 and re-lays the
     * first row; otherwise the stored flag takes effect at the next onResume.
     */
    public void setSecondLineHidden(boolean secondLineHidden) {
        this.secondLineHidden = secondLineHidden;
        if (isDialogShowing()) {
            if (secondLineHidden) {
                funcVisibilityMask = funcVisibilityMask & (~0b000010);
                updateLineVisibility(funcVisibilityMask, llFirstLine);
            } else {
                funcVisibilityMask = funcVisibilityMask | 0b000010;
                updateLineVisibility(funcVisibilityMask, llFirstLine);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Later clicks skip the callback once it is null, because every branch of onViewClicked
        // that calls it checks for null first.
        this.callBack = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This applies the stored flag to child 3.
        if (!secondLineHidden) {
            funcVisibilityMask = funcVisibilityMask | 0b000010;
            updateLineVisibility(funcVisibilityMask, llFirstLine);
        } else {
            funcVisibilityMask = funcVisibilityMask & (~0b000010);
            updateLineVisibility(funcVisibilityMask, llFirstLine);
        }
    }

    /**
     * Receives the function id chosen in onViewClicked and an extra value, which is -1 for every
     * action except the line switch, where it is the new networkMode.
     */
    public interface FuncCallBack {
        void onFuncClick(int funcId, int extra);
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_dialog_live_setting_audience;
    }

    @Override
    public void initViews() {
        // Only modes 0 and 1 set a label; any other value keeps the text from the layout.
        if (networkMode == 0) {
            tvRoomNetwork.setText(getContext().getString(R.string.wangsu));
        } else if (networkMode == 1) {
            tvRoomNetwork.setText(getContext().getResources().getString(R.string.quxiaojiankong));
        }
        // An ended list wins over the queue count; otherwise a positive count is put in front of
        // the queue text, so 5 gives "5" followed by that string, and zero or less shows the apply
        // text.
        if (lmListEnded) {
            setLmText(getContext().getResources().getString(R.string.lm_list_end));
        } else {
            if (waitingCount > 0) {
                String content = waitingCount + getContext().getResources().getString(R.string.ren_paidui);
                setLmText(content);
            } else {
                setLmText(getContext().getResources().getString(R.string.shenqing_lianmai));
            }
        }
        // Clearing bit 0b000001 hides child 4 of the first row on every initViews, whatever the
        // mask held before; the spacer weight is recomputed in the same call.
        funcVisibilityMask = funcVisibilityMask & (~0b000001);
        updateLineVisibility(funcVisibilityMask, llFirstLine);
        // targetUserId is sent as its decimal string, so an unset id goes out as "0". The reply
        // passes through RemoteTransformer and a LifeCycleTransformer given this sheet; a null
        // bean leaves the call action as laid out.
        ServiceFactory.createService(LiveApiService.class)
                .getSummonInfo(targetUserId + "")
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(this))
                .subscribe(new ToastObserver<SummonInfoBean>() {
                    @Override
                    public void onCatchNext(SummonInfoBean summonInfoBean) {
                        if (summonInfoBean != null) {
                            applySummonInfo(summonInfoBean);
                        }
                    }

                    // Only defers to ToastObserver; on failure the call action keeps its layout
                    // state.
                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                    }
                });
        // The image is only ever made visible here, never hidden, so when the check fails its
        // layout visibility stands.
        if (TaskManager.getInstance().isTaskEnabled(42)) {
            redPackageImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps each action container to a callback function id. Only action 1 is gated by
     * ClickUtils.isValidClick; the rest rely on the debouncing listener the binding installs.
     */
    @OnClick(value = {
            R2.id.fl_action_1,
            R2.id.fl_action_2,
            R2.id.fl_action_3,
            R2.id.fl_action_4,
            R2.id.fl_action_5,
            R2.id.fl_action_6,
            R2.id.fl_action_7,
            R2.id.fl_action_8,
            R2.id.fl_action_9,
            R2.id.fl_action_10,
    })
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.fl_action_1) {
            if (ClickUtils.isValidClick(view)) {
                if (callBack != null) {
                    callBack.onFuncClick(0, -1);
                }
                hide(true);
            }
        } else if (id == R.id.fl_action_2) {
            if (callBack != null) {
                callBack.onFuncClick(1, -1);
            }
            hide(true);
        } else if (id == R.id.fl_action_3) {
            if (callBack != null) {
                callBack.onFuncClick(6, -1);
            }
            hide(true);
        } else if (id == R.id.fl_action_4) {
            if (callBack != null) {
                callBack.onFuncClick(2, -1);
            }
        } else if (id == R.id.fl_action_5) {
            // For this action and action 7 the sheet is hidden before the callback runs; the other
            // hiding actions call back first.
            hide(true);
            if (callBack != null) {
                callBack.onFuncClick(15, -1);
            }
        } else if (id == R.id.fl_action_6) {//切换线路

            // Toggles 0 to 1 and anything else to 0, updates the label to match, keeps the sheet
            // open and passes the new mode as the extra value.
            if (networkMode == 0) {
                networkMode = 1;
                tvRoomNetwork.setText(getContext().getString(R.string.quxiaojiankong));
            } else {
                networkMode = 0;
                tvRoomNetwork.setText(getContext().getResources().getString(R.string.wangsu));
            }
            if (callBack != null) {
                callBack.onFuncClick(3, networkMode);
            }
        } else if (id == R.id.fl_action_7) {
            hide(true);
            if (callBack != null) {
                callBack.onFuncClick(5, -1);
            }
        } else if (id == R.id.fl_action_8) {
            if (callBack != null) {
                callBack.onFuncClick(4, -1);
            }
            hide(true);
        } else if (id == R.id.fl_action_9) {//召唤好友
            if (callBack != null) {
                callBack.onFuncClick(9, -1);
            }
            hide(true);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception from showing is printed and swallowed, so newInstance still returns the
        // fragment even when it was not shown.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables the call action and shows the count only when qualified with at least one summon
     * left; a left count of 3 shows "3", while 0 disables both the text and its container and
     * hides the count.
     */
    private void applySummonInfo(SummonInfoBean summonInfoBean) {
        if (summonInfoBean.isQualified() && summonInfoBean.getLeftNum() > 0) {
            tvRoomCall.setEnabled(true);
            llAction9.setEnabled(true);
            tvCallCount.setVisibility(View.VISIBLE);
            tvCallCount.setText(String.valueOf(summonInfoBean.getLeftNum()));
        } else {
            tvRoomCall.setEnabled(false);
            llAction9.setEnabled(false);
            tvCallCount.setVisibility(View.GONE);
        }
    }

    /**
     * The framework re-creates fragments through this constructor; such an instance holds field
     * defaults rather than builder values, so networkMode is 0 and callBack is null.
     */
    public FuncBottomSheet() {
    }

    /**
     * Copies the builder's values into the sheet; reached only through build().
     */
    @SuppressLint("ValidFragment")
    private FuncBottomSheet(BottomSheetBuilder builder) {
        this.fullScreen = builder.fullScreen;
        this.targetUserId = builder.targetUserId;
        this.anchorId = builder.anchorId;
        this.callBack = builder.callBack;
        this.networkMode = builder.networkMode;
        this.isAnchor = builder.isAnchor;
        this.secondLineHidden = builder.secondLineHidden;
        this.waitingCount = builder.waitingCount;
        this.lmListEnded = builder.lmListEnded;
    }

    // Bits 0b10000..0b00001 control the first five children; the sixth child's weight fills the hidden slots.
    private void updateLineVisibility(int alg, LinearLayout llLineLayout) {
        // Example: mask 0b011110 tests 0b010000 through 0b000001 in turn, showing children 0 to 3,
        // hiding child 4 and giving the spacer weight 1; bit 0b100000 is never tested.
        int hiddenCount = 0;
        int tempAlg = 0b010000;
        for (int i = 0; i < 5; i++) {
            if ((tempAlg & alg) > 0) {
                llLineLayout.getChildAt(i).setVisibility(View.VISIBLE);
            } else {
                llLineLayout.getChildAt(i).setVisibility(View.GONE);
                hiddenCount++;
            }
            tempAlg = tempAlg >> 1;
        }
        // The row needs at least six children, and the spacer's params must be
        // LinearLayout.LayoutParams for the cast; setting them back is what requests a layout with
        // the new weight.
        View spaceView = llLineLayout.getChildAt(5);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) spaceView.getLayoutParams();
        params.weight = hiddenCount;
        spaceView.setLayoutParams(params);
    }

    public void setLmText(String text) {
        // Skips the update while the view is unbound, for example after unbind has cleared it.
        if (tvRoomLm != null) {
            tvRoomLm.setText(text);
        }
    }

    /**
     * Builds, shows under TAG and returns the sheet; showing may have failed silently inside show.
     */
    public static FuncBottomSheet newInstance(BottomSheetBuilder builder, FragmentManager manager) {
        FuncBottomSheet fragment = builder.build();
        fragment.show(manager, TAG);
        return fragment;
    }

    /**
     * Collects settings through chained setters; unset fields keep Java defaults (0, false, null)
     * and build hands the builder to the private constructor.
     */
    public static class BottomSheetBuilder {
        public boolean isAnchor;
        public boolean fullScreen;
        public long targetUserId;
        public String anchorId;
        public FuncCallBack callBack;
        public int networkMode;
        public int waitingCount;
        public boolean lmListEnded;
        public boolean secondLineHidden;

        public BottomSheetBuilder setLmListEnded(boolean lmListEnded) {
            this.lmListEnded = lmListEnded;
            return this;
        }

        public BottomSheetBuilder setSecondLineHidden(boolean secondLineHidden) {
            this.secondLineHidden = secondLineHidden;
            return this;
        }

        public BottomSheetBuilder setAnchor(boolean anchor) {
            this.isAnchor = anchor;
            return this;
        }

        public BottomSheetBuilder setWaitingCount(int waitingCount) {
            this.waitingCount = waitingCount;
            return this;
        }

        public BottomSheetBuilder setNetworkMode(int networkMode) {
            this.networkMode = networkMode;
            return this;
        }

        public BottomSheetBuilder setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public BottomSheetBuilder setTargetUserId(long targetUserId) {
            this.targetUserId = targetUserId;
            return this;
        }

        public BottomSheetBuilder setCallBack(FuncCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        public FuncBottomSheet build() {
            return new FuncBottomSheet(this);
        }

    }
}
