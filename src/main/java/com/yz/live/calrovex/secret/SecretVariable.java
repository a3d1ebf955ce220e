/*
 * Holds a process-wide, lazily created list of received chat invitations, newest first, with a
 * check for pending invites and a state update by caller id.
 */
package com.yz.live.calrovex.secret;

import com.yz.live.calrovex.bean.SecretReceiveBean;

import java.util.ArrayList;
import java.util.List;

public class SecretVariable {
    public static SecretVariable instance;
    public static SecretVariable getInstance() {
        // reset nulls this reference, so the next call here builds a new instance with an empty
        // list.
        if (instance == null) {
            instance = new SecretVariable();
        }
        return instance;
    }

    public void reset() {
        instance = null;
    }

    public List<SecretReceiveBean> receiveList = new ArrayList<>();

    public List<SecretReceiveBean> getReceiveList() {
        return receiveList;
    }

    public boolean hasInviteReceive() {
        for (SecretReceiveBean bean : receiveList) {
            if (SecretReceiveBean.State.INVITE_RECEIVE == bean.getState()) {
                return true;
            }
        }
        return false;
    }

    public void addReceive(SecretReceiveBean bean) {
        // Inserting at index 0 keeps the newest entry first.
        receiveList.add(0, bean);
    }

    public void updateState(long callerId, SecretReceiveBean.State state) {
        for (SecretReceiveBean bean : receiveList) {
            // Only the first entry with a matching caller id is updated. If no entry matches,
            // nothing changes.
            if (callerId == bean.getChatApplyReq().getCallerId()) {
                bean.setState(state);
                break;
            }
        }
    }
}
