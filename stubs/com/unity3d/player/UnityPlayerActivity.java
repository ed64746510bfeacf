// Stand-in for Unity's player activity (com.unity3d.player.UnityPlayerActivity): creates the
// UnityPlayer and shows it; the engine itself is not rebuilt.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

/**
 * Unlike Unity's activity, no lifecycle calls reach mUnityPlayer.
 */
public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }
}
