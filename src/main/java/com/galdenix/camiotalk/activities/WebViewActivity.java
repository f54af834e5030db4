/*
 * Opens the URL from the launching intent in a WebView with JavaScript and DOM storage turned on,
 * and puts the intent's title in the header. A progress bar is shown from each page start until
 * that page finishes. Both the header arrow and the system back step through the WebView's history
 * first and close the screen only when there is no earlier page.
 */
package com.galdenix.camiotalk.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galdenix.camiotalk.R;

/**
 * Shows a web page in the app: extras "Title" (the header) and "web_url" (the page).
 */
public class WebViewActivity extends BaseActivity {
    private static final String TAG = WebViewActivity.class.getSimpleName();

    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        TextView tvTitle = findViewById(R.id.tv_title);
        ImageView ivBack = findViewById(R.id.iv_back);
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);

        String title = getIntent().getStringExtra("Title");
        String webUrl = getIntent().getStringExtra("web_url");
        // If the "Title" extra is missing, getStringExtra returns null and setText(null) leaves
        // the header empty.
        tvTitle.setText(title);

        // Routed through onBackPressed so the arrow also steps back through page history before
        // leaving.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Setting a WebViewClient keeps followed links inside this view, so the progress bar also
        // covers pages reached by tapping links.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });
        Log.e(TAG, "Loading " + title);
        webView.loadUrl(webUrl);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
