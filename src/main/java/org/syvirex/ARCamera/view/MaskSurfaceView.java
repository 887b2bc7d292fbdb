/*
 * Draws a translucent frame over the camera preview that leaves a centred rectangle clear, and
 * passes its surface to the shared CameraHelper when the surface is created, clearing it when the
 * surface is destroyed. The mask size starts at zero, which dims the whole view until setMaskSize
 * is called.
 */
package org.syvirex.ARCamera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.syvirex.ARCamera.camera.CameraHelper;

/**
 * The camera preview: it hands its surface to CameraHelper while the surface exists and dims all
 * but the centred mask set by setMaskSize.
 */
public class MaskSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private final Paint mPaint = new Paint();
    private int mMaskWidth;
    private int mMaskHeight;

    public MaskSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Alpha 0x99 is 153 of 255, so the black covers the preview at about 60 percent opacity.
        mPaint.setColor(0x99000000);
        // Without this, SurfaceView skips onDraw and no mask would be drawn.
        setWillNotDraw(false);
        getHolder().addCallback(this);
    }

    public void setMaskSize(int width, int height) {
        mMaskWidth = width;
        mMaskHeight = height;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // For example, a 1080 by 1920 view with a 600 by 400 mask gives left 240 and top 760. The
        // four rectangles below cover the top band, the bottom band and the two side strips,
        // leaving that rectangle clear.
        int left = (w - mMaskWidth) / 2;
        int top = (h - mMaskHeight) / 2;
        canvas.drawRect(0, 0, w, top, mPaint);
        canvas.drawRect(0, top + mMaskHeight, w, h, mPaint);
        canvas.drawRect(0, top, left, top + mMaskHeight, mPaint);
        canvas.drawRect(left + mMaskWidth, top, w, top + mMaskHeight, mPaint);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        CameraHelper.getInstance(getContext()).setSurfaceHolder(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        CameraHelper.getInstance(getContext()).setSurfaceHolder(null);
    }
}
