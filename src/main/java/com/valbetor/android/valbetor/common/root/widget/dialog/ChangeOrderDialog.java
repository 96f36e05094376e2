/*
 * Edits the amount and price of an existing order in a dialog fragment. onCreateView takes the
 * serialized order and its list position from the arguments, inflates the layout, wires views and
 * listeners in initViews, then fills them in bindOrderData. bindOrderData also starts a quote
 * request whose reply sets the steps the plus and minus buttons use. Confirm checks that both
 * fields hold text, passes the typed strings and the position to the listener, and dismisses.
 * onAttach keeps the context that binding, the toasts and the width change in onResume all read.
 */
package com.valbetor.android.valbetor.common.root.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.portfolio.business.QuotManager;
import com.valbetor.android.valbetor.trade.util.TradeUtils;
import com.valbetor.android.valbetor.trade.vo.ChangeOrderVo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChangeOrderDialog extends DialogFragment {
    @InjectView(R.id.price_plus)
    ImageView pricePlus;
    @InjectView(R.id.price_add)
    ImageView priceAdd;
    @InjectView(R.id.num_plus)
    ImageView numPlus;
    @InjectView(R.id.num_add)
    ImageView numAdd;

    private EditText amountEdit;
    private EditText priceEdit;
    private TextView cancelView;
    private TextView confirmView;

    private TextView entrustNoView;
    private TextView assetIdView;
    private TextView stockNameView;
    private TextView bsFlagView;
    private TextView priceView;
    private TextView amountView;
    private TextView entrustStyleView;
    private TextView dealAmountView;

    /**
     * Price button step; 0 until the quote reply in loadDealLimits sets it, and 64 when the reply
     * row lacks that slot.
     */
    private int priceStep;
    /**
     * Amount button step for non-market orders; 0 until the quote reply sets it.
     */
    private int numStep=0;
    /**
     * Set in onAttach, so bindOrderData, the toasts and resizeDialog rely on the fragment being
     * attached first.
     */
    private Context context;
    /**
     * Handed back unchanged through onConfirm so the caller knows which order was edited; 0 when
     * there are no arguments.
     */
    private int position;

    /**
     * Stays null without arguments or a 'data' entry; then nothing is bound, no quote is requested
     * and isMarketOrder is false.
     */
    private ChangeOrderVo orderVo = null;

    private onConfirmListener confirmListener;

    public interface onConfirmListener {
        void onConfirm(String amount, String price, int position);
    }

    public void setConfirmListener(onConfirmListener listener) {
        confirmListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before inflating so bindOrderData below already has the order.
        Bundle arguments = getArguments();
        if (arguments != null) {
            orderVo = (ChangeOrderVo) arguments.getSerializable("data");
            position = arguments.getInt("position");
        }

        // Requested before the content view is set, which must happen for the no-title flag to
        // take effect.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = inflater.inflate(R.layout.dialog_change_order, container);


        // init views
        initViews(root);
        // bind data
        bindOrderData();
        return root;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the width is set again when the fragment comes back.
        resizeDialog(context);
    }

    /**
     * Copies the order into the editable fields, with the cursor at the end of each, and into the
     * read-only summary, then asks for the step sizes.
     */
    public void bindOrderData() {
        if (orderVo != null) {
            amountEdit.setText(orderVo.getEntrustAmount());
            amountEdit.setSelection(orderVo.getEntrustAmount().length());
            priceEdit.setText(orderVo.getEntrustPrice());
            priceEdit.setSelection(orderVo.getEntrustPrice().length());

            priceView.setText(orderVo.getEntrustPrice());
            amountView.setText(orderVo.getEntrustAmount());
            entrustNoView.setText(orderVo.getEntrustNo());
            assetIdView.setText(orderVo.getAssetId());
            stockNameView.setText(orderVo.getStockName());
            TradeUtils.updateOrderDirectionView(context, orderVo.getBsFlag(), bsFlagView);
            dealAmountView.setText(orderVo.getDealAmount());

            String entrustStyle = null;
            // Maps six single-letter style codes to strings; e.g. 'g' shows entrust_prop_sc_g,
            // while any other code leaves entrustStyle null and the view below shows no text.
            switch (orderVo.getEntrustStyle()) {
                case "h":
                    entrustStyle = context.getString(R.string.entrust_prop_sc_h);
                    break;
                case "g":
                    entrustStyle = context.getString(R.string.entrust_prop_sc_g);
                    break;
                case "d":
                    entrustStyle = context.getString(R.string.entrust_prop_sc_d);
                    break;
                case "e":
                    entrustStyle = context.getString(R.string.entrust_prop_sc_e);
                    break;
                case "j":
                    entrustStyle = context.getString(R.string.entrust_prop_sc_j);
                    break;
                case "u":
                    entrustStyle = context.getString(R.string.entrust_prop_sc_u);
                    break;
            }
            entrustStyleView.setText(entrustStyle);

            // Kept inside the null check because the request uses the order's asset id.
            loadDealLimits();
        }
    }

    public void initViews(View view) {
        // Fills the four @InjectView step buttons; the listeners set on them below need this to
        // run first.
        ButterKnife.inject(this, view);

        amountEdit = (EditText) view.findViewById(R.id.amount_et);
        priceEdit = (EditText) view.findViewById(R.id.price_et);

        cancelView = (TextView) view.findViewById(R.id.cancel);
        confirmView = (TextView) view.findViewById(R.id.confirm);

        entrustNoView = (TextView) view.findViewById(R.id.enturst_no);
        assetIdView = (TextView) view.findViewById(R.id.asset_id);
        stockNameView = (TextView) view.findViewById(R.id.stock_name);
        bsFlagView = (TextView) view.findViewById(R.id.bs_flag);
        priceView = (TextView) view.findViewById(R.id.price);
        amountView = (TextView) view.findViewById(R.id.amount);
        entrustStyleView = (TextView) view.findViewById(R.id.entrust_style);
        dealAmountView = (TextView) view.findViewById(R.id.deal_amount);


        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                String amount = VdsAgent.trackEditTextSilent(amountEdit).toString();
                String price = VdsAgent.trackEditTextSilent(priceEdit).toString();
                // Amount is checked before price, so with both empty only the amount toast shows;
                // either toast keeps the dialog open.
                if (TextUtils.isEmpty(amount)) {
                    CommonUtils.showToast(context, context.getString(R.string.empty_amount));
                } else if (TextUtils.isEmpty(price)) {
                    CommonUtils.showToast(context, context.getString(R.string.empty_price));
                } else {
                    // The listener is optional; a valid confirm dismisses either way.
                    if (confirmListener != null) {
                        confirmListener.onConfirm(amount, price, position);
                    }
                    dismiss();
                }
            }
        });

        // 委托方式为"u"时数量每次加减1，否则按行情返回的步长加减
        numAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A market order ('u') steps the amount by 1; any other style uses numStep, which
                // is still 0 if the quote reply has not arrived or failed.
                if (isMarketOrder()) {
                    TradeUtils.increaseAmount(amountEdit, 1);
                } else {
                    TradeUtils.increaseAmount(amountEdit, numStep);
                }
            }
        });
        // numPlus lowers the amount with the same step choice as numAdd.
        numPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (isMarketOrder()) {
                    TradeUtils.decreaseAmount(amountEdit, 1);
                } else {
                    TradeUtils.decreaseAmount(amountEdit, numStep);
                }
            }
        });
        // Price buttons use priceStep for every entrust style.
        priceAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                TradeUtils.increasePrice(priceEdit, priceStep);
            }
        });
        // pricePlus lowers the price by priceStep.
        pricePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                TradeUtils.decreasePrice(priceEdit, priceStep);
            }
        });
    }

    /**
     * True only for an order whose style is 'u'; false when there is no order.
     */
    private boolean isMarketOrder() {
        return orderVo != null ? "u".equals(orderVo.getEntrustStyle()) : false;
    }

    private void loadDealLimits() {
        QuotManager manager = QuotManager.getInstance(getActivity());
        // Two quote field ids joined by '|'; the reply's first row is read by position, index 0
        // into priceStep and index 1 into numStep.
        String jsonIds = "36|105";

        manager.getQuot(jsonIds, orderVo.getAssetId(), new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject rsp) {
                JSONArray rows = rsp.optJSONArray("data");
                // A missing 'data' array or an empty one leaves data null, and both steps keep
                // their current values.
                JSONArray data = rows != null ? rows.optJSONArray(0) : null;
                if (data != null) {
                    // optInt falls back when a slot is absent or not numeric: a row [5, 100] gives
                    // steps 5 and 100, while a row [5] gives priceStep 5 and numStep 0.
                    priceStep = data.optInt(0, 64);
                    numStep = data.optInt(1, 0);
                }
            }

            @Override
            public void onFailure(int code, String reason, JSONObject rsp) {
                // Only the reason is shown; the steps keep their current values.
                CommonUtils.showToast(context, reason);
            }
        });
    }

    private void resizeDialog(Context context) {
        // Screen width minus 30 dp; e.g. a 1080 px screen where dpToPx(30) is 90 px gives 990 px.
        int width = JFUtils.getScreenWidth(context) - UIUtil.dpToPx(30.0F);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = width;
        getDialog().getWindow().setAttributes(params);
    }
}
