package app.quote.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.braritor.litecommonlib.room.entity.StockInfo;
import com.valbetor.quolib.vo.JFStockVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.quote.callback.StockPageCallback;

/** Local search rules: mainland stocks go after the others, and results page 30 at a time. */
@RunWith(RobolectricTestRunner.class)
public class StockSearchPagingTest {

    private static StockInfo stock(String id) {
        StockInfo info = new StockInfo();
        info.setId(id);
        info.setC(id.substring(0, id.indexOf('.')));
        info.setZh(id);
        info.setT(60);
        info.setL(1);
        info.setS(0);
        return info;
    }

    @Test
    public void localResultsPutMainlandStocksLastAndPageByThirty() {
        List<List<JFStockVo>> shown = new ArrayList<>();
        StockSearchPresenter presenter = new StockSearchPresenter(new StockPageCallback() {
            @Override
            public void showStocks(List<JFStockVo> data) {
            }

            @Override
            public void showStocksB(List<JFStockVo> data) {
                shown.add(new ArrayList<>(data));
            }

            @Override
            public void showError(int errorCode, String msg) {
            }
        });
        List<StockInfo> found = new ArrayList<>();
        found.add(stock("000001.SZ"));
        found.add(stock("600000.SH"));
        for (int i = 1; i <= 59; i++) {
            found.add(stock(String.format("%05d.HK", i)));
        }

        presenter.applyLocalResults(RuntimeEnvironment.getApplication(), found, 0, "0");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, shown.size());
        assertEquals(30, shown.get(0).size());
        assertEquals("00001.HK", shown.get(0).get(0).getAssetId());
        assertTrue(presenter.hasMore());

        assertEquals(60, presenter.loadNextPage().size());
        List<JFStockVo> all = presenter.loadNextPage();
        assertEquals(61, all.size());
        assertEquals("000001.SZ", all.get(59).getAssetId());
        assertEquals("600000.SH", all.get(60).getAssetId());
        presenter.loadNextPage();
        assertFalse(presenter.hasMore());
    }

    @Test
    public void aStockWithoutATypeIsStillFound() {
        List<JFStockVo> shown = new ArrayList<>();
        StockSearchPresenter presenter = new StockSearchPresenter(new StockPageCallback() {
            @Override
            public void showStocks(List<JFStockVo> data) {
            }

            @Override
            public void showStocksB(List<JFStockVo> data) {
                shown.addAll(data);
            }

            @Override
            public void showError(int errorCode, String msg) {
            }
        });
        List<StockInfo> found = new ArrayList<>();
        found.add(stock("00005.HK"));
        StockInfo untyped = stock("00700.HK");
        untyped.setT(null);
        found.add(untyped);

        presenter.applyLocalResults(RuntimeEnvironment.getApplication(), found, 0, "00");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, shown.size());
        assertEquals("00700.HK", shown.get(1).getAssetId());
    }
}
