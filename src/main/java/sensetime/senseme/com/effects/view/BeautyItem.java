/*
 * Mutable holder for one beauty-effect entry: a display name, a full bitmap, a thumbnail and a
 * list index. The constructor leaves index at 0 until setIndex is called. Every field is public,
 * so it can be replaced through its setter or directly.
 */
package sensetime.senseme.com.effects.view;

import android.graphics.Bitmap;

public class BeautyItem {
    public String name;
    public Bitmap bitmap;
    public Bitmap thumbnail;
    public int index;

    public BeautyItem(String name,Bitmap bitmap,Bitmap thumbnail){
        this.name = name;
        this.bitmap = bitmap;
        this.thumbnail = thumbnail;
    }

    public int getIndex() {
        return index;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getName() {
        return name;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setName(String name) {
        this.name = name;
    }
}
