/*
 * Lists watch rewards vertically and flags the first one not yet received as started. onInitView
 * creates the adapter. onInitLazyData then requests the list through CommonApiService, passes it
 * through the remote and lifecycle transformers, and hands the result to that adapter.
 */
package com.yz.live.discovercp.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.entity.BaseData;
import com.yz.live.basicres.entity.WatchAwardBean;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.discovercp.R;
import com.yz.live.discovercp.R2;
import com.yz.live.discovercp.annotation.TaskSource;
import com.yz.live.discovercp.ui.adapter.WatchAdapter;

import java.util.List;

public class WatchFragment extends BaseFragment {

    @BindView(R2.id.recycler_view)
    public RecyclerView mRecyclerView;

    public WatchAdapter mAdapter;

    public static WatchFragment newInstance(@TaskSource int taskSource) {
        WatchFragment fragment = new WatchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("source", taskSource);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.discover_fragment_watch;
    }

    @Override
    public void onInitLazyData() {
        ServiceFactory.createService(CommonApiService.class)
            .fetchWatchAwardList()
            .compose(new RemoteTransformer())
            .compose(new LifeCycleTransformer(this))
            .subscribe(new ToastObserver<BaseData<List<WatchAwardBean>>>() {
                @Override
                public void onCatchNext(BaseData<List<WatchAwardBean>> data) {
                    // A null payload leaves the list untouched.
                    if (data.getData() != null) {
                        // Only the first unreceived item is started. For example, received flags
                        // [true, false, false] start item 1 only; if every item is received, none
                        // starts.
                        for (WatchAwardBean bean : data.getData()) {
                            if (!bean.isReceived()) {
                                //第一个未领取的设置为启动
                                bean.setStart(true);
                                break;
                            }
                        }
                        // Relies on onInitView having created mAdapter before the response
                        // arrives.
                        mAdapter.setNewInstance(data.getData());
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Runs the observer's own error handling first, then adds a debug toast with
                    // the message.
                    super.onError(e);
                    ToastUtils.debugToast(e.getMessage());
                }
            });
    }

    @Override
    public void onInitView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new WatchAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }
}
