/*
 * Keeps the PK topics as a single-selection list built from a fixed array of seven string
 * resources, with the custom entry last. loadTopics rebuilds the list and selects the entry
 * matching a given topic, or puts that topic into the custom slot. selectPosition then moves the
 * selection, relying on selectedIndex pointing at the selected row. filterTopic maps the custom
 * label and the list-to-topic label to an empty string.
 */
package com.yz.live.calrovex.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.PkTopicItemBean;

import java.util.ArrayList;
import java.util.List;

public class PkTopicAdapter extends BaseQuickAdapter<PkTopicItemBean, BaseViewHolder> {

    /**
     * Defaults to 1, so calling selectPosition before loadTopics treats row 1 as the old
     * selection.
     */
    public int selectedIndex = 1;
    public int[] topicResIds = getTopicResIds();

    public PkTopicAdapter(List<PkTopicItemBean> data) {
        super(R.layout.live_item_pk_topic, data);
    }

    public static int[] getTopicResIds() {
        return new int[]{R.string.pk_topic_phrase, R.string.pk_topic_sing, R.string.pk_topic_dance,
                R.string.pk_topic_blink, R.string.pk_topic_push_up, R.string.pk_topic_cold_joke,
                R.string.pk_topic_custom};
    }

    /**
     * topic must be non-null, and it is compared against the labels resolved in the given
     * context's language.
     */
    public String filterTopic(Context context, String topic) {
        if (topic.equals(context.getString(R.string.pk_topic_custom))
                || topic.equals(context.getString(R.string.pk_fr_list_to_topic))) {
            return "";
        }
        return topic;
    }

    public void loadTopics(Context context, String topic) {
        if (context == null) {
            return;
        }
        List<PkTopicItemBean> items = new ArrayList<>();
        int length = topicResIds.length;
        boolean setSelect = false;
        for (int i = 0; i < length; i++) {
            String t = context.getString(topicResIds[i]);
            PkTopicItemBean itemBean = new PkTopicItemBean(i, t);
            // Example: a topic equal to the sing label selects index 1; a topic such as xyz
            // matches nothing, so index 6, the custom row, is relabelled xyz and selected.
            if (t.equals(topic)) {
                itemBean.setSelect(true);
                selectedIndex = i;
                setSelect = true;
            }
            // 没有匹配的话题时，最后一项（自定义）显示传入的话题并选中
            if (i == length - 1 && !setSelect) {
                itemBean.setTopic(topic);
                itemBean.setSelect(true);
                selectedIndex = i;
                setSelect = true;
            }
            items.add(itemBean);
        }
        // setNewInstance replaces the data with the new list, and notifyDataSetChanged then
        // rebinds every row.
        setNewInstance(items);
        notifyDataSetChanged();
    }

    public void selectPosition(int position) {
        // Choosing the custom row again still rebinds it so changes to its item show, while
        // choosing any other selected row again does nothing.
        if (position == selectedIndex) {
            if (position == topicResIds.length - 1) {
                notifyItemChanged(position);
            }
            return;
        }
        // The old row is cleared before the new one is marked, so only one row is selected;
        // position must lie within the data.
        getData().get(selectedIndex).setSelect(false);
        notifyItemChanged(selectedIndex);
        getData().get(position).setSelect(true);
        notifyItemChanged(position);
        selectedIndex = position;
    }

    @Override
    public void convert(BaseViewHolder helper, PkTopicItemBean item) {
        ((ImageView) helper.getView(R.id.iv)).setImageLevel(item.getImgLevel());
        // The icon's drawable level comes from the item, and the background switches between the
        // selected and normal images.
        helper.setText(R.id.tv, item.getTopic());

        helper.setBackgroundResource(R.id.cl_root, item.isSelect() ? R.mipmap.live_bg_topic_selected : R.mipmap.live_bg_topic);
    }
}
