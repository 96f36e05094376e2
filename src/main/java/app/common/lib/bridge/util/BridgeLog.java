package app.common.lib.bridge.util;

/**
 * The bridge log under this package's name: the same log as {@link app.util.BridgeLog}.
 */
public class BridgeLog extends app.util.BridgeLog {
}
