/*
 * Runnable that stops the owner activity's timer. It clears the timer's listener before pausing
 * it, and does nothing when the activity has no timer.
 */
package melravex.task;

import com.valbetor.openmodule.sense.activity.MelraVexActivity;
import com.valbetor.openmodule.sense.activity.MelraVexActivity.Owner;

public class MelraVexHideTask implements Runnable {
    public final Owner owner;

    public MelraVexHideTask(Owner activity) {
        owner = activity;
    }

    @Override
    public void run() {
        if (MelraVexActivity.getTimer(owner.activity) != null) {
            MelraVexActivity.getTimer(owner.activity).setListener(null);
            MelraVexActivity.getTimer(owner.activity).pause();
        }
    }
}
