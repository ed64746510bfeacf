// Stand-in for the iQIYI game SDK's signed-in user (com.iqiyi.sdk.platform.GameUser).
package com.iqiyi.sdk.platform;

public class GameUser {
    public String uid;
    public int timestamp;
    public String sign;
}
