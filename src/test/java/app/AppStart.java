/*
 * Walks the app's first screens the way a launch would and dumps each one to disk for inspection.
 * Starting from the launcher intent for SplashScreenActivity, it builds each activity and lets
 * five seconds of main-looper time pass. It then writes the visible texts and a rendered image,
 * and follows the next activity that screen started. The walk stops after five screens or as soon
 * as a screen starts nothing.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.vallero.apps.clanartegamer.activities.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;

/**
 * Starts the app in Robolectric as Android would: the launcher activity, then each screen it opens.
 * Each screen's visible texts, and a PNG where native graphics draw, go under target/screens.
 * Run: mvn test -Dtest=AppStart (not part of the test suite).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        File dir = new File("target/screens");
        // The mkdirs result is ignored: an existing directory is fine, and each run overwrites the
        // files.
        dir.mkdirs();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(ApplicationProvider.getApplicationContext(), SplashScreenActivity.class.getName());
        for (int n = 1; intent != null && n <= 5; n++) {
            // The class comes from the started intent's component, and that same intent, with its
            // extras, is handed to the new activity.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Advancing the clock by five seconds runs tasks posted with delays up to that long,
            // so a screen that starts its successor after a delay gets to do so before it is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // The numbered prefix keeps the files in visit order, for example
            // 1-SplashScreenActivity.txt.
            String name = n + "-" + activity.getClass().getSimpleName();
            View root = activity.getWindow().getDecorView();
            try (PrintWriter out = new PrintWriter(new File(dir, name + ".txt"), "UTF-8")) {
                texts(root, out);
            }
            try (FileOutputStream png = new FileOutputStream(new File(dir, name + ".png"))) {
                // An exact 1080×1920 measure and layout gives the decor view a fixed size before
                // drawing, whatever size the window reported.
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 1080, 1920);
                Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            } catch (RuntimeException | LinkageError e) {
                System.out.println(name + ": no PNG here (" + e + ")");
            }
            System.out.println("screen " + name + " written under " + dir);
            // This is null when the screen started nothing, which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void texts(View view, PrintWriter out) {
        // isShown is false when this view or any of its ancestors is hidden, so whole hidden
        // subtrees are skipped.
        if (!view.isShown()) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels land in the dump. Empty texts
        // are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
