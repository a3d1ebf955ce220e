// Stand-in for Banner 1.4's OnBannerListener (com.youth.banner), which Maven Central does not
// serve: a tap on the page at the given position of the image list.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
