// Stand-in for the aggregator SDK's entry point (com.dorratia.cdk.DorratiaOpenSDK): no aggregator
// server here. init loads the channel plug-in com.dorratia.Channel by name and passes it init,
// login, pay, report, logout, exit, back and destroy; lifecycle calls do nothing. The snKey and
// game id come from the app's meta-data (DORRATIA_SN_KEY, DORRATIA_GAME_ID). setDebug(true) logs
// each call that it passes on.
package com.dorratia.cdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class DorratiaOpenSDK {
    private static final DorratiaOpenSDK instance = new DorratiaOpenSDK();

    public Application application;
    public boolean debug;
    public AbstractSDK channel;
    public String snKey;
    public int gameId;
    public LoginParams loginParams;
    /** What the last pay and report were given. */
    public PayOrder payOrder;
    public int reportType;
    public RoleInfo roleInfo;

    public static DorratiaOpenSDK getInstance() {
        return instance;
    }

    public void onApplicationCreate(Application application) {
        this.application = application;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    private void log(String call) {
        if (debug) {
            Log.d("DorratiaOpenSDK", call);
        }
    }

    public void init(Activity activity, DorratiaCallback callback) {
        snKey = ManifestMetaDataUtil.getMetaDataInApplicaiton(activity, "DORRATIA_SN_KEY");
        gameId = ManifestMetaDataUtil.getMetaIntegerInApplication(activity, "DORRATIA_GAME_ID");
        try {
            channel = (AbstractSDK) Class.forName("com.dorratia.Channel").newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        log("init");
        channel.init(activity, callback);
    }

    public void login(Activity activity) {
        log("login");
        channel.login(activity);
    }

    /** Builds the order that the aggregator's server would give the channel, then runs its toPay. */
    public void pay(final Activity activity, final PayOrder order) {
        payOrder = order;
        final JSONObject payStr = new JSONObject();
        try {
            payStr.put("accountId", order.openId).put("callbackInfo", order.extension).put("amount", order.amount)
                    .put("cpOrderId", order.gameOrderNo).put("signType", "MD5")
                    .put("notifyUrl", order.callbackUrl).put("sign", order.sign);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        log("pay");
        new Handler(Looper.getMainLooper()).post(() -> channel.toPay(activity, payStr, order));
    }

    public void report(Activity activity, int reportType, RoleInfo roleInfo) {
        this.reportType = reportType;
        this.roleInfo = roleInfo;
        log("report");
        channel.report(activity, reportType, roleInfo);
    }

    public void logout(Activity activity) {
        log("logout");
        channel.logout(activity);
    }

    public void exit(Activity activity) {
        log("exit");
        channel.exit(activity);
    }

    public void onBackPressed(Activity activity) {
        log("onBackPressed");
        channel.onBackPressed(activity);
    }

    public void onDestroy(Activity activity) {
        log("onDestroy");
        channel.onDestroy(activity);
    }

    public int getGameId() {
        return gameId;
    }

    public String getSnKey() {
        return snKey;
    }

    public String getOpenId() {
        return loginParams == null ? null : loginParams.openId;
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void dispatchTouchEvent(MotionEvent ev) {
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }
}
