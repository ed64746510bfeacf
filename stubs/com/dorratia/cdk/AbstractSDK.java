// Stand-in for the aggregator SDK's channel plug-in base (com.dorratia.cdk.AbstractSDK): keeps the
// activity and the game's callback, and turns the channel's results into DorratiaCallback calls
// (init state 0 is success, login state -997 is success, a switch comes as onSwitchAccount).
package com.dorratia.cdk;

import android.app.Activity;

import org.json.JSONObject;

public abstract class AbstractSDK {
    public Activity activity;
    public DorratiaCallback dorratiaCallback;

    public void init(Activity activity, DorratiaCallback dorratiaCallback) {
        this.activity = activity;
        this.dorratiaCallback = dorratiaCallback;
    }

    public abstract void login(Activity activity);

    public abstract void report(Activity activity, int reportType, RoleInfo roleInfo);

    public abstract void logout(Activity activity);

    public abstract void onBackPressed(Activity activity);

    public abstract void gameEventReport(Activity activity, String eventId, String eventValue, String extraData);

    public abstract void exit(Activity activity);

    public abstract void onDestroy(Activity activity);

    protected abstract void toPay(Activity activity, JSONObject payStrObject, PayOrder payOrder);

    protected void initCallSuc() {
        dorratiaCallback.onInitResult(0, "init success");
    }

    protected void initCallFail(String msg) {
        dorratiaCallback.onInitResult(-1, msg);
    }

    /** No aggregator server here: the channel's token is the user id on both sides, unsigned. */
    protected void loginSuccess(JSONObject data, boolean isSwitchAccount) {
        DorratiaOpenSDK sdk = DorratiaOpenSDK.getInstance();
        LoginParams params = new LoginParams();
        params.snOpenId = data.optString("token");
        params.openId = params.snOpenId;
        params.snUserInfoJson = data.toString();
        params.timestamp = System.currentTimeMillis();
        params.sign = "";
        params.snKey = sdk.getSnKey();
        params.gameId = sdk.getGameId();
        sdk.loginParams = params;
        if (isSwitchAccount) {
            dorratiaCallback.onSwitchAccount(params);
        } else {
            dorratiaCallback.onLoginResult(-997, params);
        }
    }

    protected void loginCallFail(String msg) {
        dorratiaCallback.onLoginResult(-1, null);
    }

    protected void payCallFail(String msg) {
        dorratiaCallback.onPayResult(-1, msg);
    }

    protected void onLogoutCall() {
        DorratiaOpenSDK.getInstance().loginParams = null;
        dorratiaCallback.onLogout();
    }

    protected void onExitCall() {
        dorratiaCallback.onExit();
    }
}
