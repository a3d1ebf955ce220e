package com.yz.live.discovercp;

import static com.yz.live.AppStartForTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.yz.live.MainActivity;
import com.yz.live.StartTestBase;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.discovercp.ui.activity.EquipActivity;
import com.yz.live.discovercp.ui.fragment.EquipFragment;
import com.yz.live.discovercp.ui.fragment.EquipItemFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.rest.DiscoverApiServiceRoutes;

/** The equipment from the README's start (the Me tab): a medal renamed in its dialog. */
public class EquipmentRenameStartTest extends StartTestBase {

    @Test
    public void aMedalRenamedFromTheMeTabsEquipmentKeepsTheNewName() throws Exception {
        MainActivity main = startLoggedIn("8613800000272");
        DiscoverApiServiceRoutes.Equip medal = rest.discover.addEquip(YzUserManager.getUid(), EquipItemFragment.TYPE_MEDAL, "flame");
        main.findViewById(com.yz.live.R.id.tab_mine).performClick();
        ShadowLooper.idleMainLooper();
        main.getSupportFragmentManager().findFragmentByTag("4").getView().findViewById(R.id.update_equip_tv).performClick();
        EquipActivity equipment = (EquipActivity) follow("the equipment");
        EquipFragment tabs = (EquipFragment) equipment.getSupportFragmentManager().findFragmentById(R.id.equip_fragment);
        RecyclerView medals = tabs.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_item_equip);
        // the group's title and the medal
        await("the medal", () -> medals.getAdapter().getItemCount() == 2 && medals.getChildCount() == 2);
        View rename = medals.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_change_medal_name);
        assertEquals("", offScreen(rename));
        rename.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_content)).setText("\u91d1\u51a0");
        show(dialog.getWindow().getDecorView(), "equipment-rename");
        View confirm = dialog.findViewById(R.id.tv_confirm);
        assertEquals("", offScreen(dialog.findViewById(R.id.edit_content), dialog.findViewById(R.id.tv_cancel), confirm));
        confirm.performClick();
        // the back end keeps the name, and the row shows it
        await("the new name", () -> "\u91d1\u51a0".equals(medal.userDefineEquipName)
                && "flame(\u91d1\u51a0)".equals(text(medals.getLayoutManager().findViewByPosition(1), R.id.tv_equip_name)));
        assertTrue(!dialog.isShowing());
        show(equipment, "equipment-renamed");
    }
}
