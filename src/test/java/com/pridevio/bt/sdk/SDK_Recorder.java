/*
 * Records, in call order, the name of each SDKInterface call it receives, so a test can check
 * which calls arrived and in what sequence. For Login, Pay, Logout, UploadUserData and ExecCmd it
 * also records the data, or the command and its parameter. The newest instance is always reachable
 * through last.
 */
package com.pridevio.bt.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/** A test adapter (platformSDK_Recorder) that records every call GameActivity passes it. */
public class SDK_Recorder implements SDKInterface {
    /**
     * Set by every constructor, so it points to the most recently built recorder; a test that
     * reads it after a second instance is built sees only that one.
     */
    public static SDK_Recorder last;
    /**
     * Never cleared here, so it holds every call since construction. Entries with data look like
     * "Pay {json}" or "ExecCmd cmd param", and keep the space even when the data is empty.
     */
    public final List<String> calls = new ArrayList<>();
    /**
     * Null until SetCallbacks runs; it keeps the object it was last handed.
     */
    public Callbacks callbacks;

    public SDK_Recorder() {
        last = this;
    }

    public void SetCallbacks(Callbacks callbacks) { this.callbacks = callbacks; calls.add("SetCallbacks"); }
    /**
     * Returns null, not newBase.
     */
    public Context attachBaseContext(Context newBase) { calls.add("attachBaseContext"); return null; }
    public void onCreate(Bundle savedInstanceState) { calls.add("onCreate"); }
    public void onStart() { calls.add("onStart"); }
    public void onRestart() { calls.add("onRestart"); }
    public void onResume() { calls.add("onResume"); }
    public void onPause() { calls.add("onPause"); }
    public void onStop() { calls.add("onStop"); }
    public void onDestroy() { calls.add("onDestroy"); }
    public void onNewIntent(Intent intent) { calls.add("onNewIntent"); }
    public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("onActivityResult"); }
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { calls.add("onRequestPermissionsResult"); }
    public void onSaveInstanceState(Bundle outState) { calls.add("onSaveInstanceState"); }
    public void onRestoreInstanceState(Bundle savedInstanceState) { calls.add("onRestoreInstanceState"); }
    public void onConfigurationChanged(Configuration newConfig) { calls.add("onConfigurationChanged"); }
    public void onWindowFocusChanged(boolean hasFocus) { calls.add("onWindowFocusChanged"); }
    /**
     * Always reports the key as handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) { calls.add("onKeyDown"); return true; }
    public void onBackPressed() { calls.add("onBackPressed"); }
    public void dispatchTouchEvent(MotionEvent ev) { calls.add("dispatchTouchEvent"); }
    public void DoInit() { calls.add("DoInit"); }
    public void Login(String data) { calls.add("Login " + data); }
    public void Pay(String data) { calls.add("Pay " + data); }
    public void Logout(String data) { calls.add("Logout " + data); }
    /**
     * The fixed replies, "uploaded" here and "ran " plus the command name below, let a test tell
     * the adapter's answer apart from any other value.
     */
    public String UploadUserData(String data) { calls.add("UploadUserData " + data); return "uploaded"; }
    public String ExecCmd(String cmd, String param) { calls.add("ExecCmd " + cmd + " " + param); return "ran " + cmd; }
}
