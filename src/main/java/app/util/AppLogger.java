package app.util;

/**
 * The web pages' store under this package's name: the same as {@link app.log.AppLogger}.
 */
public class AppLogger extends app.log.AppLogger {
}
