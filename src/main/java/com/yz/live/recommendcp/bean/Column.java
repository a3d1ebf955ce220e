package com.yz.live.recommendcp.bean;

public class Column {
    public int id;
    public String columnName;

    public Column(int id, String columnName) {
        this.id = id;
        this.columnName = columnName;
    }

    public int getId() {
        return id;
    }

    public String getColumnName() {
        return columnName;
    }
}
