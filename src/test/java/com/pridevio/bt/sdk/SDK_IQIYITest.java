/*
 * Exercises the IQIYI adapter against GamePlatform. Each test starts the game, then plays the
 * platform by invoking the listeners the adapter registered (initListener, loginListener) and
 * reads what the adapter passed to pay and role calls. role builds role JSON with every read key
 * set to "7" and overrides the values that assertions check, and user builds a signed-in GameUser.
 * clearPlatform nulls the listener and captured fields before each test, because several
 * assertions expect null.
 */
package com.pridevio.bt.sdk;

import android.view.KeyEvent;

import com.iqiyi.sdk.platform.GamePlatform;
import com.iqiyi.sdk.platform.GameUser;
import com.pridevio.bt.GameActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.pridevio.bt.GameTestSupport.idle;
import static com.pridevio.bt.GameTestSupport.lastResult;
import static com.pridevio.bt.GameTestSupport.startGame;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SDK_IQIYITest {
    static final String PAY = "{\"ItemName\":\"60 Gems\",\"ItemID\":\"gem60\",\"zoneId\":\"3\",\"zoneName\":\"S3\","
            + "\"CustomParam\":\"order-1\",\"roleId\":\"1001\",\"roleName\":\"Hero\",\"roleLevel\":\"10\","
            + "\"Amount\":\"6\",\"Ratio\":\"10\",\"Count\":\"60\",\"vip\":\"2\",\"balance\":\"100\"}";

    GamePlatform sdk = GamePlatform.getInstance();

    /** Role data with every key the adapter reads, the event under "_id". */
    static String role(String event) throws Exception {
        JSONObject o = new JSONObject();
        for (String key : ("zoneName roleId roleName roleLevel balance partyName vip createTime levelTime partyId"
                + " partyLevel fightValue job jobName jobDesc sex bangZhu eventType additionalParameters bangZhuName").split(" ")) {
            o.put(key, "7");
        }
        // The last puts replace the "7" defaults. zoneId must stay numeric: "s3" stops the upload.
        return o.put("zoneId", "3").put("zoneName", "S3").put("roleName", "Hero").put("_id", event).toString();
    }

    static GameUser user(String uid) {
        GameUser user = new GameUser();
        user.uid = uid;
        user.timestamp = 1700000000;
        // The sign is derived from the uid so the expected login JSON can be written out in full.
        user.sign = "sig-" + uid;
        return user;
    }

    @Before
    public void clearPlatform() {
        sdk.loginListener = null;
        sdk.payListener = null;
        sdk.payOrderId = null;
        sdk.role = null;
    }

    @Test
    public void theGamesCallsGoThroughThePlatform() throws Exception {
        GameActivity game = startGame("platformSDK_IQIYI");
        assertEquals("1001", sdk.gameId);
        assertEquals(true, lastResult("DoInit").getBoolean("success"));
        // With messages cleared, the second success can only come from DoInit resending the stored
        // result.
        UnityPlayer.messages.clear();
        game.DoInit();
        assertEquals(true, lastResult("DoInit").getBoolean("success"));

        game.Login("{}");
        // Login itself pushes nothing and waits for loginResult.
        assertNull(lastResult("Login"));
        // Code 1 is success. A first sign-in carries isSwitchAccount false.
        sdk.loginListener.loginResult(1, user("u1"));
        JSONObject login = lastResult("Login");
        assertEquals(true, login.getBoolean("success"));
        assertEquals("{\"isSwitchAccount\":false,\"uid\":\"u1\",\"timestamp\":1700000000,\"sign\":\"sig-u1\"}",
                login.getString("data"));

        game.Pay(PAY);
        // Amount "6" becomes the int price 6, and zoneId "3" becomes the server id "ppsmobile_s3".
        assertEquals(6, sdk.payPrice);
        assertEquals("1001", sdk.payRoleId);
        assertEquals("ppsmobile_s3", sdk.payServerId);
        assertEquals("order-1", sdk.payOrderId);
        idle();

        // UploadUserData returns null. enterServer goes out as "enterGame" with the same prefixed
        // server id, the zone name and the role name.
        assertNull(game.UploadUserData(role("enterServer")));
        assertArrayEquals(new String[]{"enterGame", "ppsmobile_s3", "S3", "Hero"}, sdk.role);
        game.UploadUserData(role("createRole"));
        assertEquals("createRole", sdk.role[0]);

        game.Logout("{}");
        idle();
        assertEquals("{}", lastResult("Logout").getString("data"));

        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void aSignedInSessionIsReplayedAsASwitchUntilLogoutOrExit() throws Exception {
        GameActivity game = startGame("platformSDK_IQIYI");
        // Code 0 is not success and pushes nothing.
        sdk.loginListener.loginResult(0, user("u0"));
        assertNull(lastResult("Login"));
        sdk.loginListener.loginResult(1, user("u1"));
        // Once signed in, Login replays the saved user at once with isSwitchAccount true instead
        // of waiting.
        game.Login("{}");
        JSONObject data = new JSONObject(lastResult("Login").getString("data"));
        assertEquals(true, data.getBoolean("isSwitchAccount"));
        assertEquals("u1", data.getString("uid"));
        assertEquals(1700000000, data.getInt("timestamp"));

        // An account change reports the new user, flagged as a switch.
        sdk.loginListener.changeAccountSuccess(0, user("u2"));
        data = new JSONObject(lastResult("Login").getString("data"));
        assertEquals("u2", data.getString("uid"));
        assertEquals(true, data.getBoolean("isSwitchAccount"));

        // exitGame reports Exit and drops the saved user, so the next Login sends nothing until
        // loginResult arrives again.
        sdk.loginListener.exitGame();
        assertEquals(true, lastResult("Exit").getBoolean("success"));
        UnityPlayer.messages.clear();
        game.Login("{}");
        assertEquals(0, UnityPlayer.messages.size());
    }

    @Test
    public void onlyTheFirstInitResultIsPushedAndListenersComeWithSuccess() throws Exception {
        startGame("platformSDK_IQIYI");
        sdk.loginListener = null;
        UnityPlayer.messages.clear();
        // A second adapter registers a new initListener. loginListener was nulled so the test can
        // see when this adapter sets it.
        SDK_IQIYI adapter = new SDK_IQIYI();
        adapter.onCreate(null);
        // onFail pushes a failed DoInit but does not install the login listener.
        sdk.initListener.onFail("no network");
        assertEquals(false, lastResult("DoInit").getBoolean("success"));
        assertNull(sdk.loginListener);
        // The late success is not pushed, because only the first result is, but it does install
        // loginListener. DoInit then sends the latest result, which is success.
        idle(); // the platform's own success arrives late
        assertEquals(1, UnityPlayer.messages.size());
        assertNotNull(sdk.loginListener);
        adapter.DoInit();
        assertEquals(2, UnityPlayer.messages.size());
        assertEquals(true, lastResult("DoInit").getBoolean("success"));
    }

    @Test
    public void aMissingKeyStopsPayAndRoleDataAndOnlyTwoEventsReachThePlatform() throws Exception {
        GameActivity game = startGame("platformSDK_IQIYI");
        // Renaming balance stops pay, so no order id is recorded.
        game.Pay(PAY.replace("\"balance\"", "\"gold\""));
        assertNull(sdk.payOrderId);
        // levelUp and exit are not forwarded, leaving role null.
        game.UploadUserData(role("levelUp"));
        game.UploadUserData(role("exit"));
        assertNull(sdk.role);
        game.UploadUserData(new JSONObject(role("enterServer")).put("zoneId", "s3").toString());
        game.UploadUserData(role("createRole").replace("\"_id\"", "\"id\""));
        assertNull(sdk.role);
    }
}
