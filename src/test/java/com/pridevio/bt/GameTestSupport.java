/*
 * Shared test steps built around the external AppConfig.json. A test picks its platform by writing
 * that file, then starts GameActivity, which reads the name while attaching its base. Results are
 * read back from UnityPlayer.messages, newest first.
 */
package com.pridevio.bt;

import android.app.Application;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** Shared steps of the tests: pick a platform, start the game, read what reached Unity. */
public final class GameTestSupport {
    private GameTestSupport() {
    }

    /** Writes the external AppConfig.json that Tools reads over the asset, and drops both cached maps. */
    public static void writeExternalConfig(String text) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(Tools.GetExternalPath(app) + "/AppConfig.json");
        // Creates the folders on a fresh filesystem; without them the write would fail.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
        // The field names are looked up by reflection, so renaming them in Tools makes this throw
        // NoSuchFieldException. Left set, they would keep the config parsed before this write.
        for (String name : new String[]{"_waiConfig", "_neiConfig"}) {
            Field field = Tools.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Starts GameActivity as Android does, with the given platform name in the app config. */
    public static GameActivity startGame(String platform) throws Exception {
        writeExternalConfig("platformSDK:" + platform + "\n");
        UnityPlayer.messages.clear();
        // The config is written first because attachBaseContext reads the platform during setup.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        idle();
        return game;
    }

    public static void idle() {
        // Runs every task queued on the main looper now.
        shadowOf(getMainLooper()).idle();
    }

    /** The last result that reached Unity under this name, or null. */
    public static JSONObject lastResult(String name) throws Exception {
        // Scans newest to oldest; each entry's third element must be JSON text with a name, or
        // JSONObject throws.
        for (int i = UnityPlayer.messages.size() - 1; i >= 0; i--) {
            JSONObject msg = new JSONObject(UnityPlayer.messages.get(i)[2]);
            if (msg.getString("name").equals(name)) {
                return msg;
            }
        }
        return null;
    }
}
