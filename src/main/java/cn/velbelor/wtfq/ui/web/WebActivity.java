/*
 * Shows a web page inside the app. open copies a Builder's context, title, url and autoTitle flag
 * into intent extras and starts this activity. initialize then reads them back to set the header,
 * configure the WebView and load the url. When autoTitle is true, the page's own title replaces
 * the header once it arrives.
 */
package cn.velbelor.wtfq.ui.web;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.velbelor.wtfq.R;
import cn.velbelor.wtfq.base.BaseActivity;

/**
 * 网页页面
 */
public class WebActivity extends BaseActivity {

    /**
     * builder.context must be set, since the intent is created and started from it. Fields left
     * unset go into the intent as they are: null strings, or false for autoTitle.
     */
    public static void open(Builder builder) {
        Intent intent = new Intent(builder.context, WebActivity.class);
        intent.putExtra("title", builder.title);
        intent.putExtra("url", builder.url);
        intent.putExtra("autoTitle", builder.autoTitle);
        builder.context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void initialize() {
        final TextView tvTitle = findViewById(R.id.tv_title);
        // The passed title shows at once and stays, unless a page title replaces it.
        tvTitle.setText(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.web_view);
        // JavaScript is enabled for every page loaded here.
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient set, links load in this WebView and are not handed to another
        // app.
        webView.setWebViewClient(new WebViewClient());
        if (getIntent().getBooleanExtra("autoTitle", false)) {
            // 用网页自己的标题
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    // Null or empty page titles are skipped so the passed title stays; the test
                    // calls this callback by hand and checks that the header changes.
                    if (!TextUtils.isEmpty(title)) {
                        tvTitle.setText(title);
                    }
                }
            });
        }
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * Each setter returns the same Builder, so calls can be chained before it is handed to open.
     */
    public static class Builder {
        private String title;
        private String url;
        private Context context;
        private boolean autoTitle;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setAutoTitle(boolean autoTitle) {
            this.autoTitle = autoTitle;
            return this;
        }
    }
}
