/*
 * Implements LiveService by answering whether live, party, voice, secret-room or one-to-one
 * screens are open, handing out dialog fragments, and forwarding Zego SDK calls to ZegoApiManager.
 * The constructor also installs an activity checker in RouteHelper that looks up and finishes
 * these screens by class in the activity stack. The busy checks look through the whole back stack
 * with ActivityUtils. isLivePlayActivity and isWebViewActivity look only at the type of the
 * context they are given.
 */
package com.yz.live.calrovex.serviceimpl;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.ActivityUtils;
import com.yz.live.LiveEventBusIndex;
import com.yz.live.basicres.ui.activity.BannerWebViewActivity;
import com.yz.live.basicres.ui.activity.WebViewActivity;
import com.yz.live.basicres.utils.ILiveActivityCheck;
import com.yz.live.basicres.utils.RouteHelper;
import com.yz.live.basicres.widget.CustomDialogFragment;
import com.yz.live.cpservice.live.LiveService;
import com.yz.live.calrovex.audio.evbero.ui.activity.EvbeRoAnchorActivity;
import com.yz.live.calrovex.audio.evbero.ui.activity.EvbeRoAudienceActivity;
import com.yz.live.calrovex.audio.voiceroom.ui.activity.VoiceRoomAnchorActivity;
import com.yz.live.calrovex.audio.voiceroom.ui.activity.VoiceRoomAudienceActivity;
import com.yz.live.calrovex.secret.SecretRoomAct;
import com.yz.live.calrovex.ui.activity.LivePlayActivity;
import com.yz.live.calrovex.ui.activity.LivePreviewActivity;
import com.yz.live.calrovex.ui.activity.LivePublishActivity;
import com.yz.live.calrovex.ui.activity.OneToOneTalkActivity;
import com.yz.live.calrovex.ui.fragment.GlamourDialogFragment;
import com.yz.live.calrovex.ui.fragment.loveguard.LoveGuardClubFragment;
import com.yz.live.calrovex.zego.ZegoApiManager;
import com.zego.zegoliveroom.ZegoLiveRoom;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

public class LiveServiceImpl implements LiveService {

