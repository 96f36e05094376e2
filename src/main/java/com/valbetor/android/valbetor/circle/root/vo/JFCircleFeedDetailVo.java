/*
 * Holds one note and its like and reply records as parsed from a JSON object. It turns them into a
 * single CircleFeed by reusing JFCircleFeedVo's grouping of records under their note.
 */
package com.valbetor.android.valbetor.circle.root.vo;

import com.google.gson.Gson;
import com.valbetor.android.valbetor.dbGenerator.CircleComment;
import com.valbetor.android.valbetor.dbGenerator.CircleNote;
import com.valbetor.android.valbetor.utils.GsonManager;

import java.util.List;

import org.json.JSONObject;

public class JFCircleFeedDetailVo {

    private CircleNote note;
    private List<CircleComment> comments;

    public static JFCircleFeedDetailVo parse(JSONObject json) {
        Gson gson = GsonManager.getGson();
        return gson.fromJson(json.toString(), JFCircleFeedDetailVo.class);
    }


    public JFCircleFeedVo.CircleFeed convertToCircleFeed() {
        JFCircleFeedVo circleFeedVo = new JFCircleFeedVo();
        circleFeedVo.getNotes().add(note);
        circleFeedVo.setComments(comments);
        circleFeedVo.relateNoteAndComment();
        // With exactly one note added, grouping yields at most one feed, which is returned here. A
        // null comments list is swapped for an empty one by setComments, which gives a feed with
        // no likes or replies.
        return circleFeedVo.getFeeds() != null && circleFeedVo.getFeeds().size() > 0 ? circleFeedVo.getFeeds().get(0) : null;
    }


    public CircleNote getNote() {
        return note;
    }

    public void setNote(CircleNote note) {
        this.note = note;
    }

    public List<CircleComment> getComments() {
        return comments;
    }

    public void setComments(List<CircleComment> comments) {
        this.comments = comments;
    }

}
