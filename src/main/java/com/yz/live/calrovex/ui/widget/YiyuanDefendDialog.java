/*
 * Shows a centered dialog that lists rewards fetched from LiveApiService and offers a pulsing
 * accept button plus a close button. initView wires the buttons and starts the pulse; onViewReady
 * then requests the rewards, fills the RecyclerView through GiftAdapter and records the first
 * reward's id in GiftUtils. The callback set through setCallBack runs when the user accepts, or
 * when they press tv_confirm in the YiyuanDefendHintDialog that the close button opens as a child
 * dialog. The pulse is cancelled in onDestroyView.
 */
package com.yz.live.calrovex.ui.widget;

import android.animation.AnimatorSet;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.entity.BaseData;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.utils.GiftUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.RewardBean;
import com.yz.live.calrovex.utils.AnimUtils;

import java.util.List;

public class YiyuanDefendDialog extends BaseDialogFragmentV2 {

    /**
     * Carries no data; the caller decides what accepting means.
     */
    public interface CallBack {
        void call();
    }

    public ImageView yiyuanBtn;

    public ImageView closeBtn;

    public RecyclerView recyclerView;

    /**
     * May stay null, so every invocation is null-checked.
     */
    public CallBack callBack;

    /**
     * Kept so onDestroyView can cancel the pulse started in initView.
     */
    public AnimatorSet animatorSet;

    public CallBack getCallBack() {
        return callBack;
    }

    /**
     * Returns this so it can be chained right after construction, before the dialog is shown.
     */
    public YiyuanDefendDialog setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    @Override
    public void initView(View view) {
        yiyuanBtn = view.findViewById(R.id.iv_yiyuan_btn);
        closeBtn = view.findViewById(R.id.iv_close);
        recyclerView = view.findViewById(R.id.recycler_view);

        // Starts the pulse on the accept button and keeps the returned set for cancellation.
        animatorSet = AnimUtils.startPulseAnimation(yiyuanBtn);
        yiyuanBtn.setOnClickListener((v) -> {
            if (callBack != null) {
                callBack.call();
            }
            // The callback runs first, while the dialog is still attached, and then the dialog
            // closes.
            dismiss();

        });

        // Closing asks for confirmation; confirming still triggers the callback
        closeBtn.setOnClickListener(v ->
                BaseDialogFragmentV2.newBuilder()
                        .setDialogClass(YiyuanDefendHintDialog.class)
                        .setOnClickListener(childView -> {
                            // Only tv_confirm triggers the callback; any other id, such as
                            // tv_give_up, skips it.
                            if (childView.getId() == R.id.tv_confirm) {
                                if (callBack != null) {
                                    callBack.call();
                                }
                            }
                            // This dismiss belongs to the outer dialog, so every report from the
                            // hint closes it whichever button was pressed.
                            dismiss();
                        })
                        .show(getChildFragmentManager())
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops the animation from running on after the view is destroyed.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    @Override
    public int getWidth() {
        // 330 dp is converted to pixels, so the width keeps the same physical size on every screen
        // density.
        return SizeUtils.dp2px(330);
    }

    @Override
    public int getHeight2() {
        // The height follows the content, so it grows with the reward list.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_dialog_yiyuan_defend;
    }

    @Override
    public void parseArguments(Bundle bundle) {

    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        // The rewards request goes through RemoteTransformer and then through LifeCycleTransformer
        // bound to this dialog, and its results arrive in onCatchNext.
        ServiceFactory.createService(LiveApiService.class).queryReward(2).compose(new RemoteTransformer()).compose(new LifeCycleTransformer(this)).subscribe(new ToastObserver<BaseData<List<RewardBean>>>() {
            @Override
            public void onCatchNext(BaseData<List<RewardBean>> data) {
                if (data != null) {
                    List<RewardBean> list = data.getData();
                    // The adapter is set even when the list is null, which the @Nullable
                    // constructor accepts, so the list simply shows no rows.
                    final GiftAdapter adapter = new GiftAdapter(list);
                    recyclerView.setAdapter(adapter);
                    if (list != null && list.size() > 0) {
                        if (BaseApplication.isOnlineEnv()) {
                            // The first reward's id is recorded as the one-money gift id of the
                            // current environment (prodId online, testId otherwise). A null or
                            // empty list leaves the previous id unchanged.
                            GiftUtils.SuperGift.ONE_MONEY_GIFT.setProdId(String.valueOf(list.get(0).getRewardId()));
                        } else {
                            GiftUtils.SuperGift.ONE_MONEY_GIFT.setTestId(String.valueOf(list.get(0).getRewardId()));
                        }
                    }
                }
            }

            @Override
            public void onError(ErrorException e) {
                super.onError(e);
                // The error's msg field is shown as a short toast after the parent handling runs.
                ToastUtils.showShort(e.msg);
            }
        });
    }

    /**
     * A non-static inner class, so each adapter holds a reference to its dialog.
     */
    public class GiftAdapter extends BaseQuickAdapter<RewardBean, BaseViewHolder> {

        public GiftAdapter(@Nullable List<RewardBean> data) {
            super(R.layout.live_item_dialog_yiyuan_defend, data);
        }

        @Override
        public void convert(BaseViewHolder helper, RewardBean item) {
            GlideApp.with(getContext())
                    .load(item.getRewardImage())
                    .error(R.mipmap.ic_default_header)
                    .placeholder(R.mipmap.ic_default_header)
                    .into((ImageView) helper.getView(R.id.gift_img));
            // Shows the name above the count, e.g. name "Rose" with count 3 gives "Rose" and "×3"
            // on two lines.
            helper.setText(R.id.gift_name_count_tv, item.getRewardName() + "\n" + "×" + item.getRewardNum());

            // The label depends only on the row position: row 0 gets texiaoliwu, row 1 gets
            // zunguixunzhang, and rows 2 and beyond all get xuankuguajian.
            if (helper.getLayoutPosition() == 0) {
                helper.setText(R.id.gift_type_tv, Utils.getApp().getString(R.string.texiaoliwu));
            } else if (helper.getLayoutPosition() == 1) {
                helper.setText(R.id.gift_type_tv, Utils.getApp().getString(R.string.zunguixunzhang));
            } else {
                helper.setText(R.id.gift_type_tv, Utils.getApp().getString(R.string.xuankuguajian));
            }
        }
    }
}
