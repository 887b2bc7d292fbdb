/*
 * Browser screen that reads an activation flag from the "apiid" metadata, listens for connectivity
 * changes and binds AppPlayService for the activity's lifetime. Once bound, it gives the service a
 * share callback that passes share results on to s when s is an org.syvirex.minishare.f_2. Network
 * type changes become a command string handed to r, and on exit the activation flag is returned to
 * the caller in the result intent.
 */
package org.syvirex.minibrowser;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import org.syvirex.lib.AppPlayAIDLInterface;
import org.syvirex.lib.AppPlayBaseActivity;
import org.syvirex.lib.AppPlayMetaData;
import org.syvirex.lib.AppPlayService;
import org.syvirex.lib.CommonNatives;
import org.syvirex.lib.IFaceBookShareCallback;
import org.syvirex.lib.NetworkChangedReceiver;

public class BrowserActivity extends BaseBrowserActivity implements NetworkChangedReceiver.WebViewCallback
{
	private NetworkChangedReceiver networkChangedReceiver;
	private boolean activation;

	@Override
	protected f_2 b()
	{
		return s = new b(this, activation);
	}

	@Override
	public void finish()
	{
		Intent i = new Intent(this, AppPlayBaseActivity.class);
		i.putExtra("activation", activation);
		this.setResult(RESULT_OK, i);

		super.finish();
	}
	
	@Override  
    public void onActivityResult(int requestCode, int resultCode,Intent data)  
    {  
        super.onActivityResult(requestCode, resultCode, data);  
        if(s!=null)
        {
            s.onActivityResult(requestCode, resultCode, data);
        }
    }
	
	@Override  
    protected void onCreate(Bundle savedInstanceState)  
    {  
		// Set before super.onCreate so the flag is already in place when the base class creation
		// code runs; parseInt throws if the metadata value is not an integer.
		activation = !BaseBrowserActivity.c(Integer.parseInt(AppPlayMetaData.GetMetaData(this,"apiid")));
        
        super.onCreate(savedInstanceState);  

		Log.d("share BrowserActivity","onCreate(): android.os.Process.myPid() = " + android.os.Process.myPid());

		networkChangedReceiver = new NetworkChangedReceiver().setWebViewCallback(this);
		IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		// A failed registration is printed and ignored, so the screen still opens, just without
		// network change events.
		try {
			registerReceiver(networkChangedReceiver, intentFilter);
		} catch (Throwable ignored) {
			ignored.printStackTrace();
		}

		bindService(new Intent(BrowserActivity.this, AppPlayService.class), serviceConnection, BIND_AUTO_CREATE);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		if(activation)
		{
			CommonNatives.CallLuaString("JsBridge:PopFunction()");
		}

		// unregisterReceiver throws if the receiver was never registered, for instance when
		// registration failed in onCreate, so the failure is caught here.
		try {
			unregisterReceiver(networkChangedReceiver);
			networkChangedReceiver = null;
		} catch (Throwable ignored) {
			ignored.printStackTrace();
		}

		unbindService(serviceConnection);
		// The service is unbound and then stopped, so it ends when this activity goes away.
		stopService(new Intent(BrowserActivity.this, AppPlayService.class));
	}
	
	private AppPlayAIDLInterface aidlInterface;
	
	ServiceConnection serviceConnection = new ServiceConnection() {
		
		@Override
		public void onServiceDisconnected(ComponentName name) {//解绑回调
			Log.d("share BrowserActivity","onServiceDisconnected: ");
			aidlInterface = null;
		}
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {//绑定成功回调方法

			Log.d("share BrowserActivity","onServiceConnected: ");
			aidlInterface = AppPlayAIDLInterface.Stub.asInterface(service);
			if(aidlInterface != null)
			{
				try {
					aidlInterface.setShareCallBack(shareCallback);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	/**
	 * aidlInterface is null until onServiceConnected runs and again after a disconnect, so a call
	 * at those times throws NullPointerException; remote failures surface as RemoteException.
	 */
	public String g() throws RemoteException
	{
		return aidlInterface.getLoginAuthParams();
	}
	
	@Override
    protected void onNewIntent(Intent intent) {
		Log.i("share BrowserActivity","onNewIntent(): ");
        super.onNewIntent(intent);
    }
	
	private IFaceBookShareCallback shareCallback = new IFaceBookShareCallback.Stub() {

		@Override
		public void onShareResult(String channel, boolean isSuccess) throws RemoteException {
			// Results are dropped unless s is an org.syvirex.minishare.f_2.
			if( BrowserActivity.this.s instanceof org.syvirex.minishare.f_2)
			{
				Log.i("share BrowserActivity","onNewIntent(): instanceof OnMiniShareCallback");
				((org.syvirex.minishare.f_2) BrowserActivity.this.s).onShareResult(channel, isSuccess);
			}						
		}
	};

	@Override
	public void onNetworkCallback(String networkType) {
		Log.d("share BrowserActivity", "onNetworkCallback(): networkType = " + networkType);
		// A networkType of "WIFI" gives mnw.networkTypeChange("WIFI"); nothing is sent while r is
		// null.
		String cmd = "mnw.networkTypeChange(\"" + networkType + "\")";
		if (r != null) {
			r.j(cmd);
		}
	}
}
