/*
 * Checks the MeiAn adapter over YJAPI. The adapter fills YLPayParams and YLUserExtraData, which
 * the test reads from lastPay and lastExtraData, and YJAPI's callBack relays init, login, logout
 * and exit to Unity. The uid from a login is copied into later role data. Back first asks the SDK
 * (exitAsked), and the game's own exit dialog appears only when the SDK calls onExit. GetPKGID,
 * deleteAccount and forceExit are reached through ExecCmd.
 */
package com.pridevio.bt.sdk;

import android.app.AlertDialog;
import android.view.KeyEvent;

import com.hnyl.core.YJAPI;
import com.hnyl.core.YJToken;
import com.hnyl.core.YLPayParams;
import com.hnyl.core.YLUserExtraData;
import com.pridevio.bt.GameActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.pridevio.bt.GameTestSupport.idle;
import static com.pridevio.bt.GameTestSupport.lastResult;
import static com.pridevio.bt.GameTestSupport.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SDK_MeiAnTest {
    static final String PAY = "{'ItemName':'60 Gems','ItemID':'gem60','zoneId':'1','zoneName':'S1','CustomParam':'o-1',"
            + "'roleId':'1001','roleName':'Hero','roleLevel':'10','Amount':'6','Ratio':'10','Count':'60','vip':'2',"
            + "'balance':'100'}";
    static final String ROLE = "{'zoneId':'1','zoneName':'S1','roleId':'1001','roleName':'Hero','roleLevel':'10',"
            + "'balance':'100','partyName':'Guild','vip':'2','createTime':'1700000000','levelTime':'1','partyId':'5',"
            + "'partyLevel':'3','fightValue':'9000','job':'4','jobName':'Mage','jobDesc':'','sex':'1','bangZhu':'1',"
            + "'eventType':'','additionalParameters':'','bangZhuName':'Boss','_id':'enterServer'}";
    /**
     * Captures on this object persist between tests, so tests null them before asserting absence.
     */
    final YJAPI sdk = YJAPI.getInstance();

    @Test
    public void theJobThroughGameActivity() throws Exception {
        GameActivity game = startGame("platformSDK_MeiAn");
        assertEquals(true, lastResult("DoInit").getBoolean("success"));

        game.Login("{}");
        // Code 0 is success. Data carries uid, username, sign and isSwitchAccount false.
        sdk.callBack.onLoginResult(new YJToken(0, "u42", "kim", "sig"));
        JSONObject login = new JSONObject(lastResult("Login").getString("data"));
        assertEquals("u42", login.getString("uid"));
        assertEquals("kim", login.getString("username"));
        assertEquals("sig", login.getString("sign"));
        assertEquals(false, login.getBoolean("isSwitchAccount"));

        game.Pay(PAY);
        YLPayParams pay = sdk.lastPay;
        // Trace: Amount "6" becomes money 6. productdesc and productname both come from ItemName,
        // attach from CustomParam, sid from zoneId, roleLevel is the int 10, and istest is 0.
        assertEquals(6, pay.money);
        assertEquals("gem60 60 Gems 60 Gems o-1 1 S1 1001 Hero 2", String.join(" ", pay.productid,
                pay.productdesc, pay.productname, pay.attach, pay.sid, pay.servername, pay.roleid, pay.rolename, pay.vip));
        assertEquals(10, pay.roleLevel);
        assertEquals(0, pay.istest);

        game.UploadUserData(ROLE);
        YLUserExtraData role = sdk.lastExtraData;
        // enterServer gives dataType 3. uid "u42" comes from the earlier login, and with bangZhu
        // '1' guildrolename gets the text shown. createTime and fightValue become longs, job the
        // int professionroleid 4, and vip the int 2.
        assertEquals(3, role.dataType);
        assertEquals("u42 1 S1 Hero 1001 100 5 Guild 3 Boss Mage 1 帮主", String.join(" ", role.uid, role.serverID,
                role.serverName, role.roleName, role.roleID, role.moneyNum, role.guildId, role.guildName,
                role.guildLevel, role.guildLeader, role.profession, role.gender, role.guildrolename));
        assertEquals(1700000000L, role.roleCreateTime);
        assertEquals(9000L, role.power);
        assertEquals(4, role.professionroleid);
        assertEquals(2, role.vip);

        game.Logout("{}");
        idle();
        assertEquals("{}", lastResult("Logout").getString("data"));

        sdk.exitAsked = false;
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(sdk.exitAsked);
        // The person confirms on the SDK's screen; the game's own exit dialog follows (left unanswered).
        sdk.callBack.onExit();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void onlyTheFirstInitResultIsPushedAndDoInitRepeatsTheLatest() throws Exception {
        UnityPlayer.messages.clear();
        // An adapter that was never created has nothing to report.
        new SDK_MeiAn().DoInit();
        assertEquals(0, UnityPlayer.messages.size());

        GameActivity game = startGame("platformSDK_MeiAn");
        // Code 7 is not success. It is pushed as the first result, and DoInit repeats that
        // failure.
        sdk.callBack.onInitResult(7);
        assertEquals(1, UnityPlayer.messages.size());
        game.DoInit();
        assertEquals(false, lastResult("DoInit").getBoolean("success"));
    }

    @Test
    public void failedLoginAndUnknownLogoutCodes() throws Exception {
        startGame("platformSDK_MeiAn");
        // Code 1 is a failed login with an empty string as data.
        sdk.callBack.onLoginResult(new YJToken(1, "u1", "n", "s"));
        assertEquals(false, lastResult("Login").getBoolean("success"));
        assertEquals("", lastResult("Login").getString("data"));
        UnityPlayer.messages.clear();
        // Of codes 11 and 12, only one produces a message, and that message reports success.
        sdk.callBack.onLogoutResult(11);
        sdk.callBack.onLogoutResult(12);
        assertEquals(1, UnityPlayer.messages.size());
        assertEquals(true, lastResult("Logout").getBoolean("success"));
    }

    @Test
    public void badPayOrRoleDataReachesNothingAndRoleRules() throws Exception {
        GameActivity game = startGame("platformSDK_MeiAn");
        sdk.lastPay = null;
        // A missing vip or a non-numeric Amount stops pay.
        game.Pay(PAY.replace("'vip':'2',", ""));
        game.Pay(PAY.replace("'Amount':'6'", "'Amount':'six'"));
        assertNull(sdk.lastPay);

        sdk.lastExtraData = null;
        // A non-numeric sex stops the upload.
        game.UploadUserData(ROLE.replace("'sex':'1'", "'sex':'M'"));
        assertNull(sdk.lastExtraData);
        // Before any login there is no uid; an unknown event id leaves the type unset; no party.
        game.UploadUserData(ROLE.replace("enterServer", "chat").replace("'partyId':'5'", "'partyId':''")
                .replace("'bangZhu':'1'", "'bangZhu':'2'"));
        YLUserExtraData role = sdk.lastExtraData;
        // "chat" leaves dataType 0. Empty partyId gives a null guildId and guildName and
        // guildLevel 0, and bangZhu '2' gives the guildrolename text shown.
        assertEquals(0, role.dataType);
        assertEquals("null null 0 null 无", role.uid + " " + role.guildId + " " + role.guildLevel + " "
                + role.guildName + " " + role.guildrolename);
        // exit gives dataType 5.
        game.UploadUserData(ROLE.replace("enterServer", "exit"));
        assertEquals(5, sdk.lastExtraData.dataType);
    }

    @Test
    public void commands() throws Exception {
        GameActivity game = startGame("platformSDK_MeiAn");
        // GetPKGID returns a value, while the other commands return null.
        assertEquals("meian-pkg-id", game.ExecCmd("GetPKGID", ""));
        sdk.deleteAccountAsked = false;
        assertNull(game.ExecCmd("deleteAccount", ""));
        assertTrue(sdk.deleteAccountAsked);
        assertNull(game.ExecCmd("nothing", ""));
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        assertNull(game.ExecCmd("forceExit", ""));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        // forceExit must show a new dialog, not the one that was already the latest.
        assertTrue(exit != before && exit.isShowing());
    }
}
