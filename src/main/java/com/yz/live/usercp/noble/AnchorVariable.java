/*
 * Keeps the anchor id and name for the noble screens in one lazily created static instance.
 * clearInstance drops it, so the next getInstance starts from an empty object.
 */
package com.yz.live.usercp.noble;

public class AnchorVariable {
    public static AnchorVariable instance;
    public String anchorId;
    public String anchorName;
    public static AnchorVariable getInstance(){
        if(instance == null){
            instance = new AnchorVariable();
        }
        return instance;
    }

    public void setAnchor(String anchorId, String anchorName) {
        this.anchorId = anchorId;
        this.anchorName = anchorName;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public String getAnchorName() {
        return anchorName;
    }

    /**
     * This only nulls the static reference. A caller still holding the old object keeps its
     * values.
     */
    public void clearInstance(){
        instance = null;
    }
}
