/*
 * Maps subscriber classes to the handler methods EventBus should bind when an instance of each
 * class registers, so EventBus can use a fixed list instead of scanning each class for annotated
 * methods. The static block builds one SimpleSubscriberInfo per class, each holding an array of
 * method-name, event-type and delivery-option entries, and stores it through putIndex. EventBus
 * then calls getSubscriberInfo with a class and gets that class's entry, or null. EventBus
 * consults this index only if an instance is added through its builder's addIndex before the bus
 * is built. Entries are plain strings, so every name must match a method declared in the named
 * class with exactly the listed parameter type.
 */
package com.yz.live;

import com.dalmelia.ui.primsg.ReadEvent;
import com.yz.live.basicres.entity.CoinBalanceChangeEvent;
import com.yz.live.basicres.entity.SystemMessageClearEvent;
import com.yz.live.basicres.event.AddExperienceEvent;
import com.yz.live.basicres.event.BackpackPropCountChangeEvent;
import com.yz.live.basicres.event.BubbleEvent;
import com.yz.live.basicres.event.ByteDanceResourceCopyCompletedEvent;
import com.yz.live.basicres.event.DismissPopwindowEvent;
import com.yz.live.basicres.event.DynamicActionEvent;
import com.yz.live.basicres.event.EnterSecretEvent;
import com.yz.live.basicres.event.FragmentUpdateEvent;
import com.yz.live.basicres.event.GiftDialogItemSelectEvent;
import com.yz.live.basicres.event.GiftItemClickEvent;
import com.yz.live.basicres.event.GiftLevelUpUpdateEvent;
import com.yz.live.basicres.event.KickOutEvbeRoEvent;
import com.yz.live.basicres.event.LocationCompletedEvent;
import com.yz.live.basicres.event.MP4ResourceDownLoadedEvent;
import com.yz.live.basicres.event.NewTaskFinishEvent;
import com.yz.live.basicres.event.NewTaskRefreshEvent;
import com.yz.live.basicres.event.NewTaskStepChangeEvent;
import com.yz.live.basicres.event.NobleOpenEvent;
import com.yz.live.basicres.event.EvbeRoJsBridgeEvent;
import com.yz.live.basicres.event.EvbeRoRedPointChangeEvent;
import com.yz.live.basicres.event.RechargeSuccessEvent;
import com.yz.live.basicres.event.RefreshUserInfoEvent;
import com.yz.live.basicres.event.RelationChangeEvent;
import com.yz.live.basicres.event.ResourceDownloadedEvent;
import com.yz.live.basicres.event.SecretRoomEvent;
import com.yz.live.basicres.event.ShowFansCardEvent;
import com.yz.live.basicres.event.ShowGiftDialogEvent;
import com.yz.live.basicres.event.ShowTaskEvent;
import com.yz.live.basicres.event.TaskUnreceivedCountEvent;
import com.yz.live.basicres.event.UsePKBoxEvent;
import com.yz.live.basicres.event.WXPayResultEvent;
import com.yz.live.basicres.event.WatchEvent;
import com.yz.live.calrovex.event.AttentionEvent;
import com.yz.live.calrovex.event.BackpackGiftCountChangeEvent;
import com.yz.live.calrovex.event.BackpackGiftItemClickEvent;
import com.yz.live.calrovex.event.BackpackPropItemClickEvent;
import com.yz.live.calrovex.event.CancelWishesSuccessEvent;
import com.yz.live.calrovex.event.ChangeLiveModeEvent;
import com.yz.live.calrovex.event.DisableLiveRoomRefreshEvent;
import com.yz.live.calrovex.event.DisableVerticalScrollEvent;
import com.yz.live.calrovex.event.EnableLiveRoomRefreshEvent;
import com.yz.live.calrovex.event.EnableVerticalScrollEvent;
import com.yz.live.calrovex.event.GiftDialogPageChangeEvent;
import com.yz.live.calrovex.event.GuardianCheckEvent;
import com.yz.live.calrovex.event.GuardianCloseEvent;
import com.yz.live.calrovex.event.GuardianConsumeEvent;
import com.yz.live.calrovex.event.HideGiftDialogEvent;
import com.yz.live.calrovex.event.HideMatchBtnEvent;
import com.yz.live.calrovex.event.HourRankUpdateEvent;
import com.yz.live.calrovex.event.LayerInitCompletedEvent;
import com.yz.live.calrovex.event.LiveRecyclerViewActionDownEvent;
import com.yz.live.calrovex.event.LmInviteEvent;
import com.yz.live.calrovex.event.LuckyEvent;
import com.yz.live.calrovex.event.MAnchorLocChangeEvent;
import com.yz.live.calrovex.event.OpenGiftDialogEvent;
import com.yz.live.calrovex.event.PatchItemClickEvent;
import com.yz.live.calrovex.event.PkExitEvent;
import com.yz.live.calrovex.event.PkPlayAnimateEndEvent;
import com.yz.live.calrovex.event.RefreshLiveRoomBalanceEvent;
import com.yz.live.calrovex.event.ReleaseOtherEvbeRoEvent;
import com.yz.live.calrovex.event.RepeatSendEndEvent;
import com.yz.live.calrovex.event.SecretCheckStateEvent;
import com.yz.live.calrovex.event.SecretUpdatePriceEvent;
import com.yz.live.calrovex.event.SecretUpdatePriceSuccessEvent;
import com.yz.live.calrovex.event.ShowJoinWishingWellEvent;
import com.yz.live.calrovex.event.ShowLuckyDialogEvent;
import com.yz.live.calrovex.event.ShowRuleFragmentEvent;
import com.yz.live.calrovex.event.ShowWishingRecordEvent;
import com.yz.live.calrovex.event.StartPKEvent;
import com.yz.live.calrovex.event.UseBarragePropEvent;
import com.yz.live.calrovex.event.UseExpCardEvent;
import com.yz.live.calrovex.event.UseFragmentOfStarEvent;
import com.yz.live.calrovex.event.UseNobleCardEvent;
import com.yz.live.calrovex.event.UsePKPropEvent;
import com.yz.live.calrovex.event.UseTreasureMapEvent;
import com.yz.live.calrovex.ui.widget.paster.event.PasterClickEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * EventBus subscriber index: maps each subscriber class to its subscriber methods.
 */
