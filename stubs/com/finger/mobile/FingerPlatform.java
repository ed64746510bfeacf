// Stand-in for the Finger (GanCheng) SDK's entry point (com.finger.mobile.FingerPlatform): results go
// to the FingerSDKCallBack given to fingerInitSDK; init answers 1.
package com.finger.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.finger.game.sdk.FingerPayParams;
import com.finger.game.sdk.FingerUserExtraData;
import com.finger.game.sdk.connect.FingerSDKCallBack;

public class FingerPlatform {
    private static final FingerPlatform instance = new FingerPlatform();

    public FingerSDKCallBack callBack;
    public Context baseContext;
    public FingerPayParams payParams;
    public FingerUserExtraData extraData;

    public static FingerPlatform getInstance() {
        return instance;
    }

    public void fingerattachBaseContext(Context base) {
        baseContext = base;
    }

    public void fingerInitSDK(Activity activity, Bundle savedInstanceState, FingerSDKCallBack callBack) {
        this.callBack = callBack;
        final FingerSDKCallBack to = callBack;
        post(() -> to.onInitResult(1));
    }

    // Sign-in and the exit confirmation happen on the vendor's screens: the caller answers through callBack.
    public void fingerLogin(Activity activity) {
    }

    public void fingerExit(Activity activity) {
    }

    public void fingerPay(Activity activity, FingerPayParams params) {
        payParams = params;
        final FingerSDKCallBack to = callBack;
        post(() -> to.onPayResult(0)); // not paid
    }

    public void fingerLogout(Activity activity) {
        final FingerSDKCallBack to = callBack;
        post(() -> to.onLogoutResult(1));
    }

    public void fingerSubmitExtendData(Activity activity, FingerUserExtraData data) {
        extraData = data;
    }

    public void fingerSplashOnCreate(Activity activity) {
    }

    public void fingerSplashOnResume(Activity activity) {
    }

    public void fingerSplashNewIntent(Intent intent) {
    }

    public void fingerOnStart() {
    }

    public void fingerOnRestart() {
    }

    public void fingerOnPause() {
    }

    public void fingerOnStop() {
    }

    public void fingerOnDestroy() {
    }

    public void fingerOnActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void fingerOnConfigurationChanged(Configuration newConfig) {
    }

    public void fingerOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void fingerOnSaveInstanceState(Bundle outState) {
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
