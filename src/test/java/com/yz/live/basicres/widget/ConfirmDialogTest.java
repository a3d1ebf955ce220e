package com.yz.live.basicres.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** basicres' ConfirmDialog inflates dialog_confirm from src/main/res through R and ButterKnife. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfirmDialogTest {

    private ConfirmDialog show(ConfirmDialog dialog) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        dialog.showIfNotAdded(activity.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void showsItsTextsAndHandsTheConfirmClickToTheListener() {
        List<DialogFragment> confirmed = new ArrayList<>();
        ConfirmDialog dialog = show(ConfirmDialog.newInstance()
                .setTitle("Title")
                .setContent("Recharge now?")
                .setConfirmText("Go")
                .setConfirmListener((fragment, view) -> confirmed.add(fragment)));

        assertEquals("Title", dialog.titleTv.getText().toString());
        assertEquals(View.VISIBLE, dialog.contentTv.getVisibility());
        assertEquals("Recharge now?", dialog.contentTv.getText().toString());
        assertEquals("Go", dialog.confirmTv.getText().toString());

        dialog.confirmTv.performClick();
        assertEquals(1, confirmed.size());
        assertSame(dialog, confirmed.get(0));
        // The confirm click leaves dismissing to the listener.
        assertTrue(dialog.dialog.isShowing());
    }

    @Test
    public void cancelWithoutAListenerDismisses() {
        ConfirmDialog dialog = show(ConfirmDialog.newInstance().setTitle("Title"));

        dialog.cancelTv.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isAdded());
    }
}
