package com.brameLia.Coeur.Services;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Client des pages web de l'application : les liens suivis s'ouvrent dans la même vue, sans
 * quitter l'application.
 */
public class MyWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
