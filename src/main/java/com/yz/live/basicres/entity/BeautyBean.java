/*
 * Holds a beauty setup: a filter path with a float progress, and a list of BeautyItem entries,
 * each a key, a node and a float value. It extends BaseResponse.ErrorResponse, and no range is
 * enforced on either float.
 */
package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

import java.util.List;

public class BeautyBean extends BaseResponse.ErrorResponse {
    public String filterPath;
    public float filterProgress;
    /**
     * May be null or empty; nothing here removes duplicate keys or orders the entries.
     */
    public List<BeautyItem> beautyList;

    public String getFilterPath() {
        return filterPath;
    }

    public float getFilterProgress() {
        return filterProgress;
    }

    public List<BeautyItem> getBeautyList() {
        return beautyList;
    }

    public void setFilterPath(String filterPath) {
        this.filterPath = filterPath;
    }

    public void setFilterProgress(float filterProgress) {
        this.filterProgress = filterProgress;
    }

    public void setBeautyList(List<BeautyItem> beautyList) {
        this.beautyList = beautyList;
    }

    public static class BeautyItem{
        public String key;
        public String node;
        public float value;

        public String getKey() {
            return key;
        }

        public String getNode() {
            return node;
        }

        public float getValue() {
            return value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setNode(String node) {
            this.node = node;
        }

        public void setValue(float value) {
            this.value = value;
        }

        /**
         * The empty constructor leaves key and node null and value 0; the three-argument one sets
         * all three fields directly.
         */
        public BeautyItem() {
        }

        public BeautyItem(String key, String node, float value) {
            this.key = key;
            this.node = node;
            this.value = value;
        }
    }
}
