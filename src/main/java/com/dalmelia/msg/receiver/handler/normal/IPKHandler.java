/*
 * Declares eight abstract callbacks, one per PkRoom message type, each taking only that message;
 * none has a default, so an implementer must supply every one.
 */
package com.dalmelia.msg.receiver.handler.normal;

import pb_msg_pk_room.PkRoom;

/**
 * 1V1PK相关消息
 */

public interface IPKHandler extends IBaseMessageHandler {


    //PK关键状态变化通知

    void onPKStatusChangeNotify(PkRoom.PKStatusChangeNotify pkStatusChangeNotify);

    /**
     * Receives a PKOverNotify, which is a separate type from the PKGameOverNotify passed to the
     * next callback.
     */
    void onPKOverNotify(PkRoom.PKOverNotify pkOverNotify);

    void ongetPKGameOverNotify(PkRoom.PKGameOverNotify pkGameOverNotify);

    void onPKMatchedNotify(PkRoom.PKMatchedNotify pkMatchedNotify);

    void onPKStartNotify(PkRoom.PKStartNotify pkStartNotify);

    void onPassivePkNotify(PkRoom.PassivePkNotify passivePkNotify);


    /**
     * 拒绝对方挑战通知本次挑战失败
     */
    void onPKPeerRefusedNotify(PkRoom.PKPeerRefusedNotify pkPeerRefusedNotify);


    //赛事扭转通知
    void onPKTournamentChangeNotify(PkRoom.PKTournamentChangeNotify pkTournamentChangeNotify);


}
