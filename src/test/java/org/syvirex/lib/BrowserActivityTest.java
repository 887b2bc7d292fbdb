/*
 * Checks BrowserActivity: opening it by its action with a URL extra, closing it back to the game,
 * and the bridge object its WebView exposes under BaseBrowserActivity.JS_NAME. Answers from the
 * bridge either return directly or reach the page as evaluated JavaScript after the main looper
 * runs. Downloads are served by a local HTTP server, and a file may be written only inside
 * external storage. Network change broadcasts reach the page until the activity is destroyed,
 * which unregisters the receiver.
 */
package org.syvirex.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import com.BaseBrowserActivity;
import com.i;
import com.sun.net.httpserver.HttpServer;
import com.zentelio.miniworld.MiniWorldActivity;
import com.zentelio.miniworld.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    /**
     * The intent carries only the action, so opening it also tests that the manifest maps the
     * action to BrowserActivity.
     */
    private static final Intent START = new Intent(GameBaseActions.BROWSER_ACTIVITY).putExtra("url", "http://localhost/page");
    /**
     * The controller is kept so that a test can destroy the activity it opened.
     */
    private ActivityController<BrowserActivity> controller;

    private BrowserActivity open() {
        controller = Robolectric.buildActivity(BrowserActivity.class, START).setup();
        return controller.get();
    }

    private static ShadowWebView page(Activity a) {
        // The shadow WebView records the last loaded URL and the last evaluated script, and holds
        // the registered JavaScript interfaces.
        return shadowOf((WebView) a.findViewById(R.id.browser_webview));
    }

    private static i bridge(Activity a) {
        return (i) page(a).getJavascriptInterface(BaseBrowserActivity.JS_NAME);
    }

    @Test
    public void opensPageAndStopReturnsToGame() {
        assertEquals(BrowserActivity.class.getName(),
                org.robolectric.RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(START, 0).activityInfo.name);
        BrowserActivity b = open();
        assertEquals("http://localhost/page", page(b).getLastLoadedUrl());
        // Closing brings the existing game activity to the front instead of starting a new one,
        // then finishes the browser.
        b.findViewById(R.id.browser_close).performClick();
        Intent next = shadowOf(b).getNextStartedActivity();
        assertEquals(MiniWorldActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        assertTrue(b.isFinishing());
    }

    @Test
    public void networkTypeAnsweredAndChangesReachPage() {
        BrowserActivity b = open();
        ConnectivityManager cm = b.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no active network the bridge answers "none".
        assertEquals("none", bridge(b).getNetworkType(""));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        // The page learns of network changes only through this broadcast, and only after the
        // looper delivers it.
        b.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("mnw.networkTypeChange(\"wifi\")", page(b).getLastEvaluatedJavascript());
        controller.destroy();
        // After destroy no receiver for connectivity changes remains registered.
        assertTrue(shadowOf(b.getApplication()).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).isEmpty());
    }

    @Test
    public void downloadBitmapSavesInsideExternalStorageOnly() throws Exception {
        // Four bytes are enough, because the download is checked only for an exact byte copy.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G'};
        // Port 0 lets the system choose a free port on the loopback address, and the URL is built
        // from it.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            boolean found = ex.getRequestURI().getPath().equals("/img/a.png");
            // Any other path gets a 404, and a length of -1 means the response has no body.
            ex.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
            if (found) {
                ex.getResponseBody().write(png);
            }
            ex.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/img/a.png";
            i js = bridge(open());
            File ext = Environment.getExternalStorageDirectory();
            // targetPath is resolved relative to external storage, so "pics/b.png" is written
            // under it.
            assertTrue(js.downloadBitmap("{\"url\":\"" + url + "\",\"targetPath\":\"pics/b.png\"}"));
            assertArrayEquals(png, Files.readAllBytes(new File(ext, "pics/b.png").toPath()));
            // Without targetPath the file goes to DCIM, using the file name taken from the URL.
            assertTrue(js.downloadBitmap("{\"url\":\"" + url + "\"}"));
            assertTrue(new File(ext, "DCIM/a.png").exists());

            // An empty URL, a non-HTTP scheme, text that is not JSON, a path that climbs out of
            // external storage with "..", and a 404 all return false.
            assertFalse(js.downloadBitmap("{\"url\":\"\"}"));
            assertFalse(js.downloadBitmap("{\"url\":\"ftp://localhost/a.png\"}"));
            assertFalse(js.downloadBitmap("not json"));
            assertFalse(js.downloadBitmap("{\"url\":\"" + url + "\",\"targetPath\":\"../x.png\"}"));
            // The rejected "../x.png" must not have been written one level above external storage.
            assertFalse(new File(ext.getParentFile(), "x.png").exists());
            assertFalse(js.downloadBitmap("{\"url\":\"" + url.replace("a.png", "none.png") + "\"}"));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void advertisementAsksEngineAndResultReachesPage() {
        // A running game activity is needed, because the bridge's advertisement calls go through
        // the engine.
        Robolectric.buildActivity(MiniWorldActivity.class).setup();
        BrowserActivity b = open();
        assertTrue(bridge(b).advertisementCanShow(""));
        // The question reaches the engine as a native call, recorded with the argument shown.
        assertEquals("GetServerCanshowAD(20)", AppPlayNatives.calls.get(AppPlayNatives.calls.size() - 1));
        assertTrue(bridge(b).showAdvertisement(""));
        shadowOf(Looper.getMainLooper()).idle();
        // The ad result reaches the page only after the main looper runs.
        assertEquals("mnw.playAdCallback(1)", page(b).getLastEvaluatedJavascript());
    }

    @Test
    public void onlineShareOpensSheetAndResultReachesPage() {
        BrowserActivity b = open();
        bridge(b).onlineShare("{\"title\":\"T\",\"content\":\"C\",\"jumpurl\":\"http://localhost/j\"}");
        ShadowActivity.IntentForResult sheet = shadowOf(b).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, sheet.intent.getAction());
        // The chooser wraps the actual send intent, whose text is the content, a newline and then
        // the jump URL.
        Intent send = sheet.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("C\nhttp://localhost/j", send.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(b).receiveResult(sheet.intent, Activity.RESULT_OK, null);
        // The chooser's OK result is passed back to the page as a share callback script.
        assertEquals("shareCallback(\"1\",true)", page(b).getLastEvaluatedJavascript());
    }
}
