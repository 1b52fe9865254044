package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the Unity engine's player, which is not rebuilt: a plain placeholder view, and
 * UnitySendMessage logs what the game would receive.
 */
public class UnityPlayer extends TextView {

    public UnityPlayer(Context context) {
        super(context);
        setText("Unity");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.BLACK);
        setTextColor(Color.WHITE);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Unity would invoke the method on that GameObject; this only logs.
        android.util.Log.i("UnityPlayer", gameObject + "." + method + "(" + message + ")");
    }
}
