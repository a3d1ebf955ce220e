/*
 * Looks up where a room id currently leads and opens the matching room. The static requesting flag
 * lets only one lookup run at a time. checkJump2 sets it before the checkJump request, and both
 * the success and the error callback clear it, so calls made while a request is pending are
 * dropped.
 */
package com.yz.live.basicres.utils;

import com.blankj.utilcode.util.ActivityUtils;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.entity.JumpInfoResponseBean;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.RemoteTransformer;

public class CheckJumpUtils {
    public static boolean requesting;

    public static boolean setRequesting(boolean requesting) {
        CheckJumpUtils.requesting = requesting;
        return requesting;
    }

    public static void checkJumpByRoomId(String roomId) {
        long roomIdL = FormatUtils.parseLongOrZero(roomId);
        checkJump2(roomIdL);
    }

    public static void checkJump2(long roomId) {
        if (!requesting) {
            setRequesting(true);
            ServiceFactory.createService(CommonApiService.class).checkJump(roomId + "").compose(new RemoteTransformer()).subscribe(new ToastObserver<JumpInfoResponseBean>() {
                @Override
                public void onCatchNext(JumpInfoResponseBean bean) {
                    setRequesting(false);
                    if (bean == null) {
                        return;
                    }
                    // A living room with live type 1 opens a live room by its long id. Type 3
                    // opens one of two room screens from the top activity, chosen by party type 0
                    // or 1. Other combinations do nothing. A room that is not living shows a toast
                    // saying the host has gone offline.
                    if (bean.isLiving()) {
                        if (bean.getLiveType() == 1) {
                            RouteHelper.enterLiveRoomById(FormatUtils.parseLongOrZero(bean.getRoomId()));
                        } else if (bean.getLiveType() == 3) {
                            if (bean.getPartyType() == 0) {
                                RouteHelper.enterEvbeRoFromActivity(FormatUtils.parseIntOrZero(bean.getRoomId()), ActivityUtils.getTopActivity());
                            } else if (bean.getPartyType() == 1) {
                                RouteHelper.enterVoiceRoomFromActivity(FormatUtils.parseIntOrZero(bean.getRoomId()), ActivityUtils.getTopActivity());
                            }
                        }
                    } else {
                        ToastUtils.showToast("主播已经下播了");
                    }
                }

                @Override
                public void onError(ErrorException e) {
                    super.onError(e);
                    setRequesting(false);
                }
            });
        }
    }

}
