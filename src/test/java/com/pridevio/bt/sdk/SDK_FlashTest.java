/*
 * Drives the Flash adapter through GameActivity under Robolectric and checks both directions.
 * Calls from the game must reach FlashSDK's recorded fields (appId, pay, role, startGameCalls),
 * and results handed to the listener the adapter gave to init must reach Unity, where lastResult
 * reads them back. start clears the recorded fields before starting the game, send plays the SDK
 * by building the result Intent, and count tallies Unity messages per call name. Order inside each
 * test matters, because login state set by earlier results decides what later Login calls do.
 */
package com.pridevio.bt.sdk;

import android.content.Intent;
import android.view.KeyEvent;

import com.app.flash.library.FlashSDK;
import com.app.flash.library.model.FlashBroadcastBean;
import com.pridevio.bt.GameActivity;
import com.pridevio.bt.GameTestSupport;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static com.pridevio.bt.GameTestSupport.idle;
import static com.pridevio.bt.GameTestSupport.lastResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SDK_FlashTest {
    /**
     * Keys use single quotes. Amount '6' must reach sdk.pay as the int 6. Count is required even
     * though it is not forwarded: without it the pay call is skipped.
     */
    static final String PAY = "{'ItemName':'60 Gems','ItemID':'gem60','zoneId':'1','zoneName':'S1','CustomParam':'order-1','callback_info':'cb-1',"
            + "'roleId':'1001','roleName':'Hero','roleLevel':'10','Amount':'6','Ratio':'10','Count':'60','vip':'2','balance':'100'}";
    /**
     * _id holds the token ID, which each test replaces with an event name. zoneId '3' must parse
     * as a number for the events that forward it.
     */
    static final String ROLE = "{'zoneId':'3','zoneName':'S3','roleId':'1001','roleName':'Hero','roleLevel':'10','balance':'100',"
            + "'partyName':'Guild','vip':'2','createTime':'1700000000','levelTime':'1700000100','partyId':'5',"
            + "'partyLevel':'3','fightValue':'9000','job':'1','jobName':'Warrior','jobDesc':'Warrior','sex':'1',"
            + "'bangZhu':'0','eventType':'e','additionalParameters':'','bangZhuName':'Boss','_id':'ID'}";

    FlashSDK sdk = FlashSDK.getInstance();
    GameActivity game;

    @Before
    public void start() throws Exception {
        // Cleared so that later null and zero checks see only what this test caused, not values
        // left by an earlier test.
        sdk.pay = null;
        sdk.role = null;
        sdk.startGameCalls = 0;
        game = GameTestSupport.startGame("platformSDK_Flash");
    }

    /** Plays the SDK's part: a result reaches the listener given to init. */
    void send(String type, boolean success, String data) {
        // The result travels as the "broadcast_result" extra, and its type string
        // ("operation_login", "operation_init" and so on) picks the branch the adapter takes.
        sdk.listener.onResult(new Intent().putExtra("broadcast_result", new FlashBroadcastBean(type, success, data)));
    }

    int count(String name) throws Exception {
        int n = 0;
        for (String[] msg : UnityPlayer.messages) {
            // Matches the serialized "name" field in the message's third element, so successes and
            // failures for one call are counted alike.
            if (msg[2].contains("\"name\":\"" + name + "\"")) n++;
        }
        return n;
    }

    @Test
    public void theGamesCallsGoThroughFlashAndItsResultsReachUnity() throws Exception {
        assertEquals("flash-app-id", sdk.appId);
        // Success is already present because startGame runs the adapter's init.
        assertTrue(lastResult("DoInit").getBoolean("success"));

        game.Login("{}");
        send("operation_login", true, "tok-1");
        assertEquals("{\"infoStr\":\"tok-1\"}", lastResult("Login").getString("data"));

        game.Pay(PAY);
        idle();
        // Expected order: item name, item id, zone id, zone name, role name, role id, Amount as an
        // int, CustomParam, callback_info. Ratio, Count, vip and balance are not in the list.
        assertEquals(Arrays.<Object>asList("60 Gems", "gem60", "1", "S1", "Hero", "1001", 6, "order-1", "cb-1"), sdk.pay);
        // The pay result is not reported at call time.
        assertNull(lastResult("Pay"));

        game.UploadUserData(ROLE.replace("ID", "levelUp"));
        // "levelUp" goes out as "levelUpgrade". zoneId and roleLevel become ints (3, 10), while
        // fightValue stays the text "9000".
        assertEquals(Arrays.<Object>asList("levelUpgrade", 3, "S3", "1001", "Hero", 10, "9000"), sdk.role);

        game.Logout("{}");
        idle();
        assertTrue(lastResult("Logout").getBoolean("success"));

        // Back and forceExit ask before ending the game; the question is left unanswered here.
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.reset();
        game.ExecCmd("forceExit", "");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void onlyTheFirstInitResultIsPushedAndDoInitReplaysTheLatest() throws Exception {
        // A failed init is pushed once. DoInit then sends the stored result again instead of
        // starting a new init, which gives two messages, the latest failed.
        send("operation_init", false, "");
        assertEquals(1, count("DoInit"));
        game.DoInit();
        assertEquals(2, count("DoInit"));
        assertEquals(false, lastResult("DoInit").getBoolean("success"));
    }

    @Test
    public void loginStartsTheGameOnlyWhileLoggedIn() throws Exception {
        // A failed login reports "{}" and leaves the session logged out, so the following Login
        // does not call startGame.
        send("operation_login", false, "");
        assertEquals("{}", lastResult("Login").getString("data"));
        game.Login("{}");
        assertEquals(0, sdk.startGameCalls);

        // A successful operation_user_info marks the session logged in and calls startGame once.
        // Each Login after that calls it again until operation_login_out.
        send("operation_user_info", true, "");
        assertEquals(1, sdk.startGameCalls);
        game.Login("{}");
        assertEquals(2, sdk.startGameCalls);

        send("operation_login_out", true, "");
        game.Login("{}");
        assertEquals(2, sdk.startGameCalls);
        // operation_exit_app is reported under the name Exit.
        send("operation_exit_app", true, "");
        assertTrue(lastResult("Exit").getBoolean("success"));
    }

    @Test
    public void payNeedsEveryKeyAndOnlyThreeRoleEventsReachFlash() throws Exception {
        game.Pay(PAY.replace("'Count':'60',", ""));
        assertNull(sdk.pay);

        // exit is not forwarded. Only enterServer (as selectServer), createRole and levelUp reach
        // the SDK, each with a different number of values.
        game.UploadUserData(ROLE.replace("ID", "exit"));
        assertNull(sdk.role);
        game.UploadUserData(ROLE.replace("ID", "enterServer"));
        assertEquals(Arrays.<Object>asList("selectServer", 3, "S3"), sdk.role);
        game.UploadUserData(ROLE.replace("ID", "createRole"));
        assertEquals(Arrays.<Object>asList("createRole", 3, "S3", "1001", "Hero"), sdk.role);
        // zoneId must be a number here.
        sdk.role = null;
        // The replace turns every '3' value into 'S3', partyLevel included. createRole is then
        // dropped.
        game.UploadUserData(ROLE.replace("ID", "createRole").replace("'3'", "'S3'"));
        assertNull(sdk.role);
    }
}
