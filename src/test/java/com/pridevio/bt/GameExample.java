/*
 * Runs the whole launch the way a device would: the permission gate first, then GameActivity from
 * the intent the gate started. It then plays init, login, pay, role upload and logout, and prints
 * each message that reached Unity. The platform comes from the system property platform, default
 * platformSDK_None, and is written to the external config before anything starts. Nothing is
 * asserted; the output is for reading.
 */
package com.pridevio.bt;

import android.app.Application;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program as Android does and plays the game's part:
 * mvn -B -q test -Dtest=GameExample -Dplatform=platformSDK_37Wan
 * The platform goes into the external AppConfig.json that Tools reads over the asset.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    /**
     * A role record as UploadUserData takes it, every value a JSON string.
     */
    static final String ROLE = "{\"zoneId\":\"1\",\"zoneName\":\"S1\",\"roleId\":\"1001\",\"roleName\":\"Hero\","
            + "\"roleLevel\":\"10\",\"balance\":\"100\",\"vip\":\"2\",\"partyId\":\"5\",\"partyName\":\"Guild\","
            + "\"partyLevel\":\"3\",\"fightValue\":\"9000\",\"job\":\"1\",\"jobName\":\"Warrior\",\"jobDesc\":\"Warrior\","
            + "\"sex\":\"1\",\"bangZhu\":\"0\",\"bangZhuName\":\"Boss\",\"createTime\":\"1700000000\","
            + "\"levelTime\":\"1700000100\",\"eventType\":\"enterServer\",\"_id\":\"enterServer\",\"additionalParameters\":\"\","
            + "\"userOnlineTime\":\"60\",\"totalOnlineTime\":\"600\"}";
    /**
     * An order as Pay takes it; the same item and order ids repeat under several keys, so
     * whichever key an adapter reads has a value.
     */
    static final String PAY = "{\"ItemName\":\"60 Gems\",\"ItemID\":\"gem60\",\"productid\":\"gem60\",\"Amount\":\"6\","
            + "\"Ratio\":\"10\",\"Count\":\"60\",\"CustomParam\":\"order-1\",\"callback_info\":\"order-1\",\"payId\":\"gem60\","
            + "\"cpOrderId\":\"order-1\",\"sign\":\"sign-1\",\"timeStamp\":\"1700000000\",\"currencyCode\":\"CNY\","
            + "\"notifyURL\":\"http://localhost/notify\",\"userid\":\"u1\",\"zoneId\":\"1\",\"zoneName\":\"S1\","
            + "\"roleId\":\"1001\",\"roleName\":\"Hero\",\"roleLevel\":\"10\",\"vip\":\"2\",\"balance\":\"100\","
            + "\"partyName\":\"Guild\"}";

    @Test
    public void run() throws Exception {
        String platform = System.getProperty("platform", "platformSDK_None");
        GameTestSupport.writeExternalConfig("platformSDK:" + platform + "\n");
        // Cleared so only this run's messages are printed.
        UnityPlayer.messages.clear();

        // Android launches the gate; the person grants what it asks.
        PermissionActivity gate = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        // The grants are in place before the gate hears its answer.
        shadowOf(app).grantPermissions(PermissionUtil.GerPermissionList_Default());
        // The arrays are left empty; the grants just above are already set.
        gate.onRequestPermissionsResult(10000, new String[0], new int[0]);
        Intent next = shadowOf(gate).getNextStartedActivity();
        // Earlier intents, such as the system permission screen's, have no component and are
        // skipped until one targets GameActivity; if none does, next ends null.
        while (next != null && !GameActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) {
            next = shadowOf(gate).getNextStartedActivity();
        }
        // The game is built from that intent, as Android would launch it.
        GameActivity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
        System.out.println("platform: " + Tools.GetCurrentPlatformName());

        game.DoInit();
        // Runs anything queued on the main looper so far before the next call.
        GameTestSupport.idle();
        game.Login("{}");
        game.Pay(PAY);
        System.out.println("UploadUserData -> " + game.UploadUserData(ROLE));
        game.Logout("{}");
        GameTestSupport.idle();

        // Each entry holds object, method and JSON text, in that order.
        for (String[] msg : UnityPlayer.messages) {
            System.out.println("to Unity " + msg[0] + "." + msg[1] + ": " + msg[2]);
        }
        System.out.println(UnityPlayer.messages.size() + " messages reached Unity");
    }
}
