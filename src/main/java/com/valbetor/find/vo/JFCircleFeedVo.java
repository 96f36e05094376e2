/*
 * Holds one page of circle-feed data (notes, comments and two paging ids) and groups it into one
 * CircleFeed entry per note for display. Call setNotes and setComments first, then
 * relateNoteAndComment, which rebuilds the list that getFeeds returns. CircleFeed keeps a note
 * with its like and reply lists, and its add and remove methods adjust the note's counters when
 * those counters are present. Most other nested classes are JSON payload shapes parsed with the
 * shared Gson instance; Revision is the element type inside ContentRevision.
 */
package com.valbetor.find.vo;

import com.valbetor.dblib.entity.CircleComment;
import com.valbetor.dblib.entity.CircleNote;

import app.ui.GsonHolder;
import app.ui.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class JFCircleFeedVo {
    private static final String TAG = "JFCircleFeedVo";

    /**
     * Both lists start empty, and their setters turn null into a new empty list, so
     * relateNoteAndComment can copy comments without a null check.
     */
    private List<CircleNote> notes = new ArrayList<>();
    private List<CircleComment> comments = new ArrayList<>();
    /**
     * newestNoteId and lastNoteId are only stored and returned; nothing in this class reads them.
     */
    private long newestNoteId;
    private long lastNoteId;

    /**
     * Filled only by relateNoteAndComment, with one CircleFeed per note in notes order. getFeeds
     * returns this same list object, so a caller holding it sees it cleared and refilled on the
     * next rebuild.
     */
    private List<CircleFeed> mFeeds = new ArrayList<>();

    public List<CircleComment> getComments() {
        return comments;
    }

    public List<CircleFeed> getFeeds() {
        return mFeeds;
    }

    public long getLastNoteId() {
        return lastNoteId;
    }

    public long getNewestNoteId() {
        return newestNoteId;
    }

    public List<CircleNote> getNotes() {
        return notes;
    }

    /**
     * Pairs each comment with the note whose id matches: type "L" goes to likes, "R" to replies,
     * and any other type is logged and dropped. Example: notes 7 and 9 with comments (7,"L"),
     * (9,"R"), (7,"X") give note 7 one like and no replies, and note 9 one reply. Comments whose
     * note id matches no note end up in no feed. Within each list, comments keep the order they
     * had in comments.
     */
    public void relateNoteAndComment() {
        // A null notes field returns before the clear, so feeds from an earlier call stay as they
        // were.
        if (notes == null) {
            return;
        }

        mFeeds.clear();

        // Works on a copy so that matched comments can be removed as they are placed. This places
        // each comment at most once and shortens the scan for later notes, while the list returned
        // by getComments stays unchanged.
        List<CircleComment> commentsSaver = new LinkedList<>(comments);
        String debugInfo = "";
        for (CircleNote note : notes) {
            debugInfo += "-" + note.getNoteId();
            CircleFeed f = new CircleFeed(note);
            Iterator<CircleComment> iter = commentsSaver.iterator();
            while (iter.hasNext()) {
                CircleComment comment = iter.next();
                // Ids are compared by value with equals, so each comment must carry a non-null
                // note id.
                if (comment.getNoteId().equals(note.getNoteId())) {
                    // Counters on the note are left untouched here
                    if ("L".equals(comment.getType())) {
                        f.likes.add(comment);
                    } else if ("R".equals(comment.getType())) {
                        f.comments.add(comment);
                    } else {
                        LogUtil.printLongAtLevel2(TAG, "Unknown comments type" + comment.getType());
                    }
                    // Removal also covers unknown types, so such a comment is not offered to any
                    // later note with the same id.
                    iter.remove();
                }
            }
            mFeeds.add(f);
        }
    }

    /**
     * A non-null list is kept as the same object, not copied, so later changes the caller makes to
     * it show up here.
     */
    public void setComments(List<CircleComment> comments) {
        this.comments = comments;
        if(this.comments == null){
            this.comments = new ArrayList<>();
        }
    }

    public void setLastNoteId(long lastNoteId) {
        this.lastNoteId = lastNoteId;
    }

    public void setNewestNoteId(long newestNoteId) {
        this.newestNoteId = newestNoteId;
    }

    public void setNotes(List<CircleNote> notes) {
        this.notes = notes;
        if(this.notes == null){
            this.notes = new ArrayList<>();
        }
    }

    /**
     * Both lists start as LinkedList. setLikes and setComments replace them with ArrayList copies.
     */
    public static class CircleFeed {
        private CircleNote note;
        private List<CircleComment> likes;
        private List<CircleComment> comments;

        public CircleFeed(CircleNote note) {
            this.note = note;
            likes = new LinkedList<>();
            comments = new LinkedList<>();
        }

        /**
         * Appends the reply and raises commentNum by one, but only when the note already has a
         * count; a null count stays null.
         */
        public void addComment(CircleComment comment) {
            comments.add(comment);
            if (note.getCommentNum() != null) {
                note.setCommentNum(note.getCommentNum() + 1);
            }
        }

        /**
         * Same as addComment, but inserts at index 0 so the new reply comes first in the list.
         */
        public void addCommentAtHead(CircleComment comment) {
            comments.add(0, comment);
            if (note.getCommentNum() != null) {
                note.setCommentNum(note.getCommentNum() + 1);
            }
        }

        public void addLike(CircleComment comment) {
            likes.add(comment);
            if (note.getLikeNum() != null) {
                note.setLikeNum(note.getLikeNum() + 1);
            }
        }

        public List<CircleComment> getComments() {
            return comments;
        }

        public List<CircleComment> getLikes() {
            return likes;
        }

        public CircleNote getNote() {
            return note;
        }

        /**
         * List.remove takes out the first element equal to the given comment.
         */
        public void removeComment(CircleComment comment) {
            comments.remove(comment);
            if (note.getCommentNum() != null) {
                note.setCommentNum(note.getCommentNum() - 1);
            }

        }

        public void removeLike(CircleComment comment) {
            likes.remove(comment);
            if (note.getLikeNum() != null) {
                note.setLikeNum(note.getLikeNum() - 1);
            }
        }

        /**
         * Copies into a new ArrayList so that later changes to the argument do not reach this
         * feed. Counters are left as they are, and a null list throws from addAll.
         */
        public void setComments(List<CircleComment> list) {
            comments = new ArrayList<>();
            comments.addAll(list);
        }

        public void setLikes(List<CircleComment> list) {
            likes = new ArrayList<>();
            likes.addAll(list);
        }
    }

    /**
     * Text with a list of urls. The field initializer gives urls an empty list when the JSON has
     * no urls key.
     */
    public static class ContentPoint {
        private String content;
        private List<String> urls = new ArrayList<>();

        /**
         * Malformed JSON makes Gson throw JsonSyntaxException rather than return a partial object.
         */
        public static ContentPoint parse(String json) {
            return GsonHolder.getGson().fromJson(json, ContentPoint.class);
        }

        public String getContent() {
            return content;
        }

        public List<String> getUrls() {
            return urls;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setUrls(List<String> urls) {
            this.urls = urls;
        }
    }

    /**
     * Text content with a list of Revision entries. stks has no default, so it is null when the
     * JSON omits it.
     */
    public static class ContentRevision {
        private String content;// 文本内容，简评
        private List<Revision> stks;// 股票详细

        public static ContentRevision parse(String json){
            return GsonHolder.getGson().fromJson(json, ContentRevision.class);
        }


        public String getContent() {
            return content;
        }

        public List<Revision> getStks() {
            return stks;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setStks(List<Revision> stks) {
            this.stks = stks;
        }
    }

    /**
     * Gson fills these public fields from JSON keys of the same names. Keys that are absent leave
     * strings null and numbers 0.
     */
    public static class FeedShareGroupModel {
        public String content;
        public String groupDesc;
        public String groupIcon;
        public String groupId;
        public String groupName;
        public String groupType;
        public int memberCount;
        public String ownerImId;
        public String ownerName;
        public long ownerUserId;

        public static FeedShareGroupModel parse(String json) {
            return GsonHolder.getGson().fromJson(json, FeedShareGroupModel.class);
        }
    }

    public static class FeedViewPoint {
        public String content;
        public String summary;
        public String title;
        public String url;
        public long viewpointId;

        public static FeedViewPoint parse(String json) {
            return GsonHolder.getGson().fromJson(json, FeedViewPoint.class);
        }
    }

    /**
     * Article payload parsed with Gson. A missing type key leaves type at 0.
     */
    public static class News {
        private String artId;//文章唯一标识
        private String categoryName;//文章所在栏目名称
        private String content;//正文
        private String title;//标题
        private int type;//文章类型

        public static News parse(String json) {
            return GsonHolder.getGson().fromJson(json, News.class);
        }

        public String getArtId() {
            return artId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public void setArtId(String artId) {
            this.artId = artId;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * One entry of ContentRevision's stks list. Its fields are set by Gson during
     * ContentRevision.parse, since this class has no parse of its own.
     */
    public static class Revision {
        private String assetId;
        private String cfmPrc;
        private double changePct;
        private String name;
        private double src;
        private int stkType;
        private double tar;
        private String type;// "B"买

        public String getAssetId() {
            return assetId;
        }

        public String getCfmPrc() {
            return cfmPrc;
        }

        public double getChangePct() {
            return changePct;
        }

        public String getName() {
            return name;
        }

        public double getSrc() {
            return src;
        }

        public int getStkType() {
            return stkType;
        }

        public double getTar() {
            return tar;
        }

        public String getType() {
            return type;
        }

        /**
         * True only when type is exactly "B". A null or any other value gives false.
         */
        public boolean isBuy() {
            return "B".equals(type);
        }

        public void setAssetId(String assetId) {
            this.assetId = assetId;
        }

        public void setCfmPrc(String cfmPrc) {
            this.cfmPrc = cfmPrc;
        }

        public void setChangePct(double changePct) {
            this.changePct = changePct;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSrc(double src) {
            this.src = src;
        }

        public void setStkType(int stkType) {
            this.stkType = stkType;
        }

        public void setTar(double tar) {
            this.tar = tar;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
