/*
 * Shows a secret-room status as an image plus a text label, inflated from its own layout.
 * updateCount stores the count, then picks one of three displays: a pending invite (red image)
 * always wins over the count, a positive count hides the image and shows the number, and zero or
 * less shows the green image with the idle text.
 */
package com.yz.live.calrovex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.yz.live.calrovex.R;
import com.yz.live.calrovex.secret.SecretVariable;

public class SecretStateView extends LinearLayout {

    public int count;
    public ImageView stateImage;
    public TextView stateText;

    public SecretStateView(Context context) {
        this(context, null);
    }

    public SecretStateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.layout);
    }

    public SecretStateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Because attachToRoot is true, the returned view is this layout, so the lookups below
        // find the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_party_secret_state_view, this, true);
        stateText = view.findViewById(R.id.state_tv);
        stateImage = view.findViewById(R.id.state_img);
    }

    //更新在用数量
    public void updateCount(int count) {
        this.count = count;
        // The invite flag is read from the shared SecretVariable instance on each call, so a
        // pending invite hides the count even though it is still stored in the field.
        if (!SecretVariable.getInstance().hasInviteReceive()) {
            if (count > 0) {
                stateImage.setVisibility(View.GONE);
                // For a count of 3, the label becomes "3" followed by the zaiyong string, with no
                // space added between them.
                stateText.setText(count + getContext().getString(R.string.zaiyong));
            } else {
                // Zero and negative counts both land here and restore the image that the positive
                // branch hid.
                stateImage.setVisibility(View.VISIBLE);
                stateImage.setImageResource(R.drawable.live_party_secret_state_green);
                stateText.setText(getContext().getString(R.string.kongxian));
            }
        } else {
            showInviteState();
        }
    }

    /**
     * Sets visibility as well as the image, because an earlier positive count may have hidden the
     * image.
     */
    public void showInviteState() {
        stateImage.setVisibility(View.VISIBLE);
        stateImage.setImageResource(R.drawable.live_party_secret_state_red);
        stateText.setText(getContext().getResources().getString(R.string.youyaoqing));
    }
}
