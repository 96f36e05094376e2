package app.socket;

/**
 * Level-gated message helpers. Messages are split into chunks of at most {@link #chunkSize}
 * characters (up to 100 chunks); the chunks are not written to any output.
 */
public abstract class SocketLog {

    public static int level = 0;
    public static int chunkSize = 2000;

    /**
     * Verbose message, handled when {@link #level} is at least 2.
     */
    public static void verbose(String tag, String msg) {
        // Thresholds: 2 verbose, 3 info, 4 debug, 5 error. At the default 0 every method returns
        // at once, before touching msg.
        if (SocketLog.level < 2) {
            return;
        }
        // A null msg throws here once the level lets this method through.
        int length = msg.length();
        int nextSize = chunkSize;
        int start = 0;
        int i = 0;
        // Chunk i covers characters from i*chunkSize up to (i+1)*chunkSize. For example, 4500
        // characters with size 2000 give 0-2000, 2000-4000 and 4000-4500 under tag0..tag2.
        // Anything past 100 chunks is never reached.
        while (i < 100) {
            if (length <= nextSize) {
                String chunkTag = tag + i;
                String chunk = msg.substring(start, length);
                return;
            }
            String chunkTag = tag + i;
            String chunk = msg.substring(start, nextSize);

            start = nextSize;
            nextSize = nextSize + chunkSize;
            i++;
        }
    }

    /**
     * Error message, handled when {@link #level} is at least 5.
     */
    public static void error(String tag, String msg) {

        if (SocketLog.level < 5) {
            return;
        }
        // Same chunking as verbose.
        int length = msg.length();
        int nextSize = chunkSize;
        int start = 0;
        int i = 0;
        while (i < 100) {
            if (length <= nextSize) {
                String chunkTag = tag + i;
                String chunk = msg.substring(start, length);
                return;
            }
            String chunkTag = tag + i;
            String chunk = msg.substring(start, nextSize);
            start = nextSize;
            nextSize = nextSize + chunkSize;
            i++;
        }

    }

    /**
     * Info message, handled when {@link #level} is at least 3.
     */
    public static void info(String tag, String msg) {
        if (SocketLog.level < 3) {
            return;
        }
        // Same chunking as verbose.
        int length = msg.length();
        int nextSize = chunkSize;
        int start = 0;
        int i = 0;
        while (i < 100) {
            if (length <= nextSize) {
                String chunkTag = tag + i;
                String chunk = msg.substring(start, length);
                return;
            }
            String chunkTag = tag + i;
            String chunk = msg.substring(start, nextSize);

            start = nextSize;
            nextSize = nextSize + chunkSize;
            i++;
        }
    }

    /**
     * Debug message, handled when {@link #level} is at least 4.
     */
    public static void debug(String tag, String msg) {
        if (SocketLog.level < 4) {
            return;
        }
        // Same chunking as verbose.
        int length = msg.length();
        int nextSize = chunkSize;
        int start = 0;
        int i = 0;
        while (i < 100) {
            if (length <= nextSize) {
                String chunkTag = tag + i;
                String chunk = msg.substring(start, length);
                return;
            }
            String chunkTag = tag + i;
            String chunk = msg.substring(start, nextSize);

            start = nextSize;
            nextSize = nextSize + chunkSize;
            i++;
        }
    }
}
