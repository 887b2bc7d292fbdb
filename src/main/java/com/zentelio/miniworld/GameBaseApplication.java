package com.zentelio.miniworld;

import android.app.Application;
import android.os.Build;
import android.os.StrictMode;

/**
 * Every subclass gets StrictMode at startup, as long as its onCreate calls super.
 */
public abstract class GameBaseApplication extends Application
{
	@Override
	public void onCreate() {
		super.onCreate();
		openStrictMode();
	}

	protected final void openStrictMode() {
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		builder.detectLeakedClosableObjects();
		// Each detector is guarded by the API level that introduced it.
		if (Build.VERSION.SDK_INT >= 23) {
			builder.detectCleartextNetwork();
		}
		if (Build.VERSION.SDK_INT >= 18) {
			builder.detectFileUriExposure();
		}
		builder.detectActivityLeaks();
		if (Build.VERSION.SDK_INT >= 16) {
			builder.detectLeakedRegistrationObjects();
		}
		builder.detectLeakedSqlLiteObjects();
		// No penalty is set, so violations are only logged.
		StrictMode.setVmPolicy(builder.build());

		StrictMode.ThreadPolicy.Builder threadPolicyBuilder = new StrictMode.ThreadPolicy.Builder();
		if (Build.VERSION.SDK_INT >= 23) {
			threadPolicyBuilder.detectResourceMismatches();
		}
		threadPolicyBuilder.detectNetwork();
		threadPolicyBuilder.detectDiskWrites();
		threadPolicyBuilder.detectDiskReads();
		threadPolicyBuilder.detectCustomSlowCalls();
		// A thread policy covers only the calling thread, here the main thread.
		StrictMode.setThreadPolicy(threadPolicyBuilder.build());
	}
}
