/*
 * Shows an empty ImageView for two seconds, then starts UnityPlayerActivity and finishes itself,
 * so back navigation does not return here.
 */
package com.dalnezo.activity.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.android.boot.App;
import com.dalnezo.unitybridge.UnityPlayerActivity;

public class SplashLogoActivity extends App {
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        setContentView(imageView);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashLogoActivity.this, UnityPlayerActivity.class);
                startActivity(intent);
                SplashLogoActivity.this.finish();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            try {
                // A null token removes every pending callback, cancelling the launch if the
                // activity is destroyed before the 2000 ms elapse.
                handler.removeCallbacksAndMessages(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
