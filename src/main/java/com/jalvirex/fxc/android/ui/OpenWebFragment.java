package com.jalvirex.fxc.android.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.thinkive.framework.fragment.BaseWebFragment;

/**
 * The opening module's web page inside OpenMainActivity: loads the address passed under
 * OpenMainActivity.TARGET_URL. That address is kept in url, so the error page's reload link
 * (OpenWebViewClient) can load it again.
 */
public class OpenWebFragment extends BaseWebFragment {

    public static String url;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString(OpenMainActivity.TARGET_URL);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (url != null) {
            getWebView().loadUrl(url);
        }
    }
}
