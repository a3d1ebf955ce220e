/*
 * Holds one beauty setup that is passed around as a Serializable object: a filter (name, path,
 * mode, strength) and a SparseArrayMap of per-type strengths keyed by integer. The getters return
 * the fields as set. getBeautyArray fills in a default set of values the first time it is read
 * while the field is null.
 */
package com.yz.live.calrovex.ui.fragment.st_view;

import java.io.Serializable;

public class AnchorBeautyType implements Serializable {

    public String filterName;
    public String filterPath;
    public SparseArrayMap beautyArray;
    /**
     * Filter strength starts at 0.65 until setFilterValue replaces it.
     */
    public float filterValue = 0.65f;
    public String filterMode;


    public SparseArrayMap getBeautyArray() {
        // Defaults are filled in only while the field is null, so a map passed to setBeautyArray
        // is returned unchanged and gets no defaults merged into it.
        if(beautyArray==null)
        {
            // default beauty parameter values, keyed by beauty type
            beautyArray=new SparseArrayMap();
            beautyArray.put(4,0.8f);
            beautyArray.put(1, 0.75f) ;
            beautyArray.put(3,0.9f);
            beautyArray.put(6,1f);
            beautyArray.put(5,0.47f);
            beautyArray.put(7,0f);
            beautyArray.put(11,0.7f);
        }
        return beautyArray;
    }


    public String getFilterMode() {
        return filterMode;
    }

    public String getFilterName() {
        return filterName;
    }

    public float getFilterValue() {
        return filterValue;
    }

    public String getFilterPath() {
        return filterPath;
    }

    @Override
    public String toString() {
        return "AnchorBeautyType{" +
                "beautyArray=" + beautyArray +
                ", filterValue=" + filterValue +
                ", filterMode='" + filterMode + '\'' +
                ", filterName='" + filterName + '\'' +
                '}';
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public void setFilterPath(String filterPath) {
        this.filterPath = filterPath;
    }

    public void setBeautyArray(SparseArrayMap beautyArray) {
        this.beautyArray = beautyArray;
    }

    public void setFilterValue(float filterValue) {
        this.filterValue = filterValue;
    }

    public void setFilterMode(String filterMode) {
        this.filterMode = filterMode;
    }
}
