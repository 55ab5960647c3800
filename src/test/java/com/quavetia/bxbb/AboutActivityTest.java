/*
 * Robolectric tests for About_Activity: the launcher entry and its buttons, the portal pages btn1
 * and btn2 open, the toast shown when there is no network, and the version check behind button1.
 * The version tests start a local PortalServer over a temp folder and install a default
 * ProxySelector that sends every request to it. That selector also records which thread asks for
 * each proxy, so a test can show the fetch runs off the main thread. checkVersion waits for the
 * background fetch to post its answer, and stopPortal undoes the selector and the server after
 * every test.
 */
package com.quavetia.bxbb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Button;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * JUnit builds a new test instance per test, so each test gets a freshly created and resumed
     * activity.
     */
    private final About_Activity activity = Robolectric.setupActivity(About_Activity.class);
    /**
     * Captured at class load, before any test installs its own selector, so stopPortal can put
     * back the JVM-wide default.
     */
    private static final ProxySelector DEFAULT_SELECTOR = ProxySelector.getDefault();
    /**
     * The app's fetching thread appends to this list while the test thread reads it, hence a
     * thread-safe list.
     */
    private final List<Thread> fetchThreads = new CopyOnWriteArrayList<>();
    private HttpServer portal;

    /**
     * Returns the intent the click started, or null if it started none; getNextStartedActivity
     * consumes it, so each started intent is seen once.
     */
    private Intent click(int id) {
        activity.findViewById(id).performClick();
        // Runs the work the click posted to the main looper before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertView(String url, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void launcherStartsAboutScreenWithItsButtons() {
        Context context = RuntimeEnvironment.getApplication();
        // This resolves to About_Activity only if it is the package's launcher activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage("com.quavetia.bxbb");
        assertEquals(About_Activity.class.getName(), launch.getComponent().getClassName());
        assertTrue(activity.findViewById(R.id.button1) instanceof Button);
        assertTrue(activity.findViewById(R.id.btn1) instanceof Button);
        assertTrue(activity.findViewById(R.id.btn2) instanceof Button);
    }

    @Test
    public void btn1OpensPortalHomePage() {
        assertView("http://wap.portal.example/portal20/index.jsp?visitorSource=android", click(R.id.btn1));
    }

    @Test
    public void btn2OpensGwpdPage() {
        assertView("http://wap.portal.example/portal20/wap20/gwpd.jsp", click(R.id.btn2));
    }

    @Test
    public void withoutNetworkAButtonShowsToastAndStartsNothing() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection, so the button must not start
        // anything.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(click(R.id.btn1));
        assertEquals("网络故障,请检查您的网络环境", ShadowToast.getTextOfLatestToast());
    }

    /** Serves the version file (none when null) and routes the app's HTTP to it, noting each fetching thread. */
    private void serveVersion(String version) throws Exception {
        // Each call gets a new folder, and the server maps request paths onto it: this file
        // answers /android/CheckVesion_bxbb.xml.
        Path folder = Files.createTempDirectory("portal");
        Files.createDirectories(folder.resolve("android"));
        // With null no file is written, so the request gets a 404, which the app treats as a
        // failed fetch.
        if (version != null) {
            Files.writeString(folder.resolve("android/CheckVesion_bxbb.xml"), version);
        }
        // Port 0 lets the OS choose a free port; getAddress then gives the bound one for the
        // proxy.
        portal = PortalServer.start(0, folder);
        Proxy proxy = new Proxy(Proxy.Type.HTTP, portal.getAddress());
        // The selector is JVM-wide, so every connection that consults it, whatever its host,
        // reaches the local server.
        ProxySelector.setDefault(new ProxySelector() {
            public List<Proxy> select(URI uri) {
                // One entry per proxy lookup; versionIsFetchedOffTheMainThread expects exactly one
                // per check.
                fetchThreads.add(Thread.currentThread());
                return List.of(proxy);
            }

            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    /** Taps button1 and waits for the check to post its answer to the main thread. */
    private void checkVersion() throws InterruptedException {
        activity.findViewById(R.id.button1).performClick();
        // Polls every 50 ms, up to 100 times (about 5 s), until the fetch posts work to the main
        // looper; idle() then runs that work.
        for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopPortal() {
        // Without this, later tests in the same JVM would route through a stopped server.
        ProxySelector.setDefault(DEFAULT_SELECTOR);
        // Tests that never call serveVersion leave portal null.
        if (portal != null) {
            portal.stop(0);
        }
    }

    @Test
    public void sameVersionIsUpToDate() throws Exception {
        serveVersion("1.0.5");
        checkVersion();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("您使用的已是最新版本，无需更新", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void versionIsFetchedOffTheMainThread() throws Exception {
        serveVersion("1.0.5");
        checkVersion();
        // A single lookup, made by a thread other than the main looper's.
        assertEquals(1, fetchThreads.size());
        assertNotEquals(Looper.getMainLooper().getThread(), fetchThreads.get(0));
    }

    @Test
    public void failedFetchShowsNetworkToastAndNoDialog() throws Exception {
        serveVersion(null);
        checkVersion();
        // A 404 gives no dialog and the same toast as having no network at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("网络故障,请检查您的网络环境", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newVersionAsksToUpdate() throws Exception {
        serveVersion("1.0.6");
        checkVersion();
        assertNull(shadowOf(activity).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message embeds the served version after a "V": serving "1.0.6" yields "…V1.0.6…".
        assertEquals("发现新版本V1.0.6,更新吗？", shadowOf(dialog).getMessage().toString());

        // Declining only closes the dialog and starts nothing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The server and selector are still in place, so a second check finds 1.0.6 again and
        // shows the same dialog object.
        checkVersion();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting opens the APK's URL as a VIEW intent.
        assertView("http://wap.portal.example/android/bxbb.apk", shadowOf(activity).getNextStartedActivity());
    }
}
