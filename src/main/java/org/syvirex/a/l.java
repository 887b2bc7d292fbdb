package org.syvirex.a;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

/**
 * The online share: Android's share sheet, started from the activity for a result. The channel
 * reported is the api id of d.
 */
public class l {
    static final int REQUEST_CODE = 12001;

    private final Activity activity;
    private final j callback;
    private d config;

    public l(Activity activity, j callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public l a(d config) {
        this.config = config;
        return this;
    }

    public c a(String title, String content, String jumpurl, String pic, String extras) {
        c share = new c(REQUEST_CODE, String.valueOf(config.apiId), callback);
        activity.startActivityForResult(Intent.createChooser(b(title, content, jumpurl), title), REQUEST_CODE);
        return share;
    }

    /** The ACTION_SEND intent of a share: the title as subject, the content plus the URL when given. */
    public static Intent b(String title, String content, String url) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(url) ? content : content + "\n" + url);
    }
}
