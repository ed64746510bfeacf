// Stand-in for the MeiAn channel SDK's login result (com.hnyl.core.YJToken); code 0 is a sign-in.
package com.hnyl.core;

public class YJToken {
    private final int code;
    private final String userID;
    private final String username;
    private final String sign;

    public YJToken(int code, String userID, String username, String sign) {
        this.code = code;
        this.userID = userID;
        this.username = username;
        this.sign = sign;
    }

    public int getCode() {
        return code;
    }

    public String getUserID() {
        return userID;
    }

    public String getUsername() {
        return username;
    }

    public String getSign() {
        return sign;
    }
}
