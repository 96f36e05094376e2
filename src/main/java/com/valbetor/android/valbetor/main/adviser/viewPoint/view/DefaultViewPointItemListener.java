/*
 * Routes taps on a viewpoint card either to another screen or to a like request. Tapping the card
 * opens its detail screen by viewpoint id. Tapping the head opens the author's profile, but only
 * when the item is a BestViewPoint. Tapping like sends a like or unlike through a
 * ViewPointPresenter that is created once, in the constructor.
 */
package com.valbetor.android.valbetor.main.adviser.viewPoint.view;

import android.content.Context;

import com.valbetor.android.valbetor.main.adviser.viewPoint.activity.ViewPointDetailActivity;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.BaseViewPoint;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.BestViewPoint;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.ViewPointVo;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.VpLike;
import com.valbetor.android.valbetor.main.adviser.viewPoint.presenter.ViewPointPresenter;
import com.valbetor.android.valbetor.main.adviser.viewPoint.widget.ViewPointView;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;

public class DefaultViewPointItemListener implements ViewPointView.ViewPointItemListener {
    private Context context;
    private ViewPointPresenter presenter;

    /**
     * The presenter is built here once and reused for every like click this listener handles.
     */
    public DefaultViewPointItemListener(Context context) {
        this.context = context;
        this.presenter = new ViewPointPresenter(context);
    }

    @Override
    public void onShareClick(ViewPointView vpv, BaseViewPoint item) {

    }

    @Override
    public void onCommentClick(ViewPointView vpv, BaseViewPoint item) {

    }

    @Override
    public void onLikeClick(ViewPointView vpv, BaseViewPoint item) {
        // The current like flag picks the request: an item not yet liked gets a like, and a liked
        // one gets an unlike. The flag is read through a ViewPointVo cast, so items reaching this
        // path are expected to be of that type.
        if (!((ViewPointVo)item).isLike()) {
            presenter.likeViewPoint(item.getViewpointId(), new SimpleCommentAndLike() {
                @Override
                public void onLikeSuccess(long viewpointId, VpLike vpLike) {

                }
            });
        } else {
            presenter.unlikeViewPoint(item.getViewpointId(), new SimpleCommentAndLike() {
                @Override
                public void onUnlikeSuccess(long viewpointId, long likes) {

                }
            });
        }
    }

    @Override
    public void onViewPointClick(ViewPointView vpv, BaseViewPoint item) {
        ViewPointDetailActivity.start(context, item.getViewpointId());
    }

    @Override
    public void onHeadClick(ViewPointView vpv, BaseViewPoint item) {
        // Only a BestViewPoint supplies the author id used here, so head taps on any other item
        // type open nothing.
        if (item instanceof BestViewPoint) {
            UserInfoActivity.start(context, ((BestViewPoint) item).getuId());
        }
    }
}
