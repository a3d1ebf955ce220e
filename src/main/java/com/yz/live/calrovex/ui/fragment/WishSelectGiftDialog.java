/*
 * Shows a dialog with a four-column grid of gifts, lets the user pick one for the wish box, and
 * hands the chosen GiftBean to the save listener. setupViews creates the presenter and requests
 * the gift list. onGetGiftList fills the shared gifts list from cached categories or from the
 * response, leaves out bag-type gifts and marks one item selected. showWithGiftId stores a preset
 * gift id and reapplies the selection before showing. Tapping a cell moves the selection there and
 * starts a breathing pulse on its picture.
 */
package com.yz.live.calrovex.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.GiftListResponse;
import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.basicres.entity.db.GiftCategoryBean;
import com.yz.live.basicres.presenter.GiftListPresenterImpl;
import com.yz.live.basicres.service.GiftHelper;
import com.yz.live.basicres.utils.GiftUtils;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.widget.VerticalScrollLayout;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.ui.adapter.WishGiftAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 心愿盒子选择的礼物
 *
 */
public class WishSelectGiftDialog extends WishBaseDialog implements CommonContract.GiftListView {
    public static final String TAG = "WishSelectGiftDialog";

    public interface OnSaveListener {
        void onCountSelect(GiftBean selectGift);
    }

    public WishGiftAdapter giftAdapter;

    /**
     * Built by populateGifts. Each GiftBean carries its own selected flag, and selectedGift points
     * at the bean that is marked.
     */
    public List<GiftBean> gifts;

    public GiftBean selectedGift;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    public OnSaveListener saveListener;

    public GiftListPresenterImpl presenter;

    public AnimatorSet animatorSet;

    /**
     * A value of 0 or less means there is no preset, so the first gift is chosen instead.
     */
    public int giftId;// 礼物id

    public WishSelectGiftDialog() {
    }

    public void showWithGiftId(FragmentManager manager,int giftId) {
        this.giftId =giftId;
        updateSelection();
        super.show(manager, TAG);

    }

    @Override
    public int getLayoutId() {
        return R.layout.live_dialog_wish_select_gift;
    }

