package com.yz.live.basiclib.widget.textutillib.model;

/**
 * A user mentioned with @ in a RichEditText.
 */
public class UserModel {
    public String userName;
    public String userId;

    public UserModel(String userName, String userId) {
        this.userName = userName;
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }
}
