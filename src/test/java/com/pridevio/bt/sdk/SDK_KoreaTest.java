/*
 * Checks the Korea adapter over JoyStarSDK, with INITSDKOkWrapper as the Robolectric application.
 * The SDK's init is started by that application at launch, so DoInit reports what INITSDKOkWrapper
 * holds (isInitComplete, errMsg) or waits for JoyStarSDK.initListener. The test plays the SDK
 * through its static listeners and reads static captures: lastPurchase, lastRole, lastEventName,
 * lastEventParams and two counters. Those statics outlive a test, so each test resets the ones it
 * checks for null or zero.
 */
package com.pridevio.bt.sdk;

import com.joystar.andsdk.JoyStarSDK;
import com.pridevio.bt.GameActivity;
import com.pridevio.korean.mywrapper.INITSDKOkWrapper;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static com.pridevio.bt.GameTestSupport.idle;
import static com.pridevio.bt.GameTestSupport.lastResult;
import static com.pridevio.bt.GameTestSupport.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = INITSDKOkWrapper.class)
public class SDK_KoreaTest {
    /**
     * Pay uses its own key set. payId is required, and without it no purchase is made.
     */
    static final String PAY = "{'CustomParam':'o-1','productid':'gem60','payId':'p9','Amount':'6','currencyCode':'KRW'}";
    static final String ROLE = "{'zoneId':'1','zoneName':'S1','roleId':'1001','roleName':'Hero','roleLevel':'10',"
            + "'balance':'100','partyName':'Guild','vip':'2','createTime':'1700000000','levelTime':'1','partyId':'5',"
            + "'partyLevel':'3','fightValue':'9000','job':'4','sex':'1','bangZhu':'0','_id':'enterServer'}";

    @Test
    public void theJobThroughGameActivity() throws Exception {
        // The application started the SDK's init at launch; the game asks for its result.
        GameActivity game = startGame("platformSDK_Korea");
        // Init already finished at launch, so DoInit answers success right away.
        game.DoInit();
        assertEquals(true, lastResult("DoInit").getBoolean("success"));

        game.Login("{}");
        JoyStarSDK.loginListener.onSdkUserLogin("u7", "tok");
        JSONObject login = new JSONObject(lastResult("Login").getString("data"));
        assertEquals("u7", login.getString("uid"));
        assertEquals("tok", login.getString("token"));

        game.Pay(PAY);
        // Order: productid, payId, Amount kept as text, currencyCode, CustomParam.
        assertEquals(Arrays.asList("gem60", "p9", "6", "KRW", "o-1"), JoyStarSDK.lastPurchase);
        idle();
        assertNull(lastResult("Pay"));

        game.UploadUserData(ROLE);
        // enterServer goes out as "enterGame". roleLevel and vip become ints, while zoneId "1"
        // stays text.
        assertEquals(Arrays.asList("enterGame", "1001", "Hero", "1", "S1", 10, 2), JoyStarSDK.lastRole);

        // Logout is made on the SDK's account center and heard by the login listener.
        game.Logout("{}");
        // Logout and SwitchAccount report nothing themselves. The logout heard by onSdkUserLogout
        // produces the Logout result "{}".
        game.ExecCmd("SwitchAccount", "");
        JoyStarSDK.loginListener.onSdkUserLogout("");
        assertEquals("{}", lastResult("Logout").getString("data"));
    }

    @Test
    public void initResultArrivingAfterTheGameStartsReachesItThroughTheCallback() throws Exception {
        GameActivity game = startGame("platformSDK_Korea");
        // Marking init incomplete makes DoInit wait, so no message is sent.
        INITSDKOkWrapper.isInitComplete = false;
        UnityPlayer.messages.clear();
        game.DoInit();
        assertEquals(0, UnityPlayer.messages.size());

        // The callback pushes the failure and keeps its message in errMsg. The next DoInit repeats
        // that stored failure.
        JoyStarSDK.initListener.onSdkInit(false, "no network");
        assertEquals(false, lastResult("DoInit").getBoolean("success"));
        assertEquals("no network", INITSDKOkWrapper.errMsg);
        game.DoInit();
        assertEquals(2, UnityPlayer.messages.size());
        assertEquals(false, lastResult("DoInit").getBoolean("success"));
    }

    @Test
    public void roleEventsAndPayNeedEveryKey() throws Exception {
        GameActivity game = startGame("platformSDK_Korea");
        // createRole goes out as "createNewRole" with only five values.
        game.UploadUserData(ROLE.replace("enterServer", "createRole"));
        assertEquals(Arrays.asList("createNewRole", "1001", "Hero", "1", "S1"), JoyStarSDK.lastRole);
        JoyStarSDK.lastRole = null;
        // levelUp is not forwarded, and a missing partyLevel or a non-numeric roleLevel stops the
        // upload. None of the three sets lastRole.
        game.UploadUserData(ROLE.replace("enterServer", "levelUp"));
        game.UploadUserData(ROLE.replace("'partyLevel':'3',", ""));
        game.UploadUserData(ROLE.replace("'roleLevel':'10'", "'roleLevel':'ten'"));
        assertNull(JoyStarSDK.lastRole);

        JoyStarSDK.lastPurchase = null;
        game.Pay(PAY.replace("'payId':'p9',", ""));
        assertNull(JoyStarSDK.lastPurchase);
    }

    @Test
    public void commandsAndEventCount() throws Exception {
        GameActivity game = startGame("platformSDK_Korea");
        JoyStarSDK.accountCenterShown = 0;
        JoyStarSDK.customerServiceShown = 0;
        // SwitchAccount and ShowMemberCenter both open the account center, kefuClick and
        // showCustomerService both open customer service, and "x" does nothing. Every command
        // returns null.
        for (String cmd : new String[]{"SwitchAccount", "ShowMemberCenter", "kefuClick", "showCustomerService", "x"}) {
            assertNull(game.ExecCmd(cmd, ""));
        }
        assertEquals(2, JoyStarSDK.accountCenterShown);
        assertEquals(2, JoyStarSDK.customerServiceShown);

        // Repeated keys keep the last value, so 'a' ends as "2" and the params print as {a=2,
        // b=3}.
        game.ExecCmd("eventCount", "{'name':'level','data':[{'key':'a','value':'1'},{'key':'a','value':'2'},"
                + "{'key':'b','value':'3'}]}");
        assertEquals("level", JoyStarSDK.lastEventName);
        assertEquals("{a=2, b=3}", JoyStarSDK.lastEventParams.toString());
        // An empty or non-array data still sends the event, with null params.
        game.ExecCmd("eventCount", "{'name':'open','data':[]}");
        assertEquals("open", JoyStarSDK.lastEventName);
        assertNull(JoyStarSDK.lastEventParams);
        game.ExecCmd("eventCount", "{'name':'tap','data':'none'}");
        assertEquals("tap", JoyStarSDK.lastEventName);
        assertNull(JoyStarSDK.lastEventParams);
        // With no data key the event is not sent, so the name stays "tap".
        game.ExecCmd("eventCount", "{'name':'lost'}");
        assertEquals("tap", JoyStarSDK.lastEventName);
    }
}
