/*
 * Builds its whole content from a WebView made in code, with no layout file, and takes the title
 * and the address from the starting intent. PinTest checks that Login starts it with these two
 * keys.
 */
package com.quavinex.abacusonline.Activtiy;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/** Shows the web page at URL_KEY under the title at TITLE_KEY. */
public class WebViewActivity extends AppCompatActivity {
    /**
     * Extra keys shared by the caller and the tests; both extras are read once, in onCreate.
     */
    public static final String TITLE_KEY = "title";
    public static final String URL_KEY = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // A plain WebViewClient keeps links and redirects inside this WebView rather than handing
        // them to a browser app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        setTitle(getIntent().getStringExtra(TITLE_KEY));
        webView.loadUrl(getIntent().getStringExtra(URL_KEY));
    }
}
