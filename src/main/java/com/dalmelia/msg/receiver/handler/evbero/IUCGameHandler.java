/*
 * Collects five abstract callbacks, each taking a single Game message and nothing else, so an
 * implementer must provide all five even if it needs only a few.
 */
package com.dalmelia.msg.receiver.handler.evbero;

import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;

import valnorex.Game;

public interface IUCGameHandler extends IBaseMessageHandler {

    void onUCGameInfo(Game.UCGameInfo ucGameInfo);

    void onUCGamePlayers(Game.UCGamePlayers ucGamePlayers);

    void onUCGamePlayerInfo(Game.UCGamePlayerInfo ucGamePlayerInfo);

    void onUCGameStartNotify(Game.UCGameStartNotify ucGameStartNotify);

    void onUCGameOverNotify(Game.UCGameOverNotify ucGameOverNotify);
}
