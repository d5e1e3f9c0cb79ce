// Stands in for the app backend's home, news, events, guessing, king and "everyone watching" endpoints (part of Backend).
package standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import static standin.server.Envelope.map;

/**
 * The main screen's tabs. What they show is what the store holds: "banners" {wheelPlayType,
 * bannerInfo, eventInfo}, "rooms" (an anchor's room: uid, username, avatar, title, coverUrl, pullUrl,
 * liveInputType, pageView, isLive, anchorType), "hot_keywords" {word}, "hot_point", "best_plans", "hot_info"
 * {itemType, ...}, "advisory_options", "events" {eventId, eventName, homeTeam, awayTeam,
 * startTime (ms), sportType}, "guesses" {uid, title, litteTitle, status, options [{optionId,
 * labelName}], winOptionId}, "channels" {typeId, rootTypeId, rootTypeName, typeName, isSys},
 * "videos" {typeId, videoId, videoTitle, ...}, "competitions"; and what users sent: "reserves"
 * {uid, eventId}, "guess_bets" {guessId, optionId, uid, diamond, time}, "subscriptions" {uid,
 * typeId}, "king_applies", "sms_codes". A user's gold diamonds are its row's "gold_diamond".
 * The masters page: "master_menus" {menuName, collectionId, positionSort}, over the short videos'
 * "short_videos" and "video_collections" (as ShortVideoArea keeps them). The sports pages: hot_info
 * rows stored with a sportsType (SPORTS) and the "plans" of that sport; picture news keeps its likes
 * and comments in CircleArea's "likes" and "comments".
 */
final class HomeArea implements Backend.Area {

    private static final long DAY = 24 * 60 * 60 * 1000L;
    /** The sports by the home pager's sportsType (and the events' sportType), in its order, named as plans name them. */
    static final Map<String, String> SPORTS = new java.util.TreeMap<>(Map.of("1", "足球", "2", "篮球", "3", "斯诺克", "4", "网球", "5", "综合"));

    @Override
    public void install(Backend b) {
        Store store = b.store();
        home(b, store);
        follow(b, store);
        events(b, store);
        guessing(b, store);
        king(b, store);
        watching(b, store);
        master(b, store);
        sports(b, store);
        pictureNews(b, store);
    }

    // ---- home tab and news tab ----

    private static void home(Backend b, Store store) {
        b.route("GET", "live/api/homepage/news_pages/get_banner_image_list", req ->
                Envelope.ok(map("wheelPlayImages", store.findAll("banners", "wheelPlayType", req.param("wheelPlayType", "1")))));

        // The anchors live now, most viewed first, "page" of them at most.
        b.route("POST", "live/api/recommended_pages/query_anchor_match_list", req -> {
            List<Map<String, Object>> rooms = rows(store, "rooms");
            rooms.sort(Comparator.comparingLong(r -> -num(r.get("pageView"))));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> r : rooms) {
                if (num(r.get("isLive")) == 0 || out.size() >= req.intParam("page", 10)) continue;
                out.add(map("anchorInfo", map("uid", r.get("uid"), "username", r.get("username"), "avatar", r.get("avatar")),
                        "roomInfo", map("id", r.get("uid"), "liveFlag", 1, "pageView", String.valueOf(r.get("pageView")),
                                "masterPullStreamUrl", r.get("pullUrl"), "liveInputType", r.getOrDefault("liveInputType", "1")),
                        "matchInfo", map("id", r.get("id"), "title", r.get("title"), "coverUrl", r.get("coverUrl"),
                                "liveTypeDetail", r.get("liveTypeDetail"), "labelUrl", r.get("labelUrl"))));
            }
            return Envelope.ok(map("anchorMatches", out));
        });

        b.route("GET", "live/api/recommended_pages/get_hot_point_info", req -> {
            List<Map<String, Object>> hot = rows(store, "hot_point");
            return Envelope.ok(hot.isEmpty() ? map() : map("hotPointInfo", last(hot)));
        });

        b.route("GET", "live/api/recommended_pages/get_best_plan_info", req -> Envelope.ok(map("bestPlan", rows(store, "best_plans"))));

        b.route("GET", "live/api/search/get_hot_keywords", req -> {
            List<Object> words = new ArrayList<>();
            for (Map<String, Object> w : rows(store, "hot_keywords")) words.add(w.get("word"));
            return Envelope.ok(words);
        });

        // The recommended feed, newest first, pageSize 10: pageNo restarts at 1 with firstFlag 1.
        b.route("*", "live/api/recommended_pages/query_hot_info_list", req -> feed(rows(store, "hot_info"), req));
        b.route("POST", "live/api/homepage/news_pages/get_news_page_hot_info", req ->
                feed(store.findAll("hot_info", "news", 1), req));

        // Topics: the talk topics (pageSize a page), the specials, and a special's news.
        b.route("GET", "live/api/homepage/talk/get_talk_topic_list", req -> {
            List<Map<String, Object>> topics = newestFirst(rows(store, "talk_topics"));
            int pageNo = req.intParam("pageNo", 1);
            int pageSize = req.intParam("pageSize", 10);
            return Envelope.ok(map("hasNextMark", pageNo * pageSize < topics.size() ? 1 : 0, "list", page(topics, pageNo, pageSize)));
        });

        b.route("GET", "live/api/homepage/topic/query_topic_list_info", req -> {
            List<Map<String, Object>> specials = newestFirst(rows(store, "specials"));
            int pageNo = req.intParam("pageNo", 1);
            return Envelope.ok(map("hasNextMark", pageNo * 10 < specials.size() ? 1 : 0,
                    "topicList", map("topicList", page(specials, pageNo, 10))));
        });

        // A special's head and its news (topicId 0: the news of every special).
        b.route("POST", "live/api/homepage/news_pages/get_news_topic_info_list", req -> {
            String topicId = req.param("topicId", "0");
            List<Map<String, Object>> news = new ArrayList<>();
            for (Map<String, Object> n : rows(store, "hot_info")) {
                if (n.get("topicId") != null && ("0".equals(topicId) || same(n.get("topicId"), topicId))) news.add(n);
            }
            news = newestFirst(news);
            int pageNo = req.intParam("pageNo", 1);
            Map<String, Object> special = store.find("specials", "id", topicId);
            return Envelope.ok(map("hasNextMark", pageNo * 10 < news.size() ? 1 : 0, "topicList", page(news, pageNo, 10),
                    "head", special == null ? null : map("title", special.get("title"), "background", special.get("background"),
                            "summary", special.get("summary"))));
        });

