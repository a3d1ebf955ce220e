/*
 * Shows the PK topic choices in a three-column grid and reports the chosen topic text to an
 * OnActionListener. Tapping any item except the last selects that item in the adapter and reports
 * its topic. Tapping the last item opens PkTopicCustomFragment; the confirmed text is run through
 * the adapter's filterTopic before it replaces that item's topic and is reported. At start, the
 * topic given to newInstance is filtered the same way. If nothing survives, the sing topic string
 * is used and reported at once, and the adapter loads its topics with that selection.
 */
package com.yz.live.calrovex.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yz.live.basicres.BaseFragment;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.bean.PkTopicItemBean;
import com.yz.live.calrovex.ui.adapter.PkTopicAdapter;

/**
 * PK设置中的话题选择
 */

public class PkTopicsFragment extends BaseFragment {

    public static final String tag = PkTopicsFragment.class.getSimpleName();

    /**
     * Bundle key under which newInstance stores the initially selected topic and onInitView reads
     * it back.
     */
    public static final String selectTopicKey = "KEY_SELECT_TOPIC";

    @BindView(R2.id.rv)
    public RecyclerView mRv;
    private PkTopicAdapter adapter;
    private OnActionListener listener;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_pk_topics;
    }

    /**
     * Only the topic goes into the arguments Bundle; the listener is set directly on the new
     * instance.
     */
    public static PkTopicsFragment newInstance(OnActionListener listener, String selectTopic) {
        Bundle args = new Bundle();
        args.putString(selectTopicKey, selectTopic);
        PkTopicsFragment fragment = new PkTopicsFragment();
        fragment.setListener(listener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initBeforeCreateView() {
        super.initBeforeCreateView();
    }

    @Override
    public void onInitView() {
        mRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Starts with no data; loadTopics at the end of onInitView fills the list.
        adapter = new PkTopicAdapter(null);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Taken when the item is tapped and reused inside the dialog callback, so the
            // confirmed text goes to the item that was last at tap time.
            final int lastIndex = adapter1.getData().size() - 1;
            // 最后一项为自定义话题
            if (position == lastIndex) {
                PkTopicCustomFragment.newInstance(new PkTopicCustomFragment.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClickListener(String topic) {
                        String filtered = adapter.filterTopic(getContext(), topic.trim());
                        // An empty filter result drops the input, leaving the selection and the
                        // listener untouched.
                        if(TextUtils.isEmpty(filtered)){
                            return;
                        }
                        // The filtered, trimmed form that passed the check above is stored.
                        PkTopicItemBean item = adapter.getData().get(lastIndex);
                        item.setTopic(filtered);
                        adapter.selectPosition(lastIndex);
                        if (listener != null) {
                            listener.onTopicSelectListener(item.getTopic());
                        }
                    }
                }).show(getChildFragmentManager(),"topic");

            } else {
                PkTopicItemBean item = (PkTopicItemBean) adapter1.getData().get(position);
                adapter.selectPosition(position);
                if (listener != null) {
                    listener.onTopicSelectListener(item.getTopic());
                }
            }
        });
        mRv.setAdapter(adapter);
        String initSelect = getArguments().getString(selectTopicKey);
        String select = adapter.filterTopic(getContext(), initSelect);
        // Covers an initial topic that filterTopic rejects; the listener learns of the default
        // here, since no tap will report it.
        if(TextUtils.isEmpty(select)){
            select = getContext().getString(R.string.pk_topic_sing);
            if (listener != null)listener.onTopicSelectListener(select);
        }
        adapter.loadTopics(getContext(), select);
    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @OnClick(R2.id.iv_back)
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            if (listener != null) {
                listener.onBackListener();
            }
        }
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    public interface OnActionListener {
        void onBackListener();

        void onTopicSelectListener(String topic);
    }
}
