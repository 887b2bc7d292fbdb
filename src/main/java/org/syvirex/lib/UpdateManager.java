/*
 * Fixes the update API id at 303 and passes update frame requests to the native showUpdateFrame,
 * logging and dropping any Throwable it raises.
 */
package org.syvirex.lib;

import android.content.Context;
import android.util.Log;

public class UpdateManager extends UpdateManagerBase
{
	public UpdateManager(Context aActivity)
	{
		super(aActivity);
	}

	@Override
	protected int getApiId() {
		return 303;
	}

	@Override
	void onShowUpdateFrame(String aURL, int aFlag, int aStart, int aMax)
	{
		try
		{
			AppPlayNatives.showUpdateFrame(aURL,aFlag, aStart, aMax);
		}
		catch (Throwable ex)
		{
			Log.e("UpdateManager", "OnShowUpdateFrame():");
		}
	}	
	
}
