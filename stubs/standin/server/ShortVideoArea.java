// Stands in for the app backend's video and short-video endpoints: the video lists and collections, likes, follows of a video's author, and video comments (part of Backend).
package standin.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static standin.server.CircleArea.liked;
import static standin.server.CircleArea.likes;
import static standin.server.CircleArea.name;
import static standin.server.CircleArea.one;
import static standin.server.CircleArea.rows;
import static standin.server.CircleArea.same;
import static standin.server.CircleArea.text;
import static standin.server.CircleArea.two;
import static standin.server.Envelope.map;

/**
 * Videos. The store holds what the operators put up: "video_collections" {id,
 * collectionName, coverImageUrl} and "short_videos" {id, collectionId, uid (the author, a "users"
 * row), videoTitle, coverImageUrl, videoUrl, videoLabel, categoryId, playCount}. What users send
 * makes the rest: "likes" {uid, likeType "6", targetId videoId; a comment's: "4", commentId}
 * (as the circles keep likes),
 * "follow" {uid, touid} (as the account area keeps follows) and "comments" {id, uid, businessType
 * 5, businessDetailId "v" + videoId, primaryCommentId (0: a top-level comment), replyCommentId,
 * content, time}: the circles' comment table, with the video's detail id marked so that a post's
 * comments never pick them up, while replies and comment likes by comment id work alike. Liking,
 * following and commenting need a logged-in user (the token).
 */
final class ShortVideoArea implements Backend.Area {

    /** likeType of a video like, in "likes". */
    static final String VIDEO_LIKE = "6";

    @Override
    public void install(Backend b) {
        Store s = b.store();
        lists(b, s);
        actions(b, s);
        comments(b, s);
    }

    // ---- lists ----

