// Stand-in for the KongMing channel SDK's signed-in user (com.brsdk.android.bean.BRSdkUser).
package com.brsdk.android.bean;

public class BRSdkUser {
    private final String token;

    public BRSdkUser(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
