package stubserver;

// Stands in for a device: runs the app from its launcher under Robolectric and shows its main screen.

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.video.VideoApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * One run of the app as a user starts it: the launcher intent, then each screen the app starts in
 * turn until the main screen is up; the main screen's texts (and those of a dialog over it) are
 * printed and screenshots are saved as target/start-screen.png (the screen) and
 * target/start-screen-dialog.png (with the dialog over it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi", application = VideoApplication.class) // the app's own, not the tests'
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {
    private static final String MAIN_SCREEN = "com.baidu.video.ui.VideoActivity";
    /** The app's files folder, kept between runs as a device keeps it (a downloaded splash shows next time). */
    private static final Path KEPT_FILES = Paths.get("target/device-files");

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        copy(KEPT_FILES, app.getFilesDir().toPath());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = launch(intent);
        // The splash and whatever follows it: each started screen is started in turn.
        long end = System.currentTimeMillis() + 30_000;
        while (!MAIN_SCREEN.equals(activity.getClass().getName())) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = launch(next);
            } else if (System.currentTimeMillis() > end) {
                throw new AssertionError("still on " + activity.getClass().getName());
            } else {
                pass(100);
            }
        }
        // The main screen loads its contents: wait until what it shows stops changing.
        String shown = "";
        for (int stable = 0; stable < 20 && System.currentTimeMillis() < end; ) {
            pass(100);
            String now = String.join("\n", texts(activity));
            stable = now.equals(shown) ? stable + 1 : 0;
            shown = now;
        }
        System.out.println("== " + activity.getClass().getSimpleName());
        System.out.println(shown);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                List<String> texts = new ArrayList<>();
                texts(dialog.getWindow().getDecorView(), texts);
                System.out.println("== dialog\n" + String.join("\n", texts));
            }
        }
        save(screenshot(activity, false), "target/start-screen.png");
        save(screenshot(activity, true), "target/start-screen-dialog.png");
        copy(app.getFilesDir().toPath(), KEPT_FILES);
    }

    /** Copies the files of one folder into another. */
    private static void copy(Path from, Path to) throws IOException {
        File[] files = from.toFile().listFiles(File::isFile);
        Files.createDirectories(to);
        for (int i = 0; files != null && i < files.length; i++) {
            Files.copy(files[i].toPath(), to.resolve(files[i].getName()), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets real time pass for the app's threads and the same time on the main looper's clock. */
    private static void pass(long ms) throws InterruptedException {
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** The texts of the shown text views, depth first. */
    private static void texts(View view, List<String> into) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private static void save(Bitmap bitmap, String path) throws IOException {
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + path);
    }

    /** The screen; with dialogs, a shown dialog is drawn in its middle over the dimmed screen. */
    private static Bitmap screenshot(Activity activity, boolean dialogs) {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View window = dialog.getWindow().getDecorView();
            if (dialogs && dialog.isShowing() && window.getWidth() > 0) {
                canvas.drawColor(Color.argb(0x99, 0, 0, 0));
                canvas.save();
                canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
            }
        }
        return bitmap;
    }
}
