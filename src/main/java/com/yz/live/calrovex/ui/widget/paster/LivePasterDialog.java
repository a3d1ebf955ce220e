/*
 * Bottom dialog, as wide as the screen and 300dp tall, that holds two tabs of paster pickers in a
 * ViewPager driven by a sliding tab bar. The picture tab comes first and the text tab second. A
 * page reports a pick by posting a PasterClickEvent. onReceivePasterClickEvent routes that event
 * by its type to one of the three CallBack methods and then closes the dialog. The callback has to
 * be set through setCallBack before a pick arrives, and it is cleared on dismiss.
 */
package com.yz.live.calrovex.ui.widget.paster;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.ui.adapter.GiftFragmentAdapter;
import com.yz.live.calrovex.ui.widget.paster.event.PasterClickEvent;
import com.yz.live.calrovex.ui.widget.paster.fragment.PicPasterFragment;
import com.yz.live.calrovex.ui.widget.paster.fragment.TextPasterFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class LivePasterDialog extends BaseDialogFragmentV2 {
    public GiftFragmentAdapter adapter;
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public CallBack callBack;

    @Override
    public int getHeight() {
        return SizeUtils.dp2px(300.0f);
    }

    @Override
    public void parseArguments(Bundle arguments) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_dialog_paster;
    }

    @Override
    public int getWidth() {
        return ScreenUtils.getScreenWidth();
    }

    @Override
    public void initView(View view) {
        // The two titles pair by index with the fragments built in setTabData, so both lists must
        // keep the same order.
        String[] titleStr = new String[]{getContext().getResources().getString(R.string.tuan_tiezhi), getContext().getResources().getString(R.string.wenzi_tiezhi)};

        tabLayout = view.findViewById(R.id.tab_gift_market);
        viewPager = view.findViewById(R.id.vp_detail);
        setTabData(titleStr);
    }


    private void setTabData(String[] titleStr) {
        List<Fragment> items = new ArrayList<>();
        items.add(PicPasterFragment.newInstance());
        items.add(TextPasterFragment.newInstance());
        // Using the child fragment manager keeps the page fragments inside this dialog's own
        // fragment.
        adapter = new GiftFragmentAdapter(getChildFragmentManager(), items);
        adapter.setTitles(Arrays.asList(titleStr));
        viewPager.setAdapter(adapter);
        // The tab bar is bound only after the pager has its adapter, because it takes the page
        // count and titles from that adapter.
        tabLayout.setViewPager(viewPager);
    }


    @Subscribe
    public void onReceivePasterClickEvent(PasterClickEvent event) {
        // A null callback means none was set or the dialog was already dismissed; the event is
        // then dropped and the dialog stays open.
        if (event == null || callBack == null) {
            return;
        }
        // Type -1 is what the picture page posts for an image chosen from the gallery, with the
        // file path. Type 0 goes to onClickImage and type 1 to onClickText. Any other type calls
        // no handler but still dismisses the dialog.
        if (event.getType() == -1) {
            callBack.selectFromPhoto(event.getPath());
        } else if (event.getType() == 0) {
            callBack.onClickImage(event.getPath());
        } else if (event.getType() == 1) {
            callBack.onClickText(event.getPath());
        }
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // With the callback cleared, any event that arrives after dismissal returns early at the
        // null check.
        callBack = null;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void onClickImage(String url);

        void onClickText(String text);

        void selectFromPhoto(String url);
    }
}
