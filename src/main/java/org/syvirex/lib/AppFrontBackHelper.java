/*
 * Tracks whether the app is in the background by counting started activities and passing a flag to
 * the given listener. Starts raise the count and stops lower it. Construction and every resume set
 * the flag to false.
 */
package org.syvirex.lib;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class AppFrontBackHelper implements Application.ActivityLifecycleCallbacks  {

	/**
	 * Activity（激活状态）计数器
	 */
	private int refCount = 0;
	private static final String TAG = "AppFrontBackHelper";
	AppFrontBackListener mAppFrontBackListener;
	public AppFrontBackHelper(AppFrontBackListener appFrontBackListener){
		this.mAppFrontBackListener = appFrontBackListener;
		mAppFrontBackListener.setAppBackgroundFlag(false);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

	@Override
	public void onActivityStarted(Activity activity) {
		++refCount;
	}

	@Override
	public void onActivityResumed(Activity activity) {
		// 重置标记，保证每次都会收到“从后台切入到前台” 的事件
		mAppFrontBackListener.setAppBackgroundFlag(false);
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

	@Override
	public void onActivityStopped(Activity activity) {
		// Example: with two activities started, stopping one leaves 1 and reports false; stopping
		// the other reaches 0 and reports true.
		if( --refCount == 0) {
			mAppFrontBackListener.setAppBackgroundFlag(true);
		}
		else {
			mAppFrontBackListener.setAppBackgroundFlag(false);
		}
	}

	@Override
	public void onActivityDestroyed(Activity activity) {}

	@Override
	public void onActivityPaused(Activity activity) {}

}
