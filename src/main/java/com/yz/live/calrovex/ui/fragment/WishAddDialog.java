/*
 * Bottom-anchored dialog where a wish is created or edited by choosing a gift, a required count
 * and a reward way, each through its own child picker dialog. If setWishItem is called before the
 * view is built, the dialog is in edit mode. refreshView, run from onCreateView, then fills the
 * views from that item, or creates a blank item when none was given. Each picker callback stores
 * its choice in a pending field and rechecks the save button. Saving copies the pending choices
 * onto the item and reports through OnCreateListener. Closing by back key or by the wish_tv and
 * view_stub views all goes through handleClose.
 */
package com.yz.live.calrovex.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ScreenUtils;
import com.trello.rxlifecycle4.components.support.RxDialogFragment;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.basicres.widget.ConfirmDialog;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.bean.WishListItemBean;

/**
 * 心愿单添加弹窗
 *
 */
public class WishAddDialog extends RxDialogFragment {

    /**
     * Used by showDialog to find and replace any fragment already registered under the same tag.
     */
    public static final String TAG = "WishAddDialog";

    @BindView(R2.id.gif_img)
    ImageView gifImg;
    @BindView(R2.id.git_name_tv)
    TextView nameTv;
    @BindView(R2.id.select_gift_tv)
    TextView selectTv;
    @BindView(R2.id.git_count_tv)
    TextView countTv;
    @BindView(R2.id.bao_da_tv)
    TextView rewardTv;
    @BindView(R2.id.save_tv)
    TextView saveTv;

    private View rootView;
    private Unbinder unbinder;
    /**
     * Cleared in onDestroyView, so a reopened instance needs setOnCreateListener again before save
     * can report anything.
     */
    private OnCreateListener listener;
    /**
     * Decided in refreshView from whether wishItem was supplied; on save it chooses between
     * updateWish and onCreate.
     */
    private boolean editMode;
    //编辑的心愿单对象
    private WishListItemBean wishItem;
    /**
     * Each picker is created on its first tap and then reused; its callback writes into this
     * instance's pending fields.
     */
    private WishSelectGiftDialog giftDialog;
    private WishSelectCountDialog countDialog;
    private WishSelectRewardWayDialog rewardWayDialog;
    /**
     * Pending choices from the pickers. Null, 0 and "" mean "not picked here", and save then
     * leaves the item's own value untouched.
     */
    private GiftBean selectedGift;
    private int selectedCount;
    private String rewardWay;

    public void setOnCreateListener(OnCreateListener listener) {
        this.listener = listener;
    }

    /**
     * 让父容器获取数据的回调
     */
    public interface OnCreateListener {
        /**
         * Takes no argument because in edit mode the object passed to setWishItem is changed in
         * place before this is called.
         */
        void updateWish();

