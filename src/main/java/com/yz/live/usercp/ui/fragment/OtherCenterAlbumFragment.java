/*
 * Shows another user's album as a four-column grid, loaded for the uid that newInstance stores in
 * the arguments. onInitView builds the adapter and click handling, then asks a lazily created
 * presenter for the album. The presenter reports back through onFetchAlbumSuccess, which either
 * fills the adapter or shows a cached empty view. Tapping an item opens an image preview for
 * pictures and routes to a video player for every other type. A separate first-charge presenter
 * and a confirm dialog leading to the coins page are also held here.
 */
package com.yz.live.usercp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.UserFirstChargeInfoResultBean;
import com.yz.live.basicres.presenter.FirstChargePresenterImpl;
import com.yz.live.basicres.widget.ConfirmDialog;
import com.yz.live.basicres.widget.PreviewImageDialog;
import com.yz.live.usercp.R;
import com.yz.live.usercp.R2;
import com.yz.live.usercp.bean.OtherCenterAlbumBean;
import com.yz.live.usercp.contract.UserContract;
import com.yz.live.usercp.presenter.OtherCenterAlbumPresenter;
import com.yz.live.usercp.ui.adapter.OtherCenterAlbumAdapter;

import java.util.ArrayList;
import java.util.List;

public class OtherCenterAlbumFragment extends BaseFragment implements UserContract.OtherCenterAlbumView,
        CommonContract.FirstChargeView {

    @BindView(R2.id.recycler_view)
    public RecyclerView mRecyclerView;

    public OtherCenterAlbumAdapter adapter;

    public OtherCenterAlbumPresenter presenter;

    public FirstChargePresenterImpl firstChargePresenter;

    public View emptyView;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.user_fragment_other_center_album;
    }

    /**
     * The uid goes under the key "id", which onInitView reads back, so the key must change in both
     * places together.
     */
    public static OtherCenterAlbumFragment newInstance(long uid) {
        Bundle args = new Bundle();
        args.putLong("id", uid);
        OtherCenterAlbumFragment fragment = new OtherCenterAlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cached empty view makes showEmptyView inflate a fresh one against the new
        // RecyclerView after the view is recreated.
        emptyView = null;
    }

    /**
     * Created and attached on first use only; later calls return the same instance, so album
     * callbacks keep reaching this fragment.
     */
    private OtherCenterAlbumPresenter getPresenter() {
        if (presenter == null) {
            presenter = new OtherCenterAlbumPresenter();
            presenter.attachView(this);
        }
        return presenter;
    }

    /**
     * Same lazy create-and-attach pattern as getPresenter, with this fragment attached as the
     * first-charge view.
     */
    private FirstChargePresenterImpl getFirstChargePresenter() {
        if (firstChargePresenter == null) {
            firstChargePresenter = new FirstChargePresenterImpl();
            firstChargePresenter.attachView(this);
        }
        return firstChargePresenter;
    }

    @Override
    public void onInitView() {
        // Relies on newInstance having set arguments; a fragment built without them has null
        // arguments and this line throws.
        long uid = getArguments().getLong("id");
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new OtherCenterAlbumAdapter();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the fragment's adapter field, because the listener parameter of the
                // same name shadows it.
                OtherCenterAlbumBean item = OtherCenterAlbumFragment.this.adapter.getData().get(position);
                //后端动态类型（0：图片，其他：视频）
                if (item.getDynamicType() == 0) {
                    // A one-element list opened at index 0, so the preview shows only the tapped
                    // picture.
                    List<String> listImgUrls = new ArrayList<>(1);
                    listImgUrls.add(item.getMediaUrl());
                    PreviewImageDialog.newInstance(listImgUrls, 0).show3(getChildFragmentManager());
                } else {
                    // Any non-zero dynamic type is handed to the router as a video, with the media
                    // URL passed as the "url" extra.
                    ARouter.getInstance()
                            .build("/trends/VideoPlay")
                            .withString("url", item.getMediaUrl())
                            .navigation(getContext());
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        // The fetch starts only after the adapter is attached, so onFetchAlbumSuccess always finds
        // a non-null adapter.
        getPresenter().fetchAlbum2(uid);
    }

    /**
     * Inflates the empty layout once, without attaching it to the list, sets its text, and reuses
     * it on later calls until onDestroyView clears it.
     */
    private void showEmptyView() {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_empty_layout,
                    mRecyclerView, false);
            ((TextView) emptyView.findViewById(R.id.tv_empty)).setText(R.string.user_no_photo);
        }
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onFetchAlbumSuccess(List<OtherCenterAlbumBean> albumBeans) {
        // ObjectUtils.isEmpty treats a null list and an empty list alike, so both lead to the
        // empty view.
        if (ObjectUtils.isEmpty(albumBeans)) {
            showEmptyView();
        } else {
            // Replaces the adapter's list with the returned one instead of appending to it.
            adapter.setNewInstance(albumBeans);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Confirm dismisses the dialog and routes to the coins page; cancel only dismisses; the dialog
     * is shown through the child fragment manager.
     */
    private void showFirstChargeDialog() {
        ConfirmDialog.newInstance()
                .setContent(getString(R.string.user_first_charge_tip))
                .setCancelText(getString(R.string.user_first_charge_cancel))
                .setConfirmText(getString(R.string.user_first_charge_confirm))
                .setConfirmTextColor(ContextCompat.getColor(getContext(), R.color.common_color_ffc400))
                .setConfirmListener(new ConfirmDialog.ClickListener() {
                    @Override
                    public void onClick(@NonNull DialogFragment dialog, @NonNull View view) {
                        dialog.dismiss();
                        ARouter.getInstance()
                                .build("/user/myCoins")
                                .navigation(getContext());
                    }
                }).setCancelListener(new ConfirmDialog.ClickListener() {
            @Override
            public void onClick(@NonNull DialogFragment dialog, @NonNull View view) {
                dialog.dismiss();
            }
        }).showIfNotAdded(getChildFragmentManager());
    }

    /**
     * Receives the first-charge result but takes no action on it.
     */
    @Override
    public void onFirstChargeCallBack(UserFirstChargeInfoResultBean userFirstChargeInfoResultBean) {
    }
}
