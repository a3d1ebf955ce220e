/*
 * Shows a modal dialog for renaming one equipment item. bindEquip supplies the item, onCreate
 * fills the edit box with its current custom name, and the confirm button passes the new name and
 * the item's id to the ChangeListener. Typing is limited by two filters: one rejects non-ideograph
 * insertions and one caps length at 2. validateInput then requires at least 2 trimmed characters
 * and no sensitive word. Every dismissal hides the soft keyboard first.
 */
package com.yz.live.discovercp.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.KeyboardUtils;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.utils.sensitivewdfilter.WordFilter;
import com.yz.live.discovercp.R;
import com.yz.live.discovercp.bean.EquipResponseBean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangeEquipNameDialog extends Dialog {

    public EditText contentEdit;
    public TextView cancelView;
    public TextView confirmView;
    public ChangeListener changeListener;
    /**
     * equip must be set through bindEquip before the dialog is first shown, because onCreate and
     * the confirm handler read it without a null check.
     */
    public EquipResponseBean.EquipBean equip;

    public ChangeEquipNameDialog(@NonNull Context context) {
        super(context, R.style.CommonYouthTipDialogStyle);
    }

    @Override
    public void dismiss() {
        // contentEdit is still null if the dialog was never created, so the keyboard is only
        // hidden once the view exists.
        if (contentEdit != null) {
            KeyboardUtils.hideSoftInput(contentEdit);
        }
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discover_dialog_change_equip_name);
        contentEdit = findViewById(R.id.edit_content);
        contentEdit.setText(equip.getUserDefineEquipName() != null ? equip.getUserDefineEquipName() : "");
        // Puts the cursor at the end of the name but no further than position 2. A 4-character
        // name gets the cursor at 2, a 1-character name at 1, and no name at 0.
        contentEdit.setSelection(equip.getUserDefineEquipName() != null ? (equip.getUserDefineEquipName().length() > 2 ? 2 : equip.getUserDefineEquipName().length()) : 0);
        // The filters are set after setText, so an existing name longer than 2 stays in full; they
        // act only on later edits.
        contentEdit.setFilters(new InputFilter[]{createChineseFilter(), new InputFilter.LengthFilter(2)});
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);
        cancelView.setOnClickListener(v -> dismiss());
        confirmView.setOnClickListener(v -> {
            // An unchanged trimmed name just closes the dialog, with no validation or callback. A
            // null stored name never equals the text, so that case goes on to validation.
            if (contentEdit.getText().toString().trim().equals(equip.getUserDefineEquipName())) {
                dismiss();
                return;
            }
            if (!validateInput()) {
                return;
            }
            if (changeListener != null) {
                // The listener receives the untrimmed text, while validation checked the trimmed
                // text.
                changeListener.change(equip.getId(), contentEdit.getText().toString());
            }
            dismiss();
        });
    }

    /**
     * Works before or after onCreate: before, only equip is stored and onCreate fills the box;
     * after, the box is refreshed at once with the same cursor rule.
     */
    public void bindEquip(EquipResponseBean.EquipBean equip) {
        this.equip = equip;
        if (contentEdit != null) {
            contentEdit.setText(equip.getUserDefineEquipName() != null ? equip.getUserDefineEquipName() : "");
            contentEdit.setSelection(equip.getUserDefineEquipName() != null ? (equip.getUserDefineEquipName().length() > 2 ? 2 : equip.getUserDefineEquipName().length()) : 0);
        }
    }

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    private boolean validateInput() {
        String name = contentEdit.getText().toString().trim();
        // An empty or all-space entry trims to length 0 and is refused here with a toast.
        if (name.length() < 2) {
            ToastUtils.showToast(getContext().getResources().getString(R.string.input_zi));
            return false;
        }
        // The flag is true when the word filter is switched off or finds no sensitive word; only a
        // false value blocks the change.
        boolean isWeiGui = WordFilter.isDisabled() || !WordFilter.containsSensitiveWord(name);
        if (!isWeiGui) {
            ToastUtils.showToast(getContext().getResources().getString(R.string.weigui));
            return false;
        }
        return true;
    }

    public InputFilter createChineseFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Deletions arrive with an empty source, and an empty replacement lets them
                // through.
                if (TextUtils.isEmpty(source)) {
                    return "";
                }
                for (int i = start; i < end; i ++) {
                    // The whole inserted text is checked at once. Any character outside
                    // U+4E00–U+9FA5 drops the insertion, unless the text also holds a full-width
                    // period or comma, in which case it is kept unchanged. So typing "a" is
                    // dropped, "你好" is kept and "a，" is kept.
                    if (containsNonChinese(source)) {
                        if (source.toString().contains("。") || source.toString().contains("，")) {
                            return null;
                        } else {
                            return "";
                        }
                    }
                }
                return null;
            }
        };
    }

    public boolean containsNonChinese(CharSequence text) {
        // The class matches one character outside the U+4E00–U+9FA5 ideograph range, so find() is
        // true as soon as one such character appears.
        String nonChinesePattern = "[^\\u4E00-\\u9FA5]";
        Pattern pattern = Pattern.compile(nonChinesePattern);
        Matcher matcher = pattern.matcher(text);
        return matcher.find();
    }

    /**
     * Receives a confirmed rename with the bound item's id and the new text.
     */
    public interface ChangeListener{
        void change(long equipId, String name);
    }

}
