/*
 * Boots the app from the launch intent the package manager resolves for the package, against the
 * shared StubServer, and follows each activity the current one starts until MainActivity is
 * current and none is queued. While nothing is queued it passes 200 ms of app time so the splash
 * can advance. It then passes 2 s more, prints the text of every visible TextView, and renders the
 * window at 1080 by 1920 into target/start.png; the NATIVE graphics mode is what makes the drawn
 * bitmap hold real pixels.
 */
package com.renvofen.vip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): boots the app as Android does, from the launcher the manifest names,
 * against the stand-in server; lets the splash run its course, then prints the texts on screen and
 * saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + Host.server().baseUrl());
        // The launch intent comes from the manifest's launcher entry; its component class name is
        // loaded with Class.forName and built with the intent itself.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.renvofen.vip");
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Intent next;
        // The loop goes on while an activity start is queued or the current one is not yet
        // MainActivity; reading the queue pops the intent, which is then used to build the next
        // activity.
        while ((next = Shadows.shadowOf(activity).getNextStartedActivity()) != null
                || !activity.getClass().getSimpleName().equals("MainActivity")) {
            if (next == null) {
                Host.pass(200);
                continue;
            }
            System.out.println(activity.getClass().getSimpleName() + " -> " + next.getComponent().getShortClassName());
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        // Gives the main screen 2 s of app time for its requests to post back before its texts are
        // read.
        Host.pass(2000);
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // Under Robolectric the decor view is given no real screen size, so it is measured with
        // EXACTLY specs and laid out at 1080 by 1920 before it is drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target directory must already
        // exist there.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: target/start.png");
    }

    /**
     * Walks the view tree depth-first; a view that is not VISIBLE is skipped with all its
     * children, and empty texts are not printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
