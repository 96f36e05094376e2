package com.valbetor.android.valbetor.circle.root.vo;

import static org.junit.Assert.assertEquals;

import com.valbetor.android.valbetor.dbGenerator.CircleComment;
import com.valbetor.android.valbetor.dbGenerator.CircleNote;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** Rule: each like and reply goes to its own post, an unknown type is dropped, and a post's counts stay as received. */
public class FeedRulesTest {

    @Test
    public void likesAndRepliesGoToTheirPost() {
        JFCircleFeedVo feed = new JFCircleFeedVo();
        feed.setNotes(Arrays.asList(note(1L, 3), note(2L, 0)));
        feed.setComments(Arrays.asList(comment(10L, 1L, "R"), comment(11L, 2L, "L"), comment(12L, 1L, "L"),
                comment(13L, 1L, "X"), comment(14L, 9L, "R")));

        feed.relateNoteAndComment();

        List<JFCircleFeedVo.CircleFeed> feeds = feed.getFeeds();
        assertEquals(2, feeds.size());
        assertEquals(1, feeds.get(0).getComments().size());
        assertEquals(Long.valueOf(10L), feeds.get(0).getComments().get(0).getCmtId());
        assertEquals(1, feeds.get(0).getLikes().size());
        assertEquals(Long.valueOf(12L), feeds.get(0).getLikes().get(0).getCmtId());
        assertEquals(Integer.valueOf(3), feeds.get(0).getNote().getLikeNum());
        assertEquals(0, feeds.get(1).getComments().size());
        assertEquals(Long.valueOf(11L), feeds.get(1).getLikes().get(0).getCmtId());
    }

    private static CircleNote note(Long id, int likes) {
        CircleNote note = new CircleNote();
        note.setNoteId(id);
        note.setLikeNum(likes);
        return note;
    }

    private static CircleComment comment(Long id, Long noteId, String type) {
        CircleComment comment = new CircleComment();
        comment.setCmtId(id);
        comment.setNoteId(noteId);
        comment.setType(type);
        return comment;
    }
}
