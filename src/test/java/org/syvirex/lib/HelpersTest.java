/*
 * Robolectric tests for the helpers in org.syvirex.lib: device and advertising ids, file and
 * external-storage utilities, phone signal levels, the foreground/background tracker and the DNS
 * bridge to the engine. Each test sets Android state through Robolectric shadows or Settings and
 * calls a helper. It then checks the results, the broadcasts sent or the native calls recorded in
 * AppPlayNatives.calls. Ids are checked by rebuilding the expected input string with pieces() and
 * hashing it with IdDevice.getMD5. Work that helpers do off the test thread is awaited by polling,
 * 100 times at 100 ms, so for at most 10 seconds.
 */
package org.syvirex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.CellSignalStrength;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zentelio.miniworld.HotFixLoadingActivity;
import com.zentelio.miniworld.MiniWorldActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.SignalStrengthBuilder;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Rebuilds the device-specific suffix that getDeviceId is expected to hash after its leading
     * id. It uses the build fingerprint in place of the serial when the serial is empty, then adds
     * the window width and height.
     */
    private String pieces() {
        String serial = IdDevice.getSerialNumber();
        return Build.MODEL + Build.BRAND + Build.BOARD + (TextUtils.isEmpty(serial) ? Build.FINGERPRINT : serial)
                + MobilePhoneInfoUtil.getWindowWidth(app) + MobilePhoneInfoUtil.getWindowHeigh(app);
    }

    @Test
    public void deviceIdHashesPiecesAndIsReadBack() {
        // The first call hashes this ANDROID_ID. Changing ANDROID_ID afterwards must not change
        // the result, so the id is expected to be stored and read back rather than recomputed.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        String id = IdDevice.getDeviceId(app);
        assertEquals(IdDevice.getMD5("a1b2c3" + pieces(), false), id);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "d4e5f6");
        assertEquals(id, IdDevice.getDeviceId(app));
    }

    @Test
    public void fixedAndroidIdIsReplacedByDeviceUuid() {
        // The permission is granted so that getDevUUID can read phone state. With this ANDROID_ID
        // the test expects getDeviceId to hash the UUID string in its place.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        String uuid = IdDevice.getDevUUID(app);
        assertFalse(uuid.isEmpty());
        UUID.fromString(uuid);
        assertEquals(IdDevice.getMD5(uuid + pieces(), false), IdDevice.getDeviceId(app));
    }

    @Test
    public void advertisingIdReadsSavedElseComputesOnWorker() throws Exception {
        // mDeviceId is a static cache that outlives each call, so it is emptied before every case,
        // or an earlier value would be returned.
        IdDevice.mDeviceId = "";
        SimplePreference.putString("miniworld_dtoken", "token", app);
        assertEquals("token", IdDevice.getAdvertisingId(app));
        assertEquals("token", IdDevice.readDeviceID(app));
        IdDevice.mDeviceId = "";
        IdDevice.saveDeviceID("saved", app);
        assertEquals("saved", IdDevice.getAdvertisingId(app));

        IdDevice.mDeviceId = "";
        // With the preferences cleared nothing is saved, so the call returns "" at once and fills
        // mDeviceId on another thread, which the loop below waits for.
        SimplePreference.getInstance(app).edit().clear().commit();
        assertEquals("", IdDevice.getAdvertisingId(app));
        for (int i = 0; i < 100 && IdDevice.mDeviceId.isEmpty(); i++) {
            Thread.sleep(100);
        }
        String androidId = "" + Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The expected fallback is a UUID built from the hash codes of ANDROID_ID and the serial.
        // Prefixing with "" turns a null into the text "null" before hashing.
        String fallback = new UUID(androidId.hashCode(), ("" + IdDevice.getSerialNumber()).hashCode()).toString();
        assertEquals(IdDevice.getMD5(fallback, false), IdDevice.mDeviceId);
        assertEquals(IdDevice.mDeviceId, IdDevice.readDeviceID(app));
        assertEquals(IdDevice.mDeviceId, SimplePreference.getString("miniworld_dtoken", "", app));
    }

    /**
     * The helper asserts that FileUtils.createFile succeeds. Files.write then stores the text in
     * the platform default charset.
     */
    private static File write(File file, String text) throws IOException {
        assertTrue(FileUtils.createFile(file.getPath()));
        Files.write(file.toPath(), text.getBytes());
        return file;
    }

    @Test
    public void copiesMeasuresAndDeletesTrees() throws IOException {
        File src = new File(app.getFilesDir(), "src");
        File dst = new File(app.getFilesDir(), "dst");
        write(new File(src, "sub/a.txt"), "hello");
        write(new File(src, "b.txt"), "xy");
        FileUtils.copy(src, dst);
        // The size counts file bytes through subfolders: "hello" is 5 and "xy" is 2, which gives
        // 7.
        assertEquals(7, FileUtils.getSize(dst));
        // Copying again onto the dst that now exists is expected to throw.
        assertThrows(IOException.class, () -> FileUtils.copy(src, dst));
        FileUtils.deleteFilesInDir(dst);
        // deleteFilesInDir empties dst but keeps the folder, so list() is not null here.
        assertEquals(0, dst.list().length);
        FileUtils.delete(src);
        assertFalse(src.exists());
    }

    @Test
    public void savedPhotoMovesToGalleryAndIsScanned() throws IOException {
        File photo = write(new File(app.getCacheDir(), "shot.png"), "png");
        // Without a DCIM folder the copy fails and the photo stays.
        FileUtils._SavevideoWithphoto(app, photo.getPath());
        assertTrue(photo.exists());
        // Once DCIM exists under external storage, the second save is expected to succeed.
        assertTrue(new File(ExtStorageUtils.getExternalStorageDirectory(app), "DCIM").mkdirs());
        FileUtils._SavevideoWithphoto(app, photo.getPath());
        File saved = new File(ExtStorageUtils.getExternalStorageDirectory(app), "DCIM/miniworld/shot.png");
        // The saved file holds the 3 bytes of "png", and the cache copy is gone, so the save is a
        // move.
        assertEquals(3, saved.length());
        assertFalse(photo.exists());
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());
    }

    @Test
    public void extStorageDirectoryAndMoves() throws IOException {
        File dir = ExtStorageUtils.getExternalStoragePackageDirectory(app);
        assertEquals(app.getExternalFilesDir("miniplay"), dir);
        assertEquals(new File(dir, "patch"), ExtStorageUtils.getExternalStoragePackageDirectoryWithType(app, "patch"));
        File file = write(new File(dir, "one.txt"), "1");
        ExtStorageUtils.moveFiles(file, new File(dir, "two.txt"));
        // Moving a single file is expected to leave the source in place, while the folder move
        // below removes it.
        assertTrue(file.exists() && new File(dir, "two.txt").exists());
        File from = new File(dir, "from");
        write(new File(from, "sub/f.txt"), "abc");
        ExtStorageUtils.moveFiles(from, new File(dir, "to"));
        assertFalse(from.exists());
        assertEquals(3, new File(dir, "to/sub/f.txt").length());
    }

    /**
     * Builds a SignalStrength with one LTE cell whose RSRP is dbm.
     */
    private static SignalStrength lte(int dbm) {
        CellSignalStrength cell = CellSignalStrengthLteBuilder.newBuilder().setRsrp(dbm).build();
        return SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Collections.singletonList(cell)).build();
    }

    @Test
    public void collapsableDeviceIsHuaweiWithPostureSensor() {
        Robolectric.buildActivity(MiniWorldActivity.class, new Intent(app, MiniWorldActivity.class)).setup();
        shadowOf(app.getPackageManager()).setSystemFeature("com.huawei.hardware.sensor.posture", true);
        // The posture feature alone is not enough; the manufacturer must also be HUAWEI.
        assertFalse(MobilePhoneInfoUtil.isCollapsableDevice());
        ShadowBuild.setManufacturer("HUAWEI");
        assertTrue(MobilePhoneInfoUtil.isCollapsableDevice());
        // A package that is not installed gives -1.
        assertEquals(-1, MobilePhoneInfoUtil.getPackageInfo(app, "no.such.app"));
    }

    @Test
    public void signalLevelsByNetworkAndDbm() {
        List<Integer> levels = new ArrayList<>();
        MyPhoneStateListener listener = new MyPhoneStateListener();
        listener.init(app, levels::add);
        listener.register();
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        // On LTE, readings of -90, -100 and -101 dBm are expected to give levels 3, 2 and 1.
        for (int dbm : new int[] {-90, -100, -101}) {
            shadowOf(tm).setSignalStrength(lte(dbm));
        }
        // A direct call with null adds a fourth level of 1. The EDGE reading at -60 dBm after it
        // still gives 1, which makes five entries.
        listener.onSignalStrengthsChanged(null);
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_EDGE);
        shadowOf(tm).setSignalStrength(lte(-60));
        assertEquals(List.of(3, 2, 1, 1, 1), levels);
        listener.unRegister();
        // After unRegister, new readings add nothing to the list.
        shadowOf(tm).setSignalStrength(lte(-60));
        assertEquals(5, levels.size());

        Context noPhone = new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                return null;
            }
        };
        // The context returns no TelephonyManager. Registering is expected to report one level at
        // once, taking the shared list from 5 to 6.
        listener.init(noPhone, levels::add);
        listener.register();
        assertEquals(6, levels.size());
    }

    @Test
    public void backgroundOnlyWhenLastActivityStops() {
        boolean[] background = {true};
        // Registering sets the flag to false at once. It turns true only when the second of two
        // started activities stops, and false again when that activity resumes.
        app.registerActivityLifecycleCallbacks(new AppFrontBackHelper(flag -> background[0] = flag));
        assertFalse(background[0]);
        Intent intent = new Intent(app, HotFixLoadingActivity.class);
        ActivityController<HotFixLoadingActivity> first = Robolectric.buildActivity(HotFixLoadingActivity.class, intent).setup();
        ActivityController<HotFixLoadingActivity> second = Robolectric.buildActivity(HotFixLoadingActivity.class, intent).setup();
        first.pause().stop();
        assertFalse(background[0]);
        second.pause().stop();
        assertTrue(background[0]);
        second.start().resume();
        assertFalse(background[0]);
    }

    @Test
    public void resolvedAndUnresolvedNamesReachTheEngine() throws Exception {
        AppPlayNatives.calls.clear();
        AppPlayDns dns = new AppPlayDns(app);
        dns.InitHttpDns();
        dns.GetIps("localhost");
        dns.GetIps("nosuch.invalid");
        // GetIps answers on another thread, so the loop waits for two recorded calls.
        for (int i = 0; i < 100 && AppPlayNatives.calls.size() < 2; i++) {
            Thread.sleep(100);
        }
        // A name that does not resolve reaches the engine with an empty address. localhost is
        // expected to arrive with a loopback address, and there must be no third call.
        assertTrue(AppPlayNatives.calls.contains("nativeGetIps(nosuch.invalid, )"));
        String local = AppPlayNatives.calls.stream().filter(c -> c.startsWith("nativeGetIps(localhost, ")).findFirst().get();
        String ip = local.substring("nativeGetIps(localhost, ".length(), local.length() - 1);
        assertTrue(ip, InetAddress.getByName(ip).isLoopbackAddress());
        assertEquals(2, AppPlayNatives.calls.size());
    }
}
