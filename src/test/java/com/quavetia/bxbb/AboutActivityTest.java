package com.quavetia.bxbb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import java.nio.file.Files;
import java.nio.file.Path;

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

    private final About_Activity activity = Robolectric.setupActivity(About_Activity.class);
    private HttpServer portal;

    private Intent click(int id) {
        activity.findViewById(id).performClick();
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
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(click(R.id.btn1));
        assertEquals("网络故障,请检查您的网络环境", ShadowToast.getTextOfLatestToast());
    }

    private void serveVersion(String version) throws Exception {
        Path folder = Files.createTempDirectory("portal");
        Files.createDirectories(folder.resolve("android"));
        Files.writeString(folder.resolve("android/CheckVesion_bxbb.xml"), version);
        portal = PortalServer.start(0, folder);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(portal.getAddress().getPort()));
    }

    @After
    public void stopPortal() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        if (portal != null) {
            portal.stop(0);
        }
    }

    @Test
    public void sameVersionIsUpToDate() throws Exception {
        serveVersion("1.0.5");
        assertNull(click(R.id.button1));
        assertEquals("您使用的已是最新版本，无需更新", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newVersionAsksToUpdate() throws Exception {
        serveVersion("1.0.6");
        assertNull(click(R.id.button1));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本V1.0.6,更新吗？", shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(R.id.button1);
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertView("http://wap.portal.example/android/bxbb.apk", shadowOf(activity).getNextStartedActivity());
    }
}
