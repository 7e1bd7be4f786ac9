/*
 * Callers launch the screen through startBrowser, which packs the url and an optional title into
 * extras. onCreate reads them back, turns on JavaScript and in-page navigation for the WebView,
 * and loads the url. A WebChromeClient drives the progress bar and, when no fixed title was
 * passed, copies the page title into the header. The WebView is destroyed with the activity.
 */
package com.sysavel.android.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysavel.android.R;

/**
 * In-app web page for the "url" extra. The "title" extra, when given, is the fixed title;
 * otherwise the page's own title is shown.
 */
public class BrowserActivity extends AppCompatActivity {
    public static final String URL = "url";
    public static final String TITLE = "title";

    @BindView(R.id.title)
    TextView titleTv;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.progress)
    ProgressBar progress;

    public static void startBrowser(Context context, String url) {
        // Passes a null title, so the page's own title is used.
        startBrowser(context, url, null);
    }

    /**
     * A context that is not an Activity (e.g. the application context) starts a new task.
     */
    public static void startBrowser(Context context, String url, String title) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browser_act);
        ButterKnife.bind(this);
        // Final so the anonymous client below can read it; an empty or null value both mean there
        // is no fixed title.
        final String title = getIntent().getStringExtra(TITLE);
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this page instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                // The bar stays visible while loading and is hidden once progress reaches 100.
                progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title)) {
                    titleTv.setText(pageTitle);
                }
            }
        });
        String url = getIntent().getStringExtra(URL);
        // With no url nothing is loaded, and only the header and an empty page show.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's resources when the screen closes.
        webView.destroy();
        super.onDestroy();
    }

    @OnClick(R.id.back_view)
    void onClick() {
        // Closes the screen when the back view in the header is tapped.
        finish();
    }
}
