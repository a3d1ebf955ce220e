/*
 * Compound view made of a SeekBar and a progress label that is shifted sideways to follow the
 * thumb. All constructors chain to the three-argument one, which inflates the layout and records
 * the label's starting left margin. updateIndicator registers a one-shot layout listener; after
 * the next layout it writes the number and recomputes the label's left margin from the progress
 * drawable's width.
 */
package com.yz.live.calrovex.ui.fragment.st_view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.yz.live.calrovex.R;

public class IndicatorSeekBar extends LinearLayout {

    public TextView progressText;
    public SeekBar seekBar;
    /**
     * Captured once after inflation; every later margin is this base plus the computed offset.
     */
    public int initialLeftMargin;
    public TextPaint textPaint;
    public int textWidth;
    public Rect textBounds=new Rect();

    public IndicatorSeekBar(Context context) {
        this(context,null);
    }

    private void initView(Context context)
    {
        LayoutInflater layoutInflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated layout directly to this LinearLayout.
        layoutInflater.inflate(R.layout.live_view_indicator_seekbar,this);
        this.progressText=(TextView)findViewById(R.id.isb_progress);
        this.seekBar=(SeekBar)findViewById(R.id.isb_seekbar);


        //获取到初始距离父布局左边框的距离
        LayoutParams layoutParams=(LayoutParams) progressText.getLayoutParams();
        this.initialLeftMargin=layoutParams.leftMargin;
        //获取文本画笔
        textPaint=progressText.getPaint();
    }

    public SeekBar getSeekBar()
    {
        return seekBar;
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener)
    {

        seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    public IndicatorSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public IndicatorSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void updateIndicator(final int progress)
    {
        // The work waits for a global layout so the drawable bounds are measured; the listener
        // removes itself first, so each call applies once, at the next layout rather than
        // immediately.
        ViewTreeObserver viewTreeObserver=seekBar.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                seekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //获取滑动条进度drawable的边界
                Rect progressRect=seekBar.getProgressDrawable().getBounds();

                //获取progressText的布局参数对象
                LayoutParams layoutParams =(LayoutParams) progressText.getLayoutParams();
                //设置文本文字
                progressText.setText(progress+"");
                //测量字符"0"的文字边框
                textPaint.getTextBounds("0",0,1,textBounds);
                //获取文字的宽度
                textWidth=textBounds.width();
                int offset,leftMargin;
                //滑动条的总宽度*滑块的当前位置。再除以滑块的总长度
                offset=progressRect.width()*seekBar.getProgress()/seekBar.getMax();
                //文本左边距 = 滑块偏移 + 初始左边距 + 文字宽度
                leftMargin=offset+initialLeftMargin+textWidth;
                layoutParams.leftMargin=leftMargin;
                progressText.setLayoutParams(layoutParams);
            }
        });
    }
}
