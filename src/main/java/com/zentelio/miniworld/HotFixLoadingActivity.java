/*
 * Screen shown while a resource hot-fix runs: it inflates a progress layout, stores itself and its
 * views in static fields, and sets up a thread pool and install paths in hotFixUpdateStart.
 * Progress and errors come in through the public SetHotFixProgress and SetHotFixErrorInfo methods,
 * which write shared static state: progress, hotFixErrorCode, isOnidle and isHotFixSuccess. quit
 * reads that state to report success or failure. It then either returns RESULT_OK to the caller
 * or, when force is nonzero, finishes all activities and kills the process. Because the views and
 * the activity handle are static, these calls act on whichever instance ran onCreate last.
 */
package com.zentelio.miniworld;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.syvirex.lib.ActivityUtils;
import org.syvirex.lib.AppPlayMetaData;
import org.syvirex.lib.FileUtils;
import org.syvirex.lib.SimplePreference;
import org.syvirex.lib.ToastCompat;

public class HotFixLoadingActivity extends Activity
{
	private static final String TAG = "HotFixLoadingActivity";

	private static final int MSG_HOTFIX_CLOSE = 1323456;
    private static final int MSG_HOTFIX_PROGRESS = 1323789;
	private static final int MSG_HOTFIX_ONIDLE = 13322119;

	/**
	 * Zero means a failed or cancelled update only closes this screen; nonzero closes every
	 * activity and kills the process, and 1 also shows a closing toast in SetHotFixErrorInfo.
	 */
	private static int force=0;
	private static String size;
	private static int progress=0;
	/**
	 * Filled in onCreate and used both by GetPackageName and for the package manager lookup in
	 * hotFixUpdateStart.
	 */
	private static String packageName="";

	/**
	 * Zero means no error; quit treats any other value as failure.
	 */
	private static int hotFixErrorCode = 0;
	private static boolean isOnidle = true;
	private static boolean isHotFixSuccess = true;

	/**
	 * Handle to the last created instance, used by the static methods for toasts and the native
	 * library path; it is valid only after onCreate.
	 */
	private static HotFixLoadingActivity hotFixLoadingActivity;
		
	static TextView tv_progress;
	static TextView tv_error;
	static ProgressBar progressBar ;
    
    /**
     * Created lazily by getThreadPool with at most THREAD_MAX_NUM threads.
     */
    private ExecutorService threadPool = null;
    
    private static boolean progressing = true;
    
    /**
     * Makes hotFixUpdateStart do its setup only once per instance.
     */
    private boolean isFirst = true;
    
	private final static int THREAD_MAX_NUM =3;
	
	/**
	 * Each name pair is a live file and a downloaded copy; the name ending in 1 or .tmp holds the
	 * incoming version.
	 */
	private static final String NEW_PATCH_INFO_JSON_TMP="new_patch_info1.json";
	private static final String NEW_PATCH_INFO_JSON="new_patch_info.json";
	private static final String MINI_RES_ZIP="minires.zip";
	private static final String MINI_RES_ZIP_TMP="minires.zip.tmp";
	private static final String MINI_RES_UI_ZIP="minires_ui.zip";
	private static final String MINI_RES_UI_ZIP_TMP="minires_ui.zip.tmp";
	private static final String MINI_RES_ENTITY_ZIP="minires_entity.zip";
	private static final String MINI_RES_ENTITY_ZIP_TMP="minires_entity.zip.tmp";
	private static final String MINI_RES_SOUNDS_ZIP="minires_sounds.zip";
	private static final String MINI_RES_SOUNDS_ZIP_TMP="minires_sounds.zip.tmp";
		
	private String content_one="游戏有新资源更新了，是否现在下载更新包？补丁大小为:";
	
	/**
	 * Unlike the first prompt, this one warns that declining the update prevents playing.
	 */
	private String content_two="游戏有新资源更新了，是否现在下载更新包？？(取消更新将无法游戏) 补丁大小为:";

	public static boolean loadSystemSoLib() {
		return false;
	}

