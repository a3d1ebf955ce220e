/*
 * Fragment inside the secret-room dialog showing two lists: seat users that can be invited, and
 * rooms the user can enter. The host must set launchListener and dialogProvider before the view is
 * initialised, since onInitView reads the data manager and onInitLazyData calls the provider. Room
 * data arrives through inviteReceiver, which is registered under roomId in onInitView and removed
 * in onDestroyView. A count-change notification triggers a refetch, and the fetch reply fills the
 * room list. An invite toggle sends an apply or cancel request, and on success records the new
 * status in EvbeRoCache, which InviteAdapter reads when it redraws.
 */
package com.yz.live.calrovex.secret.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalmelia.msg.chatroom.ISendResult;
import com.dalmelia.msg.receiver.ChatRoomMsgReceiver;
import com.dalmelia.msg.receiver.handler.impl.ISecretInviteReceiver;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.audio.evbero.im.EvbeRoManager;
import com.yz.live.calrovex.audio.evbero.util.EvbeRoCache;
import com.yz.live.calrovex.event.SecretUpdatePriceSuccessEvent;
import com.yz.live.calrovex.secret.adapter.InviteAdapter;
import com.yz.live.calrovex.secret.adapter.SecretRoomsAdapter;
import com.yz.live.calrovex.secret.im.ISecretDialogProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import valnorex.LiveRoom;
import valnorex.SecretRoom;

import sollelio.ErrorCode;

public class CanInviteFragment extends BaseFragment {

    /**
     * Read from the "id" argument written by newInstance, and used both to add and to remove the
     * room handler.
     */
    public long roomId;
    /**
     * If this is null, the invite list is never built and the update button keeps its layout
     * visibility.
     */
    public OnLaunchSecretRoomListener launchListener;
    /**
     * Used without null checks, so it must be set before lazy data loads and before any invite or
     * room tap.
     */
    public ISecretDialogProvider dialogProvider;

