/*
 * Tracks the app's live activities in one static list that the lifecycle callbacks fill and empty,
 * so finishAll can close all of them from anywhere. Only onActivityCreated and onActivityDestroyed
 * act; the other callbacks are empty.
 */
package org.syvirex.lib;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the app's open activities; the application registers it for the activity lifecycle.
 */
public class ActivityUtils implements Application.ActivityLifecycleCallbacks {
    /**
     * Copy-on-write, so the loop in finishAll walks a snapshot, and a removal by
     * onActivityDestroyed during that loop doesn't disturb it.
     */
    private static final List<Activity> activities = new CopyOnWriteArrayList<>();

    /** Finishes every activity of the app that is still open. */
    public static void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared here as well, since finish() only requests destruction and the destroy callbacks
        // that would remove each entry come later.
        activities.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
}
