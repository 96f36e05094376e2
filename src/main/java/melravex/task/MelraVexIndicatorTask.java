/*
 * Runnable that moves the owner activity's step indicator to one index. It updates the tip text,
 * returns the previous step's icon to normal, marks the current step as selected, and sets the
 * timer running.
 */
package melravex.task;

import android.widget.ImageView;

import com.valbetor.openmodule.sense.activity.MelraVexActivity;
import com.valbetor.openmodule.sense.activity.MelraVexActivity.Owner;

public class MelraVexIndicatorTask implements Runnable {
    public final Owner owner;
    public final int index;

    public MelraVexIndicatorTask(Owner activity, final int index) {
        owner = activity;
        this.index = index;
    }

    @Override
    public void run() {
        MelraVexActivity.updateTipForStep(owner.activity, index);
        ImageView iv;
        // Step 0 has no previous icon to reset. For index 2, child 1 gets its normal icon and
        // child 2 its selected one.
        if (index > 0) {
            iv = (ImageView) MelraVexActivity.getStepsContainer(owner.activity).getChildAt(index - 1);
            iv.setImageResource(MelraVexActivity.getStepIconsNormal()[index - 1]);
        }
        // The index must be within the container's child count and within both icon arrays.
        iv = (ImageView) MelraVexActivity.getStepsContainer(owner.activity).getChildAt(index);
        iv.setImageResource(MelraVexActivity.getStepIconsSelected()[index]);
        // The timer must already exist when this runs.
        MelraVexActivity.getTimer(owner.activity).setRunning(true);
    }
}
