/*
 * Describes one filter choice: a display name, an int icon value, a model path and a selection
 * flag. Only selected has a setter, so the other three are set once through the constructor.
 */
package com.yz.live.calrovex.bean;

public class FilterItem {
    public String name;
    public int icon;
    public boolean selected;
    public String modelPath;

    /**
     * The parameter order puts modelPath before selected, which differs from the field declaration
     * order.
     */
    public FilterItem(String name, int icon, String modelPath, boolean selected) {
        this.name = name;
        this.icon = icon;
        this.modelPath = modelPath;
        this.selected = selected;
    }

    public int getIcon() {
        return icon;
    }

    public String getModelPath() {
        return modelPath;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
