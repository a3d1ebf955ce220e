package com.yz.live.basicres.widget;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Items and their views for VerticalScrollLayout; the layout rebuilds its children whenever the
 * data changes.
 */
public abstract class SimpleAdapter<T> {
    public List<T> data;
    public OnDataChangedListener onDataChangedListener;

    public interface OnDataChangedListener {
        void onChanged();
    }

    public SimpleAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
    }

    public abstract View getView(ViewGroup parent, int position, T item);

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    public void setOnDataChangedListener(OnDataChangedListener onDataChangedListener) {
        this.onDataChangedListener = onDataChangedListener;
    }
}
