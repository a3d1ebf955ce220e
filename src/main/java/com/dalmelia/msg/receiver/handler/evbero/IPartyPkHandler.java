/*
 * Groups three abstract callbacks for MultiPk messages; none has a default, so an implementer must
 * provide all three.
 */
package com.dalmelia.msg.receiver.handler.evbero;

import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;

import valnorex.MultiPk;

public interface IPartyPkHandler extends IBaseMessageHandler {
    void onMultiPKStateChangeNotify(MultiPk.MultiPKStateChangeNotify multiPKStateChangeNotify,long uid);

    /**
     * Unlike its two neighbours, this callback is given no uid.
     */
    void onMultiPKScoreChangeNotify(MultiPk.MultiPKScoreChangeNotify multiPKScoreChangeNotify);

    void onMultiPKInfo(MultiPk.MultiPKInfo multiPKInfo,long uid);


}
