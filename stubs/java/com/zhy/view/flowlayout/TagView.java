// Stand-in for hongyang's TagView (com.zhy.view.flowlayout), which Maven Central does not serve: the
// frame a TagFlowLayout puts around each tag's view.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class TagView extends FrameLayout {
    public TagView(Context context) {
        super(context);
    }

    public View getTagView() {
        return getChildAt(0);
    }
}
