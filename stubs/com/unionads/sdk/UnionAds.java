package com.unionads.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.UUID;

/**
 * Stand-in for the channel's ad and sign-in SDK, which is not rebuilt. Sign-in needs an active
 * network and gives this install's guest id. Each ad is a plain placeholder, one solid block with
 * the word 广告: a tap on it is a click, its 关闭 control closes it. The splash also closes by
 * itself after the given time, unless its activity is destroyed by then; a closed reward video
 * reports the reward. An empty ad id reports an error, and so does a full-screen ad asked for
 * while its activity is paused.
 */
public final class UnionAds {

    public static final int ERROR_NO_NETWORK = -102;
    public static final int ERROR_NO_AD = -201;
    public static final int ERROR_PAUSED = -202;
    private static final String TAG = "UnionAds";
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Activity pausedActivity;

    public interface LoginListener {

        void onSuccess(String guestId);

        void onFailed(int code, String message);
    }

    public interface AdListener {

        default void onShow() {
        }

        default void onClick() {
        }

        default void onClose() {
        }

        default void onReward() {
        }

        default void onError(int code, String message) {
        }
    }

    public static void init(Context context) {
        Log.i(TAG, "init " + context.getPackageName());
    }

    public static void login(Activity activity, LoginListener listener) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            listener.onFailed(ERROR_NO_NETWORK, "no network");
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences("unionads", Context.MODE_PRIVATE);
        String guestId = prefs.getString("guest_id", null);
        if (guestId == null) {
            guestId = UUID.randomUUID().toString();
            prefs.edit().putString("guest_id", guestId).apply();
        }
        listener.onSuccess(guestId);
    }

    public static void showBanner(ViewGroup container, String adId, AdListener listener) {
        if (hasId(adId, listener)) {
            place(container, 0xFF1565C0, false, listener);
        }
    }

    public static void showInterstitial(Activity activity, String adId, AdListener listener) {
        if (hasId(adId, listener) && isActive(activity, listener)) {
            place((ViewGroup) activity.findViewById(android.R.id.content), 0xFF6A1B9A, false, listener);
        }
    }

    public static void showRewardVideo(Activity activity, String adId, AdListener listener) {
        if (hasId(adId, listener) && isActive(activity, listener)) {
            place((ViewGroup) activity.findViewById(android.R.id.content), 0xFF2E7D32, true, listener);
        }
    }

    public static void showSplash(ViewGroup container, String adId, int iconRes, String title, String subtitle,
                                  long showMillis, final AdListener listener) {
        Context context = container.getContext();
        if (!hasId(adId, listener) || !isActive((Activity) context, listener)) {
            return;
        }
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.WHITE);
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        bar.addView(icon);
        for (String text : new String[]{title, subtitle}) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextColor(Color.BLACK);
            bar.addView(view);
        }
        final View ad = place(container, 0xFFE65100, false, listener);
        ((ViewGroup) ad).addView(bar, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!((Activity) context).isDestroyed()) {
                    close(ad, false, listener);
                }
            }
        }, showMillis);
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
        pausedActivity = null;
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
        pausedActivity = activity;
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
        HANDLER.removeCallbacksAndMessages(null);
        pausedActivity = null;
    }

    private static boolean hasId(String adId, AdListener listener) {
        if (TextUtils.isEmpty(adId)) {
            listener.onError(ERROR_NO_AD, "empty ad id");
            return false;
        }
        return true;
    }

    private static boolean isActive(Activity activity, AdListener listener) {
        if (activity == pausedActivity) {
            listener.onError(ERROR_PAUSED, "paused");
            return false;
        }
        return true;
    }

    private static View place(ViewGroup parent, int color, final boolean reward, final AdListener listener) {
        Context context = parent.getContext();
        final FrameLayout ad = new FrameLayout(context);
        TextView body = new TextView(context);
        body.setText("广告");
        body.setGravity(Gravity.CENTER);
        body.setTextColor(Color.WHITE);
        body.setBackgroundColor(color);
        body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(ad, reward, listener);
            }
        });
        ad.addView(body, new FrameLayout.LayoutParams(-1, -1));
        ad.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        parent.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        listener.onShow();
        return ad;
    }

    private static void close(View ad, boolean reward, AdListener listener) {
        ViewGroup parent = (ViewGroup) ad.getParent();
        if (parent == null) {
            return;
        }
        parent.removeView(ad);
        if (reward) {
            listener.onReward();
        }
        listener.onClose();
    }
}
