/*
 * Shows the secret-chat invitations held in the SecretVariable receive list, and lets the user
 * agree to or reject each one. When the list is non-empty, onInitView builds an adapter whose
 * button clicks send chatAnswerReq through the dialog provider. On success the new state is
 * written to SecretVariable and a SecretCheckStateEvent is posted. setSecretDialogProvider must be
 * called before any button is clicked, because the click handler uses the provider without a null
 * check.
 */
package com.yz.live.calrovex.secret.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalmelia.msg.chatroom.ISendResult;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.bean.SecretReceiveBean;
import com.yz.live.calrovex.event.SecretCheckStateEvent;
import com.yz.live.calrovex.secret.SecretVariable;
import com.yz.live.calrovex.secret.adapter.ReceiveInviteAdapter;
import com.yz.live.calrovex.secret.im.ISecretDialogProvider;

import org.greenrobot.eventbus.EventBus;

import valnorex.SecretRoom;

import sollelio.ErrorCode;

public class ReceiveInviteFragment extends BaseFragment {
    @BindView(R2.id.ll_empty)
    public LinearLayout emptyLayout;
    @BindView(R2.id.recycler_view)
    public RecyclerView recyclerView;
    
    /**
     * Set only by setSecretDialogProvider and read in the click handler, so it has to be non-null
     * before the first agree or reject click.
     */
    public ISecretDialogProvider secretDialogProvider;
    
    public static ReceiveInviteFragment newInstance() {
        return new ReceiveInviteFragment();
    }
    
    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_secret_receive_invite;
    }
    
    @Override
    public void onInitView() {
        // The list is read once, here; when it is empty, the empty layout stays visible and this
        // method attaches no layout manager or adapter.
        if (SecretVariable.getInstance().getReceiveList().size()>0){
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            ReceiveInviteAdapter adapter = new ReceiveInviteAdapter(SecretVariable.getInstance().getReceiveList());
            adapter.setOnItemChildClickListener((adapter1, view, position) -> {
                // The caller id of the clicked row names the user being answered, and it is also
                // the key for the updateState calls below.
                long uid = adapter.getData().get(position).getChatApplyReq().getCallerId();
                // The agree button maps to AGREE and the reject button maps to REFUSE.
                SecretRoom.CHAT_ANSWER answer = null;
                if (view.getId() == R.id.agree_tv){
                    answer = SecretRoom.CHAT_ANSWER.AGREE;
                }else if (view.getId() == R.id.reject_tv){
                    answer = SecretRoom.CHAT_ANSWER.REFUSE;
                }
                secretDialogProvider.chatAnswerReq(uid, answer, new ISendResult<SecretRoom.ChatAnswerRsp>() {
                    @Override
                    public void onSuccess(SecretRoom.ChatAnswerRsp result) {
                        // A null result takes the else branch and is handled like SUCCESS; only a
                        // non-null result with another code shows its errDesc.
                        if (result!=null && result.getErrCode()!= ErrorCode.ErrCode.SUCCESS){
                            ToastUtils.showToast(result.getErrDesc());
                        }else {
                            // A reject keeps the dialog open and redraws just that row with
                            // INVITE_REJECT; an agree records INVITE_AGREE and closes the dialog
                            // through the provider.
                            if (view.getId() == R.id.reject_tv){
                                SecretVariable.getInstance().updateState(uid, SecretReceiveBean.State.INVITE_REJECT);
                                // The row's bean is updated as well as the shared state, so
                                // notifyItemChanged(position) redraws the row with the new state.
                                adapter.getData().get(position).setState(SecretReceiveBean.State.INVITE_REJECT);
                                adapter.notifyItemChanged(position);
                            }else {
                                SecretVariable.getInstance().updateState(uid, SecretReceiveBean.State.INVITE_AGREE);
                                secretDialogProvider.dismissSecretDialog();
                            }
                            // Posted after either a successful agree or a successful reject, so
                            // subscribers can check the invitation state again.
                            EventBus.getDefault().post(new SecretCheckStateEvent());
                        }
                    }

                    @Override
                    public void onError(int errorCode, long errorTimeoutMills, String errorMsg) {
                        // A failed send only shows the message; neither SecretVariable nor the row
                        // changes.
                        ToastUtils.showToast(errorMsg);
                    }
                });
            });
            recyclerView.setAdapter(adapter);
        }
    }
    
    @Override
    public void onInitLazyData() {
    
    }
    
    /**
     * Returns this for chaining, e.g. newInstance().setSecretDialogProvider(p).
     */
    public ReceiveInviteFragment setSecretDialogProvider(ISecretDialogProvider secretDialogProvider) {
        this.secretDialogProvider = secretDialogProvider;
        return this;
    }
}