    @BindView(R.id.update_tv)
    public TextView updateTv;
    @BindView(R.id.invite_recycler)
    public RecyclerView inviteRv;
    @BindView(R.id.price_tv)
    public TextView priceTv;
    @BindView(R.id.count_tv)
    public TextView countTv;
    @BindView(R.id.room_recycler)
    public RecyclerView roomsRv;
    @OnClick({R.id.update_tv})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.update_tv) {
            // The price label is redrawn later by onSecretUpdatePrice when a
            // SecretUpdatePriceSuccessEvent is posted.
            UpdatePriceDialogFragment.newInstance().showDialog(getChildFragmentManager());

        }
    }

    public SecretRoomsAdapter roomsAdapter;

    @Override
    public void onDestroyView() {
        launchListener = null;
        dialogProvider = null;
        // The same roomId and receiver instance are used as in onInitView, so the handler stops
        // reaching views after they are unbound.
        ChatRoomMsgReceiver.removeRoomHandler(roomId, inviteReceiver);
        super.onDestroyView();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_secret_can_invite;
    }

    @Override
    public void onInitView() {
        // Arguments exist only when the fragment was created through newInstance.
        roomId = getArguments().getLong("id");
        ChatRoomMsgReceiver.addRoomHandler(roomId, inviteReceiver);
        // Fills the price format string with max size and threshold, the same two values
        // onSecretUpdatePrice formats.
        priceTv.setText(getResources().getString(R.string.yebi_fenzhong, EvbeRoCache.getMaxSize(), EvbeRoCache.getThreshold()));
        if (launchListener != null && launchListener.getDataManager() != null) {
            // Only the user sitting at seat index 0 sees the update-price button.
            updateTv.setVisibility(launchListener.getDataManager().getSeatIndexOfUser(YzUserManager.getUid()) != 0 ? View.GONE : View.VISIBLE);
        }

        // roomsAdapter must exist before any fetch reply reaches onFetchChatRoomsRsp, which
        // happens after the lazy fetch.
        initInviteList();
        initRoomsList();
    }

    @Override
    public void onInitLazyData() {
        // The reply comes back through inviteReceiver.onFetchChatRoomsRsp.
        dialogProvider.fetchChatRooms();
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public CanInviteFragment setDialogProvider(ISecretDialogProvider dialogProvider) {
        this.dialogProvider = dialogProvider;
        return this;
    }

    private void initRoomsList() {
        roomsAdapter = new SecretRoomsAdapter(null);
        roomsAdapter.setOnItemClickListener((adapter, view, position) ->  {
            SecretRoom.ChatRoomSummery chatRoomSummery = roomsAdapter.getData().get(position);
            // Only the caller or callee of a room may enter it, and everyone else gets a toast.
            if (YzUserManager.getUid() == chatRoomSummery.getCallerId() || YzUserManager.getUid() == chatRoomSummery.getCalleeId()) {
                if (launchListener != null) {
                    launchListener.launchSecretRoom(chatRoomSummery);
                }
                // The dialog is dismissed even when no launch listener is set.
                dialogProvider.dismissSecretDialog();
            } else {
                ToastUtils.showToast("这个不是你的小黑屋");
            }
        });

        roomsRv.setAdapter(roomsAdapter);
    }

    private void initInviteList() {
        if (launchListener != null && launchListener.getDataManager() != null) {
            List<LiveRoom.MAnchorData> inviteList = launchListener.getDataManager().getAllSeats();
            // an empty entry shows the empty layout
            if (inviteList.size() == 0) {
                // A default-built entry has user id 0, so InviteAdapter renders it with the empty
                // layout.
                inviteList.add(LiveRoom.MAnchorData.newBuilder().build());
            }
            InviteAdapter inviteAdapter = new InviteAdapter(inviteList);
            inviteAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                LiveRoom.MAnchorData data = inviteAdapter.getData().get(position);

                // The selected state was set from the cache by InviteAdapter, so a selected button
                // means an invite is pending and the tap cancels it.
                if (view.isSelected()) {
                    dialogProvider.chatCancelReq(data.getUserId(), new ISendResult<SecretRoom.ChatCancelRsp>() {

                        @Override
                        public void onSuccess(SecretRoom.ChatCancelRsp rsp) {
                            if (rsp == null || rsp.getErrCode() == ErrorCode.ErrCode.SUCCESS) {
                                // A null reply counts as success. The invite was cancelled, so the
                                // new status is false.
                                EvbeRoCache.putStatus(data.getUserId(), false);
                                // Redraws the row at the position captured when it was tapped, and
                                // InviteAdapter rereads the new status.
                                inviteAdapter.notifyItemChanged(position);
                            } else {
                                // rsp is non-null here, so its error text is shown.
                                ToastUtils.showToast(rsp.getErrDesc());
                            }
                        }

                        @Override
                        public void onError(int errCode, long requestId, String data) {
                            ToastUtils.showToast(data);
                        }
                    });
                } else {
                    // Sends the target user, the current user as caller, and the current time in
                    // seconds (milliseconds divided by 1000).
                    dialogProvider.chatApplyReq(data.getUserId(), YzUserManager.getUid(), System.currentTimeMillis() / 1000, new ISendResult<SecretRoom.ChatApplyRsp>() {

                        @Override
                        public void onSuccess(SecretRoom.ChatApplyRsp rsp) {
                            if (rsp == null || rsp.getErrCode() == ErrorCode.ErrCode.SUCCESS) {
                                // Storing true makes the redraw show the button as selected with
                                // the cancel label.
                                EvbeRoCache.putStatus(data.getUserId(), true);
                                inviteAdapter.notifyItemChanged(position);
                            } else {
                                ToastUtils.showToast(rsp.getErrDesc());
                            }
                        }

                        @Override
                        public void onError(int errCode, long requestId, String data) {
                            ToastUtils.showToast(data);
                        }
                    });
                }
            });
            // When the listener or data manager is missing, inviteRv gets no adapter at all.
            inviteRv.setAdapter(inviteAdapter);
        }
    }

    public CanInviteFragment setLaunchListener(OnLaunchSecretRoomListener launchListener) {
        this.launchListener = launchListener;
        return this;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSecretUpdatePrice(SecretUpdatePriceSuccessEvent event) {
        // Formats the same two values as onInitView, using the default locale for the digits.
        priceTv.setText(String.format(Locale.getDefault(),"%d椰币/%d分钟", EvbeRoCache.getMaxSize(), EvbeRoCache.getThreshold()));
    }


    /**
     * Stores roomId under the "id" key that onInitView reads.
     */
    public static CanInviteFragment newInstance(long roomId) {
        Bundle args = new Bundle();
        args.putLong("id", roomId);
        CanInviteFragment fragment = new CanInviteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Kept as a single field so the exact instance that was added can be removed in onDestroyView.
     */
    public ISecretInviteReceiver inviteReceiver = new ISecretInviteReceiver() {
        @Override
        public void onFetchChatRoomsRsp(List<SecretRoom.ChatRoomSummery> chatRooms) {
            // The count uses the real size before the placeholder is added, so an empty or null
            // reply shows "0/6".
            countTv.setText(String.format(Locale.getDefault(), "%s/6", chatRooms == null ? 0 : chatRooms.size()));

            // an empty entry shows the empty layout
            if (chatRooms == null || chatRooms.size() == 0) {
                chatRooms = new ArrayList<>();
                chatRooms.add(SecretRoom.ChatRoomSummery.newBuilder().build());
            }
            // Replaces the adapter's list with the reply, or with the one-item placeholder list.
            roomsAdapter.setNewInstance(chatRooms);
            roomsAdapter.notifyDataSetChanged();
        }

        @Override
        public void onChatCountChangeNotify(int count) {
            // The count itself is not shown; the refetch reply updates the label and the list.
            dialogProvider.fetchChatRooms();
        }
    };

    /**
     * Host callback that supplies the seat data manager and handles entering a chosen room.
     */
    public interface OnLaunchSecretRoomListener {

        EvbeRoManager getDataManager();

        void launchSecretRoom(SecretRoom.ChatRoomSummery chatRoom);
    }

}
