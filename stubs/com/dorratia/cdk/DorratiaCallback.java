// Stand-in for the aggregator SDK's game callback (com.dorratia.cdk.DorratiaCallback).
package com.dorratia.cdk;

public interface DorratiaCallback {
    void onInitResult(int state, String msg);

    void onLoginResult(int state, LoginParams loginParams);

    void onSwitchAccount(LoginParams loginParams);

    void onPayResult(int state, String msg);

    void onGamePay(Boolean isPay);

    void onLogout();

    void onExit();
}
