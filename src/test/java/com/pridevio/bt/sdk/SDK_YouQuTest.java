/*
 * Drives GameActivity, started with the platformSDK_YouQu adapter, through init, login, pay, role
 * reporting, logout, exit and commands. Each test checks what reached the UCGameSdk and
 * DorratiaOpenSDK singletons and which result messages came back. uc.post(event, args) only queues
 * an answer on the main looper, so idle() must run before lastResult can see it. Both SDK objects
 * live for the whole process, so start() clears their recorded state before each launch; without
 * that, one test's receivers or orders would carry over into the next.
 */
package com.pridevio.bt.sdk;

import android.view.KeyEvent;

import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.uc.gamesdk.UCGameSdk;

import com.dorratia.cdk.DorratiaOpenSDK;
import com.dorratia.cdk.PayOrder;
import com.pridevio.bt.GameActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

import static com.pridevio.bt.GameTestSupport.idle;
import static com.pridevio.bt.GameTestSupport.lastResult;
import static com.pridevio.bt.GameTestSupport.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SDK_YouQuTest {
    /**
     * Relaxed JSON with unquoted keys and single quotes, which org.json accepts. zoneId and vip
     * are strings here, and the pay checks expect areaId 1, vipGrade 2 and amount 6.
     */
    static final String PAY = "{ItemName:Gems,ItemID:gem60,zoneId:'1',zoneName:S1,CustomParam:ext,roleId:r1,"
            + "roleName:Hero,roleLevel:10,Amount:6,Ratio:10,Count:60,vip:'2',balance:100,sign:s1,"
            + "notifyURL:'http://n',cpOrderId:cp1,timeStamp:1700}";
    /**
     * _id picks the report, as the tests show: levelUp gives reportType 4 with roleTurnup 1,
     * createRole gives 2, and any other value gives 1 with roleTurnup 0.
     */
    static final String ROLE = "{zoneId:'1',zoneName:S1,roleId:r1,roleName:Hero,roleLevel:10,balance:'100',"
            + "partyName:G,vip:2,createTime:1700000000000,levelTime:'1',partyId:'5',partyLevel:'3',"
            + "fightValue:9000,job:1,sex:1,bangZhu:0,jobName:W,_id:levelUp}";

    UCGameSdk uc = UCGameSdk.defaultSdk();
    DorratiaOpenSDK sdk = DorratiaOpenSDK.getInstance();
    GameActivity game;

    @Before
    public void start() throws Exception {
        // Dropping the old receivers means a post reaches only this test's adapter. The null
        // resets let a later assertNull prove that this test's own calls stored nothing.
        uc.receivers.clear();
        uc.payParams = null;
        sdk.payOrder = null;
        sdk.roleInfo = null;
        // The adapter's init runs during launch, so an init result already exists before any test
        // body starts.
        game = startGame("platformSDK_YouQu");
    }

    /**
     * Asks for a login, answers with UC event 4 carrying the session id, and runs the looper so
     * the answer is delivered. It returns the parsed data of the newest Login result, which needs
     * data to be a JSON string.
     */
    JSONObject login(String sid) throws Exception {
        game.Login("{}");
        uc.post(4, sid);
        idle();
        return new JSONObject(lastResult("Login").getString("data"));
    }

    @Test
    public void theGameInitsLogsInPaysReportsAndLogsOut() throws Exception {
        // Init hands the application, not the activity, to DorratiaOpenSDK.
        assertSame(RuntimeEnvironment.getApplication(), sdk.application);
        assertTrue(lastResult("DoInit").getBoolean("success"));
        // The adapter passes its ParamInfo to initSdk under the "gameParams" key.
        ParamInfo info = (ParamInfo) uc.initParams.get("gameParams");
        assertEquals(654321, info.gameId);
        assertEquals(UCOrientation.LANDSCAPE, info.orientation);

        // A Login call on its own sends no result, because the answer waits for a UC login event.
        game.Login("{}");
        idle();
        assertNull(lastResult("Login"));
        JSONObject user = login("sid-1");
        assertEquals("sid-1", user.getString("openId"));
        assertEquals("sid-1", user.getString("snOpenId"));
        // The session id is used as openId and snOpenId, and is also wrapped as the token in
        // snUserInfoJson.
        assertEquals("{\"token\":\"sid-1\"}", user.getString("snUserInfoJson"));
        assertEquals("youqu-sn-key", user.getString("snKey"));
        assertEquals(2002, user.getInt("gameId"));
        assertFalse(user.getBoolean("isSwitchAccount"));

        // No Pay result reaches the game, even after the event 8 that UCGameSdk posts from pay has
        // been delivered.
        game.Pay(PAY);
        idle();
        PayOrder order = sdk.payOrder;
        assertEquals("sid-1 1 r1 gem60 Gems 2 6 ext cp1 1700", order.openId + " " + order.areaId + " "
                + order.roleId + " " + order.productId + " " + order.productName + " " + order.vipGrade + " "
                + order.amount + " " + order.extension + " " + order.gameOrderNo + " " + order.timestamp);
        // accountId comes from the login sid, callbackInfo from CustomParam and notifyUrl from
        // notifyURL. amount is the string "6", and signType is always MD5.
        Map<String, Object> uPay = new HashMap<>();
        uPay.put("accountId", "sid-1");
        uPay.put("callbackInfo", "ext");
        uPay.put("amount", "6");
        uPay.put("cpOrderId", "cp1");
        uPay.put("signType", "MD5");
        uPay.put("notifyUrl", "http://n");
        uPay.put("sign", "s1");
        assertEquals(uPay, uc.payParams);
        assertNull(lastResult("Pay"));

        game.UploadUserData(ROLE);
        assertEquals(4, sdk.reportType);
        assertEquals(1, sdk.roleInfo.roleTurnup);
        assertEquals("sid-1 Hero 2 100", sdk.roleInfo.snOpenId + " " + sdk.roleInfo.roleName + " "
                + sdk.roleInfo.vipGrade + " " + sdk.roleInfo.moneyNum);
        assertEquals("5 G", sdk.roleInfo.familyID + " " + sdk.roleInfo.familyName);
        // createTime 1700000000000 in milliseconds becomes roleCTime 1700000000 in seconds, as a
        // long, while roleLevel stays the int 10.
        assertEquals(1700000000L, uc.roleData.get("roleCTime"));
        assertEquals(10, uc.roleData.get("roleLevel"));

        game.Logout("{}");
        idle();
        assertEquals("{}", lastResult("Logout").getString("data"));
        // After logout the stored open id is gone, so GetOpenId yields null.
        assertNull(game.ExecCmd("GetOpenId", ""));
    }

    @Test
    public void testXLogsTheCallsAndBackAsksUcToExit() throws Exception {
        // Between them, X() and the back key must log exactly "onBackPressed" and then "exit"
        // under the DorratiaOpenSDK tag.
        new com.pridevio.cleanup.Test().X();
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        StringBuilder calls = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DorratiaOpenSDK")) {
            calls.append(item.msg).append(' ');
        }
        assertEquals("onBackPressed exit ", calls.toString());
        // Exit reports only after UC event 15 is posted and the looper has run.
        assertNull(lastResult("Exit"));
        uc.post(15, "bye");
        idle();
        assertTrue(lastResult("Exit").getBoolean("success"));
    }

    @Test
    public void onlyTheFirstInitResultIsPushedAndDoInitReplaysTheLast() throws Exception {
        // Event 2 comes after the init success already sent at launch, yet the message count stays
        // at 1, so only the first init answer is pushed. DoInit then replays the newest answer,
        // which is the failure.
        uc.post(2, "down");
        idle();
        assertEquals(1, UnityPlayer.messages.size());
        game.DoInit();
        assertFalse(lastResult("DoInit").getBoolean("success"));
    }

    @Test
    public void loginRulesSwitchRequestAndCommands() throws Exception {
        // Event 5 is a failed login: the data is an empty string and success is false.
        uc.post(5, "no");
        idle();
        assertEquals("", lastResult("Login").getString("data"));
        assertFalse(lastResult("Login").getBoolean("success"));

        login("sid-2");
        assertEquals("sid-2", game.ExecCmd("GetOpenId", ""));
        assertEquals("youqu-sn-key", game.ExecCmd("GetSNKey", ""));
        assertEquals("2002", game.ExecCmd("GetGameId", ""));
        assertNull(game.ExecCmd("other", ""));
        // Clearing the messages first makes the next check prove that Login answered at once from
        // the stored user, with no UC event needed.
        UnityPlayer.messages.clear();
        game.Login("{}");
        assertEquals("sid-2", new JSONObject(lastResult("Login").getString("data")).getString("openId"));

        // Event 23 logs out from the UC side and clears the stored user, so the next Login waits
        // for an event again.
        uc.post(23, "sid");
        idle();
        assertTrue(lastResult("Logout").getBoolean("success"));
        UnityPlayer.messages.clear();
        game.Login("{}");
        assertNull(lastResult("Login"));
    }

    @Test
    public void badPayOrRoleDataIsDroppedAndIdsMapToEvents() throws Exception {
        // Role data sent before login is dropped, so roleInfo stays null.
        game.UploadUserData(ROLE);
        assertNull(sdk.roleInfo);
        login("sid-3");
        // A non-numeric vip and an order without sign are both dropped before either SDK sees
        // them, so no order or pay map is stored.
        game.Pay(new JSONObject(PAY).put("vip", "gold").toString());
        JSONObject noSign = new JSONObject(PAY);
        noSign.remove("sign");
        game.Pay(noSign.toString());
        idle();
        assertNull(sdk.payOrder);
        assertNull(uc.payParams);

        // Reusing one ROLE and changing only _id shows the event mapping: createRole gives 2, and
        // any unknown id gives 1 with roleTurnup 0.
        game.UploadUserData(new JSONObject(ROLE).put("_id", "createRole").toString());
        assertEquals(2, sdk.reportType);
        game.UploadUserData(new JSONObject(ROLE).put("_id", "other").toString());
        assertEquals(1, sdk.reportType);
        assertEquals(0, sdk.roleInfo.roleTurnup);
    }
}
