/*
 * Shows one page of patch items in a four-column grid and keeps at most one item selected across
 * all pages. The page number and item list go into the fragment's arguments in newInstance, and
 * initBeforeCreateView reads them back before onInitView builds the adapter. A tap toggles the
 * item, clears the others on the page and posts a PatchItemClickEvent carrying the item, or null
 * when it is deselected. Other pages receive that event and clear their own selection.
 */
package com.yz.live.calrovex.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.entity.PatchMarketBean;
import com.yz.live.basicres.event.GiftDialogItemSelectEvent;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.event.PatchItemClickEvent;
import com.yz.live.calrovex.ui.adapter.BackpackPatchAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Function:补丁-itemfragment
 */


public class BackpackPatchItemFragment extends BaseFragment {
    /**
     * Created in onInitView; null until then, and the event handler checks for that.
     */
    private BackpackPatchAdapter adapter;
    private int pageNum;
    private GridLayoutManager layoutManager;
    private List<PatchMarketBean> beanList;

    @BindView(R.id.rv_gift)
    RecyclerView rvGift;

    /**
     * Keeps the data in the arguments Bundle rather than in fields, so it can be read back in
     * initBeforeCreateView.
     */
    public static BackpackPatchItemFragment newInstance(int pageNum, ArrayList<PatchMarketBean> beans){
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("gift_bean", beans);
        bundle.putInt("current_page", pageNum);
        BackpackPatchItemFragment fragment = new BackpackPatchItemFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_gift;
    }


    @Override
    public void initBeforeCreateView() {
        super.initBeforeCreateView();

        Bundle bundle = getArguments();
        // Reads back the keys written in newInstance.
        pageNum = bundle.getInt("current_page");
        beanList = bundle.getParcelableArrayList("gift_bean");
    }

    @Override
    public void onInitView() {
        adapter = new BackpackPatchAdapter(beanList);
        layoutManager = new GridLayoutManager(getContext(), 4);
        rvGift.setLayoutManager(layoutManager);
        rvGift.setAdapter(adapter);

        // Walks the whole page: the tapped item is toggled and every other selected item is
        // cleared, so at most one stays selected.
        adapter.setOnItemClickListener((adapter, view, i) -> {
            int length = adapter.getData().size();
            for (int j = 0; j < length; j++) {
                PatchMarketBean bean = (PatchMarketBean) adapter.getData().get(j);
                if (j == i) {

                    if (!bean.isSelected()) {
                        // Selecting resets the send count to 1 and posts the selected item.
                        bean.setGiftSendCount(1);
                        bean.setSelected(true);
                        adapter.notifyItemChanged(j);
                        EventBus.getDefault().post(new PatchItemClickEvent(pageNum, i, true, (PatchMarketBean) adapter.getData().get(i)));
                        EventBus.getDefault().post(new GiftDialogItemSelectEvent());
                    }else{
                        bean.setGiftSendCount(1);
                        bean.setSelected(false);
                        adapter.notifyItemChanged(j);
                        // A null item in the event tells listeners that nothing is selected now.
                        EventBus.getDefault().post(new PatchItemClickEvent(pageNum, i, true, null));
                        EventBus.getDefault().post(new GiftDialogItemSelectEvent());
                    }
                } else {
                    if (bean.isSelected()) {
                        bean.setSelected(false);
                        adapter.notifyItemChanged(j);
                    }
                }
            }
        });
    }

    /**
     * Ignores clicks from this same page; for clicks on other pages, clears the single item
     * selected here.
     */
    @Subscribe
    public void onGiftItemClickEvent(PatchItemClickEvent event) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (event.getPageNum() == pageNum) {
            return;
        }
        if (!event.isNeedRefreshGiftList()) {
            return;
        }
        if (adapter == null || adapter.getData() == null) {
            return;
        }
        int length = adapter.getData().size();
        for (int i = 0; i < length; i++) {
            PatchMarketBean bean = adapter.getData().get(i);
            if (bean.isSelected()) {
                bean.setSelected(false);
                adapter.notifyItemChanged(i);
                // Stopping at the first selected item is enough, because the click listener keeps
                // at most one selected per page.
                return;
            }
        }
    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }
}
