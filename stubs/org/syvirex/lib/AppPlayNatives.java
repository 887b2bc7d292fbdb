/*
 * Stand-in for the native game engine's JNI entry points (libAppPlay): the engine is not part of
 * this tree. Each call is recorded in {@link #calls} as "name(arg, ...)" so that the start command
 * and the tests can read what reached the engine; each returns the plainest value that lets the
 * Java side run.
 */
package org.syvirex.lib;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppPlayNatives {
    /** Every engine call so far, oldest first. */
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    static void record(String name, Object... args) {
        String list = Arrays.deepToString(args);
        calls.add(name + "(" + list.substring(1, list.length() - 1) + ")");
    }

    /** Push payload (the push extras as JSON) handed on to the game. */
    public static void nativeOnPushPayload(String payloadJson) {
        record("nativeOnPushPayload", payloadJson);
    }

    /** Result of a Facebook account binding: 0 signed in, 1 cancelled, 2 failed. */
    public static void nativeOnFaceBookLogin(int result, String userId, String token) {
        record("nativeOnFaceBookLogin", result, userId, token);
    }

    public static void nativeOnResetRender(int width, int height) {
        record("nativeOnResetRender", width, height);
    }

    public static void nativeOnIdle() {
        record("nativeOnIdle");
    }

    public static void nativeEnterGLStateGuard() {
        record("nativeEnterGLStateGuard");
    }

    public static void nativeLeaveGLStateGuard() {
        record("nativeLeaveGLStateGuard");
    }

    public static void nativeSetIsARMode(int isARMode) {
        record("nativeSetIsARMode", isARMode);
    }

    public static void nativeGetIps(String domain, String ips) {
        record("nativeGetIps", domain, ips);
    }
}
