/*
 * Callback through which a chosen AnchorBeautyType is delivered.
 */
package com.yz.live.calrovex.ui.fragment.st_view;

public interface BeautyInfoCallBack {

    void setAnchorBeautyType(AnchorBeautyType anchorBeautyType);
}
