/*
 * Keeps one quote socket connection per market (US, HKEX, ML), each created lazily in the
 * companion object. connectService builds the connection options and connects; on success the
 * client sends a login packet and starts a heartbeat a second later. Incoming packets are split by
 * the header's protocol code: code 1 carries the channel id, which is stored here and copied to
 * that market's socket manager, and other codes with a body are posted as sticky quote message
 * events tagged with the market. Connection failures and disconnections post a sticky Fail status
 * event.
 */
package app.quotes.socket

import android.os.Handler
import android.os.Looper
import app.quotes.socket2.ReconnectSocketHandler
import app.socket.HkSocketManager
import app.socket.MlSocketManager
import app.socket.SocketManager
import app.ui.EventBusUtils
import app.ui.LogUtil
import com.alibaba.fastjson.JSON
import com.braritor.litecommonlib.quotes.packages.EthHeadPackage
import com.braritor.litecommonlib.quotes.tcp.Heartbeat
import com.braritor.litecommonlib.quotes.tcp.LoginSendData
import com.braritor.litecommonlib.quotes.tcp.QuotesMessageEvent
import com.braritor.litecommonlib.quotes.tcp.QuotesStockStatusEvent
import com.braritor.litecommonlib.quotes.tcp.StockStatus
import com.valbetor.common.base.BaseApplication
import com.xuhao.didi.core.iocore.interfaces.IPulseSendable
import com.xuhao.didi.core.iocore.interfaces.ISendable
import com.xuhao.didi.core.pojo.OriginalData
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo
import f.b0.a.b.a.b.b.e.a_2
import f.b0.a.b.a.b.b.g.e_2
import java.nio.ByteBuffer

class QuotesSocketClient(mkt : String) : a_2 {

    companion object {
        @JvmField
        val resolver = AssetMarketResolver()
        /**
         * One instance per market string, built on first access; the resolver reaches them through
         * these lazies and maps the "HK" suffix to the "HKEX" client.
         */
        val usLazy = lazy { QuotesSocketClient("US") }
        val hkexLazy = lazy { QuotesSocketClient("HKEX") }
        val mlLazy = lazy { QuotesSocketClient("ML") }
        /**
         * A single counter shared by all three clients, so sequence numbers from different markets
         * interleave rather than each market counting from 1.
         */
        var sequence = 0

        /** The channel id of the market that serves this asset (see AssetMarketResolver). */
        @JvmStatic
        fun getMarketName(assetId: String): String = resolver.getMarketName(assetId)

        /** The next request sequence number of the market that serves this asset. */
        @JvmStatic
        fun sequenceFor(assetId: String): Long = resolver.sequenceFor(assetId)

        /**
         * Every step of the library chain is null-safe, so if any call returns null no heartbeat
         * is sent.
         */
        private fun startHeartbeat(info: ConnectionInfo?, client: QuotesSocketClient) {
            val send = f.b0.a.b.a.b.a_2.a(info)?.f()
                ?.l(client.heartbeat)
            send?.a()
        }
    }

    private var mManager: e_2? = null
    private var connectionInfo: ConnectionInfo? = null
    private var heartbeat: Heartbeat = Heartbeat()
    private var market : String = ""
    private var channelId: String = ""

    override fun a(info: ConnectionInfo?, data: IPulseSendable?) {
        LogUtil.printLongAtLevel5("SocketStatus:", "onPulseSend")
    }

    override fun b(
        info: ConnectionInfo?,
        action: String?,
        e: java.lang.Exception?
    ) {
        LogUtil.printLongAtLevel5("SocketStatus:", "onSocketConnectionFailed:${e?.message}")
        // The status event carries no market, so subscribers cannot tell from the event alone
        // which client failed.
        EventBusUtils.postSticky(QuotesStockStatusEvent(StockStatus.Fail.name))
    }

    override fun c(action: String?) {
        LogUtil.printLongAtLevel5("SocketStatus:", "onSocketIOThreadStart")
    }

    override fun d(action: String?, e: java.lang.Exception?) {
        LogUtil.printLongAtLevel5("SocketStatus:", "onSocketIOThreadShutdown")
    }

    override fun e(
        info: ConnectionInfo?,
        action: String?,
        e: java.lang.Exception?
    ) {
        LogUtil.printLongAtLevel5("SocketStatus:", "onSocketDisconnection:${e?.message}")
        EventBusUtils.postSticky(QuotesStockStatusEvent(StockStatus.Fail.name))
    }

