/*
 * Drives the 9377 platform bridge through the JSMasterSDK singleton, which keeps the callbacks the
 * bridge registered and records what the bridge sent. Tests play platform answers through those
 * callbacks (login, switch account, quit) and read the replies to Unity with lastResult.
 * platformQuitUI is set before startGame because it decides whether Back goes to the platform's
 * quit screen or to the game's own dialog. The last test starts the splash activity on its own and
 * checks that it hands over to GameActivity.
 */
package com.pridevio.bt.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.jsgame.master.contacts.JSMasterGameAction;
import com.jsgame.master.entity.JSMasterErrorInfo;
import com.jsgame.master.entity.user.JSMasterCpUserInfo;
import com.jsgame.master.entity.user.JSMasterGotUserInfo;
import com.jsgame.master.utils.MD5;
import com.lib.jsmaster.sdk.JSMasterSDK;
import com.pridevio.bt.GameActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;

import static com.pridevio.bt.GameTestSupport.idle;
import static com.pridevio.bt.GameTestSupport.lastResult;
import static com.pridevio.bt.GameTestSupport.startGame;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SDK_9377Test {
    static final String PAY = "{\"ItemName\":\"60 Gems\",\"ItemID\":\"gem60\",\"Amount\":\"6\",\"Ratio\":\"10\","
            + "\"Count\":\"60\",\"CustomParam\":\"order-1\",\"zoneId\":\"1\",\"zoneName\":\"S1\",\"roleId\":\"1001\","
            + "\"roleName\":\"Hero\",\"roleLevel\":\"10\",\"vip\":\"2\",\"balance\":\"100\"}";
    static final String ROLE = "{\"zoneId\":\"1\",\"zoneName\":\"S1\",\"roleId\":\"r9\",\"roleName\":\"Hero\","
            + "\"roleLevel\":\"30\",\"balance\":\"100\",\"vip\":\"2\",\"partyId\":\"5\",\"partyName\":\"Guild\","
            + "\"partyLevel\":\"3\",\"fightValue\":\"500\",\"job\":\"4\",\"jobName\":\"Warrior\",\"jobDesc\":\"W\","
            + "\"sex\":\"1\",\"bangZhu\":\"1\",\"createTime\":\"1600000000\",\"levelTime\":\"0\",\"_id\":\"enterServer\"}";
    /**
     * A single ACTION_DOWN Back event, reused for every onKeyDown call.
     */
    static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    static JSMasterSDK sdk() {
        return JSMasterSDK.getInstance();
    }

    static JSONObject loginData() throws Exception {
        return new JSONObject(lastResult("Login").getString("data"));
    }

    @Test
    public void theGameInitsLogsInPaysReportsTheRoleLogsOutAndQuits() throws Exception {
        // Set before startGame, so the bridge sees that the platform shows its own quit screen.
        sdk().platformQuitUI = true;
        GameActivity game = startGame("platformSDK_9377");
        assertEquals(true, lastResult("DoInit").getBoolean("success"));

        game.Login("{}");
        sdk().loginCallBack.onSuccess(new JSMasterGotUserInfo("alice", "tok"));
        assertEquals("tok", loginData().getString("token"));
        assertEquals(false, loginData().getBoolean("isSwitchAccount"));

        game.Pay(PAY);
        // Pay reaches the SDK only after idle, so the request goes through the main looper. Amount
        // stays a string while Ratio and Count become ints, and the payer's userName is the one
        // from the earlier login.
        idle();
        Map<String, Object> pay = sdk().lastPay.values;
        assertEquals("6", pay.get("amount"));
        assertEquals(10, pay.get("ratio"));
        assertEquals(60, pay.get("count"));
        assertEquals("gem60", pay.get("productId"));
        assertEquals("order-1", pay.get("extraData"));
        Map<String, Object> payer = ((JSMasterCpUserInfo) pay.get("cpUserInfo")).values;
        assertEquals("alice", payer.get("userName"));
        // No Pay result is pushed to Unity.
        assertNull(lastResult("Pay"));

        sdk().actions.clear();
        // An _id of enterServer records two actions, LOGIN then ENTER_SERVER, in that order.
        assertNull(game.UploadUserData(ROLE));
        assertEquals(Arrays.asList(JSMasterGameAction.LOGIN, JSMasterGameAction.ENTER_SERVER), sdk().actions);
        Map<String, Object> role = sdk().lastUserInfo.values;
        // cpTimestamp is in seconds, so it is compared with currentTimeMillis divided by 1000,
        // within a 60 second margin.
        long time = (Long) role.get("cpTimestamp");
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - time) < 60);
        // The expected sign is the MD5 of role fields joined without separators, then the same
        // timestamp, then a fixed suffix. Any change in field order or format changes the digest.
        assertEquals(MD5.getMD5("1r9302500001600000000" + time + "#9377-login-key"), role.get("cpSign"));
        assertEquals("alice", role.get("userName"));
        // Types follow the SDK fields: power is a long and guildId is an int. bangZhu "1" and sex
        // "1" become the literal title and gender strings shown.
        assertEquals(500L, role.get("power"));
        assertEquals(5, role.get("guildId"));
        assertEquals("帮主", role.get("guildTitleName"));
        assertEquals("男", role.get("gender"));

        game.Logout("{}");
        idle();
        assertEquals(true, lastResult("Logout").getBoolean("success"));

        // With the platform quit screen on, Back sends no Exit; only the quit callback does.
        game.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertNull(lastResult("Exit"));
        sdk().quitCallBack.quit();
        assertEquals(true, lastResult("Exit").getBoolean("success"));
    }

    @Test
    public void withoutThePlatformsQuitScreenTheGamesDialogAsksFirst() throws Exception {
        // With the platform quit screen off, Back shows the game's AlertDialog. The negative
        // button sends nothing, and the positive one sends a successful Exit after idle.
        sdk().platformQuitUI = false;
        GameActivity game = startGame("platformSDK_9377");
        game.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(lastResult("Exit"));
        game.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(true, lastResult("Exit").getBoolean("success"));
    }

    @Test
    public void theFloatingViewSwitchesAccountsAndOneErrorCodeLogsOut() throws Exception {
        GameActivity game = startGame("platformSDK_9377");
        game.Login("{}");
        // A failed login reaches Unity as a Login result with success false.
        sdk().loginCallBack.onFailed(new JSMasterErrorInfo(-1));
        assertEquals(false, lastResult("Login").getBoolean("success"));

        // A switch from the floating view is pushed as a Login result with isSwitchAccount true.
        sdk().switchAccountCallBack.onSuccess(new JSMasterGotUserInfo("bob", "t2"));
        assertEquals("t2", loginData().getString("token"));
        assertEquals(true, loginData().getBoolean("isSwitchAccount"));
        // A failed switch is ignored unless its code is -1000103, which is pushed as a successful
        // Logout.
        sdk().switchAccountCallBack.onFailed(new JSMasterErrorInfo(-1));
        assertNull(lastResult("Logout"));
        sdk().switchAccountCallBack.onFailed(new JSMasterErrorInfo(-1000103));
        assertEquals(true, lastResult("Logout").getBoolean("success"));
    }

    @Test
    public void theIdPicksTheEventAndBadKeysDropRoleDataAndPay() throws Exception {
        GameActivity game = startGame("platformSDK_9377");
        sdk().actions.clear();
        // levelUp, createRole and exit map to LEVEL_UP, CREATE_ROLE and ROLE_LOGOUT. An unknown
        // _id, a non-numeric partyId and a missing _id key add no action.
        game.UploadUserData(ROLE.replace("enterServer", "levelUp"));
        game.UploadUserData(ROLE.replace("enterServer", "createRole"));
        game.UploadUserData(ROLE.replace("enterServer", "exit"));
        game.UploadUserData(ROLE.replace("enterServer", "other"));
        game.UploadUserData(ROLE.replace("\"5\"", "\"five\""));
        game.UploadUserData(ROLE.replace("\"_id\"", "\"id\""));
        assertEquals(Arrays.asList(JSMasterGameAction.LEVEL_UP, JSMasterGameAction.CREATE_ROLE,
                JSMasterGameAction.ROLE_LOGOUT), sdk().actions);
        // An empty partyId is not an error and yields guildId 0.
        game.UploadUserData(ROLE.replace("\"5\"", "\"\""));
        assertEquals(0, sdk().lastUserInfo.values.get("guildId"));

        sdk().lastPay = null;
        // An Amount that is not a number (here 6.5x) or a missing CustomParam key drops the pay
        // request.
        game.Pay(PAY.replace("\"6\"", "\"6.5x\""));
        game.Pay(PAY.replace("CustomParam", "custom"));
        assertNull(sdk().lastPay);
    }

    @Test
    public void commandsSubmitOnlineTimeAndGiftCodes() throws Exception {
        GameActivity game = startGame("platformSDK_9377");
        sdk().lastOnlineTime = null;
        // A non-numeric userOnlineTime drops the submission. Numbers are passed on as the pair
        // userOnlineTime, totalOnlineTime.
        game.ExecCmd("submitUserOnlineTime", "{\"userOnlineTime\":\"x\",\"totalOnlineTime\":600}");
        assertNull(sdk().lastOnlineTime);
        assertNull(game.ExecCmd("submitUserOnlineTime", "{\"userOnlineTime\":60,\"totalOnlineTime\":600}"));
        assertArrayEquals(new int[]{60, 600}, sdk().lastOnlineTime);
        // The gift code argument is passed as the raw string and is not parsed as JSON.
        game.ExecCmd("submitGiftCode", "GIFT-1");
        assertEquals("GIFT-1", sdk().lastGiftCode);
    }

    @Test
    public void theSplashOpensTheGameWhenItEnds() {
        SDK_9377_SplashActivity splash = Robolectric.buildActivity(SDK_9377_SplashActivity.class).setup().get();
        // The splash ends on the looper, then starts GameActivity and finishes itself.
        idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
