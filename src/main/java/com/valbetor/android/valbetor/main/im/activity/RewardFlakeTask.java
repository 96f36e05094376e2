/*
 * Plays the reward flake animation for a message once the activity is still alive, has a flake
 * view and is not already animating. The reward is parsed from the message's qnReward attribute as
 * JSON, and a parse failure returns without animating.
 */
package com.valbetor.android.valbetor.main.im.activity;

import com.hyphenate.chat.EMMessage;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.im.vo.CmdReward;
import com.valbetor.android.valbetor.utils.GsonManager;

class RewardFlakeTask implements Runnable {
    ChatActivity activity;
    EMMessage message;

    @Override
    public void run() {
        if (!activity.isFinishing() && activity.flakeView != null && !activity.flakeView.isFlaking()) {
            String json = message.getStringAttribute("qnReward", "");
            CmdReward reward;
            try {
                reward = GsonManager.getGson().fromJson(json, CmdReward.class);
            } catch (Exception e) {
                return;
            }
            if (reward != null) {
                int level = reward.level;
                // The same flake_level_1 image is used for every reward, whatever its level.
                activity.flakeView.setFlakeImage(R.drawable.flake_level_1);
                activity.flakeView.startFlake();
            }
        }
    }
}
