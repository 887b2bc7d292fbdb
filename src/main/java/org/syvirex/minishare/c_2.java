package org.syvirex.minishare;

import android.app.Activity;
import android.content.Intent;

import org.syvirex.a.c;
import org.syvirex.a.l;

/**
 * The Facebook share: Android's share sheet aimed at the Facebook app when it is installed (unless
 * f(true) asks for the plain sheet), else the plain sheet. Its activity result reports to f_2.
 */
public class c_2 implements d_2 {
    static final int REQUEST_CODE = 12002;
    static final String FACEBOOK_PACKAGE = "com.facebook.katana";

    private final Activity activity;
    private final f_2 callback;
    private boolean plainSheet;
    /** The share under way (ended once its result came), null before the first. */
    private c share;

    public c_2(Activity activity, f_2 callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void f(boolean plainSheet) {
        this.plainSheet = plainSheet;
    }

    @Override
    public void c(String platformName, String imgPath, String url, String title, String content, String tag, int shareType) {
        Intent send = l.b(title, content, url).setPackage(FACEBOOK_PACKAGE);
        if (plainSheet || send.resolveActivity(activity.getPackageManager()) == null) {
            send = Intent.createChooser(send.setPackage(null), title);
        }
        share = new c(REQUEST_CODE, platformName, callback::onShareResult);
        activity.startActivityForResult(send, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (share != null) {
            share.a(requestCode, resultCode, data);
        }
    }
}
