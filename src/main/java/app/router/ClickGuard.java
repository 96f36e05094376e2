package app.router;

/**
 * Prevents duplicate navigation by blocking navigation to the same route within 1 second.
 */
public abstract class ClickGuard {

    /**
     * State is static, so every caller in the process shares one one-second window.
     */
    public static long lastTime;
    public static String lastRoute;

    /** @return true if duplicate and should be blocked, false if should proceed */
    public static boolean isDuplicate(String route) {
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastTime < 1000 && route.equals(lastRoute)) {
            return true;
        }
        // A blocked call does not refresh the time, so the window counts from the last allowed
        // navigation.
        lastTime = nowTime;
        lastRoute = route;
        return false;
    }
}
