/*
 * Reports whether build.prop defines ro.build.version.emui, rereading the file on every call.
 */
package imgsel.util;

import java.io.IOException;

public abstract class EmuiChecker {
    public static boolean isEmui() {
        boolean flag = false;
        try {
            BuildProp prop = BuildProp.load();
            String name = prop.getProperty("ro.build.version.emui", null);
            // Any value, even an empty one, counts; an unreadable file gives false.
            if (name != null) {
                flag = true;
            }
        } catch (IOException e) {
            flag = false;
        }
        return flag;
    }
}
