/*
 * Holds a user's place on a ranking: a position, a score, an in-board flag and three long gaps to
 * other places. Every value is 0 or false until set.
 */
package com.yz.live.basicres.entity;

public class RankPositionBean {

    public RankPositionBean() {
    }
    public long gapWithPrevious;
    public long gapWithBillboard;
    public int position;
    /**
     * The field keeps the is prefix, while its setter is setInBillboard and its getter is
     * isInBillboard(). Code that writes the field directly and code that uses the accessors
     * therefore use different names.
     */
    public boolean isInBillboard;
    public long gapWithTop1;
    public long userScore;

    public long getUserScore() {
        return userScore;
    }

    public void setUserScore(long userScore) {
        this.userScore = userScore;
    }

    public long getGapWithPrevious() {
        return gapWithPrevious;
    }

    public long getGapWithBillboard() {
        return gapWithBillboard;
    }

    public int getPosition() {
        return position;
    }

    public boolean isInBillboard() {
        return isInBillboard;
    }

    public long getGapWithTop1() {
        return gapWithTop1;
    }

    public void setGapWithPrevious(long gapWithPrevious) {
        this.gapWithPrevious = gapWithPrevious;
    }

    public void setGapWithBillboard(long gapWithBillboard) {
        this.gapWithBillboard = gapWithBillboard;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setInBillboard(boolean inBillboard) {
        isInBillboard = inBillboard;
    }

    public void setGapWithTop1(long gapWithTop1) {
        this.gapWithTop1 = gapWithTop1;
    }
}
