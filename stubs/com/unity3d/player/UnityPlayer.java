// Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer): the engine is not
// rebuilt. It keeps the current activity, as Unity does, and every message the Java side sends to
// the game, so that a caller can read them.
package com.unity3d.player;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    /** Every UnitySendMessage call, oldest first, as {gameObject, method, message}. */
    public static final List<String[]> messages = new ArrayList<>();

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Only records the call; Unity delivers it to the named GameObject's method.
        messages.add(new String[]{gameObject, method, message});
    }
}
