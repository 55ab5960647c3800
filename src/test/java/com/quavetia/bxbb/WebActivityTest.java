/*
 * Robolectric tests for Web_Activity, launched with the URL to show in the "visit_url" extra. They
 * check that the URL loads with JavaScript on, that the WebViewClient loads followed links into
 * the same WebView, and that the WebChromeClient sets the title from load progress. They also map
 * the toolbar buttons to back, forward, reload and finish.
 */
package com.quavetia.bxbb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private static final String FIRST = "http://wap.portal.example/portal20/index.jsp";
    private static final String SECOND = "http://wap.portal.example/portal20/wap20/gwpd.jsp";

    /**
     * setup() runs create through resume, so FIRST is already loaded before any test runs.
     */
    private final Web_Activity activity = Robolectric.buildActivity(Web_Activity.class,
            new Intent(RuntimeEnvironment.getApplication(), Web_Activity.class).putExtra("visit_url", FIRST))
            .setup().get();
    private final WebView webView = activity.findViewById(R.id.webView2);

    @Test
    public void opensVisitUrlAndFollowsLinksInPlace() {
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(FIRST, shadow.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        // Returning true means the client handled the link itself, and it loaded SECOND into this
        // same WebView.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, SECOND));
        assertEquals(SECOND, shadow.getLastLoadedUrl());

        // Progress 50 gives "Loading..."; progress 100 restores "bxbb".
        shadow.getWebChromeClient().onProgressChanged(webView, 50);
        assertEquals("Loading...", activity.getTitle().toString());
        shadow.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals("bxbb", activity.getTitle().toString());
    }

    @Test
    public void toolbarGoesBackForwardReloadsAndCloses() {
        ShadowWebView shadow = shadowOf(webView);
        // Two history entries leave the current position at SECOND, so backward goes to FIRST and
        // forward returns to SECOND.
        shadow.pushEntryToHistory(FIRST);
        shadow.pushEntryToHistory(SECOND);

        activity.findViewById(R.id.backward).performClick();
        assertEquals(FIRST, webView.getUrl());
        activity.findViewById(R.id.forward).performClick();
        assertEquals(SECOND, webView.getUrl());
        // The button with id menu reloads the page and does not open a menu.
        activity.findViewById(R.id.menu).performClick();
        assertEquals(1, shadow.getReloadInvocations());
        activity.findViewById(R.id.homepage).performClick();
        assertTrue(activity.isFinishing());
    }
}
