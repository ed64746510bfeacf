// Stand-in for the FF overseas SDK's signed-in user (com.ffsdk.wrap.FFSDKWrap_Lxhw_XUserInfo).
package com.ffsdk.wrap;

public class FFSDKWrap_Lxhw_XUserInfo {
    private final int uid;
    private final String token;

    public FFSDKWrap_Lxhw_XUserInfo(int uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public int getUid() { return uid; }
    public String getToken() { return token; }
}
