/*
 * Contract for checking whether a URL needs downloading and for fetching URLs.
 */
package com.yz.live.basicres.utils;

import java.util.List;

public interface GiftDownLoadMachine {
    /**
     * 检查是否需要下载
     */
    boolean checkNeedDownLoaded(String url);

    void downLoad(String url);

    void downLoadAll(List<String> urls);
}
