/*
 * Routes the app to room, live-player and one-to-one talk screens through ARouter, and gates each
 * room entry on a shared status bit mask read from AppCache. A room entry first calls
 * canSwitchLiveRoom, then requests the record-audio permission, then navigates with the target id
 * under the key "id". When the target arrives, onArrival asks the static activityChecker to close
 * competing room screens. That checker is process-wide state set through setActivityChecker, and
 * it has to be set before any arrival callback runs. checkCanCallAnchor reads the same mask but
 * refuses on any positive value.
 */
package com.yz.live.basicres.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.permissionx.guolindev.PermissionX;
import com.yz.live.basiclib.utils.QCompatUtils;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.entity.LiveBean;

import app.utils.callback.RouteGrantCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RouteHelper {
    /**
     * Shared by all callers and written only by setActivityChecker. It is volatile, so a checker
     * set on one thread is seen by callbacks running on another. It stays null until it is set.
     */
    public static volatile ILiveActivityCheck activityChecker;
    public static ILiveActivityCheck getActivityChecker() {
        return activityChecker;
    }

    /**
     * Returns the same field as getActivityChecker, so both accessors see the latest value passed
     * to setActivityChecker.
     */
    public static ILiveActivityCheck currentActivityChecker() {
        return activityChecker;
    }

    /**
     * Caller hook invoked by openLivePlayerAt only after the player screen has arrived and the
     * party and voice screens were asked to close. It is never called when canSwitchLiveRoom
     * refuses.
     */
    public static interface RouterCallBack {
        void onSuccess();
    }

    /**
     * 检查任务栈中是否有直播或派对页面
     */
    public static boolean isLiveOrPartyActive() {
        // With no checker installed nothing can be reported, so the task is treated as having
        // neither screen.
        if (activityChecker == null) {
          return false;
        }
        // The second check runs only when the first one returns false.
        return activityChecker.isLiveActivityInTask() || activityChecker.isEvbeRoInTask();
    }

    /**
     * 设置页面检查器
     *
     * @param checker 页面相关检查助手
     */
    public static void setActivityChecker(ILiveActivityCheck checker){
        // Replaces any previous checker. Passing null makes isLiveOrPartyActive return false and
        // leaves the arrival callbacks below with no checker to call.
        activityChecker = checker;
    }

    /**
     * 通过路由跳转
     */
    public static void navigateRoute(Context context, String route, int roomId, NavigationCallback callback){
        // Forwards unchanged to navigateRouteWithId, which puts roomId into the postcard under the
        // "id" key.
        navigateRouteWithId(context,route,roomId,callback);
    }
    /**
     * 从Activity跳转返回结果
     */
    public static void navigateRouteFromActivity(Activity activity, int requestCode, String route, int roomId, NavigationCallback callback){
     // Forwards unchanged to navigateRouteForResult, so the started screen reports its result back
     // to activity under requestCode.
     navigateRouteForResult(activity,requestCode,route,roomId,callback);
    }

    /**
     * 直接跳转到语音房
     *
     * @param id       路由参数id
     * @param activity activity
     */
    public static void enterVoiceRoomFromActivity(int id, Activity activity) {
        // A null activity returns silently, with no toast and no permission request.
        if (activity == null) {
            return;
        }
        // canSwitchLiveRoom shows its own toast when it refuses, so a refused entry ends here with
        // only that message.
        if (canSwitchLiveRoom()) {
            // The cast requires activity to be a FragmentActivity; any other Activity throws
            // ClassCastException here. Navigation is driven by the permission result, not by this
            // call.
            QCompatUtils.requestPermissions((FragmentActivity) activity, new QCompatUtils.PermissionCallback() {
                @Override
                public void onGranted() {
                    // On arrival the checker is asked to close the live, voice-room anchor and
                    // party screens. These calls depend on a checker having been set through
                    // setActivityChecker.
                    RouteHelper.navigateRoute(activity, "/live/voiceRoomAudience", id, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            getActivityChecker().closeLiveActivity();
                            getActivityChecker().closeVoiceRoomAnchorActivity();
                            getActivityChecker().closePartyActivity();
                        }
                    });
                }

                @Override
                public void onDenied() {
                    // A denial does not block entry. After this toast the same route opens with
                    // the same close calls as in onGranted.
                    ToastUtils.showToast("拒绝麦克风权限可能导致您上麦没有声音，可在设置-应用管理-权限管理中开启");
                    RouteHelper.navigateRoute(activity, "/live/voiceRoomAudience", id, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            getActivityChecker().closeLiveActivity();
                            getActivityChecker().closeVoiceRoomAnchorActivity();
                            getActivityChecker().closePartyActivity();
                        }
                    });
                }
            }, Manifest.permission.RECORD_AUDIO);
        }
    }

    /**
     * 从fragment跳转到 语音房
     *
     * @param id       路由参数id
     * @param fragment fragment
     */
    public static void enterVoiceRoomFromFragment(int id, Fragment fragment) {
        if (fragment == null) {
            return;
        }
        if (canSwitchLiveRoom()) {
            // Same flow as enterVoiceRoomFromActivity, but the permission request is tied to the
            // fragment and navigation uses the fragment's context.
            QCompatUtils.requestPermissions(fragment, new QCompatUtils.PermissionCallback() {
                @Override
                public void onGranted() {
                    // getContext() is read when the permission callback runs, not when
                    // enterVoiceRoomFromFragment is called.
                    RouteHelper.navigateRoute(fragment.getContext(), "/live/voiceRoomAudience", id, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            getActivityChecker().closeLiveActivity();
                            getActivityChecker().closeVoiceRoomAnchorActivity();
                            getActivityChecker().closePartyActivity();
                        }
                    });
                }

                @Override
                public void onDenied() {
                    ToastUtils.showToast("拒绝麦克风权限可能导致您上麦没有声音，可在设置-应用管理-权限管理中开启");
                    RouteHelper.navigateRoute(fragment.getContext(), "/live/voiceRoomAudience", id, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            getActivityChecker().closeLiveActivity();
                            getActivityChecker().closeVoiceRoomAnchorActivity();
                            getActivityChecker().closePartyActivity();
                        }
                    });
                }
            }, Manifest.permission.RECORD_AUDIO);
        }
    }

    /**
     * 从Activity跳转到 语音房 存在 RequestCode
     *
     * @param activity activity
     * @param id       路由参数id
     */
    public static void enterVoiceRoomWithIds(@NonNull final Activity activity, final int id, int requestCode) {
        // There is no null check here. activity is declared @NonNull and is cast to
        // FragmentActivity on the next line, so it must be one.
        if (canSwitchLiveRoom()) {
            QCompatUtils.requestPermissions((FragmentActivity) activity, new QCompatUtils.PermissionCallback() {
                @Override
                public void onGranted() {
                    // Uses the request-code route, so the audience screen's result returns to
                    // activity's onActivityResult under requestCode.
                    RouteHelper.navigateRouteFromActivity(activity, requestCode, "/live/voiceRoomAudience", id, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            getActivityChecker().closeLiveActivity();
                            getActivityChecker().closeVoiceRoomAnchorActivity();
                            getActivityChecker().closePartyActivity();
                        }
                    });
                }

                @Override
                public void onDenied() {
                    // As in the other entries, denial only adds this toast before the same
                    // navigation.
                    ToastUtils.showToast("拒绝麦克风权限可能导致您上麦没有声音，可在设置-应用管理-权限管理中开启");
                    RouteHelper.navigateRouteFromActivity(activity, requestCode, "/live/voiceRoomAudience", id, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            getActivityChecker().closeLiveActivity();
                            getActivityChecker().closeVoiceRoomAnchorActivity();
                            getActivityChecker().closePartyActivity();
                        }
                    });
                }
            }, Manifest.permission.RECORD_AUDIO);
        }

    }

    /**
     * 直接跳转到派对房
     *
     * @param id       路由参数id
     * @param activity activity
     */
    public static void enterEvbeRoFromActivity(int id, Activity activity) {
        if (activity == null) {
            return;
        }
        if (canSwitchLiveRoom()) {
            QCompatUtils.requestPermissions((FragmentActivity) activity, new QCompatUtils.PermissionCallback() {
                @Override
                public void onGranted() {
                    // The party-audience route closes a different set of screens than the voice
                    // route: the live screen, the party anchor screen and the voice screen.
                    RouteHelper.navigateRoute(activity, "/live/evbeRoAudience", id, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            getActivityChecker().closeLiveActivity();
                            getActivityChecker().closePartyAnchorActivity();
                            getActivityChecker().closeVoiceActivity();
                        }
                    });
                }

                @Override
                public void onDenied() {
                    // Denial only adds this toast; navigation to the party audience screen still
                    // happens.
                    ToastUtils.showToast("拒绝麦克风权限可能导致您上麦没有声音，可在设置-应用管理-权限管理中开启");
                    RouteHelper.navigateRoute(activity, "/live/evbeRoAudience", id, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            getActivityChecker().closeLiveActivity();
                            getActivityChecker().closePartyAnchorActivity();
                            getActivityChecker().closeVoiceActivity();
                        }
                    });
                }
            }, Manifest.permission.RECORD_AUDIO);
        }

    }

    /**
     * 从fragment跳转到 派对房
     *
     * @param id       路由参数id
     * @param fragment fragment
     */
    public static void enterEvbeRoFromFragment(int id, Fragment fragment) {
        if (fragment == null) {
            return;
        }
        if (canSwitchLiveRoom()) {
            // Fragment variant of enterEvbeRoFromActivity. The permission is requested through the
            // fragment, and its context is read at callback time for navigation.
            QCompatUtils.requestPermissions(fragment, new QCompatUtils.PermissionCallback() {
                @Override
                public void onGranted() {
                    RouteHelper.navigateRoute(fragment.getContext(), "/live/evbeRoAudience", id, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            getActivityChecker().closeLiveActivity();
                            getActivityChecker().closePartyAnchorActivity();
                            getActivityChecker().closeVoiceActivity();
                        }
                    });
                }

                @Override
                public void onDenied() {
                    ToastUtils.showToast("拒绝麦克风权限可能导致您上麦没有声音，可在设置-应用管理-权限管理中开启");
                    RouteHelper.navigateRoute(fragment.getContext(), "/live/evbeRoAudience", id, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            getActivityChecker().closeLiveActivity();
                            getActivityChecker().closePartyAnchorActivity();
                            getActivityChecker().closeVoiceActivity();
                        }
                    });
                }
            }, Manifest.permission.RECORD_AUDIO);
        }

    }

    /**
     * 从Activity跳转到 派对房 存在 RequestCode
     *
     * @param activity activity
     * @param id       路由参数id
     */
    public static void enterEvbeRoWithIds(@NonNull final Activity activity, final int id, int requestCode) {
        // Party-room counterpart of enterVoiceRoomWithIds. It uses the same status gate and
        // permission step, and the result returns under requestCode.
        if (canSwitchLiveRoom()) {
            QCompatUtils.requestPermissions((FragmentActivity) activity, new QCompatUtils.PermissionCallback() {
                @Override
                public void onGranted() {
                    RouteHelper.navigateRouteFromActivity(activity, requestCode, "/live/evbeRoAudience", id, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            getActivityChecker().closeLiveActivity();
                            getActivityChecker().closePartyAnchorActivity();
                            getActivityChecker().closeVoiceActivity();
                        }
                    });
                }

                @Override
                public void onDenied() {
                    ToastUtils.showToast("拒绝麦克风权限可能导致您上麦没有声音，可在设置-应用管理-权限管理中开启");
                    RouteHelper.navigateRouteFromActivity(activity, requestCode, "/live/evbeRoAudience", id, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            getActivityChecker().closeLiveActivity();
                            getActivityChecker().closePartyAnchorActivity();
                            getActivityChecker().closeVoiceActivity();
                        }
                    });
                }
            }, Manifest.permission.RECORD_AUDIO);
        }

    }


    /**
     * ARouter 路由跳转
     *
     * @param context  context
     * @param path     路由协议及路径
     * @param id       路由参数id
     * @param callback 路由中跳转回调
     */
    public static void navigateRouteWithId(Context context, String path, int id, final NavigationCallback callback) {
        // Builds a postcard for path with id stored as an int extra named "id". callback receives
        // ARouter's found, lost, arrival or interrupt notifications for this navigation.
        ARouter.getInstance()
                .build(path)
                .withInt("id", id)
                .navigation(context, callback);
    }

    /**
     * ARouter 路由跳转 带 RequestCode
     *
     * @param activity    context
     * @param path        路由协议及路径
     * @param id          路由参数id
     * @param requestCode requestCode
     * @param callback    路由中跳转回调
     */
    public static void navigateRouteForResult(Activity activity, int requestCode, String path, int id, final NavigationCallback callback) {
        // Same postcard as navigateRouteWithId, but started for a result, so activity receives it
        // under requestCode.
        ARouter.getInstance()
                .build(path)
                .withInt("id", id)
                .navigation(activity, requestCode, callback);
    }

    /**
     * 根据当前状态判断是否允许跳转其他直播间
     *
     * @return true允许跳转，false不允许
     */
    public static boolean canSwitchLiveRoom() {
        // Worked example: status 0x22 fails the 1, 4 and 0x10 tests, matches 0x20, shows that
        // toast and returns false. Status 2 or 8 matches none of the four tested bits and reaches
        // return true, so those bits never block switching here.
        int status = AppCache.getStatusFlags();
        // Zero means no flags. A negative mask also skips the bit tests and allows the switch.
        if (status > 0) {
            // Bits are tested in this order, so when several are set only the first matching toast
            // is shown, and the result is still false.
            if ((status & 1) > 0) {
                ToastUtils.showToast("您在开播中，暂无法跳转其他直播间");
            } else if ((status & 4) > 0) {
                ToastUtils.showToast("您在连麦中，暂无法跳转其他直播间");
            } else if ((status & 0x10) > 0) {
                ToastUtils.showToast("您正在主持派对，暂无法跳转其他直播间");
            } else if ((status & 0x20) > 0) {
                ToastUtils.showToast("您在麦上，暂无法跳转其他直播间");
            } else {
                return true;
            }
            // Reached only after one of the four refusal toasts.
            return false;

        }
        return true;
    }

    /**
     * 根据当前状态判断是否能和主播音视频通话
     *
     * @param show 是否显示提示
     * @return true允许，false不允许
     */
    public static boolean checkCanCallAnchor(boolean show) {
        // Unlike canSwitchLiveRoom, every positive mask is refused, including bits that have no
        // toast. For example, status 0x40 returns false silently even when show is true.
        int status = AppCache.getStatusFlags();
        if (status > 0) {
            // show only controls the toast; the return value is the same either way.
            if (show) {
                if ((status & 1) > 0) {
                    ToastUtils.showToast("您在开播中，暂时无法跟主播音视频通话");
                } else if ((status & 2) > 0) {
                    ToastUtils.showToast("您在观播，暂时无法跟主播音视频通话");
                } else if ((status & 4) > 0) {
                    ToastUtils.showToast("您在连麦中，暂时无法跟主播音视频通话");
                } else if ((status & 0x10) > 0) {
                    ToastUtils.showToast("您正在主持派对，暂时无法跟主播音视频通话");
                } else if ((status & 0x20) > 0) {
                    ToastUtils.showToast("您在麦上，暂时无法跟主播音视频通话");
                } else if ((status & 8) > 0) {
                    ToastUtils.showToast("您在派对房中，暂时无法跟主播音视频通话");
                }
            }
            return false;

        }
        return true;
    }
    /**
     * 直接跳转到直播间
     *
     * @param roomId 房间Id
     */
    public static void enterLiveRoomById(long roomId) {
        // Wraps the id in a one-item list with no name or background, position 0, and the current
        // top activity as context. No success hook is passed.
        openLiveRoom(roomId, null, null, 0, ActivityUtils.getTopActivity(), null);
    }


    /**
     * 跳转到直播间
     *
     * @param bhRoomUserList 直播间信息列表
     * @param pos            在列表中的位置
     */
    public static void openLivePlayerList(List<LiveBean> bhRoomUserList, int pos) {
        // Uses the top activity as context and passes no success hook. pos is passed through
        // unchanged.
        openLivePlayerAt(bhRoomUserList, pos, ActivityUtils.getTopActivity(), null);
    }


    /**
     * 跳转到直播间
     *
     * @param roomId   房间ID
     * @param nick     主播昵称
     * @param portrait 背景图
     * @param pos      位置
     * @param context  context
     * @param callback 路由回调
     */
    public static void openLiveRoom(long roomId, String nick, String portrait,
                                    int pos, Context context, RouterCallBack callback) {
        // A fresh ArrayList is Serializable, which the cast in openLivePlayerAt relies on.
        List<LiveBean> bhRoomUserList = new ArrayList<LiveBean>();
        LiveBean roomUserInfo = new LiveBean();
        // roomId becomes its decimal string, so 1234 becomes "1234", because setRoomId takes a
        // String.
        roomUserInfo.setRoomId(roomId + "");
        roomUserInfo.setAnchorName(nick);
        roomUserInfo.setBigBg(portrait);
        bhRoomUserList.add(roomUserInfo);
        // pos is forwarded as given, even though the list holds a single item.
        openLivePlayerAt(bhRoomUserList, pos, context, callback);
    }

    /**
     * 跳转到直播间
     *
     * @param bhRoomUserList 直播间信息列表
     * @param pos            在列表中的位置
     * @param context        context
     * @param routerCallBack 跳转路由结果回调
     */
    public static void openLivePlayerAt(List<LiveBean> bhRoomUserList, int pos, Context context, final RouterCallBack routerCallBack) {
        // On refusal nothing navigates and routerCallBack is never called.
        if (canSwitchLiveRoom()) {
            // The list is cast to Serializable for the "beans" extra, so callers must pass a
            // serializable List such as ArrayList. Other List types throw ClassCastException at
            // the cast.
            ARouter.getInstance().build("/live/play")
                    .withSerializable("beans", (Serializable) bhRoomUserList)
                    .withInt("pos", pos)
                    .navigation(context, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            // Unlike the room entries, this arrival closes only the party and
                            // voice screens, then notifies the caller if a hook was given.
                            getActivityChecker().closePartyActivity();
                            getActivityChecker().closeVoiceActivity();
                            if (routerCallBack != null) {
                                routerCallBack.onSuccess();
                            }
                        }
                    });
        }
    }


    /**
     * 检查权限后跳转到音视频通话页面
     *
     * @param businessType 业务类型
     * @param otherId      对方id
     * @param roomId       通话id
     */
    public static void startO2oTalkWithPermission(Context context, int businessType, long otherId, long roomId) {
        // Both record-audio and external-storage write permissions must already be granted to skip
        // the request step. No status-mask check happens on either branch.
        if (PermissionX.isGranted(context, Manifest.permission.RECORD_AUDIO) && PermissionX.isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // roomId travels under the "callId" key, next to "businessType" and "otherId".
            ARouter.getInstance().build("/o2o/talk")
                    .withInt("businessType", businessType)
                    .withLong("otherId", otherId)
                    .withLong("callId", roomId)
                    .navigation(context, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                        }
                    });
        } else {
            // Otherwise the request goes to RouteGrantCallback with the same three values and
            // context. For this cast, context must be a FragmentActivity.
            QCompatUtils.requestPermissions((FragmentActivity) context, new RouteGrantCallback(businessType, otherId, roomId, context), Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * 跳转到音视频通话页面
     *
     * @param businessType 业务类型
     * @param otherId      对方id
     * @param roomId       通话id
     */
    public static void startO2oTalkDirect(int businessType, long otherId, long roomId, Context context) {
        // Checks neither permissions nor the status mask, and opens the talk screen with the same
        // three extras as startO2oTalkWithPermission.
        ARouter.getInstance().build("/o2o/talk")
                .withInt("businessType", businessType)
                .withLong("otherId", otherId)
                .withLong("callId", roomId)
                .navigation(context, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                    }
                });
    }
}
