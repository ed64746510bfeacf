// Stand-in for the Finger (GanCheng) SDK's login result (com.finger.game.sdk.verify.FingerToken).
package com.finger.game.sdk.verify;

public class FingerToken {
    private final boolean suc;
    private final String token;
    private final String userID;
    private final long timestamp;

    public FingerToken(boolean suc, String token, String userID, long timestamp) {
        this.suc = suc;
        this.token = token;
        this.userID = userID;
        this.timestamp = timestamp;
    }

    public boolean isSuc() {
        return suc;
    }

    public String getToken() {
        return token;
    }

    public String getUserID() {
        return userID;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
