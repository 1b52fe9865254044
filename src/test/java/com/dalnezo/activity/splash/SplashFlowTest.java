package com.dalnezo.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalnezo.common.utils.SdkUtils;
import com.dalnezo.core.AdSdkController;
import com.dalnezo.sdk.ad.NativeAdRequest;
import com.dalnezo.sdk.ad.listener.NativeAdListener;
import com.dalnezo.start.R;
import com.dalnezo.unitybridge.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {

    private static void idle(long millis) {
        // idleFor runs the tasks that fall due within the span and advances the clock, so delayed
        // steps fire as the time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void tap(int button) {
        // Clicks a button of the newest dialog, then idles so that work posted by the click runs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shows(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // True when any visible view in the window shows the given text.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void firstLaunchGoesFromAgreementThroughSplashAdAndLogoToTheGame() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        TextView copyright = splash.findViewById(R.id.text_copyright);
        assertEquals("YOUR_COPYRIGHT   YOUR_SR_COPYRIGHT", copyright.getText().toString());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.img_age).getVisibility());
        AlertDialog agreement = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("同意", agreement.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        // Agreeing must store the flag. After 300 ms the splash ad shows with the app title, but
        // no next activity has started yet.
        tap(AlertDialog.BUTTON_POSITIVE);
        assertTrue(SdkUtils.isAgreeProtocol());
        idle(300);
        assertTrue(shows(splash, "逃离地宫"));
        assertTrue(shows(splash, "广告"));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // After 3200 more ms the logo screen is expected to start; it must then start the game
        // 2000 ms later and finish itself.
        idle(3200);
        assertEquals(SplashLogoActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        SplashLogoActivity logo = Robolectric.setupActivity(SplashLogoActivity.class);
        idle(2000);
        assertEquals(UnityPlayerActivity.class.getName(),
                shadowOf(logo).getNextStartedActivity().getComponent().getClassName());
        assertTrue(logo.isFinishing());
    }

    @Test
    public void agreementRejectedClosesAndALaterLaunchDoesNotAsk() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // A pause and resume while the agreement dialog is open must not start the next screen.
        controller.pause().resume();
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Rejecting must finish the splash and leave the flag unset.
        tap(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());
        assertFalse(SdkUtils.isAgreeProtocol());

        // With the flag stored, a new launch skips the dialog. reset forgets the earlier dialog,
        // so the null check only sees dialogs from this launch.
        SdkUtils.setAgreeProtocol(true);
        ShadowAlertDialog.reset();
        controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity later = controller.get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        idle(300);
        assertTrue(shows(later, "广告"));
        // Here a pause and resume after the ad has shown does move on to the logo screen at once.
        controller.pause().resume();
        assertEquals(SplashLogoActivity.class.getName(),
                shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity already consumed the earlier intent, so null here means destroy
        // stopped any later start.
        controller.destroy();
        idle(3200);
        assertNull(shadowOf(later).getNextStartedActivity());
    }

    @Test
    public void signInWithoutNetworkAsksToRetryAndGoesOnOnceTheNetworkIsBack() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // Removes the active network so login fails, keeping the original network info to restore
        // later.
        shadowOf(cm).setActiveNetworkInfo(null);
        SdkUtils.setAgreeProtocol(true);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        idle(300);
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        // The failure dialog must carry the network-failure message, a retry button and a 退出游戏
        // (quit the game) button.
        assertEquals("登录失败，请检查网络连接是否正常！", shadowOf(failed).getMessage().toString());
        assertEquals("退出游戏", failed.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        // Retrying while still offline must bring up a new failure dialog and no ad.
        tap(AlertDialog.BUTTON_POSITIVE);
        idle(300);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != failed);
        assertFalse(shows(splash, "广告"));

        // With the network restored, a retry must go on to the splash ad.
        shadowOf(cm).setActiveNetworkInfo(network);
        tap(AlertDialog.BUTTON_POSITIVE);
        idle(300);
        assertTrue(shows(splash, "广告"));
    }

    @Test
    public void splashAdFallsBackToTheNextIdAndReportsAnErrorWhenNoIdGivesOne() {
        // Drives AdSdkController directly on a plain activity to test the fallback through ad ids.
        SdkUtils.setAgreeProtocol(true);
        Activity activity = Robolectric.setupActivity(Activity.class);
        final StringBuilder events = new StringBuilder();
        NativeAdListener listener = new NativeAdListener() {
            public void onShow() {
                events.append("show ");
            }

            public void onClicked() {
                events.append("click ");
            }

            public void onClosed() {
                events.append("close ");
            }

            public void onError(int errCode, String errMsg) {
                events.append("error ");
            }
        };
        // The test expects one show from this two-id list and, once 3000 ms have passed, a close.
        AdSdkController.getInstance().loadNativeAd(activity, new NativeAdRequest.SplashAdParamBuilder()
                .setTimeout(3000L).setAdIds(Arrays.asList("", "SECOND_ID")).build(), listener);
        assertEquals("show ", events.toString());
        idle(3000);
        assertEquals("show close ", events.toString());

        // For this list the only new event is error, so no id produced an ad and the failure of
        // the last index reached the listener; the timeout is left at 0.
        AdSdkController.getInstance().loadNativeAd(activity, new NativeAdRequest.SplashAdParamBuilder()
                .setAdIds(Arrays.asList("", null)).build(), listener);
        assertEquals("show close error ", events.toString());
        // Closing removes the latest splash container, and no ad text may remain in the window
        // afterwards.
        AdSdkController.getInstance().closeNativeAd(activity);
        assertFalse(shows(activity, "广告"));
    }
}
