package org.syvirex.minishare;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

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
    /** The platform of the share under way, null when none is. */
    private String platformName;

    public c_2(Activity activity, f_2 callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void f(boolean plainSheet) {
        this.plainSheet = plainSheet;
    }

    @Override
    public void c(String platformName, String imgPath, String url, String title, String content, String tag, int shareType) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(url) ? content : content + "\n" + url);
        send.setPackage(FACEBOOK_PACKAGE);
        if (plainSheet || send.resolveActivity(activity.getPackageManager()) == null) {
            send = Intent.createChooser(send.setPackage(null), title);
        }
        this.platformName = platformName;
        activity.startActivityForResult(send, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || platformName == null) {
            return;
        }
        String ended = platformName;
        platformName = null;
        callback.onShareResult(ended, resultCode == Activity.RESULT_OK);
    }
}
