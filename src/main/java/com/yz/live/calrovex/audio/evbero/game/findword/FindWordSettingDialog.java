/*
 * A centered setting dialog for a word game. It chooses a difficulty from the listener's player
 * count and takes a word pair in one of two ways: a random pair that FindWordPresenter loads and
 * returns through onFindWord, or two typed words limited to Chinese characters and checked by
 * WordFilter. The action button then passes the difficulty and the pair to
 * OnActionClickListener.onStart. The presenter is created and attached in onViewCreated and
 * detached in onDismiss. The click handlers share state through the fields: difficulty, wordSource
 * and the random button's text, which serves as the loading flag.
 */
package com.yz.live.calrovex.audio.evbero.game.findword;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.trello.rxlifecycle4.components.support.RxDialogFragment;
import com.yz.live.basicres.utils.sensitivewdfilter.WordFilter;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.FindWordBean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FindWordSettingDialog extends RxDialogFragment implements FindWordView {
    public static final String TAG = FindWordSettingDialog.class.getSimpleName();
    /**
     * Holds 1 or 2. It is set first from the player count and then from the difficulty radio
     * group.
     */
    public int difficulty;
    //1.随机 2.自定义
    public int wordSource = 1;
    /**
     * onFindWord fills these views. The click handlers compare randomView's text with the literal
     * "正在加载" to tell whether a random load is still pending.
     */
    public TextView civilianWordView, undercoverWordView, randomView;
    public EditText wordEditText, wordDiffEditText;

    public OnActionClickListener listener;
    public FindWordPresenter presenter;

    /**
     * The listener is stored on the instance through the setter, not passed in fragment arguments.
     */
    public static FindWordSettingDialog newInstance(OnActionClickListener listener) {
        final FindWordSettingDialog f = new FindWordSettingDialog();
        f.setListener(listener);
        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after the dialog has been created, so getDialog() returns the dialog whose
        // window is resized here.
        adjustWindow();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CommonFromBottomDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.live_find_word_setting, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Detaches the view so that a load finishing after the dialog closes is not delivered to
        // this fragment.
        presenter.detachView();
    }

    @Override
    public void onFindWord(FindWordBean data) {
        civilianWordView.setText(data.getCivilianWord());
        undercoverWordView.setText(data.getUndercoverWord());
        // Replacing the loading label ends the pending state, so the random button and the action
        // button accept random mode again.
        randomView.setText(getResources().getString(R.string.huanyige));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new FindWordPresenter();
        presenter.attachView(this);

        // With a null listener the count is 0, which selects difficulty 1.
        int num = listener == null ? 0 : listener.getPersonNum();
        TextView numView = view.findViewById(R.id.tv_num);
        numView.setText(num + "人");

        // For example, 4 players checks level 1 and hides level 2, and 6 players checks level 2
        // and shows it. Level 1 stays visible in both cases.
        if (num <= 4) {
            RadioButton rb = view.findViewById(R.id.rb_diff_1);
            rb.setChecked(true);
            view.findViewById(R.id.rb_diff_2).setVisibility(View.GONE);
            difficulty = 1;
        } else {
            RadioButton rb = view.findViewById(R.id.rb_diff_2);
            rb.setChecked(true);
            view.findViewById(R.id.rb_diff_2).setVisibility(View.VISIBLE);
            difficulty = 2;
        }

        civilianWordView = view.findViewById(R.id.tv_word_random);
        undercoverWordView = view.findViewById(R.id.tv_word_diff_random);
        randomView = view.findViewById(R.id.tv_random);

        wordEditText = (EditText) view.findViewById(R.id.et_word);
        // The first filter rejects non-Chinese input and the second caps each field at 4
        // characters.
        wordEditText.setFilters(new InputFilter[]{createChineseOnlyFilter(), new InputFilter.LengthFilter(4)});
        wordDiffEditText = (EditText) view.findViewById(R.id.et_word_diff);
        wordDiffEditText.setFilters(new InputFilter[]{createChineseOnlyFilter(), new InputFilter.LengthFilter(4)});

        RadioGroup rgDiff = view.findViewById(R.id.rg_diff);
        rgDiff.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.rb_diff_1){
                    difficulty = 1;
                } else if(checkedId == R.id.rb_diff_2){
                    difficulty = 2;
                }
            }
        });

        Group randomGroup = view.findViewById(R.id.g_random);
        Group customGroup = view.findViewById(R.id.g_custom);

        RadioGroup rgSource = view.findViewById(R.id.rg_src);
        rgSource.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Shows only the group that matches the chosen source. wordSource then decides
                // which views the action button reads.
                if(checkedId == R.id.rg_src_1){
                    wordSource = 1;
                    randomGroup.setVisibility(View.VISIBLE);
                    customGroup.setVisibility(View.GONE);
                } else if(checkedId == R.id.rg_src_2){
                    wordSource = 2;
                    randomGroup.setVisibility(View.GONE);
                    customGroup.setVisibility(View.VISIBLE);
                }
            }
        });

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        view.findViewById(R.id.tv_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the button only closes the dialog.
                if (listener != null) {
                    String wordDiff = ((TextView) view.findViewById(R.id.et_word_diff)).getText().toString();
                    String word = ((TextView) view.findViewById(R.id.et_word)).getText().toString();
                    // Custom words are checked in this order: both fields filled, the two words
                    // different, then the undercover word and then the civilian word for sensitive
                    // content. Each failure shows a toast and returns before dismiss(), so the
                    // dialog stays open.
                    if(2 == wordSource) {
                        if (TextUtils.isEmpty(wordDiff) || TextUtils.isEmpty(word)) {
                            ToastUtils.showShort(getResources().getString(R.string.toast1));
                            return;
                        }
                        if (wordDiff.equals(word)) {
                            ToastUtils.showShort(getResources().getString(R.string.toast2));
                            return;
                        }

                        if (isSensitive(wordDiff)) {
                            ToastUtils.showShort(getResources().getString(R.string.toast3));
                            return;
                        }
                        if (isSensitive(word)) {
                            ToastUtils.showShort(getResources().getString(R.string.toast4));
                            return;
                        }
                    }

                    // Blocks the start while a random pair is still loading, because the word
                    // views would still hold the previous pair or none.
                    if (1 == wordSource && randomView.getText().toString().equals("正在加载")) {
                        ToastUtils.showShort(getResources().getString(R.string.toast5));
                        return;
                    }
                    // In random mode the pair comes from the views filled by onFindWord. In custom
                    // mode the et_word_diff text is the undercover word and the et_word text is
                    // the civilian word.
                    listener.onStart(
                            difficulty,
                            wordSource == 1 ? undercoverWordView.getText().toString() : wordDiff,
                            wordSource == 1 ? civilianWordView.getText().toString() : word
                    );
                }
                dismiss();
            }
        });

        randomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap during a pending load only shows a toast, so only one loadWords request is
                // started per loading label.
                if(randomView.getText().equals("正在加载")){
                    ToastUtils.showShort("正在加载随机词，请稍等哦");
                }else{
                    randomView.setText(getResources().getString(R.string.zhengzaijiazai));
                    presenter.loadWords();
                }
            }
        });


        // Requests the first random pair as soon as the view is ready.
        presenter.loadWords();
    }

    private void adjustWindow() {
        // Centers the window and fixes its width at 294 dp, converted to pixels for the device
        // density.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = SizeUtils.dp2px(294);
            window.setAttributes(params);
        }
    }

    /**
     * Removes any fragment already added under TAG and then adds this one. commitAllowingStateLoss
     * lets both commits go ahead even after the manager has saved its state, and any exception is
     * only printed.
     */
    public void show(FragmentManager manager) {
        try {
            Fragment prev = manager.findFragmentByTag(TAG);
            if (prev != null) {
                FragmentTransaction ft = manager.beginTransaction();
                ft.remove(prev);
                ft.commitAllowingStateLoss();
            }

            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, TAG);
            ft.commitAllowingStateLoss();
            ft.show(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnActionClickListener {
        int getPersonNum();

        void onStart(int difficulty, String undercoverWord, String civilianWord);
    }

    private void setListener(OnActionClickListener listener) {
        this.listener = listener;
    }

    public InputFilter createChineseOnlyFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // An InputFilter returns "" to drop the inserted text and null to keep it
                // unchanged.
                if (TextUtils.isEmpty(source)) {
                    return "";
                }
                for (int i = start; i < end; i++) {
                    // The test covers the whole inserted text. For example, "ab" is dropped and
                    // "你好" is kept. Text that holds a non-Chinese character passes anyway if it
                    // also contains a full-width "。" or "，", so "你。" is kept.
                    if (containsNonChinese(source) && !source.toString().contains("。") && !source.toString().contains("，")) {
                        return "";
                    }
                }
                return null;
            }
        };
    }

    public boolean containsNonChinese(CharSequence source) {
        // The pattern matches any single character outside U+4E00 to U+9FA5. find() returns true
        // at the first such character and false for empty input.
        String regex = "[^\\u4E00-\\u9FA5]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(source);
        return matcher.find();
    }

    private boolean isSensitive(String word) {
        // The main word list is checked first. The fallback check is used only while WordFilter
        // reports that it is not ready.
        if (WordFilter.containsSensitiveWord(word)) {
            return true;
        }
        return !WordFilter.isReady() && WordFilter.containsSensitiveWordFallback(word);
    }

}
