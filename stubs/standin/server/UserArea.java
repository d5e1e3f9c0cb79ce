// Stands in for the app backend's user endpoints: profile, follows, search, wallet, prizes, tasks, messages (part of Backend).
package standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static standin.server.Envelope.map;

/**
 * The account area's endpoints. What they answer is what the store holds: rows users sent
 * ("follow" {uid, touid} as AccountArea and the live rooms keep them, "black" {uid, touid},
 * "scan_logins", "anchor_applies", "withdraws", "exchanges", "coin_records", "lucky" (prizes won),
 * "addresses" as the mall keeps them, "sign_ins", "card_uses", "notice_settings", the wallets' records
 * "voice_coin_records", "red_records", "red_exchanges") and rows the
 * operators put up ("head_images" {avatar}, "system_notices" {noticeTitle, noticeContent},
 * "turntable" {prizeName, prizeImgUrl, prizeType, price}, "cards" {uid, couponType, giftName, ...},
 * "sign_in_rewards" {day, points, diamonds}). A user's diamonds are its "users" row's "coin", its red
 * diamonds "redDiamond", its voice-room coins "voiceRoomCoin", its gold diamonds "gold_diamond".
 */
final class UserArea implements Backend.Area {

    /** The withdraw rules the wallet shows and enforces: diamonds per yuan and the lowest amount. */
    static final double WITHDRAW_RATIO = 0.01;
    static final int WITHDRAW_LOWEST = 10;
    /** Diamonds per yuan of a partner deposit. */
    static final double EXCHANGE_RATIO = 100;
    /** A scan-login code stays valid this long. */
    static final long SCAN_VALID_MS = 5 * 60 * 1000;
    private static final int PAGE = 10;

    private Store store;

    @Override
    public void install(Backend b) {
        store = b.store();
        scanLogin(b);
        profile(b);
        follows(b);
        search(b);
        wallet(b);
        prizes(b);
        tasksAndCards(b);
        medalsAndTitles(b);
        medalDetails(b);
        redPackets(b);
        messages(b);
        recommends(b);
    }

    // ---- a login confirmed by scanning the code another device shows ----

    private void scanLogin(Backend b) {
        // The other device (a web page) asks for a code and shows it as a QR code of this address.
        b.route("*", "index.php?g=&m=ScanLogin&a=create", req -> {
            String sing = UUID.randomUUID().toString().replace("-", "");
            store.insert("scan_logins", map("sing", sing, "time", System.currentTimeMillis(), "uid", null));
            return Envelope.ok(map("sing", sing, "qrcode", "http://" + req.header("Host")
                    + "/index.php?g=&m=ScanLogin&a=login&sing=" + sing));
        });
        // The other device polls: once confirmed it gets a session of the confirming user.
        b.route("*", "index.php?g=&m=ScanLogin&a=check", req -> {
            Map<String, Object> code = store.find("scan_logins", "sing", req.param("sing", ""));
            if (code == null || expired(code)) return Envelope.fail("expired", "二维码已失效");
            if (code.get("uid") == null) return Envelope.ok(map("status", "waiting"));
            if (code.get("token") == null) code.put("token", store.login("users", code.get("uid")));
            return Envelope.ok(map("status", "confirmed", "uid", code.get("uid"), "token", code.get("token")));
        });
        // The app (QrocdeLoginActivity) confirms a scanned code with its own session.
        b.route("POST", "index.php?g=&m=ScanLogin&a=authorization", req -> {
            Map<String, Object> me = store.user(req.param("token"));
            if (me == null || !text(me.get("id")).equals(req.param("uid", ""))) return map("code", "401", "msg", "请先登录");
            Map<String, Object> code = store.find("scan_logins", "sing", req.param("sing", ""));
            if (code == null || expired(code) || code.get("uid") != null) return map("code", "400", "msg", "二维码已失效，请重新扫描");
            code.put("uid", me.get("id"));
            return map("code", "200", "msg", "登录成功");
        });
    }

    private static boolean expired(Map<String, Object> code) {
        return System.currentTimeMillis() - num(code.get("time")) > SCAN_VALID_MS;
    }

    // ---- profile, avatars, becoming an anchor ----

    @SuppressWarnings("unchecked")
    private void profile(Backend b) {
        b.route("POST", "index.php?g=api&m=User&a=updateFields", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.infoFail(700, "登录已过期");
            String nick = req.param("user_nicename");
            if (nick != null && nick.trim().isEmpty()) return Envelope.infoFail(1006, "昵称不能为空");
            for (String key : new String[]{"user_nicename", "signature", "avatar"}) {
                String value = req.param(key);
                if (value != null) me.put(key, value.trim());
            }
            return Envelope.info(AccountArea.account(me, null).get("userinfo"));
        });

        // The system avatars, then the caller's own picture as the camera entry (status: in use).
        b.route("GET", "api/user/head_list", req -> {
            Map<String, Object> me = store.user(req.token());
            String avatar = me == null ? "" : text(me.get("avatar"));
            List<Object> heads = new ArrayList<>();
            boolean system = false;
            for (Map<String, Object> h : store.table("head_images")) {
                boolean used = text(h.get("avatar")).equals(avatar);
                system |= used;
                heads.add(map("avatar", h.get("avatar"), "key", text(h.get("id")), "status", used));
            }
            boolean own = !avatar.isEmpty() && !system;
            heads.add(map("avatar", own ? avatar : "", "key", "camera", "status", own));
            return map2(heads);
        });

