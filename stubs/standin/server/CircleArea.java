// Stands in for the app backend's circle (community), post, comment, like, vote and picture-upload endpoints (part of Backend).
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.server.Envelope.map;

/**
 * Circles and their posts. The store holds "circle_types" {circleTypeId, circleTypeName} and
 * "circles" {id, circleTypeId, circleName, circleAvatar, anchorId (an anchor's circle)}; what users send makes the rest:
 * "circle_members" {uid, circleId}, "posts" {id, uid, circleId, title, content, images, time,
 * votes [option names], voteEnd, videos [{videoUrl, coverImageUrl, videoPlayTime}]}, "uploads" {path},
 * "comments" {id, uid, businessId,
 * businessDetailId, primaryCommentId (0: a top-level comment), replyCommentId, content, time},
 * "votes" {uid, postId, name} and "likes" {uid, likeType, targetId}. Posting, joining, commenting,
 * liking and voting need a logged-in user (the token).
 */
final class CircleArea implements Backend.Area {

    private static final String C = "live/api/homepage/circle/";

    @Override
    public void install(Backend b) {
        Store s = b.store();
        circles(b, s);
        signIns(b, s);
        posts(b, s);
        comments(b, s);
    }

    // ---- circles ----

    private static void circles(Backend b, Store s) {
        // Every type with its circles; the caller's joined ones are marked. With a pageNo (the
        // rankings) one group of all circles instead, the hottest (fans and posts) first, 20 a page.
        b.route("GET", C + "get_circle_list_by_type_group", req -> {
            Map<String, Object> user = s.user(req.token());
            if (req.param("pageNo") != null) {
                List<Map<String, Object>> all = new ArrayList<>();
                for (Map<String, Object> c : rows(s, "circles")) all.add(circle(s, c, user));
                all.sort((x, y) -> Integer.parseInt((String) y.get("hotValue")) - Integer.parseInt((String) x.get("hotValue")));
                int from = Math.max(0, req.intParam("pageNo", 1) - 1) * 20;
                List<Map<String, Object>> page = from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + 20));
                return Envelope.ok(map("circleInfoTypeList", List.of(map("circleTypeId", 0, "circleTypeName", "",
                        "hasNextMark", from + 20 < all.size() ? "1" : "0", "circleInfoList", page))));
            }
            List<Object> types = new ArrayList<>();
            for (Map<String, Object> t : rows(s, "circle_types")) {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> c : s.findAll("circles", "circleTypeId", t.get("circleTypeId"))) {
                    list.add(circle(s, c, user));
                }
                types.add(map("circleTypeId", t.get("circleTypeId"), "circleTypeName", t.get("circleTypeName"),
                        "hasNextMark", "0", "circleInfoList", list));
            }
            return Envelope.ok(map("circleInfoTypeList", types));
        });

        // operationType 1 joins, 0 leaves.
        b.route("POST", C + "creat_user_join_circle_info", req -> {
            Map<String, Object> user = s.user(req.token());
            if (user == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            Map<String, Object> c = s.find("circles", "id", req.param("circleId"));
            if (c == null) return Envelope.fail("circle_not_exist", "圈子不存在");
            boolean joined = member(s, user.get("id"), c.get("id"));
            if ("1".equals(req.param("operationType"))) {
                if (!joined) s.insert("circle_members", map("uid", user.get("id"), "circleId", c.get("id")));
            } else {
                synchronized (s) {
                    s.table("circle_members").removeIf(m -> same(m.get("uid"), user.get("id")) && same(m.get("circleId"), c.get("id")));
                }
            }
            return Envelope.ok("");
        });

        b.route("GET", C + "get_user_join_circle_list", req -> {
            Map<String, Object> user = s.user(req.token());
            List<Object> list = new ArrayList<>();
            if (user != null) {
                for (Map<String, Object> m : s.findAll("circle_members", "uid", user.get("id"))) {
                    Map<String, Object> c = s.find("circles", "id", m.get("circleId"));
                    if (c != null) list.add(circle(s, c, user));
                }
            }
            return Envelope.ok(map("circleInfoList", list));
        });

        b.route("POST", C + "get_circle_detail_header_info", req -> {
            Map<String, Object> c = s.find("circles", "id", req.param("circleId"));
            if (c == null) return Envelope.fail("circle_not_exist", "圈子不存在");
            Map<String, Object> info = circle(s, c, s.user(req.token()));
            info.put("postsTotal", info.get("postTotal"));
            info.put("heat", info.get("hotValue"));
            return Envelope.ok(map("circleHeaderInfo", info));
        });
    }

    /**
     * The daily sign-in of an anchor's circle (a "circles" row with an anchorId): the caller's members
     * sign in once a day, "circle_signs" {uid, circleId, day}. operationType 1 is the caller's state
     * (none for a circle without an anchor), 2 today's sign-ins, newest first, pageSize a page.
     */
    private static void signIns(Backend b, Store s) {
        b.route("POST", C + "get_circle_sign_info", req -> {
            Map<String, Object> c = s.find("circles", "id", req.param("circleId"));
            if (c == null) return Envelope.fail("circle_not_exist", "圈子不存在");
            Map<String, Object> user = s.user(req.token());
            List<Map<String, Object>> today = signs(s, c);
            if (!"2".equals(req.param("operationType"))) {
                if (c.get("anchorId") == null) return Envelope.ok(map("hasNextMark", 0));
                boolean signed = false, follows = false;
                for (Map<String, Object> sign : today) signed |= user != null && same(sign.get("uid"), user.get("id"));
                for (Map<String, Object> f : user == null ? List.<Map<String, Object>>of() : s.findAll("follow", "uid", user.get("id"))) {
                    follows |= same(f.get("touid"), c.get("anchorId"));
                }
                return Envelope.ok(map("hasNextMark", 0, "clockOutInfo", map("fansTotal", s.findAll("circle_members", "circleId", c.get("id")).size(),
                        "clockOutTotal", today.size(), "clockOutStatus", signed ? 1 : 0, "isAttention", follows ? 1 : 0,
                        "anchorId", text(c.get("anchorId")), "title", c.get("circleName"))));
            }
            java.util.Collections.reverse(today);
            int size = Math.max(1, req.intParam("pageSize", 10)), from = Math.max(0, req.intParam("pageNo", 1) - 1) * size;
            List<Object> list = new ArrayList<>();
            for (int i = from; i < Math.min(today.size(), from + size); i++) {
                Map<String, Object> u = s.find("users", "id", today.get(i).get("uid"));
                list.add(map("userInfo", map("uid", text(today.get(i).get("uid")), "username", name(u), "avatar", u == null ? "" : text(u.get("avatar"))),
                        "userMark", map("userLevel", u == null ? "1" : text(u.get("level"))), "relateInfo", map("timeDistance", "今天")));
            }
            return Envelope.ok(map("hasNextMark", today.size() > from + size ? 1 : 0, "clockOutRecordList", list));
        });
        // Signing in: a member who follows the anchor, once a day; the answer is today's count.
        b.route("POST", C + "get_sign_in_circle", req -> {
            Map<String, Object> user = s.user(req.token());
            if (user == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            Map<String, Object> c = s.find("circles", "id", req.param("circleId"));
            if (c == null || c.get("anchorId") == null) return Envelope.fail("circle_not_exist", "圈子不存在");
            if (!member(s, user.get("id"), c.get("id"))) return Envelope.fail("circle_not_join", "请先加入圈子");
            synchronized (s) {
                for (Map<String, Object> sign : signs(s, c)) {
                    if (same(sign.get("uid"), user.get("id"))) return Envelope.fail("circle_signed", "今日已打卡");
                }
                s.insert("circle_signs", map("uid", user.get("id"), "circleId", c.get("id"), "day", java.time.LocalDate.now().toString()));
                return map("code", Envelope.SUCCESS, "msg", "打卡成功", "data", String.valueOf(signs(s, c).size()));
            }
        });
    }

    /** Today's sign-ins of a circle, in order. */
    private static List<Map<String, Object>> signs(Store s, Map<String, Object> c) {
        List<Map<String, Object>> today = new ArrayList<>();
        for (Map<String, Object> sign : s.findAll("circle_signs", "circleId", c.get("id"))) {
            if (java.time.LocalDate.now().toString().equals(sign.get("day"))) today.add(sign);
        }
        return today;
    }

    private static Map<String, Object> circle(Store s, Map<String, Object> c, Map<String, Object> user) {
        Map<String, Object> t = s.find("circle_types", "circleTypeId", c.get("circleTypeId"));
        int fans = s.findAll("circle_members", "circleId", c.get("id")).size();
        int posts = s.findAll("posts", "circleId", c.get("id")).size();
        return map("circleId", c.get("id"), "circleName", c.get("circleName"), "circleAvatar", c.get("circleAvatar"),
                "circleType", String.valueOf(c.get("circleTypeId")), "circleTypeName", t == null ? "" : t.get("circleTypeName"),
                "isJoinCircle", user != null && member(s, user.get("id"), c.get("id")) ? 1 : 0,
                "fansTotal", String.valueOf(fans), "postTotal", String.valueOf(posts),
                "hotValue", String.valueOf(fans + posts), "isShowFans", "1");
    }

    private static boolean member(Store s, Object uid, Object circleId) {
        for (Map<String, Object> m : s.findAll("circle_members", "uid", uid)) {
            if (same(m.get("circleId"), circleId)) return true;
        }
        return false;
    }

    // ---- posts ----

    private static void posts(Backend b, Store s) {
        // Pictures sent as multipart "files": each is kept and its path handed back.
        b.route("POST", "api/upload/images", req -> {
            // Only the multipart "filename=" markers are counted; the picture bytes are never read
            // or saved, so each returned path names an "uploads" row and not a stored file, unlike
            // an upload endpoint that keeps what it receives. The path is built from the id that
            // insert gives the row, so the first upload of an empty store gets whatever id Store
            // hands out first.
            int n = count(req.body(), "filename=\"");
            if (n == 0) return map("status", "0", "message", "没有图片", "data", new ArrayList<>());
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                Map<String, Object> row = s.insert("uploads", new LinkedHashMap<>());
                row.put("path", "upload/images/" + row.get("id") + ".jpg");
                out.add(map("path", row.get("path")));
            }
            return map("status", "200", "message", "", "data", out);
        });

        // A post needs a circle and some text or pictures ("resource": comma-joined upload paths).
        b.route("POST", "live/api/homepage/circle/send_circle_post", req -> {
            Map<String, Object> user = s.user(req.token());
            if (user == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            Map<String, Object> c = s.find("circles", "id", req.param("circleId"));
            if (c == null) return Envelope.fail("circle_not_exist", "请选择圈子");
            String content = req.param("content", "").trim();
            List<String> images = new ArrayList<>();
            for (String p : req.param("resource", "").split(",")) {
                if (!p.trim().isEmpty()) {
                    if (s.find("uploads", "path", p.trim()) == null) return Envelope.fail("resource_not_exist", "图片不存在");
                    images.add(p.trim());
                }
            }
            if (content.isEmpty() && images.isEmpty()) return Envelope.fail("post_empty", "发表内容不能为空");
            Map<String, Object> post = s.insert("posts", map("uid", user.get("id"), "circleId", c.get("id"),
                    "title", req.param("title", ""), "content", content, "images", images, "time", System.currentTimeMillis()));
            return Envelope.ok(map("postId", post.get("id")));
        });

        // postQueryType: 1 the square (all posts), 4 a user's posts (uid), else one circle's posts.
        b.route("POST", C + "get_circle_post_list", req -> {
            Map<String, Object> user = s.user(req.token());
            int type = req.intParam("postQueryType", 1);
            List<Map<String, Object>> all = rows(s, "posts");
            List<Object> out = new ArrayList<>();
            for (int i = all.size() - 1; i >= 0; i--) {
                Map<String, Object> p = all.get(i);
                if (type == 4 ? !same(p.get("uid"), req.param("uid"))
                        : type != 1 && req.param("circleId") != null && !same(p.get("circleId"), req.param("circleId"))) continue;
                out.add(listed(s, p, user));
            }
            int size = 10, from = Math.max(0, req.intParam("pageNo", 1) - 1) * size;
            List<Object> page = from >= out.size() ? new ArrayList<>() : out.subList(from, Math.min(out.size(), from + size));
            return Envelope.ok(map("postInfoList", page, "hasNextMark", from + size < out.size() ? 1 : 0));
        });

        b.route("POST", C + "get_circle_post_info", req -> {
            Map<String, Object> p = s.find("posts", "id", req.param("circlePostId"));
            if (p == null) return Envelope.fail("get_circle_post_info_fail", "帖子不存在");
            Map<String, Object> user = s.user(req.token());
            Map<String, Object> author = s.find("users", "id", p.get("uid"));
            Map<String, Object> c = s.find("circles", "id", p.get("circleId"));
            Map<String, Object> circle = circle(s, c, user);
            return Envelope.ok(map("postInfo", map("postId", p.get("id"), "title", p.get("title"), "content", p.get("content"),
                            "resourceInfo", map("imageList", p.get("images"), "videoList", videos(p)),
                            "voteInfoDTO", vote(s, p, user)),
                    "userInfo", map("uid", p.get("uid"), "username", name(author), "userName", name(author),
                            "avatar", author == null ? "" : author.get("avatar"), "isKing", 0),
                    "relateInfo", map("isAttention", user != null && LiveArea.follows(s, user.get("id"), p.get("uid")) ? 1 : 0,
                            "timeDistance", "刚刚", "isAnchor", 0),
                    "circleInfo", map("circleId", c.get("id"), "circleName", c.get("circleName"), "circleAvatar", c.get("circleAvatar"),
                            "postNum", circle.get("postTotal"), "fansNum", circle.get("fansTotal"), "heat", circle.get("hotValue"), "isShowFans", "1"),
                    "shareLink", "", "userMark", map("isAnchor", 0, "vipLevel", "0", "userLevel", "1")));
        });

        b.route("POST", C + "delete_circle_post", req -> {
            Map<String, Object> user = s.user(req.token());
            Map<String, Object> p = s.find("posts", "id", req.param("circlePostId", req.param("postId")));
            if (user == null || p == null || !same(p.get("uid"), user.get("id"))) return Envelope.fail("delete_fail", "不能删除");
            s.delete("posts", "id", p.get("id"));
            return Envelope.ok("");
        });
    }

    static Map<String, Object> listed(Store s, Map<String, Object> p, Map<String, Object> user) {
        Map<String, Object> author = s.find("users", "id", p.get("uid"));
        Map<String, Object> c = s.find("circles", "id", p.get("circleId"));
        List<Object> images = new ArrayList<>();
        // A post stored without pictures or a title (a text post) has none.
        if (p.get("images") instanceof List) for (Object path : (List<?>) p.get("images")) images.add(map("image", path));
        String title = p.get("title") == null ? "" : String.valueOf(p.get("title"));
        return map("postId", p.get("id"), "uid", p.get("uid"), "circleId", p.get("circleId"),
                "title", title.isEmpty() ? p.get("content") : title,
                "userInfo", map("uid", p.get("uid"), "username", name(author), "avatar", author == null ? "" : author.get("avatar")),
                "relateInfo", map("commentCount", s.findAll("comments", "businessDetailId", p.get("id")).size(),
                        "isLike", user != null && liked(s, user.get("id"), "3", p.get("id")) ? 1 : 0,
                        "likeCount", String.valueOf(likes(s, "3", p.get("id"))),
                        "circleName", c == null ? "" : c.get("circleName"), "giveGiftTotalNum", 0, "shareUrl", "", "timeDistance", "刚刚"),
                "resourceInfo", map("imageList", images, "videoList", videos(p)),
                "voteInfoDTO", vote(s, p, user), "isTop", 0, "isSelected", 0);
    }

    /** A post's videos as stored ("videos": {videoUrl, coverImageUrl, videoPlayTime} each), none for others. */
    private static List<?> videos(Map<String, Object> p) {
        return p.get("videos") instanceof List ? (List<?>) p.get("videos") : new ArrayList<>();
    }

    /** A vote post's options with each one's share of the votes; null for other posts. */
    private static Map<String, Object> vote(Store s, Map<String, Object> p, Map<String, Object> user) {
        Object options = p.get("votes");
        if (!(options instanceof List) || ((List<?>) options).isEmpty()) return null;
        List<Map<String, Object>> votes = s.findAll("votes", "postId", p.get("id"));
        String mine = "";
        for (Map<String, Object> v : votes) {
            if (user != null && same(v.get("uid"), user.get("id"))) mine = String.valueOf(v.get("name"));
        }
        List<Object> list = new ArrayList<>();
        for (Object name : (List<?>) options) {
            int n = 0;
            for (Map<String, Object> v : votes) if (same(v.get("name"), name)) n++;
            list.add(map("name", name, "proportion", votes.isEmpty() ? 0 : n * 100 / votes.size(), "select", mine.equals(name)));
        }
        return map("businessDetailId", String.valueOf(p.get("id")), "circleId", p.get("circleId"), "joinCount", votes.size(),
                "voteEndTime", String.valueOf(p.getOrDefault("voteEnd", "")), "mySelect", mine,
                "voteStatus", mine.isEmpty() ? 0 : 1, "isChoiceness", 0, "voteList", list);
    }

    // ---- comments, likes and votes ----

    @SuppressWarnings("unchecked")
    private static void comments(Backend b, Store s) {
        // commentType 1 comments the post (businessDetailId); 2 replies under primaryCommentId.
        // A "vote" casts the user's one vote on a vote post along with the comment.
        b.route("POST", "live/api/comment/base_user_release_comments", req -> {
            Map<String, Object> user = s.user(req.token());
            if (user == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            Map<String, Object> p = s.find("posts", "id", req.param("businessDetailId"));
            if (p == null) return Envelope.fail("get_circle_post_info_fail", "帖子已删除");
            String content = req.param("content", "").trim();
            String voteName = req.param("vote");
            Map<String, Object> result = map();
            if (voteName != null) {
                if (!(p.get("votes") instanceof List) || !((List<?>) p.get("votes")).contains(voteName)) return Envelope.fail("vote_fail", "没有这个选项");
                for (Map<String, Object> v : s.findAll("votes", "postId", p.get("id"))) {
                    if (same(v.get("uid"), user.get("id"))) return Envelope.fail("vote_repeat", "您已投过票");
                }
                s.insert("votes", map("uid", user.get("id"), "postId", p.get("id"), "name", voteName));
                result.put("voteInfoDTO", vote(s, p, user));
                if (content.isEmpty()) return Envelope.ok(result);
            }
            Map<String, Object> sent = comment(s, user, p.get("circleId"), p.get("id"), req.param("commentType"),
                    req.param("primaryCommentId"), req.param("replyCommentId"), content);
            if (!Envelope.SUCCESS.equals(sent.get("code"))) return sent;
            result.putAll((Map<String, Object>) sent.get("data"));
            return Envelope.ok(result);
        });

        // A post's top-level comments, newest first, each with its first replies.
        b.route("POST", "live/api/comment/base_query_comments_info", req -> {
            Map<String, Object> user = s.user(req.token());
            List<Map<String, Object>> top = new ArrayList<>();
            top.addAll(topComments(s, req.param("businessDetailId")));
            int size = req.intParam("pageSize", 10), from = Math.max(0, req.intParam("pageNo", 1) - 1) * size;
            List<Object> page = new ArrayList<>();
            for (int i = from; i < Math.min(top.size(), from + size); i++) page.add(one(s, top.get(i), user, 3));
            return Envelope.ok(map("commentTotalCount", s.findAll("comments", "businessDetailId", req.param("businessDetailId")).size(),
                    "hasNextMark", from + size < top.size() ? 1 : 0, "nextPageQueryId", 0, "baseUserOneLevelCommentInfoDTOS", page));
        });

        // More replies of a comment, after reply queryId (0: from the first).
        b.route("POST", "live/api/comment/base_query_two_level_comment_info", req ->
                Envelope.ok(replyPage(s, req.param("commentId"), req.intParam("queryId", 0), req.intParam("pageSize", 10))));

        // likeType 3 likes a post (businessDetailId), 4 a comment (commentId); operationType 1 likes, 0 unlikes.
        b.route("POST", "live/api/comment/base_like_operate", req -> {
            String type = req.param("likeType", "3");
            return like(s, req, type, "4".equals(type) ? req.param("commentId") : req.param("businessDetailId"));
        });
    }

    /** The caller's like (operationType 1) or unlike (0) of a post (type 3) or a comment (4): its new count. */
    static Map<String, Object> like(Store s, Req req, String type, String target) {
        Map<String, Object> user = s.user(req.token());
        if (user == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
        if (s.find("4".equals(type) ? "comments" : "posts", "id", target) == null) return Envelope.fail("like_fail", "内容不存在");
        if ("1".equals(req.param("operationType")) || "0".equals(req.param("operationType"))) {
            like(s, user.get("id"), type, target, "1".equals(req.param("operationType")));
        }
        return Envelope.ok(map("likeTotalNum", String.valueOf(likes(s, type, target))));
    }

    /**
     * Adds a comment under the detail id (commentType 2: a reply under primaryId, to replyId when
     * given). Its answer carries the new comment as the lists show it.
     */
    static Map<String, Object> comment(Store s, Map<String, Object> user, Object businessId, Object detail, String commentType,
                                       String primaryId, String replyId, String content) {
        if (content == null || content.trim().isEmpty()) return Envelope.fail("comment_empty", "评论内容不能为空");
        boolean reply = "2".equals(commentType);
        Map<String, Object> primary = reply ? s.find("comments", "id", primaryId) : null;
        if (reply && (primary == null || !same(primary.get("businessDetailId"), detail))) return Envelope.fail("comment_fail", "评论不存在");
        Map<String, Object> target = reply ? s.find("comments", "id", replyId) : null;
        Map<String, Object> c = s.insert("comments", map("uid", user.get("id"), "businessId", businessId,
                "businessDetailId", detail, "primaryCommentId", reply ? primary.get("id") : 0,
                "replyCommentId", target == null ? (reply ? primary.get("id") : 0) : target.get("id"),
                "content", content.trim(), "time", System.currentTimeMillis()));
        return Envelope.ok(reply ? map("twoLevelCommentInfoDTO", two(s, c)) : map("oneLevelCommentInfoDTO", one(s, c, user, 3)));
    }

    /** The top-level comments under the detail id, newest first. */
    static List<Map<String, Object>> topComments(Store s, Object detail) {
        List<Map<String, Object>> top = new ArrayList<>();
        for (Map<String, Object> c : s.findAll("comments", "businessDetailId", detail)) {
            if (same(c.get("primaryCommentId"), 0)) top.add(0, c);
        }
        return top;
    }

    /** A comment's replies after reply id "after" (0: from the first), size of them. */
    static Map<String, Object> replyPage(Store s, Object commentId, int after, int size) {
        List<Object> out = new ArrayList<>();
        int last = after, left = 0;
        for (Map<String, Object> r : replies(s, commentId)) {
            if (num(r.get("id")) <= after) continue;
            if (out.size() < size) {
                out.add(two(s, r));
                last = (int) num(r.get("id"));
            } else {
                left++;
            }
        }
        return map("twoCommentList", out, "nextPageQueryId", last, "remainTotalNum", left, "hasNextMark", left > 0 ? 1 : 0);
    }

    /** Sets (on) or takes back the user's like of the kind on the target. */
    static void like(Store s, Object uid, String type, Object target, boolean on) {
        synchronized (s) {
            boolean liked = liked(s, uid, type, target);
            if (on && !liked) {
                s.insert("likes", map("uid", uid, "likeType", type, "targetId", target));
            } else if (!on && liked) {
                s.table("likes").removeIf(l -> same(l.get("uid"), uid) && same(l.get("likeType"), type) && same(l.get("targetId"), target));
            }
        }
    }

    static Map<String, Object> one(Store s, Map<String, Object> c, Map<String, Object> user, int shown) {
        List<Map<String, Object>> replies = replies(s, c.get("id"));
        List<Object> two = new ArrayList<>();
        int last = 0;
        for (int i = 0; i < Math.min(shown, replies.size()); i++) {
            two.add(two(s, replies.get(i)));
            last = (int) num(replies.get(i).get("id"));
        }
        int left = Math.max(0, replies.size() - shown);
        return map("commentId", c.get("id"), "commentContent", c.get("content"), "commentTimestamp", c.get("time"),
                "timeDistance", "刚刚", "isCommentary", 1, "isLike", user != null && liked(s, user.get("id"), "4", c.get("id")) ? 1 : 0,
                "likeTotalCount", String.valueOf(likes(s, "4", c.get("id"))), "giveGiftTotalNum", 0,
                "userInfo", who(s, c.get("uid")),
                "twoCommentData", replies.isEmpty() ? null : map("twoCommentList", two, "nextPageQueryId", last,
                        "remainTotalNum", left, "hasNextMark", left > 0 ? 1 : 0));
    }

    static Map<String, Object> two(Store s, Map<String, Object> r) {
        Map<String, Object> target = s.find("comments", "id", r.get("replyCommentId"));
        return map("commentId", r.get("id"), "oneCommentId", r.get("primaryCommentId"), "commentContent", r.get("content"),
                "userInfo", who(s, r.get("uid")), "recallUserInfo", target == null ? null : who(s, target.get("uid")));
    }

    private static List<Map<String, Object>> replies(Store s, Object commentId) {
        return s.findAll("comments", "primaryCommentId", commentId);
    }

    private static Map<String, Object> who(Store s, Object uid) {
        Map<String, Object> u = s.find("users", "id", uid);
        return map("uid", uid, "username", name(u), "avatar", u == null ? "" : u.get("avatar"), "isKing", 0);
    }

    static boolean liked(Store s, Object uid, String type, Object target) {
        for (Map<String, Object> l : s.findAll("likes", "uid", uid)) {
            if (same(l.get("likeType"), type) && same(l.get("targetId"), target)) return true;
        }
        return false;
    }

    static int likes(Store s, String type, Object target) {
        int n = 0;
        for (Map<String, Object> l : s.findAll("likes", "targetId", target)) if (same(l.get("likeType"), type)) n++;
        return n;
    }

    // ---- helpers ----

    static String name(Map<String, Object> user) {
        return user == null ? "" : String.valueOf(user.get("user_nicename"));
    }

    static List<Map<String, Object>> rows(Store s, String table) {
        synchronized (s) {
            return new ArrayList<>(s.table(table));
        }
    }

    static boolean same(Object a, Object b) {
        return a != null && b != null && text(a).equals(text(b));
    }

    static String text(Object o) {
        if (o instanceof Number && ((Number) o).doubleValue() == Math.rint(((Number) o).doubleValue())) return String.valueOf(((Number) o).longValue());
        return String.valueOf(o);
    }

    private static double num(Object o) {
        try {
            return Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int count(String text, String part) {
        int n = 0;
        for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + 1)) n++;
        return n;
    }
}
