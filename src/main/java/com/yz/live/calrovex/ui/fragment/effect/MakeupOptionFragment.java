/*
 * Shows the options of one makeup type in a horizontal list and reports the composer node of a
 * tapped option to the host. updateOptions can be called before the view exists: it reposts itself
 * every 16 ms until onInitView has set the RecyclerView. It then either builds the adapter or
 * refills the existing one with the type's items and selection map. A tap goes to the callback
 * first, and the list is redrawn afterwards so the new selection shows.
 */
package com.yz.live.calrovex.ui.fragment.effect;

import android.os.Handler;
import android.util.SparseIntArray;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yz.live.bytedance.model.ComposerNode;
import com.yz.live.bytedance.model.EffectButtonItem;
import com.yz.live.bytedance.presenter.ItemGetPresenter;
import com.yz.live.calrovex.R;

public class MakeupOptionFragment extends BaseFeatureFragment<MakeupOptionFragment.IMakeupOptionCallback> implements ButtonViewRVAdapter.OnItemClickListener<EffectButtonItem> {

    public interface IMakeupOptionCallback {
        void onOptionSelect(ComposerNode node, int position);
    }

    public ItemGetPresenter presenter;

    public RecyclerView recyclerView;

    public void updateOptions(final int type, final SparseIntArray selection) {
        if (recyclerView == null) {
            // the view is not created yet, retry on the next frame
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateOptions(type, selection);
                }
            }, 16);
        } else {
            // The first call creates the adapter; later calls reuse it and only swap the items,
            // the type and the map.
            if (recyclerView.getAdapter() == null) {
                EffectButtonViewRVAdapter adapter = new EffectButtonViewRVAdapter(presenter.getItems(type), this);
                // The type also serves as the key into the selection map, which the adapter uses
                // to find the selected row.
                adapter.setSelectedPosition(type);
                adapter.setSelectionMap(selection);
                recyclerView.setAdapter(adapter);
            } else {
                EffectButtonViewRVAdapter adapter = (EffectButtonViewRVAdapter) recyclerView.getAdapter();
                // setItems already notifies a full change; the notify below runs after the type
                // and map are updated, so the rebind uses the new values.
                adapter.setItems(presenter.getItems(type));
                adapter.setSelectedPosition(type);
                adapter.setSelectionMap(selection);
                adapter.notifyDataSetChanged();
            }

        }

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_makeup_option;
    }

    @Override
    public void onInitView() {
        presenter = new ItemGetPresenter();

        recyclerView = contentView.findViewById(R.id.rv_makeup_option);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    public void refreshUI() {
        EffectButtonViewRVAdapter adapter = (EffectButtonViewRVAdapter) recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(EffectButtonItem item, int position) {
        IMakeupOptionCallback callback = getCallback();
        if(callback == null){
            return;
        }
        callback.onOptionSelect(item.getNode(), position);
        refreshUI();
    }
}
