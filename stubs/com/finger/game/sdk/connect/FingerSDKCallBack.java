// Stand-in for the Finger (GanCheng) SDK's result callback (com.finger.game.sdk.connect.FingerSDKCallBack).
package com.finger.game.sdk.connect;

import com.finger.game.sdk.verify.FingerToken;

public interface FingerSDKCallBack {
    void onInitResult(int returnCode);

    void onLoginResult(FingerToken token);

    void onLogoutResult(int returnCode);

    void onPayResult(int returnCode);

    void onExit();
}
