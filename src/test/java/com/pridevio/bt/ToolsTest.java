/*
 * Exercises Tools' static helpers, each test first starting GameActivity with no adapter. The
 * config tests rewrite the external AppConfig.json, whose keys win over the packaged asset one key
 * at a time. The file tests work under the external and internal app folders.
 */
package com.pridevio.bt;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.format.Time;

import com.pridevio.bt.jarsetting.ConfigSource;
import com.pridevio.bt.jarsetting.JarSettingConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tools' device, config, file, permission, meta-data, platform and date helpers. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    /**
     * Gives each test a fresh folder, removed afterwards, used here as the data directory.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Whole file read as UTF-8 text.
     */
    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
    }

    @Test
    public void deviceIdAndInfo() throws Exception {
        GameActivity game = GameTestSupport.startGame("platformSDK_None");
        // The first call writes the id into MYIMEI.txt under the external path, and the second
        // returns that same id.
        String id = Tools.GetIMEI();
        assertEquals(id, read(Tools.GetExternalPath(game) + "/MYIMEI.txt"));
        assertEquals(id, Tools.GetIMEI());
        // GetAndroidVersion is expected to give "35", while GetAndroidVersion2 gives the release
        // text.
        assertEquals("35", Tools.GetAndroidVersion());
        assertEquals(Build.VERSION.RELEASE, Tools.GetAndroidVersion2());
        assertEquals(Build.MODEL, Tools.GetPlatformVersion());
        assertEquals(Build.BRAND, Tools.GetCompany());

        // Example: 100 free and 400 total come back unchanged, so the RAM helpers pass the values
        // through with no unit change.
        ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
        mem.availMem = 100;
        mem.totalMem = 400;
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mem);
        assertEquals(100, Tools.GetRAMFreeSpace());
        assertEquals(400, Tools.GetRAMTotalSpace());
        File data = Environment.getDataDirectory();
        // Environment's data directory is swapped for the temp folder so ROM sizes come from a
        // known filesystem. The finally restores it because the static field outlives this test.
        ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", tmp.getRoot());
        try {
            assertEquals(tmp.getRoot().getTotalSpace(), Tools.GetROMTotalSpace());
            assertTrue(Tools.GetROMFreeSpace() < Tools.GetROMTotalSpace());
        } finally {
            ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", data);
        }

        assertEquals(game.getResources().getDisplayMetrics().widthPixels, Tools.GetScreenSizeWidth(game));
        assertEquals(game.getResources().getDisplayMetrics().heightPixels, Tools.GetScreenSizeHight(game));
        // Only checked to give the same text on two calls.
        assertEquals(Tools.getCpuName(), Tools.getCpuName());
        // These values come from the test build's manifest and resources.
        assertEquals(1, Tools.GetVersionCode());
        assertEquals("com.pridevio.bt", Tools.GetPackageName());
        assertEquals("BT", Tools.GetApplicationName());
    }

    @Test
    public void anIdAlreadyKeptIsReadBack() throws Exception {
        GameActivity game = GameTestSupport.startGame("platformSDK_None");
        // An id already in the file is returned as is, with nothing new made.
        Tools.WriteFile(Tools.GetExternalPath(game) + "/MYIMEI.txt", "kept-id");
        assertEquals("kept-id", Tools.GetIMEI());
    }

    @Test
    public void appConfig() throws Exception {
        GameTestSupport.startGame("platformSDK_None");
        // A key found only in the packaged asset; the default "x" is not used.
        assertEquals("是的", Tools.GetAppConfig("exitGameStrSureStr", "x"));
    }

    @Test
    public void appConfigTakesTheExternalFileOverTheAssetSkipsCommentsAndFallsBack() throws Exception {
        GameTestSupport.startGame("platformSDK_None");
        // CRLF line ends are trimmed, since "Bye" must match exactly, and a line starting with #
        // is no key.
        GameTestSupport.writeExternalConfig("#buglyappid:hidden\r\nexitGameStrTitle:Bye\r\n");
        assertEquals("Bye", Tools.GetAppConfig("exitGameStrTitle", "x"));
        // A key missing from the external file still comes from the asset, so the fallback works
        // key by key.
        assertEquals("再玩玩", Tools.GetAppConfig("exitGameStrCancelStr", "x"));
        // The asset's own buglyappid line is a comment too.
        assertEquals("none", Tools.GetAppConfig("buglyappid", "none"));
        // Neither spelling finds the commented line, so the default comes back.
        assertEquals("none", Tools.GetAppConfig("#buglyappid", "none"));
    }

    @Test
    public void assetFiles() throws Exception {
        GameActivity game = GameTestSupport.startGame("platformSDK_None");
        // The asset's text holds its own platform line.
        byte[] asset = Tools.ReadAssetFile(game, "AppConfig.json");
        assertTrue(new String(asset, "UTF-8").contains("platformSDK:platformSDK_None"));
        assertEquals(asset.length, Tools.GetAssetFileLength("AppConfig.json"));
        assertTrue(Tools.CheckOpenAssetFile("AppConfig.json"));
        // The list is comma-joined, so wrapping it in commas lets the check match a whole name
        // only.
        assertTrue(("," + Tools.GetAssetFileList("") + ",").contains(",AppConfig.json,"));
    }

    @Test
    public void aMissingAssetIsReportedNotThrown() throws Exception {
        GameActivity game = GameTestSupport.startGame("platformSDK_None");
        // Every asset helper reports a missing file by value: false, -1, null and "".
        assertEquals(false, Tools.CheckOpenAssetFile("none.txt"));
        assertEquals(-1, Tools.GetAssetFileLength("none.txt"));
        assertNull(Tools.ReadAssetFile(game, "none.txt"));
        assertEquals("", Tools.GetAssetFileList("none"));
    }

    @Test
    public void files() throws Exception {
        GameActivity game = GameTestSupport.startGame("platformSDK_None");
        String ext = Tools.GetExternalPath(game);
        String in = Tools.GetInternalPath(game);
        // External is under Android/data with the package name; internal is the parent of the
        // files folder.
        assertTrue(ext.endsWith("/Android/data/com.pridevio.bt"));
        assertEquals(game.getFilesDir().getParent(), in);

        Tools.WriteFile(in + "/a.txt", "一段很长的文字");
        // The shorter second write replaces the whole file, with no bytes left from the first.
        Tools.WriteFile(in + "/a.txt", "中文");
        // The file holds GBK bytes, not UTF-8.
        assertArrayEquals("中文".getBytes("GBK"), Files.readAllBytes(new File(in + "/a.txt").toPath()));
        // Not in the external folder, so the internal path is returned.
        assertEquals(in + "/a.txt", Tools.GetLocalFileRealPath(game, "/a.txt"));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // A directory entry comes first so extraction must handle folder entries as well as
            // files.
            zip.putNextEntry(new ZipEntry("d/"));
            zip.putNextEntry(new ZipEntry("d/a.txt"));
            zip.write("zipped".getBytes("UTF-8"));
        }
        try (FileOutputStream out = new FileOutputStream(ext + "/z.zip")) {
            out.write(bytes.toByteArray());
        }
        // The same archive is extracted from a file and from a stream.
        Tools.UnZipFile(ext + "/z.zip", ext);
        assertEquals("zipped", read(ext + "/d/a.txt"));
        Tools.UnZipSteam(new ByteArrayInputStream(bytes.toByteArray()), in);
        assertEquals("zipped", read(in + "/d/a.txt"));

        bytes.reset();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // An entry that climbs out of the target with ../ would land at ext/up.txt when
            // extracted into ext/d.
            zip.putNextEntry(new ZipEntry("../up.txt"));
        }
        Files.write(new File(ext + "/up.zip").toPath(), bytes.toByteArray());
        // Both extractors throw IOException for it.
        assertThrows(IOException.class, () -> Tools.UnZipFile(ext + "/up.zip", ext + "/d"));
        assertThrows(IOException.class, () -> Tools.UnZipSteam(new ByteArrayInputStream(bytes.toByteArray()), in + "/d"));
        // Nothing was written outside the target.
        assertFalse(new File(ext + "/up.txt").exists() || new File(in + "/up.txt").exists());
    }

    @Test
    public void aLocalFileIsLookedForExternalFirstThenInternal() throws Exception {
        GameActivity game = GameTestSupport.startGame("platformSDK_None");
        Tools.WriteFile(Tools.GetInternalPath(game) + "/b.txt", "in");
        Tools.WriteFile(Tools.GetExternalPath(game) + "/b.txt", "ext");
        // When both exist, the external copy wins.
        assertEquals(Tools.GetExternalPath(game) + "/b.txt", Tools.GetLocalFileRealPath(game, "/b.txt"));
        // A file in neither place gives null.
        assertNull(Tools.GetLocalFileRealPath(game, "/none.txt"));
    }

    @Test
    public void permissions() throws Exception {
        GameActivity game = GameTestSupport.startGame("platformSDK_None");
        // Denied until the shadow grants it, then true.
        assertEquals(false, Tools.CheckHasPermission(Manifest.permission.READ_CONTACTS));
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        assertEquals(true, Tools.CheckHasPermission(Manifest.permission.READ_CONTACTS));
        // A single permission and request code 7 reach the game activity as one request.
        Tools.RequestPermissions(Manifest.permission.RECORD_AUDIO, 7);
        assertEquals(7, shadowOf(game).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO},
                shadowOf(game).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void metaData() throws Exception {
        GameTestSupport.startGame("platformSDK_None");
        // Values come from the test manifest's application meta-data.
        assertEquals("37wan-appkey", Tools.GetApplicationMetaData("appkey"));
        assertEquals("1001", Tools.GetApplicationMetaData("gameId"));
        // A missing application key gives "0", while a missing activity key below gives null.
        assertEquals("0", Tools.GetApplicationMetaData("none"));
        assertEquals("GameActivity", Tools.GetGameActivityMetaData("data_Name"));
        assertNull(Tools.GetGameActivityMetaData("any"));
    }

    @Test
    public void platformName() throws Exception {
        GameTestSupport.startGame("platformSDK_None");
        assertEquals("platformSDK_None", Tools.GetCurrentPlatformName());
        // The external config overrides the platform at once, with no restart.
        GameTestSupport.writeExternalConfig("platformSDK:platformSDK_Other\n");
        assertEquals("platformSDK_Other", Tools.GetCurrentPlatformName());
        // With JarSetting as the source, the fixed name wins over the config file.
        JarSettingConfig.PlatformSDKNameSource = ConfigSource.JarSetting;
        JarSettingConfig.PlatformSDKName = "platformSDK_Jar";
        try {
            assertEquals("platformSDK_Jar", Tools.GetCurrentPlatformName());
        } finally {
            // Restored because these statics are shared by every test.
            JarSettingConfig.PlatformSDKNameSource = ConfigSource.AndroidManifest;
            JarSettingConfig.PlatformSDKName = "platformSDK_None";
        }
    }

    @Test
    public void dateAndTimeText() throws Exception {
        GameTestSupport.startGame("platformSDK_None");
        Time t = new Time();
        // Time.set takes second, minute, hour, day, month and year, and month counts from 0: here
        // 0 gives "01", and every field is padded to two digits, as in 03:04:05.
        t.set(5, 4, 3, 9, 0, 2024);
        assertEquals("2024-01-09", Tools.FormatDate(t));
        assertEquals("03:04:05", Tools.FormaTime(t));
        // Month 11 gives "12", the last month.
        t.set(59, 30, 23, 25, 11, 2024);
        assertEquals("2024-12-25", Tools.FormatDate(t));
        assertEquals("23:30:59", Tools.FormaTime(t));
    }
}
