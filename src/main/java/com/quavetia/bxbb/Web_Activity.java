/*
 * Full-screen in-app browser. onCreate reads the address from the launching intent's visit_url
 * extra, configures the WebView and loads that address. Four toolbar buttons then act on the same
 * WebView, found again by id. The listener fields are assigned when the object is constructed,
 * before onCreate runs, so they are non-null when attached. Links clicked inside a page load in
 * this WebView rather than opening another app.
 */
package com.quavetia.bxbb;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

public class Web_Activity extends Activity {
    ImageButton controlbar_backward;
    ImageButton controlbar_forward;
    ImageButton controlbar_menu;
    ImageButton controlbar_homepage;
    String url;

    final Activity activity = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        url = getIntent().getExtras().getString("visit_url");

        setContentView(R.layout.show_webpage);

        // ///////////////初始化 ToolsBar 上几个按钮///////////////////
        controlbar_backward = (ImageButton) findViewById(R.id.backward);
        controlbar_backward.setOnClickListener(gobackward);

        controlbar_forward = (ImageButton) findViewById(R.id.forward);
        controlbar_forward.setOnClickListener(goforward);

        controlbar_menu = (ImageButton) findViewById(R.id.menu);
        controlbar_menu.setOnClickListener(gomenu);

        controlbar_homepage = (ImageButton) findViewById(R.id.homepage);
        controlbar_homepage.setOnClickListener(gohomepage);

        // ///////////////WEB//////////////
        final WebView webView = (WebView) findViewById(R.id.webView2);

        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                activity.setTitle("Loading...");
                // Window progress runs from 0 to 10000, so the WebView percentage is scaled by
                // 100; for example, 45 becomes 4500. The title shows a loading message on every
                // update and returns to the app name only at 100.
                activity.setProgress(progress * 100);
                if (progress == 100) {
                    activity.setTitle(R.string.app_name);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view,
                    int errorCode,
                    String description,
                    String failingUrl) {
            }

            // Loading the link into this same view and returning true keeps navigation inside the
            // activity.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);
        // ///////////////WEB//////////////
    }

    /**
     * Back and forward walk the WebView's own history, looking the view up again by id each time.
     */
    private View.OnClickListener gobackward = new View.OnClickListener() {
        public void onClick(View v) {
            final WebView webView = (WebView) findViewById(R.id.webView2);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.goBack();
        }
    };
    private View.OnClickListener goforward = new View.OnClickListener() {
        public void onClick(View v) {
            final WebView webView = (WebView) findViewById(R.id.webView2);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.goForward();
        }
    };
    /**
     * Despite its name, this button reloads the current page.
     */
    private View.OnClickListener gomenu = new View.OnClickListener() {
        public void onClick(View v) {
            final WebView webView = (WebView) findViewById(R.id.webView2);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.reload();
        }
    };
    /**
     * The home button closes this activity, so the user returns to the screen that started it.
     */
    private View.OnClickListener gohomepage = new View.OnClickListener() {
        public void onClick(View v) {
            Web_Activity.this.finish();
        }
    };

}
