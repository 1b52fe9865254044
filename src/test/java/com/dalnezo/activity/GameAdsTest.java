/*
 * Robolectric tests that start UnityPlayerActivity and drive its ad methods. They find ad
 * placeholders on screen by their 广告 (ad) text and close them through a 关闭 (close) control next to
 * them. Messages sent to the game and calls to the channel SDK are checked through the ShadowLog
 * tags UnityPlayer and UnionAds. startGame gives each test a freshly set up activity.
 */
package com.dalnezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dalnezo.unitybridge.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GameAdsTest {

    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity game;

    @Before
    public void startGame() {
        // setup runs create, start and resume, so the activity is already resumed when each test
        // begins.
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        game = controller.get();
    }

    /** The ad placeholders on screen, each the view holding its 广告 block. */
    private ArrayList<View> ads() {
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole decor view, so banners, interstitials and reward videos all count;
        // findViewsWithText skips views that are not visible.
        game.getWindow().getDecorView().findViewsWithText(found, "广告", View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    private void close(View ad) {
        // The close control is looked up among the descendants of the ad view's parent, and the
        // first match is clicked.
        ArrayList<View> controls = new ArrayList<>();
        ((View) ad.getParent()).findViewsWithText(controls, "关闭", View.FIND_VIEWS_WITH_TEXT);
        controls.get(0).performClick();
    }

    private String sentToGame() {
        StringBuilder sent = new StringBuilder();
        // Joins every UnityPlayer log message with a trailing space, which the expected strings
        // include.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            sent.append(item.msg).append(' ');
        }
        return sent.toString();
    }

    @Test
    public void bannerShowsAtTheBottomInItsSizeHidesAndShowsAgain() {
        game.showBannerAd();
        assertEquals(1, ads().size());
        // Two getParent steps lead from the placeholder to the banner container that
        // AdSdkController lays out.
        FrameLayout container = (FrameLayout) ads().get(0).getParent().getParent();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getLayoutParams();
        DisplayMetrics metrics = game.getResources().getDisplayMetrics();
        assertEquals(Gravity.BOTTOM, lp.gravity);
        assertEquals(metrics.widthPixels, lp.width);
        // The expected height is the screen height divided by 8, truncated; for example, 800
        // pixels gives 100.
        assertEquals(metrics.heightPixels / 8, lp.height);
        assertEquals(30, lp.bottomMargin);

        // Closing the banner through the game must take its placeholder out of the search, and
        // showing it again by position name must bring one back.
        game.closeBannerAd();
        assertTrue(ads().isEmpty());
        game.showBannerAd("BOTTOM");
        assertEquals(1, ads().size());
        // The ad's own close control removes the banner, so the next showBannerAd must request a
        // new one, because the container is empty again.
        close(ads().get(0));
        assertTrue(ads().isEmpty());
        game.showBannerAd();
        assertEquals(1, ads().size());
    }

    @Test
    public void interstitialsFollowTheConfiguredAdModeOne() {
        // With ad mode 1 configured, type 2 shows nothing, while type 1 and the call without
        // arguments each add one interstitial.
        game.showInterstitialAd(2);
        assertTrue(ads().isEmpty());
        game.showInterstitialAd(1, "level_end");
        assertEquals(1, ads().size());
        game.showInterstitialAd();
        assertEquals(2, ads().size());
    }

    @Test
    public void rewardVideoReportsTheRewardToTheGameAndIsDeniedWhilePaused() {
        // Closing the rewarded placeholder is expected to send OnRewardGranted with the placement
        // to AdInterface.
        game.showRewardVideoAd("some_placement");
        close(ads().get(0));
        assertEquals("AdInterface.OnRewardGranted(some_placement) ", sentToGame());

        game.showRewardVideoAd(1);
        game.showRewardVideoAd(1, "other");
        game.showRewardVideoAd();
        assertEquals(3, ads().size());

        // Once the activity is paused, a reward request shows no new ad and is answered at once
        // with OnRewardDenied for that placement.
        controller.pause();
        game.showRewardVideoAd("while_paused");
        assertEquals(3, ads().size());
        assertTrue(sentToGame().endsWith("AdInterface.OnRewardDenied(while_paused) "));
    }

    @Test
    public void backQuitsTheGameAndEndsTheProcess() {
        // Only the ACTION_DOWN of back is sent, and that alone must finish the activity and kill
        // the process, which ShadowProcess records instead of carrying out.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void lifecycleReachesTheChannelSdkAndDestroyRemovesTheBanner() {
        game.showBannerAd();
        View banner = (View) ads().get(0).getParent().getParent();
        // setup already resumed once, so the expected log starts with that onResume, followed by
        // this chain's pause, resume, pause and destroy; stop adds no entry.
        controller.pause().resume().pause().stop().destroy();
        // Runs pending main looper tasks so any posted work finishes before the log and the view
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder calls = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnionAds")) {
            calls.append(item.msg).append(' ');
        }
        assertEquals("onResume onPause onResume onPause onDestroy ", calls.toString());
        // destroy must have detached the banner container.
        assertEquals(null, banner.getParent());
    }
}
