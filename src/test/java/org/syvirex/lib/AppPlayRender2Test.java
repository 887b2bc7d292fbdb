/*
 * Drives AppPlayRender2 by hand, standing in for the GL thread, and checks the native calls it
 * records and the camera it starts through LastCameraShadow. Surface creation and change reset
 * rendering to the view size. In AR mode the first frame after the game enables AR opens and
 * starts the camera instead of drawing. Later frames draw inside the native GL state guard.
 * Leaving AR mode or pausing releases the camera, so the next AR frame opens a new one.
 */
package org.syvirex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.zentelio.miniworld.MiniWorldActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.syvirex.ARCamera.camera.LastCameraShadow;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LastCameraShadow.class)
public class AppPlayRender2Test {
    @Test
    public void arFramesStartCameraThenDrawBetweenEngineGuards() {
        // setup runs the full create, start and resume sequence, which creates the GL view and its
        // renderer.
        ActivityController<MiniWorldActivity> screen = Robolectric.buildActivity(MiniWorldActivity.class, new Intent()).setup();
        MiniWorldActivity game = screen.get();
        // The GL view is expected to be the first child of the content frame.
        AppPlayGLView view = (AppPlayGLView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        // Driven as the view's GL thread would drive it.
        AppPlayRender2 render = ReflectionHelpers.getField(view, "mRenderer");
        DisplayMetrics dm = game.getResources().getDisplayMetrics();
        // Calls recorded during activity start-up are cleared so that only the renderer's own
        // calls are compared.
        AppPlayNatives.calls.clear();
        render.onSurfaceCreated(null, null);
        render.onSurfaceChanged(null, dm.widthPixels, dm.heightPixels);
        render.onDrawFrame(null);
        // The first frame reports the surface size once before idling.
        assertEquals(List.of("nativeOnResetRender(" + dm.widthPixels + ", " + dm.heightPixels + ")",
                "nativeOnIdle()"), AppPlayNatives.calls);

        // An AR frame before the game sets a camera starts no preview; the next one does.
        render.setInArMode(true);
        render.onDrawFrame(null);
        AppPlayNatives.calls.clear();
        // The shadow's static slot is cleared so the assertions below see only a camera started by
        // the next frame.
        LastCameraShadow.last = null;
        game.setInArMode(true);
        render.onDrawFrame(null);
        // The frame that starts the camera makes no native calls at all.
        assertTrue(AppPlayNatives.calls.isEmpty());
        LastCameraShadow camera = LastCameraShadow.last;
        assertTrue(camera.isPreviewing());
        render.onDrawFrame(null);
        // On the following frame, the AR state is set between leaving the guard and the idle call.
        assertEquals(List.of("nativeEnterGLStateGuard()", "nativeLeaveGLStateGuard()",
                "nativeSetIsARMode(1)", "nativeOnIdle()"), AppPlayNatives.calls);

        game.setInArMode(false);
        // Turning AR off through the game stops the preview and releases the camera right away,
        // without waiting for a frame.
        assertFalse(camera.isPreviewing());
        assertTrue(camera.isReleased());
        // Back in AR mode the camera opens anew.
        game.setInArMode(true);
        render.onDrawFrame(null);
        assertTrue(LastCameraShadow.last != camera && LastCameraShadow.last.isPreviewing());

        // Paused in AR mode, the game lets the camera go; after resume the first frame restarts it.
        camera = LastCameraShadow.last;
        screen.pause();
        // A pause while in AR mode releases the camera, and the resume alone does not reopen it.
        assertTrue(camera.isReleased());
        screen.resume();
        render.onDrawFrame(null);
        assertTrue(LastCameraShadow.last != camera && LastCameraShadow.last.isPreviewing());
    }
}
