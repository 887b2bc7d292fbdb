/*
 * Finds the launcher activity through the package manager instead of naming it, then drives it and
 * the activity it starts through Robolectric. It prints the visible view tree of each screen and
 * of any showing dialog, then draws one frame of the game's GL renderer by hand and prints the
 * recorded native calls. There are no assertions: the run passes unless a step throws.
 */
package com.zentelio.miniworld;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.syvirex.lib.AppPlayNatives;

import java.time.Duration;

/**
 * The start command (see README): does the host's part. Starts the manifest's launcher activity,
 * lets the splash pass into the next screen and prints what each screen shows and what reached the
 * engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match, and throws if the manifest declares no launcher activity.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> splashClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(splashClass, launch).setup().get();
        print(splash);
        // Two seconds of looper time lets the splash's delayed start run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // next is null if the splash started nothing in that time, and this line would then throw.
        System.out.println("splash finished: " + splash.isFinishing() + ", next: " + next.getComponent().getClassName());
        Activity game = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        print(game);
        // Only the most recent dialog is printed, and only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            show(dialog.getWindow().getDecorView(), "  ");
        }
        // One frame, as the GL view's render thread would draw it.
        View gl = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        if (gl instanceof GLSurfaceView) {
            // Robolectric runs no render thread, so the renderer is read from the mRenderer field
            // and called in its usual order: created, changed to the screen size, then draw.
            GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(gl, "mRenderer");
            renderer.onSurfaceCreated(null, null);
            renderer.onSurfaceChanged(null, gl.getResources().getDisplayMetrics().widthPixels, gl.getResources().getDisplayMetrics().heightPixels);
            renderer.onDrawFrame(null);
        }
        System.out.println("engine stand-in received: " + AppPlayNatives.calls);
    }

    private static void print(Activity activity) {
        System.out.println("screen " + activity.getClass().getName() + ":");
        show(activity.getWindow().getDecorView(), "  ");
    }

    /**
     * Walks the tree depth first, and a view that is not visible hides its whole subtree. Only
     * leaf views print a line: the id's entry name when the id is positive, the text for a
     * TextView, and a note when a background is set. Groups print nothing and pass the same indent
     * to their children.
     */
    private static void show(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (!(view instanceof ViewGroup)) {
            String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            String background = view.getBackground() != null ? " (background shown)" : "";
            System.out.println(indent + view.getClass().getSimpleName() + " " + name + text + background);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
