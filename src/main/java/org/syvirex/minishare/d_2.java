package org.syvirex.minishare;

import android.content.Intent;

/**
 * A share run from the game activity; the activity's results come back through onActivityResult.
 */
public interface d_2 {
    void c(String platformName, String imgPath, String url, String title, String content, String tag, int shareType);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
