/*
 * Drives the BingCheng platform bridge through SDKHelper, whose static fields hold the callback
 * the bridge registered and the last pay and role parameters it sent. Tests answer through
 * SDKHelper.callBack and read the replies to Unity with lastResult. The SDK's field names are
 * checked one by one against the game's JSON keys. ROLE is a format string whose _id is filled in
 * for each call.
 */
package com.pridevio.bt.sdk;

import android.view.KeyEvent;

import com.bingcheng.sdk.SDKHelper;
import com.bingcheng.sdk.bean.SDKLoginUser;
import com.pridevio.bt.GameActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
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
public class SDK_BingChengTest {
    static final String PAY = "{\"Amount\":6,\"ItemID\":\"gem60\",\"ItemName\":\"60 Gems\",\"CustomParam\":\"order-1\"}";
    static final String ROLE = "{\"zoneId\":\"1\",\"zoneName\":\"S1\",\"roleId\":\"1001\",\"roleName\":\"Hero\","
            + "\"roleLevel\":10,\"balance\":100,\"partyName\":\"Guild\",\"vip\":\"2\",\"createTime\":\"1700\","
            + "\"levelTime\":\"1800\",\"_id\":\"%s\"}";

    @Test
    public void theGamesCallsReachTheSdkAndItsAnswersReachUnity() throws Exception {
        GameActivity game = startGame("platformSDK_BingCheng");
        assertTrue(lastResult("DoInit").getBoolean("success"));

        game.Login("{}");
        idle();
        // Login alone pushes nothing; the result comes only from the loginSuccess callback. Its
        // user fields are copied into the login data under uid, token, login_time, identity,
        // real_name and age.
        assertNull(lastResult("Login"));
        SDKHelper.callBack.loginSuccess(new SDKLoginUser("u1", "t1", "1700", "id1", "Name", 20));
        JSONObject login = new JSONObject(lastResult("Login").getString("data"));
        assertEquals("u1", login.getString("uid"));
        assertEquals("t1", login.getString("token"));
        assertEquals("1700", login.getString("login_time"));
        assertEquals("id1", login.getString("identity"));
        assertEquals("Name", login.getString("real_name"));
        assertEquals(20, login.getInt("age"));

        game.Pay(PAY);
        idle();
        // The numeric Amount 6 arrives as the string "6", and CustomParam goes to ext.
        assertEquals("6", SDKHelper.payParam.amount);
        assertEquals("gem60", SDKHelper.payParam.goods_id);
        assertEquals("60 Gems", SDKHelper.payParam.goods_desc);
        assertEquals("order-1", SDKHelper.payParam.ext);
        assertNull(lastResult("Pay"));

        game.UploadUserData(String.format(ROLE, "levelUp"));
        // levelUp gives role_type 3. roleLevel stays an int, while balance 100 becomes the string
        // money "100".
        assertEquals(3, SDKHelper.gameAccountParam.role_type);
        assertEquals("1001", SDKHelper.gameAccountParam.role_id);
        assertEquals("Hero", SDKHelper.gameAccountParam.role_name);
        assertEquals(10, SDKHelper.gameAccountParam.role_level);
        assertEquals("1", SDKHelper.gameAccountParam.server_id);
        assertEquals("S1", SDKHelper.gameAccountParam.server_name);
        assertEquals("1700", SDKHelper.gameAccountParam.create_role_time);
        assertEquals("100", SDKHelper.gameAccountParam.money);

        game.Logout("{}");
        idle();
        assertTrue(lastResult("Logout").getBoolean("success"));

        int exits = SDKHelper.exits;
        // Back is handed to the SDK's exit, counted by SDKHelper.exits, with no dialog and no Exit
        // result from the bridge.
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(exits + 1, SDKHelper.exits);
    }

    @Test
    public void onlyTheFirstInitResultIsPushedAndAFailedLoginReachesUnity() throws Exception {
        GameActivity game = startGame("platformSDK_BingCheng");
        // After the late initFailed, only one message has been pushed. A later DoInit pushes a
        // second one carrying the failed result.
        SDKHelper.callBack.initFailed(1, "late");
        assertEquals(1, UnityPlayer.messages.size());
        game.DoInit();
        assertEquals(2, UnityPlayer.messages.size());
        assertFalse(lastResult("DoInit").getBoolean("success"));

        SDKHelper.callBack.loginFailed(2, "cancelled");
        assertFalse(lastResult("Login").getBoolean("success"));
    }

    @Test
    public void theIdPicksTheRoleTypeAndAMissingKeyStopsPayAndRoleData() throws Exception {
        GameActivity game = startGame("platformSDK_BingCheng");
        // Pairs of _id and expected role_type. An unknown _id gets 2, the same as createRole.
        String[][] ids = {{"createRole", "2"}, {"enterServer", "1"}, {"levelUp", "3"}, {"other", "2"}};
        for (String[] id : ids) {
            game.UploadUserData(String.format(ROLE, id[0]));
            assertEquals(id[0], Integer.parseInt(id[1]), SDKHelper.gameAccountParam.role_type);
        }

        SDKHelper.payParam = null;
        // A missing CustomParam or levelTime key stops the call, so the fields set to null here
        // stay null.
        game.Pay(PAY.replace("\"CustomParam\"", "\"other\""));
        assertNull(SDKHelper.payParam);
        SDKHelper.gameAccountParam = null;
        game.UploadUserData(String.format(ROLE, "levelUp").replace("\"levelTime\"", "\"other\""));
        assertNull(SDKHelper.gameAccountParam);
    }
}
