package com.yz.live.calrovex.utils;

/**
 * PK state kept for the whole app: set from the room info and the PK notifications, read by the PK screens.
 */
public class PKConstans {

    public static boolean isQualifiedPkTournament;

    public static String pkTournamentTip;

    public static long pkTournamentBeginTime;

    public static int passivePkType = -1;

    public static int pkStatus = -1;

    public static int passiveMatchState;

    public static boolean isMatchRunning;

    public static long startTime;
}
