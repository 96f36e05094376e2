package com.valbetor.strategy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.quolib.R;
import com.valbetor.strategy.vo.SimuAccountVo;
import com.valbetor.strategy.vo.StrategyStkVo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.StandInServer;

/** Simulated orders: a strategy's stocks quoted, one order edited, the batch sent and confirmed. */
@RunWith(RobolectricTestRunner.class)
public class SimulationTest {

    /** Batches the stand-in received on /tradeApi/batch_buy. */
    private static final List<JSONArray> batches = new CopyOnWriteArrayList<>();

    @Test
    public void quoteEditAndPlaceSimulatedOrders() throws Exception {
        StandInServer server = StandInServer.start();
        server.route("/tradeApi/batch_buy", (method, path, params, body) -> {
            try {
                batches.add(new JSONObject(body).getJSONArray("entrustOrderVos"));
            } catch (Exception e) {
                return "{\"code\":-1,\"message\":\"bad batch\"}";
            }
            return null;
        });
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        app.initSdk();

        ArrayList<StrategyStkVo.StkVo> stocks = new ArrayList<>();
        for (String id : new String[]{"00700.HK", "00005.HK"}) {
            StrategyStkVo.StkVo stock = new StrategyStkVo.StkVo();
            stock.setAssetId(id);
            stocks.add(stock);
        }
        SimuAccountVo.Account account = new SimuAccountVo.Account();
        account.setAccountId("S1");
        account.setCurrency("HKD");
        account.setEnableFund("100000");
        // As StrategyDetailActivity opens it through SimulationActivity.launch.
        android.content.Intent intent = new android.content.Intent(app, SimulationActivity.class)
                .putExtra("simulation_list", stocks).putExtra("simulation_account", account);
        SimulationActivity screen = org.robolectric.Robolectric.buildActivity(SimulationActivity.class, intent).setup().get();

        RecyclerView list = screen.findViewById(R.id.simulation_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        TextView total = screen.findViewById(R.id.order_money);
        assertTrue(total.getText().toString(), total.getText().toString().startsWith("78160"));

        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 1);
        ((EditText) row.itemView.findViewById(R.id.simulation_qty)).setText("800");
        assertTrue(total.getText().toString(), total.getText().toString().startsWith("117520"));

        screen.findViewById(R.id.simulation_btn).performClick();
        waitFor(() -> !batches.isEmpty() && ShadowToast.getTextOfLatestToast() != null);
        JSONArray batch = batches.get(0);
        assertEquals(2, batch.length());
        assertEquals("00005.HK", batch.getJSONObject(1).getString("assetId"));
        assertEquals("800", batch.getJSONObject(1).getString("orderQty"));
        assertEquals("S1", batch.getJSONObject(1).getString("simuAccountId"));
        assertEquals("Simulated orders placed", ShadowToast.getTextOfLatestToast());
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
