/*
 * Empty default bodies for four IEvbeRoProvider callbacks, each taking the provider as its
 * first argument; implementations that do not override them ignore multi-PK and treasure updates.
 */
package app.evbero.provider;

import com.yz.live.calrovex.audio.evbero.im.IEvbeRoProvider;

import valnorex.MultiPk;

public final class EvbeRoProviderKt {
  public static void $default$onMultiPKStateChangeNotify(IEvbeRoProvider iEvbeRoProvider, MultiPk.MultiPKStateChangeNotify multiPKStateChangeNotify, long curUid) {
  }

  public static void $default$onMultiPKScoreChangeNotify(IEvbeRoProvider iEvbeRoProvider, MultiPk.MultiPKScoreChangeNotify info) {
  }

  public static void $default$onMultiPKInfo(IEvbeRoProvider iEvbeRoProvider, MultiPk.MultiPKInfo info, long curUid) {
  }

  public static void $default$updateTreasureStatus(IEvbeRoProvider iEvbeRoProvider, int roomId) {
  }
}
