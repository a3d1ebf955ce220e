/*
 * Shows a horizontal strip of beauty effect buttons for one beauty type. A caller configures the
 * type, the float intensities and the int selection map through chained setters, and onInitView
 * reads them once. onInitView gets the item list from ItemGetPresenter for that type and hands all
 * three values to an EffectButtonViewRVAdapter. A click forwards the item to the IBeautyCallBack
 * and then redraws the list. refreshUI, from BeautySettingDialog.IRefreshFragment, redraws it from
 * outside.
 */
package com.yz.live.calrovex.ui.fragment.effect;

import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yz.live.basicres.BaseView;
import com.yz.live.bytedance.model.EffectButtonItem;
import com.yz.live.bytedance.presenter.ItemGetPresenter;
import com.yz.live.calrovex.R;

import java.util.List;

public class BeautyFaceFragment extends BaseFeatureFragment<BeautyFaceFragment.IBeautyCallBack> implements BeautySettingDialog.IRefreshFragment, ButtonViewRVAdapter.OnItemClickListener<EffectButtonItem>, BaseView {

    public int beautyType;
    public SparseArray<Float> floatValues;
    public SparseIntArray intValues;

    public ItemGetPresenter itemPresenter;
    public RecyclerView recyclerView;

    /**
     * Read only in onInitView, so it must be set before the view is initialised to take effect.
     * The same holds for the other two setters.
     */
    public BeautyFaceFragment setBeautyType(int beautyType) {
        this.beautyType = beautyType;
        return this;
    }

    public BeautyFaceFragment setFloatValues(SparseArray<Float> floatValues) {
        this.floatValues = floatValues;
        return this;
    }

    public BeautyFaceFragment setIntValues(SparseIntArray intValues) {
        this.intValues = intValues;
        return this;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_beauty;
    }

    @Override
    public void onInitView() {
        itemPresenter = new ItemGetPresenter();
        itemPresenter.attachView(this);
        recyclerView = contentView.findViewById(R.id.rv_beauty);
        List<EffectButtonItem> items = itemPresenter.getItems(beautyType);
        EffectButtonViewRVAdapter adapter = new EffectButtonViewRVAdapter(items, this);
        // The beauty type doubles as the initially selected adapter position.
        adapter.setSelectedPosition(beautyType);
        adapter.setSelectionMap(intValues);
        adapter.setIntensities(floatValues);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void refreshUI() {
        // refreshUI can be called before onInitView has assigned recyclerView; it then returns
        // without doing anything.
        if(recyclerView == null){
            return;
        }
        ButtonViewRVAdapter adapter = (ButtonViewRVAdapter) recyclerView.getAdapter();
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(EffectButtonItem item, int position) {
        // Requires a callback set through setCallback before any click, since its result is
        // dereferenced directly. The list is redrawn after the callback so the changes it makes
        // appear.
        getCallback().onBeautySelect(item);
        refreshUI();
    }

    /**
     * Receives each effect button the user taps in this fragment.
     */
    public interface IBeautyCallBack{
        void onBeautySelect(EffectButtonItem item);
    }
}
