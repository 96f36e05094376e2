/*
 * Stand-in for CardStackView (com.yuyakaido.android.cardstackview), which no registry serves.
 * Written from how this project calls it.
 */
package com.yuyakaido.android.cardstackview;

import android.view.View;

/** Told what happens to the top card. */
public interface CardStackListener {
    void onCardDragging(Direction direction, float ratio);

    void onCardSwiped(Direction direction);

    void onCardRewound();

    void onCardCanceled();

    void onCardAppeared(View view, int position);

    void onCardDisappeared(View view, int position);
}
