package com.yz.live.calrovex.bean;

public class FindWordBean {
    public String civilianWord;
    public String undercoverWord;

    public String getCivilianWord() {
        return civilianWord;
    }

    public String getUndercoverWord() {
        return undercoverWord;
    }
}
