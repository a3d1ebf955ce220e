/*
 * Lists users page by page, each with a PK button, and reports choices to an OnActionListener
 * given at creation. onInitView builds the adapter, wires the PK button, the topic and load-more
 * handling, then attaches a presenter and requests page 0. Results return through
 * onFetchFrListSuccess, which replaces the data on the first page, appends on later ones and
 * closes load more on the last. Failures show the empty view on the first page or mark the footer
 * failed. Tapping PK builds a PKContentBean from the current user, the chosen row and the topic
 * text, and passes it to the listener.
 */
package com.yz.live.calrovex.ui.fragment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yz.live.basiclib.widget.CommonLoadMoreView;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.bean.PKContentBean;
import com.yz.live.calrovex.bean.PkFrListItemBean;
import com.yz.live.calrovex.bean.PkFrListResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.presenter.PkFrListPresenterImpl;
import com.yz.live.calrovex.ui.adapter.PkFrAdapter;
import com.yz.live.calrovex.ui.adapter.PkTopicAdapter;

import java.util.List;

/**
 * PK好友列表
 */
@SuppressWarnings("ConstantConditions")
public class PkFrListFragment extends BaseFragment implements LiveApiContract.PkFrListView {

    public static final String TAG = "PkFrListFragment";
    @BindView(R2.id.pb)
    public ContentLoadingProgressBar pb;
    @BindView(R2.id.tv_topic)
    public TextView mTvToTopic;
    @BindView(R2.id.tv_tip)
    public TextView mTvTip;
    @BindView(R2.id.rv_pk)
    public RecyclerView mRvPk;
    public OnActionListener listener;
    public PkFrAdapter adapter;
    public View emptyView;
    public PkFrListPresenterImpl presenter;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_pk_fr_list;
    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public void initBeforeCreateView() {
        super.initBeforeCreateView();
        //set the color
        pb.getIndeterminateDrawable().setColorFilter(Color.parseColor("#BA1ADB"), PorterDuff.Mode.MULTIPLY);
        pb.show();
    }

    @Override
    public void onInitView() {
        // Set only when a listener exists; the binding also routes tv_topic to onClick, which
        // calls the same listener method.
        if (listener != null) {
            mTvToTopic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onToTopicListener();
                }
            });
        }

        // Starts with no data; the first page arrives through onFetchFrListSuccess.
        adapter = new PkFrAdapter(null);

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_pk) {
                String topic = mTvToTopic.getText().toString();
                if (topic.equals(getString(R.string.pk_fr_list_to_topic))) {//如果是默认显示的，那么随机取一个跟pk池子一样的话题
                    int[] topics = PkTopicAdapter.getTopicResIds();
                    // Math.random() is in [0, 1), so the index runs from 0 to length - 1; with 5
                    // ids, 0.99 * 5 = 4.95 truncates to 4.
                    topic = getString(topics[(int) (Math.random() * topics.length)]);
                }
                // The tapped row becomes the target; the sender is always the logged-in user.
                PkFrListItemBean itemBean = (PkFrListItemBean) adapter.getData().get(position);
                PKContentBean contentBean = new PKContentBean();
                // Ids are turned into strings by appending an empty string.
                contentBean.setUserId(YzUserManager.getUid() + "");
                contentBean.setUserName(YzUserManager.getUsername());
                contentBean.setUserHeaderImageUrl(YzUserManager.getUserInfo().getHeaderImageOriginal());
                contentBean.setTargetUserId(itemBean.getUserId() + "");
                contentBean.setTargetUserName(itemBean.getNickName());
                contentBean.setTargetUserHeaderImageUrl(itemBean.getHeaderImageOriginal());
                contentBean.setPkTopic(topic);
                contentBean.setPkType(2);
                if (listener != null) {
                    listener.onToPkLoadingListener(contentBean);
                }
            }
        });
        adapter.getLoadMoreModule().setLoadMoreView(new CommonLoadMoreView());
        // Later pages go through loadNextPage; only the first request passes an explicit 0.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            presenter.loadNextPage();
        });
        // With auto load off, the next page is requested from the footer rather than on reaching
        // the end of the list.
        adapter.getLoadMoreModule().setAutoLoadMore(false);
        mRvPk.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRvPk.setAdapter(adapter);

        presenter = new PkFrListPresenterImpl();
        presenter.attachView(this);
        presenter.fetchFrList(0);
    }

    public static PkFrListFragment newInstance(OnActionListener listener) {
        Bundle bundle = new Bundle();
        PkFrListFragment fragment = new PkFrListFragment();
        fragment.setListener(listener);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    public interface OnActionListener {
        void onBackListener();

        void onToTopicListener();

        void onToPkLoadingListener(PKContentBean bean);
    }

    /**
     * Back and topic taps both just forward to the listener and do nothing without one.
     */
    @OnClick({R2.id.iv_back, R2.id.tv_topic})
    public void onClick(View view) {
        int id1 = view.getId();
        if (id1 == R.id.iv_back) {
            if (listener != null) {
                listener.onBackListener();
            }
        } else if (id1 == R.id.tv_topic) {
            if (listener != null) {
                listener.onToTopicListener();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onFetchFrListSuccess(PkFrListResponseBean param) {
        // The spinner is hidden for every result, including a null one, which is otherwise
        // ignored.
        pb.hide();
        if (param == null) {
            return;
        }
        List<PkFrListItemBean> rs = param.getDatas();
        int itemTotalHeight = 0;
        if (param.isFirst()) {
            if (rs == null || rs.isEmpty()) {
                showEmptyView();
            } else {
                // Holds the number of first-page rows; the last-page check multiplies it by the
                // row height.
                itemTotalHeight = rs.size();
                adapter.setNewInstance(rs);
                adapter.notifyDataSetChanged();
            }
        } else {
            // Later pages are appended to the rows already shown.
            adapter.addData(rs);
        }

        if (param.isLast()) {
            // Consider a single page that fits: 4 rows of 150 px give 600, below an 800 px list,
            // so load more is ended with the end footer hidden. An empty first page gives 0
            // and takes the same branch whenever the list has height.
            if (param.isFirst() && itemTotalHeight * getResources().getDimensionPixelSize(R.dimen.live_height_pk_fr_item) < mRvPk.getHeight()) {//数据太少，一页看得完
                adapter.getLoadMoreModule().loadMoreEnd(true);
            } else {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        } else {
            // More pages remain, so the footer is reset for the next load.
            adapter.getLoadMoreModule().loadMoreComplete();
        }

    }

    @Override
    public void onFetchFrListFail(boolean isFirst) {
        pb.hide();
        // A failed first page is shown as empty; a failed later page keeps the rows and marks the
        // footer failed.
        if (isFirst) {
            showEmptyView();
        } else {
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    public void showEmptyView() {
        // Inflated once and reused; the list's parent is passed only to supply layout params.
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getContext()).inflate(R.layout.live_empty_view_pk_fr, (ViewGroup) mRvPk.getParent(), false);
        }
        adapter.setEmptyView(emptyView);
    }

    /**
     * 此方法由调用方按需设置，若不设置，则使用默认的{@link #mTvToTopic}值
     */
    public void setToTopicText(CharSequence topic) {
        // mTvToTopic is null before binding and after unbind, so the call is skipped then.
        if (mTvToTopic != null) {
            mTvToTopic.setText(topic);
        }
    }
}
