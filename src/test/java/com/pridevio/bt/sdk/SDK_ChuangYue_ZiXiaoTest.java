/*
 * Drives the ChuangYue ZiXiao bridge through the CYJHPlatformCore singleton, which keeps the
 * listener the bridge registered and records the maps it sent for pay, role reports and exit.
 * Tests answer through that listener with a code (0 for success in these tests) and a Bundle, then
 * read what reached Unity with lastResult. The bridge reuses the uid from the last login as
 * cpUserId in pay and role data, so the flow test logs in first.
 */
package com.pridevio.bt.sdk;

import android.os.Bundle;
import android.view.KeyEvent;

import com.pridevio.bt.GameActivity;
import com.unity3d.player.UnityPlayer;
import com.zixiaosdk.msdk.CYJHPlatformCore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

import static com.pridevio.bt.GameTestSupport.idle;
import static com.pridevio.bt.GameTestSupport.lastResult;
import static com.pridevio.bt.GameTestSupport.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SDK_ChuangYue_ZiXiaoTest {
    static final String PAY = "{\"ItemName\":\"60 Gems\",\"ItemID\":\"gem60\",\"zoneId\":\"1\",\"zoneName\":\"S1\","
            + "\"CustomParam\":\"order-1\",\"roleId\":\"1001\",\"roleName\":\"Hero\",\"roleLevel\":10,"
            + "\"Amount\":6,\"Ratio\":10,\"Count\":6,\"vip\":2}";
    static final String ROLE = "{\"zoneId\":\"1\",\"zoneName\":\"S1\",\"roleId\":\"1001\",\"roleName\":\"Hero\","
            + "\"roleLevel\":10,\"balance\":100,\"partyName\":\"Guild\",\"vip\":2,\"createTime\":\"1700\","
            + "\"levelTime\":\"1800\",\"_id\":\"%s\"}";

    static CYJHPlatformCore sdk() {
        return CYJHPlatformCore.getInstance();
    }

    /**
     * Builds the Bundle the platform sends on login. The login data maps the session to token, so
     * uid u1 gives token s-u1.
     */
    static Bundle user(String uid) {
        Bundle b = new Bundle();
        b.putString("ChenYouPlatformUid", uid);
        b.putString("ChenYouPlatformSession", "s-" + uid);
        b.putString("ChenYouYouChannel", "ch");
        b.putString("ChenYouPlatformExt", "ext");
        return b;
    }

    @Test
    public void theGamesCallsReachTheSdkAndItsAnswersReachUnity() throws Exception {
        GameActivity game = startGame("platformSDK_ChuangYue_ZiXiao");
        assertTrue(lastResult("DoInit").getBoolean("success"));

        game.Login("{}");
        idle();
        // Login alone pushes nothing; the result arrives with LoginCallback.
        assertNull(lastResult("Login"));
        sdk().listener.LoginCallback(0, user("u1"));
        JSONObject login = new JSONObject(lastResult("Login").getString("data"));
        assertEquals("u1", login.getString("uid"));
        assertEquals("s-u1", login.getString("token"));
        assertEquals("ch", login.getString("channel"));
        assertEquals("ext", login.getString("ext"));
        assertFalse(login.getBoolean("isSwitchAccount"));

        game.Pay(PAY);
        idle();
        Map<String, String> pay = sdk().payMap;
        // All pay values reach the SDK as strings. The numeric Amount 6 and Count 6 become money
        // "6" and goodsNum "6", and gameNoin is "60".
        assertEquals("6", pay.get("money"));
        assertEquals("gem60", pay.get("goodsId"));
        assertEquals("60 Gems", pay.get("goodName"));
        assertEquals("6", pay.get("goodsNum"));
        assertEquals("60", pay.get("gameNoin"));
        assertEquals("1", pay.get("partName"));
        assertEquals("order-1", pay.get("pext"));
        assertEquals("2", pay.get("vipLevel"));
        assertEquals("u1", pay.get("cpUserId"));
        assertNull(lastResult("Pay"));

        game.UploadUserData(String.format(ROLE, "createRole"));
        Map<String, String> role = sdk().infoMap;
        // createRole is sent under the name createRoleInfo, with the timestamps under roleCTime
        // and roleLevelMTime.
        assertEquals("createRoleInfo", sdk().infoName);
        assertEquals("1001", role.get("roleId"));
        assertEquals("10", role.get("roleLevel"));
        assertEquals("1700", role.get("roleCTime"));
        assertEquals("1800", role.get("roleLevelMTime"));
        assertEquals("Guild", role.get("partName"));
        assertEquals("u1", role.get("cpUserId"));

        game.Logout("{}");
        idle();
        assertTrue(lastResult("Logout").getBoolean("success"));

        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back gives a successful Exit at once, without a dialog.
        assertTrue(lastResult("Exit").getBoolean("success"));
    }

    @Test
    public void onlyTheFirstInitResultIsPushedAndAccountAnswersReachUnityAsLogin() throws Exception {
        GameActivity game = startGame("platformSDK_ChuangYue_ZiXiao");
        // Code 1 is a failed init. It is pushed once, and a later DoInit replies with that
        // failure.
        sdk().listener.InitCallback(1, new Bundle());
        assertEquals(1, UnityPlayer.messages.size());
        game.DoInit();
        assertFalse(lastResult("DoInit").getBoolean("success"));

        // Account changes arrive as Login results: code 0 as a switch and code 1 as a failure.
        // LoginCallback with code 1 also fails, bringing the count to 5: the init failure, the
        // DoInit reply and three Login results.
        sdk().listener.ChangeAccountCallback(0, user("u2"));
        assertTrue(new JSONObject(lastResult("Login").getString("data")).getBoolean("isSwitchAccount"));
        sdk().listener.ChangeAccountCallback(1, new Bundle());
        assertFalse(lastResult("Login").getBoolean("success"));
        sdk().listener.LoginCallback(1, new Bundle());
        assertEquals(5, UnityPlayer.messages.size());
        assertFalse(lastResult("Login").getBoolean("success"));
    }

    @Test
    public void theIdPicksTheReportAndExitGoesToTheExitScreen() throws Exception {
        GameActivity game = startGame("platformSDK_ChuangYue_ZiXiao");
        // levelUp reports postRoleLevel, and both enterServer and an unknown _id report
        // enterGameView.
        game.UploadUserData(String.format(ROLE, "levelUp"));
        assertEquals("postRoleLevel", sdk().infoName);
        game.UploadUserData(String.format(ROLE, "enterServer"));
        assertEquals("enterGameView", sdk().infoName);
        game.UploadUserData(String.format(ROLE, "other"));
        assertEquals("enterGameView", sdk().infoName);

        int exits = sdk().exits;
        // An _id of exit sends the exit map with the role id and counts one exit. forceExit counts
        // another and leaves exitMap null, so exits rise by 2.
        game.UploadUserData(String.format(ROLE, "exit"));
        assertEquals("1001", sdk().exitMap.get("roleId"));
        game.ExecCmd("forceExit", "");
        assertNull(sdk().exitMap);
        assertEquals(exits + 2, sdk().exits);
    }

    @Test
    public void aMissingKeyStopsPayAndRoleData() throws Exception {
        GameActivity game = startGame("platformSDK_ChuangYue_ZiXiao");
        sdk().payMap = null;
        // A missing Count or balance key stops the call. The org.json error message is logged
        // under the com.pridevio tag, which the check below reads.
        game.Pay(PAY.replace("\"Count\"", "\"other\""));
        assertNull(sdk().payMap);
        sdk().infoMap = null;
        game.UploadUserData(String.format(ROLE, "createRole").replace("\"balance\"", "\"other\""));
        assertNull(sdk().infoMap);
        StringBuilder logs = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("com.pridevio")) {
            logs.append(item.msg).append(' ');
        }
        assertTrue(logs.toString(), logs.toString().contains("No value for Count") && logs.toString().contains("No value for balance"));
    }
}
