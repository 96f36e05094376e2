/*
 * Binds the views of the broker-binding screen to the activity's fields and routes their clicks to
 * the activity's onClick. inject looks up each required view by id in the source, casts it into
 * the matching target field, and attaches a click listener to four of those ids. reset clears the
 * same eleven fields afterwards, so the activity stops holding the views once they are released.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbetor.android.valbetor.R;

public class BindingBrokersActivity$$ViewInjector<T extends com.valbetor.android.valbetor.main.user.activity.BindingBrokersActivity> implements ButterKnife.Injector<T> {

    /**
     * findRequiredView fails with the given description when an id is missing from the layout, so
     * a renamed or removed view shows up at inject time rather than as a later null field.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // view is reused for every lookup; each cast must use the same id as the lookup just
        // before it, or the error text would name the wrong field.
        view = finder.findRequiredView(source, R.id.label_current_broker, "field 'mLabelCurrentBroker'");
        target.mLabelCurrentBroker = finder.castView(view, R.id.label_current_broker, "field 'mLabelCurrentBroker'");
        view = finder.findRequiredView(source, R.id.switcher, "field 'mViewSwitcher'");
        target.mViewSwitcher = finder.castView(view, R.id.switcher, "field 'mViewSwitcher'");
        view = finder.findRequiredView(source, R.id.current_broker_icon, "field 'mCurrentBrokerIcon'");
        target.mCurrentBrokerIcon = finder.castView(view, R.id.current_broker_icon, "field 'mCurrentBrokerIcon'");
        view = finder.findRequiredView(source, R.id.current_broker_name, "field 'mCurrentBrokerName'");
        target.mCurrentBrokerName = finder.castView(view, R.id.current_broker_name, "field 'mCurrentBrokerName'");
        view = finder.findRequiredView(source, R.id.current_broker_currency_account, "field 'mCurrentBrokerCurrencyAccount'");
        target.mCurrentBrokerCurrencyAccount = finder.castView(view, R.id.current_broker_currency_account, "field 'mCurrentBrokerCurrencyAccount'");
        // The description names both the field and the method because this one view is stored and
        // also wired to onClick.
        view = finder.findRequiredView(source, R.id.current_Broker_container, "field 'mCurrentBrokerContainer' and method 'onClick'");
        target.mCurrentBrokerContainer = finder.castView(view, R.id.current_Broker_container, "field 'mCurrentBrokerContainer'");
        // The debouncing listener drops repeated clicks that arrive before the previous one has
        // been handled, so one tap cannot run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.no_current_broker, "field 'mNoCurrentBroker'");
        target.mNoCurrentBroker = finder.castView(view, R.id.no_current_broker, "field 'mNoCurrentBroker'");
        view = finder.findRequiredView(source, R.id.label_other_broker, "field 'mLabelOtherBroker'");
        target.mLabelOtherBroker = finder.castView(view, R.id.label_other_broker, "field 'mLabelOtherBroker'");
        view = finder.findRequiredView(source, R.id.broker_list, "field 'mBrokerList'");
        target.mBrokerList = finder.castView(view, R.id.broker_list, "field 'mBrokerList'");
        view = finder.findRequiredView(source, R.id.login_broker_account, "field 'mLoginBrokerAccount' and method 'onClick'");
        target.mLoginBrokerAccount = finder.castView(view, R.id.login_broker_account, "field 'mLoginBrokerAccount'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.open_broker_account, "field 'mOpenBrokerAccount' and method 'onClick'");
        target.mOpenBrokerAccount = finder.castView(view, R.id.open_broker_account, "field 'mOpenBrokerAccount'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The logout view has no field, so it is only looked up for its listener and reset has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.logout_current_broker, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Only fields are cleared here; listeners stay attached to the views, which still call into
     * the target if clicked.
     */
    @Override public void reset(T target) {
        target.mLabelCurrentBroker = null;
        target.mViewSwitcher = null;
        target.mCurrentBrokerIcon = null;
        target.mCurrentBrokerName = null;
        target.mCurrentBrokerCurrencyAccount = null;
        target.mCurrentBrokerContainer = null;
        target.mNoCurrentBroker = null;
        target.mLabelOtherBroker = null;
        target.mBrokerList = null;
        target.mLoginBrokerAccount = null;
        target.mOpenBrokerAccount = null;
    }
}
