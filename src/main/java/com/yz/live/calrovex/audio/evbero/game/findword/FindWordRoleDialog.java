/*
 * Shows two titled, two-column player grids in a centered 294dp dialog and lets the user pick one
 * of two outcomes, which is reported as an int to an OnActionClickListener. Unlike
 * FindWordResultDialog, it uses no arguments Bundle: the listener, section titles and player lists
 * all sit in fields that newInstance fills through setListener and setData. Choosing an action
 * calls the listener and then dismisses; closing dismisses without calling it.
 */
package com.yz.live.calrovex.audio.evbero.game.findword;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.trello.rxlifecycle4.components.support.RxDialogFragment;
import com.yz.live.calrovex.R;

import java.util.List;

import valnorex.Game;

public class FindWordRoleDialog extends RxDialogFragment {

    public static final String TAG = FindWordRoleDialog.class.getSimpleName();

    public FindWordRoleAdapter wordAdapter;
    public FindWordRoleAdapter diffAdapter;

    public String wordSection, diffSection;
    public List<Game.UCGamePlayer> wordList, diffList;

    /**
     * May be null; the action clicks check for null before calling judge, so without a listener
     * they only dismiss.
     */
    public OnActionClickListener listener;

    public static FindWordRoleDialog newInstance(
            OnActionClickListener listener,
            String wordSection, List<Game.UCGamePlayer> wordList, String diffSection, List<Game.UCGamePlayer> diffList) {
        FindWordRoleDialog dialog = new FindWordRoleDialog();
        dialog.setListener(listener);
        // setData takes the diff pair first, opposite to newInstance's parameters; each value
        // still reaches the field of the same name.
        dialog.setData(diffSection, diffList, wordSection, wordList);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        applyWindowLayout();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the Dialog is built for the style to apply.
        setStyle(STYLE_NORMAL, R.style.CommonFromBottomDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.live_find_word_role, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView tvWordDiffSection = view.findViewById(R.id.tv_word_diff_section);
        tvWordDiffSection.setText(diffSection);
        RecyclerView rvWordDiff = view.findViewById(R.id.rv_word_diff);
        // Two columns, so four players fill two full rows.
        rvWordDiff.setLayoutManager(new GridLayoutManager(getContext(), 2));
        diffAdapter = new FindWordRoleAdapter(diffList);
        rvWordDiff.setAdapter(diffAdapter);

        TextView tvWordSection = view.findViewById(R.id.tv_word_section);
        tvWordSection.setText(wordSection);

        RecyclerView rvWord = view.findViewById(R.id.rv_word);
        rvWord.setLayoutManager(new GridLayoutManager(getContext(), 2));
        wordAdapter = new FindWordRoleAdapter(wordList);
        rvWord.setAdapter(wordAdapter);

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // tv_action_1 reports 2 and tv_action_2 reports 1; these match the two role values
        // FindWordResultDialog gives titles to.
        view.findViewById(R.id.tv_action_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.judge(2);
                }
                // Dismissal runs whether or not a listener was set.
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.tv_action_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.judge(1);
                }
                dismissAllowingStateLoss();
            }
        });

    }

    /**
     * Removes any fragment under TAG and adds this one, committing both while allowing state loss
     * so this still runs after the host has saved its state. Any exception is printed and then
     * swallowed.
     */
    public void show(FragmentManager manager) {
        try {
            Fragment prev = manager.findFragmentByTag(TAG);
            if (null != prev) {
                FragmentTransaction ft1 = manager.beginTransaction();
                ft1.remove(prev);
                ft1.commitAllowingStateLoss();
            }
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, TAG);
            ft.commitAllowingStateLoss();
            ft.show(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs from onActivityCreated, once getDialog() has a window; 294dp becomes, for example, 588
     * px at density 2.0.
     */
    private void applyWindowLayout() {
        Window window = getDialog().getWindow();
        if (null != window) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = SizeUtils.dp2px(294);
            window.setAttributes(layoutParams);
        }
    }

    public void setListener(OnActionClickListener listener) {
        this.listener = listener;
    }

    public void setData(String diffSection, List<Game.UCGamePlayer> diffList, String wordSection, List<Game.UCGamePlayer> wordList) {
        this.diffSection = diffSection;
        this.diffList = diffList;

        this.wordSection = wordSection;
        this.wordList = wordList;
    }

    /**
     * Callback for the action buttons; role is 2 for tv_action_1 and 1 for tv_action_2.
     */
    public interface OnActionClickListener {
        void judge(int role);
    }
}
