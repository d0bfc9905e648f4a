/*
 * Runs the app under Robolectric the way a device would, in this order: backend first, then the
 * launcher activity, then a fixed wait, then the text dump and a PNG of the activity with any
 * showing dialog drawn over it.
 */
package com.dravitro.soccerstorm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The README's start command: plays the host. Starts the backend stand-in, sends the manifest's
 * launcher intent, runs the main looper, then prints the texts on the screen and writes
 * target/screen.png. Not a test: `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRunner {

    @Test
    public void start() throws Exception {
        // Must come before the activity is built, so the base URL property is set before the app
        // sends its first request.
        Backend.start();
        Context context = RuntimeEnvironment.getApplication();
        // The launcher component comes from the manifest, so the runner follows whichever activity
        // is declared as the launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        System.out.println("launching " + launch.getComponent().getClassName());
        // setup() drives the activity through create, start, resume and visible, so the activity
        // is laid out and on screen afterwards.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Fifty rounds of idling with 20 ms sleeps give about one second for network replies to
        // post back to the main looper and run.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the size of the activity's decor view after layout; with w360dp-h640dp
        // at xhdpi that is 720 by 1280 px, assuming the decor view fills the screen.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        printTexts(screen);
        // A dialog has its own window outside the activity's decor view, so the most recent dialog
        // is drawn separately.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // The dialog window is measured to the screen's exact width and at most the screen's
            // height, then laid out at the origin.
            window.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.AT_MOST));
            window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            // Paints semi-transparent black over the activity so the dialog appears over a dimmed
            // screen.
            canvas.drawColor(0x99000000);
            // Centres the dialog vertically; for example, a 1280 px screen and a 600 px dialog
            // give a shift of 340 px.
            canvas.translate(0, (screen.getHeight() - window.getMeasuredHeight()) / 2f);
            window.draw(canvas);
            printTexts(window);
        }
        // The path is relative to the working directory, and its target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/screen.png");
    }

    private static void printTexts(View view) {
        // Skips invisible and gone views together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Prints non-empty texts in depth-first order, each parent before its children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
