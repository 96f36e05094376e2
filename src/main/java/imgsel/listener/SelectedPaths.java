/*
 * One static, mutable, unsynchronized list of path strings shared by every user of this class.
 */
package imgsel.listener;

import java.util.ArrayList;

public abstract class SelectedPaths {
    public static ArrayList<String> selectedPaths = new ArrayList<String>();
}
