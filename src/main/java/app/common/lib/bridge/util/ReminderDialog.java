package app.common.lib.bridge.util;

/**
 * The network state helpers under this package's name: the same as
 * {@link app.lib.common.core.util.ReminderDialog}.
 */
public class ReminderDialog extends app.lib.common.core.util.ReminderDialog {
}
