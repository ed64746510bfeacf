// Stand-in for the 9377 SDK's signed-in account (com.jsgame.master.entity.user.JSMasterGotUserInfo).
package com.jsgame.master.entity.user;

public class JSMasterGotUserInfo {
    private final String userName;
    private final String token;

    public JSMasterGotUserInfo(String userName, String token) {
        this.userName = userName;
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }
}
