/*
 * A frame layout that inflates an icon-and-title layout and keeps it square by setting its width
 * to its height after the first layout. It switches between a selected color and a normal color by
 * tinting the icon and recoloring the title. The two- and three-argument constructors also load
 * the icon and title from XML attributes, which the one-argument constructor skips. Clicks are
 * caught on the inner container and reported to the caller as coming from this ButtonView.
 */
package com.yz.live.basicres.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.yz.live.basicres.R;

/**
 * <b>类说明：带图标和标题的按钮</b>
 */
public class ButtonView extends FrameLayout {

    /**
     * Records the last state applied through applyNormal or applySelected, kept apart from the
     * View's own selected state.
     */
    public boolean selected = false;
    public boolean checkable = false;
    public static final float ASPECT_RATIO = 1f;

    public LinearLayout container;
    public ImageView iconView;
    public TextView titleView;

    public int selectedColor;
    public int normalColor;

    public ButtonView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public ButtonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        applyAttributes(context, attrs);
    }

    public ButtonView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ButtonView);
        // Gives resource id 0 when the src attribute is absent, and that id is passed to
        // setImageResource as is.
        int imageRes = typedArray.getResourceId(R.styleable.ButtonView_src, 0);
        String title = typedArray.getString(R.styleable.ButtonView_title);
        iconView.setImageResource(imageRes);
        titleView.setText(title);
        typedArray.recycle();
    }

    private void initViews(Context context) {
        // Inflated without attaching, so it gets FrameLayout.LayoutParams from this parent, then
        // added explicitly; the posted runnable relies on that cast.
        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_face_options, this, false);
        addView(container);

        // Posted so it runs after the container has been laid out and getHeight is real. Width
        // becomes height times ASPECT_RATIO, so a container 120px tall becomes 120px wide.
        container.post(new Runnable() {
            @Override
            public void run() {
                int height = container.getHeight();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
                layoutParams.width = (int) (height * ASPECT_RATIO);
                container.setLayoutParams(layoutParams);
            }
        });

        // Looked up after addView, so the inflated children can be found through this view's
        // hierarchy.
        iconView = findViewById(R.id.iv_face_options);
        titleView = findViewById(R.id.tv_title_face_options);
        selectedColor = ContextCompat.getColor(context, R.color.color_1E);
        normalColor = ContextCompat.getColor(context, R.color.color_grey);
    }

    public boolean isCheckable() {
        return checkable;
    }

    public void applyState(boolean checked) {
        if (checked) {
            applySelected();
        } else {
            applyNormal();
        }
    }

    public void applyNormal() {
        selected = false;
        setColor(normalColor);
    }

    public void applySelected() {
        selected = true;
        setColor(selectedColor);
    }

    public boolean isSelectedState() {
        return selected;
    }

    public void setIcon(int drawableRes) {
        iconView.setImageResource(drawableRes);
    }


    @Override
    public void setOnClickListener(@Nullable final View.OnClickListener l) {
        // The listener goes on the inner container, not on this view, and the caller receives this
        // ButtonView as the clicked view. A null listener leaves a container listener that does
        // nothing.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (l != null) {
                    l.onClick(ButtonView.this);
                }
            }
        });
    }

    public void setTitle(String text) {
        // The text must not be null. An empty string hides the title view instead of showing blank
        // text.
        if (text.isEmpty())
            titleView.setVisibility(View.GONE);
        else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(text);
        }

    }

    private void setColor(int color) {
        Drawable wrapDrawable = iconView.getDrawable();
        if (wrapDrawable != null) {
            // mutate gives this drawable its own state, so the tint does not reach other users of
            // the same resource. With no drawable, only the title color changes.
            wrapDrawable = wrapDrawable.mutate();
            DrawableCompat.setTint(wrapDrawable, color);
            iconView.setImageDrawable(wrapDrawable);
        }
        titleView.setTextColor(color);
    }


}
