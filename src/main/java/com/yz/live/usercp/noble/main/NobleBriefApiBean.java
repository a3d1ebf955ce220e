package com.yz.live.usercp.noble.main;

/**
 * One rank of the noble tab list: its id and the title of its tab.
 */
public class NobleBriefApiBean {
    public int id;// 贵族id
    public String name;// 名称

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
