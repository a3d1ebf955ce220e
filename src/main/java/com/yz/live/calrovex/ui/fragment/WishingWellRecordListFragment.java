/*
 * Lists who took part in one wishing-well issue. newInstance stores the issue number in the
 * arguments, and onInitView reads it back, sets up the list and empty view, and asks
 * WishingWellPresenterImpl for that issue's participants. The presenter returns the rows through
 * onGetPartakeList, which replaces the adapter's data. The back arrow does not pop the fragment;
 * it posts a ShowWishingRecordEvent on the default EventBus for another component to handle.
 */
package com.yz.live.calrovex.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.utils.LevelUtils;
import com.yz.live.basicres.widget.ArrowView;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.WishContributionBean;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.event.ShowWishingRecordEvent;
import com.yz.live.calrovex.presenter.WishingWellPresenterImpl;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WishingWellRecordListFragment extends BaseFragment implements LiveApiContract.WishingWellView {
    public ArrowView backView;
    public TextView titleView;
    public RecyclerView recordList;
    public WishingWellRecordAdapter adapter;
    /**
     * Stays 0 when no arguments were supplied, and 0 suppresses the fetch in onInitView.
     */
    public long issueNo;

    public static WishingWellRecordListFragment newInstance(long issueNo) {
        WishingWellRecordListFragment wishingWellRecordListFragment = new WishingWellRecordListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("issueNo", issueNo);
        wishingWellRecordListFragment.setArguments(bundle);
        return wishingWellRecordListFragment;
    }

    public WishingWellPresenterImpl presenter;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_wishing_well_record_list;
    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public void onInitView() {
        if (getArguments() != null) {
            // A missing key also yields 0, so only an issue number passed through newInstance
            // leads to a request.
            issueNo = getArguments().getLong("issueNo", 0);
        }
        backView = getView().findViewById(R.id.av_back);
        titleView = getView().findViewById(R.id.tv_title);
        recordList = getView().findViewById(R.id.rv_record_list);
        recordList.setLayoutManager(new LinearLayoutManager(getContext()));
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the event with argument 0 on the default bus. Whatever view switch follows
                // depends on its subscriber.
                EventBus.getDefault().post(new ShowWishingRecordEvent(0));
            }
        });
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_empty_layout, recordList, false);
        TextView empty = view.findViewById(R.id.tv_empty);
        empty.setText(getResources().getString(R.string.benqi_wuren));
        adapter = new WishingWellRecordAdapter();
        recordList.setAdapter(adapter);
        adapter.setEmptyView(view);
        presenter = new WishingWellPresenterImpl();
        presenter.attachView(this);

        // Without a positive issue number no request is made, and the list keeps showing the empty
        // view with its text.
        if (issueNo > 0) {
            presenter.getPartakeList(issueNo);
        }

    }

    @Override
    public void onGetPartakeList(List<WishContributionBean> records) {
        // The received list becomes the adapter's backing data, replacing any rows shown before.
        adapter.setNewInstance(records);
        adapter.notifyDataSetChanged();
    }

    /**
     * An inner class, not a static one, so the getResources() calls in convert resolve to the
     * enclosing fragment.
     */
    public class WishingWellRecordAdapter extends BaseQuickAdapter<WishContributionBean, BaseViewHolder> {

        public WishingWellRecordAdapter() {
            super(R.layout.live_item_wishing_record);
        }

        @Override
        public void convert(BaseViewHolder helper, WishContributionBean item) {
            GlideApp.with(getContext()).load(item.getHeaderImageOriginal()).placeholder(R.mipmap.ic_default_header).error(R.mipmap.ic_default_header).into((ImageView) helper.getView(R.id.iv_avatar));
            helper.setText(R.id.tv_name, item.getNickName());
            // Here the level is already an int and goes straight to LevelUtils, unlike the string
            // level in the rank list.
            helper.setImageDrawable(R.id.iv_level, LevelUtils.getLevelDrawable(getContext(), item.getUserLevel(), 16));
            // The score comes first, then a suffix from string resources.
            helper.setText(R.id.tv_lucky_value, item.getScore() + getResources().getString(R.string.xingyun_zhi));
            // The creation time is shown exactly as the bean returns it, without any formatting
            // here.
            helper.setText(R.id.tv_hour, item.getCreateTime());
        }
    }

}
