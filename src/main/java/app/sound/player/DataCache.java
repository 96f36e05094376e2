/*
 * Process-wide holder for a list of byte arrays in a static field. setChunks stores a copy of the
 * given list and ignores null. clearChunks empties and drops the list, so getChunks returns null
 * until the next set.
 */
package app.sound.player;

import java.util.ArrayList;
import java.util.List;

public abstract class DataCache {
    public static List<byte[]> chunks;

    public static List<byte[]> getChunks() {
        return chunks;
    }

    public static void clearChunks() {
        if (chunks != null) {
            chunks.clear();
        }
        chunks = null;
    }

    public static void setChunks(List<byte[]> list) {
        if (list != null) {
            chunks = new ArrayList<>(list);
        }
    }

}
