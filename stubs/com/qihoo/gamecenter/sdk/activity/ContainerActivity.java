// Stand-in for the 360 game SDK's screen host (com.qihoo.gamecenter.sdk.activity.ContainerActivity):
// only named as the target of the SDK's intents; the stand-in never starts it.
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
