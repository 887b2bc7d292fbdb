/*
 * Process-wide holder for the game's current activity, its application context, the first game
 * activity and a first-start flag. getInstance creates the single instance lazily, with
 * double-checked locking on a volatile field. Initialized overwrites every field, while
 * setmActivity and setFirstGameActivity write only while mActivity is still null. onDestory clears
 * firstGameActivity when that same activity is passed in.
 */
package com.zentelio.miniworld;

import android.app.Activity;
import android.content.Context;

public final class MiniWorld
{

	private Activity mActivity = null;
	private Activity firstGameActivity = null;
	private Context mContext = null;
	private boolean mFirstStart = true;

	private static volatile MiniWorld instance = null;

	public static MiniWorld getInstance()
	{
		if (instance == null)
		{
			synchronized (MiniWorld.class) {
				if (instance == null)
				{
					instance = new MiniWorld();
				}
			}
		}
		return instance;
	}

	public void Initialized(Activity act) {
		mActivity = act;
		firstGameActivity = act;
		mContext = act.getApplicationContext();
		mFirstStart = true;
	}

	/**
	 * False when no first activity is recorded, e.g. after onDestory cleared it, so any activity
	 * then counts as the same.
	 */
	public boolean IsDifferentActivity(Activity act) {
		if (firstGameActivity != null && !firstGameActivity.equals(act)) {
			return true;
		}
		return false;
	}

	public Activity getActivity() {
		return mActivity;
	}

	public Context getContext() {
		return mContext;
	}

	public boolean getFirstStartFlag() {
		return mFirstStart;
	}

	public void onDestory(Activity act)
	{
		if (act != null && act.equals(firstGameActivity)) {
			firstGameActivity = null;
		}
	}

	public void setFirstGameActivity(Activity act)
	{
		if (mActivity == null) {
			firstGameActivity = act;
		}
	}

	public void setFirstStartFlag(boolean value) {
		mFirstStart = value;
	}

	public void setmActivity(Activity act) {

		if (mActivity == null) {
			mActivity = act;
			mContext = act.getApplicationContext();
		}
	}
}
