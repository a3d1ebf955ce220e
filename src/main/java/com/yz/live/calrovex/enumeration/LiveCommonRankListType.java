/*
 * Enumerates ranking list kinds, each pairing an int code with a display name, and maps a code
 * back to its constant. fromCode checks the ten codes one by one and throws
 * IllegalArgumentException for any other value.
 */
package com.yz.live.calrovex.enumeration;

/**
 * @apiNote 榜单枚举
 */
public enum LiveCommonRankListType {

    /**
     * Its code is negative, unlike the other constants, but fromCode still matches it like any
     * other.
     */
    PK_SPECIFIED_ROUND_CONTRIBUTION_RANK(-100,"本场PK贡献榜"),
    PK_SEASON_CONTRIBUTION_RANK(211,"赛季贡献榜"),
    PK_LEVEL_RANK(111,"段位排名"),
    PK_CONTRIBUTION_RANK(212,"PK贡献排名"),
    LUCKY_STAR_RANK(215,"幸运星排行榜"),
    PARTY_ROOM_CONTRIBUTION_DAY_RANK(521,"单日榜"),
    PARTY_ROOM_SINGLE_ACTOR_CONTRIBUTION_RANK(524,"单个主播贡献榜"),

    GIFT_WALL_RANK(139,"礼物墙榜单"),
    PK_CONSECUTIVE_VICTORY_CURRENT_RANK(5113,"当前连胜排名"),
    PK_CONSECUTIVE_VICTORY_TODAY_RANK(5114,"当日连胜排名");

    LiveCommonRankListType(int code,String displayName){
        this.code=code;
        this.displayName=displayName;
    }

    public String displayName;
    public int code;

    public String getDisplayName() {
        return displayName;
    }

    public int getCode() {
        return code;
    }

    /**
     * For example fromCode(212) fails the first two tests (211, 111) and returns
     * PK_CONTRIBUTION_RANK, while fromCode(0) falls through to the exception. A new constant needs
     * its own branch here or its code will throw.
     */
    public static LiveCommonRankListType fromCode(int type){
        if(type==PK_SEASON_CONTRIBUTION_RANK.code){
            return PK_SEASON_CONTRIBUTION_RANK;
        }else if(type==PK_LEVEL_RANK.code){
            return PK_LEVEL_RANK;
        }else if(type==PK_CONTRIBUTION_RANK.code){
            return PK_CONTRIBUTION_RANK;
        }else if(type==LUCKY_STAR_RANK.code){
            return LUCKY_STAR_RANK;
        }else if(type==PARTY_ROOM_CONTRIBUTION_DAY_RANK.code){
            return PARTY_ROOM_CONTRIBUTION_DAY_RANK;
        }else if(type==PARTY_ROOM_SINGLE_ACTOR_CONTRIBUTION_RANK.code){
            return PARTY_ROOM_SINGLE_ACTOR_CONTRIBUTION_RANK;
        }else if(type==PK_SPECIFIED_ROUND_CONTRIBUTION_RANK.code){
            return PK_SPECIFIED_ROUND_CONTRIBUTION_RANK;
        }else if (type==GIFT_WALL_RANK.code){
            return GIFT_WALL_RANK;
        }else if (type==PK_CONSECUTIVE_VICTORY_CURRENT_RANK.code){
            return PK_CONSECUTIVE_VICTORY_CURRENT_RANK;
        }else if(type==PK_CONSECUTIVE_VICTORY_TODAY_RANK.code){
            return PK_CONSECUTIVE_VICTORY_TODAY_RANK;
        }else {
            throw new IllegalArgumentException("type错误，type="+type);
        }
    }
}
