package com.yz.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
 * member's bid at the REST back end reaches it; inside the delay period the bid moves the end, at
 * which the screen counts the bids.
 */
public class AuctionHallTest extends StartTestBase {

    @Test
    public void anotherMembersBidReachesTheOpenAuctionScreenAndMovesItsEnd() throws Exception {
        startLoggedIn("8613800000036");
        // eight seconds to go, inside a delay period of ten
        DiscoverApiServiceRoutes.Auction auction = rest.discover.addAuction("car", 100, 10, 8000);
        auction.delayPeriod = 10;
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
        long end = auction.cutOffTime;
        bidder.post("membercenter/api/auction/bid", "id=" + auction.id + "&price=150");
        assertTrue(auction.cutOffTime > end);
        TextView delays = screen.findViewById(R.id.tv_delay_count);
        await("the bid and the delay on the screen", () -> "150".contentEquals(price.getText())
                && screen.getString(R.string.discover_delay_count, 1).contentEquals(delays.getText()) && offScreen(delays).isEmpty());
        show(screen, "auction-bid");
        TextView buy = screen.findViewById(R.id.tv_buy);
        TextView bids = screen.findViewById(R.id.tv_record_count);
        assertEquals("", offScreen(price, buy, screen.findViewById(R.id.tv_balance),
                screen.findViewById(R.id.tv_auction_time), bids));
        // at the new end the screen fetches the auction again: sold, with its one bid
        await("the end", () -> screen.getString(R.string.discover_auction_was_end).contentEquals(buy.getText()));
        assertEquals(screen.getString(R.string.discover_auction_record_count, 1), bids.getText().toString());
    }
}