    private static void lists(Backend b, Store s) {
        // The video pager: from videoId on (queryId 0), or after the cursor queryId; nextQueryId is
        // the last id sent. A collection or category narrows the list.
        b.route("POST", "live/api/shortvideo/video/get_video_play_info", req -> pager(s, req));
        b.route("POST", "live/api/watch/get_watch_video_play_info", req -> pager(s, req));

        // The recommended videos (videoLabel), pageSize a page.
        b.route("POST", "live/api/homepage/live/get_live_recommend_short_video", req -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> v : videos(s)) {
                if (same(v.get("videoLabel"), req.param("videoLabel", "2"))) all.add(v);
            }
            int size = req.intParam("pageSize", 10), from = Math.max(0, req.intParam("pageNo", 1) - 1) * size;
            List<Object> out = new ArrayList<>();
            for (int i = from; i < Math.min(all.size(), from + size); i++) out.add(video(s, all.get(i), s.user(req.token())));
            return Envelope.ok(map("nextQueryId", 0, "shortVideoList", out));
        });

        // All collections, newest first, after the cursor queryId (a collection id; 0 from the top).
        b.route("POST", "live/api/shortvideo/video/query_all_video_collections", req -> {
            List<Map<String, Object>> all = rows(s, "video_collections");
            all.sort(Comparator.comparingLong(c -> -num(c.get("id"))));
            int after = req.intParam("queryId", 0), size = req.intParam("pageSize", 20);
            List<Object> out = new ArrayList<>();
            int left = 0;
            for (Map<String, Object> c : all) {
                if (after > 0 && num(c.get("id")) >= after) continue;
                if (out.size() >= size) {
                    left++;
                    continue;
                }
                List<Map<String, Object>> in = s.findAll("short_videos", "collectionId", c.get("id"));
                long plays = 0;
                for (Map<String, Object> v : in) plays += num(v.get("playCount"));
                out.add(map("collectionId", c.get("id"), "collectionName", c.get("collectionName"),
                        "coverImageUrl", c.get("coverImageUrl"), "videoCount", in.size(), "playTotalCount", plays));
            }
            return Envelope.ok(map("hasNextMark", left > 0 ? 1 : 0, "collections", out));
        });

        // A user's videos on its page (uid), newest first, before the cursor queryId (the last video id shown).
        b.route("POST", "live/api/shortvideo/video/get_user_short_video", req -> {
            long before = num(req.param("queryId", "0"));
            int size = req.intParam("pageSize", 10);
            List<Map<String, Object>> mine = s.findAll("short_videos", "uid", req.param("uid", ""));
            mine.sort(Comparator.comparingLong(v -> -num(v.get("id"))));
            List<Object> out = new ArrayList<>();
            int left = 0;
            for (Map<String, Object> v : mine) {
                if (before > 0 && num(v.get("id")) >= before) continue;
                if (out.size() >= size) {
                    left++;
                    continue;
                }
                out.add(map("videoId", v.get("id"), "collectionId", v.get("collectionId"), "videoTitle", v.get("videoTitle"),
                        "coverImageUrl", v.get("coverImageUrl"), "videoLink", v.get("videoUrl"), "pageView", num(v.get("playCount"))));
            }
            return Envelope.ok(map("hasNextMark", left > 0 ? 1 : 0, "videoList", out));
        });

        // A collection's videos, in order, after the cursor queryId (a video id).
        b.route("POST", "live/api/shortvideo/video/query_short_video_by_collection", req -> {
            int after = req.intParam("queryId", 0), size = req.intParam("pageSize", 10);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> v : videos(s)) {
                if (!same(v.get("collectionId"), req.param("collectionId")) || num(v.get("id")) <= after) continue;
                if (out.size() >= size) break;
                Map<String, Object> author = s.find("users", "id", v.get("uid"));
                out.add(map("videoId", v.get("id"), "videoTitle", v.get("videoTitle"), "coverImageUrl", v.get("coverImageUrl"),
                        "username", name(author), "playCount", num(v.get("playCount"))));
            }
            return Envelope.ok(map("shortVideoList", out));
        });
    }

    private static Map<String, Object> pager(Store s, Req req) {
        Map<String, Object> user = s.user(req.token());
        long after = num(req.param("queryId", "0"));
        long from = num(req.param("videoId", "0"));
        String collection = req.param("collectionId", "0");
        String category = req.param("categoryId", "0");
        int size = req.intParam("pageSize", 10);
        List<Object> out = new ArrayList<>();
        long last = after;
        for (Map<String, Object> v : videos(s)) {
            long id = num(v.get("id"));
            if (!isZero(collection) && !same(v.get("collectionId"), collection)) continue;
            if (!isZero(category) && !same(v.get("categoryId"), category)) continue;
            if (after > 0 ? id <= after : id < from) continue;
            if (out.size() >= size) break;
            out.add(video(s, v, user));
            last = id;
        }
        return Envelope.ok(map("nextQueryId", last, "shortVideoList", out));
    }

    /** A video as the pager shows it, with the caller's like and follow state. */
    private static Map<String, Object> video(Store s, Map<String, Object> v, Map<String, Object> user) {
        Map<String, Object> author = s.find("users", "id", v.get("uid"));
        Map<String, Object> c = s.find("video_collections", "id", v.get("collectionId"));
        return map("videoId", v.get("id"), "collectionId", v.get("collectionId"), "videoTitle", v.get("videoTitle"),
                "videoCollectionTitle", c == null ? "" : c.get("collectionName"), "coverImageUrl", v.get("coverImageUrl"),
                "videoUrl", v.get("videoUrl"),
                "userInfo", map("uid", text(v.get("uid")), "username", name(author), "avatar", author == null ? "" : author.get("avatar"),
                        "isKing", 0),
                "userAction", map("isLike", user != null && liked(s, user.get("id"), VIDEO_LIKE, v.get("id")) ? 1 : 0,
                        "likeTotalNum", likes(s, VIDEO_LIKE, v.get("id")),
                        "isAttention", user != null && follows(s, user.get("id"), v.get("uid")) ? 1 : 0,
                        "commentTotalNum", s.findAll("comments", "businessDetailId", detail(v.get("id"))).size()));
    }

    // ---- likes and follows ----

    private static void actions(Backend b, Store s) {
        // operationType 1 likes the video, 0 takes the like back; the answer is the new count. likeType 2
        // likes the video's comment commentId instead, as a post comment's like (likeType 4).
        b.route("POST", "live/api/shortvideo/video/user_short_video_like_operate", req -> "2".equals(req.param("likeType"))
                ? CircleArea.like(s, req, "4", req.param("commentId")) : like(s, req, req.param("videoId")));
        b.route("POST", "live/api/comment/base_like_operate?likeType=" + VIDEO_LIKE, req -> like(s, req, req.param("businessDetailId")));

        // subscriptionMark 1 follows the anchor (roomId, a user id), 0 unfollows.
        b.route("POST", "live/api/play/chat/care_anchor", req -> {
            Map<String, Object> user = s.user(req.token());
            if (user == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            String to = req.param("roomId");
            if (to == null || s.find("users", "id", to) == null) return Envelope.fail("care_anchor_fail", "用户不存在");
            if (same(to, user.get("id"))) return Envelope.fail("care_anchor_fail", "不能关注自己");
            boolean follow = "1".equals(req.param("subscriptionMark"));
            synchronized (s) {
                s.table("follow").removeIf(f -> same(f.get("uid"), user.get("id")) && same(f.get("touid"), to));
                if (follow) s.insert("follow", map("uid", user.get("id"), "touid", to, "time", System.currentTimeMillis()));
            }
            return Envelope.ok(map("attentionTotal", s.findAll("follow", "touid", to).size()));
        });
    }

    private static Map<String, Object> like(Store s, Req req, String videoId) {
        Map<String, Object> user = s.user(req.token());
        if (user == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
        if (videoId == null || s.find("short_videos", "id", videoId) == null) return Envelope.fail("like_fail", "视频不存在");
        boolean liked = liked(s, user.get("id"), VIDEO_LIKE, videoId);
        if ("1".equals(req.param("operationType")) && !liked) {
            s.insert("likes", map("uid", user.get("id"), "likeType", VIDEO_LIKE, "targetId", videoId));
        } else if ("0".equals(req.param("operationType")) && liked) {
            synchronized (s) {
                s.table("likes").removeIf(l -> same(l.get("uid"), user.get("id")) && same(l.get("likeType"), VIDEO_LIKE)
                        && same(l.get("targetId"), videoId));
            }
        }
        return Envelope.ok(map("likeTotalNum", likes(s, VIDEO_LIKE, videoId)));
    }

    // ---- comments ----

    private static void comments(Backend b, Store s) {
        // The video pages' comments (commentType 1 a comment, 2 a reply under primaryCommentId).
        b.route("POST", "live/api/shortvideo/comment/user_release_comments", req ->
                release(s, req, req.param("videoId"), req.param("collectionId")));
        b.route("POST", "live/api/comment/base_user_release_comments?businessType=5", req ->
                release(s, req, req.param("businessDetailId"), req.param("businessId")));

        // A video's top-level comments, newest first, each with its first replies.
        b.route("POST", "live/api/shortvideo/comment/query_comments_info", req -> {
            Map<String, Object> page = commentPage(s, req, req.param("videoId"));
            return Envelope.ok(map("commentTotalCount", page.get("total"), "hasNextMark", page.get("more"), "nextPageQueryId", 0,
                    "videoCommentInfo", page.get("list")));
        });
        b.route("POST", "live/api/comment/base_query_comments_info?queryType=1", req -> {
            Map<String, Object> page = commentPage(s, req, req.param("businessDetailId"));
            return Envelope.ok(map("commentTotalCount", page.get("total"), "hasNextMark", page.get("more"), "nextPageQueryId", 0,
                    "baseUserOneLevelCommentInfoDTOS", page.get("list")));
        });
    }

    private static Map<String, Object> release(Store s, Req req, String videoId, String collectionId) {
        Map<String, Object> user = s.user(req.token());
        if (user == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
        if (videoId == null || s.find("short_videos", "id", videoId) == null) return Envelope.fail("comment_fail", "视频不存在");
        String content = req.param("content", "").trim();
        if (content.isEmpty()) return Envelope.fail("comment_empty", "评论内容不能为空");
        boolean reply = "2".equals(req.param("commentType"));
        Map<String, Object> primary = reply ? s.find("comments", "id", req.param("primaryCommentId")) : null;
        if (reply && (primary == null || !same(primary.get("businessDetailId"), detail(videoId)))) {
            return Envelope.fail("comment_fail", "评论不存在");
        }
        Map<String, Object> target = reply ? s.find("comments", "id", req.param("replyCommentId")) : null;
        Map<String, Object> c = s.insert("comments", map("uid", user.get("id"), "businessType", 5, "businessId", collectionId,
                "businessDetailId", detail(videoId), "primaryCommentId", reply ? primary.get("id") : 0,
                "replyCommentId", target == null ? (reply ? primary.get("id") : 0) : target.get("id"),
                "content", content, "time", System.currentTimeMillis()));
        return Envelope.ok(reply ? map("twoLevelCommentInfoDTO", two(s, c)) : map("oneLevelCommentInfoDTO", one(s, c, user, 3)));
    }

    private static Map<String, Object> commentPage(Store s, Req req, String videoId) {
        Map<String, Object> user = s.user(req.token());
        List<Map<String, Object>> all = s.findAll("comments", "businessDetailId", detail(videoId));
        List<Map<String, Object>> top = new ArrayList<>();
        for (Map<String, Object> c : all) {
            if (same(c.get("primaryCommentId"), 0)) top.add(0, c);
        }
        int size = req.intParam("pageSize", 10), from = Math.max(0, req.intParam("pageNo", 1) - 1) * size;
        List<Object> list = new ArrayList<>();
        for (int i = from; i < Math.min(top.size(), from + size); i++) list.add(one(s, top.get(i), user, 3));
        return map("total", all.size(), "more", from + size < top.size() ? 1 : 0, "list", list);
    }

    // ---- helpers ----

    /** The comments' businessDetailId of a video. */
    static String detail(Object videoId) {
        return "v" + text(videoId);
    }

    private static List<Map<String, Object>> videos(Store s) {
        List<Map<String, Object>> all = rows(s, "short_videos");
        all.sort(Comparator.comparingLong(v -> num(v.get("id"))));
        return all;
    }

    private static boolean follows(Store s, Object uid, Object to) {
        for (Map<String, Object> f : s.findAll("follow", "uid", uid)) if (same(f.get("touid"), to)) return true;
        return false;
    }

    private static boolean isZero(String v) {
        return v == null || v.isEmpty() || num(v) == 0;
    }

    private static long num(Object o) {
        try {
            return (long) Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
