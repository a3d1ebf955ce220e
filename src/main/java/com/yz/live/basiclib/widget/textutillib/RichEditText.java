package com.yz.live.basiclib.widget.textutillib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

import com.yz.live.basiclib.widget.textutillib.listener.OnMentionInputListener;
import com.yz.live.basiclib.widget.textutillib.listener.OnRichEditTextListener;
import com.yz.live.basiclib.widget.textutillib.model.TopicModel;
import com.yz.live.basiclib.widget.textutillib.model.UserModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * An EditText that holds @mentions ("@name\b ") and one leading topic ("#name#\b\u200B") as
 * coloured spans carrying their models. A backspace removes a mention or the topic as a whole;
 * models whose span left the text drop out of the lists.
 */
public class RichEditText extends AppCompatEditText {
    public static final int SPAN_COLOR = Color.parseColor("#FFC400");
    public static final String MENTION_END = "\b ";
    public static final String TOPIC_END = "\b\u200B";

    public OnMentionInputListener onMentionInputListener;
    public OnRichEditTextListener onRichEditTextListener;

    /**
     * Marks a mention or the topic; model is a UserModel or a TopicModel.
     */
    public static class ModelSpan extends ForegroundColorSpan {
        public final Object model;

        public ModelSpan(Object model) {
            super(SPAN_COLOR);
            this.model = model;
        }
    }

