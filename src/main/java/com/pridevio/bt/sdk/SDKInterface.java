/*
 * Contract every channel adapter implements. GameActivity finds implementations by the class name
 * SDK_<Name> in this package and creates them with newInstance. It then calls attachBaseContext,
 * then SetCallbacks, then onCreate. Most lifecycle methods run after the activity's own handling,
 * and onKeyDown's return decides whether the key is consumed.
 */
package com.pridevio.bt.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * One publishing channel's adapter. GameActivity hands it every lifecycle and input call, and the
 * game's own calls; results go back through GameActivity.DoCallBack.
 */
public interface SDKInterface {

    interface Callbacks {
        void InitSuccess();
    }

    void SetCallbacks(Callbacks callbacks);

    /** The context that replaces the activity's base, or null to keep it. */
    Context attachBaseContext(Context newBase);

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    /**
     * The only method with a default body, so an adapter that takes no activity results can leave
     * it out.
     */
    default void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onConfigurationChanged(Configuration newConfig);

    void onWindowFocusChanged(boolean hasFocus);

    boolean onKeyDown(int keyCode, KeyEvent event);

    void onBackPressed();

    void dispatchTouchEvent(MotionEvent ev);

    void DoInit();

    void Login(String data);

    void Pay(String data);

    void Logout(String data);

    String UploadUserData(String data);

    String ExecCmd(String cmd, String param);
}
