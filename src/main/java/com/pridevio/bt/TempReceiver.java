/*
 * Keeps the latest reading of a sensor, as text, in a shared static field that other code can
 * read.
 */
package com.pridevio.bt;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class TempReceiver implements SensorEventListener {
    /**
     * Holds "-1" until the first event arrives.
     */
    public static String TEMP_NOW = "-1";

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void onSensorChanged(SensorEvent event) {
        TEMP_NOW = "" + event.values[0];

        Tools.Logger("Sensor Temp:" + TEMP_NOW);
    }
}
