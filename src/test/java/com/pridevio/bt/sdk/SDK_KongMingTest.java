/*
 * Checks the KongMing adapter over BRSdkApi. Init runs only after the SDK's listener gets
 * onProtocolEnd with success. From then on onInitFinished, onLoginFinished, onLogoutFinished and
 * onExitFinished are relayed to Unity. Pay and role calls are captured as BRSdkPay and BRSdkRole
 * on sdk.pay and sdk.role. role builds role JSON with every read key set to "7", then sets the
 * values the assertions check, the event under "_id".
 */
package com.pridevio.bt.sdk;

import android.view.KeyEvent;

import com.brsdk.android.bean.BRSdkPay;
import com.brsdk.android.bean.BRSdkRole;
import com.brsdk.android.bean.BRSdkState;
import com.brsdk.android.bean.BRSdkUser;
import com.brsdk.android.core.BRSdkApi;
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

@RunWith(RobolectricTestRunner.class)
public class SDK_KongMingTest {
    static final String PAY = "{\"ItemName\":\"60 Gems\",\"ItemID\":\"gem60\",\"zoneId\":\"3\",\"zoneName\":\"S3\","
            + "\"CustomParam\":\"order-1\",\"roleId\":\"1001\",\"roleName\":\"Hero\",\"roleLevel\":\"10\","
            + "\"Amount\":\"6\",\"Ratio\":\"10\",\"Count\":\"60\",\"vip\":\"2\"}";
    /**
     * The only two outcomes used. Every callback treats anything but success as failure.
     */
    static final BRSdkState OK = new BRSdkState(BRSdkState.Code.success);
    static final BRSdkState CANCEL = new BRSdkState(BRSdkState.Code.cancel);

    BRSdkApi sdk = BRSdkApi.getInstance();

    /** Role data with every key the adapter reads, the event under "_id". */
    static String role(String event, String sex) throws Exception {
        JSONObject o = new JSONObject();
        for (String key : ("zoneId zoneName roleId roleName roleLevel balance partyName vip createTime levelTime"
                + " partyId partyLevel fightValue job sex bangZhu").split(" ")) {
            o.put(key, "7");
        }
        return o.put("roleId", "1001").put("roleLevel", "10").put("vip", "2").put("partyLevel", "4")
                .put("fightValue", "12345").put("sex", sex).put("_id", event).toString();
    }

    @Test
    public void theGamesCallsGoThroughTheSdkOnceTheTermsAreAgreed() throws Exception {
        // Cleared here. The other tests clear these fields just before they read them.
        sdk.pay = null;
        sdk.role = null;
        GameActivity game = startGame("platformSDK_KongMing");
        // Before the protocol result, DoInit has nothing to report.
        game.DoInit();
        idle();
        assertEquals(0, UnityPlayer.messages.size());
        // Success here leads, once idle runs the queued work, to a pushed successful DoInit.
        sdk.listener.onProtocolEnd(OK);
        idle();
        assertEquals(true, lastResult("DoInit").getBoolean("success"));
        // DoInit resends the stored result, which makes a second message.
        game.DoInit();
        assertEquals(2, UnityPlayer.messages.size());

        game.Login("{}");
        assertNull(lastResult("Login"));
        sdk.listener.onLoginFinished(OK, new BRSdkUser("tok-1"));
        JSONObject login = lastResult("Login");
        assertEquals(true, login.getBoolean("success"));
        // Data carries isSwitchAccount false and the token.
        assertEquals("{\"isSwitchAccount\":false,\"token\":\"tok-1\"}", login.getString("data"));

        game.Pay(PAY);
        BRSdkPay pay = sdk.pay;
        // Trace: CustomParam to extInfo, ItemID to productId, ItemName to productDesc, Count stays
        // the text "60", Amount to the int 6, Ratio to exchangeRate, zoneId and zoneName to the
        // server fields.
        assertEquals("order-1", pay.extInfo);
        assertEquals("gem60", pay.productId);
        assertEquals("60 Gems", pay.productDesc);
        assertEquals("60", pay.productCount);
        assertEquals(6, pay.productPrice);
        assertEquals("10", pay.exchangeRate);
        assertEquals("1001", pay.roleId);
        assertEquals("3", pay.serverId);
        assertEquals("S3", pay.serverName);

        // fightValue "12345" becomes rolePower unchanged. sex "1" gives male, and createRole gives
        // Event.create.
        assertNull(game.UploadUserData(role("createRole", "1")));
        BRSdkRole role = sdk.role;
        assertEquals("1001", role.roleId);
        assertEquals("10", role.roleLevel);
        assertEquals("2", role.vipLevel);
        assertEquals("12345", role.rolePower);
        assertEquals(BRSdkRole.Gender.male, role.gender);
        assertEquals(BRSdkRole.Event.create, role.roleEvent);

        game.Logout("{}");
        idle();
        assertEquals("{}", lastResult("Logout").getString("data"));

        UnityPlayer.messages.clear();
        // After Back and a successful exit result, nothing reaches Unity and the activity is not
        // finishing.
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        sdk.listener.onExitFinished(OK);
        idle();
        assertEquals(0, UnityPlayer.messages.size());
        assertFalse(game.isFinishing());
    }