    public LiveServiceImpl() {
        // The checker is installed only when none is set, so the first instance wins and later
        // instances leave the existing checker in place.
        if (RouteHelper.getActivityChecker() == null) {
            RouteHelper.setActivityChecker(new ILiveActivityCheck() {

                @Override
                public boolean isLiveActivityInTask() {
                    if (ActivityUtils.isActivityExistsInStack(LivePlayActivity.class)
                            || ActivityUtils.isActivityExistsInStack(LivePublishActivity.class)) {
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean isEvbeRoInTask() {
                    if (ActivityUtils.isActivityExistsInStack(EvbeRoAnchorActivity.class)
                            || ActivityUtils.isActivityExistsInStack(EvbeRoAudienceActivity.class)) {
                        return true;
                    }
                    return false;
                }

                @Override
                public void closePartyActivity() {
                    if (ActivityUtils.isActivityExistsInStack(EvbeRoAnchorActivity.class)) {
                        ActivityUtils.finishActivity(EvbeRoAnchorActivity.class);
                    }
                    if (ActivityUtils.isActivityExistsInStack(EvbeRoAudienceActivity.class)) {
                        ActivityUtils.finishActivity(EvbeRoAudienceActivity.class);
                    }
                }

                @Override
                public void closePartyAnchorActivity() {
                    if (ActivityUtils.isActivityExistsInStack(EvbeRoAnchorActivity.class)) {
                        ActivityUtils.finishActivity(EvbeRoAnchorActivity.class);
                    }
                }

                @Override
                public void closeLiveActivity() {
                    if (ActivityUtils.isActivityExistsInStack(LivePlayActivity.class)) {
                        ActivityUtils.finishActivity(LivePlayActivity.class);
                    }
                    if (ActivityUtils.isActivityExistsInStack(LivePublishActivity.class)) {
                        ActivityUtils.finishActivity(LivePublishActivity.class);
                    }
                }

                @Override
                public void closeVoiceActivity() {
                    if (ActivityUtils.isActivityExistsInStack(VoiceRoomAnchorActivity.class)) {
                        ActivityUtils.finishActivity(VoiceRoomAnchorActivity.class);
                    }
                    if (ActivityUtils.isActivityExistsInStack(VoiceRoomAudienceActivity.class)) {
                        ActivityUtils.finishActivity(VoiceRoomAudienceActivity.class);
                    }
                }

                @Override
                public void closeVoiceRoomAnchorActivity() {
                    if (ActivityUtils.isActivityExistsInStack(VoiceRoomAnchorActivity.class)) {
                        ActivityUtils.finishActivity(VoiceRoomAnchorActivity.class);
                    }
                }
            });
        }
    }

    @Override
    public ZegoLiveRoom getZegoLiveRoom() {
        return ZegoApiManager.getInstance().getZegoLiveRoom();
    }

    @Override
    public void checkReInitSdk(int liveType) {
        ZegoApiManager.getInstance().checkReInitSdk(liveType);
    }

    @Override
    public DialogFragment getGlamourFrag(String country, int role) {
        return GlamourDialogFragment.newInstanceAtIndex(2, country, role);
    }

    @Override
    public boolean isAnchorBusy() {
        if (ActivityUtils.isActivityExistsInStack(SecretRoomAct.class)) {
            return true;
        }
        if (ActivityUtils.isActivityExistsInStack(OneToOneTalkActivity.class)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isLivePlayActivity(Context context) {
        return context instanceof LivePlayActivity
                || context instanceof LivePublishActivity
                || context instanceof LivePreviewActivity
                || context instanceof EvbeRoAnchorActivity
                || context instanceof EvbeRoAudienceActivity
                || context instanceof VoiceRoomAnchorActivity
                || context instanceof VoiceRoomAudienceActivity
                || context instanceof SecretRoomAct;
    }

    @Override
    public boolean isUserBusy() {
        if (ActivityUtils.isActivityExistsInStack(LivePlayActivity.class)) {
            return true;
        }
        if (ActivityUtils.isActivityExistsInStack(LivePublishActivity.class)) {
            return true;
        }
        if (ActivityUtils.isActivityExistsInStack(LivePreviewActivity.class)) {
            return true;
        }
        if (ActivityUtils.isActivityExistsInStack(EvbeRoAnchorActivity.class)) {
            return true;
        }
        if (ActivityUtils.isActivityExistsInStack(EvbeRoAudienceActivity.class)) {
            return true;
        }
        if (ActivityUtils.isActivityExistsInStack(VoiceRoomAnchorActivity.class)) {
            return true;
        }
        if (ActivityUtils.isActivityExistsInStack(VoiceRoomAudienceActivity.class)) {
            return true;
        }
        if (ActivityUtils.isActivityExistsInStack(SecretRoomAct.class)) {
            return true;
        }
        if (ActivityUtils.isActivityExistsInStack(OneToOneTalkActivity.class)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isWebViewActivity(Context context) {
        return context instanceof WebViewActivity || context instanceof BannerWebViewActivity;
    }

    @Override
    public SubscriberInfoIndex provideSubscriberInfoIndex() {
        return new LiveEventBusIndex();
    }

    @Override
    public CustomDialogFragment getLoveGuardClubFrag(String roomId, String actorId, int sourceType) {
        LoveGuardClubFragment.Builder build = LoveGuardClubFragment.builder();
        build.actorId(Long.parseLong(actorId));
        build.hideOpen().hideTask().hideRank();
        build.positions(new int[]{2});
        if(!TextUtils.isEmpty(roomId)) {
            build.roomId(Long.parseLong(roomId));
        }
        return build.build();
    }

    @Override
    public void reInitZego(int liveType) {
        ZegoApiManager.getInstance().setCurrentLiveType(0);
        ZegoApiManager.getInstance().checkReInitSdk(liveType);
    }
}
