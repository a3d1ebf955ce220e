/*
 * Bottom-anchored beauty panel that turns slider and filter changes into calls on the current
 * beauty engine and keeps the settings across sessions. The settings view reports each change
 * through SenceBeautyCallBack, and each callback edits the shared AnchorBeautyType and reapplies
 * the whole object, which is then saved as JSON under the Hawk key beauty_params. onViewReady
 * reloads that JSON, so the last saved values are pushed to the engine when the panel opens.
 */
package com.yz.live.calrovex.ui.stEffect;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SizeUtils;
import com.orhanobut.hawk.Hawk;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.ui.fragment.st_view.AnchorBeautyType;
import com.yz.live.calrovex.ui.fragment.st_view.BeautyFilterSettingView;
import com.yz.live.calrovex.ui.fragment.st_view.GsonUtil;
import com.yz.live.calrovex.zego.BaseBeauty;
import com.yz.live.calrovex.zego.videofilter.YzVideoFilterFactory;

import java.util.HashMap;

public class STBeautySettingDialog extends BaseBeautyDialog implements SenceBeautyCallBack {

    public BeautyFilterSettingView filterSettingView;


    @Override
    public void initView(View view) {
        filterSettingView = view.findViewById(R.id.beauty);
        filterSettingView.setSenceBeautyCallBack(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_fragment_beauty;
    }

    @Override
    public void onViewReady() {
        // When parsing yields null, a new default AnchorBeautyType is used instead.
        beautyType = GsonUtil.fromJson3(Hawk.get("beauty_params", ""), AnchorBeautyType.class);
        if (beautyType == null) beautyType = new AnchorBeautyType();
        applyBeautyParams(beautyType);
    }

    @Override
    public void onStart() {
        super.onStart();
        setupWindow(Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(250));
        // Zero dim keeps the content behind the panel from being darkened while settings are
        // tuned.
        getDialog().getWindow().setDimAmount(0);
    }


    @Override
    public void release() {

    }


    public AnchorBeautyType beautyType;

    @Override
    public void setBeautyParam(int index, float param) {
        // put overwrites any earlier value for the same index, so the map holds one value per
        // parameter.
        beautyType.getBeautyArray().put(index, param);
        applyBeautyParams(beautyType);
    }

    @Override
    public void setFilterStrength(float filterStrength) {
        beautyType.setFilterValue(filterStrength);
        applyBeautyParams(beautyType);
    }

    @Override
    public void setFilterStyle(String mode, String style) {
        beautyType.setFilterMode(style);
        beautyType.setFilterName(mode);
        applyBeautyParams(beautyType);
    }

    private void applyBeautyParams(AnchorBeautyType beautyType) {
        BaseBeauty beauty = YzVideoFilterFactory.getInstance().getBeauty();
        // With no engine available the change is neither applied nor saved; it stays only in the
        // in-memory beautyType.
        if (beauty == null) return;

        HashMap<Integer, Float> beautyArray = beautyType.getBeautyArray();
        // Every stored index is sent again, not just the one that changed.
        for (int key : beautyArray.keySet()) {
            float value = beautyArray.get(key);
            beauty.setBeautyParam(key, value);
        }

        beauty.setFilterStrength(beautyType.getFilterValue());
        beauty.setFilterStyle(beautyType.getFilterMode());

        this.beautyType = beautyType;
        Hawk.put("beauty_params", GsonUtil.toJson2(this.beautyType));
    }
}
