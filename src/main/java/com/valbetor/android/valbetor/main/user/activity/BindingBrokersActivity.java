/*
 * Lists the brokers bound to the user, split into the one currently logged in for trading and the
 * rest, and lets the user log in, switch, log out or open an account. onContentReady asks
 * UserManager to fetch the bound brokers; the result returns as a UserEvent to onEventMainThread,
 * which passes it to bindBrokers and flips the ViewSwitcher to its second child. bindBrokers keeps
 * the value, resolveBrokers splits it into currentBroker and otherBrokers, and one of three show
 * methods sets which views are visible. Each login or switch action refetches when the trade login
 * finishes, so the screen is redrawn through the same event path.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.dbGenerator.BrkInfo;
import com.valbetor.android.valbetor.main.user.adapter.BindingBrokersAdapter;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.vo.JFBindingBrokersVo;
import com.valbetor.android.valbetor.transaction.activity.BrkOpenActivity;
import com.valbetor.android.valbetor.transaction.business.JFTransCallBack;
import com.valbetor.android.valbetor.transaction.business.JFTransManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定的证券机构
 */
public class BindingBrokersActivity extends BaseNaviBarActivity {
    /**
     * Tag for the error log written when the broker fetch fails.
     */
    private static final String logTag = BindingBrokersActivity.class.getSimpleName();
    @InjectView(R.id.label_current_broker)
    TextView mLabelCurrentBroker;
    @InjectView(R.id.switcher)
    ViewSwitcher mViewSwitcher;
    @InjectView(R.id.current_broker_icon)
    ImageView mCurrentBrokerIcon;
    @InjectView(R.id.current_broker_name)
    TextView mCurrentBrokerName;
    @InjectView(R.id.current_broker_currency_account)
    TextView mCurrentBrokerCurrencyAccount;
    @InjectView(R.id.current_Broker_container)
    LinearLayout mCurrentBrokerContainer;
    @InjectView(R.id.no_current_broker)
    TextView mNoCurrentBroker;
    @InjectView(R.id.label_other_broker)
    TextView mLabelOtherBroker;
    @InjectView(R.id.broker_list)
    ListView mBrokerList;
    @InjectView(R.id.login_broker_account)
    Button mLoginBrokerAccount;
    @InjectView(R.id.open_broker_account)
    Button mOpenBrokerAccount;

    /**
     * Last list shown; logout redraws from it without fetching again.
     */
    private JFBindingBrokersVo brokersVo;
    /**
     * Null when no broker is flagged current or the login check fails; it picks the confirm text
     * on item taps and which state bindBrokers shows.
     */
    private JFBindingBrokersVo.BindingBroker currentBroker;
    /**
     * Copy of the full list minus currentBroker, which is what the adapter displays.
     */
    private List<JFBindingBrokersVo.BindingBroker> otherBrokers;

