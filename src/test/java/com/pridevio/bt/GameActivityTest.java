/*
 * Drives GameActivity under Robolectric, once with the recording adapter and once with none.
 * Checks which adapter methods run and in what order, what reaches Unity, and how a back press
 * ends.
 */
package com.pridevio.bt;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.pridevio.bt.sdk.SDK_Recorder;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Test
    public void thePlatformsAdapterGetsTheLifecycleAndTheGamesCalls() throws Exception {
        // Written before buildActivity because the adapter is chosen in attachBaseContext during
        // setup.
        GameTestSupport.writeExternalConfig("platformSDK:platformSDK_Recorder\n");
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity game = controller.get();
        SDK_Recorder sdk = SDK_Recorder.last;
        assertSame(game, GameActivity.InstanceceActivity);
        assertSame(game, UnityPlayer.currentActivity);
        // setup runs create, start and resume, and the list shows attachBaseContext first, then
        // SetCallbacks before the adapter's own onCreate.
        assertEquals(Arrays.asList("attachBaseContext", "SetCallbacks", "onCreate", "onStart", "onResume"),
                sdk.calls);
        // Runs the activity's callback so it is covered; it only logs, so nothing is asserted.
        sdk.callbacks.InitSuccess();

        // Cleared so the next list holds only what follows.
        sdk.calls.clear();
        game.DoInit();
        game.Login("{}");
        game.Pay("{\"ItemID\":\"1\"}");
        game.Logout("{}");
        assertEquals("uploaded", game.UploadUserData("{\"roleId\":\"7\"}"));
        assertEquals("ran forceExit", game.ExecCmd("forceExit", ""));
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.onBackPressed();
        // With an adapter, back goes to it and the activity keeps running.
        assertEquals(false, game.isFinishing());
        // restart yields onRestart then onStart, and destroy yields only onDestroy, as the
        // expected tail shows.
        controller.newIntent(new Intent()).saveInstanceState(new Bundle()).windowFocusChanged(false).pause().stop().restart().destroy();
        // The ExecCmd entry ends in a space where the empty param goes.
        assertEquals(Arrays.asList("DoInit", "Login {}", "Pay {\"ItemID\":\"1\"}", "Logout {}",
                "UploadUserData {\"roleId\":\"7\"}", "ExecCmd forceExit ", "onKeyDown", "onBackPressed",
                "onNewIntent", "onSaveInstanceState", "onWindowFocusChanged", "onPause", "onStop", "onRestart",
                "onStart", "onDestroy"), sdk.calls);
    }

    @Test
    public void doCallBackSendsOneMessageToUnity() throws Exception {
        GameActivity game = GameTestSupport.startGame("platformSDK_Recorder");
        game.DoCallBack("Login", true, "{\"uid\":\"42\"}");
        // Exactly one message, so DoCallBack sends once per call.
        assertEquals(1, UnityPlayer.messages.size());
        JSONObject msg = GameTestSupport.lastResult("Login");
        assertEquals(true, msg.getBoolean("success"));
        assertEquals("{\"uid\":\"42\"}", msg.getString("data"));
    }

    @Test
    public void aPlatformWithNoAdapterOnlyLogsTheGamesCalls() throws Exception {
        GameActivity game = GameTestSupport.startGame("platformSDK_None");
        game.DoInit();
        game.Pay("{}");
        assertEquals("", game.ExecCmd("forceExit", ""));
        // Without an adapter nothing reaches Unity.
        assertEquals(0, UnityPlayer.messages.size());
        game.onBackPressed();
        // Without an adapter, super.onBackPressed finishes the activity.
        assertEquals(true, game.isFinishing());
    }
}
