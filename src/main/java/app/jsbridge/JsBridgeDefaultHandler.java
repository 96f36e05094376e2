package app.jsbridge;

/**
 * The handler for messages that name no registered handler, under this package's name: the
 * JsBridge library's {@link com.github.lzyzsd.jsbridge.DefaultHandler}.
 */
public class JsBridgeDefaultHandler extends com.github.lzyzsd.jsbridge.DefaultHandler {
}
