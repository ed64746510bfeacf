/*
 * Checks the 37Wan platform integration of GameActivity against SQwanCore. Its singleton keeps, in
 * public fields, the listeners the game registered and the arguments of its latest calls. A test
 * makes a game call, then either reads those fields or fires a stored listener to play the SDK's
 * answer, and finally reads what reached Unity through lastResult. start clears the recorded pay,
 * role info and role call before startGame, so values left by an earlier test cannot pass a check.
 * Several tests null a listener before a call to prove that the call registers it anew.
 */
package com.pridevio.bt.sdk;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;

import com.pridevio.bt.GameActivity;
import com.sqwan.msdk.SQwanCore;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static com.pridevio.bt.GameTestSupport.idle;
import static com.pridevio.bt.GameTestSupport.lastResult;
import static com.pridevio.bt.GameTestSupport.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SDK_37WanTest {
    GameActivity game;
    /**
     * The same singleton the game uses, so fields set by the game are visible here and fields set
     * here reach the game.
     */
    SQwanCore sdk = SQwanCore.getInstance();

    @Before
    public void start() throws Exception {
        // Recorded values stay on the singleton between tests, so they are cleared before the game
        // starts.
        sdk.pay = null;
        sdk.roleInfo = null;
        sdk.roleCall = null;
        game = startGame("platformSDK_37Wan");
    }

    /**
     * Builds JSON whose keys hold their own names, while the keys in ints hold "7"; a field the
     * game reads as a number then appears as 7.
     */
    static String json(String keys, String ints) throws Exception {
        JSONObject o = new JSONObject();
        for (String k : keys.split(" ")) o.put(k, k);
        for (String k : ints.split(" ")) o.put(k, "7");
        return o.toString();
    }

    /**
     * A role payload whose fields hold their own names, with sex set to "7" and _id naming the
     * event.
     */
    static String role(String id) throws Exception {
        return new JSONObject(json("zoneId zoneName roleId roleName roleLevel balance partyName vip createTime levelTime", "sex"))
                .put("_id", id).toString();
    }

    /**
     * The bundle the login listeners receive; the token varies by test, while gid and pid stay g1
     * and p1.
     */
    static Bundle account(String token) {
        Bundle b = new Bundle();
        b.putString("token", token);
        b.putString("gid", "g1");
        b.putString("pid", "p1");
        return b;
    }

    Object login(String key) throws Exception {
        return new JSONObject(lastResult("Login").getString("data")).get(key);
    }

    @Test
    public void theGamesCallsReachTheSdkAndTheResultsReachUnity() throws Exception {
        assertTrue(lastResult("DoInit").getBoolean("success"));
        assertEquals("37wan-appkey", sdk.appKey);
        game.Login("{}");
        // Login only stores the listener; calling it plays the SDK's success, and the bundle's
        // token, gid and pid come back in the result data.
        sdk.loginListener.onSuccess(account("tok"));
        assertTrue(lastResult("Login").getBoolean("success"));
        assertEquals("tok g1 p1 false", login("token") + " " + login("gid") + " " + login("pid") + " " + login("isSwitchAccount"));

        game.Pay(json("ItemName zoneId zoneName CustomParam roleId roleName", "roleLevel Amount Ratio"));
        // Entries 1 to 10 of the recorded pay arguments show ItemName passed twice, then the text
        // fields in order, then the three "7" fields as numbers.
        assertEquals(Arrays.asList("ItemName", "ItemName", "zoneId", "zoneName", "CustomParam", "roleId", "roleName", 7, 7, 7),
                Arrays.asList(sdk.pay).subList(1, 11));
        idle();
        // After idle, a Pay result reporting failure has been pushed, although the SDK gave no
        // answer.
        assertFalse(lastResult("Pay").getBoolean("success"));

        // enterServer calls submitRoleInfo with the role fields under the SDK's keys, for example
        // zoneId as serverId and vip as vipLevel.
        game.UploadUserData(role("enterServer"));
        assertEquals("submitRoleInfo", sdk.roleCall);
        assertEquals("zoneId zoneName roleId roleName roleLevel balance partyName vip createTime levelTime", String.join(" ",
                sdk.roleInfo.get("serverId"), sdk.roleInfo.get("serverName"), sdk.roleInfo.get("roleId"),
                sdk.roleInfo.get("roleName"), sdk.roleInfo.get("roleLevel"), sdk.roleInfo.get("balance"),
                sdk.roleInfo.get("partyName"), sdk.roleInfo.get("vipLevel"), sdk.roleInfo.get("roleCTime"),
                sdk.roleInfo.get("roleLevelMTime")));

        game.Logout("{}");
        assertTrue(lastResult("Logout").getBoolean("success"));

        // Nulling the exit listener shows that the back key registers a new one.
        sdk.exitListener = null;
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // An exit failure from the SDK leaves the activity running.
        sdk.exitListener.onFailture(0, "stay");
        assertFalse(game.isFinishing());
    }

    @Test
    public void onlyTheFirstInitIsPushedAndDoInitRepeatsIt() throws Exception {
        // The late failure is not pushed, yet it replaces the stored result: DoInit then repeats
        // it as a failed second message.
        sdk.initListener.onFailture(1, "late");
        assertEquals(1, UnityPlayer.messages.size());
        game.DoInit();
        assertFalse(lastResult("DoInit").getBoolean("success"));
        assertEquals(2, UnityPlayer.messages.size());
    }

    @Test
    public void afterALoginTheGameChangesAccountAndTheSdkMaySwitchOrLogOut() throws Exception {
        // A failed login is reported; calling Login again registers a fresh listener, which then
        // succeeds.
        sdk.loginListener = null;
        game.Login("{}");
        sdk.loginListener.onFailture(1, "closed");
        assertFalse(lastResult("Login").getBoolean("success"));
        sdk.loginListener = null;
        game.Login("{}");
        sdk.loginListener.onSuccess(account("tok"));

        // Once a login has succeeded, Login goes through changeAccountListener, and its success is
        // reported as a login with isSwitchAccount false.
        sdk.changeAccountListener = null;
        game.Login("{}");
        sdk.changeAccountListener.onSuccess(account("tok2"));
        assertEquals("tok2", login("token"));
        assertEquals(false, login("isSwitchAccount"));
        // A switch started by the SDK is reported with isSwitchAccount true.
        sdk.switchAccountListener.onSuccess(account("tok3"));
        assertEquals(true, login("isSwitchAccount"));
        // A return to the game's login screen is reported as a Logout with empty data.
        sdk.backToGameLoginListener.onSuccess(new Bundle());
        assertEquals("{}", lastResult("Logout").getString("data"));
    }

    @Test
    public void aMissingOrNonNumericKeyStopsAPay() throws Exception {
        // The first payload lacks CustomParam and the second has a non-numeric Amount; neither
        // reaches the SDK.
        game.Pay(json("ItemName zoneId zoneName roleId roleName", "roleLevel Amount Ratio"));
        game.Pay(new JSONObject(json("ItemName zoneId zoneName CustomParam roleId roleName", "roleLevel Ratio"))
                .put("Amount", "six").toString());
        assertNull(sdk.pay);
    }

    @Test
    public void theEventIdPicksTheSdkCall() throws Exception {
        // createRole maps to creatRoleInfo and levelUp to upgradeRoleInfo; exit, and a payload
        // lacking the role fields, make no SDK call.
        game.UploadUserData(role("createRole"));
        assertEquals("creatRoleInfo", sdk.roleCall);
        game.UploadUserData(role("levelUp"));
        assertEquals("upgradeRoleInfo", sdk.roleCall);
        sdk.roleCall = null;
        game.UploadUserData(role("exit"));
        game.UploadUserData(json("_id zoneId", "sex"));
        assertNull(sdk.roleCall);
    }

    @Test
    public void commandsReachTheSdk() throws Exception {
        // get37AppConfig adds the configured gameid, partner and refer to the JSON it is given and
        // keeps that JSON's own keys; input that is not JSON gives "".
        JSONObject config = new JSONObject(game.ExecCmd("get37AppConfig", "{\"a\":1}"));
        assertEquals("1 37wan-gameid 37wan-partner 37wan-refer", config.get("a") + " " + config.get("gameid") + " "
                + config.get("partner") + " " + config.get("refer"));
        assertEquals("", game.ExecCmd("get37AppConfig", "x"));
        game.ExecCmd("submitStatisticsInfo", "{\"key\":\"k\",\"data\":\"d\"}");
        assertEquals("k d", sdk.statisticsKey + " " + sdk.statisticsData);
        // These commands return ""; the web dialog receives the URL unchanged.
        assertEquals("", game.ExecCmd("showSQWebDialog", "http://localhost/"));
        assertEquals("http://localhost/", sdk.webDialogUrl);
        assertEquals("", game.ExecCmd("showSQPersonalDialog", ""));
        assertEquals("", game.ExecCmd("performFeatureBBS", ""));
        assertEquals("", game.ExecCmd("performFeatureVPlayer", ""));
    }

    @Test
    public void theScreenshotWaitsOnItsWorkerThreadForTheGamesPicture() throws Exception {
        // A 4x3 PNG on disk for the game to load when it answers the screenshot request.
        File file = new File(game.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        final Bitmap[] shot = new Bitmap[1];
        // createScreenshot blocks until the game supplies a picture, so it runs on its own thread.
        Thread worker = new Thread(() -> shot[0] = sdk.screenshotListener.createScreenshot());
        worker.start();
        // Polls for up to 500 × 10 ms, about five seconds, until a second Unity message (the
        // screenshot request) has arrived.
        for (int i = 0; i < 500 && UnityPlayer.messages.size() < 2; i++) Thread.sleep(10);
        assertTrue(lastResult("screenshot").getBoolean("success"));
        // The worker is still blocked at this point, because the game has not answered yet.
        assertTrue(worker.isAlive());
        // The game answers with the file path through ExecCmd, which releases the waiting worker.
        assertEquals("", game.ExecCmd("screenshot", file.getPath()));
        // The five-second bound on join makes a stuck worker fail the check below instead of
        // hanging the test.
        worker.join(5000);
        assertFalse(worker.isAlive());
        assertNotNull(shot[0]);
    }
}
