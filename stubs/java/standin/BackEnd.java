// Stand-in back end: the REST stand-in (standin.rest.RestServer) and the IM stand-in
// (standin.im.ImServer) started together and joined as the one back end the app talks to:
// - the REST logins take the IM server's check tokens and tell it the user's profile (login.imLink);
// - the IM server's video live starts and stops reach the REST rooms and live totals
//   (videoLives.backEnd), and the members of its rooms count among the rooms' watchers (roomMembers);
// - secret rooms, calls and gift letters are charged from the REST wallets (secretRooms.payments,
//   callBilling, letterGifts), and a voice match rings only members whose voice calls are on there (voiceCallsOn);
// - the party rooms count a seated member's fans from the REST follows (partyRooms.fans);
// - a member entering a room holds its anchor's fan card while a member of the anchor's club (fanCards);
// - a member's greeting reaches the greeted member as a 1:1 chat message (greetingChats);
// - the OSS uploads go to the REST server (system property oss.endpoint, read by OssConfig);
// - Zego's stream callback reaches the REST rooms (a co-host publishing leaves the applicants).
// The README's start and the tests start it here.
package standin;

import com.zego.zegoliveroom.ZegoLiveRoom;

import java.io.IOException;

import standin.im.ImServer;
import standin.im.VideoLives;
import standin.rest.LoginApiServiceRoutes;
import standin.rest.RestServer;

public final class BackEnd {

    public static final String OSS_ENDPOINT_PROPERTY = "oss.endpoint";

    public final RestServer rest;
    public final ImServer im;

    private BackEnd(RestServer rest, ImServer im) {
        this.rest = rest;
        this.im = im;
    }

    /** Starts both stand-ins with fresh state, joined, and points the app's settings at them. */
    public static BackEnd start() throws IOException {
        RestServer rest = RestServer.start();
        ImServer im = ImServer.start();
        rest.login.imLink = new LoginApiServiceRoutes.ImLink() {
            @Override
            public String issueCheckToken(long userId) {
                return im.issueCheckToken(userId);
            }

            @Override
            public void putUser(long userId, String nickName, String headerImage) {
                // the IM profile takes no null picture: a mobile account has none yet
                im.putUser(userId, nickName, headerImage == null ? "" : headerImage);
            }
        };
        im.videoLives.backEnd = new VideoLives.BackEnd() {
            @Override
            public void liveStarted(long roomId) {
                rest.anchor.liveStarted(roomId);
            }

            @Override
            public void liveStopped(long roomId) {
                rest.anchor.liveStopped(roomId);
            }
        };
        rest.recommend.roomMembers = im::members;
        im.partyRooms.secretRooms.payments = rest.audio::pay;
        im.callBilling = rest.audio::callOver;
        im.voiceCallsOn = rest.audio.voiceCallsOn::contains;
        im.fanCards = (userId, anchorId) -> rest.user.memberships(userId).getOrDefault(anchorId, 0L) > System.currentTimeMillis();
        im.letterGifts = rest.messageCenter::letterGiftSent;
        rest.common.greetingChats = im::chat;
        im.partyRooms.fans = userId -> rest.user.fans(userId).size();
        ZegoLiveRoom.streamPublished = rest.live::streamPublished;
        String base = rest.getBaseUrl();
        System.setProperty(OSS_ENDPOINT_PROPERTY, base.substring(0, base.length() - 1));
        return new BackEnd(rest, im);
    }

    public void stop() {
        RestServer.stop();
        im.stop();
        System.clearProperty(OSS_ENDPOINT_PROPERTY);
    }
}
