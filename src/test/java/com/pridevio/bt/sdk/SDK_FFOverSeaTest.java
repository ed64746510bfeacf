/*
 * Drives the FFOverSea bridge through FFSDKWrap, whose static fields hold the callback, the
 * attached base context and the latest login count, pay parameters, extra data, event and opened
 * screen. Tests answer through FFSDKWrap.callBack and read what reached Unity with lastResult.
 * Some calls reach the SDK only after idle, so idle comes before the checks that depend on the
 * looper.
 */
package com.pridevio.bt.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.ffsdk.wrap.FFSDKWrap;
import com.ffsdk.wrap.FFSDKWrap_Lxhw_PayParams;
import com.ffsdk.wrap.FFSDKWrap_Lxhw_XUserInfo;
import com.pridevio.bt.GameActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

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
public class SDK_FFOverSeaTest {
    static final String PAY = "{\"ItemName\":\"60 Gems\",\"ItemID\":\"gem60\",\"productid\":\"com.gem60\",\"zoneId\":\"1\","
            + "\"zoneName\":\"S1\",\"CustomParam\":\"order-1\",\"roleId\":\"1001\",\"roleName\":\"Hero\",\"roleLevel\":10,"
            + "\"Amount\":6,\"Ratio\":10,\"Count\":60,\"vip\":\"2\"}";
    static final String ROLE = "{\"zoneId\":\"1\",\"zoneName\":\"S1\",\"roleId\":\"1001\",\"roleName\":\"Hero\","
            + "\"roleLevel\":10,\"balance\":100,\"vip\":2,\"createTime\":\"1700\",\"levelTime\":\"1800\",\"partyId\":\"5\","
            + "\"partyName\":\"Guild\",\"partyLevel\":3,\"fightValue\":9000,\"job\":1,\"sex\":1,\"bangZhu\":0,\"_id\":\"%s\"}";

    @Test
    public void theGamesCallsReachTheSdkAndItsAnswersReachUnity() throws Exception {
        GameActivity game = startGame("platformSDK_FFOverSea");
        // The SDK is given the activity's own base context.
        assertSame(FFSDKWrap.base, game.getBaseContext());
        assertTrue(lastResult("DoInit").getBoolean("success"));
        // A successful init also logs the custom_sdk_init_success event.
        assertEquals("custom_sdk_init_success", FFSDKWrap.eventName);

        int logins = FFSDKWrap.logins;
        game.Login("{}");
        idle();
        assertEquals(logins + 1, FFSDKWrap.logins);
        assertNull(lastResult("Login"));
        FFSDKWrap.callBack.onLoginResult(new FFSDKWrap_Lxhw_XUserInfo(42, "tok"));
        JSONObject login = new JSONObject(lastResult("Login").getString("data"));
        // The numeric uid 42 stays a number in the login data.
        assertEquals(42, login.get("uid"));
        assertEquals("tok", login.getString("token"));

        game.Pay(PAY);
        FFSDKWrap_Lxhw_PayParams pay = FFSDKWrap.payParams;
        // productId comes from the productid key, not from ItemID, and the product type is COIN.
        // amount and roleLevel are ints, while vip stays a string.
        assertEquals("com.gem60", pay.productId);
        assertEquals(FFSDKWrap_Lxhw_PayParams.ProductType.COIN, pay.product_type);
        assertEquals(6, pay.amount);
        assertEquals("60 Gems", pay.productName);
        assertEquals(10, pay.roleLevel);
        assertEquals("1", pay.serverId);
        assertEquals("2", pay.vip);
        assertEquals("order-1", pay.extension);

        game.UploadUserData(String.format(ROLE, "createRole"));
        // createRole maps to dataType 2. roleLevel 10 and balance 100 become the strings roleLevel
        // "10" and remain_coin "100".
        assertEquals(2, FFSDKWrap.extraData.dataType);
        assertEquals("1001", FFSDKWrap.extraData.roleID);
        assertEquals("10", FFSDKWrap.extraData.roleLevel);
        assertEquals("100", FFSDKWrap.extraData.remain_coin);

        // An account switch from the SDK is pushed as a successful Logout.
        FFSDKWrap.callBack.onSwitchAccount();
        assertTrue(lastResult("Logout").getBoolean("success"));

        // Back opens an AlertDialog; Exit is sent only after the positive button is pressed and
        // the looper runs.
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNull(lastResult("Exit"));
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(lastResult("Exit").getBoolean("success"));
    }

    @Test
    public void onlyTheFirstInitResultIsPushedAndLoginIsCalledOncePerSecond() throws Exception {
        GameActivity game = startGame("platformSDK_FFOverSea");
        // A failed init is pushed once, and a later DoInit answers with that failure.
        FFSDKWrap.callBack.onInitResult(false);
        assertEquals(1, UnityPlayer.messages.size());
        game.DoInit();
        assertFalse(lastResult("DoInit").getBoolean("success"));

        int logins = FFSDKWrap.logins;
        // Two Login calls in a row reach the SDK only once; the second, made straight after the
        // first, is dropped.
        game.Login("{}");
        game.Login("{}");
        assertEquals(logins + 1, FFSDKWrap.logins);
    }

    @Test
    public void eventsPairKeysWithValuesAndCommandsOpenTheirScreens() throws Exception {
        GameActivity game = startGame("platformSDK_FFOverSea");
        // Keys and values are paired by index. Key c has no value and is left out, and the number
        // 1 is stored as the string "1".
        game.ExecCmd("eventCount", "{\"name\":\"ev\",\"keys\":[\"a\",\"b\",\"c\"],\"values\":[1,\"x\"]}");
        Map<String, String> values = new HashMap<>();
        values.put("a", "1");
        values.put("b", "x");
        assertEquals("ev", FFSDKWrap.eventName);
        assertEquals(values, FFSDKWrap.eventValues);
        game.ExecCmd("event_start_splash", "");
        assertEquals("custom_flash_screen_show", FFSDKWrap.eventName);
        game.ExecCmd("hide_start_splash", "");
        assertEquals("custom_flash_screen_close", FFSDKWrap.eventName);

        // Each of these commands opens the screen of the same name, which is recorded in
        // FFSDKWrap.opened.
        for (String cmd : new String[]{"fbShare", "showAccountCenter", "showCustomerService", "showDeleteAccount",
                "openGooglePlayInappReview", "dianzan", "showSurveyViewController", "openDiscord"}) {
            game.ExecCmd(cmd, "");
            assertEquals(cmd, FFSDKWrap.opened);
        }
    }

    @Test
    public void theIdPicksTheDataTypeAndAMissingKeyStopsPayAndRoleData() throws Exception {
        GameActivity game = startGame("platformSDK_FFOverSea");
        // The position in this list gives the dataType, so selectSever is 1 and joinGuild is 7.
        String[] ids = {"selectSever", "createRole", "enterServer", "levelUp", "exit", "vipup", "joinGuild"};
        for (int i = 0; i < ids.length; i++) {
            game.UploadUserData(String.format(ROLE, ids[i]));
            assertEquals(ids[i], i + 1, FFSDKWrap.extraData.dataType);
        }

        FFSDKWrap.payParams = null;
        // A missing productid or bangZhu key stops the call, so the fields set to null here stay
        // null.
        game.Pay(PAY.replace("\"productid\"", "\"other\""));
        assertNull(FFSDKWrap.payParams);
        FFSDKWrap.extraData = null;
        game.UploadUserData(String.format(ROLE, "levelUp").replace("\"bangZhu\"", "\"other\""));
        assertNull(FFSDKWrap.extraData);
    }
}
