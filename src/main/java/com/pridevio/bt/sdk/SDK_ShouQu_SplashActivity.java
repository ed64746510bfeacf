/*
 * Started in place of GameActivity for this build. Calling overridePendingTransition(0,0) right
 * after startActivity removes the switch animation, so the hop through here shows no transition.
 */
package com.pridevio.bt.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pridevio.bt.GameActivity;

/**
 * The ShouQu build's splash: opens the game activity and leaves the back stack.
 */
public class SDK_ShouQu_SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, GameActivity.class);
        startActivity(intent);
        overridePendingTransition(0,0);
        finish();
    }
}
