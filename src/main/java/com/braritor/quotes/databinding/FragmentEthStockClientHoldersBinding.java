/*
 * Declares the abstract data-binding class for the broker-holders layout. It holds final
 * references to the day, week, month and quarter radio buttons, the switchTradeDate RadioGroup,
 * three divider views, the top-10 buy and sell broker containers, the no-data views, the title
 * text and the update-time text, plus one bindable fragment variable. The static inflate methods
 * pass the layout resource to ViewDataBinding.inflateInternal and cast the result to this type. A
 * subclass constructor fills the view fields from views it has already located, and assigns the
 * fragment variable later.
 */
package com.braritor.quotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.braritor.quotes.R;
import com.braritor.quotes.detail.fragment.EthStockClientHoldersFragment;

public abstract class FragmentEthStockClientHoldersBinding extends ViewDataBinding {

    @NonNull
    public final RadioButton dayRadio;

    @NonNull
    public final View line1;

    @NonNull
    public final View line2;

    @NonNull
    public final View line3;

    @NonNull
    public final RadioButton monthRadio;

    @NonNull
    public final LinearLayout noDataArea;

    @NonNull
    public final ImageView noDataImage;

    @NonNull
    public final TextView noDataMsg;

    @NonNull
    public final RadioButton quarterRadio;

    @NonNull
    public final RadioGroup switchTradeDate;

    @NonNull
    public final LinearLayout top10BuyBrokerContainer;

    @NonNull
    public final LinearLayout top10SellBrokerContainer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView updateTime;

    @NonNull
    public final RadioButton weekRadio;

    /**
     * This is the fragment that the layout's click handling calls into. It stays null until a
     * subclass setter assigns it, so readers must check for null, as the Nullable return of
     * getHoldersFragment shows.
     */
    @Bindable
    public EthStockClientHoldersFragment mHoldersFragment;

    /**
     * The views arrive already located and cast by the subclass. This constructor only forwards
     * the binding component, root and observed-field count, then copies each view into its final
     * field. The argument order must match the subclass call exactly, or a view of the same type
     * lands in the wrong field.
     */
    public FragmentEthStockClientHoldersBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RadioButton dayRadio, View line1, View line2, View line3, RadioButton monthRadio, LinearLayout noDataArea,
        ImageView noDataImage, TextView noDataMsg, RadioButton quarterRadio, RadioGroup switchTradeDate,
        LinearLayout top10BuyBrokerContainer, LinearLayout top10SellBrokerContainer, TextView titleText,
        TextView updateTime, RadioButton weekRadio) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dayRadio = dayRadio;
        this.line1 = line1;
        this.line2 = line2;
        this.line3 = line3;
        this.monthRadio = monthRadio;
        this.noDataArea = noDataArea;
        this.noDataImage = noDataImage;
        this.noDataMsg = noDataMsg;
        this.quarterRadio = quarterRadio;
        this.switchTradeDate = switchTradeDate;
        this.top10BuyBrokerContainer = top10BuyBrokerContainer;
        this.top10SellBrokerContainer = top10SellBrokerContainer;
        this.titleText = titleText;
        this.updateTime = updateTime;
        this.weekRadio = weekRadio;
    }

    /**
     * Uses the process-wide default binding component, so callers need not supply one.
     */
    @NonNull
    public static FragmentEthStockClientHoldersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with a null parent and attachToParent false, so the root is returned unattached and
     * the caller must add it to a container.
     */
    @Deprecated
    @NonNull
    public static FragmentEthStockClientHoldersBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (FragmentEthStockClientHoldersBinding)inflateInternal(inflater, R.layout.fragment_eth_stock_client_holders, null, false, component);
    }

  /**
   * Returns whatever was last stored, which may be null.
   */
  @Nullable
  public EthStockClientHoldersFragment getHoldersFragment() {
    return mHoldersFragment;
  }
}
