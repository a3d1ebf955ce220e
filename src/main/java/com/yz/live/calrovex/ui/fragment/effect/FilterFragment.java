/*
 * Shows the filter choices from a FilterPresenter in a horizontal list and forwards a tapped
 * filter file to the host callback. The host supplies the selection map through setSelection
 * before the view is built. The adapter shares that map by reference, so after each callback the
 * list is redrawn to show whatever selection the host now holds.
 */
package com.yz.live.calrovex.ui.fragment.effect;

import android.util.SparseIntArray;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yz.live.bytedance.model.FilterItem;
import com.yz.live.bytedance.presenter.FilterPresenter;
import com.yz.live.bytedance.presenter.contract.FilterContract;
import com.yz.live.calrovex.R;

import java.io.File;
import java.util.List;

public class FilterFragment extends BaseFeatureFragment<FilterFragment.IFilterCallback> implements FilterRVAdapter.OnItemClickListener, FilterContract.View, BeautySettingDialog.IRefreshFragment {

    public interface IFilterCallback {
        void onFilterSelected(File file, int position);
    }

    public FilterPresenter presenter;

    public SparseIntArray selection;

    public RecyclerView recyclerView;

    /**
     * Must run before onInitView, because the adapter takes the map only when it is created there;
     * returns this for chaining.
     */
    public FilterFragment setSelection(SparseIntArray selection) {
        this.selection = selection;
        return this;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_filter;
    }

    @Override
    public void onInitView() {
        presenter = new FilterPresenter();
        presenter.attachView(this);

        List<FilterItem> items = presenter.getItems();
        FilterRVAdapter adapter = new FilterRVAdapter(items, this);
        adapter.setSelection(selection);
        // This cast only succeeds if the layout's root is itself a RecyclerView.
        recyclerView = (RecyclerView) contentView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(File file, int position) {
        // Without a callback the tap is ignored and the list is not redrawn.
        IFilterCallback callback = getCallback();
        if (callback == null) {
            return;
        }
        callback.onFilterSelected(file, position);
        refreshUI();

    }

    @Override
    public void refreshUI() {
        // These checks let refreshUI be called before the view or the adapter exists, with no
        // effect.
        if (recyclerView == null) {
            return;
        }
        FilterRVAdapter adapter = (FilterRVAdapter) recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
    }
}
