// Stand-in for Unity's UnityPlayer: UnitySendMessage prints what the Unity object would receive as
// one line on System.out, "UnitySendMessage(obj, method, msg)".
package com.unity3d.player;

public class UnityPlayer {

    public static void UnitySendMessage(String obj, String method, String msg) {
        System.out.println("UnitySendMessage(" + obj + ", " + method + ", " + msg + ")");
    }
}
