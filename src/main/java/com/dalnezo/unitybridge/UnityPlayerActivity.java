/*
 * Game screen that inherits the ad methods from AdGameActivity and, once the parent's onCreate has
 * run, sets a new UnityPlayer as its content view.
 */
package com.dalnezo.unitybridge;

import android.os.Bundle;

import com.dalnezo.activity.AdGameActivity;
import com.unity3d.player.UnityPlayer;

/**
 * The game screen: the Unity player, with the ad calls of AdGameActivity.
 */
public class UnityPlayerActivity extends AdGameActivity {

    protected UnityPlayer mUnityPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }
}
