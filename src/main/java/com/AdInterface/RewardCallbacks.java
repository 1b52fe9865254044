/*
 * Forwards reward video outcomes to the Unity game by sending a message to its AdInterface object,
 * with the placement as the argument.
 */
package com.AdInterface;

import com.unity3d.player.UnityPlayer;

/**
 * Tells the game's AdInterface object whether the reward video earned its reward.
 */
public class RewardCallbacks {

    public static void onRewardGranted(String placement) {
        UnityPlayer.UnitySendMessage("AdInterface", "OnRewardGranted", placement);
    }

    public static void onRewardDenied(String placement) {
        UnityPlayer.UnitySendMessage("AdInterface", "OnRewardDenied", placement);
    }
}
