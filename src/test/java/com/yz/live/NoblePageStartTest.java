package com.yz.live;

import static org.junit.Assert.assertEquals;

import com.yz.live.usercp.noble.main.NobleAct;
import com.yz.live.usercp.noble.main.NobleFrag;
import com.yz.live.usercp.noble.open.NobleOpenAct;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import standin.rest.Accounts;
import standin.rest.NobleServiceRoutes;

/**
 * From the README's start, the Me tab's noble page: the member's state in a rank, and its action,
 * which leads to the opening screen to open the rank and then to renew it at the price charged.
 */
public class NoblePageStartTest extends StartTestBase {

    /** The Me tab's noble page shows the member's state in the rank; its action opens, then renews it at the price charged. */
    @Test
    public void theNoblePagesActionOpensAndRenewsTheRankAtItsPrice() throws Exception {
        Accounts.User me = rest.accounts.registerMobile("8613800000062");
        rest.noble.ranks.add(new NobleServiceRoutes.Rank(1, "Knight", 2400, Arrays.asList("badge", "entrance")));
        rest.noble.nobleCoins.put(me.id, 5000L);
        MainActivity main = startLoggedIn(me.mobile);
        main.findViewById(R.id.tab_mine).performClick();
        ShadowLooper.idleMainLooper();
        main.getSupportFragmentManager().findFragmentByTag("4").getView().findViewById(R.id.noble_tv).performClick();
        NobleAct noble = (NobleAct) follow("the noble page");
        await("the rank's page", () -> !noble.fragments.isEmpty() && ((NobleFrag) noble.fragments.get(0)).nobleInfo != null);
        NobleFrag knight = (NobleFrag) noble.fragments.get(0);
        assertEquals(noble.getString(R.string.zan_wei_kaitong), knight.mTvState.getText().toString());
        assertEquals(noble.getString(R.string.kaitongguizu), knight.mTvAction.getText().toString());
        show(noble, "noble-page");
        for (long left : new long[] {2600, 200}) {
            Thread.sleep(600);
            assertEquals("", offScreen(knight.mTvState, knight.mTvAction));
            knight.mTvAction.performClick();
            NobleOpenAct open = (NobleOpenAct) follow("the opening screen");
            await("the ranks on offer", () -> open.nobles != null);
            assertEquals(noble.getString(R.string.liji_pay) + "2400" + noble.getString(R.string.guizubi), open.mTvAction.getText().toString());
            Thread.sleep(600);
            open.mTvAction.performClick();
            await("the rank paid", () -> rest.noble.nobleCoins.get(me.id) == left);
            // the page hears of it and shows the rank opened, to be renewed
            await("the page's state", () -> noble.getString(R.string.yi_kaitong).contentEquals(knight.mTvState.getText())
                    && noble.getString(R.string.guizu_xufei).contentEquals(knight.mTvAction.getText()));
            open.finish();
        }
        show(noble, "noble-page-opened");

        // a higher rank bought on the opening screen, the lower one is not sold again
        rest.noble.ranks.add(new NobleServiceRoutes.Rank(2, "Duke", 100, Arrays.asList("badge")));
        rest.noble.nobleCoins.put(me.id, 5000L);
        Thread.sleep(600);
        knight.mTvAction.performClick();
        NobleOpenAct open = (NobleOpenAct) follow("the opening screen");
        await("both ranks on offer", () -> open.nobles != null && open.mRecyclerView.getChildCount() == 2);
        open.mRecyclerView.getChildAt(1).performClick();
        Thread.sleep(600);
        open.mTvAction.performClick();
        await("the higher rank paid", () -> rest.noble.nobleCoins.get(me.id) == 4900);
        open.mRecyclerView.getChildAt(0).performClick();
        Thread.sleep(600);
        open.mTvAction.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(noble.getString(R.string.buneng_xufei), latestToast());
        assertEquals(4900L, (long) rest.noble.nobleCoins.get(me.id));
    }
}
