/*
 * Static helpers that report device facts: OS release, display size, external storage total and
 * free space, total RAM, model name, an installed package's version code, and whether the device
 * is foldable. Width, height, storage total and RAM total are kept in static fields after the
 * first successful read and returned from there afterwards, while free storage is read again on
 * every call. Foldability combines a flag fixed once at class load from model and device lists
 * with a system feature check made at call time.
 */
package org.syvirex.lib;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;
import java.util.List;

public class MobilePhoneInfoUtil {
	private static final String TAG = "MobilePhoneInfoUtil";
	
	/**
	 * The string caches stay empty and the size caches stay 0 until a read succeeds, so a failed
	 * read is tried again on the next call.
	 */
	private static String RamTotal = "";
	private static String SDTotal = "";
	private static int    SDTotalRemain = 0;
	private static int    width = 0,height = 0;

    /**
     * Model names and, below, device codes are compared case-insensitively at class load; a match
     * in either list counts, but only together with the manufacturer check.
     */
    private static final String[] HW_COLLAPSIBLE_MODELS = {
            "TAH-AN00",
            "TAH-N29",
            "TAH-AL00",
            "TAH-AN00m",
            "TAH-N29m",
            "RLI-AN00",
            "RLI-N29",
            "RHA-AN00m",
            "RHA-N29m"
    };

    private static final String[] HW_COLLAPSIBLE_DEVICES = {
            "HWTAH",
            "HWTAH-C",
            "unknownRLI",
            "unknownRHA"
    };

    private static boolean isCollapsible = false;

    static {
        String model = MobilePhoneInfoUtil.getDeviceModel();
        String device = Build.DEVICE;
        boolean isMatchModel = false;
        for (String s : HW_COLLAPSIBLE_MODELS) {
            if (s.equalsIgnoreCase(model)) {
                isMatchModel = true;
                break;
            }
        }

        boolean isMatchDevice = false;
        for (String s : HW_COLLAPSIBLE_DEVICES) {
            if (s.equalsIgnoreCase(device)) {
                isMatchDevice = true;
                break;
            }
        }

        isCollapsible = "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) && (isMatchModel || isMatchDevice);

        if (!isCollapsible) {
            Log.d(TAG, "static initializer(): model = " + model);
            Log.d(TAG, "static initializer(): device = " + device);
        }
    }
    
	/**
	 * 获取系统版本号
	 */
	public static String getSystemVersion()
	{
		return android.os.Build.VERSION.RELEASE;
	}

	/**
	 * 获取当前设备的窗口宽度
	 * @param context 上下文
	 * @return 返回当前设备的窗口宽度
	 */
	public static int getWindowWidth(Context context)
	{
		// Once a nonzero width is stored it is returned without reading the display metrics again,
		// so later size changes are not picked up.
		if (width != 0)
			return width;

		try
		{
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			width = dm.widthPixels;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}	
		
		return width;

	}
	
	/**
	 * 获取当前设备的窗口高度
	 * @param context 上下文
	 * @return 返回当前设备的窗口高度 
	 */
	public static int getWindowHeigh(Context context)
	{	
		if (height != 0)
			return height;

		try
		{
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			height = dm.heightPixels;			
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}	
		
		return height;
	}
	
	/**
	 * 获取SD卡的总空间
	 * @param context 上下文
	 * @return SD卡的总空间
	 */
	public static String getSDTotalSize(Context context) 
	{
		// Returns the stored text after the first success; on failure SDTotal stays empty and is
		// returned as is.
		if (SDTotal != null && !SDTotal.isEmpty())
			return SDTotal;

		try
		{
			File path = ExtStorageUtils.getExternalStorageDirectory(context);
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long totalBlocks = stat.getBlockCount();
			SDTotal = Formatter.formatFileSize(context, blockSize * totalBlocks);			
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return SDTotal;

	}


	/**
	 * 获取SD卡的剩余空间
	 * @param context 上下文
	 * @return SD卡的剩余空间（MB）
	 */
	public static int getSDTotalRemainSize(Context context) 
	{
		try
		{
			File path = ExtStorageUtils.getExternalStorageDirectory(context);
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();

			long availableBlocks = stat.getAvailableBlocks();

			// Bytes are divided by 1048576 in long arithmetic, which truncates: 4096-byte blocks
			// times 1,000,000 free blocks gives 4,096,000,000 bytes, or 3906 MB. On failure the
			// value from the previous call, or 0, is returned.
			SDTotalRemain = Math.round(blockSize * availableBlocks / (1024L * 1024L));
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return SDTotalRemain;

	}
	
	/**
	 * 获取系统的总内存
	 * @param context 上下文
	 * @return 系统的总内存
	 */
	public static String getRamTotalSize(Context context)
	{
		if (RamTotal != null && !RamTotal.isEmpty())
		{
			return RamTotal;
		}

		try
		{
			ActivityManager activityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			
			ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();			
			activityManager.getMemoryInfo(info);
			
			// A totalMem of 4,294,967,296 bytes gives 4,194,304 kB, then 4096, stored as "4096 M".
			long memFieldK = info.totalMem / 1024L; // in kB
			long memFieldM = memFieldK / 1024;
			RamTotal = Math.round(memFieldM) + " M";
		}
		catch (Exception e)
		{

			e.printStackTrace();
			RamTotal = "";
		}
		catch (NoSuchFieldError ex)
		{
			// NoSuchFieldError is an Error, not an Exception, so it needs its own catch; the
			// runtime raises it when the totalMem field is absent.
			RamTotal = "";
		}

		return RamTotal;
	}

	public static String getDeviceModel() {
		if (Build.MODEL != null) {
			return Build.MODEL;
		}
		return "";
	}
	
	/**
	 * 获取应用的版本信息
	 * @param context 上下文
	 * @param packageName 应用包名
     * @return 返回应用的versionCode，而不是versonName
	 */
	public static int getPackageInfo(Context context, String packageName) {
		// Scans every installed package and returns the version code of the first one whose name
		// equals packageName exactly; -1 means none matched.
		int versionCode = -1;
		PackageManager manager = context.getPackageManager();
		List<PackageInfo> packageInfoList = manager.getInstalledPackages(0);
		for (PackageInfo packageInfo : packageInfoList) {
			if (packageInfo.packageName.equals(packageName)) {
				Log.e("Schemal", "packageName(应用包名):"+packageInfo.packageName
						+ "       versionCode（版本号）:" + packageInfo.versionCode
						+ "      versionName（版本名）:" + packageInfo.versionName);
                return packageInfo.versionCode;

			}
		}

		return versionCode;
	}

    private static boolean isHwFoldableDevice(Context context) {
	    return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) &&
                context.getPackageManager().
                        hasSystemFeature("com.huawei.hardware.sensor.posture");
    }

    //是否为可折叠屏手机
    public static boolean isCollapsableDevice() {
	
        // The feature check runs only when the static flag is false, and then
        // GameBaseActivity.sBaseActivity must be non-null because its package manager is queried.
        return isCollapsible || isHwFoldableDevice(GameBaseActivity.sBaseActivity);
    }
}
