// Stand-in for the 43Wan SDK (com.wan43.sdk.sdk_core.module.W43SDK): init and logout answer 200
// through the kept listener, posted to the main looper; sign-in waits for the caller to answer
// on the listener; pay and role data are kept. Lifecycle calls do nothing.
package com.wan43.sdk.sdk_core.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.wan43.sdk.sdk_core.module.entity.PayInfoEntity;
import com.wan43.sdk.sdk_core.module.entity.RoleTypeEntity;
import com.wan43.sdk.sdk_core.module.entity.SubRoleEntity;

public class W43SDK {
    private static final W43SDK instance = new W43SDK();

    public W43Callback listener;
    public int loginRequests;
    public PayInfoEntity lastPay;
    public RoleTypeEntity lastRoleType;
    public SubRoleEntity lastRole;

    public static W43SDK getInstance() {
        return instance;
    }

    public void initSDK(Activity activity, W43Callback callback) {
        listener = callback;
        post(() -> callback.onInitResult(200, "init ok"));
    }

    public void doLogin(Activity activity) {
        loginRequests++;
    }

    public void doPay(Activity activity, PayInfoEntity payInfo) {
        lastPay = payInfo;
    }

    public void doLogout(Activity activity) {
        W43Callback callback = listener;
        post(() -> callback.onLogoutResult(200, "logout ok"));
    }

    public void subUserInfo(RoleTypeEntity type, SubRoleEntity role) {
        lastRoleType = type;
        lastRole = role;
    }

    public void exitSDK() {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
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

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onBackPressed(Activity activity) {
    }
}
