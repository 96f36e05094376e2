/*
 * Shows the user's bound bank card inside a LoadingPage and leaves fetching to BankCardPresenter,
 * which reports back through the IBankCardView callbacks. initViews builds the loading page,
 * attaches it and injects the views. onContentReady then creates the presenter, sets the title and
 * empty text and moves the page to LOADING. The presenter must exist before the page's loadData
 * hook runs, because loadData calls it without a null check. The callbacks switch the page between
 * its SUCCESS, ERROR and EMPTY states.
 */
package com.valbetor.android.valbetor.main.market.financing.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.financing.model.BoundBankCardInfo;
import com.valbetor.android.valbetor.main.market.financing.presenter.BankCardPresenter;
import com.valbetor.android.valbetor.main.market.financing.view.IBankCardView;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.valbetor.utils.base.LoadingPage;
import com.valbetor.android.utils.views.BaseLoadingView;

public class MyBankCardActivity extends BaseNaviBarActivity implements IBankCardView {
    private static final String TAG = MyBankCardActivity.class.getSimpleName();

    @InjectView(R.id.bank_name)
    TextView mBankName;
    @InjectView(R.id.bank_card_type)
    TextView mBankCardType;
    @InjectView(R.id.bank_icon)
    ImageView mBankIcon;
    @InjectView(R.id.bank_card_account)
    TextView mBankCardAccount;
    @InjectView(R.id.customer_service_number)
    TextView mCustomerServiceNumber;

    private LoadingPage loadingPage;
    private BankCardPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class already has the flag while its own onCreate
        // runs.
        isGuestForbidden = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        // Returns 0; the screen's layout is inflated by the LoadingPage's getDataView in initViews
        // instead.
        return 0;
    }

    @Override
    protected void initViews() {
        // The anonymous LoadingPage supplies the data view and routes its load request back to
        // this activity's loadData.
        loadingPage = new LoadingPage(mActivity) {
            @Override
            public void loadData() {
                MyBankCardActivity.this.loadData();
            }

            @Override
            public View getDataView() {
                return LayoutInflater.from(MyBankCardActivity.this.mActivity).inflate(R.layout.activity_my_bank_card, null);
            }
        };
        getContentView().addView(loadingPage);
        // Injection runs after the loading page is attached, so the bound ids are searched in a
        // hierarchy that now includes it.
        ButterKnife.inject(this);
    }

    /**
     * Throws if called before onContentReady has created the presenter.
     */
    private void loadData() {
        presenter.loadBankCardInfo();
    }

    @Override
    protected void onContentReady() {
        headNaviBar.setTvCenterText(R.string.my_bank_card);
        presenter = new BankCardPresenter(mActivity, this);
        loadingPage.setEmptyText(R.string.my_bank_card_empty);
        loadingPage.setState(BaseLoadingView.ViewState.LOADING);
        // The number is fixed here, not loaded; tapping it dials through JFUtils.
        mCustomerServiceNumber.setText("400-123-4567");
    }

    @OnClick({R.id.customer_service_number})
    void onClickServiceNumber() {
        JFUtils.dialServiceNumber(mActivity);
    }

    @Override
    public void showBoundCard(BoundBankCardInfo info) {
        // The state is switched before binding, so a null info still shows the success view with
        // the layout's default texts.
        loadingPage.setState(BaseLoadingView.ViewState.SUCCESS);
        bindBankCardInfo(info);
    }

    private void bindBankCardInfo(BoundBankCardInfo info) {
        if (info != null) {
            mBankName.setText(info.bankName);
            mBankCardType.setText(info.cardTypeDescription);
            mBankCardAccount.setText(info.bankCardNo);
            // ImageLoader fills the icon from the logo address, so the image can appear after the
            // texts.
            ImageLoader.getInstance().displayImage(info.logo, mBankIcon);
        }
    }

    @Override
    public void showLoading() {
        loadingPage.setState(BaseLoadingView.ViewState.ERROR);
    }

    @Override
    public void showError(int code, String message) {
        loadingPage.setState(BaseLoadingView.ViewState.ERROR);
        JFUtils.showErrorMessage(mActivity, code, message);
    }

    @Override
    public void hideLoading() {
        // EMPTY is the state given the empty text in onContentReady.
        loadingPage.setState(BaseLoadingView.ViewState.EMPTY);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is null if the activity is destroyed before onContentReady ran.
        if (presenter != null) {
            presenter.destroy();
        }
    }
}
