package com.yz.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yz.live.basicres.bussiness.ComeBackRewardDialog;
import com.yz.live.basicres.bussiness.FirstChargeDialogFragment;
import com.yz.live.basicres.bussiness.SignInDialogFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.rest.Accounts;
import standin.rest.CommonApiServiceRoutes;

/**
 * The tips the main screen's start shows from what the back end holds for the user: the day's
 * sign-in of an unbroken run, taken from the tip, and the come-back reward of a user long away.
 */
public class MainShownTipTest extends StartTestBase {

    @Test
    public void theMainScreenShowsTheDaysSignInAndTheComeBackRewardOfAUserLongAway() throws Exception {
        Accounts.User me = rest.accounts.registerMobile("8613800000051");
        for (int day = 1; day <= 7; day++) {
            rest.common.signInAwards.add(new CommonApiServiceRoutes.Award(day * 10 + " coins", day * 10));
        }
        long now = System.currentTimeMillis();
        // signed in the two days before today; last here ten days ago
        rest.common.signIns.put(me.id, new long[] {2, now / 86400000L - 1});
        rest.common.comeBackRewards.add(new CommonApiServiceRoutes.Award("a welcome back", 100));
        rest.common.lastVisits.put(me.id, now - 10 * 86400000L);
        List<Class<?>> shown = new CopyOnWriteArrayList<>();
        watchTheDialogs(shown);

        MainActivity main = startLoggedIn(me.mobile);
        await("the tips", () -> shown.contains(SignInDialogFragment.class) && shown.contains(ComeBackRewardDialog.class));
        assertEquals(100, me.chargeCoinBalance);
        SignInDialogFragment signIn = (SignInDialogFragment) main.getSupportFragmentManager().findFragmentByTag("SignInDialogFragment");
        await("the calendar", () -> signIn.signInAdapter.getSelectedPosition() == 2);
        picture(main, signIn, "main-sign-in");
        // all seven days of the calendar lie in the dialog's window
        RecyclerView days = signIn.getView().findViewById(R.id.recycler_view);
        View lastDay = days.getLayoutManager().findViewByPosition(6);
        Rect onScreen = new Rect();
        assertTrue(lastDay != null && lastDay.getGlobalVisibleRect(onScreen) && onScreen.height() == lastDay.getHeight()
                && onScreen.bottom <= signIn.getDialog().getWindow().getDecorView().getHeight());
        // its three counts side by side, none over another
        Rect two = new Rect();
        Rect three = new Rect();
        lastDay.findViewById(R.id.tv_count_two).getGlobalVisibleRect(two);
        lastDay.findViewById(R.id.tv_count_three).getGlobalVisibleRect(three);
        assertTrue(!two.isEmpty() && !three.isEmpty() && !Rect.intersects(two, three));
        // the banner shows one picture at a time; the first charge's, its turn come, opens its dialog
        await("the first charge's banner", () -> signIn.vsLayout.getChildCount() == 3);
        assertEquals(signIn.vsLayout.getHeight(), signIn.vsLayout.getChildAt(0).getHeight());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        signIn.vsLayout.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        FirstChargeDialogFragment charge = (FirstChargeDialogFragment) signIn.getChildFragmentManager().getFragments().get(0);
        picture(main, charge, "main-first-charge");
        assertEquals("", offScreen(charge.rv.getLayoutManager().findViewByPosition(2).findViewById(R.id.tv_count)));
        charge.getView().findViewById(R.id.iv_close).performClick();
        ShadowLooper.idleMainLooper();

        signIn.mTvConfirm.performClick();
        await("the day's award", () -> me.chargeCoinBalance == 130);
        assertEquals(3, rest.common.signIns.get(me.id)[0]);
        await("signed in", () -> signIn.signedIn);
        assertTrue(signIn.awardDescTv.getText().toString().contains("30 coins"));

        // the come-back reward stays until taken: its movie plays through, a tap on it shows the
        // rewards, and their button takes them
        ComeBackRewardDialog comeBack = (ComeBackRewardDialog) main.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof ComeBackRewardDialog).findFirst().get();
        assertFalse(comeBack.rewardContainer.isShown() || comeBack.receiveText.isShown());
        await("the come-back movie played", () -> comeBack.svgaImageView.isEnabled());
        assertFalse(comeBack.rewardContainer.isShown() || comeBack.receiveText.isShown());
        assertEquals("", offScreen(comeBack.svgaImageView));
        comeBack.svgaImageView.performClick();
        await("the rewards", () -> comeBack.receiveText.isEnabled());
        picture(main, comeBack, "main-come-back");
        // the reward and its button lie in the dialog's window, the unused slots hidden
        Rect window = new Rect();
        comeBack.getDialog().getWindow().getDecorView().getGlobalVisibleRect(window);
        for (View view : new View[] {comeBack.rewardImages.get(0), comeBack.rewardTexts.get(0), comeBack.receiveText}) {
            Rect place = new Rect();
            assertTrue(offScreen(view).isEmpty() && view.getGlobalVisibleRect(place) && window.contains(place));
        }
        assertFalse(comeBack.rewardImages.get(1).isShown() || comeBack.rewardTexts.get(2).isShown());
        comeBack.receiveText.performClick();
        await("the reward taken", () -> !comeBack.isAdded());
    }

    /** Notes the class of each dialog any screen shows, however soon it is dismissed. */
    private static void watchTheDialogs(List<Class<?>> shown) {
        FragmentManager.FragmentLifecycleCallbacks dialogs = new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, Bundle state) {
                if (f instanceof DialogFragment) {
                    shown.add(f.getClass());
                }
            }
        };
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle state) {
                if (activity instanceof FragmentActivity) {
                    ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(dialogs, true);
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle state) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    /** The screen with the dialog's window over it, centred as it shows, written to target/start-NAME.png. */
    private static void picture(Activity activity, DialogFragment dialog, String name) throws Exception {
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        View tip = dialog.getDialog().getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        root.draw(canvas);
        canvas.drawARGB(0x99, 0, 0, 0);
        canvas.translate((root.getWidth() - tip.getWidth()) / 2f, (root.getHeight() - tip.getHeight()) / 2f);
        tip.draw(canvas);
        File file = new File("target", "start-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
