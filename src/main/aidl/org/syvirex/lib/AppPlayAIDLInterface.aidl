package org.syvirex.lib;

import org.syvirex.lib.IFaceBookShareCallback;

// AppPlayService's binder: the engine's login auth params and the share run from the game activity.
interface AppPlayAIDLInterface {
    void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString);
    String getLoginAuthParams();
    void startFacebookShare(String platformName, String imgPath, String url, String title, String content, String tag, int shareType);
    void setShareCallBack(IFaceBookShareCallback callback);
}
