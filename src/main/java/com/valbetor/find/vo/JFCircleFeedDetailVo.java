package com.valbetor.find.vo;

import com.valbetor.dblib.entity.CircleComment;
import com.valbetor.dblib.entity.CircleNote;

import java.util.List;

/**
 * One note with its comments, as the get_note_info request returns it.
 */
public class JFCircleFeedDetailVo {

    private CircleNote note;
    private List<CircleComment> comments;

    /**
     * Builds one CircleFeed from the note and its comments through relateNoteAndComment. Returns
     * null when no feed results.
     */
    public JFCircleFeedVo.CircleFeed convertToCircleFeed() {
        JFCircleFeedVo circleFeedVo = new JFCircleFeedVo();
        circleFeedVo.getNotes().add(note);
        circleFeedVo.setComments(comments);
        circleFeedVo.relateNoteAndComment();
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
