/*
 * Gives a no-op body for every ICommentAndLike callback. Anonymous subclasses can then override
 * only the events they need, as the like and unlike handlers do with onLikeSuccess and
 * onUnlikeSuccess.
 */
package com.valbetor.android.valbetor.main.adviser.viewPoint.view;

import com.valbetor.android.valbetor.main.adviser.viewPoint.model.VpComment;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.VpLike;

public class SimpleCommentAndLike implements ICommentAndLike {
    @Override
    public void onError(int errorCode, String errorMsg) {

    }

    @Override
    public void onCountChanged(long viewpointId, long commentNum) {

    }

    @Override
    public void onCommentAdded(long viewpointId, VpComment comment) {

    }

    @Override
    public void onLikeSuccess(long viewpointId, VpLike vpLike) {

    }

    @Override
    public void onUnlikeSuccess(long viewpointId, long likes) {

    }

    @Override
    public void onComplete() {

    }
}
