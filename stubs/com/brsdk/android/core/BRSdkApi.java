// Stand-in for the KongMing channel SDK (com.brsdk.android.core.BRSdkApi). It keeps the listener it
// is handed and the last order and role data. Init, logout and role data answer success and pay
// answers cancel; the terms, sign in and exit screens wait for the caller to answer through
// listener.
package com.brsdk.android.core;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.brsdk.android.bean.BRSdkPay;
import com.brsdk.android.bean.BRSdkRole;
import com.brsdk.android.bean.BRSdkState;
import com.brsdk.android.event.BREventListener;

public class BRSdkApi {
    private static final BRSdkApi instance = new BRSdkApi();

    public BREventListener listener;
    public BRSdkPay pay;
    public BRSdkRole role;

    public static BRSdkApi getInstance() {
        return instance;
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public void setEventListener(BREventListener listener) {
        this.listener = listener;
    }

    public void showProtocol() {
    }

    public void onInit() {
        final BREventListener l = listener;
        post(() -> l.onInitFinished(new BRSdkState(BRSdkState.Code.success)));
    }

    public void onLogin() {
    }

    public void onLogout() {
        final BREventListener l = listener;
        post(() -> l.onLogoutFinished(new BRSdkState(BRSdkState.Code.success)));
    }

    public void onPay(final BRSdkPay pay) {
        this.pay = pay;
        final BREventListener l = listener;
        post(() -> l.onPayFinished(new BRSdkState(BRSdkState.Code.cancel), pay));
    }

    public void onUpRole(final BRSdkRole role) {
        this.role = role;
        final BREventListener l = listener;
        post(() -> l.onUpRoleFinished(new BRSdkState(BRSdkState.Code.success), role));
    }

    public void onExit() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
