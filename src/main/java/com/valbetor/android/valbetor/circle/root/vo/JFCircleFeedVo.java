/*
 * Groups circle posts: notes and a flat list of like and reply records are joined by note id into
 * CircleFeed objects, each holding its note, likes and replies. relateNoteAndComment has to run
 * after notes and comments are set, because getFeeds returns only what the latest grouping
 * produced. Each nested value class parses its own JSON string with the shared Gson instance.
 * CircleFeed keeps its note's like and comment counters in step with local additions and removals.
 */
package com.valbetor.android.valbetor.circle.root.vo;

import com.google.gson.Gson;
import com.valbetor.android.valbetor.dbGenerator.CircleComment;
import com.valbetor.android.valbetor.dbGenerator.CircleNote;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.utils.logger.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class JFCircleFeedVo{

    private static final String TAG = JFCircleFeedVo.class.getSimpleName();

    /**
     * 动态列表
     */
    private List<CircleNote> notes = new ArrayList<>();

    /**
     * 赞（L）与评论（R）信息
     */
    private List<CircleComment> comments = new ArrayList<CircleComment>();

    /**
     * 按动态组合后的动态、赞与评论
     */
    private List<CircleFeed> mFeeds = new ArrayList<>();

    /**
     * Rebuilds mFeeds with one CircleFeed per note, in note order. Each record goes to the feed
     * whose note id equals its own: type "L" into likes, "R" into comments, and any other type is
     * only logged. Example: notes 1 and 2 with records [R on 2, L on 1, L on 2] give feed 1 likes
     * [L1], and feed 2 likes [L2] and comments [R2]. Records matching no note are dropped.
     */
    public void relateNoteAndComment() {
        // When notes is null nothing runs, and mFeeds keeps the feeds from the previous grouping
        // instead of being cleared.
        if (notes != null) {
            mFeeds.clear();
            // Matched records are removed from this working copy, not from the comments field.
            // Later notes therefore scan fewer records, and grouping can run again on the same
            // input.
            List<CircleComment> comments = new LinkedList<>(this.comments);
            String noteIds = "";
            for (CircleNote note : notes) {
                noteIds += "-" + note.getNoteId();
                CircleFeed event = new CircleFeed(note);
                Iterator<CircleComment> it = comments.iterator();
                while (it.hasNext()) {
                    CircleComment comment = it.next();
                    if (comment.getNoteId().equals(note.getNoteId())) {
                        if ("L".equals(comment.getType())) {
                            // The lists are filled directly rather than through addLike and
                            // addComment, so the note's likeNum and commentNum keep the values
                            // loaded with it.
                            event.likes.add(comment);
                        } else if ("R".equals(comment.getType())) {
                            event.comments.add(comment);
                        } else {
                            Logger.debug(TAG, "Unknown comments type" + comment.getType());
                        }
                        // Removing through the iterator avoids a ConcurrentModificationException.
                        // Each record, including one of unknown type, is assigned to at most one
                        // note.
                        it.remove();
                    }
                }
                mFeeds.add(event);
            }
        }
    }

    public List<CircleNote> getNotes() {
        return notes;
    }

    /**
     * Null becomes an empty list, so relateNoteAndComment always has a list to loop over.
     * setComments applies the same rule.
     */
    public void setNotes(List<CircleNote> notes) {
        this.notes = notes;
        if (this.notes == null) {
            this.notes = new ArrayList<CircleNote>();
        }
    }

    public List<CircleComment> getComments() {
        return comments;
    }

    public void setComments(List<CircleComment> comments) {
        this.comments = comments;
        if (this.comments == null) {
            this.comments = new ArrayList<CircleComment>();
        }
    }

    /**
     * Returns the live field, not a copy. It is empty until relateNoteAndComment runs and reflects
     * only its latest call.
     */
    public List<CircleFeed> getFeeds() {
        return mFeeds;
    }

    private long lastNoteId;
    private long newestNoteId;


    public long getLastNoteId() {
        return lastNoteId;
    }

    public void setLastNoteId(long lastNoteId) {
        this.lastNoteId = lastNoteId;
    }

    public long getNewestNoteId() {
        return newestNoteId;
    }

    public void setNewestNoteId(long newestNoteId) {
        this.newestNoteId = newestNoteId;
    }


    /**
     * 观点
     */
    public static class FeedViewPoint {
        public String title;
        public long viewpointId;
        public String summary;
        public String url;
        public String content;

        /**
         * Deserializes with the shared Gson from GsonManager, as the other nested parse methods
         * do. Fields absent from the JSON keep their Java defaults.
         */
        public static FeedViewPoint parse(String json) {
            Gson gson = GsonManager.getGson();
            return gson.fromJson(json, FeedViewPoint.class);
        }

    }

    /**
     * 分享群聊
     *
     * groupId       群id
     * groupName     群名称
     * groupIcon     群icon
     * groupDesc     群描述
     * ownerUserId   群主用户id
     * ownerImId     群主imId
     * ownerName     群主名称
     * groupType     群组类型
     * memberCount   群成员数
     */
    public static class FeedShareGroupModel {
        public String groupId;
        public String groupName;
        public String groupIcon;
        public String groupDesc;
        public long ownerUserId;
        public String ownerImId;
        public String ownerName;
        public String content;
        public String groupType;
        public int memberCount;

        public static FeedShareGroupModel parse(String json) {
            Gson gson = GsonManager.getGson();
            return gson.fromJson(json, FeedShareGroupModel.class);
        }
    }


    /**
     * 观点内容
     */
    public static class ContentPoint {
        /**
         * 概述性文字
         */
        private String content;
        /**
         * 地址列表
         */
        private List<String> urls = new ArrayList<String>();

        /**
         * urls starts as an empty list, so it is still non-null after parsing JSON that has no
         * urls key.
         */
        public static ContentPoint parse(String json) {
            Gson gson = GsonManager.getGson();
            return gson.fromJson(json, ContentPoint.class);
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getUrls() {
            return urls;
        }

        public void setUrls(List<String> urls) {
            this.urls = urls;
        }
    }

    public static class ContentRevision {
        private String content;
        /**
         * Unlike ContentPoint.urls this has no default list, so getStks returns null when the JSON
         * omits it.
         */
        private List<Revision> stks;

        public static ContentRevision parse(String json) {
            Gson gson = GsonManager.getGson();
            return gson.fromJson(json, ContentRevision.class);
        }

        public List<Revision> getStks() {
            return stks;
        }

        public void setStks(List<Revision> stks) {
            this.stks = stks;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * 持股信息
     */
    public static class Revision {
        /**
         * 持股资产id
         */
        private String assetId;
        /**
         * 持股资产的名称
         */
        private String name;
        /**
         * 持股资产的原始价格
         */
        private double src;
        /**
         * 目标价格
         */
        private double tar;
        /**
         * 涨跌幅
         */
        private double changePct;
        private String cfmPrc;
        private String type;
        /**
         * 证券类型
         */
        private int stkType;


        public String getAssetId() {
            return assetId;
        }

        public void setAssetId(String assetId) {
            this.assetId = assetId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getSrc() {
            return src;
        }

        public void setSrc(double src) {
            this.src = src;
        }

        public double getTar() {
            return tar;
        }

        public void setTar(double tar) {
            this.tar = tar;
        }

        public double getChangePct() {
            return changePct;
        }

        public void setChangePct(double changePct) {
            this.changePct = changePct;
        }

        public String getCfmPrc() {
            return cfmPrc;
        }

        public void setCfmPrc(String cfmPrc) {
            this.cfmPrc = cfmPrc;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * True only for exactly "B". Null or any other code, including lowercase "b", gives false.
         */
        public boolean isBuy() {
            return "B".equals(type);
        }

        public int getStkType() {
            return stkType;
        }

        public void setStkType(int stkType) {
            this.stkType = stkType;
        }
    }

    /**
     * 新闻
     */
    public static class News {
        private String content;
        private String artId;
        private int type;
        private String title;
        private String categoryName;

        public static News parse(String json) {
            Gson gson = GsonManager.getGson();
            return gson.fromJson(json, News.class);
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getArtId() {
            return artId;
        }

        public void setArtId(String artId) {
            this.artId = artId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }


    }

    /**
     * 描述一条动态，包括动态信息、赞、评论。
     */
    public static class CircleFeed {

        /**
         * The note passed in is kept by reference. The add and remove methods change its counters
         * in place, so any other holder of the same CircleNote sees the new counts.
         */
        private CircleNote note;
        private List<CircleComment> likes;
        private List<CircleComment> comments;

        public CircleFeed(CircleNote note) {
            this.note = note;
            likes = new LinkedList<>();
            comments = new LinkedList<>();
        }

        /**
         * Appends the like and raises likeNum by one, so 3 becomes 4. A null count stays null. A
         * duplicate record is appended and counted again.
         */
        public void addLike(CircleComment like) {
            likes.add(like);

            if (note.getLikeNum() != null) {
                note.setLikeNum(note.getLikeNum() + 1);
            }

        }

        /**
         * Same counting rule as addLike, applied to commentNum, with the reply appended at the
         * end.
         */
        public void addComment(CircleComment comment) {
            comments.add(comment);

            if (note.getCommentNum() != null) {
                note.setCommentNum(note.getCommentNum() + 1);
            }
        }

        /**
         * Inserts the reply at index 0, ahead of existing ones, which costs constant time on this
         * LinkedList. It raises commentNum as addComment does.
         */
        public void addCommentAtHead(CircleComment comment) {
            comments.add(0, comment);
            if (note.getCommentNum() != null) {
                note.setCommentNum(note.getCommentNum() + 1);
            }
        }

        /**
         * Removes the first record equal to the argument by CircleComment.equals and lowers
         * likeNum by one whatever remove returns. A null count stays null.
         */
        public void removeLike(CircleComment like) {
            likes.remove(like);

            if (note.getLikeNum() != null) {
                note.setLikeNum(note.getLikeNum() - 1);
            }
        }

        /**
         * Mirrors removeLike for replies and commentNum.
         */
        public void removeComment(CircleComment comment) {
            comments.remove(comment);

            if (note.getCommentNum() != null) {
                note.setCommentNum(note.getCommentNum() - 1);
            }
        }

        public CircleNote getNote() {
            return note;
        }

        public List<CircleComment> getLikes() {
            return likes;
        }

        public List<CircleComment> getComments() {
            return comments;
        }


    }

}
