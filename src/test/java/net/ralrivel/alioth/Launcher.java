/*
 * The single test drives the whole startup on fixed ports 80 and 5222, and its finally block stops
 * both servers whether or not startup succeeds. Three helpers work on the view tree depth-first:
 * one finds the first WebView, one prints the tree, and one renders it to a PNG at a fixed size.
 */
package net.ralrivel.alioth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.Properties;

import net.ralrivel.stub.conference.ConferenceServer;
import net.ralrivel.stub.platform.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

/**
 * Starts the program under Robolectric, its host here: `mvn -q test -Dtest=Launcher`. The host
 * runs the platform stand-in and the conference server stand-in (port 5222, its web services also
 * on 23459), lets Robolectric build the Application the manifest names, places the device where
 * its setting (device.properties) says, starts the launcher activity, runs the main looper until
 * the splash hands over, starts the screen it hands over to, and, as the browser engine that the
 * host lacks, reports the page loaded. It prints the screen it reaches (view tree with ids and
 * texts) and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        PlatformServer platform = PlatformServer.start(80, new File("stubs/server/data"));
        ConferenceServer conference = ConferenceServer.start(5222, new File("stubs/server/data/conference"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            Location device = placeDevice(app);
            System.out.println("device at " + device.getLatitude() + "," + device.getLongitude());
            // The launcher activity is read from the manifest through the package manager, so no
            // activity class is named in the code; setup() then takes that activity through
            // create, start and resume.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity splash = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            System.out.println("started " + app.getClass().getName() + ", " + splash.getClass().getName());
            Intent next = null;
            // Advances the main looper in 100 ms steps, at most 50 times, so the splash gets up to
            // 5 s of simulated time to start its next activity. getNextStartedActivity takes the
            // intent off the started queue, so the loop stops at the first one.
            for (int i = 0; i < 50 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(app).getNextStartedActivity();
            }
            System.out.println("splash hands over to " + next.getComponent().getClassName());
            // The next screen is built here from the recorded intent, because Robolectric records
            // a started activity without creating it.
            Activity screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            android.webkit.WebView page = findWebView(screen.getWindow().getDecorView());
            if (page != null) {
                ShadowWebView webView = shadowOf(page);
                System.out.println("page: " + webView.getLastLoadedUrl());
                // The calls follow the order of a real load (started, full progress, finished),
                // each with the URL the screen last asked to load, so the screen's code sees a
                // complete page load.
                webView.getWebViewClient().onPageStarted(page, webView.getLastLoadedUrl(), null);
                webView.getWebChromeClient().onProgressChanged(page, 100);
                webView.getWebViewClient().onPageFinished(page, webView.getLastLoadedUrl());
            }
            // Runs any work the page callbacks posted to the main looper, so the printed tree and
            // the image show the state after the load.
            shadowOf(Looper.getMainLooper()).idle();
            View root = screen.getWindow().getDecorView();
            print(root, "");
            save(root, new File("target/screen.png"));
        } finally {
            conference.stop();
            platform.stop();
        }
    }

    /**
     * Places the device where the host's setting, device.properties on the test class path, says:
     * the fix its GPS gives.
     */
    public static Location placeDevice(Context context) throws Exception {
        Properties setting = new Properties();
        // device.properties must be on the test class path with numeric latitude and longitude; a
        // missing file or key makes the start fail with an exception.
        try (InputStream in = Launcher.class.getResourceAsStream("/device.properties")) {
            setting.load(in);
        }
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(Double.parseDouble(setting.getProperty("latitude")));
        fix.setLongitude(Double.parseDouble(setting.getProperty("longitude")));
        fix.setTime(System.currentTimeMillis());
        // The fix is given to the LocationManager's shadow, so the app's requests for a GPS
        // location receive it.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        return fix;
    }

    /**
     * Searches depth-first in child order and returns the first WebView it meets, or null if the
     * tree has none.
     */
    private static android.webkit.WebView findWebView(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.webkit.WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void print(View view, String indent) {
        // A GONE view is skipped together with its whole subtree, while an INVISIBLE view is still
        // printed and marked.
        if (view.getVisibility() == View.GONE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // An id with no resource entry, such as one set in code, makes the lookup throw, so
            // the numeric id is printed instead.
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception ignored) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() == View.INVISIBLE) {
            line.append(" (invisible)");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static void save(View root, File file) throws Exception {
        // The decor view is measured and laid out at exactly 720 by 1280 before drawing, so the
        // image always has that size whatever layout the activity had.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates the target directory if it does not exist yet, so the file can be opened.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to " + file);
    }
}