        // The application in its parts: 1 the person, 2 how they knew us, 3 the questionnaire,
        // 4 the ID pictures, after which it is under review (the user's status "0").
        b.route("GET", "api/anchor/apply_info", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return map2Fail("201", "登录已过期");
            Map<String, Object> a = store.find("anchor_applies", "uid", me.get("id"));
            return map2(a == null ? map() : map("one", a.get("one"), "two", a.get("two"), "three", a.get("three")));
        });
        b.route("POST", "api/anchor/apply", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) me = store.user(req.param("token"));
            if (me == null) return map2Fail("201", "登录已过期");
            Map<String, Object> a = store.find("anchor_applies", "uid", me.get("id"));
            if (a == null) a = store.insert("anchor_applies", map("uid", me.get("id")));
            String type = req.param("type", "");
            switch (type) {
                case "1":
                    a.put("one", pick(req, "cnName", "bankNum", "sex", "originDate", "originPlace", "livingAdd", "wechat", "phoneNum"));
                    ((Map<String, Object>) a.get("one")).put("bankName", req.param("BankName", ""));
                    break;
                case "2":
                    a.put("two", pick(req, "howDidKnow"));
                    break;
                case "3":
                    a.put("three", pick(req, "whatsStyle", "remarkLive", "remarkDevice", "livingStartDay", "timeScale"));
                    break;
                case "4":
                    a.put("four", pick(req, "identityCardFrontView", "identityCardReverse", "video", "img0", "img1", "img2", "img3", "img4", "img5"));
                    me.put("status", "0");
                    break;
                default:
                    return map2Fail("0", "申请类型错误");
            }
            return map2(map("type", type));
        });
        // The application's video, sent as multipart "file": kept (as the pictures are) and its path handed back.
        b.route("POST", "api/upload/video", req -> {
            if (!req.body().contains("filename=\"")) return map2Fail("0", "没有视频");
            Map<String, Object> row = store.insert("uploads", new LinkedHashMap<>());
            row.put("path", "upload/videos/" + row.get("id") + ".mp4");
            return map2(row.get("path"));
        });
    }

    // ---- follows, fans, black list ----

    private void follows(Backend b) {
        // Follows or, when already following, unfollows: info[0].isattent is the new state.
        b.route("POST", "index.php?g=api&m=User&a=setAttent", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.infoFail(700, "登录已过期");
            String to = req.param("touid", "");
            if (store.find("users", "id", to) == null) return Envelope.infoFail(1007, "用户不存在");
            if (to.equals(text(me.get("id")))) return Envelope.infoFail(1008, "不能关注自己");
            boolean was = removeRelation("follow", me.get("id"), to);
            if (!was) store.insert("follow", map("uid", me.get("id"), "touid", to, "time", System.currentTimeMillis()));
            return Envelope.info(map("isattent", was ? "0" : "1"));
        });
        // The relation lists of the "mine" tab (AttentionBean): queryType 1 whom I follow, 2 my fans;
        // isAttention and subscriptionMark (as the lists' adapters read it) are whether I follow them.
        b.route("GET", "live/api/user/query_user_attention", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            boolean fans = req.intParam("queryType", 1) == 2;
            int no = req.intParam("pageNo", 1), size = req.intParam("pageSize", PAGE);
            List<Map<String, Object>> rows = store.findAll("follow", fans ? "touid" : "uid", me.get("id"));
            List<Object> list = new ArrayList<>();
            for (int i = (no - 1) * size; i < Math.min(rows.size(), no * size); i++) {
                Map<String, Object> u = store.find("users", "id", rows.get(i).get(fans ? "uid" : "touid"));
                int followed = u == null ? 0 : relation("follow", me.get("id"), u.get("id")) ? 1 : 0;
                if (u != null) list.add(map("uid", u.get("id"), "username", u.get("user_nicename"), "avatar", u.get("avatar"),
                        "isAnchor", u.get("isanchor"), "isAttention", followed, "subscriptionMark", followed,
                        "fansTotal", store.findAll("follow", "touid", u.get("id")).size()));
            }
            return Envelope.ok(map("attentionList", list, "hasNextMark", rows.size() > no * size ? 1 : 0));
        });
        // A user's page (uid): who it is, the caller's follow mark and the counts of what it has.
        b.route("POST", "live/api/homepage/circle/get_circle_user_info", req -> {
            Map<String, Object> u = store.find("users", "id", req.param("uid", ""));
            if (u == null) return Envelope.fail("user_not_found", "用户不存在");
            Map<String, Object> me = store.user(req.token());
            Object uid = u.get("id");
            return Envelope.ok(map("userInfo", map("uid", num(uid), "userName", u.get("user_nicename"), "avatar", text(u.get("avatar")),
                    "signature", text(u.get("signature")), "isKing", num(u.get("isKing")), "isLive", live(store, uid)),
                    "relateInfo", map("isAnchor", num(u.get("isanchor")), "isAttention", me != null && relation("follow", me.get("id"), uid) ? 1 : 0,
                            "fansNum", store.findAll("follow", "touid", uid).size(), "attentionNum", store.findAll("follow", "uid", uid).size(),
                            "circleNum", store.findAll("circle_members", "uid", uid).size(), "postNum", store.findAll("posts", "uid", uid).size(),
                            "shortVideoNum", store.findAll("short_videos", "uid", uid).size(), "postPlanNum", store.findAll("plans", "uid", uid).size(),
                            "userLevel", text(u.get("level")))));
        });
        // A live room's anchor tab (roomId): the anchor, the room's title, notice and page views (the room as the live area reads it).
        b.route("GET", "live/api/play/anchor/get_anchor_info", req -> {
            Map<String, Object> room = LiveArea.room(store, req.param("roomId", ""));
            if (room == null) return Envelope.fail("room_not_found", "直播间不存在");
            Map<String, Object> u = store.find("users", "id", room.get("roomId"));
            return Envelope.ok(map("anchorInfo", map("uid", text(room.get("roomId")), "username", room.get("anchorUserName"),
                    "avatar", text(room.get("avatar")), "isKing", u == null ? 0 : num(u.get("isKing"))),
                    "livePv", num(room.get("pageView")), "liveTitle", text(room.get("title")), "anchorPost", text(room.get("notice"))));
        });
        b.route("POST", "index.php?g=api&m=User&a=setBlack", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.infoFail(700, "登录已过期");
            String to = req.param("touid", "");
            boolean was = removeRelation("black", me.get("id"), to);
            if (!was) {
                store.insert("black", map("uid", me.get("id"), "touid", to));
                removeRelation("follow", me.get("id"), to);
            }
            return Envelope.info(map("isblack", was ? "0" : "1"));
        });
        // My follows, a page of 10 (p from 1), and anchors to recommend: those I don't follow.
        b.route("GET", "index.php?g=api&m=User&a=getFollowsList", req -> {
            String uid = req.param("uid", "");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> f : page(store.findAll("follow", "uid", uid), req.intParam("p", 1))) {
                list.add(fan(store.find("users", "id", f.get("touid")), uid));
            }
            List<Object> recommend = new ArrayList<>();
            for (Map<String, Object> u : store.table("users")) {
                if ("1".equals(text(u.get("isanchor"))) && !text(u.get("id")).equals(uid) && !relation("follow", uid, u.get("id"))) {
                    recommend.add(fan(u, uid));
                }
            }
            return map("ret", 200, "msg", "", "data", map("code", 0, "msg", "", "info", map("recommend", recommend, "list", list)));
        });
        b.route("GET", "index.php?g=api&m=User&a=getFansList", req -> {
            String uid = req.param("uid", "");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> f : page(store.findAll("follow", "touid", uid), req.intParam("p", 1))) {
                list.add(fan(store.find("users", "id", f.get("uid")), uid));
            }
            return Envelope.infoList(list);
        });
        b.route("GET", "index.php?g=api&m=User&a=getBlackList", req -> {
            String uid = req.param("uid", "");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> f : page(store.findAll("black", "uid", uid), req.intParam("p", 1))) {
                list.add(fan(store.find("users", "id", f.get("touid")), uid));
            }
            return Envelope.infoList(list);
        });
        // An anchor makes a user a manager of its room (liveuid, its own) or, when one already, no more:
        // info[0].isadmin is the new state ("room_admins" {liveuid, uid}).
        b.route("POST", "index.php?g=api&m=Live&a=setAdmin", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.infoFail(700, "登录已过期");
            String live = req.param("liveuid", ""), to = req.param("touid", "");
            if (!live.equals(text(me.get("id")))) return Envelope.infoFail(1001, "只有主播能设置管理员");
            if (store.find("users", "id", to) == null) return Envelope.infoFail(1007, "用户不存在");
            boolean was;
            synchronized (store) {
                was = store.table("room_admins").removeIf(r -> text(r.get("liveuid")).equals(live) && text(r.get("uid")).equals(to));
                if (!was) store.insert("room_admins", map("liveuid", live, "uid", to));
            }
            return Envelope.info(map("isadmin", was ? "0" : "1"));
        });
        // The managers of a room (liveuid), as the follow lists show users.
        b.route("GET", "index.php?g=api&m=Live&a=getAdminList", req -> {
            String live = req.param("liveuid", "");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> a : store.findAll("room_admins", "liveuid", live)) {
                list.add(fan(store.find("users", "id", a.get("uid")), live));
            }
            return Envelope.infoList(list);
        });
    }

    /** Whether the user manages the room of the anchor liveuid ("room_admins"). */
    static boolean admin(Store store, Object liveuid, Object uid) {
        for (Map<String, Object> a : store.findAll("room_admins", "liveuid", text(liveuid))) {
            if (text(a.get("uid")).equals(text(uid))) return true;
        }
        return false;
    }

    /** A user as the follow lists show it (FansBean), seen by viewer. */
    private Map<String, Object> fan(Map<String, Object> u, Object viewer) {
        if (u == null) return map();
        return map("id", text(u.get("id")), "avatar", text(u.get("avatar")), "user_nicename", text(u.get("user_nicename")),
                "signature", text(u.get("signature")), "level_anchor", text(u.get("level")), "islive", 0,
                "isattention", relation("follow", viewer, u.get("id")) ? 1 : 0, "isAdmin", admin(store, viewer, u.get("id")) ? 1 : 0,
                "isBlackList", relation("black", viewer, u.get("id")) ? 1 : 0);
    }

    private boolean relation(String table, Object uid, Object touid) {
        for (Map<String, Object> r : store.findAll(table, "uid", uid)) {
            if (text(r.get("touid")).equals(text(touid))) return true;
        }
        return false;
    }

    private boolean removeRelation(String table, Object uid, Object touid) {
        synchronized (store) {
            return store.table(table).removeIf(r -> text(r.get("uid")).equals(text(uid)) && text(r.get("touid")).equals(text(touid)));
        }
    }

    // ---- search ----

    /**
     * searchType 1 is everything (a few of each), 2 anchors, 3 live rooms, 4 plans, 5 news, 6 videos,
     * 7 circle posts; content is matched in names and titles, ignoring case: anchors of "users",
     * "rooms" and "hot_info" news as the home tabs keep them, "videos", "plans" (rows as the plan
     * lists show them), the circles' "posts".
     */
    @SuppressWarnings("unchecked")
    private void search(Backend b) {
        MallArea mall = new MallArea(store);
        b.route("POST", "live/api/search/query_all_data", req -> {
            Map<String, Object> me = store.user(req.token());
            String word = req.param("content", "").trim().toLowerCase(Locale.ROOT);
            int type = req.intParam("searchType", 1);
            if (word.isEmpty()) return Envelope.fail("content_empty", "请输入搜索内容");
            Map<String, Object> out = map("hasNextMark", 0);
            if (type == 1 || type == 2) {
                List<Object> anchors = new ArrayList<>();
                for (Map<String, Object> u : store.table("users")) {
                    if ("1".equals(text(u.get("isanchor"))) && has(u.get("user_nicename"), word)) {
                        anchors.add(map("anchorInfo", map("uid", num(u.get("id")), "username", u.get("user_nicename"),
                                "avatar", u.get("avatar"), "isLive", live(store, u.get("id")), "isKing", num(u.get("isKing")),
                                "userH5Url", WebArea.h5(req, "user/home?uid=" + u.get("id")),
                                "attentionMark", me != null && relation("follow", me.get("id"), u.get("id")) ? 1 : 0,
                                "attentionTotal", store.findAll("follow", "touid", u.get("id")).size())));
                    }
                }
                out.put("anchorInfoList", anchors);
            }
            if (type == 1 || type == 6) {
                List<Object> videos = new ArrayList<>();
                for (Map<String, Object> v : store.table("videos")) {
                    if (has(v.get("videoTitle"), word)) {
                        Map<String, Object> u = store.find("users", "id", v.get("uid"));
                        videos.add(map("jumpType", 1, "videoCollectInfo", map("videoId", num(v.get("videoId")), "collectionId", num(v.get("collectionId")),
                                "videoTitle", v.get("videoTitle"), "coverImageUrl", v.get("coverImageUrl"), "videoUrl", v.get("videoUrl"),
                                "userInfo", map("uid", num(v.get("uid")), "username", u == null ? "" : u.get("user_nicename"),
                                        "avatar", u == null ? "" : u.get("avatar")), "relateInfo", map("pageView", "0", "commentCount", "0"))));
                    }
                }
                out.put("videoCollectInfoList", videos);
            }
            if (type == 1 || type == 3) {
                List<Object> rooms = new ArrayList<>();
                for (Map<String, Object> r : store.table("rooms")) {
                    if (has(r.get("title"), word) || has(r.get("username"), word)) {
                        rooms.add(map("anchorRoomInfo", map("roomId", text(r.get("uid")), "title", r.get("title"),
                                "coverUrl", r.get("coverUrl"), "pullStreamUrl", r.get("pullUrl"), "pageView", text(r.get("pageView")),
                                "liveInputType", r.getOrDefault("liveInputType", "1"), "liveTypeDetail", r.get("liveTypeDetail"),
                                "anchorInfo", map("uid", num(r.get("uid")), "username", r.get("username"), "avatar", r.get("avatar")))));
                    }
                }
                out.put("anchorRoomInfoList", rooms);
            }
            if (type == 1 || type == 5) {
                List<Object> news = new ArrayList<>();
                for (Map<String, Object> h : store.table("hot_info")) {
                    Map<String, Object> n = (Map<String, Object>) h.get("newsCollectInfo");
                    if (n != null && n.get("newInfo") != null && has(((Map<String, Object>) n.get("newInfo")).get("title"), word)) {
                        news.add(map("newsCollectInfo", n));
                    }
                }
                out.put("newsCollectInfoList", news);
            }
            if (type == 1 || type == 7) {
                List<Object> posts = new ArrayList<>();
                for (Map<String, Object> p : store.table("posts")) {
                    if (has(p.get("title"), word) || has(p.get("content"), word)) posts.add(CircleArea.listed(store, p, me));
                }
                out.put("postInfoList", posts);
            }
            if (type == 1 || type == 4) {
                List<Object> plans = new ArrayList<>();
                for (Map<String, Object> p : store.table("plans")) {
                    if (has(p.get("planTitle"), word)) plans.add(mall.listed(p));
                }
                out.put("planCollectInfoList", plans);
            }
            return Envelope.ok(out);
        });
    }

    private static boolean has(Object text, String word) {
        return text != null && String.valueOf(text).toLowerCase(Locale.ROOT).contains(word);
    }

    // ---- wallet ----

    private void wallet(Backend b) {
        // An anchor's gift income (收礼记录): the gifts sent in its room ("gift_records" with its liveuid) in a
        // month ("yyyy-MM"), newest first, pageSize of them before the receiveGiftId queryId, each at the gift's price.
        b.route("POST", "live/api/diamond/receiveGifts/query_receive_gifts_list", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            long queryId = num(req.param("queryId"));
            int size = req.intParam("pageSize", PAGE), more = 0;
            String month = req.param("month", "");
            List<Map<String, Object>> got = new ArrayList<>(store.findAll("gift_records", "liveuid", me.get("id")));
            java.util.Collections.reverse(got);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> r : got) {
                if ((queryId > 0 && num(r.get("id")) >= queryId)
                        || !new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(new Date(num(r.get("time")))).startsWith(month)) continue;
                if (list.size() == size) {
                    more = 1;
                    continue;
                }
                Map<String, Object> g = store.find("gifts", "giftId", r.get("giftId"));
                Map<String, Object> from = store.find("users", "id", r.get("uid"));
                list.add(map("receiveGiftId", num(r.get("id")), "giftName", g == null ? "" : g.get("giftName"),
                        "giveGiftCount", num(r.get("count")), "presenterUsername", from == null ? "" : from.get("user_nicename"),
                        "giveTimestamp", num(r.get("time")), "giveGiftTotalValue", (g == null ? 0 : num(g.get("giftValue"))) * num(r.get("count"))));
            }
            return Envelope.ok(map("hashNextMark", more, "receiveGiftsInfoList", list));
        });
        // conversionType 1 exchange, 2 withdraw: the caller's diamonds and the rules.
        b.route("POST", "live/api/diamond/conversion/get_diamond_calc_info", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            boolean withdraw = req.intParam("conversionType", 1) == 2;
            return map("code", "success", "msg", "", "data", map(
                    "userInfo", map("coin", text(num(me.get("coin"))), "avatar", text(me.get("avatar")),
                            "rate", text((long) EXCHANGE_RATIO), "redDiamond", text(num(me.get("redDiamond")))),
                    "diamondCalcInfo", map("ratio", withdraw ? WITHDRAW_RATIO : EXCHANGE_RATIO,
                            "tipsInfo", withdraw ? "提现申请已提交，请等待审核" : "兑换申请已提交，请等待审核",
                            "conversionTipsInfo", withdraw ? "最低提现" + WITHDRAW_LOWEST + "元" : "存款到账后兑换钻石",
                            "withdrawValueLowestLimit", WITHDRAW_LOWEST, "exchangeValueLowestLimit", 1,
                            "systemCurrentTimestamp", System.currentTimeMillis())));
        });
        // A withdraw takes the diamonds at once; the amount must match them at the ratio.
        b.route("POST", "live/api/diamond/withdraw/create_withdraw_info", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            long diamonds = num(req.param("diamondNumber"));
            double value = dbl(req.param("withdrawValue"));
            if (diamonds <= 0) return map("code", "diamond_error", "msg", "请选择提现钻石数量");
            if (diamonds > num(me.get("coin"))) return map("code", "diamond_not_enough", "msg", "提现钻石超出剩余总数");
            if (value < WITHDRAW_LOWEST) return map("code", "value_too_low", "msg", "最低提现金额不能小于" + WITHDRAW_LOWEST);
            if (Math.abs(diamonds * WITHDRAW_RATIO - value) > 0.005) return map("code", "value_error", "msg", "提现金额与钻石数不符");
            long left = num(me.get("coin")) - diamonds;
            me.put("coin", left);
            record(me, "提现", -diamonds);
            store.insert("withdraws", map("uid", me.get("id"), "withdrawDiamond", diamonds, "withdrawValue", value,
                    "withdrawStatus", 1, "remark", "", "withdrawTimestamp", System.currentTimeMillis()));
            return map("code", "success", "msg", "提现申请已提交", "data", map("remainDiamondNumber", text(left)));
        });
        b.route("POST", "live/api/diamond/withdraw/query_withdraw_list", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            return map("code", "success", "msg", "", "data",
                    map("withdrawInfoList", records("withdraws", me, req, "withdrawTimestamp", "withdrawId")));
        });
        b.route("GET", "live/api/diamond/withdraw/get_withdraw_info_detail", req -> {
            Map<String, Object> w = store.find("withdraws", "id", req.param("withdrawId", ""));
            if (w == null) return map("code", "not_found", "msg", "记录不存在");
            return map("code", "success", "msg", "", "data", map("diamondWithdrawDetail", map("withdrawId", text(w.get("id")),
                    "withdrawDiamond", text(w.get("withdrawDiamond")), "withdrawValue", text(w.get("withdrawValue")),
                    "withdrawStatus", w.get("withdrawStatus"), "withdrawTimestamp", w.get("withdrawTimestamp"), "remark", w.get("remark")),
                    "transactionNumber", "W" + w.get("id"), "tradingRemarks", w.get("remark"), "updateTimestamp", 0));
        });
        // The partners a deposit can come from, as the operators list them ("partners" {partnerName}).
        b.route("GET", "live/api/diamond/exchange/get_partner_list", req -> {
            List<Object> names = new ArrayList<>();
            for (Map<String, Object> p : store.table("partners")) names.add(p.get("partnerName"));
            return Envelope.ok(map("partnerList", names));
        });
        // A partner deposit to be exchanged into diamonds once reviewed.
        b.route("POST", "live/api/diamond/exchange/create_exchange_diamond_info", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            double value = dbl(req.param("exchangeValue"));
            if (value <= 0) return map("code", "value_error", "msg", "请输入存款金额");
            if (req.param("partner", "").trim().isEmpty() || req.param("partnerAccount", "").trim().isEmpty()) {
                return map("code", "partner_empty", "msg", "请填写合作渠道和账号");
            }
            store.insert("exchanges", map("uid", me.get("id"), "partner", req.param("partner"), "partnerAccount", req.param("partnerAccount"),
                    "exchangeValue", value, "exchangeDiamond", (long) Math.floor(value * EXCHANGE_RATIO), "exchangeType", req.param("exchangeType", ""),
                    "exchangeStatus", 1, "remark", req.param("userRemarks", ""), "exchangeTimestamp", System.currentTimeMillis()));
            return map("code", "success", "msg", "兑换申请已提交");
        });
        b.route("POST", "live/api/diamond/exchange/query_exchange_list", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            return map("code", "success", "msg", "", "data",
                    map("exchangeInfoList", records("exchanges", me, req, "exchangeTimestamp", "exchangeId")));
        });
        b.route("GET", "live/api/diamond/exchange/get_exchange_info_detail", req -> {
            Map<String, Object> e = store.find("exchanges", "id", req.param("exchangeId", ""));
            if (e == null) return map("code", "not_found", "msg", "记录不存在");
            return map("code", "success", "msg", "", "data", map("diamondExchangeDetail", map("exchangeDiamond", e.get("exchangeDiamond"),
                    "exchangeValue", e.get("exchangeValue"), "exchangeStatus", e.get("exchangeStatus"), "exchangeTimestamp", e.get("exchangeTimestamp")),
                    "transactionNumber", "E" + e.get("id"), "tradingRemarks", e.get("remark"), "updateTimestamp", 0));
        });
        // The diamond ledger: type 1 today, 2 this week, 3 this month.
        b.route("GET", "api/user/capital_record", req -> {
            long since = since(req.intParam("type", 1));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> r : store.findAll("coin_records", "uid", req.param("uid", ""))) {
                if (num(r.get("time")) >= since) list.add(map("addtime", day(num(r.get("time"))), "action", r.get("action"),
                        "coin", text(r.get("coin")), "totalcoin", text(r.get("totalcoin"))));
            }
            return map2(map("list", list));
        });
        b.route("GET", "live/api/user/get_voice_room_purse", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            return Envelope.ok(map("voiceRoomCoin", num(me.get("voiceRoomCoin")), "redDiamond", num(me.get("redDiamond"))));
        });
        // type 1 moves count red diamonds into the voice-room wallet, 2 moves coins back out; answers the purse.
        b.route("POST", "live/api/user/exchange_voice_room_coin", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            long count = num(req.param("count")), dir = req.intParam("type", 1) == 1 ? 1 : -1;
            String from = dir == 1 ? "redDiamond" : "voiceRoomCoin";
            if (count <= 0 || count > num(me.get(from))) return Envelope.fail("balance_not_enough", "余额不足");
            me.put("redDiamond", num(me.get("redDiamond")) - dir * count);
            me.put("voiceRoomCoin", num(me.get("voiceRoomCoin")) + dir * count);
            String action = dir == 1 ? "转入语音房钱包" : "转出到个人账户";
            ledger("voice_coin_records", me, action, dir == 1 ? 1 : 2, count, num(me.get("voiceRoomCoin")));
            ledger("red_records", me, action, dir == 1 ? 1 : 2, count, num(me.get("redDiamond")));
            return Envelope.ok(map("voiceRoomCoin", num(me.get("voiceRoomCoin")), "redDiamond", num(me.get("redDiamond"))));
        });
        // The voice wallet's changes of a month (actionDate yyyy-MM): changeType 1 in, 2 out, totalGold its balance after.
        b.route("POST", "live/api/user/voice_room_coin_record", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            return Envelope.ok(ledgerPage("voice_coin_records", me, req, "list"));
        });
        // The red diamonds' changes of a month: changeType 1 spent, 2 got, totalGold the red diamonds after.
        b.route("GET", "live/api/user/query_red_diamond_record", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            return Envelope.ok(ledgerPage("red_records", me, req, "list"));
        });
        // Diamonds exchanged into red diamonds, of a month.
        b.route("GET", "live/api/user/query_red_diamond_exchange_log", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            return Envelope.ok(ledgerPage("red_exchanges", me, req, "exchangeLogList"));
        });
        // diamondNum diamonds into red diamonds at the wallet's rate; redDiamondNum must be what they give.
        b.route("POST", "live/api/user/exchange_gold", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            long diamonds = num(req.param("diamondNum"));
            long red = diamonds * (long) EXCHANGE_RATIO;
            if (diamonds <= 0 || diamonds > num(me.get("coin"))) return Envelope.fail("diamond_not_enough", "钻石不足");
            if (red != num(req.param("redDiamondNum"))) return Envelope.fail("rate_changed", "兑换比例已变动");
            me.put("coin", num(me.get("coin")) - diamonds);
            me.put("redDiamond", num(me.get("redDiamond")) + red);
            record(me, "兑换红钻", -diamonds);
            ledger("red_records", me, "钻石兑换红钻", 2, red, num(me.get("redDiamond")));
            store.insert("red_exchanges", map("uid", me.get("id"), "exchangeDiamond", diamonds, "exchangeRedDiamond", red,
                    "totalRedDiamond", num(me.get("redDiamond")), "changeType", 1, "time", System.currentTimeMillis()));
            return Envelope.ok(map("uid", num(me.get("id")), "drawCount", 0, "redDiamond", num(me.get("redDiamond")), "coin", red));
        });
        // The gold diamonds' changes (dateType 1 today, 2 this week, 3 this month), newest first: the guess
        // stakes ("guess_bets"), each with the balance after it (totalcoin the change, coin the balance, as the page reads them).
        b.route("POST", "live/api/guess/query_gold_diamond_records", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            long since = since(req.intParam("dateType", 1)), balance = num(me.get("gold_diamond"));
            int no = Math.max(1, req.intParam("pageNo", 1)), size = Math.max(1, req.intParam("pageSize", 15));
            List<Map<String, Object>> bets = new ArrayList<>(store.findAll("guess_bets", "uid", me.get("id")));
            java.util.Collections.reverse(bets);
            List<Object> all = new ArrayList<>();
            for (Map<String, Object> bet : bets) {
                if (num(bet.get("time")) >= since) all.add(map("actionName", "竞猜投注", "changeType", 1, "totalcoin", text(num(bet.get("diamond"))),
                        "coin", text(balance), "createTime", time(num(bet.get("time")))));
                balance += num(bet.get("diamond"));
            }
            int from = Math.min(all.size(), (no - 1) * size);
            return Envelope.ok(map("list", all.subList(from, Math.min(all.size(), from + size)),
                    "totalPage", Math.max(1, (all.size() + size - 1) / size)));
        });
    }

    private void ledger(String table, Map<String, Object> me, String action, int changeType, long count, long total) {
        store.insert(table, map("uid", me.get("id"), "actionType", action, "changeType", changeType, "changeCount", count,
                "totalGold", text(total), "time", System.currentTimeMillis()));
    }

    /** A page (pageNo, pageSize) of the caller's rows of the month actionDate, newest first, under listKey. */
    private Map<String, Object> ledgerPage(String table, Map<String, Object> me, Req req, String listKey) {
        String month = req.param("actionDate", "");
        int no = Math.max(1, req.intParam("pageNo", 1)), size = Math.max(1, req.intParam("pageSize", PAGE));
        List<Object> rows = new ArrayList<>();
        List<Map<String, Object>> mine = new ArrayList<>(store.findAll(table, "uid", me.get("id")));
        java.util.Collections.reverse(mine);
        for (Map<String, Object> r : mine) {
            if (!month.isEmpty() && !time(num(r.get("time"))).startsWith(month)) continue;
            Map<String, Object> row = new LinkedHashMap<>(r);
            row.put("createTime", time(num(r.get("time"))));
            rows.add(row);
        }
        int from = Math.min(rows.size(), (no - 1) * size);
        return map(listKey, rows.subList(from, Math.min(rows.size(), from + size)), "hasNextMark", from + size < rows.size() ? 1 : 0);
    }

    private void record(Map<String, Object> me, String action, long coin) {
        store.insert("coin_records", map("uid", me.get("id"), "action", action, "coin", coin, "totalcoin", num(me.get("coin")),
                "time", System.currentTimeMillis()));
    }

    /**
     * The caller's rows of a month ("yyyy-MM", all when empty), newest first, after queryId, pageSize of them,
     * each a copy with its id under idKey too.
     */
    private List<Object> records(String table, Map<String, Object> me, Req req, String timeKey, String idKey) {
        String month = req.param("month", "");
        long queryId = num(req.param("queryId"));
        int size = req.intParam("pageSize", PAGE);
        List<Map<String, Object>> rows = new ArrayList<>(store.findAll(table, "uid", me.get("id")));
        java.util.Collections.reverse(rows);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            if (queryId > 0 && num(r.get("id")) >= queryId) continue;
            if (!month.isEmpty() && !new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(new Date(num(r.get(timeKey)))).equals(month)) continue;
            if (out.size() < size) {
                Map<String, Object> row = new LinkedHashMap<>(r);
                row.put(idKey, num(r.get("id")));
                out.add(row);
            }
        }
        return out;
    }

    // ---- the draw and the prizes ----

    /**
     * A prize's deliverStatus as the prize pages read it: "4" no address yet, "1" ordered (applied
     * for), "3" done (a virtual prize, at once).
     */
    private void prizes(Backend b) {
        // The draw page's call: costs the prize's price in diamonds and wins one turntable prize.
        b.route("POST", "live/api/turntable/draw", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            Map<String, Object> prize = store.find("turntable", "id", req.param("prizeId", ""));
            if (prize == null) return Envelope.fail("prize_not_found", "奖品不存在");
            long price = num(prize.get("price"));
            if (price > num(me.get("coin"))) return Envelope.fail("diamond_not_enough", "钻石不足");
            me.put("coin", num(me.get("coin")) - price);
            record(me, "抽奖", -price);
            Map<String, Object> won = store.insert("lucky", map("uid", me.get("id"), "prizeName", prize.get("prizeName"),
                    "prizeImgUrl", prize.get("prizeImgUrl"), "prizeType", num(prize.get("prizeType")), "consumerDiamond", price,
                    "activityName", "大转盘", "prizeCount", 1, "luckyDate", day(System.currentTimeMillis()),
                    "deliverStatus", num(prize.get("prizeType")) == 1 ? "4" : "3", "sourceType", req.param("sourceType", "1")));
            return Envelope.ok(map("luckyId", num(won.get("id")), "prizeName", won.get("prizeName")));
        });
        b.route("POST", "live/api/turntable/get_prize_list_by_uid", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            long queryId = num(req.param("queryId"));
            List<Map<String, Object>> mine = draws(me);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> l : mine) {
                if (queryId > 0 && num(l.get("id")) >= queryId) continue;
                if (list.size() < req.intParam("pageSize", PAGE)) list.add(lucky(l));
            }
            return Envelope.ok(map("prizeTotalCount", mine.size(), "hasNextMark", 0, "luckyInfoList", list));
        });
        b.route("POST", "live/api/turntable/get_prize_details_by_id", req -> {
            Map<String, Object> l = store.find("lucky", "id", req.param("luckyId", ""));
            if (l == null) return Envelope.fail("prize_not_found", "奖品不存在");
            return Envelope.ok(map("luckyInfo", lucky(l), "consigneeInfo", map("receiveName", l.get("consigneeName"),
                    "receiveMobile", l.get("consigneeMobile"), "receiveAddress", l.get("consigneeAddress"))));
        });
        // The draw records (抽奖记录): the caller's draws of the sourceType in a month (luckyDate "yyyy-MM"),
        // newest first, pageSize of them before the luckyId queryId; every stored draw won its prize.
        b.route("POST", "live/api/turntable/query_lucky_info_by_date", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            long queryId = num(req.param("queryId"));
            List<Map<String, Object>> mine = draws(me);
            List<Object> list = new ArrayList<>();
            int size = req.intParam("pageSize", PAGE), more = 0;
            for (Map<String, Object> l : mine) {
                if ((queryId > 0 && num(l.get("id")) >= queryId) || !text(l.get("sourceType")).equals(req.param("sourceType", "1"))
                        || !text(l.get("luckyDate")).startsWith(req.param("luckyDate", ""))) continue;
                if (list.size() == size) more = 1;
                else list.add(map("luckyId", num(l.get("id")), "activityName", l.get("activityName"), "luckyResult", "1",
                        "luckyDate", l.get("luckyDate"), "consumerDiamond", text(l.get("consumerDiamond"))));
            }
            return Envelope.ok(map("hasNextMark", more, "luckyInfoList", list));
        });
        // A draw's details (luckyId): what it cost and won, its number, and where the prize goes.
        b.route("POST", "live/api/turntable/get_lucky_details", req -> {
            Map<String, Object> l = store.find("lucky", "id", req.param("luckyId", ""));
            if (l == null) return Envelope.fail("prize_not_found", "抽奖记录不存在");
            return Envelope.ok(map("luckyDetailsVO", map("luckyDate", l.get("luckyDate"), "activityName", l.get("activityName"),
                    "consumerDiamond", text(l.get("consumerDiamond")), "luckyResult", 1, "orderId", text(l.get("id")),
                    "prizeImgUrl", l.get("prizeImgUrl"), "prizeCount", num(l.get("prizeCount")), "prizeName", l.get("prizeName"),
                    "receiveAddress", text(l.get("consigneeAddress")))));
        });
        // Ordering a won prize: once, to an address.
        b.route("POST", "live/api/turntable/post_prize_order_info", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            Map<String, Object> l = store.find("lucky", "id", req.param("luckyId", ""));
            if (l == null || !text(l.get("uid")).equals(text(me.get("id")))) return Envelope.fail("prize_not_found", "奖品不存在");
            if (l.get("consigneeName") != null) return Envelope.fail("ordered", "该奖品已下单");
            if (req.param("consigneeName", "").isEmpty() || req.param("consigneeAddress", "").isEmpty()) {
                return Envelope.fail("address_empty", "请填写收货地址");
            }
            l.put("consigneeName", req.param("consigneeName"));
            l.put("consigneeMobile", req.param("consigneeMobile", ""));
            l.put("consigneeAddress", req.param("consigneeAddress"));
            l.put("deliverStatus", "1");
            return Envelope.ok(null);
        });
        // The mall's addresses ("addresses", listed by the mall's get_user_address_list).
        b.route("POST", "live/api/mall/create_consignee_address", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            if (req.param("receiveName", "").isEmpty() || req.param("receiveMobile", "").isEmpty()) return Envelope.fail("address_empty", "请填写收货人和手机号");
            Map<String, Object> a = store.insert("addresses", map("uid", me.get("id")));
            address(a, req, me);
            Map<String, Object> added = new LinkedHashMap<>(a);
            added.put("id", text(a.get("id")));
            return Envelope.ok(map("addAddressInfo", added));
        });
        b.route("POST", "live/api/mall/update_consignee_address", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            Map<String, Object> a = store.find("addresses", "id", req.param("id", ""));
            if (a == null || !text(a.get("uid")).equals(text(me.get("id")))) return Envelope.fail("address_not_found", "地址不存在");
            address(a, req, me);
            return Envelope.ok(map("id", text(a.get("id"))));
        });
        b.route("POST", "live/api/mall/del_address", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            Map<String, Object> a = store.find("addresses", "id", req.param("addressId", ""));
            if (a == null || !text(a.get("uid")).equals(text(me.get("id")))) return Envelope.fail("address_not_found", "地址不存在");
            synchronized (store) {
                store.table("addresses").remove(a);
            }
            return Envelope.ok("");
        });
    }

    private static Map<String, Object> lucky(Map<String, Object> l) {
        Map<String, Object> row = new LinkedHashMap<>(l);
        row.put("luckyId", num(l.get("id")));
        // A real prize (prizeType 1) still wants the address it is sent to.
        row.put("isAddress", num(l.get("prizeType")) == 1 && l.get("consigneeName") == null ? 1 : 0);
        return row;
    }

    /** addressInfo is the region as JSON {provinceCode, provinceName, cityCode, cityName, areaCode, areaName}; one default address per user. */
    private void address(Map<String, Object> a, Req req, Map<String, Object> me) {
        Map<?, ?> region = new com.google.gson.Gson().fromJson(req.param("addressInfo", "{}"), Map.class);
        a.put("realName", req.param("receiveName"));
        a.put("phone", req.param("receiveMobile"));
        for (String k : new String[]{"provinceCode", "provinceName", "cityCode", "cityName", "areaCode", "areaName"}) {
            a.put(k, region == null ? "" : text(region.get(k)));
        }
        a.put("address", req.param("receiveAddress", ""));
        boolean def = "1".equals(req.param("defaultFlag"));
        if (def) {
            for (Map<String, Object> other : store.findAll("addresses", "uid", me.get("id"))) other.put("addressType", 0);
        }
        a.put("addressType", def ? 1 : 0);
    }

    // ---- the daily sign-in, the task head, cards ----

    private void tasksAndCards(Backend b) {
        // Opening the task center signs in once a day: isSigned 0 when this call signed in, with the
        // days in a row and what the sign-ins gave ("sign_in_rewards" by day 1..7 of the run).
        b.route("POST", "live/api/task_center/get_sign_in_popup", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            String today = day(System.currentTimeMillis());
            boolean signed = false;
            for (Map<String, Object> s : store.findAll("sign_ins", "uid", me.get("id"))) signed |= today.equals(s.get("day"));
            if (!signed) {
                int run = run(store, me) + 1;
                Map<String, Object> reward = store.find("sign_in_rewards", "day", (run - 1) % 7 + 1);
                long points = reward == null ? 0 : num(reward.get("points"));
                long diamonds = reward == null ? 0 : num(reward.get("diamonds"));
                store.insert("sign_ins", map("uid", me.get("id"), "day", today, "points", points, "diamonds", diamonds));
                me.put("points", num(me.get("points")) + points);
                me.put("coin", num(me.get("coin")) + diamonds);
                if (diamonds > 0) record(me, "签到", diamonds);
            }
            long points = 0;
            long diamonds = 0;
            for (Map<String, Object> s : store.findAll("sign_ins", "uid", me.get("id"))) {
                points += num(s.get("points"));
                diamonds += num(s.get("diamonds"));
            }
            return Envelope.ok(map("isSigned", signed ? 1 : 0, "signInDays", run(store, me), "obtainPoints", text(points), "obtainDiamonds", text(diamonds)));
        });
        // The mine tab's sign-in reminders: the days of this week (Monday to Sunday) from today on that the
        // user has not signed in yet, each at its start.
        b.route("GET", "live/api/task_center/get_sign_in_clock", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.setTimeInMillis(since(1));
            List<Object> calendars = new ArrayList<>();
            do {
                if (store.findAll("sign_ins", "uid", me.get("id")).stream().noneMatch(in -> day(c.getTimeInMillis()).equals(in.get("day")))) {
                    calendars.add(map("title", "", "timestamp", c.getTimeInMillis()));
                }
                c.add(java.util.Calendar.DAY_OF_MONTH, 1);
            } while (c.get(java.util.Calendar.DAY_OF_WEEK) != java.util.Calendar.MONDAY);
            return Envelope.ok(map("calendars", calendars));
        });
        b.route("POST", "live/api/task_center/get_task_head_info", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            long diamonds = 0;
            for (Map<String, Object> s : store.findAll("sign_ins", "uid", me.get("id"))) diamonds += num(s.get("diamonds"));
            Map<String, Object> title = title(me, false), next = title(me, true);
            return Envelope.ok(map("myPoints", text(num(me.get("points"))), "myTitle", title == null ? "" : title.get("titleName"),
                    "nextTitlePoint", text(toGo(me, next)), "diamondsByTask", text(diamonds),
                    "myTitleThumbUrl", title == null ? "" : text(title.get("resourceUrl"))));
        });
        // The mine tab's level popup: the title above the first that the points reach, once (isRemind 0) until a higher one is reached.
        b.route("POST", "live/api/task_center/get_upgrade_popup", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            Map<String, Object> title = title(me, false);
            if (title == null || num(title.get("titlePoint")) == 0 || text(title.get("id")).equals(text(me.get("remindedTitle")))) return Envelope.ok(map("isRemind", 1));
            me.put("remindedTitle", title.get("id"));
            return Envelope.ok(map("isRemind", 0, "titleName", title.get("titleName")));
        });
        // The mine tab's task toast: what the tasks finished and not yet claimed ("task_done" {uid, taskId,
        // claimed} of the "tasks" rows) give, told once.
        b.route("POST", "live/api/task_center/get_finish_task_remind", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            long points = 0, diamonds = 0;
            for (Map<String, Object> d : store.findAll("task_done", "uid", me.get("id"))) {
                Map<String, Object> t = store.find("tasks", "id", d.get("taskId"));
                if (t == null || d.get("claimed") != null || d.get("reminded") != null) continue;
                d.put("reminded", true);
                points += num(t.get("singlePoints"));
                diamonds += num(t.get("singleDiamonds"));
            }
            return Envelope.ok(map("points", points, "diamonds", diamonds));
        });
        // Cards: queryType 1 unused, 2 used.
        b.route("POST", "live/api/cardpackage/query_coupon_list", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            boolean used = "2".equals(req.param("queryType"));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : store.findAll("cards", "uid", me.get("id"))) {
                if ((store.find("card_uses", "receiveId", c.get("id")) != null) == used) {
                    Map<String, Object> row = new LinkedHashMap<>(c);
                    row.put("receiveId", num(c.get("id")));
                    list.add(row);
                }
            }
            Map<String, Object> last = store.find("card_uses", "uid", me.get("id"));
            return Envelope.ok(map("cardCouponInfoDTOS", list, "hasNextMark", 0, "cardCouponUserAddressInfoVO", last));
        });
        b.route("POST", "live/api/cardpackage/use_coupon", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            Map<String, Object> c = store.find("cards", "id", req.param("receiveId", ""));
            if (c == null || !text(c.get("uid")).equals(text(me.get("id")))) return Envelope.fail("card_not_found", "卡券不存在");
            if (store.find("card_uses", "receiveId", c.get("id")) != null) return Envelope.fail("card_used", "卡券已使用");
            store.insert("card_uses", map("uid", me.get("id"), "receiveId", num(c.get("id")), "receiver", req.param("receiver", ""),
                    "telephone", req.param("telephone", ""), "address", req.param("address", ""), "remark", req.param("remark", "")));
            return Envelope.ok(null);
        });
        b.route("POST", "live/api/cardpackage/get_card_volume_receive_info", req -> {
            Map<String, Object> use = store.find("card_uses", "receiveId", req.param("receiveId", ""));
            Map<String, Object> c = use == null ? null : store.find("cards", "id", use.get("receiveId"));
            if (c == null) return Envelope.ok(map());
            Map<String, Object> u = store.find("users", "id", use.get("uid"));
            return Envelope.ok(map("cardVolumeReceiveDetail", map(
                    "userReceiveInfo", map("username", use.get("receiver"), "telephone", use.get("telephone"), "address", use.get("address"),
                            "avatarThumbnail", u == null ? "" : u.get("avatar")),
                    "cardVolumeInfo", map("giftName", c.get("giftName"), "giftNum", text(c.getOrDefault("giftNum", 1)),
                            "giftStatus", "1", "expressOrderNo", "", "giftImage", c.get("giftImage")))));
        });
    }

    // ---- diamond red packets ----

    /**
     * A diamond red packet sent in a room: "diamond_envelopes" {redSendLogId, roomId, uid (the
     * sender), diamonds, count}. Each user grabs one share once (what is left over the shares
     * left, the last share takes the rest) into its "coin"; the grabs are "diamond_envelope_grabs".
     */
    private void redPackets(Backend b) {
        b.route("POST", "live/api/play/lucky/grab_arrow_red_envelope", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            Map<String, Object> e = store.find("diamond_envelopes", "redSendLogId", req.param("redSendLogId", ""));
            if (e == null || !text(e.get("roomId")).equals(req.param("roomId", ""))) return Envelope.fail("red_envelope_not_found", "红包不存在");
            synchronized (store) {
                List<Map<String, Object>> grabs = store.findAll("diamond_envelope_grabs", "redSendLogId", e.get("redSendLogId"));
                long left = num(e.get("diamonds"));
                for (Map<String, Object> g : grabs) {
                    if (text(g.get("uid")).equals(text(me.get("id")))) return Envelope.fail("red_envelope_grabbed", "您已抢过该红包");
                    left -= num(g.get("diamonds"));
                }
                long shares = num(e.get("count")) - grabs.size();
                long got = shares <= 0 ? 0 : shares == 1 ? left : left / shares;
                store.insert("diamond_envelope_grabs", map("redSendLogId", e.get("redSendLogId"), "uid", me.get("id"), "diamonds", got));
                me.put("coin", num(me.get("coin")) + got);
                Map<String, Object> sender = store.find("users", "id", e.get("uid"));
                return Envelope.ok(map("diamonds", got, "userName", sender == null ? "" : sender.get("user_nicename")));
            }
        });
    }

    // ---- medals and titles ----

    /**
     * The medal wall: the operators' "medals" {medalName, medalType, medalTypeName, medalLevel (1
     * copper, 2 silver, 3 gold), resourceUrl}, those a user got in "user_medals" {uid, medalId}.
     * Titles: "titles" {titleName, titlePoint, resourceUrl}; a user holds the highest one its
     * "points" reach.
     */
    @SuppressWarnings("unchecked")
    private void medalsAndTitles(Backend b) {
        b.route("POST", "live/api/task_center/my_medal_list", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            List<Object> medals = new ArrayList<>();
            Map<String, Map<String, Object>> types = new LinkedHashMap<>();
            int[] got = new int[4];
            for (Map<String, Object> m : store.table("medals")) {
                boolean mine = false;
                for (Map<String, Object> u : store.findAll("user_medals", "uid", me.get("id"))) mine |= text(u.get("medalId")).equals(text(m.get("id")));
                medals.add(map("medalId", text(m.get("id")), "medalName", m.get("medalName"), "medalType", num(m.get("medalType")),
                        "resourceUrl", text(m.get("resourceUrl")), "resourceThumbUrl", text(m.get("resourceUrl")), "medalStatus", mine ? 1 : 0));
                Map<String, Object> t = types.computeIfAbsent(text(m.get("medalType")), k -> map("medalType", num(m.get("medalType")),
                        "medalTypeName", m.get("medalTypeName"), "medalSumCount", 0L, "acquiredCount", 0L, "medalInfoList", new ArrayList<>()));
                t.put("medalSumCount", num(t.get("medalSumCount")) + 1);
                if (mine) {
                    t.put("acquiredCount", num(t.get("acquiredCount")) + 1);
                    got[(int) Math.max(1, Math.min(3, num(m.get("medalLevel"))))]++;
                }
            }
            return Envelope.ok(map("myMedalSumCount", got[1] + got[2] + got[3], "myCopperMedalSumCount", got[1],
                    "mySilverMedalSumCount", got[2], "myGoldMedalSumCount", got[3], "medalRule", store.config.get("medalRule"),
                    "medalInfoList", medals, "medalTypeList", new ArrayList<>(types.values())));
        });
        b.route("POST", "live/api/task_center/get_my_title_head_info", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            long points = num(me.get("points")), previous = 0;
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> t : titles()) {
                list.add(map("titleName", t.get("titleName"), "resourceUrl", text(t.get("resourceUrl")), "resourceThumbUrl", text(t.get("resourceUrl")),
                        "titlePoint", num(t.get("titlePoint")), "previousTitlePoint", previous, "reachStatus", points >= num(t.get("titlePoint")) ? 1 : 0));
                previous = num(t.get("titlePoint"));
            }
            Map<String, Object> title = title(me, false), next = title(me, true);
            return Envelope.ok(map("titleList", list, "myPoints", points, "myTitle", title == null ? "" : title.get("titleName"),
                    "myTitleThumbUrl", title == null ? "" : text(title.get("resourceUrl")),
                    "nextTitleName", next == null ? "" : next.get("titleName"), "nextTitlePoint", toGo(me, next)));
        });
    }

    /**
     * A medal's page (medalId): its tiers, the "medals" rows of its medalType and medalName by
     * medalLevel, each tier's threshold its achieveValue; the user's achievement is the highest
     * threshold of the tiers it holds; the page's texts (medalPhrase, acquiredWays,
     * acquiredWaysExplain, achieveExplain, tips) are the medal's.
     */
    private void medalDetails(Backend b) {
        b.route("POST", "live/api/task_center/get_medal_details", req -> {
            Map<String, Object> m = store.find("medals", "id", req.param("medalId", ""));
            if (m == null) return Envelope.fail("medal_not_found", "勋章不存在");
            Map<String, Object> me = store.user(req.token());
            List<Map<String, Object>> tiers = new ArrayList<>();
            for (Map<String, Object> t : store.findAll("medals", "medalType", m.get("medalType"))) {
                if (text(t.get("medalName")).equals(text(m.get("medalName")))) tiers.add(t);
            }
            tiers.sort(java.util.Comparator.comparingLong(t -> num(t.get("medalLevel"))));
            long achieved = 0, current = num(m.get("medalLevel"));
            long[] ways = new long[4];
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> t : tiers) {
                int level = (int) Math.max(1, Math.min(3, num(t.get("medalLevel"))));
                ways[level] = num(t.get("achieveValue"));
                if (me != null && hasMedal(me, t)) {
                    achieved = Math.max(achieved, ways[level]);
                    current = level;
                }
                list.add(map("medalName", t.get("medalName"), "medalType", num(t.get("medalType")), "medalTypeName", t.get("medalTypeName"),
                        "resourceUrl", text(t.get("resourceUrl")), "resourceThumbUrl", text(t.get("resourceUrl")), "medalLevel", text(level)));
            }
            return Envelope.ok(map("medalList", list, "currentMedalType", text(current), "achieveValue", achieved,
                    "acquiredCopperWays", ways[1], "acquiredSilverWays", ways[2], "acquiredGoldWays", ways[3],
                    "medalPhrase", text(m.get("medalPhrase")), "acquiredWays", text(m.get("acquiredWays")),
                    "acquiredWaysExplain", text(m.get("acquiredWaysExplain")), "achieveExplain", text(m.get("achieveExplain")),
                    "tips", text(m.get("tips"))));
        });
    }

    private boolean hasMedal(Map<String, Object> me, Map<String, Object> medal) {
        for (Map<String, Object> u : store.findAll("user_medals", "uid", me.get("id"))) {
            if (text(u.get("medalId")).equals(text(medal.get("id")))) return true;
        }
        return false;
    }

    private List<Map<String, Object>> titles() {
        List<Map<String, Object>> all = new ArrayList<>(store.table("titles"));
        all.sort(java.util.Comparator.comparingLong(t -> num(t.get("titlePoint"))));
        return all;
    }

    /** The highest title the user's points reach, or with next the first one they don't. */
    private Map<String, Object> title(Map<String, Object> me, boolean next) {
        Map<String, Object> held = null;
        for (Map<String, Object> t : titles()) {
            if (num(t.get("titlePoint")) > num(me.get("points"))) return next ? t : held;
            held = t;
        }
        return next ? null : held;
    }

    /** The points the user still needs for the title (nextTitlePoint as the pages read it), 0 without one. */
    private static long toGo(Map<String, Object> me, Map<String, Object> title) {
        return title == null ? 0 : Math.max(0, num(title.get("titlePoint")) - num(me.get("points")));
    }

    /** The days in a row, up to today or yesterday, that the user signed in. */
    static int run(Store store, Map<String, Object> me) {
        java.util.Set<String> days = new java.util.HashSet<>();
        for (Map<String, Object> s : store.findAll("sign_ins", "uid", me.get("id"))) days.add(text(s.get("day")));
        long t = System.currentTimeMillis();
        if (!days.contains(day(t))) t -= 86400000L;
        int n = 0;
        while (days.contains(day(t))) {
            n++;
            t -= 86400000L;
        }
        return n;
    }

    /** The user's draws ("lucky"), newest first. */
    private List<Map<String, Object>> draws(Map<String, Object> me) {
        List<Map<String, Object>> mine = new ArrayList<>(store.findAll("lucky", "uid", me.get("id")));
        java.util.Collections.reverse(mine);
        return mine;
    }

    // ---- 我的推荐: the user's recommend code and link, and the users who registered with it ----

    private void recommends(Backend b) {
        // The user's code (its "recommendCode", made on first asking) and the H5 site's register page
        // carrying it (friendCode, which the register route takes). data.info is {code, url}.
        b.route("GET", "api/public/?service=MyRecommend.get_my_recommend", req -> {
            Map<String, Object> u = store.find("users", "id", req.param("uid", ""));
            if (u == null) return Envelope.infoFail(1007, "用户不存在");
            String code;
            synchronized (store) {
                code = text(u.computeIfAbsent("recommendCode", k -> UUID.randomUUID().toString().substring(0, 6).toUpperCase(Locale.ROOT)));
            }
            return map("ret", 200, "msg", "", "data", map("code", 0, "msg", "", "info",
                    map("code", code, "url", WebArea.h5(req, "register?friendCode=" + code))));
        });
        // The users the user (uid) recommended, newest first, 10 a page (p from 1): info is {list}.
        b.route("GET", "index.php?g=api&m=User&a=getRecommendList", req -> {
            List<Map<String, Object>> by = store.findAll("users", "recommendUid", req.param("uid", ""));
            java.util.Collections.reverse(by);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> u : page(by, req.intParam("p", 1))) {
                list.add(map("avatar", text(u.get("avatar")), "user_nicename", text(u.get("user_nicename")),
                        "user_login", text(u.get("user_login")), "create_time", text(u.get("create_time")), "vip", num(u.get("vip"))));
            }
            return map("ret", 200, "msg", "", "data", map("code", 0, "msg", "", "info", map("list", list)));
        });
    }

    // ---- messages and their settings ----

    private void messages(Backend b) {
        // The operators' notices, newest first, after queryId.
        b.route("POST", "live/api/notice/get_system_message_notice_info", req -> {
            long queryId = num(req.param("queryId"));
            List<Map<String, Object>> all = new ArrayList<>(store.table("system_notices"));
            java.util.Collections.reverse(all);
            List<Object> list = new ArrayList<>();
            long next = 0;
            for (Map<String, Object> n : all) {
                if (queryId > 0 && num(n.get("id")) >= queryId) continue;
                if (list.size() >= req.intParam("pageSize", 20)) break;
                list.add(map("noticeTitle", n.get("noticeTitle"), "noticeContent", n.get("noticeContent"),
                        "simpNoticeContent", n.get("noticeContent"), "linkType", num(n.get("linkType")),
                        "interviewUrl", text(n.get("interviewUrl")), "createTime", day(num(n.getOrDefault("time", 0)))));
                next = num(n.get("id"));
            }
            Map<String, Object> me = store.user(req.token());
            if (me != null && queryId == 0) read(me).put("system", all.isEmpty() ? 0 : num(all.get(0).get("id")));
            return Envelope.ok(map("hasNextMark", 0, "systemNextPageId", next, "systemMessageList", list));
        });
        // Interactions: who followed the caller (subType 3, opening the fans list), newest first.
        b.route("POST", "live/api/notice/query_interaction_notice_revision", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            List<Object> list = new ArrayList<>();
            if (setting(me, "attentionNotice") == 1) {
                List<Map<String, Object>> fans = new ArrayList<>(store.findAll("follow", "touid", me.get("id")));
                java.util.Collections.reverse(fans);
                for (Map<String, Object> f : fans) {
                    if (num(req.param("interactionId")) > 0) break;
                    Map<String, Object> u = store.find("users", "id", f.get("uid"));
                    if (u == null) continue;
                    list.add(map("type", 1, "interactionNoticeInfo", map("noticeId", num(f.get("id")), "noticeTitle", "新增粉丝",
                            "noticeContent", u.get("user_nicename") + " 关注了你", "noticeContent1", text(u.get("user_nicename")),
                            "noticeContent2", "关注了你", "createTime", day(num(f.getOrDefault("time", 0))), "subType", 3, "type", 0)));
                }
            }
            if (num(req.param("interactionId")) == 0) read(me).put("interaction", lastFollow(me));
            return Envelope.ok(map("hasNextPageMark", 0, "interactionNoticeList", list));
        });
        // The message badge: the notices and interactions come after what the caller's lists last showed
        // ("notice_reads" {uid, system, interaction}: the newest ids seen), the kinds its settings keep on.
        b.route("GET", "live/api/notice/get_notice_count", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            Map<String, Object> read = read(me);
            int system = 0, interactive = 0;
            for (Map<String, Object> n : store.table("system_notices")) {
                if (num(n.get("id")) > num(read.get("system")) && setting(me, "systemNotice") == 1) system++;
            }
            for (Map<String, Object> f : store.findAll("follow", "touid", me.get("id"))) {
                if (num(f.get("id")) > num(read.get("interaction")) && setting(me, "attentionNotice") == 1) interactive++;
            }
            return Envelope.ok(map("userNoticeCount", map("uid", num(me.get("id")), "totalCount", system + interactive,
                    "announcementCount", 0, "interactiveCount", interactive, "systemCount", system)));
        });
        b.route("POST", "live/api/notice/get_king_announcement_message_notice_info_revision", req ->
                Envelope.ok(map("hasNextPageMark", 0, "messageInfoList", new ArrayList<>())));
        b.route("GET", "live/api/user/get_user_notice_info", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            Map<String, Object> info = map("uid", num(me.get("id")));
            for (String k : NOTICES) info.put(k, setting(me, k));
            return Envelope.ok(map("noticeInfo", info));
        });
        b.route("POST", "live/api/user/save_user_notice_info", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            Map<String, Object> s = store.find("notice_settings", "uid", me.get("id"));
            if (s == null) s = store.insert("notice_settings", map("uid", me.get("id")));
            for (String k : NOTICES) {
                if (req.param(k) != null) s.put(k, req.intParam(k, 1));
            }
            return Envelope.ok(null);
        });
    }

    /** The user's "notice_reads" row: the newest notice ids its message lists showed. */
    private Map<String, Object> read(Map<String, Object> me) {
        Map<String, Object> r = store.find("notice_reads", "uid", me.get("id"));
        return r != null ? r : store.insert("notice_reads", map("uid", me.get("id"), "system", 0, "interaction", 0));
    }

    private long lastFollow(Map<String, Object> me) {
        long last = 0;
        for (Map<String, Object> f : store.findAll("follow", "touid", me.get("id"))) last = Math.max(last, num(f.get("id")));
        return last;
    }

    private static final String[] NOTICES = {"webActivityNotice", "reservationNotice", "godPlanNotice", "circlePostNotice",
            "commentNotice", "likeNotice", "attentionNotice", "systemNotice", "rewardNotice"};

    /** A notice setting of the user: on (1) until turned off. */
    private int setting(Map<String, Object> me, String key) {
        Map<String, Object> s = store.find("notice_settings", "uid", me.get("id"));
        return s == null || s.get(key) == null ? 1 : (int) num(s.get(key));
    }

    // ---- helpers ----

    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, int p) {
        int from = Math.max(0, (p - 1) * PAGE);
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + PAGE));
    }

    private static Map<String, Object> pick(Req req, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, req.param(k, ""));
        return m;
    }

    /** The api/ calls' answer (BaseMapInfo2): status "200", message, data. */
    private static Map<String, Object> map2(Object data) {
        return map("status", "200", "message", "", "data", data);
    }

    private static Map<String, Object> map2Fail(String status, String message) {
        return map("status", status, "message", message, "data", null);
    }

    static long since(int type) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        if (type == 2) c.set(java.util.Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        if (type == 3) c.set(java.util.Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    private static String time(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(time));
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(time));
    }

    static String text(Object o) {
        if (o == null) return "";
        if (o instanceof Double && (Double) o == Math.rint((Double) o)) return String.valueOf(((Double) o).longValue());
        return String.valueOf(o);
    }

    /** Whether the user's room ("rooms" by uid) is live: 1 or 0. */
    static long live(Store store, Object uid) {
        Map<String, Object> room = store.find("rooms", "uid", uid);
        return room == null ? 0 : num(room.get("isLive"));
    }

    static long num(Object o) {
        try {
            return o == null ? 0 : (long) Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double dbl(Object o) {
        try {
            return o == null ? 0 : Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
