package com.yz.live;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.yz.live.discovercp.ui.activity.AuctionActivity;
import com.yz.live.discovercp.ui.helper.AuctionHallManager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.rest.DiscoverApiServiceRoutes;

/**
 * From the README's start: an open auction screen is in the IM auction hall, where another
 * member's bid at the REST back end reaches it.
 */
public class AuctionHallTest extends StartTestBase {

    @Test
    public void anotherMembersBidReachesTheOpenAuctionScreen() throws Exception {
        DiscoverApiServiceRoutes.Auction auction = rest.discover.addAuction("car", 100, 10, 60000);
        startLoggedIn("8613800000036");
        AuctionActivity screen = start(AuctionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuctionActivity.class).putExtra("id", auction.id));
        TextView price = screen.findViewById(com.yz.live.discovercp.R.id.tv_price);
        await("the auction", () -> "100".contentEquals(price.getText()));
        OtherMember bidder = new OtherMember(rest, im, "8613800000037", "bidder");
        bidder.user.chargeCoinBalance = 500;
        // the screen is in the auction hall once the IM server answered its entry
        Field hallField = AuctionActivity.class.getDeclaredField("auctionHallManager");
        hallField.setAccessible(true);
        AuctionHallManager hall = (AuctionHallManager) hallField.get(screen);
        await("the auction hall", () -> hall.inHall);
        bidder.post("membercenter/api/auction/bid", "id=" + auction.id + "&price=150");
        await("the bid on the screen", () -> "150".contentEquals(price.getText()));
        show(screen, "auction-bid");
        assertEquals("", offScreen(price, screen.findViewById(R.id.tv_buy), screen.findViewById(R.id.tv_balance),
                screen.findViewById(R.id.tv_auction_time), screen.findViewById(R.id.tv_record_count)));
    }
}
