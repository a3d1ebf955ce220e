/*
 * Shows a bottom sheet with one tappable row per title and a cancel row. BottomSheetBuilder
 * collects titles and click listeners in two parallel lists through addItem. build hands both
 * lists to the private constructor, which keeps the builder's own list objects rather than copies.
 * When the sheet's views are ready, initViews inflates one row per title and wires row i to
 * listener i. Hiding the sheet clears and drops the listener list, which is the same list object
 * the builder holds.
 */
package com.yz.live.basiclib.widget;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.LogUtils;
import com.yz.live.basiclib.R;

import java.util.ArrayList;

public class ItemBottomSheet extends BaseBottomSheet {

    public static final String TAG = "ItemBottomSheet";

    public ArrayList<OnItemClickListener> listeners;
    public ArrayList<String> titles;
    public String title;
    public LinearLayout contentLayout;
    public TextView cancelView;




    @Override
    public int getLayoutId() {
        return R.layout.bottom_sheet_items;
    }

    @Override
    public void initViews(){
        // The no-argument constructor leaves titles null, so a sheet not made by the builder gets
        // no rows and no cancel handler.
        if(titles == null) return;
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        contentLayout = contentView.findViewById(R.id.llContent);
        cancelView = contentView.findViewById(R.id.tvCancel);
        cancelView.setOnClickListener(v -> {
            hide(false);
        });
        if(!TextUtils.isEmpty(title)){
        }
        // Requires listeners to hold at least as many entries as titles, since row i reads
        // listeners.get(i); addItem keeps the two lists the same length.
        int len = titles.size();
        for(int i =0;i<len;i++){
            String item = titles.get(i);
            View cView = mInflater.inflate(R.layout.item_base_bottomsheet,contentLayout,false);
            TextView tt = cView.findViewById(R.id.tvItem);
            View v = cView.findViewById(R.id.vDivider);
            // The last row hides its divider, so with three items only rows 0 and 1 show one.
            if(i == len -1){
                v.setVisibility(View.GONE);
            }
            tt.setText(item);
            // A null listener is allowed; that row then ignores taps.
            OnItemClickListener listener = listeners.get(i);
            cView.setOnClickListener(v2 -> {
                if(listener != null)
                    listener.OnClick(ItemBottomSheet.this);
            });
            contentLayout.addView(cView);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    public static class BottomSheetBuilder{


        public ArrayList<String> titles = new ArrayList<>();
        public ArrayList<OnItemClickListener> listeners = new ArrayList<>();

        public String title;
        public BottomSheetBuilder(){

        }

        public static ArrayList getTitles(BottomSheetBuilder bottomSheetBuilder){

            return bottomSheetBuilder.titles;
        }

        public static ArrayList getListeners(BottomSheetBuilder bottomSheetBuilder){

            return bottomSheetBuilder.listeners;
        }

        public static String getTitle(BottomSheetBuilder bottomSheetBuilder){

            return bottomSheetBuilder.title;
        }

        public ItemBottomSheet build(){
            // Empty lists are only logged, and the sheet is still built.
            if(titles == null || titles.isEmpty())
                LogUtils.e(TAG,"can not empty titles");
            if(listeners == null || listeners.isEmpty())
                LogUtils.e(TAG,"an not empty listeners");
            return new ItemBottomSheet(this);
        }

        public BottomSheetBuilder addItem(String title,OnItemClickListener onItemClickListener){
            this.titles.add(title);
            this.listeners.add(onItemClickListener);
            return this;
        }

        public BottomSheetBuilder setTitle(String title){
            this.title = title;
            return this;
        }

    }


    public ItemBottomSheet(){}
    @SuppressLint("ValidFragment")
    private ItemBottomSheet(BottomSheetBuilder build){
        titles = BottomSheetBuilder.getTitles(build);
        listeners = BottomSheetBuilder.getListeners(build);
        title = BottomSheetBuilder.getTitle(build);
    }


    public interface OnItemClickListener{
        void OnClick(ItemBottomSheet base);
    }

    @Override
    public void hide(boolean isAmin) {
        super.hide(isAmin);
        // Clearing empties the list object shared with the builder before the field is dropped.
        if(listeners != null){
            listeners.clear();
            listeners = null;
        }
    }
}
