/*
 * Runs the comment step of a portfolio adjustment: it sends the comment through FeedManager and
 * turns CircleEvent replies of type 266 into calls on the view. The static create keeps a single
 * EventBus-registered presenter, unregistering the previous one before building the next, and
 * release detaches the view and unregisters. The list of chat groups that the signed-in user owns
 * is read from the local database once, in the constructor, and getGroups returns that list.
 */
package com.valbetor.android.valbetor.transaction.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.circle.root.business.FeedManager;
import com.valbetor.android.valbetor.common.message.event.CircleEvent;
import com.valbetor.android.valbetor.dbGenerator.ImGroup;
import com.valbetor.android.valbetor.transaction.view.IPtfAdjustCommentView;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PtfAdjustCommentPresenter {

    /**
     * Latest presenter built by create; release sets it back to null.
     */
    private static PtfAdjustCommentPresenter instance;

    private Context context;
    private IPtfAdjustCommentView view;

    private long ptfId = -1;
    private boolean isAdjust;
    private List<ImGroup> groups;

    public PtfAdjustCommentPresenter(Context context, IPtfAdjustCommentView view, long ptfId, boolean isAdjust) {
        this.context = context;
        this.view = view;
        this.ptfId = ptfId;
        this.isAdjust = isAdjust;
        // The group list is a snapshot taken here, so groups created later are not seen until a
        // new presenter is built.
        groups = loadOwnedGroups();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public static PtfAdjustCommentPresenter create(Context context, IPtfAdjustCommentView view, long ptfId, boolean isAdjust) {
        if (instance != null) {
            if (EventBus.getDefault().isRegistered(instance)) {
                EventBus.getDefault().unregister(instance);
            }
        }
        instance = new PtfAdjustCommentPresenter(context, view, ptfId, isAdjust);
        return instance;
    }

    public void submitComment(String comment, List<String> imageUrls) {
        if (view != null) {
            view.canAdjust();
        }
        // isAdjust is sent as "Y" or "N"; the outcome does not come back here but later, as a
        // CircleEvent of type 266.
        FeedManager.getInstance(context).adjustComment(ptfId, comment, isAdjust?"Y":"N", imageUrls);
    }


    public void onEventMainThread(CircleEvent event) {
        if (view == null) {
            return;
        }
        // Runs for every CircleEvent while a view is attached, before the type is checked.
        view.isCommentRequired();
        switch (event.eventType) {
            case 266:
                // Subtype 0 is the plain result; any other subtype is passed on with the event
                // text as the reason.
                if (event.eventSubType == 0) {
                    view.checkAdjust(isAdjust, ptfId);
                } else {
                    view.checkAdjustWithReason(isAdjust, ptfId, event.eventSubType, event.text);
                }
                break;
        }
    }

    public List<ImGroup> getGroups() {
        return groups;
    }

    private List<ImGroup> loadOwnedGroups() {
        // When no user is logged in this returns null, so callers of getGroups must handle null as
        // well as an empty list.
        if (!JFUtils.isLoggedIn()) {
            return null;
        }

        List<ImGroup> groups = PrivateDBHelper.getInstance(context).getImGroupDao().loadAll();
        // A null or empty table is returned unchanged; otherwise only groups whose owner id equals
        // this user's IM id are kept, and TextUtils.equals also counts two null ids as equal.
        if (groups != null && groups.size() > 0) {
            String selfImId = JFApplication.getApplication().getMyInfo().getImId();
            List<ImGroup> ownedGroups = new ArrayList<>(groups.size());
            for (ImGroup group : groups) {
                if (TextUtils.equals(group.getOwnerId(), selfImId)) {
                    ownedGroups.add(group);
                }
            }
            groups = ownedGroups;
        }
        return groups;
    }

    public void release() {
        this.view = null;
        instance = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
