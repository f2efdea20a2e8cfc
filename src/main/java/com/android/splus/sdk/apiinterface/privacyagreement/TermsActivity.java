/*
 * Base WebView screen that loads getUrl() and lets the page close it from JavaScript. Subclasses
 * change the page by overriding getUrl. They change the ending by overriding close, which is
 * reached both by the page's call and by a final back press.
 */
package com.android.splus.sdk.apiinterface.privacyagreement;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.splus.sdk.apiinterface.SDKLog;
import com.android.splus.sdk.apiinterface.UserDataModel;
import com.ceyy210608.link_sdk_library.R;

/**
 * 协议页面: a web page in a WebView. The page can close itself through window.LinkAndroidForJs.close(msg);
 * back goes through the WebView history first.
 */
public class TermsActivity extends Activity {
    private static final String TAG = "TermsActivity";
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        webView = (WebView) findViewById(R.id.webview);
        // Scripts must run for the page to reach the bridge added below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // With a WebViewClient set, links open inside this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // Added before loadUrl so that the loaded page sees window.LinkAndroidForJs.
        webView.addJavascriptInterface(new AndroidForJs(), "LinkAndroidForJs");
        String url = getUrl();
        SDKLog.d(TAG, "url:" + url);
        webView.loadUrl(url);
    }

    /**
     * The extra url_str when given, else termsActivity_url (the login dialogs pass no extra).
     */
    protected String getUrl() {
        String url = getIntent().getStringExtra("url_str");
        return url != null ? url : UserDataModel.getInstance().termsActivity_url;
    }

    /**
     * Closes the page; msg is what the page passed to close(), "" for back.
     */
    protected void close(String msg) {
        finish();
    }

    public class AndroidForJs {
        @JavascriptInterface
        public void close(final String msg) {
            // Bridge calls arrive on a WebView background thread, so the close is moved to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TermsActivity.this.close(msg);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            close("");
        }
    }
}
