/*
 * Application base that turns on StrictMode at startup, so every subclass gets process-wide leak
 * and URI-exposure checks plus detection of disk and network access on the main thread.
 */
package com.zentelio.miniworld;

import android.app.Application;
import android.os.Build;
import android.os.StrictMode;

public abstract class GameBaseApplication extends Application
{
	@Override
	public void onCreate() {
		super.onCreate();
		openStrictMode();
	}

	/**
	 * No penalty is set on either builder, so StrictMode falls back to logging each violation.
	 */
	protected final void openStrictMode() {
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		builder.detectLeakedClosableObjects();
		// Checks that need a newer API level are added only on devices that have it; the unguarded
		// ones need no check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			builder.detectCleartextNetwork();
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			builder.detectFileUriExposure();
		}
		builder.detectActivityLeaks();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			builder.detectLeakedRegistrationObjects();
		}
		builder.detectLeakedSqlLiteObjects();
		StrictMode.setVmPolicy(builder.build());

		StrictMode.ThreadPolicy.Builder threadPolicyBuilder = new StrictMode.ThreadPolicy.Builder();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			threadPolicyBuilder.detectResourceMismatches();
		}
		threadPolicyBuilder.detectNetwork();
		threadPolicyBuilder.detectDiskWrites();
		threadPolicyBuilder.detectDiskReads();
		// Custom slow calls are reported only where code marks them with StrictMode.noteSlowCall.
		threadPolicyBuilder.detectCustomSlowCalls();
		StrictMode.setThreadPolicy(threadPolicyBuilder.build());
	}
}
