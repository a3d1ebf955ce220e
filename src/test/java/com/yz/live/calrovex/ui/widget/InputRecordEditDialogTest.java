package com.yz.live.calrovex.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.yz.live.basicres.entity.SensitiveWordsBean;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.basicres.utils.sensitivewdfilter.WordFilter;
import com.yz.live.calrovex.ui.fragment.LivePlayFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The sensitive-word filter through its callers: the room's word list as LivePlayFragment loads it
 * from the server's answer, and the chat record editor that refuses a text holding one of them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputRecordEditDialogTest {

    private final List<String> changes = new ArrayList<>();

    @After
    public void clearWords() {
        WordFilter.initSensitiveWords(Collections.emptyList());
    }

    private InputRecordEditDialog show() {
        Utils.init((Application) RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InputRecordEditDialog dialog = new InputRecordEditDialog(activity);
        dialog.setValue(0, "hello");
        dialog.setChangeListener((position, text) -> changes.add(text));
        dialog.show();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    private void loadWordsFromTheServer(String... words) throws Throwable {
        SensitiveWordsBean bean = new SensitiveWordsBean();
        bean.wordsBeans = new ArrayList<>();
        for (String word : words) {
            SensitiveWordsBean.WordsBean wordsBean = new SensitiveWordsBean.WordsBean();
            wordsBean.wordContent = word;
            bean.wordsBeans.add(wordsBean);
        }
        BaseResponse<SensitiveWordsBean> response = new BaseResponse<>();
        response.data = bean;
        LivePlayFragment.filterSensitiveWords(response);
    }

    @Test
    public void aTextWithALoadedSensitiveWordIsRefusedAndACleanOneGoesThrough() throws Throwable {
        loadWordsFromTheServer("badword");
        InputRecordEditDialog dialog = show();

        dialog.contentInput.setText("a badword");
        dialog.confirmButton.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(changes.isEmpty());
        assertTrue(dialog.isShowing());

        dialog.contentInput.setText("good day");
        dialog.confirmButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("good day"), changes);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withNoWordListLoadedNothingIsRefused() {
        InputRecordEditDialog dialog = show();

        dialog.contentInput.setText("a badword");
        dialog.confirmButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("a badword"), changes);
    }
}
