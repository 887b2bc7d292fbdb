/*
 * Builds, caches and stores an identifier for the device. getDeviceId returns the ID saved in
 * preferences if there is one; otherwise it concatenates hardware and system values, hashes them
 * with getMD5 and saves the hash under the key readDeviceID reads. getAdvertisingId checks a
 * static cache, then that key, then a second token preference. Failing those, it starts a
 * background task that computes an ID through the channel factory and writes it to all three
 * places.
 */
package org.syvirex.lib;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zentelio.miniworld.channel.ChannelManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IdDevice {
    private static final String DEVICES_FILE_NAME = ".sys_device";
    /**
     * Set by getAdvertisingId and by its background task; stays empty until one of them stores a
     * value.
     */
    public static String mDeviceId ="";
    private static final String MINIWORLD_DEVICE_ID = "miniworld_device_id";
    private static final String CACHE_IMAGE_DIR = "mini/cache/devices";

    /**
     * bytesToHex:(转十六进制).
     *
     * @param bytes
     * @param toUpperCase
     * @return
     */
    public static String bytesToHex(byte[] bytes, boolean toUpperCase) {
        // Each byte becomes exactly two hex digits: -1 is shifted to 255 and gives "ff", and 5
        // gets a leading zero to give "05".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            int n = bytes[i];
            if (n < 0) {
                n += 256;
            }
            if (n < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(n));
        }
        if (toUpperCase) {
            return sb.toString().toUpperCase();
        }
        return sb.toString().toLowerCase();
    }

    /**
     * Cache for getDevUUID; once set, later calls return it without reading device values again.
     */
    private static String uniqueId = "";

    private static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * getDevUUID(设备唯一识别码).
     *
     * @param context
     * @return
     */
    public static String getDevUUID(Context context) {

        if (TextUtils.isEmpty(uniqueId)) {
            String imei = "" + ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            String board = "" + android.os.Build.BOARD;
            String androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
            String fingerprint = Build.FINGERPRINT;
            // A non-empty Android ID replaces the build fingerprint as the source of the UUID's
            // high half.
            if (!TextUtils.isEmpty(androidId)) {
                fingerprint = androidId;
            }
            if (TextUtils.isEmpty(imei)) {
                imei = getSerialNumber();
            }
            // The IMEI hash fills the upper 32 bits of the low half and the board hash is ORed in.
            // With hashes 1 and 2 the low half is 0x0000000100000002.
            long id = (long) imei.hashCode() << 32;
            UUID deviceUuid = new UUID(fingerprint.hashCode(), board.hashCode() | id);

            uniqueId = deviceUuid.toString();
        }
        return uniqueId;
    }

    private static File getDevicesDir(Context context) {
        File cachedPath;
        // Uses the external storage base directory when storage is mounted, otherwise the internal
        // files directory. Either way the folder is created and a File for the dot-prefixed device
        // file inside it is returned.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            cachedPath = new File(ExtStorageUtils.getExternalStorageDirectory(context), CACHE_IMAGE_DIR);

            if (!cachedPath.exists()) {
                cachedPath.mkdirs();
            }
            return new File(cachedPath, DEVICES_FILE_NAME);
        }
        cachedPath = new File(context.getFilesDir(), CACHE_IMAGE_DIR);
        if (!cachedPath.exists()) {
            cachedPath.mkdirs();
        }
        return new File(cachedPath, DEVICES_FILE_NAME);
    }

    public static String getDeviceBoand() {
        return Build.BOARD;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceId(Context context) {
        // A stored ID always takes precedence, so the values below are read only when nothing has
        // been saved yet.
        String deviceId = readDeviceID(context);
        StringBuffer varBuffer = new StringBuffer("");
        if (deviceId != null && !TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        try {
            deviceId = getIMEIStatus(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            if (TextUtils.isEmpty(deviceId)) {
                deviceId = getAndroidID(context);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            // An ID that is empty or equals this fixed value is replaced by getDevUUID. Each part
            // sits in its own try block, so a value that cannot be read is skipped and the rest
            // are still appended.
            varBuffer.append(TextUtils.isEmpty(deviceId) || TextUtils.equals("9774d56d682e549c", deviceId) ? getDevUUID(context) : deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            varBuffer.append(getSystemModel());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            varBuffer.append(getDeviceBrand());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            varBuffer.append(getDeviceBoand());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String serialNumber = getSerialNumber();
            if (!TextUtils.isEmpty(serialNumber)) {
                varBuffer.append(serialNumber);
            } else {
                varBuffer.append(Build.FINGERPRINT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            varBuffer.append(MobilePhoneInfoUtil.getWindowWidth(context) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            varBuffer.append(MobilePhoneInfoUtil.getWindowHeigh(context) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The buffer can be empty here only if every step above failed. A random UUID then makes
        // the ID unrepeatable, but since it is stored, later calls still return the same value.
        if (varBuffer.length() <= 0) {
            varBuffer.append(UUID.randomUUID().toString().replace("-", ""));
        }

        String retSrc = getMD5(varBuffer.toString(), false);
        // The buffer is never empty at this point, so the hash is always saved.
        if (varBuffer.length() > 0) {
            saveDeviceID(retSrc, context);
        }
        return retSrc;
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    private static String getIMEIStatus(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        return tm.getDeviceId();
    }

    @SuppressWarnings("unused")
    public static String getMD5(String info, boolean is16) {
        String encStr = "";
        try {
            java.security.MessageDigest md5 = java.security.MessageDigest.getInstance("MD5");
            md5.update(info.getBytes("UTF-8"));
            byte[] encryption = md5.digest();

            // Converting through a positive BigInteger drops leading zero digits: a digest
            // starting with byte 0x0a yields text starting with "a" and shorter than 32
            // characters. Any failure returns the empty string.
            BigInteger bigInt = new BigInteger(1, encryption);
            encStr = bigInt.toString(16);

        } catch (NoSuchAlgorithmException e) {

        } catch (UnsupportedEncodingException e) {

        } catch (Exception e) {
            e.printStackTrace();
        }
        return encStr;
    }

    public static String getSerialNumber() {
        String serialnum = "";
        try {
            // From P the call needs a phone-state permission and throws SecurityException without
            // it. Build.SERIAL covers O and O_MR1, while N and below read the ro.serialno system
            // property by reflection. Every failure is caught and leaves the empty string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                serialnum = Build.getSerial();
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                serialnum = Build.SERIAL;
            } else {
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class);
                serialnum = (String) (get.invoke(c, "ro.serialno"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serialnum;
    }

    public static String getSystemDevice() {
        return Build.DEVICE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String readDeviceID(Context context) {
        Context appContext = null;
        // An Application is used as given; any other context is swapped for the app singleton, so
        // activity or service contexts are not handed to SimplePreference.
        if (context instanceof Application) {
            appContext = context;
        } else {

            appContext = AppPlayApplication.getInstance();
        }

        return SimplePreference.getInstance(appContext).getString(MINIWORLD_DEVICE_ID, null);
    }

    public static void saveDeviceID(String deviceId, Context context) {
        Context appContext = null;
        if (context instanceof Application) {
            appContext = context;
        } else {
            appContext = AppPlayApplication.getInstance();
        }
        // apply writes asynchronously, so this returns before the value reaches disk, though later
        // reads in the same process see it at once.
        SimplePreference.getInstance(appContext).edit().putString(MINIWORLD_DEVICE_ID, deviceId).apply();
    }

    public static String getAdvertisingId(final Context context) {
        if (!TextUtils.isEmpty(mDeviceId)) {
            return mDeviceId;
        } else {
            String deviceId = readDeviceID(context);
            if (deviceId != null && !TextUtils.isEmpty(deviceId)) {
                mDeviceId = deviceId;
                return deviceId;
            }
            SharedPreferences preferences = SimplePreference.getInstance(context);
            // A token found under this second key is copied into the device-ID key, so later calls
            // stop at the earlier check.
            String sharedvalue = preferences.getString("miniworld_dtoken", "");
            if (sharedvalue != null && !TextUtils.isEmpty(sharedvalue)) {
                saveDeviceID(sharedvalue, context);
                mDeviceId = sharedvalue;
                return sharedvalue;
            }
            // The caller does not wait for this task. Its result reaches later calls through
            // mDeviceId and preferences. The executor's thread ends once the task is done.
            ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
            singleThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {

                    try {
                        // The factory's ID is hashed with getMD5 before storage, giving the same
                        // kind of string getDeviceId produces.
                        String devId = ChannelManager.getInstance().factory.createDeviceId(context);
                        String md5 = IdDevice.getMD5(devId, false);
                        SimplePreference.putString("miniworld_dtoken", md5, context);
                        IdDevice.saveDeviceID(md5, context);
                        IdDevice.mDeviceId = md5;
                    } catch (Exception e) {
                        e.printStackTrace();

                        // If the factory call throws, a UUID built from the Android ID and serial
                        // number hashes is hashed and written to the same three places instead.
                        String androidId = "" + IdDevice.getAndroidID(context);
                        String serialNumber = "" + IdDevice.getSerialNumber();
                        String devId = new UUID(androidId.hashCode(),
                                serialNumber.hashCode() | 0 << 32).toString();
                        String md5 = IdDevice.getMD5(devId, false);
                        SimplePreference.putString("miniworld_dtoken", md5, context);
                        IdDevice.saveDeviceID(md5, context);

                        IdDevice.mDeviceId = md5;

                    }
                }
            });
            singleThreadExecutor.shutdown();
            // This path always returns "", because sharedvalue was found empty above; the computed
            // ID becomes visible only to later calls.
            return sharedvalue != null ? sharedvalue : "";
        }
    }
}