        // The live tab's anchors of a kind (anchorType) live now, twenty a page.
        b.route("POST", "live/api/homepage/live/get_live_anchor_list_info", req -> {
            List<Map<String, Object>> live = new ArrayList<>();
            for (Map<String, Object> r : rows(store, "rooms")) {
                if (num(r.get("isLive")) == 1 && same(r.getOrDefault("anchorType", 1), req.param("anchorType", "1"))) live.add(r);
            }
            int pageNo = req.intParam("pageNo", 1);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> r : page(live, pageNo, 20)) out.add(anchorItem(r));
            return Envelope.ok(map("hasNextMark", pageNo * 20 < live.size() ? 1 : 0, "pageNo", pageNo, "anchorInfoList", out));
        });

        // The live tab's hot anchors of a kind, live or not, most viewed first.
        b.route("POST", "live/api/homepage/live/get_hot_anchor_list_info", req -> {
            List<Map<String, Object>> rooms = rows(store, "rooms");
            rooms.sort(Comparator.comparingLong(r -> -num(r.get("pageView"))));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> r : rooms) {
                if (same(r.getOrDefault("anchorType", 1), req.param("anchorType", "1")) && out.size() < 10) out.add(anchorItem(r));
            }
            return Envelope.ok(map("hasNextMark", 0, "pageNo", 1, "anchorInfoList", out));
        });

        // The matches still to come, soonest first, each with an anchor who shows it.
        b.route("GET", "live/api/homepage/live/get_hot_focus_event_list", req -> {
            List<Map<String, Object>> events = rows(store, "events");
            events.sort(Comparator.comparingLong(e -> num(e.get("startTime"))));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> e : events) {
                if (num(e.get("startTime")) + 2 * 60 * 60 * 1000L < System.currentTimeMillis()) continue;
                List<Map<String, Object>> rooms = store.findAll("rooms", "eventId", e.get("eventId"));
                Map<String, Object> r = rooms.isEmpty() ? map() : rooms.get(0);
                out.add(map("eventInfo", map("eventName", e.get("eventName"), "startTime", time(num(e.get("startTime"))),
                        "homeTeam", e.get("homeTeam"), "awayTeam", e.get("awayTeam")),
                        "eventAnchorInfo", map("uid", num(r.get("uid")), "avatar", r.get("avatar"), "title", r.get("title"),
                                "pullm3u8", r.get("pullUrl"), "liveInputType", r.getOrDefault("liveInputType", "1"), "isLive", num(r.get("isLive")))));
            }
            return Envelope.ok(map("eventInfoList", out));
        });

        // The activities page: hot_info rows stored with active 1, newest first, ten a page.
        b.route("POST", "live/api/homepage/news_pages/get_news_actives_info", req -> {
            List<Map<String, Object>> all = newestFirst(store.findAll("hot_info", "active", 1));
            int pageNo = req.intParam("pageNo", 1);
            return Envelope.ok(map("hasNextMark", pageNo * 10 < all.size() ? 1 : 0, "hotActivesInfoList", page(all, pageNo, 10)));
        });

        // The style page: "styles" {title, imageUrl, styleUrl, content, type, eventInfo}, newest
        // first, pageSize of them after queryId (the id of the last one shown, 0 from the top).
        b.route("POST", "live/api/homepage/style/get_style_info", req -> {
            long queryId = req.intParam("queryId", 0);
            int pageSize = req.intParam("pageSize", 10);
            List<Map<String, Object>> after = new ArrayList<>();
            for (Map<String, Object> st : newestFirst(rows(store, "styles"))) if (queryId == 0 || num(st.get("id")) < queryId) after.add(st);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> st : page(after, 1, pageSize)) {
                Map<String, Object> info = new LinkedHashMap<>(st);
                out.add(map("styleInfo", info, "eventInfo", info.remove("eventInfo")));
            }
            return Envelope.ok(map("hasNextMark", after.size() > pageSize ? 1 : 0, "styleInfoList", out));
        });

        // A screen's poster: the newest of "adverts" {categoryId, imageUrl, eventInfo} for the
        // screen's categoryId; none, no advertInfo.
        b.route("POST", "live/api/homepage/advert/get_advert", req -> {
            List<Map<String, Object>> ads = store.findAll("adverts", "categoryId", req.param("categoryId", ""));
            if (ads.isEmpty()) return Envelope.ok(map());
            Map<String, Object> ad = last(ads);
            return Envelope.ok(map("advertInfo", map("imageUrl", ad.get("imageUrl"), "eventInfo", ad.get("eventInfo"))));
        });

        // The news tab's web tabs: one a stored option.
        b.route("GET", "live/api/news/plan/get_h5_url", req -> Envelope.ok(map("optionList", rows(store, "advisory_options"))));

        // The data centre: competitions grouped by category.
        b.route("GET", "live/api/data/data_module/get_init_competition_list", req -> {
            Map<Object, Map<String, Object>> byCategory = new LinkedHashMap<>();
            for (Map<String, Object> c : rows(store, "competitions")) {
                Map<String, Object> group = byCategory.computeIfAbsent(c.get("category"), k -> map("category", k,
                        "categoryName", c.get("categoryName"), "subCompetitionList", new ArrayList<>()));
                ((List<Object>) group.get("subCompetitionList")).add(map(
                        "competitionInfo", map("id", c.get("id"), "competitionName", c.get("competitionName")),
                        "eventInfo", map("type", 2, "pointUrl", c.get("pointUrl"))));
            }
            return Envelope.ok(map("competitionList", new ArrayList<>(byCategory.values())));
        });
    }

    // ---- the home page's follow page ----

    private static void follow(Backend b, Store store) {
        // The users on top of the page: the caller's follows (flag 1, all of them), else anchors
        // to follow (flag 0), pageSize a batch, lastPageFlag 1 on the last batch.
        b.route("GET", "live/api/recommended_pages/query_follow_user_list", req -> {
            Map<String, Object> me = store.user(req.token());
            List<Object> out = new ArrayList<>();
            List<Map<String, Object>> follows = me == null ? new ArrayList<>() : store.findAll("follow", "uid", me.get("id"));
            if (!follows.isEmpty()) {
                for (Map<String, Object> f : follows) {
                    Map<String, Object> u = store.find("users", "id", f.get("touid"));
                    if (u != null) out.add(attention(store, u, me));
                }
                return Envelope.ok(map("flag", 1, "hasNextMark", 0, "lastPageFlag", 1, "attentionList", out));
            }
            List<Map<String, Object>> anchors = new ArrayList<>();
            for (Map<String, Object> u : rows(store, "users")) {
                boolean anchor = num(u.get("isanchor")) == 1 || store.find("rooms", "uid", u.get("id")) != null;
                if (anchor && (me == null || !same(u.get("id"), me.get("id")))) anchors.add(u);
            }
            int pageNo = Math.max(1, req.intParam("pageNo", 1));
            int pageSize = req.intParam("pageSize", 3);
            for (Map<String, Object> u : page(anchors, pageNo, pageSize)) out.add(attention(store, u, me));
            boolean last = pageNo * pageSize >= anchors.size();
            return Envelope.ok(map("flag", 0, "hasNextMark", last ? 0 : 1, "lastPageFlag", last ? 1 : 0, "attentionList", out));
        });

        // What the caller's follows wrote (hot_info rows by author), newest first, pageSize a page.
        b.route("POST", "live/api/recommended_pages/query_follow_info", req -> {
            Map<String, Object> me = store.user(req.token());
            List<Map<String, Object>> mine = new ArrayList<>();
            if (me != null) {
                List<String> followed = new ArrayList<>();
                for (Map<String, Object> f : store.findAll("follow", "uid", me.get("id"))) followed.add(text(f.get("touid")));
                for (Map<String, Object> h : rows(store, "hot_info")) {
                    if (author(h) != null && followed.contains(text(author(h)))) mine.add(h);
                }
            }
            List<Map<String, Object>> all = newestFirst(mine);
            int pageNo = req.intParam("pageNo", 1);
            int pageSize = req.intParam("pageSize", 30);
            return Envelope.ok(map("hasNextMark", pageNo * pageSize < all.size() ? 1 : 0, "hotInfoList", page(all, pageNo, pageSize)));
        });
    }

    /** A user as the follow page lists it, with its room (live or not) and the caller's follow mark. */
    private static Map<String, Object> attention(Store store, Map<String, Object> u, Map<String, Object> me) {
        Map<String, Object> room = store.find("rooms", "uid", u.get("id"));
        if (room == null) room = map();
        boolean followed = false;
        if (me != null) for (Map<String, Object> f : store.findAll("follow", "uid", me.get("id"))) followed |= same(f.get("touid"), u.get("id"));
        return map("uid", num(u.get("id")), "username", u.get("user_nicename"), "avatar", u.get("avatar"),
                "signAture", u.get("signature"), "isAnchor", num(u.get("isanchor")), "isKing", num(u.get("isKing")),
                "isLive", num(room.get("isLive")), "title", room.get("title"), "pullm3u8", room.get("pullUrl"),
                "liveInputType", room.getOrDefault("liveInputType", "1"), "fansTotal", store.findAll("follow", "touid", u.get("id")).size(),
                "subscriptionMark", followed ? 1 : 0, "isAttention", followed ? 1 : 0);
    }

    /** Who wrote a feed row: its news', video's or post's user, its plan's anchor, else its uid. */
    private static Object author(Map<String, Object> row) {
        for (String[] path : new String[][]{{"newsCollectInfo", "userInfo"}, {"videoCollectInfo", "userInfo"},
                {"postCollectInfo", "userInfo"}, {"planCollectInfo", "anchorSummaryInfo", "anchorInfo"}}) {
            Object at = row;
            for (String key : path) at = at instanceof Map ? ((Map<?, ?>) at).get(key) : null;
            if (at instanceof Map && ((Map<?, ?>) at).get("uid") != null) return ((Map<?, ?>) at).get("uid");
        }
        Object post = row.get("postCollectInfo");
        if (post instanceof Map && ((Map<?, ?>) post).get("uid") != null) return ((Map<?, ?>) post).get("uid");
        return row.get("uid");
    }

    /** A room as the live tab's lists show it. */
    private static Map<String, Object> anchorItem(Map<String, Object> r) {
        return map("title", r.get("title"), "coverImage", r.get("coverUrl"), "pageView", String.valueOf(r.get("pageView")),
                "pullm3u8", r.get("pullUrl"), "liveInputType", r.getOrDefault("liveInputType", "1"), "isLive", num(r.get("isLive")),
                "labelUrl", r.get("labelUrl"), "liveTypeDetail", r.get("liveTypeDetail"),
                "anchorInfo", map("uid", r.get("uid"), "username", r.get("username"), "avatar", r.get("avatar")));
    }

    private static Map<String, Object> feed(List<Map<String, Object>> rows, Req req) {
        List<Map<String, Object>> all = newestFirst(rows);
        int pageNo = req.intParam("pageNo", 1);
        List<Map<String, Object>> page = page(all, pageNo, 10);
        return Envelope.ok(map("hasNextMark", pageNo * 10 < all.size() ? 1 : 0, "hotInfoList", page));
    }

    // ---- match events ----

    private static void events(Backend b, Store store) {
        // The schedule's days (today and the next six) and the sports that have matches then.
        b.route("GET", "live/api/schedule/event/init_date", req -> {
            List<Object> types = new ArrayList<>();
            types.add(map("eventType", -2));
            for (Map<String, Object> e : rows(store, "events")) {
                Map<String, Object> t = map("eventType", e.get("sportType"));
                if (!types.contains(t)) types.add(t);
            }
            return Envelope.ok(map("eventTypeList", types, "dateList", days(7)));
        });

        b.route("GET", "live/api/focus/event/init_date", req -> Envelope.ok(map("dateList", days(7))));

        // One day's matches of a sport (-2 all), each with the caller's reservation; the first
        // day also lists the matches already under way.
        b.route("POST", "live/api/focus/event/query_focus_event_list", req -> {
            Map<String, Object> user = store.user(req.token());
            String date = req.param("eventDate", "");
            String type = req.param("eventType", "-2");
            boolean firstDay = "1".equals(req.param("isFirstDay"));
            long now = System.currentTimeMillis();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> e : rows(store, "events")) {
                long start = num(e.get("startTime"));
                boolean onDay = date.equals(day(start)) || firstDay && start < now;
                // -2 all, -1 the hot ones (an event is hot unless stored with hot 0), else a sport type.
                boolean ofType = "-2".equals(type) || "-1".equals(type) && num(e.getOrDefault("hot", 1)) == 1
                        || type.equals(String.valueOf(e.get("sportType")));
                if (!onDay || !ofType) continue;
                List<Object> anchors = new ArrayList<>();
                for (Map<String, Object> r : store.findAll("rooms", "eventId", e.get("eventId"))) {
                    anchors.add(map("uid", r.get("uid"), "username", r.get("username"), "avatar", r.get("avatar"),
                            "title", r.get("title"), "pullm3u8", r.get("pullUrl"), "isLive", num(r.get("isLive")),
                            "liveInputType", r.getOrDefault("liveInputType", "1")));
                }
                out.add(map("eventInfo", eventInfo(store, e, user), "anchorReserveList", anchors));
            }
            return Envelope.ok(map("eventList", out));
        });

        // The sports page's matches with their details: one match (matchId, an eventId), else
        // the matches of a day (queryDate yyyy-MM-dd) of a sport (sportId: 0 all, 99 the hot ones),
        // soonest first, pageSize a page; each with its rooms as channels and anchors (the first
        // one's uid: the room whose chat and anchor a channel's screen shows).
        b.route("POST", "live/api/focus/event/query_event_info_by_python", req -> {
            String match = req.param("matchId", "0");
            String sport = req.param("sportId", "0");
            String date = req.param("queryDate", "");
            List<Map<String, Object>> events = new ArrayList<>();
            for (Map<String, Object> e : rows(store, "events")) {
                boolean ofSport = "0".equals(sport) || "99".equals(sport) && num(e.getOrDefault("hot", 1)) == 1
                        || sport.equals(String.valueOf(e.get("sportType")));
                if ("0".equals(match) ? ofSport && date.equals(day(num(e.get("startTime")))) : same(e.get("eventId"), match)) events.add(e);
            }
            if (!"0".equals(match) && events.isEmpty()) return Envelope.fail("event_not_exist", "赛事不存在");
            events.sort(Comparator.comparingLong(e -> num(e.get("startTime"))));
            int pageNo = req.intParam("pageNo", 1);
            int pageSize = req.intParam("pageSize", 20);
            long now = System.currentTimeMillis();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> e : page(events, pageNo, pageSize)) {
                long start = num(e.get("startTime"));
                List<Object> channels = new ArrayList<>(), anchors = new ArrayList<>();
                for (Map<String, Object> r : store.findAll("rooms", "eventId", e.get("eventId"))) {
                    channels.add(map("channelIName", r.get("username"), "pushUrl", r.get("pullUrl"), "status", num(r.get("isLive")) == 1));
                    anchors.add(map("name", r.get("username"), "title", r.get("title"), "pullUrl", r.get("pullUrl"), "roomId", num(r.get("uid"))));
                }
                out.add(map("leisuId", String.valueOf(e.get("eventId")), "type", String.valueOf(e.get("sportType")),
                        "uid", anchors.isEmpty() ? "" : String.valueOf(((Map<?, ?>) anchors.get(0)).get("roomId")),
                        "homeTeamAvatar", e.get("homeTeamAvatar"), "visitingTeamAvatar", e.get("awayTeamAvatar"),
                        "eventDetail", map("eventName", e.get("eventName"), "homeTeam", e.get("homeTeam"), "visitingTeam", e.get("awayTeam"),
                                "eventTime", new SimpleDateFormat("HH:mm", Locale.US).format(new Date(start)),
                                "eventStatus", start > now ? "未开始" : start + 2 * 60 * 60 * 1000L > now ? "进行中" : "已结束",
                                "score", e.getOrDefault("score", "-"), "isHot", String.valueOf(num(e.getOrDefault("hot", 1)))),
                        "channelInfo", channels, "anchorList", anchors, "scoreDetail", e.getOrDefault("scoreDetail", new ArrayList<>())));
            }
            return Envelope.ok(map("hasNextMark", pageNo * pageSize < events.size() ? 1 : 0,
                    "eventInfos", map("date", date, "eventInfoDetails", out)));
        });

        // Reserve (reserveStatus 1) or cancel (0) a match not yet started.
        b.route("POST", "live/api/focus/event/reserve", req -> {
            Map<String, Object> user = store.user(req.token());
            if (user == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            Map<String, Object> e = store.find("events", "eventId", req.param("eventId"));
            if (e == null) return Envelope.fail("event_not_exist", "赛事不存在");
            if (num(e.get("startTime")) <= System.currentTimeMillis()) {
                return Envelope.fail("event_over_time_reserve", "赛事已开始");
            }
            synchronized (store) {
                store.table("reserves").removeIf(r -> same(r.get("uid"), user.get("id")) && same(r.get("eventId"), e.get("eventId")));
            }
            if ("1".equals(req.param("reserveStatus"))) store.insert("reserves", map("uid", user.get("id"), "eventId", e.get("eventId")));
            return Envelope.ok(map());
        });
    }

    private static Map<String, Object> eventInfo(Store store, Map<String, Object> e, Map<String, Object> user) {
        long start = num(e.get("startTime"));
        int mark = start <= System.currentTimeMillis() ? 2 : 0;
        if (mark == 0 && user != null) {
            for (Map<String, Object> r : store.findAll("reserves", "eventId", e.get("eventId"))) {
                if (same(r.get("uid"), user.get("id"))) mark = 1;
            }
        }
        Map<String, Object> info = new LinkedHashMap<>(e);
        info.put("reserveMark", mark);
        info.put("eventType", start <= System.currentTimeMillis() ? 3 : 1);
        return info;
    }

    private static List<Object> days(int n) {
        List<Object> out = new ArrayList<>();
        long today = System.currentTimeMillis();
        for (int i = 0; i < n; i++) out.add(map("dateTime", day(today + i * DAY)));
        return out;
    }

    static String day(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        f.setTimeZone(TimeZone.getDefault());
        return f.format(new Date(ms));
    }

    // ---- guessing hall ----

    private static void guessing(Backend b, Store store) {
        b.route("GET", "live/api/guess/get_guess_hall_head_info", req -> {
            Map<String, Object> user = store.user(req.token());
            List<Map<String, Object>> bets = rows(store, "guess_bets");
            bets.sort(Comparator.comparingLong(x -> -num(x.get("id"))));
            List<Object> roll = new ArrayList<>();
            for (Map<String, Object> bet : page(bets, 1, 10)) {
                Map<String, Object> guess = store.find("guesses", "id", bet.get("guessId"));
                long settle = settled(store, guess, bet.get("uid"));
                roll.add(map("userInfo", userInfo(store.find("users", "id", bet.get("uid"))),
                        "status", settle > 0 ? 1 : 0, "settleDiamond", String.valueOf(settle),
                        "betDiamond", String.valueOf(num(bet.get("diamond"))), "dateFormat", time(num(bet.get("time")))));
            }
            return Envelope.ok(map("diamond", user == null ? null : String.valueOf(num(user.get("gold_diamond"))),
                    "mallH5Url", store.config.get("mall_h5_url"), "dateList", roll));
        });

        // optionType 1: the hall, 2: a room's guesses (roomId, the anchor's uid), 3: the caller's
        // record of the month dateTime (yyyy-MM).
        b.route("POST", "live/api/guess/get_guess_data_info_list", req -> {
            Map<String, Object> user = store.user(req.token());
            int optionType = req.intParam("optionType", 1);
            if (optionType == 3 && user == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> g : rows(store, "guesses")) {
                if (optionType == 2 && !same(g.get("uid"), req.param("roomId"))) continue;
                if (optionType == 3) {
                    Map<String, Object> bet = betOf(store, g, user);
                    String month = req.param("dateTime", "");
                    if (bet == null || !month.isEmpty() && !day(num(bet.get("time"))).startsWith(month)) continue;
                }
                rows.add(g);
            }
            rows.sort(Comparator.comparingLong(g -> -num(g.get("id"))));
            int pageNo = req.intParam("pageNo", 1);
            int pageSize = req.intParam("pageSize", 20);
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> g : page(rows, pageNo, pageSize)) data.add(guessItem(store, g, user));
            return Envelope.ok(map("hasNextMark", pageNo * pageSize < rows.size() ? 1 : 0, "dataList", data));
        });

        // A stake on an open guess: a whole number of gold diamonds the caller holds, once a guess.
        b.route("POST", "live/api/guess/guess_bet", req -> {
            Map<String, Object> user = store.user(req.token());
            if (user == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            Map<String, Object> guess = store.find("guesses", "id", req.param("guessId"));
            if (guess == null) return Envelope.fail("guess_not_exist", "竞猜不存在");
            if (num(guess.get("status")) != 1) return Envelope.fail("guess_closed", "竞猜已封盘，不能投注");
            if (option(guess, req.param("optionId")) == null) return Envelope.fail("guess_option_error", "请选择下注选项");
            long diamond;
            try {
                diamond = Long.parseLong(req.param("diamond", "").trim());
            } catch (NumberFormatException e) {
                diamond = 0;
            }
            if (diamond <= 0) return Envelope.fail("guess_diamond_error", "请输入正确的投注金钻");
            if (betOf(store, guess, user) != null) return Envelope.fail("guess_already_bet", "您已参与本局竞猜");
            synchronized (store) {
                if (num(user.get("gold_diamond")) < diamond) {
                    return Envelope.fail("users_gold_diamond_not_enough", "金钻不足");
                }
                user.put("gold_diamond", num(user.get("gold_diamond")) - diamond);
                store.insert("guess_bets", map("guessId", guess.get("id"), "optionId", num(req.param("optionId")),
                        "uid", user.get("id"), "diamond", diamond, "time", System.currentTimeMillis()));
            }
            return Envelope.ok(guessItem(store, guess, user));
        });

        b.route("GET", "live/api/guess/get_personal_head_guess_info", req -> {
            Map<String, Object> user = store.user(req.token());
            if (user == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            long[] t = totals(store, user.get("id"), 0);
            return Envelope.ok(map("betDiamond", String.valueOf(t[0]), "benefitDiamond", String.valueOf(t[1]),
                    "attendCount", String.valueOf(t[2]), "triumphRatio", String.valueOf(t[4] == 0 ? 0 : t[3] * 100 / t[4])));
        });

        // optionType 1: win rate, 2: stakes, 3: winnings; dateType 1: today, 2: this week, 3: last week.
        b.route("POST", "live/api/guess/get_guess_rank_list", req -> {
            int optionType = req.intParam("optionType", 2);
            long[] range = range(req.intParam("dateType", 2));
            List<long[]> rows = new ArrayList<>();
            List<Object> uids = new ArrayList<>();
            for (Map<String, Object> bet : rows(store, "guess_bets")) {
                long time = num(bet.get("time"));
                if (time < range[0] || time >= range[1] || uids.contains(String.valueOf(bet.get("uid")))) continue;
                uids.add(String.valueOf(bet.get("uid")));
                long[] t = totals(store, bet.get("uid"), range[0]);
                rows.add(new long[]{num(bet.get("uid")), t[0], t[1], t[4] == 0 ? 0 : t[3] * 100 / t[4]});
            }
            int key = optionType == 1 ? 3 : optionType == 2 ? 1 : 2;
            rows.sort(Comparator.comparingLong(r -> -r[key]));
            List<Object> out = new ArrayList<>();
            for (long[] r : rows) {
                out.add(map("userInfo", userInfo(store.find("users", "id", r[0])), "rankDataInfo", map("dataType", optionType,
                        "betDiamond", String.valueOf(r[1]), "benefitDiamond", String.valueOf(r[2]), "triumphRatio", String.valueOf(r[3]))));
            }
            return Envelope.ok(map("rankList", out));
        });
    }

    /** One guess as the caller sees it: the pool, each option's share and the caller's stake. */
    private static Map<String, Object> guessItem(Store store, Map<String, Object> g, Map<String, Object> user) {
        long pool = 0;
        List<Map<String, Object>> bets = store.findAll("guess_bets", "guessId", g.get("id"));
        for (Map<String, Object> bet : bets) pool += num(bet.get("diamond"));
        List<Object> options = new ArrayList<>();
        for (Map<String, Object> o : (List<Map<String, Object>>) g.get("options")) {
            long onOption = 0;
            for (Map<String, Object> bet : bets) if (same(bet.get("optionId"), o.get("optionId"))) onOption += num(bet.get("diamond"));
            options.add(map("optionId", num(o.get("optionId")), "labelName", o.get("labelName"),
                    "portionDiamond", onOption, "portionRatio", pool == 0 ? 0 : onOption * 100 / pool));
        }
        long status = num(g.get("status"));
        Map<String, Object> mine = betOf(store, g, user);
        long settle = mine == null ? 0 : settled(store, g, user.get("id"));
        int result = mine == null ? 3 : status != 5 ? 2 : settle > 0 ? 1 : 0;
        Map<String, Object> info = map("guessId", num(g.get("id")), "title", g.get("title"), "litteTitle", g.get("litteTitle"),
                "dateFormat", g.get("dateFormat"), "guessStatus", status, "guessResultStatus", result,
                "guessWinOptionId", num(g.get("winOptionId")), "userChooseOptionId", mine == null ? 0 : num(mine.get("optionId")),
                "rewardPool", String.valueOf(pool), "participantCount", String.valueOf(bets.size()),
                "betDiamond", String.valueOf(mine == null ? 0 : num(mine.get("diamond"))),
                "settleDiamond", String.valueOf(result == 0 ? num(mine.get("diamond")) : settle), "optionList", options);
        return map("userInfo", userInfo(store.find("users", "id", g.get("uid"))), "guessInfo", info);
    }

    private static Map<String, Object> betOf(Store store, Map<String, Object> guess, Map<String, Object> user) {
        if (user == null || guess == null) return null;
        for (Map<String, Object> bet : store.findAll("guess_bets", "guessId", guess.get("id"))) {
            if (same(bet.get("uid"), user.get("id"))) return bet;
        }
        return null;
    }

    /** A settled guess (status 5) shares its pool among the stakes on the winning option. */
    private static long settled(Store store, Map<String, Object> guess, Object uid) {
        if (guess == null || num(guess.get("status")) != 5) return 0;
        long pool = 0, onWin = 0, mine = 0;
        for (Map<String, Object> bet : store.findAll("guess_bets", "guessId", guess.get("id"))) {
            pool += num(bet.get("diamond"));
            if (same(bet.get("optionId"), guess.get("winOptionId"))) {
                onWin += num(bet.get("diamond"));
                if (same(bet.get("uid"), uid)) mine += num(bet.get("diamond"));
            }
        }
        return onWin == 0 ? 0 : pool * mine / onWin;
    }

    /** A user's stakes from a time on: {staked, won, guesses, guesses won, guesses settled}. */
    private static long[] totals(Store store, Object uid, long from) {
        long[] t = new long[5];
        for (Map<String, Object> bet : store.findAll("guess_bets", "uid", uid)) {
            if (num(bet.get("time")) < from) continue;
            Map<String, Object> guess = store.find("guesses", "id", bet.get("guessId"));
            long won = settled(store, guess, uid);
            t[0] += num(bet.get("diamond"));
            t[1] += won;
            t[2]++;
            if (won > 0) t[3]++;
            if (guess != null && num(guess.get("status")) == 5) t[4]++;
        }
        return t;
    }

    private static long[] range(int dateType) {
        long now = System.currentTimeMillis();
        long today = now - (now + TimeZone.getDefault().getOffset(now)) % DAY;
        if (dateType == 1) return new long[]{today, today + DAY};
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(today);
        long monday = today - ((c.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7) * DAY;
        return dateType == 3 ? new long[]{monday - 7 * DAY, monday} : new long[]{monday, monday + 7 * DAY};
    }

    private static Map<String, Object> option(Map<String, Object> guess, String optionId) {
        for (Map<String, Object> o : (List<Map<String, Object>>) guess.get("options")) {
            if (same(o.get("optionId"), optionId)) return o;
        }
        return null;
    }

    // ---- king pages ----

    private static void king(Backend b, Store store) {
        // applyStatus: 3 none, 0 under review, 1 a king.
        b.route("POST", "live/api/king/init_king_status_info", req -> {
            Map<String, Object> user = store.user(req.token());
            if (user == null) return Envelope.ok(map("uid", "", "showFlag", 1, "applyStatus", 3)); // a guest (the main screen asks at start): none
            Map<String, Object> apply = store.find("king_applies", "uid", user.get("id"));
            return Envelope.ok(map("uid", String.valueOf(user.get("id")), "showFlag", 1,
                    "applyStatus", apply == null ? 3 : num(apply.get("status"))));
        });

        // The king pages: queryType -2 the kings (users with isKing 1), pageSize a page; 2 the
        // specials; else what kings wrote (hot_info by author), newest first: -1 all, 1 news,
        // 3 plans, 4 videos.
        b.route("POST", "live/api/homepage/king/get_king_info_list_revision", req -> {
            Map<String, Object> me = store.user(req.token());
            int queryType = req.intParam("queryType", -1);
            int pageNo = Math.max(1, req.intParam("pageNo", 1));
            int pageSize = req.intParam("pageSize", 10);
            List<Map<String, Object>> kings = store.findAll("users", "isKing", 1);
            if (queryType == -2) {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> u : page(kings, pageNo, pageSize)) out.add(attention(store, u, me));
                return Envelope.ok(map("hasNextMark", pageNo * pageSize < kings.size() ? 1 : 0, "kingUserList", out));
            }
            if (queryType == 2) {
                // The specials (older than the specialId cursor, 0 from the top) and the news of
                // the special specialId (0: of every special) after the newId cursor, with its head.
                String specialId = req.param("specialId", "0");
                List<Object> specials = new ArrayList<>();
                for (Map<String, Object> sp : newestFirst(rows(store, "specials"))) {
                    if (("0".equals(specialId) || num(sp.get("id")) < num(specialId)) && specials.size() < 10) specials.add(sp);
                }
                List<Map<String, Object>> news = new ArrayList<>();
                for (Map<String, Object> n : rows(store, "hot_info")) {
                    if (n.get("topicId") != null && ("0".equals(specialId) || same(n.get("topicId"), specialId))
                            && before(id(n, "newsCollectInfo", "newInfo", "newId"), req.param("newId"))) news.add(n);
                }
                news = newestFirst(news);
                Map<String, Object> head = store.find("specials", "id", specialId);
                return Envelope.ok(map("hasNextMark", pageNo * pageSize < news.size() ? 1 : 0, "topicInfoList", specials,
                        "hotInfoList", page(news, pageNo, pageSize), "topicHead", head == null ? null
                                : map("title", head.get("title"), "background", head.get("background"), "summary", head.get("summary"))));
            }
            List<String> ids = new ArrayList<>();
            for (Map<String, Object> u : kings) ids.add(text(u.get("id")));
            int infoType = queryType == 1 ? 1 : queryType == 3 ? 4 : queryType == 4 ? 2 : 0;
            List<Map<String, Object>> theirs = new ArrayList<>();
            for (Map<String, Object> h : rows(store, "hot_info")) {
                if (author(h) != null && ids.contains(text(author(h))) && (infoType == 0 || num(h.get("infoType")) == infoType)) theirs.add(h);
            }
            List<Map<String, Object>> all = newestFirst(theirs);
            return Envelope.ok(map("hasNextMark", pageNo * pageSize < all.size() ? 1 : 0, "hotInfoList", page(all, pageNo, pageSize)));
        });

        b.route("POST", "live/api/king/query_king_apply_conditions", req -> {
            Map<String, Object> user = store.user(req.token());
            if (user == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            return Envelope.ok(map("certificationInfo", conditions(store, user)));
        });

        // Applying needs all seven conditions met, once.
        b.route("POST", "live/api/king/apply_king", req -> {
            Map<String, Object> user = store.user(req.token());
            if (user == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            Map<String, Object> c = conditions(store, user);
            for (String k : new String[]{"identifyStatus", "planStatus", "shortVideoCommentStatus", "newsCommentStatus",
                    "registeredStatus", "violationStatus", "amountLevelStatus"}) {
                if (num(c.get(k)) != 1) return Envelope.fail("king_conditions_not_met", "王者号申请条件未达标");
            }
            if (store.find("king_applies", "uid", user.get("id")) != null) return Envelope.fail("king_applied", "已提交申请");
            store.insert("king_applies", map("uid", user.get("id"), "status", 0));
            return Envelope.ok(map("applyTips", "申请已提交，请等待审核"));
        });

        b.route("POST", "live/api/king/init_king_certification_info", req -> {
            Map<String, Object> user = store.user(req.token());
            if (user == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            Map<String, Object> id = store.find("identities", "uid", user.get("id"));
            Map<String, Object> info = id == null ? map("status", 3) : new LinkedHashMap<>(id);
            info.put("uid", user.get("id"));
            List<Object> banks = new ArrayList<>();
            for (Map<String, Object> bank : rows(store, "banks")) banks.add(bank.get("name"));
            info.put("bankName", banks);
            return Envelope.ok(map("identityInitInfo", info));
        });

        b.route("POST", "live/api/king/send_king_identify_verify_code", req -> {
            Map<String, Object> user = store.user(req.token());
            if (user == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            String phone = req.param("telephoneNum", "");
            if (!phone.matches("1\\d{10}")) return Envelope.fail("telephone_error", "请输入正确的手机号");
            store.delete("sms_codes", "telephone", phone);
            store.insert("sms_codes", map("telephone", phone, "code", String.format(Locale.US, "%06d",
                    Math.abs((phone + System.nanoTime()).hashCode()) % 1000000)));
            return Envelope.ok(map());
        });

        // The details go for review (status 0) when the code matches the one sent to the phone.
        b.route("POST", "live/api/king/king_identify_certification", req -> {
            Map<String, Object> user = store.user(req.token());
            if (user == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            Map<String, Object> sms = store.find("sms_codes", "telephone", req.param("telephone", ""));
            if (sms == null || !sms.get("code").equals(req.param("smsCode"))) return Envelope.fail("sms_code_error", "验证码错误");
            if (req.param("bankName", "").isEmpty()) return Envelope.fail("bank_name_empty", "请选择开户银行");
            store.delete("identities", "uid", user.get("id"));
            store.insert("identities", map("uid", user.get("id"), "telephone", req.param("telephone"),
                    "bankAccountName", req.param("bankAccountName"), "bankName", req.param("bankName"),
                    "bankAccount", req.param("bankAccount"), "status", 0));
            store.delete("sms_codes", "telephone", req.param("telephone"));
            return Envelope.ok(map("certificationTips", "资料已提交，审核结果将以消息通知"));
        });
    }

    /** The king conditions: identity checked, and the counts the store holds for the user. */
    private static Map<String, Object> conditions(Store store, Map<String, Object> user) {
        Map<String, Object> id = store.find("identities", "uid", user.get("id"));
        Map<String, Object> c = map("identifyStatus", id == null ? 2 : num(id.get("status")));
        for (String[] k : new String[][]{{"plan", "plans"}, {"shortVideoComment", "video_comments"}, {"newsComment", "news_comments"}}) {
            long ask = num(store.config.getOrDefault("king_" + k[0], 3));
            long real = store.findAll(k[1], "uid", user.get("id")).size();
            String cap = Character.toUpperCase(k[0].charAt(0)) + k[0].substring(1);
            c.put(k[0] + "Status", real >= ask ? 1 : 0);
            c.put("ask" + cap + "Num", ask);
            c.put("real" + cap + "Num", real);
        }
        c.put("registeredStatus", 1);
        c.put("violationStatus", store.findAll("violations", "uid", user.get("id")).isEmpty() ? 1 : 0);
        c.put("amountLevelStatus", num(user.get("level")) >= num(store.config.getOrDefault("king_level", 1)) ? 1 : 0);
        return c;
    }

    // ---- everyone is watching ----

    private static void watching(Backend b, Store store) {
        // The channels with their newest videos (ten at most), and the hot topic.
        b.route("POST", "live/api/watch/query_recommend_page", req -> {
            List<Object> types = new ArrayList<>();
            for (Map<String, Object> ch : channelsOf(store, store.user(req.token()))) {
                Map<String, Object> c = channel(store, ch, null);
                // Its cards read a video's title and cover as videoName and videoCover.
                List<Object> cards = new ArrayList<>();
                for (Map<String, Object> v : page(videos(store, ch.get("typeId"), 1), 1, 10)) {
                    Map<String, Object> card = new LinkedHashMap<>(v);
                    card.put("videoName", v.get("videoTitle"));
                    card.put("videoCover", v.get("coverImageUrl"));
                    cards.add(card);
                }
                c.put("typeVideoDetail", cards);
                types.add(c);
            }
            List<Map<String, Object>> hot = rows(store, "hot_point");
            Map<String, Object> h = hot.isEmpty() ? map() : last(hot);
            return Envelope.ok(map("hotId", h.get("id") == null ? null : String.valueOf(h.get("id")), "hotTitle", h.get("title"), "typeList", types));
        });

        b.route("GET", "live/api/watch/query_sys_subscription", req -> {
            Map<Object, Map<String, Object>> roots = new LinkedHashMap<>();
            Map<String, Object> user = store.user(req.token());
            for (Map<String, Object> ch : rows(store, "channels")) {
                Map<String, Object> root = roots.computeIfAbsent(ch.get("rootTypeId"), k -> map("rootTypeId", k,
                        "rootTypeName", ch.get("rootTypeName"), "typeDetailList", new ArrayList<>()));
                ((List<Object>) root.get("typeDetailList")).add(channel(store, ch, user));
            }
            return Envelope.ok(new ArrayList<>(roots.values()));
        });

        b.route("GET", "live/api/watch/query_user_subscription", req -> {
            Map<String, Object> user = store.user(req.token());
            if (user == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> s : store.findAll("subscriptions", "uid", user.get("id"))) {
                out.add(channel(store, store.find("channels", "typeId", s.get("typeId")), user));
            }
            return Envelope.ok(out);
        });

        // The caller's channels, in order: "3,7,12"; nine at most.
        b.route("POST", "live/api/watch/save_user_types", req -> {
            Map<String, Object> user = store.user(req.token());
            if (user == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            String list = req.param("subscriptionList", "");
            String[] ids = list.isEmpty() ? new String[0] : list.split(",");
            if (ids.length > 9) return Envelope.fail("subscription_too_many", "订阅数量不能超过9个");
            for (String id : ids) {
                if (store.find("channels", "typeId", id) == null) return Envelope.fail("channel_not_exist", "频道不存在");
            }
            store.delete("subscriptions", "uid", user.get("id"));
            for (String id : ids) store.insert("subscriptions", map("uid", user.get("id"), "typeId", id));
            return Envelope.ok(map());
        });

        // A channel's videos: queryType 1 newest, 2 most viewed, 3 most liked.
        b.route("POST", "live/api/watch/query_watch_video_by_collection_new", req -> {
            Map<String, Object> ch = store.find("channels", "typeId", req.param("collectionId"));
            if (ch == null) return Envelope.fail("channel_not_exist", "频道不存在");
            List<Map<String, Object>> videos = videos(store, ch.get("typeId"), req.intParam("queryType", 1));
            int pageNo = req.intParam("pageNo", 1);
            int pageSize = req.intParam("pageSize", 10);
            return Envelope.ok(map("typeName", ch.get("typeName"), "backgroundUrl", ch.get("backgroundUrl"),
                    "leadContent", ch.get("leadContent"), "videoCount", videos.size(),
                    "hasNextMark", pageNo * pageSize < videos.size() ? 1 : 0, "watchVideoInfoList", page(videos, pageNo, pageSize)));
        });
    }

    /** The caller's subscribed channels, else the ones the system subscribes everyone to. */
    private static List<Map<String, Object>> channelsOf(Store store, Map<String, Object> user) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> subs = user == null ? new ArrayList<>() : store.findAll("subscriptions", "uid", user.get("id"));
        for (Map<String, Object> s : subs) out.add(store.find("channels", "typeId", s.get("typeId")));
        if (subs.isEmpty()) out.addAll(store.findAll("channels", "isSys", 1));
        return out;
    }

    private static Map<String, Object> channel(Store store, Map<String, Object> ch, Map<String, Object> user) {
        boolean mine = false;
        if (user != null) {
            for (Map<String, Object> s : store.findAll("subscriptions", "uid", user.get("id"))) mine |= same(s.get("typeId"), ch.get("typeId"));
        }
        return map("typeId", num(ch.get("typeId")), "typeName", ch.get("typeName"), "resourceUrl", ch.get("resourceUrl"),
                "backgroundUrl", ch.get("backgroundUrl"), "isOptional", mine ? 1 : 0);
    }

    private static List<Map<String, Object>> videos(Store store, Object typeId, int queryType) {
        List<Map<String, Object>> videos = store.findAll("videos", "typeId", typeId);
        String key = queryType == 2 ? "playVolume" : queryType == 3 ? "likes" : "id";
        videos.sort(Comparator.comparingLong(v -> -num(v.get(key))));
        return videos;
    }

    // ---- masters ----

    private static void master(Backend b, Store store) {
        // The masters page's tabs ("master_menus"), in their order: each one a video collection.
        b.route("GET", "live/api/homepage/master/init_master_submenu", req -> {
            List<Map<String, Object>> menus = rows(store, "master_menus");
            menus.sort(Comparator.comparingLong(m -> num(m.get("positionSort"))));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : menus) out.add(map("menuName", m.get("menuName"), "collectionId", num(m.get("collectionId"))));
            return Envelope.ok(map("masterMenuInfo", out));
        });

        // A tab's short videos (collectionId; isMasterFlag 1: of the menus' collections only), newest
        // first, ten before the cursor queryId (the last video id shown; 0 from the top).
        b.route("POST", "live/api/homepage/master/get_master_short_video_info", req -> {
            long before = num(req.param("queryId", "0"));
            String collection = req.param("collectionId", "0");
            boolean masters = "1".equals(req.param("isMasterFlag"));
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> v : newestFirst(rows(store, "short_videos"))) {
                if (num(collection) != 0 && !same(v.get("collectionId"), collection)) continue;
                if (masters && store.find("master_menus", "collectionId", v.get("collectionId")) == null) continue;
                if (before == 0 || num(v.get("id")) < before) all.add(v);
            }
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> v : page(all, 1, 10)) {
                Map<String, Object> c = store.find("video_collections", "id", v.get("collectionId"));
                out.add(map("videoId", num(v.get("id")), "collectionId", num(v.get("collectionId")), "videoTitle", v.get("videoTitle"),
                        "videoCollectionTitle", c == null ? "" : c.get("collectionName"), "coverImageUrl", v.get("coverImageUrl"),
                        "videoUrl", v.get("videoUrl"), "pageView", text(num(v.get("playCount"))),
                        "userInfo", userInfo(store.find("users", "id", v.get("uid"))),
                        "shortVideoEventInfo", map("likeTotalNum", CircleArea.likes(store, ShortVideoArea.VIDEO_LIKE, v.get("id")),
                                "commentTotalNum", store.findAll("comments", "businessDetailId", ShortVideoArea.detail(v.get("id"))).size())));
            }
            return Envelope.ok(map("hasNextMark", all.size() > 10 ? 1 : 0, "shortVideoList", out));
        });
    }

    // ---- the home pager's sports pages ----

    private static void sports(Backend b, Store store) {
        // A sport's page (sportsType as SPORTS): its news (hot_info rows with newsCollectInfo stored
        // with that sportsType, dataType 2), plans ("plans" of the sport's name, 3) and videos
        // (hot_info rows with videoCollectInfo, 4); dataType 1 all of them, else that kind alone.
        // Each kind newest first after its cursor (newId, planId, videoId: 0 from the top), ten a page.
        b.route("POST", "live/api/homepage/sports/query_ball_all_info", req -> {
            String sport = req.param("sportsType", "1");
            int kind = req.intParam("dataType", 1);
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> h : newestFirst(rows(store, "hot_info"))) {
                if (!same(h.get("sportsType"), sport)) continue;
                if (h.get("newsCollectInfo") != null && (kind == 1 || kind == 2) && before(id(h, "newsCollectInfo", "newInfo", "newId"), req.param("newId"))) {
                    all.add(map("dataType", 2, "infoTimestamp", num(h.get("infoTimestamp")), "newsCollectInfo", h.get("newsCollectInfo")));
                } else if (h.get("videoCollectInfo") != null && (kind == 1 || kind == 4) && before(id(h, "videoCollectInfo", "videoId"), req.param("videoId"))) {
                    all.add(map("dataType", 4, "infoTimestamp", num(h.get("infoTimestamp")), "videoCollectInfo", h.get("videoCollectInfo")));
                }
            }
            if (kind == 1 || kind == 3) {
                for (Map<String, Object> p : newestFirst(rows(store, "plans"))) {
                    if (same(SPORTS.get(sport), p.get("sportsType")) && before(num(p.get("id")), req.param("planId"))) {
                        all.add(map("dataType", 3, "infoTimestamp", num(p.get("createTime")), "planCollectInfo", MallArea.planItem(store, p)));
                    }
                }
            }
            all.sort(Comparator.comparingLong(i -> -num(i.get("infoTimestamp"))));
            return Envelope.ok(map("hasNextMark", all.size() > 10 ? 1 : 0, "ballInfoList", page(all, 1, 10)));
        });
    }

    /** The number at the path under the row's key (a news item's newId, a video's videoId). */
    private static long id(Map<String, Object> row, String... path) {
        Object at = row;
        for (String key : path) at = at instanceof Map ? ((Map<?, ?>) at).get(key) : null;
        return num(at);
    }

    /** Whether an id comes after the cursor in a newest-first list (a cursor of 0 or none: from the top). */
    private static boolean before(long id, String cursor) {
        return num(cursor) == 0 || id < num(cursor);
    }

    // ---- picture news: its counts, likes and comments ----

    private static void pictureNews(Backend b, Store store) {
        // A news item's (postId: its newId) comments, likes ("likes" of likeType 1) and whether the
        // caller follows its author.
        b.route("POST", "live/api/homepage/news_pages/get_new_user_operate_relate_info", req -> {
            Map<String, Object> news = news(store, req.param("postId"));
            if (news == null) return Envelope.fail("news_not_exist", "资讯不存在");
            Map<String, Object> me = store.user(req.token());
            String postId = req.param("postId");
            boolean follows = false;
            if (me != null) for (Map<String, Object> f : store.findAll("follow", "uid", me.get("id"))) follows |= same(f.get("touid"), author(news));
            return Envelope.ok(map("commentTotalNum", store.findAll("comments", "businessDetailId", newsDetail(postId)).size(),
                    "likeTotalNum", CircleArea.likes(store, NEWS_LIKE, postId),
                    "likeStatus", me != null && CircleArea.liked(store, me.get("id"), NEWS_LIKE, postId) ? 1 : 0, "attentionStatus", follows ? 1 : 0));
        });
        // A like the caller hasn't given yet is given, else taken back; the answer is the new count.
        b.route("POST", "live/api/homepage/news_pages/user_news_like_operate", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            String postId = req.param("postId");
            if (news(store, postId) == null) return Envelope.fail("news_not_exist", "资讯不存在");
            CircleArea.like(store, me.get("id"), NEWS_LIKE, postId, !CircleArea.liked(store, me.get("id"), NEWS_LIKE, postId));
            return Envelope.ok(map("likeTotalNum", String.valueOf(CircleArea.likes(store, NEWS_LIKE, postId))));
        });
        // Comments as the circles keep them, under the detail id "n" + newId: commentType 1 comments
        // the news, 2 replies under oneCommentId.
        b.route("POST", "live/api/homepage/news_pages/publish_post_comment", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            if (news(store, req.param("postId")) == null) return Envelope.fail("news_not_exist", "资讯不存在");
            return CircleArea.comment(store, me, req.param("postId"), newsDetail(req.param("postId")), req.param("commentType"),
                    req.param("oneCommentId"), "", req.param("content", ""));
        });
        // The top-level comments, newest first, pageSize of them after comment queryId (0: from the top).
        b.route("POST", "live/api/homepage/news_pages/get_news_one_comments", req -> {
            Map<String, Object> me = store.user(req.token());
            String detail = newsDetail(req.param("postId"));
            long after = num(req.param("queryId", "0"));
            List<Map<String, Object>> top = new ArrayList<>();
            for (Map<String, Object> c : CircleArea.topComments(store, detail)) if (after == 0 || num(c.get("id")) < after) top.add(c);
            int size = Math.max(1, req.intParam("pageSize", 10));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : page(top, 1, size)) list.add(CircleArea.one(store, c, me, 3));
            return Envelope.ok(map("commentTotalCount", store.findAll("comments", "businessDetailId", detail).size(),
                    "hasNextMark", top.size() > size ? 1 : 0, "nextPageQueryId", list.isEmpty() ? 0 : num(((Map<?, ?>) list.get(list.size() - 1)).get("commentId")),
                    "videoCommentInfo", list));
        });
        b.route("POST", "live/api/homepage/news_pages/get_new_two_comment_info", req ->
                Envelope.ok(CircleArea.replyPage(store, req.param("oneCommentId"), req.intParam("queryId", 0), req.intParam("pageSize", 10))));
    }

    private static final String NEWS_LIKE = "1";

    /** The feed row of the news item newId. */
    private static Map<String, Object> news(Store store, String newId) {
        for (Map<String, Object> h : rows(store, "hot_info")) {
            if (h.get("newsCollectInfo") != null && newId != null && id(h, "newsCollectInfo", "newInfo", "newId") == num(newId)) return h;
        }
        return null;
    }

    /** The comments' businessDetailId of a news item. */
    private static String newsDetail(String newId) {
        return "n" + num(newId);
    }

    // ---- helpers ----

    private static Map<String, Object> userInfo(Map<String, Object> user) {
        if (user == null) return map();
        return map("uid", num(user.get("id")), "username", user.get("user_nicename"), "avatar", user.get("avatar"),
                "isKing", num(user.get("isKing")));
    }

    static <T> List<T> page(List<T> all, int pageNo, int pageSize) {
        int from = Math.max(0, (pageNo - 1) * pageSize);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        List<Map<String, Object>> all = new ArrayList<>(rows);
        all.sort(Comparator.comparingLong(r -> -num(r.get("id"))));
        return all;
    }

    /** A copy of a table, taken under the store's lock. */
    private static List<Map<String, Object>> rows(Store store, String table) {
        synchronized (store) {
            return new ArrayList<>(store.table(table));
        }
    }

    private static Map<String, Object> last(List<Map<String, Object>> rows) {
        return rows.get(rows.size() - 1);
    }

    private static String time(long ms) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(new Date(ms));
    }

    static long num(Object o) {
        if (o == null) return 0;
        if (o instanceof Number) return ((Number) o).longValue();
        try {
            return (long) Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean same(Object a, Object b) {
        return a != null && b != null && text(a).equals(text(b));
    }

    private static String text(Object o) {
        return o instanceof Number ? String.valueOf(((Number) o).longValue()) : String.valueOf(o);
    }
}
