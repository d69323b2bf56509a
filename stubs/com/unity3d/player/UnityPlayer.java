// Stand-in for the Unity engine's UnityPlayer, which is not served: it holds the activity that the
// plug-in takes its context from, and prints and keeps each message that the plug-in sends to Unity.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class UnityPlayer {
    public static Activity currentActivity;

    // Each message as {game object, method, message}, oldest first.
    public static final List<String[]> sent = new ArrayList<>();

    private UnityPlayer() {
    }

    /**
     * Prints and records the message instead of delivering it to a game object as Unity does.
     */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        System.out.println(gameObject + "." + methodName + " " + message);
        sent.add(new String[] {gameObject, methodName, message});
    }
}
