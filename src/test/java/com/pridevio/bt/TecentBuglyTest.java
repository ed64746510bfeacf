/*
 * Checks that TecentBugly keeps the channel, package and version set before init, applies them
 * when InitBugly succeeds and then clears them. Later values apply at once. Init is skipped when
 * the config switches it off or gives no app id.
 */
package com.pridevio.bt;

import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class TecentBuglyTest {
    @Before
    public void notYetInitialised() throws Exception {
        // TecentBugly keeps its state in static fields, which outlive a test.
        TecentBugly.hasInit = false;
        TecentBugly.channelStr = TecentBugly.packageStr = TecentBugly.versionStr = null;
        // The game starts after the reset, with no adapter, so each test begins from the same
        // state.
        GameTestSupport.startGame("platformSDK_None");
    }

    @Test
    public void valuesSetBeforeInitAreAppliedWhenItSucceedsLaterOnesAtOnce() throws Exception {
        // The config is rewritten after the game start, and its app id is what InitBugly applies.
        GameTestSupport.writeExternalConfig("buglyappid:test-app\nbuglyDebug:true\n");
        // Only the last channel set before init is applied.
        TecentBugly.SetChannel("first");
        TecentBugly.SetChannel("ch-before");
        TecentBugly.SetPackage("com.pridevio.other");
        TecentBugly.SetVersion("1.2.3");
        TecentBugly.InitBugly();
        assertEquals(true, TecentBugly.hasInit);
        assertEquals("test-app", CrashReport.getAppID());
        assertEquals("ch-before", CrashReport.getAppChannel());
        assertEquals("1.2.3", CrashReport.getAppVer());
        // After a successful init the kept values are cleared.
        assertNull(TecentBugly.channelStr);
        assertNull(TecentBugly.packageStr);
        assertNull(TecentBugly.versionStr);

        // After init the setters apply straight to CrashReport and keep nothing.
        TecentBugly.SetChannel("ch-after");
        TecentBugly.SetVersion("2.0");
        assertEquals("ch-after", CrashReport.getAppChannel());
        assertEquals("2.0", CrashReport.getAppVer());
        assertNull(TecentBugly.channelStr);
    }

    @Test
    public void switchedOffOrWithoutAnAppIdInitIsSkippedAndValuesStayKept() throws Exception {
        // The shipped asset's buglyappid line is a comment, so "" leaves no app id.
        for (String config : new String[]{"openBugly:false\nbuglyappid:test-app\n",
                "openJavaBugly:false\nbuglyappid:test-app\n", ""}) {
            // hasInit stays false through every loop turn, so each config is tried from the same
            // not-initialised state.
            GameTestSupport.writeExternalConfig(config);
            TecentBugly.SetChannel("kept");
            TecentBugly.SetVersion("9.9");
            TecentBugly.InitBugly();
            assertEquals(config, false, TecentBugly.hasInit);
            assertEquals("kept", TecentBugly.channelStr);
            assertEquals("9.9", TecentBugly.versionStr);
        }
    }
}
