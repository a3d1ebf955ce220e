/*
 * Shows one page of text stickers in a two-column grid and reacts to taps on a sticker's picture.
 * newInstance puts the page index and sticker list into the arguments bundle. onInitView reads
 * them back, builds the TextPasterAdapter and attaches the click listener. On a tap,
 * PasterDownLoadUtils decides the outcome: a downloaded sticker's local file is broadcast as a
 * PasterClickEvent over EventBus, and any other sticker gets a short toast.
 */
package com.yz.live.calrovex.ui.widget.paster.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.ui.widget.paster.adapter.TextPasterAdapter;
import com.yz.live.calrovex.ui.widget.paster.bean.PasterBean;
import com.yz.live.calrovex.ui.widget.paster.event.PasterClickEvent;
import com.yz.live.calrovex.ui.widget.paster.utils.PasterDownLoadUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TextPasterItemFragment extends BaseFragment {

    public static final String KEY_DATA = "data";
    public static final String KEY_CURRENT_PAGE = "currentPage";
    @BindView(R2.id.rv_paster)
    public RecyclerView rvGift;

    public int currentPage;
    public List<PasterBean> pasterList;
    public TextPasterAdapter adapter;

    /**
     * Creating the fragment any other way leaves it without arguments, and onInitView then leaves
     * the grid without an adapter.
     */
    public static TextPasterItemFragment newInstance(int currentPage, ArrayList<PasterBean> list) {
        TextPasterItemFragment fragment = new TextPasterItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CURRENT_PAGE, currentPage);
        bundle.putParcelableArrayList(KEY_DATA, list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_paster;
    }

    @Override
    public void onInitLazyData() {
    }

    @Override
    public void onInitView() {
        Bundle arguments = getArguments();
        // Without arguments nothing is bound, so the RecyclerView stays empty.
        if (arguments == null) {
            return;
        }
        currentPage = arguments.getInt(KEY_CURRENT_PAGE);
        pasterList = arguments.getParcelableArrayList(KEY_DATA);
        adapter = new TextPasterAdapter(pasterList);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        rvGift.setLayoutManager(layoutManager);
        // The 2 matches the grid's span count, and the 6 dp value is turned into pixels for the
        // current screen density before it is passed.
        MyDecoration decoration = new MyDecoration(2 , SizeUtils.dp2px(6.0f));
        rvGift.addItemDecoration(decoration);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_pic) {
                // Here adapter is the listener's parameter, not the field, and position indexes
                // its current data list.
                PasterBean pasterBean = (PasterBean) adapter.getData().get(position);
                //已下载完成时发送点击事件
                if (PasterDownLoadUtils.getInstance().isDownloaded(pasterBean.getUrl())) {
                    // Posts the sticker's local file path, a null second argument and its type; a
                    // sticker not yet fully downloaded never reaches this line.
                    EventBus.getDefault().post(new PasterClickEvent(PasterDownLoadUtils.getLocalPath(pasterBean.getUrl()),null,pasterBean.getType()));
                }else {
                    ToastUtils.showShort("图片暂未下载完毕，请等待");
                }
            }
        });
        rvGift.setAdapter(adapter);
    }


}
