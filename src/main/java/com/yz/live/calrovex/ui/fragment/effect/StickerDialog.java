/*
 * Lists stickers in a horizontal recycler and applies the tapped one to the camera's effect
 * pipeline. onViewReady loads the saved effect state from Hawk, along with the camera and its
 * EffectHelper, and onDismiss writes the state back. onItemClick therefore relies on onViewReady
 * having run first. Each tap resolves the sticker file and a matching filter from the item title,
 * shows a hint toast for two of the stickers, and hands the sticker and filter changes to the
 * camera as one task.
 */
package com.yz.live.calrovex.ui.fragment.effect;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.orhanobut.hawk.Hawk;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.widget.HorizontalRecycler;
import com.yz.live.bytedance.core.v4.EffectHelper;
import com.yz.live.bytedance.core.v4.effect.EffectResourceHelper;
import com.yz.live.bytedance.model.EffectBackup;
import com.yz.live.bytedance.model.StickerItem;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.zego.videocapture.VideoCaptureFactoryDemo;
import com.yz.live.calrovex.zego.videocapture.VideoCaptureFromCamera2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StickerDialog extends BaseDialogFragmentV2 implements StickerRVAdapter.OnItemClickListener{

    @BindView(R2.id.recycler_view)
    public HorizontalRecycler recycler;

    /**
     * Loaded in onViewReady and saved on dismiss; each sticker tap records its path here.
     */
    public EffectBackup effectBackup;
    public VideoCaptureFromCamera2 camera;
    public EffectHelper effectHelper;

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_dialog_sticker;
    }

    @Override
    public void initView(View contextView) {
        List<StickerItem> items = createStickerItems();
        StickerRVAdapter adapter = new StickerRVAdapter(items, this);
        recycler.setAdapter(adapter);
        ToastUtils.showToast(getContext().getResources().getString(R.string.tiezhi_shiyong));
    }

    @Override
    public void onViewReady() {
        // Uses the same key that onDismiss writes; a fresh EffectBackup is used when nothing is
        // stored yet.
        effectBackup = Hawk.get("key_effect_backup", new EffectBackup());
        camera = VideoCaptureFactoryDemo.getInstance().getVideoCaptureFromCamera2();
        effectHelper = camera.getEffectHelper();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Saved before calling super, so the latest sticker choice is stored whenever the dialog
        // is dismissed.
        Hawk.put("key_effect_backup", effectBackup);
        super.onDismiss(dialog);
    }

    /**
     * Row 0 is the close entry, with a null resource. The other paths are relative to the sticker
     * bundle in the effect resources. Entries with a fourth argument carry a hint text.
     */
    private List<StickerItem> createStickerItems(){
        List<StickerItem> items = new ArrayList();
        items.add(new StickerItem(getString(R.string.close), R.drawable.ic_none, null));
        items.add(new StickerItem(getString(R.string.sticker_bankuangyanjing), R.drawable.sticker_bankuangyanjing,"stickers/bankuangyanjing"));
        items.add(new StickerItem(getString(R.string.sticker_bixinshoushi), R.drawable.sticker_bixinshoushi,"stickers/bixinshoushi","试试双手合在一起比心或手指来比心～"));
        items.add(new StickerItem(getString(R.string.sticker_daqiaoxiaoyouxi), R.drawable.sticker_daqiaoxiaoyouxi,"stickers/daqiaoxiaoyouxi"));
        items.add(new StickerItem(getString(R.string.sticker_maoerduo), R.drawable.sticker_maoerduo,"stickers/maoerduo"));
        items.add(new StickerItem(getString(R.string.sticker_bianchou), R.drawable.sticker_bianchou,"stickers/bianchou", "随机变丑，遮脸切换哟～"));
        items.add(new StickerItem(getString(R.string.sticker_tuer), R.drawable.sticker_tuer,"stickers/tuer"));
        items.add(new StickerItem(getString(R.string.sticker_fenjing), R.drawable.sticker_fenjing,"stickers/fenjing"));
        items.add(new StickerItem(getString(R.string.sticker_zhulian), R.drawable.sticker_zhulian,"stickers/zhulian"));
        return items;
    }

    @Override
    public void onItemClick(StickerItem item) {
        // A null resource, as in the close row, gives a null file, which is applied below as an
        // empty path. Example: the resource stickers/maoerduo becomes the file maoerduo inside the
        // stickers folder of StickerResource.bundle under the effect resource path.
        final File stickerFile = item.getResource() == null ? null : new File(new EffectResourceHelper(getContext()).getResourcePath() + File.separator + "StickerResource.bundle", item.getResource());

        //弹出提示
        if(item.getTitle().equals(getString(R.string.sticker_bixinshoushi))){
            ToastUtils.showToast(getContext().getResources().getString(R.string.shishi_bixin));
        }else if (item.getTitle().equals(getString(R.string.sticker_bianchou))){
            ToastUtils.showToast(getContext().getResources().getString(R.string.bianlian));
        }

        // Resolved here, outside the task, because the lookup reads the dialog's string resources.
        final String filterPath = resolveFilterPath(item.getTitle());

        // The backup and the effect helper are updated in the same task, so the stored path
        // matches the one applied; an empty string is passed when there is no sticker file.
        camera.doTask(() -> {
            effectBackup.setSticker(stickerFile == null ? "" : stickerFile.getAbsolutePath());
            effectHelper.setSticker(stickerFile == null ? "" : stickerFile.getAbsolutePath());
            // A title with a mapped filter sets that filter at intensity 0.7; any other title,
            // including the close row, passes an empty filter path.
            if (!TextUtils.isEmpty(filterPath)) {
                effectHelper.setFilter(filterPath);
                effectHelper.updateFilterIntensity(0.7f);
            } else {
                effectHelper.setFilter("");
            }
        });
    }

    /**
     * Maps a sticker title to a fixed filter folder path, with several stickers sharing one
     * filter. Titles without a mapping, including the close row, give null.
     */
    private String resolveFilterPath(String itemName){
        String filterPath = null;
        if(itemName.equals(getString(R.string.sticker_bankuangyanjing)) || itemName.equals(getString(R.string.sticker_maoerduo))){
            filterPath = "/storage/emulated/0/Android/data/com.yz.live/files/assets/resource/FilterResource.bundle/Filter/Filter_24_Po2";
        }else if(itemName.equals(getString(R.string.sticker_bixinshoushi))){
            filterPath = "/storage/emulated/0/Android/data/com.yz.live/files/assets/resource/FilterResource.bundle/Filter/Filter_43_S1";
        }else if(itemName.equals(getString(R.string.sticker_tuer)) || itemName.equals(getString(R.string.sticker_fenjing))){
            filterPath = "/storage/emulated/0/Android/data/com.yz.live/files/assets/resource/FilterResource.bundle/Filter/Filter_47_S5";
        }else if(itemName.equals(getString(R.string.sticker_zhulian))){
            filterPath = "/storage/emulated/0/Android/data/com.yz.live/files/assets/resource/FilterResource.bundle/Filter/Filter_02_14";
        }

        return filterPath;
    }

    @Override
    public void initData(Bundle bundle) {
    }
}
