/*
 * Checks the GanCheng adapter, which forwards the game's calls to FingerPlatform and relays the
 * platform's callBack results to Unity. Pay and role calls are captured as FingerPayParams and
 * FingerUserExtraData. The pay and role helpers flatten these into pipe-joined strings, so a
 * single assertion covers every field in a fixed order. start clears both captures before starting
 * the game, so null checks reflect only the current test.
 */
package com.pridevio.bt.sdk;

import android.view.KeyEvent;

import com.finger.game.sdk.FingerPayParams;
import com.finger.game.sdk.FingerUserExtraData;
import com.finger.game.sdk.verify.FingerToken;
import com.finger.mobile.FingerPlatform;
import com.pridevio.bt.GameActivity;
import com.pridevio.bt.GameTestSupport;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.pridevio.bt.GameTestSupport.idle;
import static com.pridevio.bt.GameTestSupport.lastResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SDK_GanChengTest {
    /**
     * Every key here is read. Renaming balance, for example, stops the pay call.
     */
    static final String PAY = "{'ItemName':'60 Gems','ItemID':'gem60','zoneId':'1','zoneName':'S1','CustomParam':'order-1',"
            + "'roleId':'1001','roleName':'Hero','roleLevel':'10','Amount':'6','Ratio':'10','Count':'60','vip':'2','balance':'100'}";
    static final String ROLE = "{'zoneId':'3','zoneName':'S3','roleId':'1001','roleName':'Hero','roleLevel':'10','balance':'100',"
            + "'partyName':'Guild','vip':'2','createTime':'1700000000','levelTime':'1700000100','partyId':'5',"
            + "'partyLevel':'4','fightValue':'9000','job':'7','jobName':'Warrior','jobDesc':'Warrior','sex':'1',"
            + "'bangZhu':'0','eventType':'e','additionalParameters':'x','bangZhuName':'Boss','_id':'ID'}";

    FingerPlatform sdk = FingerPlatform.getInstance();
    GameActivity game;

    @Before
    public void start() throws Exception {
        sdk.payParams = null;
        sdk.extraData = null;
        game = GameTestSupport.startGame("platformSDK_GanCheng");
    }

    /**
     * The field order sets the expected string. Numeric fields get + "" so they join as text.
     */
    static String pay(FingerPayParams p) {
        return String.join("|", p.buyNum + "", p.coinNum + "", p.extension, p.price, p.productId, p.productName,
                p.productDesc, p.roleId, p.roleLevel + "", p.roleName, p.serverId, p.serverName, p.vip);
    }

    /**
     * ext comes last, so an empty ext leaves a trailing "|" in the expected string.
     */
    static String role(FingerUserExtraData d) {
        return String.join("|", d.dataType + "", d.serverID, d.serverName, d.roleName, d.roleLevel, d.roleID,
                d.moneyNum, d.roleCreateTime + "", d.guildId, d.guildName, d.guildLevel, d.guildLeader, d.power + "",
                d.professionid + "", d.profession, d.gender, d.professionroleid + "", d.professionrolename, d.vip + "", d.ext);
    }

    @Test
    public void theGamesCallsGoThroughFingerAndItsResultsReachUnity() throws Exception {
        // Init receives the activity's base context itself.
        assertSame(game.getBaseContext(), sdk.baseContext);
        assertTrue(lastResult("DoInit").getBoolean("success"));

        game.Login("{}");
        // The token's fields become JSON, and the timestamp stays a number.
        sdk.callBack.onLoginResult(new FingerToken(true, "tok-1", "u1", 1700000000L));
        assertEquals("{\"token\":\"tok-1\",\"userid\":\"u1\",\"timestamp\":1700000000}", lastResult("Login").getString("data"));

        game.Pay(PAY);
        idle();
        // Trace: buyNum 60 from Count, coinNum 100 from balance, extension from CustomParam, price
        // "6" from Amount, productDesc repeats ItemName, roleLevel 10, serverId "1" from zoneId,
        // vip "2".
        assertEquals("60|100|order-1|6|gem60|60 Gems|60 Gems|1001|10|Hero|1|S1|2", pay(sdk.payParams));
        assertNull(lastResult("Pay"));

        game.UploadUserData(ROLE.replace("ID", "createRole"));
        // createRole gives dataType 2. The party fields fill the guild values and bangZhuName
        // becomes guildLeader. professionid is 7, from job. With sex '1' and bangZhu '0' the
        // gender and professionrolename texts are the ones shown, and ext is empty although
        // additionalParameters is 'x'.
        assertEquals("2|3|S3|Hero|10|1001|100|1700000000|5|Guild|4|Boss|9000|7|Warrior|男|0|无|2|", role(sdk.extraData));

        game.Logout("{}");
        idle();
        assertTrue(lastResult("Logout").getBoolean("success"));

        // Back opens the SDK's exit screen; the game hears of the exit once the person confirms it there.
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back alone reports nothing to Unity.
        assertNull(lastResult("Exit"));
        sdk.callBack.onExit();
        assertTrue(lastResult("Exit").getBoolean("success"));

        // forceExit asks before ending the game; the question is left unanswered here.
        game.ExecCmd("forceExit", "");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void onlyTheFirstInitSuccessIsPushedAndFailuresWaitForDoInit() throws Exception {
        // After these two callbacks Unity holds one message: result 1 is pushed, while the later 0
        // is only stored. DoInit then returns that stored failure.
        sdk.callBack.onInitResult(1);
        sdk.callBack.onInitResult(0);
        assertEquals(1, UnityPlayer.messages.size());
        game.DoInit();
        assertEquals(false, lastResult("DoInit").getBoolean("success"));
    }

    @Test
    public void aFailedLoginSendsNoDataAndLogoutAlwaysSucceeds() throws Exception {
        // A failed token gives success false with an empty string as data.
        sdk.callBack.onLoginResult(new FingerToken(false, null, null, 0));
        assertEquals(false, lastResult("Login").getBoolean("success"));
        assertEquals("", lastResult("Login").getString("data"));
        // Logout result code 0 still reports success.
        sdk.callBack.onLogoutResult(0);
        assertTrue(lastResult("Logout").getBoolean("success"));
    }

    @Test
    public void idPicksTheDataTypeAndAMissingKeyStopsTheCall() throws Exception {
        // Each _id maps to a dataType, with unknown ids giving 0. "selectSever" is spelled as the
        // adapter matches it.
        String[] ids = {"selectSever", "enterServer", "levelUp", "exit", "other"};
        int[] types = {1, 3, 4, 5, 0};
        for (int i = 0; i < ids.length; i++) {
            game.UploadUserData(ROLE.replace("ID", ids[i]));
            assertEquals(types[i], sdk.extraData.dataType);
        }
        // sex '0' switches gender to the other fixed text.
        game.UploadUserData(ROLE.replace("ID", "levelUp").replace("'sex':'1'", "'sex':'0'"));
        assertEquals("女", sdk.extraData.gender);

        sdk.extraData = null;
        // Without _id, nothing is uploaded.
        game.UploadUserData(ROLE.replace(",'_id':'ID'", ""));
        assertNull(sdk.extraData);
        game.Pay(PAY.replace("'balance':'100'", "'b':'100'"));
        assertNull(sdk.payParams);
    }
}
