/*
 * Shows a full-screen WebView that loads the address from the urlToReach extra, with JavaScript
 * enabled and a MyWebViewClient as its client.
 */
package com.brameLia.Coeur.Activites;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.brameLia.Coeur.Services.MyWebViewClient;

/**
 * Page web ouverte dans l'application : l'adresse de l'extra urlToReach.
 */
public class ActivityWebView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // The client is set before loadUrl so that it also receives the first page load.
        webView.setWebViewClient(new MyWebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("urlToReach"));
    }
}