	private boolean isPermissionDialogClose = false;
	/**
	 * This instance and its views are stored before hotFixUpdateStart, which reads packageName and
	 * hotFixLoadingActivity.
	 */
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotfix_loading);
		tv_progress = findViewById(R.id.tv_progress);
		tv_error = findViewById(R.id.tv_error);
		progressBar = findViewById(R.id.progressBar);
		hotFixLoadingActivity = this;
		packageName = getPackageName();
		hotFixUpdateStart();
	}
	
	protected void onPause ()
	{
		super.onPause();
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		Log.i(TAG, "HotFixLoadingActivity  onResume() ");
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		Log.i(TAG, "HotFixLoadingActivity  onSaveInstanceState() ");
		super.onSaveInstanceState(outState);
	}

	//恢复onSaveInstanceState()方法保存的Activity状态
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) 
	{
		Log.i(TAG, "HotFixLoadingActivity  onRestoreInstanceState() ");
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	protected void onStart() 
	{
		super.onStart();
		Log.i(TAG, "HotFixLoadingActivity  onStart() ");
	}
	
	@Override
	protected void onStop() 
	{
		super.onStop();
		// When the app's process is no longer foreground, RESULT_OK is set early, so finishing
		// from the background still reports OK.
		if(isBackground(this))
		{
			Log.i(TAG, "HotFixLoadingActivity  isBackground()  = true");
			setResult(Activity.RESULT_OK);
		}
		Log.i(TAG, "HotFixLoadingActivity  onStop() ");
	}

	public String GetPackageName()
	{
		Log.i(TAG, "GetPackageName(): getPackageName = " + packageName);
		return packageName;
	}

	 /**
	  * Finds this app's process entry by package name. Only IMPORTANCE_FOREGROUND counts as
	  * foreground and any other importance counts as background; no matching entry returns false.
	  */
	 public static boolean isBackground(Context context)
	 {
	        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	        List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
	        for (RunningAppProcessInfo appProcess : appProcesses)
	        {
	            if (appProcess.processName.equals(context.getPackageName()))
	            {
	            	if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
	                {
	            		System.out.print(String.format("Foreground App:%s", appProcess.processName));
	                    return false;
	                } 
	            	else
	                {
	            		System.out.print("Background App:" + appProcess.processName);
	                    return true;
	                }
	            }
	        }
	        return false;
	 }
	  
		public void SetHotFixProgress(int val)
		{
			Log.i(TAG, "HotFixLoadingActivity  SetHotFixProgress  : val = " + val);
			progressing = false;
			progress = val;
			// Below 90 the value is shown as text and bar position; from 90 up it goes to setShow,
			// e.g. 45 shows (45/100) while 95 runs checkData.
			if(val < 90)
			{
				tv_progress.setText("资源更新中...("+val+"/100)");
				progressBar.setProgress(val);
			}
			else{
				setShow(val);
			}
		}
	 
	public void checkData()
	{
		     // Patch directory saved under the key internalFilesDir; every live and downloaded
		     // file is resolved inside it.
		     String mPatchDire = SimplePreference.getString("internalFilesDir", "", this);
		     Log.d(TAG,"internalFilesDir = "+mPatchDire);
		     File mHotfixConfigFile = new File(mPatchDire, NEW_PATCH_INFO_JSON);
		     File mRemoteHotfixConfigFile = new File(mPatchDire,NEW_PATCH_INFO_JSON_TMP);
			File mMiniresFile = new File(mPatchDire,MINI_RES_ZIP);
			File mMiniresUIFile = new File(mPatchDire,MINI_RES_UI_ZIP);
			File mMiniresEntityFile = new File(mPatchDire,MINI_RES_ENTITY_ZIP);
			File mMiniresSoundsEntityFile = new File(mPatchDire,MINI_RES_SOUNDS_ZIP);
			File mRemoteMiniresFile = new File(mPatchDire,MINI_RES_ZIP_TMP);
			// 新资源包文件
			File mRemoteMiniresUiFile = new File(mPatchDire,MINI_RES_UI_ZIP_TMP);
			File mRemoteminiresEntityFile = new File(mPatchDire,MINI_RES_ENTITY_ZIP_TMP);
			File mRemoteminiresSoundsEntityFile = new File(mPatchDire,MINI_RES_SOUNDS_ZIP_TMP);

			// Set to false before the decision, so a later quit with error code 0 reports failure.
			isHotFixSuccess = false;
			boolean isNeedHotUp = false;
			if(isNeedHotUp){
				Log.d(TAG,"热更 True了啊  222222222");
				mRemoteHotfixConfigFile.renameTo(mHotfixConfigFile);
			}else{
				Log.d(TAG,"热更 false 删除 1111111111111");
			}
	}

	public static boolean hotfixCopyFile(final String src ,final String dst) 
	{
		Log.d(TAG, "hotfixCopyFile: "+src+" "+dst);
		return false;
	}
	
    public static void hotfixDeleteFile(final String tmppath)
    {
    }
 
	public  void deleteFilePatch()
	{
		String path = SimplePreference.getString("internalFilesDir", getFilesDir().getAbsolutePath(), this);
		String replace = "/files";
		// Expects the stored path to end in /files and strips those six characters to reach the
		// app data root, e.g. <root>/files becomes <root>, then deletes <root>/data/verctrl.
		String sdpath = path.substring(0,path.length()-replace.length());
		File patchDire = new File(sdpath+"/data/verctrl");
		FileUtils.delete(patchDire);
	}
	 
	private static boolean isWifi(Context context) 
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// True only when the active network is Wi-Fi; no active network gives false.
		if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI)
		{
			return true;
		}
		return false;
	}

	/**
	 * 检查当前网络是否可用
	 */
	private static boolean isNetworkConnected(Context context)
	{
		// A null context or no active network counts as not connected.
		if (context != null) {
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivity.getActiveNetworkInfo();
			if (activeNetworkInfo != null) {
				return activeNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	private void quit()
	{
		// Error code 0 means no error was reported, and isHotFixSuccess picks the message; any
		// other code always finishes this screen, even when force is set.
		if(hotFixErrorCode == 0)
		{
			if(isHotFixSuccess)
			{
				progressBar.setProgress(100);
				tv_progress.setText("资源更新成功");
				ToastCompat.makeText(this, "资源更新成功", Toast.LENGTH_LONG)
				.show();
			}
			else{
				tv_progress.setText("资源更新失败");
				ToastCompat.makeText(this, "资源更新失败", Toast.LENGTH_LONG)
				.show();
			}
			// force 0 returns to the caller with RESULT_OK; otherwise all activities are finished
			// before the process is killed.
			if(force==0)
			{
				setResult(Activity.RESULT_OK);
				finish();
			}
			else
			{
				ActivityUtils.finishAll();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
		else
		{
			tv_progress.setText("资源更新失败");
			setResult(Activity.RESULT_OK);
			finish();
		    ToastCompat.makeText(this, "资源更新失败", Toast.LENGTH_LONG)
		    .show();
		}
	}

	//开始更新
	public  void hotFixUpdateStart()
	{
		if(isFirst)
		{
			getThreadPool();
			// The apiid meta-data must parse as an int, or parseInt throws here.
			int appid = Integer.parseInt(AppPlayMetaData.GetMetaData(this, "apiid"));
		    ApplicationInfo appInfo = null;
		    PackageManager pManager = getApplication().getPackageManager(); 
		    String dir="";
		    String sourceDir="";
			try 
			{
				// An unknown package leaves appInfo null, which the check below treats as a failed
				// lookup.
				appInfo = pManager.getApplicationInfo(packageName, 0);
			} catch (PackageManager.NameNotFoundException e) 
			{
			}
					
		    // Without ApplicationInfo the update is cancelled, using the same force rule as quit:
		    // close this screen or kill the process.
		    if(appInfo == null)
		    {
		    	ToastCompat.makeText(hotFixLoadingActivity, "获取更新信息失败,更新取消", Toast.LENGTH_LONG)
				.show();
		    	if(force==0)
		    	{
		    		tv_progress.setText("资源更新取消");
			    	setResult(Activity.RESULT_OK);
			    	finish();
		    	}
		    	else
		    	{
		    		ActivityUtils.finishAll();
					android.os.Process.killProcess(android.os.Process.myPid());
		    	}
		    	 return;
		    }
					
			sourceDir = appInfo.sourceDir;

            File hotFixData = new File(getExternalFilesDir("").getAbsolutePath()+"/miniplay");     
            // Uses <external files>/miniplay when it exists, otherwise the app's private data
            // directory.
            if(hotFixData.exists())
            {
            	dir = hotFixData.getAbsolutePath();
            }
            else{
            	dir = appInfo.dataDir;
			}
			// isFirst is cleared only here, so an early return above lets a later call retry the
			// setup.
			isOnidle = true;
			isFirst = false;
		}
	}
	
	
	private ExecutorService getThreadPool()
	{
		if(threadPool == null){
			threadPool = Executors.newFixedThreadPool(THREAD_MAX_NUM);
		}
		return threadPool;
	}

	public void setShow(int progress)
	{
		// Any value except 200 runs checkData; 200 does nothing.
		if(progress!=200)
		{
			checkData();
		}
	}

	public  static String GetSoPath()
	{
		// Relies on hotFixLoadingActivity, so onCreate must have run first.
		String path = getSoPath(hotFixLoadingActivity);
		Log.d(TAG,"GetSoPath(): path = " + path);
		return path;
	}

	public static String getSoPath(Context context) {
		return context.getApplicationInfo().nativeLibraryDir;
	}

	/**
	 * Code 0 clears the error and leaves idle. Code -1 is stored but keeps the success and idle
	 * flags, yet quit still reports failure because the code is nonzero. Any other code, e.g. 5,
	 * marks failure and leaves idle, and shows a closing toast when force is 1.
	 */
	public static void SetHotFixErrorInfo(int errorCode,String errorMessage)
	{
		Log.i(TAG, "errorCode = " + errorCode);
		Log.i(TAG, "errorMessage = " + errorMessage);

		if(errorCode==0){
			hotFixErrorCode = 0;
			isOnidle = false;
		}else{
			hotFixErrorCode = errorCode;
			if(errorCode!=-1){
				if(force==1){
					ToastCompat.makeText(hotFixLoadingActivity, "资源更新失败,游戏关闭", Toast.LENGTH_LONG)
					.show();
				}
				isHotFixSuccess = false;
				isOnidle = false;
			}
		}
	}
}
