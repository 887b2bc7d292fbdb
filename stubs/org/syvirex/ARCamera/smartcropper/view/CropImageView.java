/*
 * Stand-in for the cropping library's CropImageView (copied into this package, not served): it
 * finds no picture edges; its crop is the largest centred square of the bitmap it holds, the
 * square the camera's mask frames.
 */
package org.syvirex.ARCamera.smartcropper.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    private Bitmap mBitmap;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows bitmap and crops from it. */
    public void setImageToCrop(Bitmap bitmap) {
        mBitmap = bitmap;
        setImageBitmap(bitmap);
    }

    /** Whether a bitmap is held to crop. */
    public boolean canRightCrop() {
        return mBitmap != null;
    }

    /** The crop as a new bitmap, or null when there is nothing to crop. */
    public Bitmap crop() {
        if (!canRightCrop()) {
            return null;
        }
        int size = Math.min(mBitmap.getWidth(), mBitmap.getHeight());
        return Bitmap.createBitmap(mBitmap, (mBitmap.getWidth() - size) / 2,
                (mBitmap.getHeight() - size) / 2, size, size);
    }
}
