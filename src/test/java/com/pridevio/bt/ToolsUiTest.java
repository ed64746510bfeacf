/*
 * Exercises the static Tools helpers against Robolectric's shadowed Android services, after
 * GameTestSupport.startGame has brought up a GameActivity for the "platformSDK_None" platform.
 * Each test triggers one helper and then reads back what it left behind: the latest AlertDialog,
 * the next started activity, a scheduled alarm, broadcasts, the clipboard, sensor listeners or the
 * default HttpsURLConnection verifier. Callbacks handed to Tools are built by record, which
 * appends a name to the shared calls list. The list's string form therefore shows which callbacks
 * ran and in what order.
 */
package com.pridevio.bt;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Tools' calls that reach the screen, other apps and the system. */
@RunWith(RobolectricTestRunner.class)
public class ToolsUiTest {
    /**
     * Names of the callbacks that have run, in order; JUnit makes a new instance for each test
     * method, so the list starts empty every time.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Builds a callback that appends the given name to calls; one click on the positive button,
     * for example, leaves calls printing as "[ok]".
     */
    private Tools.ICommonCallback record(final String name) {
        return new Tools.ICommonCallback() {
            @Override
            public void Callback() {
                calls.add(name);
            }
        };
    }

    /**
     * A ResolveInfo for an activity in package "other.app"; registering it for an intent makes the
     * shadow package manager report that some app handles that intent.
     */
    private static ResolveInfo app() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "other.app";
        info.activityInfo.name = "other.app.Main";
        return info;
    }

    /**
     * Shows the exit prompt with callbacks recording "ok" and "cancel", and returns the dialog as
     * the latest one Robolectric tracked.
     */
    private AlertDialog exitDialog() {
        Tools.ExitGame(record("ok"), record("cancel"));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void exitGameAsksWithTheConfiguredTexts() throws Exception {
        // No external config is written here, so the title, message and positive button carry the
        // default texts checked below.
        GameTestSupport.startGame("platformSDK_None");
        AlertDialog dialog = exitDialog();
        assertEquals("退出游戏", shadowOf(dialog).getTitle().toString());
        assertEquals("您真的要退出游戏吗?", shadowOf(dialog).getMessage().toString());
        assertEquals("是的", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-looper work so that anything the click posted has run before calls is
        // read.
        GameTestSupport.idle();
        assertEquals("[ok]", calls.toString());
    }

    @Test
    public void exitGameCancelRunsItsCallbackAndClosesTheDialog() throws Exception {
        GameTestSupport.startGame("platformSDK_None");
        // Each config line is key:value, so only the title and the cancel text are overridden; the
        // dialog is built after the write so that these values apply.
        GameTestSupport.writeExternalConfig("exitGameStrTitle:Quit?\nexitGameStrCancelStr:Stay\n");
        AlertDialog dialog = exitDialog();
        assertEquals("Quit?", shadowOf(dialog).getTitle().toString());
        assertEquals("Stay", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        GameTestSupport.idle();
        assertEquals("[cancel]", calls.toString());
        assertEquals(false, dialog.isShowing());
    }

    @Test
    public void rebootSetsARestartAlarmAndEndsTheGame() throws Exception {
        GameActivity game = GameTestSupport.startGame("platformSDK_None");
        // KillGame stops at its first line without the activity, short of System.exit.
        GameActivity.InstanceceActivity = null;
        try {
            Tools.Reboot("500");
            fail();
        } catch (NullPointerException stopped) {
            // Restoring the static reference lets the checks below and later code find the running
            // activity again.
            GameActivity.InstanceceActivity = game;
        }
        AlarmManager alarms = (AlarmManager) game.getSystemService(Context.ALARM_SERVICE);
        // The alarm's PendingIntent is unwrapped to the Intent it was built from; its component
        // shows that the restart goes through PermissionActivity.
        Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(PermissionActivity.class.getName(), restart.getComponent().getClassName());
        // Reboot had already asked the activity to finish before KillGame stopped at the null
        // activity.
        assertTrue(game.isFinishing());
    }

    @Test
    public void otherAppsAndLinks() throws Exception {
        GameActivity game = GameTestSupport.startGame("platformSDK_None");
        ShadowPackageManager pm = shadowOf(game.getPackageManager());
        // With nothing installed, all three checks answer with the string "false"; these
        // Lua-facing helpers return text rather than booleans.
        assertEquals("false", Tools.isQQClientAvailableForLua());
        assertEquals("false", Tools.isWeixinAvilibleForLua());
        assertEquals("false", Tools.checkAliPayInstalledForLua());
        // QQ is found here through "com.tencent.qqlite" and WeChat through "com.tencent.mm";
        // installing just these two packages turns both checks true.
        for (String name : new String[]{"com.tencent.qqlite", "com.tencent.mm"}) {
            PackageInfo app = new PackageInfo();
            app.packageName = name;
            pm.installPackage(app);
        }
        // Alipay is found by whether some activity resolves the alipays URI, not by a package
        // name.
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), app());
        assertEquals("true", Tools.isQQClientAvailableForLua());
        assertEquals("true", Tools.isWeixinAvilibleForLua());
        assertEquals("true", Tools.checkAliPayInstalledForLua());
        // A scheme that no activity resolves gives "false".
        assertEquals("false", Tools.checkInstalledBySchemeForLua("none://x"));

        // The group key ends the started intent's data in URL-encoded form, so "&k=k1" appears as
        // "%26k%3Dk1".
        Tools.AddQQQun("k1");
        assertTrue(shadowOf(game).getNextStartedActivity().getDataString().endsWith("%26k%3Dk1"));
        Tools.OpenUrlWithBroswer("https://example.com/");
        // Each helper starts one activity, and getNextStartedActivity takes them off in call
        // order.
        assertEquals("https://example.com/", shadowOf(game).getNextStartedActivity().getDataString());
        Tools.OpenSysSetting();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(game).getNextStartedActivity().getAction());
    }

    @Test
    public void addQQFriendOpensTheChatOnlyWhereAnAppTakesIt() throws Exception {
        GameActivity game = GameTestSupport.startGame("platformSDK_None");
        // With no activity resolving the chat URI, AddQQFriend starts nothing.
        Tools.AddQQFriend("123");
        assertNull(shadowOf(game).getNextStartedActivity());
        // The chat URI carries the uin that was passed, here 123; a handler registered for exactly
        // this URI lets the second call launch it.
        String chat = "mqqwpa://im/chat?chat_type=wpa&uin=123";
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(chat)), app());
        Tools.AddQQFriend("123");
        assertEquals(chat, shadowOf(game).getNextStartedActivity().getDataString());
    }

    @Test
    public void copyTextToClipboard() throws Exception {
        GameActivity game = GameTestSupport.startGame("platformSDK_None");
        Tools.CopyTextToClipboard("player-7");
        // Idling lets any posted work finish before the clipboard is read.
        GameTestSupport.idle();
        ClipboardManager cm = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("player-7", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void screenshotSavedAndShownToTheGallery() throws Exception {
        GameActivity game = GameTestSupport.startGame("platformSDK_None");
        String file = Tools.GetExternalPath(game) + "/shot.png";
        Tools.ScreenshotAndSave(file);
        // A non-empty file shows that the capture was encoded and written to the path.
        assertTrue(new File(file).length() > 0);
        // The capture covers the whole decor view, so the bitmap's width equals the view's width.
        assertEquals(game.getWindow().getDecorView().getWidth(), Tools.Screenshot(game).getWidth());

        // A missing file is only logged: nothing is sent to the media scanner.
        Tools.SaveToBroadcast(file + ".none", "shot");
        assertTrue(shadowOf(game.getApplication()).getBroadcastIntents().stream()
                .noneMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())));
    }

    @Test
    public void temperatureFromTheSensorElseTheBattery() throws Exception {
        // Both receivers keep their last reading in a static field, so they are reset to "-1"
        // before the game starts; otherwise a reading from another test would carry over.
        TempReceiver.TEMP_NOW = "-1";
        BatteryReceiver.TEMP_NOW = "-1";
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // The ambient-temperature sensor is added before startGame so that it exists when the game
        // looks for sensors.
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_AMBIENT_TEMPERATURE);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(sensor);
        GameActivity game = GameTestSupport.startGame("platformSDK_None");
        // With no reading from either source yet, the result is "-1".
        assertEquals("-1", Tools.GetCPUTemp());
        // The battery reports tenths of a degree Celsius, so 365 is read back as "36.5".
        game.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 365));
        GameTestSupport.idle();
        assertEquals("36.5", Tools.GetCPUTemp());
        // A sensor event then wins over the battery: 41.5 replaces 36.5.
        shadowOf((SensorManager) game.getSystemService(Context.SENSOR_SERVICE))
                .sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{41.5f}).build());
        assertEquals("41.5", Tools.GetCPUTemp());
    }

    @Test
    public void hostnameVerifierRefusesTheNamedHostAndLeavesOthersToTheDefault() throws Exception {
        GameTestSupport.startGame("platformSDK_None");
        // The default verifier is process-wide, so it is saved here and restored in the finally
        // block, leaving other tests unaffected.
        HostnameVerifier original = HttpsURLConnection.getDefaultHostnameVerifier();
        final List<String> asked = new ArrayList<>();
        // This default accepts every host and logs the hosts it is asked about, which shows
        // whether the new verifier hands a host on to it.
        HttpsURLConnection.setDefaultHostnameVerifier((host, session) -> asked.add(host));
        try {
            Tools.SetHostnameVerifier();
            HostnameVerifier verifier = HttpsURLConnection.getDefaultHostnameVerifier();
            // The named host is refused without reaching the previous default, which is why asked
            // ends up holding only example.com.
            assertEquals(false, verifier.verify("WWW.abcdefghijk.com", null));
            assertEquals(true, verifier.verify("example.com", null));
            assertEquals("[example.com]", asked.toString());
        } finally {
            HttpsURLConnection.setDefaultHostnameVerifier(original);
        }
    }
}
