/*
 * Service contract exposing the live module's Zego room, SDK re-initialisation, activity and
 * busy-state checks, and factories for two dialog fragments.
 */
package com.yz.live.cpservice.live;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import com.yz.live.basicres.widget.CustomDialogFragment;
import com.yz.live.cpservice.common.CommonJMService;
import com.zego.zegoliveroom.ZegoLiveRoom;

public interface LiveService extends CommonJMService {
    /** zego*/
    ZegoLiveRoom getZegoLiveRoom();

	void reInitZego(int uid);
    //检查是否需要重新初始化SDK
    void checkReInitSdk(int uid);

    boolean isWebViewActivity(Context context);

    boolean isLivePlayActivity(Context context);

    boolean isUserBusy();

    boolean isAnchorBusy();

    /**
     * Returns the project's own dialog fragment type, unlike getGlamourFrag, which returns the
     * androidx DialogFragment.
     */
    CustomDialogFragment getLoveGuardClubFrag(String fromId, String liveUid, int showType);

    DialogFragment getGlamourFrag(String fromWhere, int uid);
}