    public RichEditText(Context context) {
        super(context);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMentionInputListener(OnMentionInputListener listener) {
        this.onMentionInputListener = listener;
    }

    public void setOnRichEditTextListener(OnRichEditTextListener listener) {
        this.onRichEditTextListener = listener;
    }

    private ModelSpan[] sortedSpans() {
        final Editable text = getText();
        if (text == null) {
            return new ModelSpan[0];
        }
        ModelSpan[] spans = text.getSpans(0, text.length(), ModelSpan.class);
        Arrays.sort(spans, new Comparator<ModelSpan>() {
            @Override
            public int compare(ModelSpan first, ModelSpan second) {
                return text.getSpanStart(first) - text.getSpanStart(second);
            }
        });
        return spans;
    }

    private void insertSpan(int start, int end, String shown, Object model) {
        Editable text = getText();
        // Marked before it goes in, so text watchers already see the mention or topic as one.
        SpannableString marked = new SpannableString(shown);
        marked.setSpan(new ModelSpan(model), 0, shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.replace(start, end, marked);
        setSelection(Math.min(start + shown.length(), text.length()));
    }

    /**
     * Inserts a mention picked after typing '@': the typed '@' before the cursor is replaced.
     */
    public void insertUser(UserModel user) {
        int cursor = Math.max(getSelectionStart(), 0);
        int start = cursor > 0 && getText().charAt(cursor - 1) == '@' ? cursor - 1 : cursor;
        insertSpan(start, cursor, "@" + user.getUserName() + MENTION_END, user);
    }

    /**
     * Inserts a mention at the cursor.
     */
    public void addAtUser(UserModel user) {
        int cursor = Math.max(getSelectionStart(), 0);
        insertSpan(cursor, cursor, "@" + user.getUserName() + MENTION_END, user);
    }

    public void insertTopic(TopicModel topic) {
        insertSpan(0, 0, "#" + topic.getTopicName() + "#" + TOPIC_END, topic);
    }

    /**
     * Replaces the topic in place, or inserts it when there is none.
     */
    public void replaceTopic(String topicName, String topicId) {
        Editable text = getText();
        for (ModelSpan span : sortedSpans()) {
            if (span.model instanceof TopicModel) {
                int start = text.getSpanStart(span);
                int end = text.getSpanEnd(span);
                text.removeSpan(span);
                insertSpan(start, end, "#" + topicName + "#" + TOPIC_END, new TopicModel(topicName, topicId));
                return;
            }
        }
        insertTopic(new TopicModel(topicName, topicId));
    }

    public List<UserModel> getRealUserList() {
        List<UserModel> users = new ArrayList<>();
        for (ModelSpan span : sortedSpans()) {
            if (span.model instanceof UserModel) {
                users.add((UserModel) span.model);
            }
        }
        return users;
    }

    public List<TopicModel> getTopicList() {
        List<TopicModel> topics = new ArrayList<>();
        for (ModelSpan span : sortedSpans()) {
            if (span.model instanceof TopicModel) {
                topics.add((TopicModel) span.model);
            }
        }
        return topics;
    }

    public UserModel getFirstAtUserModel() {
        List<UserModel> users = getRealUserList();
        return users.isEmpty() ? null : users.get(0);
    }

    /**
     * The text as typed, mentions and topic included.
     */
    public String getRealText() {
        return getText() == null ? "" : getText().toString();
    }

    /**
     * The text without the topic.
     */
    public String getTextFilterTopic() {
        StringBuilder builder = new StringBuilder();
        for (String[] part : getTextList()) {
            builder.append(part[1]);
        }
        return builder.toString();
    }

    /**
     * The text without the topic, in parts of {userId, text}: "@name" with the user's id for a
     * mention, the plain text with a null id in between.
     */
    public List<String[]> getTextList() {
        List<String[]> parts = new ArrayList<>();
        Editable text = getText();
        if (text == null) {
            return parts;
        }
        int position = 0;
        for (ModelSpan span : sortedSpans()) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            if (start > position) {
                parts.add(new String[]{null, text.subSequence(position, start).toString()});
            }
            if (span.model instanceof UserModel) {
                UserModel user = (UserModel) span.model;
                parts.add(new String[]{user.getUserId(), "@" + user.getUserName()});
            }
            position = Math.max(position, end);
        }
        if (position < text.length()) {
            parts.add(new String[]{null, text.subSequence(position, text.length()).toString()});
        }
        return parts;
    }

    /**
     * Drops the marks of every mention and topic (null lists) or keeps only those listed; the
     * text itself stays.
     */
    public void setModelList(List<UserModel> users, List<TopicModel> topics) {
        Editable text = getText();
        for (ModelSpan span : sortedSpans()) {
            boolean keep = (users != null && users.contains(span.model)) || (topics != null && topics.contains(span.model));
            if (!keep) {
                text.removeSpan(span);
            }
        }
    }

    /**
     * A backspace right after (or inside) a mention or the topic removes all of it, unless the
     * mention listener keeps it.
     */
    private boolean deleteWholeSpan() {
        int cursor = getSelectionStart();
        if (cursor != getSelectionEnd() || getText() == null) {
            return false;
        }
        Editable text = getText();
        for (ModelSpan span : sortedSpans()) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            if (cursor > start && cursor <= end) {
                if (onMentionInputListener != null && onMentionInputListener.handleDeleteEvent(start, end)) {
                    return true;
                }
                text.removeSpan(span);
                text.delete(start, end);
                if (span.model instanceof TopicModel && onRichEditTextListener != null) {
                    onRichEditTextListener.onTopicDelete();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && deleteWholeSpan()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        if (connection == null) {
            return null;
        }
        return new InputConnectionWrapper(connection, true) {
            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL
                        && deleteWholeSpan()) {
                    return true;
                }
                return super.sendKeyEvent(event);
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                if (beforeLength == 1 && afterLength == 0 && deleteWholeSpan()) {
                    return true;
                }
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        };
    }

    /**
     * A tap on the topic is reported to the listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP && onRichEditTextListener != null && getText() != null) {
            int offset = getOffsetForPosition(event.getX(), event.getY());
            for (ModelSpan span : sortedSpans()) {
                if (span.model instanceof TopicModel && offset >= getText().getSpanStart(span)
                        && offset < getText().getSpanEnd(span)) {
                    onRichEditTextListener.onTopicClick();
                    break;
                }
            }
        }
        return handled;
    }
}
