/*
 * Walks through the app's screens: it builds the launcher activity and taps the positive button of
 * an alert dialog if one is showing. Then, for twenty rounds, it advances the main looper by half
 * a second and follows any activity the current screen started. describe flattens the visible view
 * tree into bracketed text, and print keeps the last result in shown, so output appears only when
 * what the screen shows changes.
 */
package com.dalnezo.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * Starts the app under Robolectric as Android would (the manifest's launcher activity, then each
 * activity it starts), agrees to the user agreement and prints what each screen shows.
 * Not part of the test run: README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    /**
     * This holds the last printed description and starts empty, so a screen with nothing visible
     * is never printed.
     */
    private String shown = "";

    @Test
    public void launch() {
        Context context = RuntimeEnvironment.getApplication();
        Activity screen = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        print(screen);
        // Only the latest dialog is handled, and only once, right after the first screen; dialogs
        // that appear later are not tapped.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null) {
            System.out.println("dialog: " + shadowOf(dialog).getTitle() + " | " + shadowOf(dialog).getMessage()
                    + " | [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] ["
                    + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
            System.out.println("tap " + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        // Twenty steps of 500 ms let up to ten seconds of delayed work run, such as timed screen
        // changes; each step follows at most one started activity.
        for (int step = 0; step < 20; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                // The previous activity is neither finished nor destroyed; the new one just
                // becomes the screen that is watched.
                screen = start(next);
            }
            print(screen);
        }
    }

    private void print(Activity screen) {
        String now = describe(screen.getWindow().getDecorView());
        if (!shown.equals(now)) {
            shown = now;
            System.out.println(screen.getClass().getSimpleName() + ": " + shown);
        }
    }

    private static Activity start(Intent intent) {
        // setup takes the activity through create, start, post-create, resume and visible, so its
        // views exist before describe reads them.
        return Robolectric.buildActivity(activityClass(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The intent must name an explicit component; without one, getComponent gives null and
            // this line throws.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String describe(View view) {
        // Hidden or gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Any TextView, buttons included, prints as its text and is not searched further.
        if (view instanceof TextView) {
            return "[" + ((TextView) view).getText() + "] ";
        }
        // An ImageView without a drawable falls through and, not being a ViewGroup, gives an empty
        // string.
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            return "[image] ";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(describe(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
