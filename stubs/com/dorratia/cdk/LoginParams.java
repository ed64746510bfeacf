// Stand-in for the aggregator SDK's login result (com.dorratia.cdk.LoginParams).
package com.dorratia.cdk;

public class LoginParams {
    public String openId;
    public String snOpenId;
    public String snUserInfoJson;
    public long timestamp;
    public String sign;
    public String snKey;
    public int gameId;

    public String getOpenId() {
        return openId;
    }

    public String getSnOpenId() {
        return snOpenId;
    }

    public String getSnUserInfoJson() {
        return snUserInfoJson;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getSnKey() {
        return snKey;
    }
}
