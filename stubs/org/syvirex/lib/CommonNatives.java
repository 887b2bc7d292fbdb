/*
 * Stand-in for the native game engine's common JNI entry points: the engine is not part of this
 * tree. Calls are recorded in AppPlayNatives.calls; answers are the plainest values that let the
 * Java side run.
 */
package org.syvirex.lib;

public class CommonNatives {
    /** Whether the server allows an ad of this type now: the stand-in engine allows every type. */
    public static boolean GetServerCanshowAD(int adType) {
        AppPlayNatives.record("GetServerCanshowAD", adType);
        return true;
    }

    /** The signed query the game appends to web logins; the stand-in engine has no signed-in user. */
    public static String getUrlAuth() {
        AppPlayNatives.record("getUrlAuth");
        return "";
    }

    public static void CallLuaString(String lua) {
        AppPlayNatives.record("CallLuaString", lua);
    }

    public static void SkipARCamera() {
        AppPlayNatives.record("SkipARCamera");
    }

    public static void CloseARStore() {
        AppPlayNatives.record("CloseARStore");
    }

    public static void ShowARCameraHelp() {
        AppPlayNatives.record("ShowARCameraHelp");
    }
}
