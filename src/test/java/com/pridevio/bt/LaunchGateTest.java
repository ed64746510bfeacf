/*
 * Checks PermissionActivity, the first screen, per platform name: which permission list it asks
 * for, with which request code, and which activity it opens once the answer comes. The platform
 * goes into the app's meta-data before each launch. Started intents are read from Robolectric's
 * queue, oldest first.
 */
package com.pridevio.bt;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.pridevio.bt.sdk.SDK_ShouQu_SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchGateTest {

    /**
     * Writes the platformSDK meta-data into the app's package info, which every launch in a test
     * shares, so a later call overwrites the earlier value.
     */
    private PermissionActivity launch(String platform) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("platformSDK", platform);
        return Robolectric.buildActivity(PermissionActivity.class).setup().get();
    }

    @Test
    public void asksTheMissingPermissionsThenOpensTheGame() {
        PermissionActivity gate = launch("platformSDK_37Wan");
        ShadowActivity.PermissionsRequest request = shadowOf(gate).getLastRequestedPermission();
        assertEquals(10000, request.requestCode);
        assertArrayEquals(PermissionUtil.GerPermissionList_Default(), request.requestedPermissions);
        // The system's permission screen is what opens first.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(gate).getNextStartedActivity().getAction());

        // An int array of zeros means every permission was granted, since PERMISSION_GRANTED is 0.
        gate.onRequestPermissionsResult(10000, request.requestedPermissions, new int[request.requestedPermissions.length]);
        Intent next = shadowOf(gate).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        // The gate finishes after starting the game.
        assertEquals(true, gate.isFinishing());
    }

    @Test
    public void anotherRequestCodeStopsTheGate() {
        PermissionActivity gate = launch("platformSDK_37Wan");
        // Takes the permission screen off the queue so the null check below sees only what the
        // answer started.
        shadowOf(gate).getNextStartedActivity();
        // Request code 1 is not the gate's 10000, so even a grant starts nothing.
        gate.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_SMS}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(shadowOf(gate).getNextStartedActivity());
    }

    @Test
    public void bingGuoAsksTheShortListAndShouQuOpensItsSplash() {
        PermissionActivity gate = launch("platformSDK_BingGuo");
        // This platform asks for the shorter list.
        assertArrayEquals(PermissionUtil.GetPermissionList_Min(),
                shadowOf(gate).getLastRequestedPermission().requestedPermissions);

        // With the default list already granted, the next launch has nothing to ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtil.GerPermissionList_Default());
        gate = launch("platformSDK_ShouQu");
        assertNull(shadowOf(gate).getLastRequestedPermission());
        Intent splash = shadowOf(gate).getNextStartedActivity();
        // This platform opens its splash rather than the game.
        assertEquals(SDK_ShouQu_SplashActivity.class.getName(), splash.getComponent().getClassName());

        SDK_ShouQu_SplashActivity shouQu = Robolectric.buildActivity(SDK_ShouQu_SplashActivity.class, splash).setup().get();
        // The splash, built from that intent, goes on to GameActivity.
        assertEquals(GameActivity.class.getName(), shadowOf(shouQu).getNextStartedActivity().getComponent().getClassName());
    }
}
