/*
 * Presents the outcome of a round in a centered dialog 294dp wide. It shows a title chosen from an
 * integer role, then two titled, two-column grids of players drawn by FindWordRoleAdapter.
 * newInstance puts only the role in the arguments Bundle; the two section titles and player lists
 * go into plain fields through setData, and onViewCreated reads both. onCreate sets the style
 * before the dialog exists, onActivityCreated sizes its window afterwards, and show swaps out any
 * earlier fragment under the same tag.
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

public class FindWordResultDialog extends RxDialogFragment {

    public static final String TAG = FindWordResultDialog.class.getSimpleName();
    public static final String ROLE_KEY = "KEY_ROLE";

    public FindWordRoleAdapter wordAdapter;
    public FindWordRoleAdapter diffAdapter;

    /**
     * Set only by setData and not saved in the arguments, so onViewCreated sees whatever setData
     * last stored, or null if it was never called.
     */
    public String wordSection, diffSection;
    public List<Game.UCGamePlayer> wordList, diffList;

    public static FindWordResultDialog newInstance(
            int role,
             String wordSection, List<Game.UCGamePlayer> wordList, String diffSection, List<Game.UCGamePlayer> diffList) {
        FindWordResultDialog dialog = new FindWordResultDialog();

        Bundle b = new Bundle();
        b.putInt(ROLE_KEY, role);
        dialog.setArguments(b);

        // setData takes the diff pair first, the reverse of this method's parameter order; each
        // value still lands in the field of the same name.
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
        // setStyle has to run here, before the Dialog is created, to take effect.
        setStyle(STYLE_NORMAL, R.style.CommonFromBottomDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.live_find_word_result, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvTitle = view.findViewById(R.id.tv_title);

        // Roles 1 and 2 each pick a fixed title; any other value leaves the layout's own text in
        // tv_title. This read relies on newInstance having set the arguments Bundle.
        int role = getArguments().getInt(ROLE_KEY);
        switch (role) {
            case 1:
                tvTitle.setText("平民胜利");
                break;
            case 2:
                tvTitle.setText("卧底胜利");
                break;
        }

        TextView tvWordDiffSection = view.findViewById(R.id.tv_word_diff_section);
        tvWordDiffSection.setText(diffSection);
        RecyclerView rvWordDiff = view.findViewById(R.id.rv_word_diff);
        // Two spans per row, so five players take three rows, with one cell empty in the last row.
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
    }

    /**
     * Removes any fragment already tagged TAG in one commit, then adds this one in a second
     * commit. commitAllowingStateLoss lets both go through after the host has saved its state,
     * though the change may then be lost on restore. Any exception is printed and swallowed, so
     * the caller gets no signal if showing fails.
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
     * Centers the window and sets its width to 294dp in pixels, for example 882 px at density 3.0;
     * the height stays as the window already had it.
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

    public void setData(String diffSection, List<Game.UCGamePlayer> diffList, String wordSection, List<Game.UCGamePlayer> wordList) {
        this.diffSection = diffSection;
        this.diffList = diffList;

        this.wordSection = wordSection;
        this.wordList = wordList;
    }
}
