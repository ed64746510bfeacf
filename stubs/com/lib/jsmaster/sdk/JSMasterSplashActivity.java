// Stand-in for the 9377 SDK's splash screen (com.lib.jsmaster.sdk.JSMasterSplashActivity): calls
// onSplashBefore when created, then onSplashFinish, posted to the main looper, once its splash is over.
package com.lib.jsmaster.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public abstract class JSMasterSplashActivity extends Activity {
    public abstract void onSplashBefore(Context context, Bundle bundle);

    public abstract void onSplashFinish();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onSplashBefore(this, savedInstanceState);
        new Handler(Looper.getMainLooper()).post(this::onSplashFinish);
    }
}
