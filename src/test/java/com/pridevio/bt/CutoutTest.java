/*
 * Checks ScreenCutoutUtil and Tools.GetCutout across device brands under Robolectric, switching
 * the brand with ShadowBuild per case. Brands whose cutout comes from system classes are faked
 * through a context whose class loader hands out the nested stubs under those class names. Other
 * brands are driven by a package feature or a system property. Each test first starts the game
 * with no adapter.
 */
package com.pridevio.bt;

import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CutoutTest {
    /** What the brands' system builds offer, found by the names ScreenCutoutUtil loads. */
    public static class HwNotchSizeUtil {
        /**
         * Stub that always reports a notch.
         */
        public static boolean hasNotchInScreen() {
            return true;
        }

        /**
         * Its second value, 80, is the height the test expects back less 30.
         */
        public static int[] getNotchSize() {
            return new int[]{0, 80};
        }
    }

    public static class FtFeature {
        public static boolean isFeatureSupport(int feature) {
            // True only for ScreenCutoutUtil's NOTCH_IN_SCREEN_VOIO flag, so any other feature
            // query answers no.
            return feature == ScreenCutoutUtil.NOTCH_IN_SCREEN_VOIO;
        }
    }

    /**
     * Wraps the game so ScreenCutoutUtil loads the stubs by their system class names, while other
     * names go to the normal parent loader. The names are matched before super.loadClass, since
     * asking the parent first would not return the stubs.
     */
    private static Context withBrandClasses(Context base) {
        return new ContextWrapper(base) {
            @Override
            public ClassLoader getClassLoader() {
                return new ClassLoader(CutoutTest.class.getClassLoader()) {
                    @Override
                    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                        if (name.equals("com.huawei.android.util.HwNotchSizeUtil")) return HwNotchSizeUtil.class;
                        if (name.equals("com.util.FtFeature")) return FtFeature.class;
                        return super.loadClass(name, resolve);
                    }
                };
            }
        };
    }

    @Test
    public void notchHeight() throws Exception {
        GameActivity game = GameTestSupport.startGame("platformSDK_None");
        ShadowBuild.setBrand("OPPO");
        shadowOf(game.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        // The brand's screen feature flag alone makes GetCutout report 50.
        assertEquals(50, Tools.GetCutout());
    }

    @Test
    public void eachBrandWithoutANotchGivesZeroAndAnUnknownBrandMinusOne() throws Exception {
        GameTestSupport.startGame("platformSDK_None");
        // No stubs, features or properties are set, so each known brand reports 0; the lower-case
        // first spelling still counts as known.
        for (String brand : new String[]{"oppo", "HUAWEI", "vivo", "Xiaomi"}) {
            ShadowBuild.setBrand(brand);
            assertEquals(brand, 0, Tools.GetCutout());
        }
        // A brand outside the handled set gives -1 rather than 0.
        ShadowBuild.setBrand("samsung");
        assertEquals(-1, Tools.GetCutout());
    }

    @Test
    public void eachBrandWithANotchGivesItsHeight() throws Exception {
        GameActivity game = GameTestSupport.startGame("platformSDK_None");
        Context context = withBrandClasses(game);
        ShadowBuild.setBrand("HUAWEI");
        // The stub's height 80 less 30 gives 50.
        assertEquals(80 - 30, ScreenCutoutUtil.GetDeviceCutout(context));
        ShadowBuild.setBrand("vivo");
        // The expected value is dp2px(game, 32) less 30.
        assertEquals(ScreenCutoutUtil.dp2px(game, 32) - 30, ScreenCutoutUtil.GetDeviceCutout(context));
        ShadowBuild.setBrand("Xiaomi");
        // With this system property at 1, GetCutout is expected to equal the platform's
        // status_bar_height dimension in pixels; no stub is needed, so Tools.GetCutout is called
        // directly.
        ShadowSystemProperties.override("ro.miui.notch", "1");
        int statusBar = game.getResources().getIdentifier("status_bar_height", "dimen", "android");
        assertEquals(game.getResources().getDimensionPixelSize(statusBar), Tools.GetCutout());
    }
}
