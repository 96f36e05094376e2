package com.valbetor.userlib.util;

import app.data.WebViewNavigator;

/**
 * Opens a page in the in-app web view: the library's name for app.data.WebViewNavigator, whose
 * openWebView(String) it shares.
 */
public class WebUtil extends WebViewNavigator {
}
