/*
 * Login screen for an already chosen broker: it shows that broker's logo and name from the
 * application's broker info, lets the user switch broker, and starts the trade login through
 * JFTransManager. The login button is disabled with a logging-in label on tap and restored in
 * onResume, so it is usable again whenever this screen resumes.
 */
package com.valbetor.android.valbetor.transaction.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.RoundImage;
import com.valbetor.android.valbetor.main.user.activity.BindingBrokersActivity;
import com.valbetor.android.valbetor.transaction.business.JFTransManager;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.utils.AvoidDoubleClickListener;

/**
 * @brief 券商登录页界面
 */
public class TransBrkLoginFragment extends BaseFragment{
    private TextView changeBrkView;
    private RoundImage brkImage;
    private TextView brkName;
    private Button loginButton;

    @Override
    protected int getLayoutId() {
        return R.layout.trans_brk_login;
    }

    @Override
    protected void initViews(View rootView) {

        brkImage = (RoundImage) rootView.findViewById(R.id.brk_image);
        brkName = (TextView) rootView.findViewById(R.id.brk_name);
        changeBrkView = (TextView) rootView.findViewById(R.id.change_brk);
        loginButton = (Button) rootView.findViewById(R.id.login_brk_account);

        changeBrkView.setOnClickListener(new AvoidDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                    Intent intent = new Intent(baseActivity,BindingBrokersActivity.class);
                    baseActivity.startActivity(intent);
            }
        });

        loginButton.setOnClickListener(new AvoidDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Disabling the button before calling start keeps a second tap from starting
                // another login until onResume re-enables it.
                loginButton.setEnabled(false);
                loginButton.setText(getString(R.string.trans_logining));
                JFTransManager.getInstance(baseActivity).start(application.getBrkInfo(), false, null);
            }
        });
    }

    @Override
    protected void initData() {
        String brkImageUrl = application.getBrkInfo().getUrl();
        String brkNameStr = application.getBrkInfo().getBrkName();

        // An empty URL or name leaves whatever image or text the view already shows, so a refresh
        // with missing info keeps the previous broker's values.
        if (!TextUtils.isEmpty(brkImageUrl)) {
            ImageLoader.getInstance().displayImage(brkImageUrl,
                    brkImage, JFTransManager.displayOptions);
        }

        if (!TextUtils.isEmpty(brkNameStr)) {
            brkName.setText(brkNameStr);
        }

    }


    /**
     * Re-runs initData so the views pick up the application's current broker info.
     */
    public void refreshBrkInfo() {
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        loginButton.setEnabled(true);
        loginButton.setText(getString(R.string.go_login));
    }
}
