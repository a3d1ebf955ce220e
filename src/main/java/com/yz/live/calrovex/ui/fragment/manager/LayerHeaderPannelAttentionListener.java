/*
 * Connects the follow-tip bottom sheet to the header panel: tapping follow in the sheet sends
 * operation 1 for the panel's anchor id, the same request the header's follow button sends.
 */
package com.yz.live.calrovex.ui.fragment.manager;

import android.view.View;

import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.calrovex.widget.AttentionTipBottomSheet;

public class LayerHeaderPannelAttentionListener implements AttentionTipBottomSheet.AttentionClickListener {

    private final LayerHeaderPannel pannel;

    public LayerHeaderPannelAttentionListener(LayerHeaderPannel pannel) {
        this.pannel = pannel;
    }

    @Override
    public void onAttention(View v) {
        pannel.sendRelationOperation(FormatUtils.parseIntOrZero(pannel.anchorId), 1);
    }
}
