// Stand-in for the BingCheng SDK's entry point (com.bingcheng.sdk.SDKHelper): keeps the callback
// and the last pay and role data; init, logout and role data answer success, pay answers failed,
// login and the exit screen wait for the caller.
package com.bingcheng.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.bingcheng.sdk.bean.SDKGameAccountParam;
import com.bingcheng.sdk.bean.SDKPayParam;

public class SDKHelper {
    public static NewSDKCallBack callBack;
    public static SDKPayParam payParam;
    public static SDKGameAccountParam gameAccountParam;
    public static int exits;

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void init(Activity activity, NewSDKCallBack cb) {
        callBack = cb;
        post(() -> cb.initSuccess());
    }

    public static void login() {
    }

    public static void logout() {
        post(() -> callBack.logoutSuccess());
    }

    public static void pay(SDKPayParam param) {
        payParam = param;
        post(() -> callBack.payFailed(-1, "cancel"));
    }

    public static void gameAccount(SDKGameAccountParam param) {
        gameAccountParam = param;
        post(() -> callBack.gameAccountSuccess());
    }

    /** Shows the exit screen; the person's choice comes through callBack.exit(). */
    public static void exit() {
        exits++;
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void onStop() {
    }

    public static void onStart() {
    }

    public static void onRestart() {
    }

    public static void onDestroy() {
    }

    public static void onNewIntent(Intent intent) {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void onConfigurationChanged(Configuration newConfig) {
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public static void dispatchTouchEvent(MotionEvent ev) {
    }
}
