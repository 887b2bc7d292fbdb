/*
 * A bound service that exposes an AIDL binder for starting a share and for returning the result of
 * CommonNatives.getUrlAuth. onCreate builds the share object and keeps it in a static field,
 * passing this service as the listener whose onShareResult relays results to the callback the
 * client registered through setShareCallBack. startFacebookShare forwards to that object. The
 * static onActivityResult lets an activity forward its results to the same object. onDestroy
 * clears it, so between destroy and the next create a share request only shows a toast and
 * activity results are ignored.
 */
package org.syvirex.lib;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import org.syvirex.minishare.c_2;
import org.syvirex.minishare.d_2;
import org.syvirex.minishare.f_2;

public class AppPlayService extends Service implements f_2 {

    private static final String TAG = "share AppPlayService";
    /**
     * Static so that the static onActivityResult reaches the same instance onCreate stores; null
     * before onCreate and after onDestroy.
     */
    static d_2 facebookShare;

    private IFaceBookShareCallback mShareCallback;
    static String url;
    // 接收binder
    private  AppPlayAIDLInterface.Stub mBinder = new AppPlayAIDLInterface.Stub() {

        @Override
        public String getLoginAuthParams() throws RemoteException {
            return CommonNatives.getUrlAuth();
        }

        @Override
        public void startFacebookShare(String platformName, String imgPath, String url, String title, String content, String tag, int shareType) {
            Log.d(TAG, "startFacebookShare(): platformName = " + platformName);
            Log.d(TAG, "startFacebookShare(): imgPath = " + imgPath);
            Log.d(TAG, "startFacebookShare(): url = " + url);
            Log.d(TAG, "startFacebookShare(): title = " + title);
            Log.d(TAG, "startFacebookShare(): content = " + content);
            Log.d(TAG, "startFacebookShare(): tag = " + tag);
            Log.d(TAG, "startFacebookShare(): shareType = " + shareType);
            Log.d(TAG, "startFacebookShare(): facebookShare = " + facebookShare);
            // Anything thrown by the share call is printed rather than sent back to the client.
            if (facebookShare != null) {
                try {
                    facebookShare.c(platformName, imgPath, url, title, content, tag, shareType);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                ToastCompat.makeText(getApplicationContext(), "Initializing facebook share data...",Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void setShareCallBack(IFaceBookShareCallback iFaceBookShareCallback) throws RemoteException {
            Log.i(TAG, "mShareCallback == " + iFaceBookShareCallback);
            mShareCallback = iFaceBookShareCallback;
        }


        @Override
        public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) {

        }
    };

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (facebookShare != null) {
            facebookShare.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind(): intent.getAction() = " + intent.getAction());
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Reads AppPlayBaseActivity.sTheActivity at creation time, so the share object is built
        // with whatever activity that field holds then; this is passed as the f_2 the service
        // implements.
        c_2 share = new c_2(AppPlayBaseActivity.sTheActivity, this);
        share.f(false);
        facebookShare = share;
        Log.d(TAG, "onCreate(): facebookShare = " + facebookShare);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        facebookShare = null;
    }

    @Override
    public void onShareResult(String result, boolean isSuccess) {
        Log.i(TAG,"onShareResult(): ");
        // With no callback registered yet, the result is dropped; a failed remote call is only
        // printed.
        if (mShareCallback != null) {
            try {
                Log.i(TAG,"onShareResult(): 2");
                mShareCallback.onShareResult(result, isSuccess);
            } catch (RemoteException e) {
                Log.i(TAG,"onShareResult(): 3");
                e.printStackTrace();
            }
        }
    }
}
