/*
 * Success-only callback; TradeResponseListener calls it after unlocking trading.
 */
package app.trade.callback;

public interface VerifyCallback {
    //提供密码函数调用用表示调用结果
    void onSuccess();

}
