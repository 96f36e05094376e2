// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.view.MyWebView;

/**
 * A fragment that shows one framework web view. The stand-in has no script bridge: a message
 * sent to the page is dropped.
 */
public class BaseWebFragment extends Fragment {
    private MyWebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new MyWebView(inflater.getContext());
        return webView;
    }

    public MyWebView getWebView() {
        return webView;
    }

    public void sendMessageToH5(AppMessage message) {
    }
}