        void onCreate(WishListItemBean wishItem);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Makes the window span the full screen width, wrap its content in height and sit at the
        // bottom.
        Window window = getDialog().getWindow();
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils.getScreenWidth();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    /**
     * Does nothing if already added. Otherwise it removes any fragment under TAG and flushes that
     * removal synchronously before adding this one, so only this instance remains under the tag.
     * commitAllowingStateLoss lets it run even after state has been saved.
     */
    public void showDialog(FragmentManager fm) {
        if (isAdded())
            return;
        Fragment tagFragment = fm.findFragmentByTag(TAG);
        if (null != tagFragment) {
            FragmentTransaction transactionHide = fm.beginTransaction();
            transactionHide.remove(tagFragment);
            transactionHide.commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        FragmentTransaction transactionShow = fm.beginTransaction();
        transactionShow.add(this, TAG);
        transactionShow.commitAllowingStateLoss();
        fm.executePendingTransactions();
        transactionShow.show(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.left_in_right_out);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.live_dialog_wish_add, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Binding has to come first because refreshView writes to the bound views.
        refreshView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        listener = null;
    }

    /**
     * 刷新展示
     * wishItem不为空，说明是编辑模式
     */
    private void refreshView() {
        // Create mode: a blank item is made so later steps always have an object to write to.
        // Pending choices are reset, and save stays disabled until updateSaveEnabled sees all
        // three picks.
        if (wishItem == null) {
            wishItem = new WishListItemBean();
            selectTv.setVisibility(View.VISIBLE);
            gifImg.setBackgroundResource(R.drawable.live_shape_dash_radius10);
            nameTv.setText("");
            countTv.setText("");
            rewardTv.setText("");
            gifImg.setImageBitmap(null);
            selectedGift = null;
            selectedCount = 0;
            rewardWay = "";
            editMode = false;
            saveTv.setEnabled(false);
        } else {
            // Edit mode: pending choices are cleared so save keeps the item's stored values unless
            // they are picked again. Save is enabled at once.
            editMode = true;
            selectedGift = null;
            selectedCount = 0;
            rewardWay = "";
            GlideApp.with(getContext()).load(wishItem.getGiftImg())
                    .into(gifImg);
            gifImg.setBackgroundResource(R.drawable.live_shape_gradient_pink_angle_135);
            nameTv.setText(wishItem.getGiftName());
            countTv.setText(String.valueOf(wishItem.getRequiredNum()));
            rewardTv.setText(wishItem.getRepaymentWay());
            saveTv.setEnabled(true);
        }
        // Consuming the back key's up event stops the dialog's default cancel, so back gets the
        // same confirmation as the close views. Other keys return false and are handled normally.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                handleClose();
                return true;
            }
            return false;
        });
    }

    @OnClick({R2.id.wish_tv, R2.id.view_stub, R2.id.gif_img, R2.id.count_view,
            R2.id.bao_da_view, R2.id.save_tv})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.wish_tv || id == R.id.view_stub) {
            handleClose();
        } else if (id == R.id.gif_img) {
            if (giftDialog == null) {
                giftDialog = new WishSelectGiftDialog();
                // Only records the gift and updates the preview; the item itself is changed on
                // save.
                giftDialog.setOnSaveListener(bean -> {
                    selectedGift = bean;

                    selectTv.setVisibility(View.GONE);
                    GlideApp.with(getContext()).load(bean.getGiftImage())
                            .into(gifImg);
                    gifImg.setBackgroundResource(R.drawable.live_shape_gradient_pink_angle_135);
                    nameTv.setText(bean.getGiftName());
                    updateSaveEnabled();
                });
            }
            if (wishItem == null)
                return;
            // The preselection uses the item's stored gift id, which must be numeric text or
            // parseInt throws; an empty id passes 0.
            giftDialog.showWithGiftId(getChildFragmentManager(),
                    !TextUtils.isEmpty(wishItem.getGiftId()) ? Integer.parseInt(wishItem.getGiftId()) : 0);
        } else if (id == R.id.count_view) {
            if (countDialog == null) {
                countDialog = new WishSelectCountDialog();
                countDialog.setOnSaveListener(count -> {
                    selectedCount = count;

                    countTv.setText(String.valueOf(count));
                    updateSaveEnabled();
                });
            }
            // countTv holds either the edited item's count or the last picked count, so the picker
            // reopens on it; empty text passes 0.
            countDialog.showWithCount(getChildFragmentManager(), !TextUtils.isEmpty(countTv.getText().toString()) ?
                    Integer.parseInt(countTv.getText().toString()) : 0);
        } else if (id == R.id.bao_da_view) {
            if (rewardWayDialog == null) {
                rewardWayDialog = new WishSelectRewardWayDialog();
                rewardWayDialog.setOnSaveListener(way -> {
                    rewardWay = way;

                    rewardTv.setText(way);
                    updateSaveEnabled();
                });
            }
            rewardWayDialog.showWithRewardWay(getChildFragmentManager(),
                    rewardTv.getText().toString());
        } else if (id == R.id.save_tv) {
            // With no listener, for example after onDestroyView cleared it, tapping save does
            // nothing and the dialog stays open.
            if (listener != null) {
                // 编辑模式下未重新选择的项保留原值
                if (selectedGift != null) {
                    wishItem.setGiftId(String.valueOf(selectedGift.getId()));
                    wishItem.setGiftName(selectedGift.getGiftName());
                    wishItem.setGiftImg(selectedGift.getGiftImage());
                }
                // A count of 0 or less from the picker is not applied, so the item keeps its
                // previous number.
                if (selectedCount > 0) {
                    wishItem.setRequiredNum(selectedCount);
                }
                if (!TextUtils.isEmpty(rewardWay)) {
                    wishItem.setRepaymentWay(rewardWay);
                }
                if (editMode) {
                    listener.updateWish();
                } else {
                    listener.onCreate(wishItem);
                }
                dismissAllowingStateLoss();
            }
        } else {
            // Reached only if this handler is bound to a view outside the six ids listed above.
            throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }

    /**
     * 处理关闭或退出，弹窗信息是否编辑完成，未完成再次确认是否退出，完成直接退出
     */
    private void handleClose() {
        if (wishItem == null) {
                dismissAllowingStateLoss();
                return;
        }

        // Dismisses without asking only when neither the item nor the pending choices hold
        // anything. For example, an edited item with a gift id set always gets the confirmation; a
        // blank new item with nothing picked closes at once.
        if (TextUtils.isEmpty(wishItem.getGiftId())
                && TextUtils.isEmpty(wishItem.getRepaymentWay())
                && wishItem.getRequiredNum() <= 0
                && selectedGift == null && TextUtils.isEmpty(rewardWay)
                && selectedCount <= 0) {
            dismissAllowingStateLoss();
        } else {
            // Confirming closes this dialog as well; cancelling the confirmation leaves it open.
            ConfirmDialog dialog = ConfirmDialog.newInstance()
                    .setTitle(getResources().getString(R.string.xiugai_weiwancheng))
                    .setConfirmText(getResources().getString(R.string.queren_out));
            dialog.setConfirmListener(new ConfirmDialog.ClickListener() {
                @Override
                public void onClick(DialogFragment dialog, View v) {
                    dismissAllowingStateLoss();
                }
            });
            dialog.showIfNotAdded(getChildFragmentManager());
        }
    }

    /**
     * 更新保存按钮状态
     */
    private void updateSaveEnabled() {
        // The first group holds for an item whose gift id, reward way and count are already set,
        // as in edit mode. The second group needs a gift, a reward way and a positive count all
        // picked in this dialog.
        if ((!TextUtils.isEmpty(wishItem.getGiftId())
                && !TextUtils.isEmpty(wishItem.getRepaymentWay())
                && wishItem.getRequiredNum() > 0)
                ||
                (selectedGift != null
                && !TextUtils.isEmpty(rewardWay) && selectedCount > 0)) {
            saveTv.setEnabled(true);
        } else {
            saveTv.setEnabled(false);
        }
    }

    /**
     * Must be called before onCreateView, because refreshView reads it there to choose the mode.
     */
    public void setWishItem(WishListItemBean wishItem) {
        this.wishItem = wishItem;
    }
}
