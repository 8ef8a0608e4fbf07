/*
 * Web page screen: start or createIntent puts a url and title into the Intent, restoreExtras
 * copies them into fields before super.onCreate, and the init hooks set the layout, bind views,
 * configure the WebView and load the page. The title bar shows the title extra, or the page's own
 * title when that extra is empty, and a progress bar follows loading until it hits 100.
 */
package com.garbemex.smarterenergy.allpublic.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;

import app.ids.LayoutRes2;
import app.ids.ResourceIds;

public class WebViewActivity extends MobileBaseActivity {
    public static void start(Context context, String url, String title) {
        Intent intent = createIntent(context, url, title);
        context.startActivity(intent);
    }

    /**
     * Extras go under "url" and "title", the same keys restoreExtras reads back.
     */
    public static Intent createIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        return intent;
    }

    public String url;
    public WebView webView;
    public String title;

    public ProgressBar progressBar;
    public TextView titleView;

    /**
     * Uses webView and titleView from initData and url from restoreExtras, so it must run after
     * both.
     */
    @Override
    public void initListeners() {
        webView.loadUrl(url);
        titleView.setText(title);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initViews() {
        // Clients are set on webView, so initData must have bound it before this runs.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // The page title replaces the title only when no title extra was given, and it
                // does so on every finished page, later navigations included.
                if (TextUtils.isEmpty(title)) {
                    titleView.setText(view.getTitle());
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides and resets to 0, so the next load starts from an empty bar.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    progressBar.setProgress(0);
                } else {
                    progressBar.setVisibility(View.VISIBLE);//显示进度条
                    progressBar.setProgress(newProgress); //设置进度值
                }
            }


        });
    }

    @Override
    public void initData() {
        findViewById(ResourceIds.image_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleView = findViewById(ResourceIds.text_title_bar_title);
        webView = findViewById(ResourceIds.webView);
        progressBar = findViewById(ResourceIds.progress);

    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_webview);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so url and title are in place if the base onCreate
        // reaches the init hooks.
        restoreExtras();
        super.onCreate(savedInstanceState);
    }

    public final void restoreExtras() {
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            // A missing key leaves the field null; a null or empty title then falls back to the
            // page title.
            if (extras != null && extras.containsKey("url")) {
                this.url = extras.getString("url");
            }
            if (extras != null && extras.containsKey("title")) {
                this.title = extras.getString("title");
            }
        }
    }
}
