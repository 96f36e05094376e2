package com.valbetor.android.valbetor.main.live.activity;

import android.os.Bundle;

import com.telmebex.yzbsdk.YZBSdk;
import com.valbetor.android.valbetor.main.live.base.BaseActivity;
import com.valbetor.android.valbetor.main.live.utils.SingleToast;

/**
 * Registers the phone number (extra_phone_number) with the live SDK; the live screens start it
 * for a result and start the live again on RESULT_OK. Registration goes through the live SDK,
 * which this build does not have, so the screen says so and returns RESULT_CANCELED.
 */
public class UserRegisterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SingleToast.show(getApplicationContext(), YZBSdk.NOT_AVAILABLE);
        setResult(RESULT_CANCELED);
        finish();
    }
}