public class LiveEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the subscriber class object itself, so lookups match only that exact class, never a
     * subclass or superclass. The field is public and mutable, so any code can read or add entries
     * directly.
     */
    public static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Filled once when the class is initialised; because putIndex is public, later calls can
        // still write to this unsynchronised HashMap after startup.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true argument fills the shouldCheckSuperclass parameter of SimpleSubscriberInfo.
        // Two-argument entries such as these take EventBus's defaults: POSTING thread mode,
        // priority 0, not sticky. With every priority left at 0 across this file, subscribers to
        // one event are called in the order they registered.
        putIndex(new SimpleSubscriberInfo(com.yz.live.calrovex.ui.fragment.BackpackPropFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFragmentUpdateEvent", FragmentUpdateEvent.class),
            new SubscriberMethodInfo("onBackpackPropCountChangeEvent", BackpackPropCountChangeEvent.class),
        }));

        // MAIN means EventBus runs the handler on the Android main thread: directly if the post
        // comes from the main thread, otherwise queued to it, so the poster does not wait for the
        // handler.
        putIndex(new SimpleSubscriberInfo(com.yz.live.calrovex.ui.fragment.manager.PkPanel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceivePkPlayAnimateEndEvent", PkPlayAnimateEndEvent.class, ThreadMode.MAIN),
        }));

        // ResourceDownloadedEvent is also bound in LivePublishFragment, there to a method called
        // onChangeLiveModeEvent, so one post reaches both classes if both are registered.
        putIndex(new SimpleSubscriberInfo(com.yz.live.calrovex.ui.fragment.VideoLivePreviewFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveResourceDownloadedEvent", ResourceDownloadedEvent.class, ThreadMode.MAIN),
        }));

        // CoinBalanceChangeEvent also goes to DiyDialogFragment, GiftDialogItemBackpackFragment
        // and GiftDialogItemGiftMarketFragment, all in MAIN mode, so a single balance post updates
        // each of them that is registered.
        putIndex(new SimpleSubscriberInfo(com.yz.live.calrovex.ui.widget.SendRedPacketDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCoinBalanceChangeEvent", CoinBalanceChangeEvent.class, ThreadMode.MAIN),
        }));

        // This list mixes modes: the three MAIN entries always run on the main thread, while the
        // four POSTING entries run on whichever thread posted, so those handlers run off the main
        // thread whenever their events are posted from a background thread.
        putIndex(new SimpleSubscriberInfo(com.yz.live.calrovex.ui.widget.EvbeRoActionView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUseBarragePropEvent", UseBarragePropEvent.class),
            new SubscriberMethodInfo("onGiftItemSelectEvent", GiftDialogItemSelectEvent.class),
            new SubscriberMethodInfo("onSystemMessageClearEvent", SystemMessageClearEvent.class),
            new SubscriberMethodInfo("readEvent", ReadEvent.class),
            new SubscriberMethodInfo("onReceiveUsePKBoxEvent", UsePKBoxEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onOpenGiftDialogEvent", OpenGiftDialogEvent.class),
            new SubscriberMethodInfo("onReceiveShowLuckyDialog", ShowLuckyDialogEvent.class, ThreadMode.MAIN),
        }));

        // RechargeSuccessEvent reaches this class on the posting thread, while SecretRoomFrag
        // receives the same event in MAIN mode. One post can therefore run handlers on two
        // different threads.
        putIndex(new SimpleSubscriberInfo(com.yz.live.calrovex.ui.fragment.OneToOneTalkingFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveRechargeSuccessEvent", RechargeSuccessEvent.class),
        }));

        // All three handlers here are MAIN. GiftDialogFragment binds GiftItemClickEvent and
        // BackpackGiftItemClickEvent under the same method names but in POSTING mode, so the two
        // classes can see one click on different threads.
        putIndex(new SimpleSubscriberInfo(com.yz.live.calrovex.ui.fragment.DiyDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onBalanceChange", CoinBalanceChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGiftItemClickEvent", GiftItemClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onClickBackpackGiftEvent", BackpackGiftItemClickEvent.class, ThreadMode.MAIN),
        }));

        // The index binds by the string given, so this class must declare showPassiveMatchEvent
        // taking HideMatchBtnEvent. Renaming the method without editing this string breaks the
        // lookup when the class registers.
        putIndex(new SimpleSubscriberInfo(com.yz.live.calrovex.ui.fragment.PkMatchFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("showPassiveMatchEvent", HideMatchBtnEvent.class, ThreadMode.MAIN),
        }));

        // The event type comes from the widget.paster.event package rather than the shared event
        // packages, and only this class subscribes to it here.
        putIndex(new SimpleSubscriberInfo(com.yz.live.calrovex.ui.widget.paster.LivePasterDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceivePasterClickEvent", PasterClickEvent.class),
        }));

        // Two entries share the name onShowWishingRecordEvent. EventBus looks methods up by name
        // and parameter type, so each entry binds to the overload whose parameter is its own event
        // type. Deleting one overload breaks only that entry.
        putIndex(new SimpleSubscriberInfo(com.yz.live.calrovex.ui.widget.WishingWellDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onShowJoinWishingWellEvent", ShowJoinWishingWellEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowWishingRecordEvent", ShowWishingRecordEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowWishingRecordEvent", ShowRuleFragmentEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCancelWishesSuccessEvent", CancelWishesSuccessEvent.class, ThreadMode.MAIN),
        }));

        // The method name onReceiveResourceDownloadedEvent matches VideoLivePreviewFragment's
        // handler, but the parameter here is ByteDanceResourceCopyCompletedEvent. Lookup uses name
        // plus type, so this entry resolves against this class's own declaration.
        putIndex(new SimpleSubscriberInfo(com.yz.live.calrovex.zego.videocapture.VideoCaptureFromCamera2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveResourceDownloadedEvent", ByteDanceResourceCopyCompletedEvent.class),
        }));

        // This class binds only one event. Any other method annotated in it would not be known to
        // EventBus through this entry.
        putIndex(new SimpleSubscriberInfo(com.yz.live.calrovex.secret.SecretDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCheckStateEvent", SecretCheckStateEvent.class, ThreadMode.MAIN),
        }));

        // onSecretUpdatePrice is also the name used in EvbeRoFrag and VoiceRoomFrag, but there its
        // parameter is SecretUpdatePriceEvent. Here it is SecretUpdatePriceSuccessEvent, so each
        // entry must keep the type its own class declares.
        putIndex(new SimpleSubscriberInfo(com.yz.live.calrovex.secret.fragment.CanInviteFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSecretUpdatePrice", SecretUpdatePriceSuccessEvent.class, ThreadMode.MAIN),
        }));

        // An Object parameter means that, with EventBus's default event inheritance, every posted
        // event of any type matches this handler, and it runs on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.yz.live.calrovex.ui.activity.LivePublishActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDemoEvent", Object.class),
        }));

        // WatchEvent has no other subscriber in this index, so this dialog is the only listed
        // receiver.
        putIndex(new SimpleSubscriberInfo(com.yz.live.calrovex.ui.fragment.TaskDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWatch", WatchEvent.class, ThreadMode.MAIN),
        }));

        // NewTaskFinishEvent is also bound in GiftDialogFragment (as onGiftRedPackageTask),
        // LayerFragment and VoiceRoomFrag, all in POSTING mode.
        putIndex(new SimpleSubscriberInfo(com.yz.live.calrovex.widget.ShareBottomSheet.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewTaskFinishEvent", NewTaskFinishEvent.class),
        }));

        // This list has fifteen handlers. All use MAIN except onRechargeSuccessEvent and
        // onShowTaskEvent, which run on the posting thread. Most of these entries reappear under
        // VoiceRoomFrag, and both copies must be kept in step with their own classes.
        putIndex(new SimpleSubscriberInfo(com.yz.live.calrovex.audio.evbero.mvp.EvbeRoFrag.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLocationCompletedEvent", LocationCompletedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onTaskUnreceivedCountEvent", TaskUnreceivedCountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRefreshLiveRoomBalanceEvent", RefreshLiveRoomBalanceEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAddExperienceEvent", AddExperienceEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGuardianConsumeEvent", GuardianConsumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceiveUseNobleCardEvent", UseNobleCardEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRechargeSuccessEvent", RechargeSuccessEvent.class),
            new SubscriberMethodInfo("onEvbeRoJsBridgeEvent", EvbeRoJsBridgeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSecretUpdatePrice", SecretUpdatePriceEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceiveUseExpCardEvent", UseExpCardEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCheckStateEvent", SecretCheckStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSecretRoomFinish", SecretRoomEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("releaseZegoEvent", ReleaseOtherEvbeRoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceiveMp4DownloadEvent", MP4ResourceDownLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowTaskEvent", ShowTaskEvent.class),
        }));

        // Both guardian events are delivered on the main thread. GuardianConsumeEvent goes
        // elsewhere, to EvbeRoFrag, VoiceRoomFrag and LayerFragment.
        putIndex(new SimpleSubscriberInfo(com.yz.live.calrovex.ui.fragment.loveguard.LoveGuardClubFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGuardianCloseEvent", GuardianCloseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGuardianCheckEvent", GuardianCheckEvent.class, ThreadMode.MAIN),
        }));

        // Like LivePublishActivity's handler, this Object parameter matches every posted event
        // under default event inheritance. Because the mode is MAIN, each post from a background
        // thread is also queued to the main thread for this class.
        putIndex(new SimpleSubscriberInfo(com.yz.live.calrovex.ui.fragment.WarForGoddessFrag.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", Object.class, ThreadMode.MAIN),
        }));

        // SecretCheckStateEvent is listed on SecretDialogFragment, EvbeRoFrag and VoiceRoomFrag
        // as well. All of them that are registered at the time of a post get it.
        putIndex(new SimpleSubscriberInfo(com.yz.live.calrovex.secret.SecretRoomFrag.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onKickOutEvbeRoEvent", KickOutEvbeRoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRedPointChangeEvent", EvbeRoRedPointChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGiftItemSelectEvent", GiftDialogItemSelectEvent.class),
            new SubscriberMethodInfo("onGiftPageChangeEvent", GiftDialogPageChangeEvent.class),
            new SubscriberMethodInfo("onReceiveLuckyTreasureEvent", LuckyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRechargeSuccessEvent", RechargeSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("readEvent", ReadEvent.class),
            new SubscriberMethodInfo("onSystemMessageClearEvent", SystemMessageClearEvent.class),
        }));

        // Both handlers are MAIN. ReleaseOtherEvbeRoEvent also goes to EvbeRoFrag and
        // VoiceRoomFrag under the method name releaseZegoEvent. Each entry names the method as
        // declared in its own class.
        putIndex(new SimpleSubscriberInfo(com.yz.live.calrovex.ui.fragment.LivePlayFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveEvent", LayerInitCompletedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceiveReleaseZegoEvent", ReleaseOtherEvbeRoEvent.class, ThreadMode.MAIN),
        }));

        // Handler names are resolved per class. onGiftItemClickEvent takes PatchItemClickEvent
        // here, GiftItemClickEvent in GiftDialogFragment and BackpackPropItemClickEvent in
        // BackpackPropItemFragment.
        putIndex(new SimpleSubscriberInfo(com.yz.live.calrovex.ui.fragment.BackpackPatchItemFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGiftItemClickEvent", PatchItemClickEvent.class),
        }));

        // This entry is the same as VideoCaptureFromCamera2's, so one
        // ByteDanceResourceCopyCompletedEvent post reaches both classes when both are registered.
        putIndex(new SimpleSubscriberInfo(com.yz.live.calrovex.zego.videofilter.VideoFilterSurfaceTextureDemo3.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveResourceDownloadedEvent", ByteDanceResourceCopyCompletedEvent.class),
        }));

        // Only the MAnchorLocChangeEvent handler is MAIN. The other six run on the posting thread.
        // onReceiveEvent is also used in LivePlayFragment with a different event type.
        putIndex(new SimpleSubscriberInfo(com.yz.live.calrovex.ui.fragment.GiftDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGiftItemClickEvent", GiftItemClickEvent.class),
            new SubscriberMethodInfo("onClickBackpackGiftEvent", BackpackGiftItemClickEvent.class),
            new SubscriberMethodInfo("onGiftLevelUpUpdateEvent", GiftLevelUpUpdateEvent.class),
            new SubscriberMethodInfo("onGiftRedPackageTask", NewTaskFinishEvent.class),
            new SubscriberMethodInfo("onStepChange", NewTaskStepChangeEvent.class),
            new SubscriberMethodInfo("onBubbleEvent", BubbleEvent.class),
            new SubscriberMethodInfo("onReceiveEvent", MAnchorLocChangeEvent.class, ThreadMode.MAIN),
        }));

        // This list matches BackpackPropFragment's entry by name and type, so both classes must
        // keep these two method signatures.
        putIndex(new SimpleSubscriberInfo(com.yz.live.calrovex.ui.fragment.BackpackGiftFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFragmentUpdateEvent", FragmentUpdateEvent.class),
            new SubscriberMethodInfo("onBackpackPropCountChangeEvent", BackpackPropCountChangeEvent.class),
        }));

        // This is the longest list. onShowGiftDialogEvent is the one sticky entry: when this class
        // registers, EventBus immediately delivers the last ShowGiftDialogEvent sent with
        // postSticky, if one is still held, as well as later posts. GuidePageFinishEvent is
        // written with its full package name because it is not imported.
        putIndex(new SimpleSubscriberInfo(com.yz.live.calrovex.ui.fragment.LayerFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLocationCompletedEvent", LocationCompletedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowTaskEvent", ShowTaskEvent.class),
            new SubscriberMethodInfo("onGiftItemSelectEvent", GiftDialogItemSelectEvent.class),
            new SubscriberMethodInfo("onGiftPageChangeEvent", GiftDialogPageChangeEvent.class),
            new SubscriberMethodInfo("onReceiveUsePKPropEvent", UsePKPropEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceiveUsePKBoxEvent", UsePKBoxEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceiveUseExpCardEvent", UseExpCardEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceiveUseNobleCardEvent", UseNobleCardEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceiveUseTreasureMapEvent", UseTreasureMapEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceiveShowLuckyDialog", ShowLuckyDialogEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceiveMp4DownloadEvent", MP4ResourceDownLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceiveLiveRecyclerViewActionDownEvent", LiveRecyclerViewActionDownEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGuardianConsumeEvent", GuardianConsumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAddExperienceEvent", AddExperienceEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onTaskUnreceivedCountEvent", TaskUnreceivedCountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSystemMessageClearEvent", SystemMessageClearEvent.class),
            new SubscriberMethodInfo("onReceiveRelationChangeEvent", RelationChangeEvent.class),
            new SubscriberMethodInfo("onRefreshLiveRoomBalanceEvent", RefreshLiveRoomBalanceEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRechargeSuccessEvent", RechargeSuccessEvent.class),
            new SubscriberMethodInfo("onHourRankUpdateSuccessEvent", HourRankUpdateEvent.class),
            new SubscriberMethodInfo("onLmInviteEvent", LmInviteEvent.class),
            new SubscriberMethodInfo("onUseBarragePropEvent", UseBarragePropEvent.class),
            new SubscriberMethodInfo("onUseFragmentOfStarEvent", UseFragmentOfStarEvent.class),
            new SubscriberMethodInfo("onHideGiftDialogEvent", HideGiftDialogEvent.class),
            new SubscriberMethodInfo("onShowFansCardEvent", ShowFansCardEvent.class),
            new SubscriberMethodInfo("readEvent", ReadEvent.class),
            new SubscriberMethodInfo("onStartPKEvent", StartPKEvent.class),
            new SubscriberMethodInfo("onRefreshUserInfoEvent", RefreshUserInfoEvent.class),
            new SubscriberMethodInfo("onOpenGiftDialogEvent", OpenGiftDialogEvent.class),
            new SubscriberMethodInfo("onShowGiftDialogEvent", ShowGiftDialogEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onNewTaskFinishEvent", NewTaskFinishEvent.class),
            new SubscriberMethodInfo("onNewTaskRefreshEvent", NewTaskRefreshEvent.class),
            new SubscriberMethodInfo("onGuidePageFinishEvent", com.yz.live.calrovex.event.GuidePageFinishEvent.class, ThreadMode.MAIN),
        }));

        // Both entries use the name onDisableLiveRoomRefreshEvent, so the class needs one overload
        // taking DisableLiveRoomRefreshEvent and another taking EnableLiveRoomRefreshEvent, each
        // picked by parameter type.
        putIndex(new SimpleSubscriberInfo(com.yz.live.calrovex.ui.fragment.LivePlayParentFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDisableLiveRoomRefreshEvent", DisableLiveRoomRefreshEvent.class),
            new SubscriberMethodInfo("onDisableLiveRoomRefreshEvent", EnableLiveRoomRefreshEvent.class),
        }));

        // onRepeatSendEnd here and onRepeatEnd in GiftDialogItemGiftMarketFragment both take
        // RepeatSendEndEvent, so each class's string must follow its own method name.
        putIndex(new SimpleSubscriberInfo(com.yz.live.calrovex.ui.fragment.GiftDialogItemBackpackFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRepeatSendEnd", RepeatSendEndEvent.class),
            new SubscriberMethodInfo("onClickBackpackGiftEvent", BackpackGiftItemClickEvent.class),
            new SubscriberMethodInfo("onClickBackpackPropEvent", BackpackPropItemClickEvent.class),
            new SubscriberMethodInfo("onBalanceChange", CoinBalanceChangeEvent.class, ThreadMode.MAIN),
        }));

        // LiveRecyclerViewActionDownEvent is also bound in LayerFragment. Both entries are MAIN,
        // so both handlers run on the main thread, one after the other.
        putIndex(new SimpleSubscriberInfo(com.yz.live.calrovex.audio.evbero.util.EvbeRoMsgHelper.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveLiveRecyclerViewActionDownEvent", LiveRecyclerViewActionDownEvent.class, ThreadMode.MAIN),
        }));

        // AttentionEvent runs on the posting thread, while DynamicActionEvent is moved to the main
        // thread.
        putIndex(new SimpleSubscriberInfo(com.yz.live.calrovex.ui.fragment.manager.LayerHeaderPannel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAttentionEvent", AttentionEvent.class),
            new SubscriberMethodInfo("onDynamicActionEvent", DynamicActionEvent.class, ThreadMode.MAIN),
        }));

        // WXPayResultEvent has no other subscriber listed here, and this handler runs on the
        // thread that posts the result.
        putIndex(new SimpleSubscriberInfo(com.yz.live.calrovex.ui.widget.YiyuanGiftPayDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWXPayResultEvent", WXPayResultEvent.class),
        }));

        // onChangeLiveModeEvent appears twice with different types, so the class needs two
        // overloads. StartPKEvent also reaches LayerFragment, and both take it in POSTING mode.
        putIndex(new SimpleSubscriberInfo(com.yz.live.calrovex.ui.fragment.LivePublishFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onChangeLiveModeEvent", ChangeLiveModeEvent.class),
            new SubscriberMethodInfo("onChangeLiveModeEvent", ResourceDownloadedEvent.class),
            new SubscriberMethodInfo("onStartPKEvent", StartPKEvent.class),
        }));

        // PkExitEvent is listed only here, and the handler runs on the main thread.
        putIndex(new SimpleSubscriberInfo(com.yz.live.calrovex.ui.fragment.PkPlayFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceivePkExitEvent", PkExitEvent.class, ThreadMode.MAIN),
        }));

        // BackpackPropCountChangeEvent is bound here as onPropCountChangeEvent, and as
        // onBackpackPropCountChangeEvent in BackpackPropFragment and BackpackGiftFragment.
        putIndex(new SimpleSubscriberInfo(com.yz.live.calrovex.ui.fragment.BackpackPropItemFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDismissPopwindowEvent", DismissPopwindowEvent.class),
            new SubscriberMethodInfo("onGiftItemClickEvent", BackpackPropItemClickEvent.class),
            new SubscriberMethodInfo("onPropCountChangeEvent", BackpackPropCountChangeEvent.class),
        }));

        // Only onBalanceChange is MAIN. NobleOpenEvent has no other subscriber listed in this
        // index.
        putIndex(new SimpleSubscriberInfo(com.yz.live.calrovex.ui.fragment.GiftDialogItemGiftMarketFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRepeatEnd", RepeatSendEndEvent.class),
            new SubscriberMethodInfo("onBalanceChange", CoinBalanceChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceiveNobleOpenEvent", NobleOpenEvent.class),
            new SubscriberMethodInfo("onGiftItemClickEvent", GiftItemClickEvent.class),
        }));

        // Each of the four events here has its own method name. LivePlayParentFragment also takes
        // both refresh events, so one post reaches both classes when both are registered.
        putIndex(new SimpleSubscriberInfo(com.yz.live.calrovex.ui.fragment.VerticalContainerFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEnableLiveRoomRefreshEvent", EnableLiveRoomRefreshEvent.class),
            new SubscriberMethodInfo("onDisableLiveRoomRefreshEvent", DisableLiveRoomRefreshEvent.class),
            new SubscriberMethodInfo("onEnableVerticalScroll", EnableVerticalScrollEvent.class),
            new SubscriberMethodInfo("onDisableVerticalScroll", DisableVerticalScrollEvent.class),
        }));

        // This list repeats most of EvbeRoFrag's entries with the same method names and modes.
        // A change to a shared handler's name or parameter type in one class needs the matching
        // line updated under that class only.
        putIndex(new SimpleSubscriberInfo(com.yz.live.calrovex.audio.voiceroom.ui.fragment.VoiceRoomFrag.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLocationCompletedEvent", LocationCompletedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onTaskUnreceivedCountEvent", TaskUnreceivedCountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("enterSecretEvent", EnterSecretEvent.class),
            new SubscriberMethodInfo("releaseZegoEvent", ReleaseOtherEvbeRoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceiveMp4DownloadEvent", MP4ResourceDownLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRefreshLiveRoomBalanceEvent", RefreshLiveRoomBalanceEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAddExperienceEvent", AddExperienceEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGuardianConsumeEvent", GuardianConsumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceiveUseNobleCardEvent", UseNobleCardEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRechargeSuccessEvent", RechargeSuccessEvent.class),
            new SubscriberMethodInfo("onEvbeRoJsBridgeEvent", EvbeRoJsBridgeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSecretUpdatePrice", SecretUpdatePriceEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceiveUseExpCardEvent", UseExpCardEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCheckStateEvent", SecretCheckStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSecretRoomFinish", SecretRoomEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowTaskEvent", ShowTaskEvent.class),
            new SubscriberMethodInfo("onNewTaskFinishEvent", NewTaskFinishEvent.class),
            new SubscriberMethodInfo("onNewTaskRefreshEvent", NewTaskRefreshEvent.class),
        }));

        // DismissPopwindowEvent is also bound in BackpackPropItemFragment, and
        // GiftLevelUpUpdateEvent in GiftDialogFragment, all in POSTING mode.
        putIndex(new SimpleSubscriberInfo(com.yz.live.calrovex.ui.fragment.BackpackGiftItemFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onBackpackGiftItemClickEvent", BackpackGiftItemClickEvent.class),
            new SubscriberMethodInfo("onGiftLevelUpUpdateEvent", GiftLevelUpUpdateEvent.class),
            new SubscriberMethodInfo("onBackpackGiftCountChangeEvent", BackpackGiftCountChangeEvent.class),
            new SubscriberMethodInfo("onDismissPopwindowEvent", DismissPopwindowEvent.class),
        }));

    }

    /**
     * The key is taken from the info object's own subscriber class. A second call for a class that
     * already has an entry replaces the earlier entry instead of merging the two method lists.
     */
    public static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * EventBus's method finder calls this for the registering class and then for each superclass
     * it checks, so a subclass without its own entry gets null here.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // This is an exact-class lookup in the map, with no search up the class hierarchy.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // A class with no entry gets null. EventBus's finder then scans that class by reflection
        // for annotated handlers.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
