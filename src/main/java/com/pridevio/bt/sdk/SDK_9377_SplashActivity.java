/*
 * Splash screen run by the JSMaster SDK, which hands over to GameActivity when the splash ends.
 */
package com.pridevio.bt.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lib.jsmaster.sdk.JSMasterSplashActivity;
import com.pridevio.bt.GameActivity;

public class SDK_9377_SplashActivity extends JSMasterSplashActivity {
    @Override
    public void onSplashBefore(Context context, Bundle bundle) {
    }

    /**
     * Opens the game activity once the splash has finished.
     */
    @Override
    public void onSplashFinish() {
        Intent intent = new Intent(this, GameActivity.class);
        startActivity(intent);
        // Turns off the transition animation, and finish removes the splash from the back stack.
        overridePendingTransition(0,0);
        finish();
    }
}