    @Override
    public void setupViews() {
        // The presenter must exist before loadGiftList, which does nothing while presenter is
        // null.
        presenter = new GiftListPresenterImpl();
        loadGiftList();

        giftAdapter = new WishGiftAdapter(gifts);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Walks every item so that only the tapped one stays selected, and resets its send count
        // to 1. For example, tapping position 2 of 5 clears items 0, 1, 3 and 4.
        giftAdapter.setOnItemClickListener((adapter, view, position) -> {
            int size = giftAdapter.getData().size();
            for (int i = 0; i < size; i++) {
                GiftBean item = giftAdapter.getData().get(i);
                if (i == position) {
                    item.setSelected(true);
                    selectedGift = item;
                    item.setTheSendGiftSize(1);
                } else {
                    item.setSelected(false);
                }
                // Redraws each row's stroke directly instead of notifying the adapter.
                refreshItemSelection(i);
            }
            // The loop has just marked this item, so the pulse starts on the picture of the tapped
            // cell and ends any earlier pulse.
            if (giftAdapter.getData().get(position).isSelected()) {
                startBreathAnimation(view.findViewById(R.id.iv_pic));
            } else {
                if (animatorSet != null) {
                    animatorSet.end();
                }
            }
        });
        recyclerView.setAdapter(giftAdapter);

        // A blank footer, as tall as the common_others_center_bottom_action_height dimension, pads
        // the end of the grid.
        View view = new View(getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.common_others_center_bottom_action_height)));
        giftAdapter.addFooterView(view);
    }

    /**
     * 刷新item选中表示
     */

    public void refreshItemSelection(int position) {
        // Shows the stroke for a selected item and hides it otherwise. Nothing changes when the
        // row's view or bean is not found.
        View selectedStroke = giftAdapter.getViewByPosition(position, R.id.view_stroke_selected);
        GiftBean bean = giftAdapter.getData().get(position);
        if (selectedStroke != null && bean != null) {
            if (bean.isSelected()) {
                selectedStroke.setVisibility(View.VISIBLE);
            } else {
                if (!TextUtils.isEmpty(bean.getCornerMark()) && bean.getCornerMarkStyle() == 3) {
                    selectedStroke.setVisibility(View.GONE);
                } else {
                    selectedStroke.setVisibility(View.GONE);
                }
            }
            // Turns off vertical scrolling in the cell while its item is selected.
            VerticalScrollLayout layout = (VerticalScrollLayout) giftAdapter.getViewByPosition(position, R.id.vs_layout);
            if (layout != null) {
                layout.setEnableScroll(!bean.isSelected());
            }
        }
    }

    private void updateSelection(){
        // With a preset id, only the gift with that id is marked. If no gift matches, none is
        // marked, and selectedGift keeps its earlier value.
        if (giftId > 0 && gifts != null){
            for (GiftBean bean : gifts) {
                if (bean.getId() == giftId){
                    bean.setSelected(true);
                    selectedGift = bean;
                }else {
                    bean.setSelected(false);
                }
            }
            giftAdapter.notifyDataSetChanged();
        }else{
            // Without a preset id, every flag is cleared and the first gift becomes the selection.
            if(gifts!=null){
                if (gifts.size() > 0){
                    for (GiftBean bean : gifts) {
                        bean.setSelected(false);
                    }
                    selectedGift = gifts.get(0);
                    gifts.get(0).setSelected(true);
                    giftAdapter.notifyDataSetChanged();
                }
            }
        }
        // An empty or missing list triggers a new request. It is sent only once setupViews has
        // created the presenter.
        if (gifts == null || gifts.size() == 0){
            loadGiftList();
        }
    }

    private void loadGiftList() {
        if (presenter != null) {
            // Attaching first makes the result arrive at onGetGiftList or onGetGiftListFail on
            // this dialog. The list is requested with type 1.
            presenter.attachView(this);
            presenter.getGiftList(1);
        }
    }

    @Override
    public int getStyleRes() {
        return R.style.left_in_right_out;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends any running pulse and drops the set before the presenter is detached.
        if (animatorSet != null) {
            animatorSet.end();
            animatorSet = null;
        }
        PresenterUtils.detach(presenter);
    }

    @Override
    public void onGetGiftList(GiftListResponse data, int type) {
        // Categories held by YzUserManager for this type take priority. The response's categories
        // are used only when those are null or empty. GiftHelper.updateGiftList receives the
        // response in both cases.
        List<GiftCategoryBean> categoryBean = YzUserManager.getGiftCategories(type);
        if (categoryBean != null && categoryBean.size() > 0) {
            populateGifts(categoryBean);
        } else {
            if (data != null && data.getCategoryList() != null) {
                populateGifts(data.getCategoryList());
            }
        }
        GiftHelper.updateGiftList(data, type);
    }

    @Override
    public void onGetGiftListFail(int errorCode) {
        ToastUtils.showToast(getResources().getString(R.string.get_fail));
    }

    private void populateGifts(List<GiftCategoryBean> categoryBean) {
        // Clears the existing list in place rather than replacing it, so every holder of the same
        // list object sees the new contents.
        if (gifts == null) {
            gifts = new ArrayList<>();
        } else {
            gifts.clear();
        }

        for (GiftCategoryBean v: categoryBean) {
            for (GiftBean bean : v.getDatas()) {
                GiftUtils.SuperGift superGift = GiftUtils.SuperGift.findByLongId(bean.getId());
                // Gifts whose id maps to LUCKY_BAG, LUCKY_BAG_EXPERT, MID_LUCKY_BAG_EXPERT or
                // SURPRISE_BAG are left out of the grid.
                if (!superGift.equals(GiftUtils.SuperGift.LUCKY_BAG) && !superGift.equals(GiftUtils.SuperGift.LUCKY_BAG_EXPERT) && !superGift.equals(GiftUtils.SuperGift.MID_LUCKY_BAG_EXPERT) &&
                        !superGift.equals(GiftUtils.SuperGift.SURPRISE_BAG)) {
                        gifts.add(bean);
                }
            }
        }

        // A preset giftId overrides any earlier pick. Without one, the first gift is chosen only
        // when nothing has been picked yet, so a reload after a tap keeps that selectedGift.
        if (giftId > 0){
            for (GiftBean bean : gifts) {
                if (bean.getId() == giftId){
                    bean.setSelected(true);
                    selectedGift = bean;
                }else {
                    bean.setSelected(false);
                }
            }
        }else{
            if (selectedGift == null && gifts.size() > 0) {
                selectedGift = gifts.get(0);
                gifts.get(0).setSelected(true);
            }
        }

        giftAdapter.setNewInstance(gifts);
        giftAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.wish_tv, R.id.save_tv})
    public void onViewClicked(View view) {
        // Save passes the gift on only when both a listener and a selection exist. Both buttons
        // then dismiss the dialog. Any other id throws.
        switch (view.getId()) {
            case R.id.wish_tv:
                dismiss();
                break;
            case R.id.save_tv:
                if (saveListener != null && selectedGift != null)
                    saveListener.onCountSelect(selectedGift);

                dismiss();
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }

    public void setOnSaveListener(OnSaveListener listener) {
        this.saveListener = listener;
    }

    /**
     * Pulses the view's scale from 1 to 0.85 and back to 1 every 2000 ms, repeating without end.
     * It stops when the next tap or onDestroyView ends animatorSet.
     */
    public void startBreathAnimation(View animSubject) {// 呼吸灯特效
        if (animSubject == null) {
            return;
        }
        // Ending the previous set first means only one cell pulses at a time.
        if (animatorSet != null) {
            animatorSet.end();
        }
        // Putting the pivot at the centre makes the view shrink toward its middle rather than
        // toward its top-left corner.
        animSubject.setPivotX(animSubject.getWidth() / 2);
        animSubject.setPivotY(animSubject.getHeight() / 2);
        animatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(animSubject, "scaleX", new float[]{1f, 0.85f, 1f});
        scaleXAnim.setRepeatCount(ValueAnimator.INFINITE);
        scaleXAnim.setRepeatMode(ValueAnimator.RESTART);
        scaleXAnim.setDuration(2000);
        ObjectAnimator scaleYAmin = ObjectAnimator.ofFloat(animSubject, "scaleY", new float[]{1f, 0.85f, 1f});
        scaleYAmin.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAmin.setRepeatMode(ValueAnimator.RESTART);
        scaleYAmin.setDuration(2000);
        animatorSet.playTogether(scaleXAnim, scaleYAmin);
        animatorSet.start();
    }
}