    @Test
    public void refusedTermsNeverInitAndOnlyTheFirstInitResultIsPushed() throws Exception {
        GameActivity game = startGame("platformSDK_KongMing");
        // A refused protocol means DoInit still has nothing to send.
        sdk.listener.onProtocolEnd(CANCEL);
        idle();
        game.DoInit();
        assertEquals(0, UnityPlayer.messages.size());

        // A late init result is still relayed. The first (failed) one is pushed, the later success
        // is not, and DoInit then returns the latest.
        sdk.listener.onInitFinished(CANCEL);
        assertEquals(false, lastResult("DoInit").getBoolean("success"));
        sdk.listener.onInitFinished(OK);
        assertEquals(1, UnityPlayer.messages.size());
        game.DoInit();
        assertEquals(true, lastResult("DoInit").getBoolean("success"));
    }

    @Test
    public void aFailedLoginIsReportedAndAFailedLogoutIsNot() throws Exception {
        startGame("platformSDK_KongMing");
        // A failed login reports "{}" as data, while a failed logout sends nothing.
        sdk.listener.onLoginFinished(CANCEL, null);
        JSONObject login = lastResult("Login");
        assertEquals(false, login.getBoolean("success"));
        assertEquals("{}", login.getString("data"));
        sdk.listener.onLogoutFinished(CANCEL);
        assertNull(lastResult("Logout"));
    }

    @Test
    public void theIdKeyPicksTheRoleEventAndAMissingKeyStopsTheCall() throws Exception {
        GameActivity game = startGame("platformSDK_KongMing");
        // Each pair maps an _id to the expected Event name. "rename" still sends a role, but with
        // no event. sex "0" gives female every time.
        String[][] events = {{"enterServer", "online"}, {"joinGuild", "toParty"}, {"levelUp", "levelUp"},
                {"exit", "offline"}, {"rename", null}};
        for (String[] event : events) {
            sdk.role = null;
            game.UploadUserData(role(event[0], "0"));
            assertEquals(event[1], sdk.role.roleEvent == null ? null : sdk.role.roleEvent.name());
            assertEquals(BRSdkRole.Gender.female, sdk.role.gender);
        }
        sdk.role = null;
        // Moving the key to eventType leaves no _id, so no role is sent.
        game.UploadUserData(role("exit", "1").replace("\"_id\"", "\"eventType\""));
        assertNull(sdk.role);

        sdk.pay = null;
        // Renaming vip stops the pay call.
        game.Pay(PAY.replace("\"vip\"", "\"vipLevel\""));
        assertNull(sdk.pay);
    }
}
