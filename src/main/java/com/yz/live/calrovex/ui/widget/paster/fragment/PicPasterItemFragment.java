/*
 * One page of the picture tab. It reads its page index and beans from its arguments, shows them in
 * a four-column grid and turns taps into PasterClickEvents on the default EventBus. A downloaded
 * picture is posted with its local path and bean type. The custom cell asks for camera and storage
 * permissions and opens a picker for a single image. onActivityResult then posts the chosen path
 * with type -1.
 */
package com.yz.live.calrovex.ui.widget.paster.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.yz.live.basiclib.utils.QCompatUtils;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.ui.widget.paster.adapter.PicPasterAdapter;
import com.yz.live.calrovex.ui.widget.paster.bean.PasterBean;
import com.yz.live.calrovex.ui.widget.paster.event.PasterClickEvent;
import com.yz.live.calrovex.ui.widget.paster.utils.PasterDownLoadUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PicPasterItemFragment extends BaseFragment {
    public static final String ARG_CURRENT_PAGE = "currentPage";
    public static final String ARG_DATA = "data";
    /**
     * Request code that is passed to the picker and checked again in onActivityResult to recognise
     * the picker's result.
     */
    public static final int REQUEST_CODE_IMAGE = 1005;
    /**
     * rvGift is filled from R.id.rv_paster by PicPasterItemFragment_ViewBinding.
     */
    @BindView(R.id.rv_paster)
    public RecyclerView rvGift;
    public int currentPage;
    public List<PasterBean> pasters;
    public PicPasterAdapter adapter;

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    public static PicPasterItemFragment newInstance(int position, ArrayList<PasterBean> data) {
        PicPasterItemFragment fragment = new PicPasterItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_CURRENT_PAGE, position);
        // The beans travel as a parcelable list in the arguments, so the page can be rebuilt from
        // its arguments alone.
        bundle.putParcelableArrayList(ARG_DATA, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_paster;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_IMAGE) {
            // A null intent yields no paths and nothing is posted. resultCode is not checked, so
            // any result that carries paths gets posted.
            List<String> list = data == null ? null : Matisse.obtainPathResult(data);

            if (list != null && list.size() > 0) {
                // Only the first path is used, which matches the one-image limit in pickImage.
                // LivePasterDialog routes type -1 to selectFromPhoto.
                EventBus.getDefault().post(new PasterClickEvent(list.get(0), null, -1));
            }
        }
    }

    @Override
    public void onInitView() {
        Bundle arguments = getArguments();

        // Without arguments the page stays empty: no adapter, layout manager or decoration is set.
        if (arguments == null) {
            return;
        }

        currentPage = arguments.getInt(ARG_CURRENT_PAGE);
        pasters = arguments.getParcelableArrayList(ARG_DATA);
        adapter = new PicPasterAdapter(pasters);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        rvGift.setLayoutManager(manager);
        // The column count of 4 must match the GridLayoutManager span count for MyDecoration to
        // work out each item's column.
        MyDecoration decoration = new MyDecoration(4, SizeUtils.dp2px(18));
        rvGift.addItemDecoration(decoration);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_pic) {
                PasterBean bean = ((PicPasterAdapter) adapter).getData().get(position);
                // A picture is posted only after PasterDownLoadUtils reports its url as fetched,
                // and it is sent with the path from getLocalPath. Otherwise a short toast asks the
                // user to wait.
                boolean downloaded = PasterDownLoadUtils.getInstance().isDownloaded(bean.getUrl());
                if (downloaded) {
                    EventBus.getDefault().post(new PasterClickEvent(PasterDownLoadUtils.getLocalPath(bean.getUrl()), null, bean.getType()));
                } else {
                    ToastUtils.showShort("图片暂未下载完毕，请等待");
                }
            } else if (view.getId() == R.id.ll_custom_head) {
               pickImage();
            }
        });
        rvGift.setAdapter(adapter);
    }

    private void pickImage() {
        // The picker opens only from onGranted, after all three permissions have been granted.
        QCompatUtils.requestPermissions(this, new QCompatUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                QCompatUtils.openImagePicker(PicPasterItemFragment.this, MimeType.ofImage(), 1, REQUEST_CODE_IMAGE);
            }
        }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onInitLazyData() {
    }
}
