/*
 * Shows the host's wish list in a dialog, lets the user add, edit and delete wishes, and submits
 * the new ones. Rows with a wishId above zero are already saved. Rows with wishId zero come from
 * WishAddDialog through createListener and exist only locally until the create button sends them
 * to WishPresenterImpl. setupViews must run before updateViews can, since it creates the adapter
 * and presenter; calling setWishList earlier only stores the list. Server results return through
 * the WishView callbacks, which dismiss the dialog after a creation or drop a row after a removal.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.widget.ConfirmDialog;
import com.yz.live.basicres.widget.ProgressView;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.bean.WishListItemBean;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.presenter.WishPresenterImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WishSetDialog extends WishBaseDialog implements LiveApiContract.WishView {

    public static final String TAG = "WishSetDialog";

    @BindView(R2.id.add_wish_img)
    public ImageView addWishImg;
    @BindView(R2.id.add_wish_layout)
    public LinearLayout addWishLayout;
    @BindView(R2.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R2.id.live_create_wish_tv)
    public TextView createTv;

    public WishAdapter adapter;
    public WishAddDialog addDialog;

    public List<WishListItemBean> wishList;
    public WishPresenterImpl presenter;
    /**
     * Rows waiting for a removal reply, keyed by the adapter position sent with removeWish. Each
     * key holds a queue, so two requests under the same position are matched in the order they
     * were made.
     */
    private final Map<Integer, List<WishListItemBean>> removingWishes = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.live_dialog_wish_list;
    }

    @Override
    public void setupViews() {
        // A list handed in through setWishList is kept and shown; otherwise the dialog starts
        // empty.
        if (wishList == null) {
            wishList = new ArrayList<>();
        }
        presenter = new WishPresenterImpl();
        // Attaching this view makes the presenter report its results through onCreateWishCallBack
        // and onRemoveWishCallBack below.
        presenter.attachView(this);

        adapter = new WishAdapter(wishList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        updateViews();


        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            WishListItemBean bean = wishList.get(position);
            // A saved wish cannot be edited, so a toast is shown instead. An unsaved row reopens
            // WishAddDialog on that item, but only once an add dialog exists; the add button
            // creates it and onDestroyView clears it.
            if (bean.getWishId() > 0) {
                ToastUtils.showToast(getResources().getString(R.string.xinyuan));
            } else {
                if (addDialog!=null){
                    addDialog.setWishItem(wishList.get(position));
                    addDialog.setOnCreateListener(createListener);
                    addDialog.showDialog(getChildFragmentManager());
                }
            }
        });

        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            WishListItemBean bean = wishList.get(position);
            // A saved wish needs a confirmation and a server call, while an unsaved one is dropped
            // from the list at once.
            if (bean.getWishId() > 0) {
                ConfirmDialog dialog = ConfirmDialog.newInstance().setTitle(getResources().getString(R.string.xinyuan_delete));
                dialog.setConfirmListener(new ConfirmDialog.ClickListener() {
                    @Override
                    public void onClick(DialogFragment fragment, View view1) {
                        // The row leaves wishList only in onRemoveWishCallBack, which looks up the
                        // row recorded here under the position passed to removeWish.
                        List<WishListItemBean> beans = removingWishes.get(position);
                        if (beans == null) {
                            beans = new ArrayList<>();
                            removingWishes.put(position, beans);
                        }
                        beans.add(bean);
                        // The position travels with the request so that onRemoveWishCallBack can
                        // find the row queued above.
                        presenter.removeWish(bean.getWishId(), position);
                        dialog.dismiss();
                    }
                });
                dialog.showIfNotAdded(getFragmentManager());
            } else {
                wishList.remove(position);
            }
            // This runs right after the click, so for a saved wish it redraws before the
            // confirmation is answered. The real removal redraws again in the callback.
            updateViews();
        });

        // A blank footer with the height of the bottom action bar dimension leaves that much empty
        // space after the last row.
        View view = new View(getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.common_others_center_bottom_action_height)));
        adapter.addFooterView(view);
        // Back is handled only on key release and is then consumed. It goes through the same
        // unsaved-changes check as a tap on view_stub.
        dialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                confirmClose();
                return true;
            }
            return false;
        });
    }


    /**
     * Receives items built in WishAddDialog. A new item is appended and the views are refreshed,
     * while updateWish only redraws the rows.
     */
    public WishAddDialog.OnCreateListener createListener=new WishAddDialog.OnCreateListener() {
        @Override
        public void onCreate(WishListItemBean item) {
                wishList.add(item);
                updateViews();

        }

        @Override
        public void updateWish() {
            adapter.notifyDataSetChanged();
        }
    };

    @OnClick({R2.id.add_wish_img, R2.id.view_stub, R2.id.add_wish_layout, R2.id.live_create_wish_tv})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.view_stub) {
            confirmClose();
        } else if (view.getId() == R.id.add_wish_img || view.getId() == R.id.add_wish_layout) {
            if (addDialog == null) {
                addDialog = new WishAddDialog();
            }
            addDialog.setWishItem(null);
            addDialog.setOnCreateListener(createListener);
            addDialog.showDialog(getChildFragmentManager());
        } else if (view.getId() == R.id.live_create_wish_tv) {
            // Only unsaved rows are collected, each as a map of giftId, repaymentWay and
            // requiredNum. For example, two saved rows and one new row send a one-element list.
            // When nothing is new, the dialog just closes.
            List<Map<String, Object>> mapList = new ArrayList<>();
            for (WishListItemBean bean : wishList) {
                if (bean.getWishId() > 0) {
                    continue;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("giftId", bean.getGiftId());
                map.put("repaymentWay", bean.getRepaymentWay());
                map.put("requiredNum", bean.getRequiredNum());
                mapList.add(map);
            }
            if (mapList.size() > 0) {
                presenter.createWishes(mapList);
            } else {
                dismiss();
            }
        } else {
            throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }

    private void confirmClose() {
        // createTv is enabled exactly when updateViews found a row with wishId 0, so its state
        // serves as the unsaved-changes flag.
        if (createTv.isEnabled()) {
            ConfirmDialog dialog = ConfirmDialog.newInstance()
                    .setTitle(getResources().getString(R.string.xiugai_weiwancheng))
                    .setConfirmText(getResources().getString(R.string.queren_out));
            dialog.setConfirmListener(new ConfirmDialog.ClickListener() {
                @Override
                public void onClick(DialogFragment fragment, View view) {
                    dismiss();
                }
            });
            dialog.showIfNotAdded(getChildFragmentManager());
        } else {
            dismiss();
        }
    }


    private void updateViews() {
        // With an empty list, only the large add layout shows and create is disabled.
        if (wishList.size() == 0) {
            addWishLayout.setVisibility(View.VISIBLE);
            addWishImg.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            createTv.setEnabled(false);
        } else {

            // Create is switched off first, then back on if at least one row has wishId 0.
            createTv.setEnabled(false);
            for (WishListItemBean bean : wishList
            ) {
                if (bean.getWishId() == 0) {
                    createTv.setEnabled(true);
                }
            }
            addWishImg.setVisibility(View.VISIBLE);
            addWishLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Five wishes is the cap: the add icon hides, and the add layout is already gone, so
            // no sixth wish can be started from here.
            if (wishList.size() == 5) {
                addWishImg.setVisibility(View.GONE);
            }


        }
        // Rebinding the adapter to the current list object is needed after setWishList has
        // replaced it.
        adapter.setNewInstance(wishList);
        adapter.notifyDataSetChanged();
    }

    public void setWishList(List<WishListItemBean> wishList) {
        this.wishList = wishList;
        if (adapter != null) {
            updateViews();
        }
    }

    // Drops a stale instance with the same tag before adding this one.
    public void showDialog(FragmentManager manager) {
        // An instance that is already added is left as it is.
        if (isAdded()) {
            return;
        }
        Fragment fragment = manager.findFragmentByTag(TAG);
        if (fragment != null) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
            // Running the removal synchronously ensures the old fragment under TAG is gone before
            // this one is added under the same tag.
            manager.executePendingTransactions();
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, TAG);
        transaction.commitAllowingStateLoss();
        manager.executePendingTransactions();
        transaction.show(this);
    }


    @Override
    public void onCreateWishCallBack(List<WishListItemBean> list) {
        // On success the dialog closes without updating wishList locally.
        ToastUtils.showToast(getResources().getString(R.string.xinyuan_shengxiao));
        dismiss();
    }

    @Override
    public void onRemoveWishCallBack(int index) {
        // Takes the earliest queued row for this position and removes it from wishList by equals
        // rather than by index, so a row is still found after earlier removals have shifted
        // positions. An index with nothing queued is ignored.
        List<WishListItemBean> beans = removingWishes.get(index);
        if (beans == null || beans.isEmpty()) {
            return;
        }
        wishList.remove(beans.remove(0));
        if (beans.isEmpty()) {
            removingWishes.remove(index);
        }
        updateViews();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next tap on add then creates a fresh WishAddDialog.
        addDialog = null;
    }

    public static class WishAdapter extends BaseQuickAdapter<WishListItemBean, BaseViewHolder> {

        public WishAdapter(List<WishListItemBean> wishList) {
            super(R.layout.live_item_wish_set, wishList);
            // The delete icon's clicks reach setOnItemChildClickListener in setupViews.
            addChildClickViewIds(R.id.item_wish_del_img);
        }

        @Override
        public void convert(BaseViewHolder helper, WishListItemBean item) {

            ProgressView progressView = helper.getView(R.id.progress_view);
            // The bar's maximum is requiredNum and its progress is getActuralNumWithMax. The text
            // shows actualNum over requiredNum, for example "3/10".
            progressView.setMaxProgress(item.getRequiredNum());

            progressView.setProgress(item.getActuralNumWithMax());

            helper.setText(R.id.item_wish_gif_name_tv, item.getGiftName())
                    .setText(R.id.reward_tv, item.getRepaymentWay())
                    .setText(R.id.count_tv, String.format(Locale.getDefault(), "%d/%d",
                            item.getActualNum(), item.getRequiredNum()));

            ImageView imageView = helper.getView(R.id.item_wish_gif_img);
            GlideApp.with(imageView)
                    .load(item.getGiftImg())
                    .into(imageView);

        }

    }
}
