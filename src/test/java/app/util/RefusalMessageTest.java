package app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ViewModel;

import com.braritor.litecommonlib.exception.AppException;
import com.braritor.litecommonlib.http.databean.EthBaseResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

/**
 * Lite trade: an order that the trade server refuses reaches the screen's error callback with the
 * server's own error id and message (the refusal dialog shows them), not a generic network message.
 */
@RunWith(RobolectricTestRunner.class)
public class RefusalMessageTest {

    @Test
    public void refusedOrderKeepsTheServersMessage() throws Exception {
        EthBaseResult<String> refusal = new EthBaseResult<>("EM0512000031",
                "The buying power does not cover this order", "", "", null, null, "", "");
        AtomicReference<AppException> failed = new AtomicReference<>();
        RequestKt.requestWithCallbacks(new ViewModel() { }, continuation -> refusal,
                result -> Unit.INSTANCE, error -> {
                    failed.set(error);
                    return Unit.INSTANCE;
                });
        for (int i = 0; i < 3000 && failed.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("EM0512000031", failed.get().getErrorCode());
        assertEquals("The buying power does not cover this order", failed.get().getErrorMsg());
    }
}
