/*
 * Keeps the newest battery temperature as Celsius text in a static field, "-1" until the first
 * battery-changed broadcast. Each broadcast overwrites and logs it, and a missing extra gives
 * "0.0".
 */
package com.pridevio.bt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

public class BatteryReceiver extends BroadcastReceiver {
    public static String TEMP_NOW = "-1";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The battery reports tenths of a degree Celsius.
        TEMP_NOW = "" + intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0f;

        Tools.Logger("Battery Temp:" + TEMP_NOW);
    }
}
