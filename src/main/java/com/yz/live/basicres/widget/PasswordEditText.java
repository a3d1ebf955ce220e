/*
 * Shows a row of character boxes over an inner EditText, with a mask glyph for each typed
 * character, an underline under each box and a blinking cursor at the next empty box. A
 * TextWatcher copies the text length into the boxes and cursorPosition, then tells the listener
 * whether every box is filled. onLayout measures the box sizes that dispatchDraw uses. One
 * main-thread handler runs both the cursor blink loop and a delayed keyboard show, and detaching
 * clears it.
 */
package com.yz.live.basicres.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.KeyboardUtils;
import com.yz.live.basicres.R;

/** Password 输入框 */
public class PasswordEditText extends FrameLayout {

    public static final String TAG = "PasswordEditText";

    public static final String MASK_CHAR = "●";

    public static final long CURSOR_BLINK_MS = 500;

    public EditText editText;
    public LinearLayout container;
    public Paint paint;
    public PasswordListener passwordListener;

    public int contentWidth, contentHeight;
    public int cursorHeight;
    public int strokeWidth;
    public int boxMargin, boxWidth;

    public boolean cursorVisible;
    public int cursorPosition;
    /**
     * Shared by the blink loop and the keyboard show. restartCursorBlink and detaching clear every
     * pending callback on it, including a pending keyboard show.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Null or empty text gives length 0, which clears every box and puts the cursor at the
            // first box.
            char[] chars = !TextUtils.isEmpty(s) ?
                    s.toString().toCharArray() : null;
            int length = (null == chars ? 0 : chars.length);
            for (int i = 0; i < container.getChildCount(); i++) {
                TextView tv = (TextView) container.getChildAt(i);
                if (i < length) {
                    tv.setText(MASK_CHAR);
                } else {
                    tv.setText(null);
                }
            }
            cursorPosition = length;
            restartCursorBlink();
            if (null != passwordListener) {
                // complete is true only when the length equals the box count, e.g. 6 characters in
                // 6 boxes.
                passwordListener.onPasswordChange(
                        cursorPosition == container.getChildCount());
            }
        }
    };

    public PasswordEditText(@NonNull Context context) {
        this(context, null);
    }

    public PasswordEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordEditText(@NonNull Context context, @Nullable AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        strokeWidth = dpToPx(1);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStrokeWidth(strokeWidth);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.common_password_edit_text, this);
        editText = (EditText) findViewById(R.id.edit_text);
        editText.requestFocus();
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        container = (LinearLayout) findViewById(R.id.text_container);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Nothing is drawn until onLayout has measured a positive content size.
        if (contentWidth <= 0
                || contentHeight <= 0) {
            return;
        }
        // underline below every character box
        paint.setColor(Color.parseColor("#4D2F3444"));
        for (int i = 0; i < container.getChildCount(); i++) {
            float startX = (boxWidth + boxMargin) * i;
            float stopX = startX + boxWidth;
            // Half the stroke is subtracted so the line sits inside the content bottom. Boxes
            // start at x = (boxWidth + boxMargin) * i, e.g. 0, 102 and 204 for width 90 and margin
            // 12.
            float y = getPaddingTop() + contentHeight - (strokeWidth >> 1);
            canvas.drawLine(startX, y, stopX, y, paint);
        }
        if (cursorVisible) {
            paint.setColor(Color.parseColor("#2F3444"));
            // The cursor is centered horizontally in the box at cursorPosition and centered
            // vertically in the view; e.g. position 2 with width 90 and margin 12 gives 2 * 102 +
            // 45 = 249.
            float startX = (cursorPosition * (boxWidth + boxMargin)) + (boxWidth >> 1);
            float startY = (getHeight() - cursorHeight) >> 1;
            float stopY = startY + cursorHeight;
            canvas.drawLine(startX, startY, startX, stopY, paint);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        editText.addTextChangedListener(textWatcher);
        restartCursorBlink();
        // Scheduled after restartCursorBlink, because that call clears every pending handler
        // callback and would drop the keyboard show.
        scheduleKeyboardShow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        editText.removeTextChangedListener(textWatcher);
        // Stops the blink loop and any pending keyboard show, so nothing runs after the view is
        // detached.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        contentWidth = (getWidth() - getPaddingLeft() - getPaddingRight());
        contentHeight = (getHeight() - getPaddingTop() - getPaddingBottom());
        cursorHeight = contentHeight * 3 / 5;
        // The margin is read from the second box, so the container must hold at least two boxes,
        // and every box is assumed to share that margin. The box width divides the content width
        // minus the gaps; e.g. width 600, 6 boxes and margin 12 give (600 - 60) / 6 = 90.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                container.getChildAt(1).getLayoutParams();
        boxMargin = params.leftMargin;
        boxWidth = (contentWidth - ((container.getChildCount() - 1) * boxMargin))
                        / container.getChildCount();
    }

    /**
     * Toggles visibility and reposts itself every CURSOR_BLINK_MS, so it loops until the handler
     * is cleared.
     */
    public Runnable cursorBlinkRunnable = new Runnable() {
        @Override
        public void run() {
            cursorVisible = !cursorVisible;
            invalidate();
            postCursorBlink();
        }
    };

    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void postCursorBlink() {
        handler.postDelayed(cursorBlinkRunnable, CURSOR_BLINK_MS);
    }

    /**
     * Redraws, drops every pending callback (blink and keyboard show) and starts a fresh wait, so
     * typing delays the next toggle instead of stacking loops.
     */
    private void restartCursorBlink() {
        invalidate();
        handler.removeCallbacksAndMessages(null);
        postCursorBlink();
    }

    private void scheduleKeyboardShow() {
        handler.postDelayed(showKeyboardRunnable, 300);
    }

    public String getPassword() {
        Editable editable = editText.getText();
        // Returns null when the EditText holds no Editable; getPasswordLength turns null or empty
        // into 0.
        return null == editable ? null : editable.toString();
    }

    public int getPasswordLength() {
        String pwd = getPassword();
        return TextUtils.isEmpty(pwd) ? 0 : pwd.length();
    }

    public void setPasswordListener(PasswordListener listener) {
        this.passwordListener = listener;
    }

    public Runnable showKeyboardRunnable = new Runnable() {
        @Override
        public void run() {
            KeyboardUtils.showSoftInput(editText);
        }
    };

    public void showKeyboard() {
        KeyboardUtils.hideSoftInput(editText);
    }

    public void clear() {
        editText.setText(null);
    }

    public interface PasswordListener {
        void onPasswordChange(boolean complete);
    }
}
