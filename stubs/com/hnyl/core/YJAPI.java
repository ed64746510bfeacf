// Stand-in for the MeiAn channel SDK's entry point (com.hnyl.core.YJAPI): keeps the callback and
// what the game last sent, so that a caller can play the SDK's part. Lifecycle calls do nothing.
package com.hnyl.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class YJAPI {
    /** The application meta-data that holds the package id. */
    public static final String PKG_ID_META_DATA = "YJ_PKG_ID";

    public interface SDKCallBack {
        void onInitResult(int code);

        void onLoginResult(YJToken token);

        void onLogoutResult(int code);

        void onExit();

        void onPayResult(int code);
    }

    private static final YJAPI instance = new YJAPI();

    public SDKCallBack callBack;
    public YLPayParams lastPay;
    public YLUserExtraData lastExtraData;
    public boolean deleteAccountAsked;
    public boolean exitAsked;
    private Context context;

    public static YJAPI getInstance() {
        return instance;
    }

    /** Init settles alone: answers 0 (success). */
    public void initSDK(Activity activity, SDKCallBack callBack) {
        this.context = activity;
        this.callBack = callBack;
        post(() -> callBack.onInitResult(0));
    }

    /** Sign-in waits for the person: the caller answers through callBack.onLoginResult. */
    public void login(Activity activity) {
    }

    /** Answers a non-zero code (not paid). */
    public void pay(Activity activity, YLPayParams params) {
        lastPay = params;
        post(() -> callBack.onPayResult(-1));
    }

    /** Logout settles alone: answers 10. */
    public void logout(Activity activity) {
        post(() -> callBack.onLogoutResult(10));
    }

    public void submitExtendData(Activity activity, YLUserExtraData data) {
        lastExtraData = data;
    }

    /** The person confirms on the SDK's screens. */
    public void deleteAccount() {
        deleteAccountAsked = true;
    }

    /** The person confirms exit on the SDK's screen: the caller answers through callBack.onExit. */
    public void exit(Activity activity) {
        exitAsked = true;
    }

    public String getPkgId() {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(PKG_ID_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public Context getConfigurationContext(Context base) {
        return base;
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

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                           int[] grantResults) {
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
