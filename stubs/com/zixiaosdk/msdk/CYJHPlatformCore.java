// Stand-in for the ChuangYue (ZiXiao) SDK's entry point (com.zixiaosdk.msdk.CYJHPlatformCore): keeps
// the listener, the last order, role report and exit data; init and logout answer code 0, pay
// answers code 1 (not paid), login and the exit screen wait for the caller.
package com.zixiaosdk.msdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zixiaosdk.listener.CYJHPlatFormCallBackListener;

import java.util.HashMap;

public class CYJHPlatformCore {
    private static final CYJHPlatformCore instance = new CYJHPlatformCore();

    public CYJHPlatFormCallBackListener listener;
    public HashMap<String, String> payMap, infoMap, exitMap;
    /** The last role report's name (sendInfoAboutGame / sendInfoInGame). */
    public String infoName;
    public int exits;

    public static CYJHPlatformCore getInstance() {
        return instance;
    }

    private void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void init(Context context, String param, CYJHPlatFormCallBackListener l) {
        listener = l;
        post(() -> l.InitCallback(0, new Bundle()));
    }

    public void login(Context context) {
    }

    public void loginOut(Context context) {
        post(() -> listener.LoginOutCallback(0, new Bundle()));
    }

    public void pay(Context context, HashMap<String, String> map) {
        payMap = map;
        post(() -> listener.payCallback(1, new Bundle()));
    }

    public void sendInfoAboutGame(String name, HashMap<String, String> map) {
        infoName = name;
        infoMap = map;
    }

    public void sendInfoInGame(String name, HashMap<String, String> map, int flag) {
        infoName = name;
        infoMap = map;
    }

    /** Shows the exit screen; the person's choice comes through ExitCallback. */
    public void exitGame(HashMap<String, String> map, Context context) {
        exitMap = map;
        exits++;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onDestroy() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
