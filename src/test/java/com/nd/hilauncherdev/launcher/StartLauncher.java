/*
 * Boots the launcher's home activity under Robolectric with native graphics and waits until its
 * workspace has finished loading. It then draws the decor view into a PNG and prints the tree of
 * visible views. The steps must run in order. Joining the loader threads before idling the main
 * looper makes sure their binding messages have already been posted. The screenshot is taken only
 * after loading stops, or after 100 rounds of idling.
 */
package com.nd.hilauncherdev.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the program in its host here, Robolectric: builds the HOME activity in its application,
 * shows it, writes a screenshot to target/launcher.png and prints what it shows.
 * Run: mvn -B test -Dtest=StartLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLauncher {

    @Test
    public void start() throws Exception {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // Robolectric's setup() drives the activity through create, start, postCreate, resume and
        // visible, so the first resume has already happened when this returns.
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        // The first resume starts the model's loader thread, which reads the home screen and posts
        // its binding to the main looper.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Threads are matched by type among those alive right now, so a loader that starts
            // after this scan is not waited for.
            if (thread instanceof LoaderThread) {
                thread.join();
            }
        }
        // Runs every message already queued, including the binding the joined loader posted.
        shadowOf(Looper.getMainLooper()).idle();
        // The items are bound by a chain of idle tasks, one for each time the main looper runs
        // out of messages.
        for (int i = 0; i < 100 && launcher.isWorkspaceLoading(); i++) {
            // Posting an empty message and idling again empties the queue once more, which lets
            // the next idle task run. The limit of 100 rounds stops the loop if loading never
            // ends.
            new Handler(Looper.getMainLooper()).post(() -> { });
            shadowOf(Looper.getMainLooper()).idle();
        }

        View root = launcher.getWindow().getDecorView();
        // If the view has no size yet its width is 0, and createBitmap rejects that, so the size
        // falls back to 480x800.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap shot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File out = new File("target/launcher.png");
        // Creates the target directory if it is missing; the boolean result is ignored.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Launcher started: " + launcher.getClass().getName() + ", screenshot " + out.getPath()
                + " (" + width + "x" + height + ")");
        print(root, 0);
    }

    /**
     * Prints the tree depth first with two spaces per level, so a child of the root is printed as
     * "  FrameLayout". A view that is not VISIBLE is skipped together with all its children. A
     * TextView with non-empty text also gets that text in quotes.
     */
    private static void print(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }
}
