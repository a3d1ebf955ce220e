package com.yz.live.calrovex.ui.widget.paster.event;

/**
 * A sticker was picked: the local file of its picture and its kind (-1 from the gallery, 0 picture,
 * 1 text); content is the sticker's text, if it has one.
 */
public class PasterClickEvent {
    public String path;
    public String content;
    public int type;

    public PasterClickEvent(String path, String content, int type) {
        this.path = path;
        this.content = content;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }
}