    /**
     * Created with no items; it is filled by refreshOtherBrokers once a fetch result has been
     * bound.
     */
    private BindingBrokersAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_brokers;
    }

    @Override
    protected void initViews() {
        headNaviBar.setTvCenterText(getString(R.string.title_binding_broker));
        headNaviBar.setTvRightText(getString(R.string.add_broker));

        // Must run before mBrokerList is used just below, or that field would still be null.
        ButterKnife.inject(this);

        adapter = new BindingBrokersAdapter(this, null);
        mBrokerList.setAdapter(adapter);
        mBrokerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // With no current broker the prompt asks to log in, otherwise to switch; both
                // formats take the broker name and its masked deposit account.
                int message = currentBroker == null
                        ? R.string.confirm_login_broker
                        : R.string.confirm_switch_broker;
                final JFBindingBrokersVo.BindingBroker broker = (JFBindingBrokersVo.BindingBroker)
                        parent.getItemAtPosition(position);
                new CommonDialog.Builder(BindingBrokersActivity.this)
                        .setMessage(getString(message, broker.getBrkName(), maskDepositAccount(broker)))
                        .setPositiveButton(R.string.btn_ok).setNegativeButton(R.string.btn_cancel)
                        .setButtonClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                // Only the positive button starts a login; any other button does
                                // nothing here.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    // The login call takes a BrkInfo built from the tapped
                                    // broker's id, name and icon url.
                                    BrkInfo info = new BrkInfo();
                                    info.setBrkId(broker.getBrkId());
                                    info.setBrkName(broker.getBrkName());
                                    info.setUrl(broker.getBrkIcon());

                                    JFTransManager.getInstance(BindingBrokersActivity.this).loginTrade(info, false, new JFTransCallBack() {
                                        @Override
                                        public void onFinished() {
                                            // Refetching leads to a new event 305, which rebinds
                                            // the list with the new current broker.
                                            UserManager.getInstance(BindingBrokersActivity.this).fetchBindingBrokers();
                                        }
                                    });
                                }
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Until this fetch succeeds the ViewSwitcher stays on its first child, because only the
     * success branch in onEventMainThread switches to child 1.
     */
    @Override
    protected void onContentReady() {
        UserManager.getInstance(this).fetchBindingBrokers();
    }

    @Override
    protected void onCenterClick(View v) {
        // Unlike the other login calls this passes no broker and true, then refetches the same way
        // when it finishes.
        JFTransManager.getInstance(this).loginTrade(null, true, new JFTransCallBack() {
            @Override
            public void onFinished() {
                UserManager.getInstance(BindingBrokersActivity.this).fetchBindingBrokers();
            }
        });
    }

    @OnClick({R.id.current_Broker_container, R.id.logout_current_broker, R.id.login_broker_account,
            R.id.open_broker_account})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.current_Broker_container:
                // MyBrkActivity opens with -1 only when checkTradeLogin returns false.
                if (!JFUtils.checkTradeLogin(this))
                    MyBrkActivity.start(this, -1);
                break;
            case R.id.logout_current_broker:
                new CommonDialog.Builder(this)
                        .setMessage(getString(R.string.confirm_logout_broker))
                        .setPositiveButton(R.string.btn_ok).setNegativeButton(R.string.btn_cancel)
                        .setButtonClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    // After logout the cached list is rebound, so resolveBrokers
                                    // repeats its login check and the view can change state
                                    // without a fetch.
                                    JFTransManager.getInstance(BindingBrokersActivity.this).logoutTrade();
                                    bindBrokers(brokersVo);
                                }
                            }
                        })
                        .show();
                break;
            case R.id.login_broker_account:
                // Logs in with the BrkInfo stored on the application instead of a broker from the
                // list.
                JFTransManager.getInstance(this).loginTrade(mApplication.getBrkInfo(), false, new JFTransCallBack() {
                    @Override
                    public void onFinished() {
                        UserManager.getInstance(BindingBrokersActivity.this).fetchBindingBrokers();
                    }
                });
                break;
            case R.id.open_broker_account:
                startActivity(new Intent(BindingBrokersActivity.this, BrkOpenActivity.class));
                break;
        }
    }

    @Override
    public void onEventMainThread(UserEvent event) {
        switch (event.eventType) {
            case 305: // 获取绑定券商列表的结果
                // Success needs both subtype 0 and a payload; otherwise the error is handled, a
                // toast is shown, and the switcher stays where it was.
                if (event.eventSubType == 0 && event.extraOne != null) {
                    bindBrokers((JFBindingBrokersVo) event.extraOne);
                    // Flipped after binding, so the second child appears with its views already
                    // filled.
                    mViewSwitcher.setDisplayedChild(1);
                } else {
                    Logger.e(logTag, "Fetch binding brokers failed with code " +
                            event.eventSubType);
                    JFUtils.handleErrorCode(this, event.eventSubType, event.text);
                    CommonUtils.showToast(this, getString(R.string.get_broker_list_failed));
                }
                break;
        }
    }

    /**
     * Picks one of three states: an empty list shows no-broker; a list with a current broker shows
     * the current state; a list without one shows logged-out. Example: three brokers, the second
     * flagged current and trade login active, gives the current state with the other two listed. A
     * null value is replaced by an empty one first.
     */
    private void bindBrokers(JFBindingBrokersVo vo) {
        if (vo == null)
            vo = new JFBindingBrokersVo();
        this.brokersVo = vo;
        resolveBrokers();

        if (vo.getData().size() == 0) {
            showNoBrokerState();
        } else {
            if (currentBroker != null) {
                showCurrentBrokerState();
            } else {
                showLoggedOutState();
            }
        }
    }

    /**
     * Nothing is bound, so the labels and list are hidden and the login and open-account buttons
     * are offered with the no-binding text.
     */
    private void showNoBrokerState() {
        mLabelCurrentBroker.setVisibility(View.GONE);
        mCurrentBrokerContainer.setVisibility(View.GONE);
        mNoCurrentBroker.setVisibility(View.VISIBLE);
        mLabelOtherBroker.setVisibility(View.GONE);
        mBrokerList.setVisibility(View.GONE);
        mLoginBrokerAccount.setVisibility(View.VISIBLE);
        mOpenBrokerAccount.setVisibility(View.VISIBLE);
        mNoCurrentBroker.setText(R.string.no_broker_binding);
    }

    /**
     * The login and open-account buttons are hidden here; the other-broker label and list appear
     * only when at least one other broker remains.
     */
    private void showCurrentBrokerState() {
        mLabelCurrentBroker.setVisibility(View.VISIBLE);
        mCurrentBrokerContainer.setVisibility(View.VISIBLE);
        mNoCurrentBroker.setVisibility(View.GONE);
        mLoginBrokerAccount.setVisibility(View.GONE);
        mOpenBrokerAccount.setVisibility(View.GONE);

        // otherBrokers is set because resolveBrokers ran on a non-null value just before this.
        boolean hasOtherBroker = otherBrokers.size() > 0;
        if (hasOtherBroker) {
            mLabelOtherBroker.setVisibility(View.VISIBLE);
            mBrokerList.setVisibility(View.VISIBLE);
        } else {
            mLabelOtherBroker.setVisibility(View.GONE);
            mBrokerList.setVisibility(View.GONE);
        }

        bindCurrentBroker();
        refreshOtherBrokers();
    }

    /**
     * Brokers exist but none is logged in, so currentBroker is null and otherBrokers holds every
     * broker, all shown in the list with the no-login text.
     */
    private void showLoggedOutState() {
        mLabelCurrentBroker.setVisibility(View.GONE);
        mCurrentBrokerContainer.setVisibility(View.GONE);
        mNoCurrentBroker.setVisibility(View.VISIBLE);
        mLabelOtherBroker.setVisibility(View.VISIBLE);
        mBrokerList.setVisibility(View.VISIBLE);
        mLoginBrokerAccount.setVisibility(View.GONE);
        mOpenBrokerAccount.setVisibility(View.GONE);
        mNoCurrentBroker.setText(R.string.no_broker_login);
        refreshOtherBrokers();
    }

    private void bindCurrentBroker() {
        if (currentBroker != null) {
            // Caches the icon in memory and on disk, showing a loading image while it loads and a
            // failure image for an empty url or a failed load.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .showImageForEmptyUri(R.drawable.image_load_faild)
                    .showImageOnFail(R.drawable.image_load_faild)
                    .showImageOnLoading(R.drawable.image_loading).build();

            ImageLoader.getInstance().displayImage(currentBroker.getBrkIcon(),
                    mCurrentBrokerIcon, options);
            mCurrentBrokerName.setText(currentBroker.getBrkName());
            // The label string is followed directly by the masked account.
            mCurrentBrokerCurrencyAccount.setText(
                    getString(R.string.broker_currency_account)
                    + maskDepositAccount(currentBroker));
        }
    }

    private void refreshOtherBrokers() {
        adapter.setItems(otherBrokers);
    }

    /**
     * Keeps the first and last characters with six asterisks between them whatever the length:
     * "12345678" becomes "1******8" and "abc" becomes "a******c". Null and one- or two-character
     * values come back unchanged, so "12" stays "12".
     */
    private String maskDepositAccount(JFBindingBrokersVo.BindingBroker broker) {
        String result = broker.getDepAcc();
        if (result != null && result.length() > 2) {
            result = result.charAt(0) + "******"
                    + result.charAt(result.length() - 1);
        }
        return result;
    }

    /**
     * 取列表中第一个 current 为 true 的券商作为当前券商（仅当已交易登录时），
     * 其余券商作为其他券商。
     */
    private void resolveBrokers() {
        if (brokersVo != null) {
            // Reset on each pass so a broker from an earlier list cannot stay current.
            currentBroker = null;
            for (JFBindingBrokersVo.BindingBroker broker : brokersVo.getData()) {
                // The loop stops at the first flagged broker even when the login check fails, so
                // later flagged brokers are never chosen.
                if (broker.isCurrent()) {
                    // Both trade login and app login must hold; if either fails the list is shown
                    // as logged out.
                    if (JFTransManager.getInstance(this).isTradeLoggedIn() && mApplication.isLogined()) {
                        currentBroker = broker;
                    }
                    break;
                }
            }
            // A copy, so removing the current broker does not change brokersVo's data; remove
            // matches through the broker's equals, and with currentBroker null a list without null
            // entries stays whole.
            otherBrokers = new ArrayList<>(brokersVo.getData());
            otherBrokers.remove(currentBroker);
        }
    }
}
