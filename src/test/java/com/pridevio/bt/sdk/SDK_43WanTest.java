/*
 * Drives the 43Wan platform bridge of GameActivity through the W43SDK singleton and checks what
 * reaches Unity. Each test starts the game with the platform name, plays SDK answers by calling
 * the listener the bridge registered on the singleton, and reads the bridge's replies with
 * lastResult. The singleton also records what the bridge sent it: the login request count, the
 * last pay and role maps and the last role type. Tests reset those fields before the step they
 * check, so a value seen afterwards can only come from that step.
 */
package com.pridevio.bt.sdk;

import com.pridevio.bt.GameActivity;
import com.unity3d.player.UnityPlayer;
import com.wan43.sdk.sdk_core.module.W43SDK;
import com.wan43.sdk.sdk_core.module.entity.LoginBean;
import com.wan43.sdk.sdk_core.module.entity.RoleTypeEntity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.pridevio.bt.GameTestSupport.idle;
import static com.pridevio.bt.GameTestSupport.lastResult;
import static com.pridevio.bt.GameTestSupport.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SDK_43WanTest {
    static final String PAY = "{\"ItemName\":\"60 Gems\",\"ItemID\":\"gem60\",\"Amount\":\"6\",\"Ratio\":\"10\","
            + "\"Count\":\"60\",\"CustomParam\":\"order-1\",\"notifyURL\":\"n\",\"userid\":\"u1\",\"zoneId\":\"1\","
            + "\"zoneName\":\"S1\",\"roleId\":\"1001\",\"roleName\":\"Hero\",\"roleLevel\":\"10\",\"vip\":\"2\","
            + "\"balance\":\"100\"}";
    static final String ROLE = "{\"zoneId\":\"1\",\"zoneName\":\"S1\",\"roleId\":\"1001\",\"roleName\":\"Hero\","
            + "\"roleLevel\":\"10\",\"balance\":\"100\",\"vip\":\"2\",\"partyId\":\"5\",\"partyName\":\"Guild\","
            + "\"partyLevel\":\"3\",\"fightValue\":\"9000\",\"job\":\"4\",\"jobName\":\"Warrior\",\"jobDesc\":\"W\","
            + "\"sex\":\"1\",\"bangZhu\":\"0\",\"bangZhuName\":\"Boss\",\"createTime\":\"1700000000\","
            + "\"levelTime\":\"1700000100\",\"eventType\":\"e\",\"additionalParameters\":\"\",\"_id\":\"enterServer\"}";

    static W43SDK sdk() {
        return W43SDK.getInstance();
    }

    /**
     * Plays a login answer from the SDK with the given code. The username is always "alice", so
     * only the code and the token vary between calls.
     */
    static void login(int code, String token) {
        LoginBean bean = new LoginBean();
        bean.token = token;
        bean.username = "alice";
        sdk().listener.onLoginResult(code, "", bean);
    }

    static JSONObject loginData() throws Exception {
        return new JSONObject(lastResult("Login").getString("data"));
    }

    @Test
    public void theGameInitsLogsInPaysReportsTheRoleAndLogsOut() throws Exception {
        // Reset before startGame, so the single request counted below is the one startup makes
        // after a successful init, with no call to Login.
        sdk().loginRequests = 0;
        GameActivity game = startGame("platformSDK_43Wan");
        assertEquals(true, lastResult("DoInit").getBoolean("success"));
        assertEquals(1, sdk().loginRequests);

        login(200, "tok");
        JSONObject data = loginData();
        assertEquals("tok", data.getString("token"));
        assertEquals("alice", data.getString("username"));
        assertEquals(false, data.getBoolean("isSwitchAccount"));

        // Pay renames the game's keys for the SDK, keeping the string values as sent: ItemName
        // becomes product_name, ItemID becomes product_id, CustomParam becomes extra, zoneId
        // becomes game_sid, and so on.
        game.Pay(PAY);
        Map<String, String> pay = sdk().lastPay.values;
        assertEquals("60 Gems", pay.get("product_name"));
        assertEquals("gem60", pay.get("product_id"));
        assertEquals("6", pay.get("amount"));
        assertEquals("order-1", pay.get("extra"));
        assertEquals("1", pay.get("game_sid"));
        assertEquals("S1", pay.get("game_sid_name"));
        assertEquals("1001", pay.get("role_id"));
        assertEquals("10", pay.get("role_level"));

        // UploadUserData returns null, and an _id of enterServer is reported as
        // RoleTypeEntity.LOGIN.
        assertNull(game.UploadUserData(ROLE));
        assertEquals(RoleTypeEntity.LOGIN, sdk().lastRoleType);
        Map<String, String> role = sdk().lastRole.values;
        assertEquals("10", role.get("role_level"));
        assertEquals("9000", role.get("role_power"));
        assertEquals("1", role.get("role_gender"));
        assertEquals("1001", role.get("party_role_id"));
        assertEquals("Hero", role.get("party_role_name"));
        assertEquals("4", role.get("profession_id"));
        assertEquals("Warrior", role.get("profession"));
        assertEquals("0", role.get("rebirth_level"));

        game.Logout("{}");
        idle();
        assertEquals(true, lastResult("Logout").getBoolean("success"));
    }

    @Test
    public void onlyTheFirstSuccessfulInitIsPushedAndLoginWaitsForIt() throws Exception {
        startGame("platformSDK_43Wan");
        SDK_43Wan fresh = new SDK_43Wan();
        fresh.onCreate(null);
        // Clearing here means any message counted below was pushed by the fresh instance's
        // handling of the listener calls.
        UnityPlayer.messages.clear();
        sdk().loginRequests = 0;

        // DoInit and Login are both called before any init answer. The failed answer with code 500
        // then pushes nothing and starts no login, so Login is held until a success arrives.
        fresh.DoInit();
        fresh.Login("{}");
        sdk().listener.onInitResult(500, "failed");
        assertEquals(0, UnityPlayer.messages.size());
        assertEquals(0, sdk().loginRequests);

        idle();
        // The first success pushes one message and raises the request count from 0 to 2. Once init
        // has succeeded, DoInit replies at once (2 messages) and Login asks the SDK directly (3
        // requests).
        sdk().listener.onInitResult(200, "again");
        assertEquals(1, UnityPlayer.messages.size());
        assertEquals(2, sdk().loginRequests);
        fresh.DoInit();
        fresh.Login("{}");
        assertEquals(2, UnityPlayer.messages.size());
        assertEquals(3, sdk().loginRequests);
    }

    @Test
    public void loginFailsWithEmptyDataAndLaterLoginsAreSwitchesUntilLogout() throws Exception {
        GameActivity game = startGame("platformSDK_43Wan");
        // A failed login sends success false, with data set to the empty string rather than a JSON
        // object.
        login(500, null);
        assertEquals(false, lastResult("Login").getBoolean("success"));
        assertEquals("", lastResult("Login").getString("data"));

        login(200, "a");
        // A second successful login with no logout in between is flagged as an account switch. An
        // SDK logout answer with code 500 keeps that state; only the game's Logout clears it, so
        // the next login is a fresh one.
        login(200, "b");
        assertEquals(true, loginData().getBoolean("isSwitchAccount"));
        sdk().listener.onLogoutResult(500, "");
        login(200, "c");
        assertEquals(true, loginData().getBoolean("isSwitchAccount"));
        game.Logout("{}");
        idle();
        login(200, "d");
        assertEquals(false, loginData().getBoolean("isSwitchAccount"));

        // Any exit answer, even one with code -1, is sent to Unity as a successful Exit.
        sdk().listener.onExit(-1, "");
        assertEquals(true, lastResult("Exit").getBoolean("success"));
    }

    @Test
    public void badOrMissingKeysDropThePayAndRoleDataAndTheIdPicksTheEvent() throws Exception {
        GameActivity game = startGame("platformSDK_43Wan");
        sdk().lastPay = null;
        // A Count that is not a number, or a missing notifyURL key, drops the pay request before
        // it reaches the SDK.
        game.Pay(new JSONObject(PAY).put("Count", "many").toString());
        game.Pay(PAY.replace("notifyURL", "url"));
        assertNull(sdk().lastPay);

        sdk().lastRole = null;
        // Role data is dropped for a non-numeric sex or a missing bangZhuName key. An _id of exit
        // sends no role report at all.
        game.UploadUserData(ROLE.replace("\"sex\":\"1\"", "\"sex\":\"m\""));
        game.UploadUserData(ROLE.replace("bangZhuName", "name"));
        game.UploadUserData(ROLE.replace("enterServer", "exit"));
        assertNull(sdk().lastRole);

        // createRole maps to REGISTER and levelUp maps to LEVEL_UP.
        game.UploadUserData(ROLE.replace("enterServer", "createRole"));
        assertEquals(RoleTypeEntity.REGISTER, sdk().lastRoleType);
        game.UploadUserData(ROLE.replace("enterServer", "levelUp"));
        assertEquals(RoleTypeEntity.LEVEL_UP, sdk().lastRoleType);
        // An unknown command returns null.
        assertNull(game.ExecCmd("unknown", ""));
    }
}
