/*
 * Hosts the Unity game and forwards to an optional channel adapter, chosen by platform name in
 * attachBaseContext before onCreate runs. Most callbacks do the activity's own handling first and
 * then call the adapter. In onDestroy, onKeyDown, onBackPressed and dispatchTouchEvent the adapter
 * goes first. A null adapter skips every forward. The game's calls reach the adapter through the
 * same null check, and results travel back as JSON through DoCallBack. Battery and ambient
 * temperature listeners are registered in onCreate and removed in onDestroy.
 */
package com.pridevio.bt;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.pridevio.bt.sdk.SDKInterface;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;

/**
 * The game's activity. It creates the adapter of the current platform, hands it every lifecycle
 * call, passes it the game's calls and sends its results back to Unity.
 */
public class GameActivity extends UnityPlayerActivity {
    /**
     * Both are set in attachBaseContext and again in onCreate, so they hold the newest instance
     * created.
     */
    public static Context InstanceceContext;
    public static GameActivity InstanceceActivity;

    // The Unity object and method that receive every SDK result.
    static final String UNITY_OBJECT = "PlatformSDK";
    static final String UNITY_METHOD = "OnSDKCallBack";

    /**
     * Stays null when CreateSDK found no adapter; every forward and game call below checks it.
     */
    SDKInterface sdk;

    /**
     * Listens to the ambient temperature sensor, which onCreate registers only when the device has
     * one.
     */
    private TempReceiver tempReceiver = new TempReceiver();
    private BatteryReceiver batteryReceiver = new BatteryReceiver();

    /**
     * Handed to the adapter before its onCreate; its only effect is a log line.
     */
    private SDKInterface.Callbacks callbacks = new SDKInterface.Callbacks() {
        @Override
        public void InitSuccess() {
            Tools.Logger("SDK InitSuccess");
        }
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        // The platform name is read from the app config before the activity has its own base.
        InstanceceContext = newBase;
        // Both statics are set before the lookup, and until onCreate InstanceceContext is the
        // incoming base, not the activity.
        InstanceceActivity = this;
        sdk = CreateSDK(Tools.GetCurrentPlatformName());
        // An adapter may wrap the base; a null adapter or a null return keeps newBase.
        Context base = sdk == null ? null : sdk.attachBaseContext(newBase);
        super.attachBaseContext(base != null ? base : newBase);
    }

    // platformSDK_<Name> gives com.pridevio.bt.sdk.SDK_<Name>, or null when there is no such adapter.
    static SDKInterface CreateSDK(String platformName) {
        // Example: "platformSDK_Recorder" becomes "com.pridevio.bt.sdk.SDK_Recorder"; the anchor
        // strips the prefix only at the start, and a name without it is used whole.
        String className = "com.pridevio.bt.sdk.SDK_" + platformName.replaceFirst("^platformSDK_", "");
        try {
            // Needs a public no-argument constructor; a missing class, a failed cast or a throwing
            // constructor all land in the catch and give null.
            return (SDKInterface) Class.forName(className).newInstance();
        } catch (Exception e) {
            Tools.Logger("no SDK for " + platformName + ": " + e);
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // From here on the activity itself, not the incoming base, is the shared context.
        InstanceceContext = this;
        InstanceceActivity = this;
        super.onCreate(savedInstanceState);

        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor gives null on devices without this sensor, so the listener is skipped
        // there.
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE);
        if (sensor != null) {
            sensorManager.registerListener(tempReceiver, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        // The battery broadcast is sticky, so BatteryReceiver gets the current value as soon as it
        // is registered rather than at the next change.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        if (sdk != null) {
            // Callbacks come first so the adapter can report from inside its own onCreate.
            sdk.SetCallbacks(callbacks);
            sdk.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (sdk != null) sdk.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (sdk != null) sdk.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sdk != null) sdk.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (sdk != null) sdk.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (sdk != null) sdk.onStop();
    }

    @Override
    protected void onDestroy() {
        ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(tempReceiver);
        unregisterReceiver(batteryReceiver);
        if (sdk != null) sdk.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (sdk != null) sdk.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (sdk != null) sdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (sdk != null) sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (sdk != null) sdk.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (sdk != null) sdk.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (sdk != null) sdk.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (sdk != null) sdk.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A true from the adapter consumes the key and skips the default handling.
        if (sdk != null && sdk.onKeyDown(keyCode, event)) return true;
        return super.onKeyDown(keyCode, event);
    }

    /**
     * With an adapter super is never called here, so the activity keeps running unless the adapter
     * ends it; without one, super finishes it.
     */
    @Override
    public void onBackPressed() {
        // With a channel, its exit flow decides whether the game ends.
        if (sdk != null) sdk.onBackPressed();
        else super.onBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The adapter sees every touch but cannot consume it; the result always comes from super.
        if (sdk != null) sdk.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    // The game's calls.
    public void DoInit() {
        // Without an adapter each game call only logs; the two calls that return text give ""
        // instead.
        if (sdk == null) { Tools.Logger("DoInit: no SDK"); return; }
        sdk.DoInit();
    }

    public void Login(String data) {
        if (sdk == null) { Tools.Logger("Login: no SDK " + data); return; }
        sdk.Login(data);
    }

    public void Pay(String data) {
        if (sdk == null) { Tools.Logger("Pay: no SDK " + data); return; }
        sdk.Pay(data);
    }

    public void Logout(String data) {
        if (sdk == null) { Tools.Logger("Logout: no SDK " + data); return; }
        sdk.Logout(data);
    }

    public String UploadUserData(String data) {
        if (sdk == null) { Tools.Logger("UploadUserData: no SDK " + data); return ""; }
        return sdk.UploadUserData(data);
    }

    public String ExecCmd(String cmd, String param) {
        if (sdk == null) { Tools.Logger("ExecCmd: no SDK " + cmd + " " + param); return ""; }
        return sdk.ExecCmd(cmd, param);
    }

    /**
     * Sends one SDK result to Unity as {"name":..., "success":..., "data":...}.
     */
    public void DoCallBack(String name, boolean success, String data) {
        // Example: ("Login", true, "{\"uid\":\"42\"}") sends an object whose data is that text as
        // an escaped string, not a nested object. Any failure is logged and nothing is sent.
        try {
            JSONObject msg = new JSONObject();
            msg.put("name", name);
            msg.put("success", success);
            msg.put("data", data);
            Tools.Logger("DoCallBack:" + msg);
            UnityPlayer.UnitySendMessage(UNITY_OBJECT, UNITY_METHOD, msg.toString());
        } catch (Exception e) {
            Tools.Logger(e.toString());
        }
    }
}
