/*
 * Runnable that shows the step-types view and hides the detection layout. It stops the timer the
 * same way the hide task does and releases the shared sound player when voice is enabled.
 */
package melravex.task;

import android.view.View;

import com.valbetor.openmodule.sense.activity.MelraVexActivity;
import com.valbetor.openmodule.sense.activity.MelraVexActivity.Owner;

import app.sound.player.SoundPlayer;

public class MelraVexShowTask implements Runnable {
    public final Owner owner;

    public MelraVexShowTask(Owner activity) {
        owner = activity;
    }

    @Override
    public void run() {
        MelraVexActivity.getStepTypesView(owner.activity).setVisibility(View.VISIBLE);
        // INVISIBLE keeps the detect layout's space in the layout, whereas GONE would remove it.
        MelraVexActivity.getDetectLayout(owner.activity).setVisibility(View.INVISIBLE);
        if (MelraVexActivity.getTimer(owner.activity) != null) {
            MelraVexActivity.getTimer(owner.activity).setListener(null);
            MelraVexActivity.getTimer(owner.activity).pause();
        }
        // The player is released only when voice is enabled.
        if (MelraVexActivity.isVoiceEnabled(owner.activity)) {
            SoundPlayer.getInstance().release();
        }
    }
}
