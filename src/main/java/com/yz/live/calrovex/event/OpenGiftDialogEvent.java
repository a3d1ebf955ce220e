/*
 * Requests the gift dialog with either a default tab title or a backpack flag. Each constructor
 * sets one field, so new OpenGiftDialogEvent(true) leaves defTabTitle null and a title-only event
 * has showBackPack false.
 */
package com.yz.live.calrovex.event;

public class OpenGiftDialogEvent {
    public String defTabTitle;
    public boolean showBackPack;//打开背包

    public OpenGiftDialogEvent(String defTabTitle) {
        this.defTabTitle = defTabTitle;
    }

    public OpenGiftDialogEvent(boolean showBackPack) {
        this.showBackPack = showBackPack;
    }

    public String getDefTabTitle() {
        return defTabTitle;
    }

    public boolean isShowBackPack() {
        return showBackPack;
    }
}
