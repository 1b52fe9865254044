/*
 * Robolectric tests that run SdkUtils against the test application, covering manifest values,
 * stored preferences, launch counting, analytics calls, device and network checks, and toasts.
 * Robolectric shadows of the package manager, connectivity manager and toasts set up and observe
 * each case. Robolectric gives every test a fresh application, so a preference written in one test
 * is not seen by the next.
 */
package com.dalnezo.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalnezo.common.utils.prefs.LaunchStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SdkUtilsTest {

    /**
     * JUnit makes a new instance for each test, so this is always the application of the test now
     * running.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appInfoComesFromTheManifest() {
        assertEquals("变形机器人大作战", SdkUtils.getAppName(app));
        assertEquals("com.dalnezo.start", SdkUtils.getPackageName(app));
        assertEquals(1, SdkUtils.getVersionCode(app));
    }

    @Test
    public void storedSettingsRoundTrip() {
        // The flag is false in a fresh application; setting it must land under the key
        // is_agree_protocol, read back here through PrefsManager.
        assertFalse(SdkUtils.isAgreeProtocol());
        SdkUtils.setAgreeProtocol(true);
        assertTrue(PrefsManager.getInstance().getBoolean("is_agree_protocol", false));
        assertTrue(SdkUtils.isAgreeProtocol());

        // Only the name YOUR_CP_NAME maps to a value; any other name gives an empty string rather
        // than null.
        assertEquals("YOUR_CP_VALUE", SdkUtils.getCpValueByName("YOUR_CP_NAME"));
        assertEquals("", SdkUtils.getCpValueByName("OTHER"));
        // commit writes synchronously, so the value is stored before getGameCpName reads the
        // game_prefs file.
        app.getSharedPreferences("game_prefs", Context.MODE_PRIVATE).edit().putString("game_cp_name", "cp1").commit();
        assertEquals("cp1", SdkUtils.getGameCpName());
    }

    @Test
    public void launchesOfThisVersionAreCountedAndANewVersionStartsAgain() {
        LaunchStore store = LaunchStore.getInstance(app);
        // Before any recordLaunch call the store already holds version 1.0 and count 1; a launch
        // with the same version adds one (1 to 2), while a stored version that differs, here 0.9,
        // resets the count to 1 and writes back 1.0.
        assertEquals("1.0", store.getLastVersion());
        assertEquals(1, store.getLaunchCount());
        SdkUtils.recordLaunch(app);
        assertEquals(2, store.getLaunchCount());
        store.setLastVersion("0.9");
        SdkUtils.recordLaunch(app);
        assertEquals(1, store.getLaunchCount());
        assertEquals("1.0", store.getLastVersion());
    }

    @Test
    public void umengGivesTheChannelAndReportsEvents() {
        assertEquals("xiaomi", SdkUtils.getChannel(app));
        // These calls assert nothing; the test passes as long as neither initialisation nor
        // reporting throws, even with an empty value.
        SdkUtils.initAnalytics(app);
        SdkUtils.reportEvent(app, "level_end", "level_1");
        SdkUtils.reportEvent(app, "level_end", "");
    }

    @Test
    public void deviceChecksFollowPackagesNetworkAndProxy() {
        assertFalse(SdkUtils.isRooted());
        assertFalse(SdkUtils.isSpecialDevice(app));
        assertFalse(SdkUtils.hasPackage(app, ""));
        PackageInfo xuexi = new PackageInfo();
        xuexi.packageName = "cn.xuexi.android";
        // Installing cn.xuexi.android alone makes the device special; it is deleted again so the
        // VPN check below is shown to do the same by itself.
        shadowOf(app.getPackageManager()).installPackage(xuexi);
        assertTrue(SdkUtils.isXuexiAppInstalled(app));
        assertTrue(SdkUtils.isPackageInstalled(app, "cn.xuexi.android"));
        assertTrue(SdkUtils.isSpecialDevice(app));
        shadowOf(app.getPackageManager()).deletePackage("cn.xuexi.android");

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's default active network counts as available, yet isNetworkConnected is
        // false until a connected TYPE_VPN entry is set.
        assertTrue(SdkUtils.isNetworkAvailable(app));
        assertFalse(SdkUtils.isNetworkConnected(app));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_VPN, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_VPN, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(SdkUtils.isNetworkConnected(app));
        assertTrue(SdkUtils.isSpecialDevice(app));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(SdkUtils.isNetworkAvailable(app));

        // A proxy host alone does not count, and only host plus port does; the finally block
        // clears both because system properties outlive the test.
        System.setProperty("http.proxyHost", "localhost");
        try {
            assertFalse(SdkUtils.hasProxy(app));
            System.setProperty("http.proxyPort", "8080");
            assertTrue(SdkUtils.hasProxy(app));
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void toastShowsAMessageAndNothingForAnEmptyOne() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // An empty message shows no toast, so the count stays 0, while a non-empty one becomes the
        // latest toast.
        SdkUtils.showToast(activity, "");
        assertEquals(0, ShadowToast.shownToastCount());
        SdkUtils.showToast(activity, "hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }
}
