package org.syvirex.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * The game's GL surface with a GLES 2 context; the game screen sets its renderer.
 */
public class AppPlayGLView extends GLSurfaceView {
    public AppPlayGLView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
    }
}
