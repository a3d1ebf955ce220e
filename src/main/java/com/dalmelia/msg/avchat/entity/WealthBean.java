/*
 * Plain holder for a user's wealth figures: balance and income as long, rank and level as int.
 * Each has a getter and setter, with no checks or conversion.
 */
package com.dalmelia.msg.avchat.entity;

public class WealthBean {
    public long balance;

    public int rank;

    public int level;

    public long income;

    public long getBalance() {
        return balance;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getLevel() {
        return level;
    }

    public int getRank() {
        return rank;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public long getIncome() {
        return income;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setIncome(long income) {
        this.income = income;
    }
}