    override fun f(info: ConnectionInfo?, action: String?, data: OriginalData?) {
        // A missing header leaves eth and protocolCode null, which skips both special cases below
        // and falls through to the generic message path.
        val eth = if (data?.headBytes != null) EthHeadPackage(ByteBuffer.wrap(data.headBytes)) else null
        val protocolCode = eth?.protocolCode?.toInt()

        when (protocolCode) {
            0 -> {
                // Code 0 is handled through the manager and never reaches subscribers.
                mManager?.f()?.i()
                LogUtil.printLongAtLevel5("SocketStatus:", "onSocketReadResponse_feed:$eth")
                return
            }
            1 -> {
                val ret = data?.bodyBytes?.let { String(it, Charsets.UTF_8) }
                // The body must parse as a JSON object; until this reply arrives, getChannelId
                // returns an empty string.
                channelId = JSON.parseObject(ret).getString("channelId")
                EventBusUtils.postSticky(QuotesStockStatusEvent(StockStatus.Success.name))
                // The branch keys are the market strings given to the constructor, so "HKEX" here,
                // not the "HK" asset suffix.
                when (market){
                    "US" -> {
                        SocketManager.getInstance(BaseApplication.getInstance()).channelId = channelId
                    }
                    "HKEX" -> {
                        HkSocketManager.getInstance(BaseApplication.getInstance()).channelId = channelId
                    }
                    "ML" -> {
                        MlSocketManager.getInstance(BaseApplication.getInstance()).channelId = channelId
                    }
                }
                LogUtil.printLongAtLevel5("SocketStatus:", "onSocketReadResponse_channelId:$channelId")
                return
            }
        }
        // Packets with no body are dropped here without posting an event.
        var value = data?.bodyBytes?.let { String(it, Charsets.UTF_8) } ?: return
        EventBusUtils.postSticky(QuotesMessageEvent(value, protocolCode, market))
        LogUtil.printLongAtLevel5("SocketStatus:", "onSocketReadResponse:$eth:$value")
    }

    override fun g(observalbe: ConnectionInfo?, s: String?, data: ISendable?) {
        LogUtil.printLongAtLevel5("SocketStatus:", "onSocketWriteResponse")
    }

    override fun h(info: ConnectionInfo?, action: String?) {
        LogUtil.printLongAtLevel5("SocketStatus:", "onSocketConnectionSuccess")
        // The login packet goes out at once, while the heartbeat waits 1000 ms on the main thread
        // and uses this callback's connection info.
        mManager?.send(LoginSendData())
        Handler(Looper.getMainLooper()).postDelayed({

            startHeartbeat(info, this)
        }, 1000)
    }

    /**
     * Returns whether the manager's i() holds and re-issues connect only when h() also holds;
     * returns false when connectService has never run.
     */
    fun checkAndReconnect(): Boolean {
        if (mManager == null) {
            LogUtil.printLongAtLevel5("SocketManager:", "mManager!!.isDisconnecting  $mManager")
            return false
        }
        LogUtil.printLongAtLevel5(
            "SocketManager:",
            "mManager!!.isDisconnecting  " + mManager?.h()
        )
        if (mManager!!.i()) {
            if (mManager!!.h()) {
                mManager?.connect()
            }
            return true
        } else {
            return false
        }
    }

    fun connectService(ip: String, port: Int) {
        LogUtil.printLongAtLevel5("SocketStatus:","this" + this + "connectService ip" + ip + "post : " + port)
        // Each call builds a fresh manager for ip and port and replaces the stored manager and
        // connection info.
        connectionInfo = ConnectionInfo(ip, port)
        val builder = f.b0.a.b.a.b.b.b_2()
        builder.f(ReconnectSocketHandler())
        builder.b(10)
        builder.e(PacketHeaderParser())
        builder.d(8000)
        builder.c(5)
        mManager =
            f.b0.a.b.a.b.a_2.a(connectionInfo).a(builder.a())
        mManager?.e<e_2>(this)
        mManager?.connect()
    }

    fun disconnect() {
        mManager?.disconnect()
    }

    /** Whether this market's connection is up (the manager's connected state). */
    fun isConnected(): Boolean = mManager?.i() == true

    fun getChannelId(): String {
        return channelId
    }

    init {
        market = mkt
    }

    fun nextSequence() : Long{
        // sequence is an Int, so after Int.MAX_VALUE it wraps to negative before widening; the
        // first call returns 1.
        return (++sequence).toLong()
    }
}
