/*
 * Drives the 360 platform integration of GameActivity under Robolectric and checks both
 * directions: what the game's calls hand to the SDK's Matrix class, and what the SDK's answers
 * send back to Unity. Matrix keeps each launched intent and callback by function code, plus the
 * last event map, in static fields. start clears those fields before starting the game. A test
 * makes a game call, answers through the callback recorded for that code, then reads the newest
 * result pushed for a method name with lastResult. idle runs posted work so that results reach
 * UnityPlayer before they are read.
 */
package com.pridevio.bt.sdk;

import android.os.Bundle;
import android.view.KeyEvent;

import com.pridevio.bt.GameActivity;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.pridevio.bt.GameTestSupport.idle;
import static com.pridevio.bt.GameTestSupport.lastResult;
import static com.pridevio.bt.GameTestSupport.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SDK_360Test {
    GameActivity game;

    @Before
    public void start() throws Exception {
        // These Matrix fields are static and outlive a test, so they are emptied before startGame;
        // otherwise an earlier test's intents, callbacks or events could satisfy a check.
        Matrix.intents.clear();
        Matrix.callbacks.clear();
        Matrix.eventInfo = null;
        game = startGame("platformSDK_360");
    }

    /**
     * Builds JSON whose keys hold their own names, while the keys in ints hold "1", so each value
     * shows where it ended up; json("a b", "c") gives {"a":"a","b":"b","c":"1"}, and an ints key
     * also listed in keys is overwritten with "1".
     */
    static String json(String keys, String ints) throws Exception {
        JSONObject o = new JSONObject();
        for (String k : keys.split(" ")) o.put(k, k);
        for (String k : ints.split(" ")) o.put(k, "1");
        return o.toString();
    }

    /**
     * A role payload whose fields hold their own names, with sex and bangZhu set to "1" and _id
     * naming the event to report.
     */
    static String role(String id) throws Exception {
        return new JSONObject(json("zoneId zoneName roleId roleName roleLevel balance partyName vip createTime levelTime"
                + " partyId partyLevel fightValue job jobName jobDesc eventType additionalParameters bangZhuName", "sex bangZhu"))
                .put("_id", id).toString();
    }

    /**
     * Keys a Pay payload carries as text; roleLevel, Count and balance are added as "1" where a
     * test wants a complete order.
     */
    static final String PAY_KEYS = "ItemName ItemID zoneId zoneName CustomParam roleId roleName Amount Ratio vip notifyURL userid";

    /**
     * Replies to the game through the callback recorded under the function code, then idles so
     * that the resulting message reaches Unity.
     */
    void answer(int code, String data) {
        Matrix.callbacks.get(code).onFinished(data);
        idle();
    }

    /**
     * The result's data field is itself JSON text, so it is parsed again before one key is read.
     */
    Object result(String name, String key) throws Exception {
        return new JSONObject(lastResult(name).getString("data")).get(key);
    }

    @Test
    public void theGamesCallsReachTheSdkAndTheResultsReachUnity() throws Exception {
        // Init completes during startGame, so its result is already present.
        assertTrue(lastResult("DoInit").getBoolean("success"));
        game.Login("{}");
        // Login launches function code 257, and that code is also carried in the intent's
        // function_code extra.
        assertEquals(257, Matrix.intents.get(257).getIntExtra("function_code", 0));
        answer(257, "{\"errno\":0,\"data\":{\"access_token\":\"tok\"}}");
        assertTrue(lastResult("Login").getBoolean("success"));
        assertEquals("tok", result("Login", "token"));
        // An ordinary login is not reported as a switch of account.
        assertEquals(false, result("Login", "isSwitchAccount"));

        game.Pay(json(PAY_KEYS, "roleLevel Count balance"));
        idle();
        // Without a functionCode in the payload, Pay launches code 1025.
        Bundle pay = Matrix.intents.get(1025).getExtras();
        // Each extra holds the payload key named in the expected string; for example,
        // qihoo_user_id comes from userid and app_ext_1 from CustomParam.
        assertEquals("userid Amount ItemName ItemID notifyURL roleName roleId CustomParam", String.join(" ",
                pay.getString("qihoo_user_id"), pay.getString("amount"), pay.getString("product_name"),
                pay.getString("product_id"), pay.getString("notify_uri"), pay.getString("app_user_name"),
                pay.getString("app_user_id"), pay.getString("app_ext_1")));
        // The order id begins with the role id, followed by more characters.
        assertTrue(pay.getString("app_order_id").startsWith("roleId"));
        // No Pay result has been pushed at this point.
        assertNull(lastResult("Pay"));

        game.UploadUserData(role("enterServer"));
        assertEquals("enterServer", Matrix.eventInfo.get("type"));
        // The event map carries the role fields under the SDK's own keys: job becomes
        // professionid, fightValue becomes power, and partyroleid holds the bangZhu value "1".
        assertEquals("zoneId zoneName roleId roleName job jobName roleLevel fightValue vip balance partyId partyName 1",
                String.join(" ", Matrix.eventInfo.get("zoneid"), Matrix.eventInfo.get("zonename"),
                        Matrix.eventInfo.get("roleid"), Matrix.eventInfo.get("rolename"), Matrix.eventInfo.get("professionid"),
                        Matrix.eventInfo.get("profession"), Matrix.eventInfo.get("rolelevel"), Matrix.eventInfo.get("power"),
                        Matrix.eventInfo.get("vip"), Matrix.eventInfo.get("balance"), Matrix.eventInfo.get("partyid"),
                        Matrix.eventInfo.get("partyname"), Matrix.eventInfo.get("partyroleid")));
        // A sex of "1" is reported as "男" and a bangZhu of "1" as "帮主".
        assertEquals("男", Matrix.eventInfo.get("gender"));
        assertEquals("帮主", Matrix.eventInfo.get("partyrolename"));

        game.Logout("{}");
        idle();
        assertEquals("{}", lastResult("Logout").getString("data"));

        // The back key opens the SDK's quit flow under function code 2050.
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // An answer with which 0 pushes no Exit result; only which 1 reports a successful exit.
        answer(2050, "{\"which\":0}");
        assertNull(lastResult("Exit"));
        answer(2050, "{\"which\":1}");
        assertTrue(lastResult("Exit").getBoolean("success"));
    }

    @Test
    public void onlyTheFirstInitIsPushedAndDoInitRepeatsIt() throws Exception {
        // A later init callback from the SDK (code 2092) is not pushed again, so one message
        // remains; DoInit then repeats the stored result as a second message.
        Matrix.matrixCallBack.execute(game, 2092, "");
        assertEquals(1, UnityPlayer.messages.size());
        game.DoInit();
        assertEquals(2, UnityPlayer.messages.size());
        assertTrue(lastResult("DoInit").getBoolean("success"));
    }

    @Test
    public void loginCancelsAndTokenlessLoginsFailAndSwitchingAccountsIsALogin() throws Exception {
        game.Login("{}");
        // An answer without errno fails, and so does errno 0 with no access_token; the third
        // answer completes the login.
        answer(257, "{\"data\":{\"access_token\":\"tok\"}}");
        assertFalse(lastResult("Login").getBoolean("success"));
        answer(257, "{\"errno\":0,\"data\":{}}");
        assertFalse(lastResult("Login").getBoolean("success"));
        answer(257, "{\"errno\":0,\"data\":{\"access_token\":\"tok\"}}");

        // Code 258 starts an account switch; its answer is reported as a login with
        // isSwitchAccount true.
        Matrix.matrixCallBack.execute(game, 258, "");
        answer(258, "{\"errno\":0,\"data\":{\"access_token\":\"tok2\"}}");
        assertEquals("tok2", result("Login", "token"));
        assertEquals(true, result("Login", "isSwitchAccount"));
        // A 257 event delivered through the SDK's own callback, with a token in its data, is
        // reported as a login as well.
        Matrix.matrixCallBack.execute(game, 257, "{\"data\":{\"access_token\":\"tok3\"}}");
        assertEquals("tok3", result("Login", "token"));
    }

    @Test
    public void aMissingKeyStopsAPayAndTheGameMayNameTheFunction() throws Exception {
        // Without balance, Pay launches nothing.
        game.Pay(json(PAY_KEYS, "roleLevel Count"));
        assertTrue(Matrix.intents.isEmpty());
        // A functionCode in the payload replaces the default code 1025.
        game.Pay(new JSONObject(json(PAY_KEYS, "roleLevel Count balance")).put("functionCode", 1026).toString());
        assertEquals("userid", Matrix.intents.get(1026).getStringExtra("qihoo_user_id"));
    }

    @Test
    public void eventIdsMapToTypesAndAMissingKeyDropsTheEvent() throws Exception {
        // An _id of exit is reported with type exitServer.
        game.UploadUserData(role("exit"));
        assertEquals("exitServer", Matrix.eventInfo.get("type"));
        // An _id of selectSever produces an event map with no type key.
        game.UploadUserData(role("selectSever"));
        assertFalse(Matrix.eventInfo.containsKey("type"));
        // Clearing the field shows whether the next call sets it at all.
        Matrix.eventInfo = null;
        // A sex of "2" is reported as "女" and a bangZhu of "3" as "无".
        game.UploadUserData(new JSONObject(role("levelUp")).put("sex", "2").put("bangZhu", "3").toString());
        assertEquals("levelUp 女 无", Matrix.eventInfo.get("type") + " " + Matrix.eventInfo.get("gender") + " "
                + Matrix.eventInfo.get("partyrolename"));
        Matrix.eventInfo = null;
        // A payload lacking the role fields sends no event.
        game.UploadUserData(json("_id zoneId", "sex"));
        assertNull(Matrix.eventInfo);
    }

    @Test
    public void realNameCommandsPassTheUserAndTheirResultsToTheGame() throws Exception {
        // The query returns null from ExecCmd and launches code 2052 with the token and user id;
        // after idle, its pushed data holds status 2.
        assertNull(game.ExecCmd("doSdkAntiAddictionQuery", "{\"accessToken\":\"tok\",\"qihooUserId\":\"u1\"}"));
        assertEquals("tok u1", Matrix.intents.get(2052).getStringExtra("access_token") + " "
                + Matrix.intents.get(2052).getStringExtra("qihoo_user_id"));
        idle();
        assertEquals(2, result("doSdkAntiAddictionQuery", "status"));

        // The real-name dialog launches code 260 for the user; nothing is pushed until the SDK
        // answers, and then its data string reaches the game unchanged.
        game.ExecCmd("doOpenSdkRealName", "{\"qihooUserId\":\"u1\"}");
        assertEquals("u1", Matrix.intents.get(260).getStringExtra("qihoo_user_id"));
        idle();
        assertNull(lastResult("doOpenSdkRealName"));
        answer(260, "{\"status\":1}");
        assertEquals("{\"status\":1}", lastResult("doOpenSdkRealName").getString("data"));
    }
}
