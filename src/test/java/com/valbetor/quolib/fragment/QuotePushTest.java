package com.valbetor.quolib.fragment;

import static com.valbetor.quolib.QuoTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valbetor.android.adf.socket.SimpleSocketResponseHandler;
import com.valbetor.android.adf.socket.TcpClient;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.quolib.QuoTestSupport;
import com.valbetor.quolib.R;
import com.valbetor.quolib.biz.BsFactory;
import com.valbetor.quolib.vo.JFStockVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.Arrays;

import app.broker.SocketManager;
import app.quote.support.MarketSubscribeApi;
import app.quotes.socket.QuotesSocketClient;

/** Quotes pushed over the quote socket reach the open bid/ask panel of a stock. */
@RunWith(RobolectricTestRunner.class)
public class QuotePushTest {

    @Test
    public void pushedDepthUpdatesTheBidAskPanelOfItsStockOnly() throws Exception {
        JFApplication app = QuoTestSupport.signedInWithServer();
        SocketManager.INSTANCE.connectAll();
        waitFor(() -> !QuotesSocketClient.resolver.hkexClient().getChannelId().isEmpty());
        assertFalse(QuotesSocketClient.resolver.hkexClient().getChannelId().isEmpty());

        BsHKFragment tencent = openBidAsk(app, "00700.HK");
        BsHKFragment alibaba = openBidAsk(app, "09988.HK");
        MarketSubscribeApi.subscribeFunIds(app, Arrays.asList("00700.HK", "09988.HK"), "17");
        waitFor(() -> "388.000".equals(bidPrice(tencent, 0)) && "82.500".equals(bidPrice(alibaba, 0)));

        assertEquals("388.000", bidPrice(tencent, 0));
        assertEquals("387.800", bidPrice(tencent, 1));
        assertEquals("388.200", askPrice(tencent, 0));
        assertEquals("82.500", bidPrice(alibaba, 0));
    }

    @Test
    public void aShareFiveLevelPushFillsAsksBestFirst() throws Exception {
        JFApplication app = QuoTestSupport.signedInWithServer();
        SocketManager.INSTANCE.connectAll();
        waitFor(() -> !QuotesSocketClient.resolver.mlClient().getChannelId().isEmpty());

        BsAFragment pingAn = (BsAFragment) open(app, "000001.SZ", 0);
        MarketSubscribeApi.subscribeFunIds(app, Arrays.asList("000001.SZ"), "3");
        waitFor(() -> "11.030".equals(text(pingAn.buySellLayout.getChildAt(0), R.id.sell_price)));

        assertEquals("11.030", text(pingAn.buySellLayout.getChildAt(0), R.id.sell_price));
        assertEquals("11.070", text(pingAn.buySellLayout.getChildAt(4), R.id.sell_price));
        assertEquals("11.020", text(pingAn.buySellLayout.getChildAt(0), R.id.buy_price));
    }

    /** The panel shows itself a second after it opens: a panel left before then stays shut. */
    @Test
    public void bidAskPanelLeftWithinASecondOfOpening() throws Exception {
        JFApplication app = QuoTestSupport.signedInWithServer();
        BsHKFragment tencent = openBidAsk(app, "00700.HK");
        tencent.getParentFragmentManager().beginTransaction().remove(tencent).commitNow();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertNull(tencent.getActivity());
    }

    /** One market's socket dropped by its server leaves another market's later disconnection an ordinary one. */
    @Test
    public void aDroppedSocketMarksOnlyItsOwnDisconnectionUnexpected() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        try (ServerSocket server = new ServerSocket(0, 2, InetAddress.getLoopbackAddress())) {
            String host = InetAddress.getLoopbackAddress().getHostAddress();
            // market tags of their own, apart from the app's sockets of earlier tests
            TcpClient dropped = new TcpClient(app);
            dropped.setMkt("DROPPED");
            TcpClient other = new TcpClient(app);
            other.setMkt("OTHER");
            Boolean[] heard = new Boolean[2]; // [0] the dropped reader's end, [1] OTHER's disconnection: unexpected?
            other.registReciver(new SimpleSocketResponseHandler() {
                @Override
                public void onSocketIOThreadShutdown(Context context, String mkt) {
                    if ("DROPPED".equals(mkt)) heard[0] = true;
                }

                @Override
                public void onSocketDisconnection(Context context, String mkt, boolean unexpected) {
                    if ("OTHER".equals(mkt)) heard[1] = unexpected;
                }
            });
            dropped.connection(host, server.getLocalPort());
            Socket droppedPeer = server.accept();
            other.connection(host, server.getLocalPort());
            server.accept();
            waitFor(() -> dropped.isConnected(false) && other.isConnected(false));
            droppedPeer.close();
            waitFor(() -> heard[0] != null);
            other.disconnect();
            waitFor(() -> heard[1] != null);
            dropped.disconnect();

            assertEquals(Boolean.FALSE, heard[1]);
        }
    }

    /** The bid/ask panel as the stock detail screen makes it (BsFactory, "extra_stock_info"). */
    private static BsHKFragment openBidAsk(JFApplication app, String assetId) {
        return (BsHKFragment) open(app, assetId, 60);
    }

    private static BaseFragment open(JFApplication app, String assetId, int stkType) {
        JFStockVo stock = new JFStockVo();
        stock.setAssetId(assetId);
        stock.setStkType(stkType);
        BaseFragment fragment = BsFactory.getInstance(app).makeProduct(stock.getStkType());
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_stock_info", stock);
        fragment.setArguments(bundle);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static String bidPrice(BsHKFragment bs, int row) {
        return text(bs.buySellLayout.getChildAt(row), R.id.buy_price);
    }

    private static String askPrice(BsHKFragment bs, int row) {
        return text(bs.buySellLayout.getChildAt(row), R.id.sell_price);
    }

    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        return view.getText().toString();
    }
}
