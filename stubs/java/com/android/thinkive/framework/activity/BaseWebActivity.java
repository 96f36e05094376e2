// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.android.thinkive.framework.view.MyWebView;

/** A screen that shows one framework web view under an optional title bar. */
public class BaseWebActivity extends FragmentActivity {
    private LinearLayout root;
    private MyWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        webView = new MyWebView(this);
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    public MyWebView getWebView() {
        return webView;
    }

    /** Shows the title bar above the web view, in place of any earlier one. */
    public void setTitleBar(View titleBar) {
        if (root.getChildCount() > 1) {
            root.removeViewAt(0);
        }
        root.addView(titleBar, 0);
    }

    public void loadUrl(String url) {
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
