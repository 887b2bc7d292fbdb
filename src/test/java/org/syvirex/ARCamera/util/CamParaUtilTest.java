/*
 * Checks how CamParaUtil scores camera sizes against a target: by aspect ratio first, then by how
 * close width plus height comes, with landscape candidates turned to portrait before scoring. The
 * picture and preview choosers return that portrait form, and the preview chooser also honours a
 * maximum view size.
 */
package org.syvirex.ARCamera.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.hardware.Camera;
import android.util.Size;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CamParaUtilTest {
    /**
     * One shared util instance serves every test, so these choosers must not depend on earlier
     * calls.
     */
    private final CamParaUtil util = CamParaUtil.getInstance();

    @Test
    public void choosesTheSizeClosestInRatioAndWidthPlusHeight() {
        // Both are 1:2 against a square target; 700x1400 is nearer in width + height, 500x1000 in
        // height alone. Landscape candidates are scored in portrait form.
        Camera camera = Camera.open();
        // Worked numbers: 1000x500 becomes 500x1000, whose sum of 1500 misses the target's 2000 by
        // 500, while 700x1400 misses by only 100, so index 1 wins.
        assertEquals(1, util.chooseOptimalSize(Arrays.asList(camera.new Size(1000, 500),
                camera.new Size(700, 1400)), 1000, 1000));
        // The 1400x700 input comes back as 700x1400, so callers get the portrait form, not the
        // array element.
        assertEquals(new Size(700, 1400), util.chooseOptimalPictureSize(
                new Size[]{new Size(1000, 500), new Size(1400, 700)}, new Size(1000, 1000)));
        // A tie keeps the earlier size.
        assertEquals(0, util.chooseOptimalSize(Arrays.asList(camera.new Size(720, 1280),
                camera.new Size(1280, 720)), 1080, 1920));
        // An empty candidate array yields null, not an exception.
        assertNull(util.chooseOptimalPictureSize(new Size[0], new Size(1, 1)));
    }

    @Test
    public void previewSizeStaysWithinTheViewExceptTheFirst() {
        Size[] sizes = {new Size(1000, 500), new Size(700, 1400)};
        // With the view capped at 600x1200, 700x1400 is too large, leaving the portrait form of
        // 1000x500.
        assertEquals(new Size(500, 1000), util.chooseOptimalPreviewSize(sizes, 1000, 1000, 600, 1200));
        assertEquals(new Size(700, 1400), util.chooseOptimalPreviewSize(sizes, 1000, 1000, 700, 1400));
        // A lone candidate larger than the 1x1 view is still returned, so there is always a result
        // when any size exists.
        assertEquals(new Size(700, 1400), util.chooseOptimalPreviewSize(
                new Size[]{sizes[1]}, 1000, 1000, 1, 1));
    }
}
