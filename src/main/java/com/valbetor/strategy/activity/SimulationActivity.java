/*
 * Screen for a simulated batch buy of stocks picked elsewhere. launch passes the stocks and the
 * simulated account as serializable extras; initView reads them, collects asset ids and shows the
 * account's available fund. Each resume asks the presenter for quotes, which come back through
 * showQuotList into the list the adapter shares. The order total is recomputed there and whenever
 * the adapter reports a change, and the button turns every current quote into one buy order and
 * submits them together.
 */
package com.valbetor.strategy.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.quolib.R;
import com.valbetor.strategy.adapter.SimulationAdaptor;
import com.valbetor.strategy.vo.SimuAccountVo;
import com.valbetor.strategy.vo.SimuStkQuotVo;
import com.valbetor.strategy.vo.SimuTradeVo;
import com.valbetor.strategy.vo.StrategyStkVo;

import app.ui.NumberFormats;
import app.user.UserSession;
import simu.net.SimuTradePresenter;
import simu.view.QuotListView;

import java.util.ArrayList;
import java.util.List;

public class SimulationActivity extends BaseTitleActivity implements QuotListView, SimulationAdaptor.OnOrderChangeListener {

    public TextView simulationButton;
    public TextView buyMoneyText, orderMoneyText;
    public ArrayList<StrategyStkVo.StkVo> stockList;
    public RecyclerView recyclerView;
    public SimulationAdaptor adapter;
    public SimuTradePresenter presenter;
    public List<String> assetIds = new ArrayList<>();
    public ArrayList<SimuStkQuotVo.StkQuot> quotes = new ArrayList<>();
    public SimuAccountVo.Account account;
    public List<SimuTradeVo> trades = new ArrayList<>();

    /**
     * The extra keys must match those read in initView, and the list elements must be serializable
     * at runtime.
     */
    public static void launch(Context context, ArrayList<StrategyStkVo.StkVo> selectStrategyStkVos, SimuAccountVo.Account account) {
        Intent intent = new Intent(context, SimulationActivity.class);
        intent.putExtra("simulation_list", selectStrategyStkVos);
        intent.putExtra("simulation_account", account);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.strategy_simulation_activity;
    }

    @Override
    public void refreshOrderMoney() {
        // Any failure while building the text, such as a price string that does not parse, is
        // printed and the previous text stays.
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(calcOrderTotal()).append(" ");
            // The currency match ignores case; every other currency gets the Hong Kong dollar
            // label.
            if ("USD".equalsIgnoreCase(account.getCurrency())) {
                sb.append(getString(R.string.tra_usd));
            } else {
                sb.append(getString(R.string.tra_hk_yuan));
            }
            orderMoneyText.setText(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String calcOrderTotal() {
        double total = 0;
        for (int i = 0; i < quotes.size(); ++i) {
            // Each quote adds its price times its lot size, e.g. price "10.5" and lot size "200"
            // add 2100.
            total += (Double.parseDouble(quotes.get(i).getPrice()) * Double.parseDouble(quotes.get(i).getLotSize()));
        }
        String orderTotal = NumberFormats.formatDecimal(total, 3, true);
        return orderTotal;
    }

    @Override
    public void hideLoading() {
        cancelProgressDialog();
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }


    @Override
    public void initView() {
        titleBar.setTitleTxt(R.string.strategy_simulation_trade);
        presenter = new SimuTradePresenter(this);
        // Both extras are required: stockList and account are dereferenced below without checks.
        if (getIntent() != null) {
            stockList = (ArrayList<StrategyStkVo.StkVo>) getIntent().getSerializableExtra("simulation_list");
            account = (SimuAccountVo.Account) getIntent().getSerializableExtra("simulation_account");
            // assetIds is what onResume sends to the presenter to request quotes.
            for (int i = 0; i < stockList.size(); ++i) {
                assetIds.add(stockList.get(i).getAssetId());
            }
        }

        simulationButton = findViewById(R.id.simulation_btn);
        buyMoneyText = findViewById(R.id.buy_money);
        orderMoneyText = findViewById(R.id.order_money);

        recyclerView = findViewById(R.id.simulation_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter holds this same quotes list, so showQuotList updates it in place rather than
        // replacing it.
        adapter = new SimulationAdaptor(this, quotes);
        adapter.setOnOrderChangeListener(this);
        recyclerView.setAdapter(adapter);

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(NumberFormats.formatDecimalString(account.getEnableFund(), 3, true)).append(" ");
        if ("USD".equalsIgnoreCase(account.getCurrency())) {
            stringBuilder.append(getString(R.string.tra_usd));
        } else {
            stringBuilder.append(getString(R.string.tra_hk_yuan));
        }
        buyMoneyText.setText(stringBuilder.toString());


        simulationButton.setOnClickListener(view -> {
            // Cleared so a second tap does not resend the earlier orders together with the new
            // ones.
            trades.clear();
            for (int i = 0; i < quotes.size(); ++i) {
                SimuTradeVo simuTradeVo = new SimuTradeVo();
                simuTradeVo.setAssetId(quotes.get(i).getAssetId());
                simuTradeVo.setOrderPrice(quotes.get(i).getPrice());
                // The quantity is the lot size, the same amount calcOrderTotal counts.
                simuTradeVo.setOrderQty(quotes.get(i).getLotSize());
                simuTradeVo.setSimuAccountId(account.getAccountId());
                simuTradeVo.setUserId(UserSession.getUserInfo(this).getUserCode());
                trades.add(simuTradeVo);
            }
            presenter.batchBuy(this, trades);
        });
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        findViewById(R.id.root_view).setBackgroundColor(bgColor);
        ((TextView) findViewById(R.id.can_buy_title)).setTextColor(subColor);
        ((TextView) findViewById(R.id.order_price_title)).setTextColor(subColor);
        buyMoneyText.setTextColor(titleColor);
        orderMoneyText.setTextColor(titleColor);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Fetched on every resume so prices refresh when returning to the screen.
        presenter.fetchQuotList(this, assetIds);
    }

    @Override
    public void showQuotList(ArrayList<SimuStkQuotVo.StkQuot> list) {
        quotes.clear();
        quotes.addAll(list);
        // The total is recomputed from the new quotes before the list is redrawn.
        refreshOrderMoney();
        adapter.notifyDataSetChanged();
    }
}
