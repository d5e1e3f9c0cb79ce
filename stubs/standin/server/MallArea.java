// Stands in for the app backend's mall and expert-plan endpoints (part of Backend).
package standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.server.Envelope.map;

/**
 * The mall and the expert plans. What they answer is what the store holds. Rows the operators
 * put up: "goods_categories" {classifyName}, "mall_keywords" {word}, "goods" {categoryId,
 * commodityName, commodityImgUrl (comma list), unitPrice, memberDiamond, stock, goodsStatus (2 on
 * sale, 1 not yet, other ended), flag, commodityMark, commodityDetail, freight,
 * attributeDescription, onShelf (false when taken off), specs [{color, size, stock, unitPrice,
 * memberDiamond}]}. Rows the authors and users sent: "plans" {uid (the author), eventId, planTitle,
 * planAnalysis, planContent, payDiamond, sportsType, leagueMatch, homeTeam, awayTeam, startTime,
 * planStatus ("win", "lose", "draw", else open), createTime}, "orders", "goods_reminders",
 * "plan_pays", "rewards", a plan's "comments" and "likes" as CircleArea keeps them, and "follow"
 * {uid, touid} as the other areas keep it. Publishing reads the "events" to come and the operators'
 * "play_types" and "market_odds"; the files tab their "competition_lotteries". A user's diamonds
 * are its "users" row's "coin": an order is paid, a plan unlocked or a reward given only when it
 * covers the price, which the server takes from its own rows.
 */
final class MallArea implements Backend.Area {

    private final Store store;

    MallArea() {
        this(null);
    }

    MallArea(Store store) {
        this.store = store;
    }

    /** The routes go to an instance bound to this backend's store: AREAS serves every backend. */
    @Override
    public void install(Backend b) {
        MallArea area = new MallArea(b.store());
        area.catalogue(b);
        area.orders(b);
        area.plans(b);
        area.planComments(b);
        area.publishing(b);
        area.rewards(b);
        area.anchorPlans(b);
    }

    /** A plan as the plan lists show it (a PlanCollectInfoBean): for the other areas' lists. */
    static Map<String, Object> planItem(Store store, Map<String, Object> p) {
        return new MallArea(store).listed(p);
    }

    // ---- the mall: home, categories, search, goods details ----

    private void catalogue(Backend b) {
        b.route("GET", "live/api/mall/query_key_words", req -> {
            List<Object> words = new ArrayList<>();
            for (Map<String, Object> w : rows("mall_keywords")) words.add(w.get("word"));
            return Envelope.ok(map("keyWords", words));
        });
        b.route("GET", "live/api/mall/get_category_list", req -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : rows("goods_categories")) {
                list.add(map("categoryId", text(c.get("id")), "classifyName", c.get("classifyName")));
            }
            return Envelope.ok(map("categoryList", list));
        });
        // Goods on the shelf of a category or whose name holds the search text, after the cursor
        // commodityId (the last one of the page before; "0" or none starts over).
        b.route("POST", "live/api/mall/commodity_list", req -> {
            String value = req.param("value", "").trim().toLowerCase(Locale.ROOT);
            String category = req.param("categoryId", "");
            long after = UserArea.num(req.param("commodityId", "0"));
            int size = Math.max(1, req.intParam("pageSize", 15));
            List<Object> page = new ArrayList<>();
            boolean more = false;
            for (Map<String, Object> g : rows("goods")) {
                if (!onShelf(g) || UserArea.num(g.get("id")) <= after) continue;
                if (!category.isEmpty() && !category.equals(text(g.get("categoryId")))) continue;
                if (!value.isEmpty() && !text(g.get("commodityName")).toLowerCase(Locale.ROOT).contains(value)) continue;
                if (page.size() == size) {
                    more = true;
                    break;
                }
                page.add(listItem(g));
            }
            return Envelope.ok(map("hasNextMark", more ? 1 : 0, "discountList", new ArrayList<>(), "commodityInfoList", page));
        });
        // The hot list: the goods most bought in paid orders, most first.
        b.route("GET", "live/api/mall/commodity_search", req -> {
            Map<String, Long> sold = new LinkedHashMap<>();
            for (Map<String, Object> o : rows("orders")) {
                if (paid(o)) sold.merge(text(o.get("goodsId")), UserArea.num(o.get("goodsCount")), Long::sum);
            }
            List<Map<String, Object>> hot = new ArrayList<>();
            for (Map<String, Object> g : rows("goods")) {
                if (onShelf(g) && sold.containsKey(text(g.get("id")))) hot.add(g);
            }
            hot.sort(Comparator.comparingLong((Map<String, Object> g) -> sold.get(text(g.get("id")))).reversed());
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> g : hot.subList(0, Math.min(10, hot.size()))) list.add(listItem(g));
            return Envelope.ok(map("hasNextMark", 0, "commodityInfoList", list));
        });
        b.route("POST", "live/api/mall/get_commodity_detail_info", req -> {
            Map<String, Object> g = store.find("goods", "id", req.param("commodityId", ""));
            if (g == null || !onShelf(g)) return Envelope.fail("commodity_not_found", "商品已下架");
            Map<String, Object> me = store.user(req.token());
            return Envelope.ok(map("commodityDetail", details(g, me)));
        });
        b.route("GET", "live/api/mall/get_goods_put_on_shelf_info", req -> {
            Map<String, Object> g = store.find("goods", "id", req.param("commodityId", ""));
            return Envelope.ok(map("putOnShelfStatus", g != null && onShelf(g) ? 2 : 1));
        });
        b.route("POST", "live/api/mall/user_subscription_arrive_notice", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            Map<String, Object> g = store.find("goods", "id", req.param("commodityId", ""));
            if (g == null) return Envelope.fail("commodity_not_found", "商品不存在");
            synchronized (store) {
                for (Map<String, Object> r : store.findAll("goods_reminders", "uid", me.get("id"))) {
                    if (text(r.get("goodsId")).equals(text(g.get("id")))) return Envelope.ok("");
                }
                store.insert("goods_reminders", map("uid", me.get("id"), "goodsId", g.get("id")));
            }
            return Envelope.ok("");
        });
    }

    private Map<String, Object> listItem(Map<String, Object> g) {
        return map("commodityId", text(g.get("id")), "commodityName", g.get("commodityName"),
                "commodityImgUrl", text(g.get("commodityImgUrl")), "unitPrice", UserArea.num(g.get("unitPrice")),
                "memberDiamond", UserArea.num(g.get("memberDiamond")), "discountMoney", 0,
                "commodityMark", text(g.get("commodityMark")), "categoryId", text(g.get("categoryId")),
                "stock", stock(g), "goodsStatus", status(g), "flag", UserArea.num(g.get("flag")));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> details(Map<String, Object> g, Map<String, Object> me) {
        Map<String, Object> d = listItem(g);
        d.remove("stock");
        List<String> images = new ArrayList<>();
        for (String s : text(g.get("commodityImgUrl")).split(",")) if (!s.isEmpty()) images.add(s);
        d.put("commodityImgUrlList", images);
        d.put("goodsCount", stock(g));
        d.put("discountUnitPrice", UserArea.num(g.get("unitPrice")));
        d.put("isVip", 0);
        d.put("discountList", new ArrayList<>());
        d.put("freight", text(g.get("freight")).isEmpty() ? "0" : text(g.get("freight")));
        d.put("commodityDetail", text(g.get("commodityDetail")));
        List<Map<String, Object>> specs = (List<Map<String, Object>>) g.get("specs");
        if (specs == null || specs.isEmpty()) {
            d.put("attributeDescription", text(g.get("attributeDescription")).isEmpty() ? "默认" : text(g.get("attributeDescription")));
        } else {
            // Colours are the first attribute and sizes the second; a spec is "colour-size".
            LinkedHashSet<String> colors = new LinkedHashSet<>();
            LinkedHashSet<String> sizes = new LinkedHashSet<>();
            Map<String, Object> baseIds = new LinkedHashMap<>();
            Map<String, Object> prices = new LinkedHashMap<>();
            List<Object> counts = new ArrayList<>();
            for (int i = 0; i < specs.size(); i++) {
                Map<String, Object> s = specs.get(i);
                colors.add(text(s.get("color")));
                sizes.add(text(s.get("size")));
                String key = text(s.get("color")) + "-" + text(s.get("size"));
                baseIds.put(key, i + 1);
                counts.add(map("commodityBaseId", String.valueOf(i + 1), "commodityCount", UserArea.num(s.get("stock"))));
                long unit = s.get("unitPrice") == null ? UserArea.num(g.get("unitPrice")) : UserArea.num(s.get("unitPrice"));
                prices.put(key, map("unitPrice", unit, "memberDiamond", UserArea.num(s.get("memberDiamond")), "discountUnitPrice", unit));
            }
            d.put("attributeList", List.of(
                    map("attributeTypeName", "颜色", "attributeType", 1, "attributeNameList", new ArrayList<>(colors)),
                    map("attributeTypeName", "尺码", "attributeType", 2, "attributeNameList", new ArrayList<>(sizes))));
            d.put("commodityBaseIdMap", baseIds);
            d.put("commodityCountList", counts);
            d.put("commodityPriceMap", prices);
        }
        d.put("isSubscription", me != null && !store.findAll("goods_reminders", "uid", me.get("id")).stream()
                .filter(r -> text(r.get("goodsId")).equals(text(g.get("id")))).toList().isEmpty() ? 1 : 0);
        return d;
    }

    // ---- orders: commit, pay, list and details, addresses ----

    @SuppressWarnings("unchecked")
    private void orders(Backend b) {
        // operateType 1 opens an unpaid order when the wallet covers it (operateFlag 1; 0 and no
        // order when it doesn't). operateType 2 pays the caller's unpaid order for goodsCount at the
        // server's price: the diamonds go and the order is paid only when the wallet covers it.
        b.route("POST", "live/api/mall/user_goods_order_commit", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            Map<String, Object> g = store.find("goods", "id", req.param("goodsId", ""));
            if (g == null || !onShelf(g) || status(g) != 2) return Envelope.fail("commodity_not_sale", "商品不在售");
            int count = req.intParam("goodsCount", 0);
            if (count < 1) return Envelope.fail("param_error", "商品数量不能为0");
            int baseId = req.intParam("baseId", 0);
            List<Map<String, Object>> specs = (List<Map<String, Object>>) g.get("specs");
            Map<String, Object> spec = null;
            if (specs != null && !specs.isEmpty()) {
                if (baseId < 1 || baseId > specs.size()) return Envelope.fail("param_error", "请选择商品规格");
                spec = specs.get(baseId - 1);
            }
            long price = price(g, spec);
            long total = price * count;
            if (total != UserArea.num(req.param("orderTotalMoney"))) return Envelope.fail("price_changed", "商品价格已变动，请重新下单");
            synchronized (store) {
                long left = spec == null ? stock(g) : UserArea.num(spec.get("stock"));
                boolean covers = UserArea.num(me.get("coin")) >= total;
                if ("1".equals(req.param("operateType"))) {
                    if (count > left) return Envelope.fail("stock_not_enough", "库存不足");
                    if (!covers) return Envelope.ok(map("operateFlag", 0, "orderId", ""));
                    Map<String, Object> o = store.insert("orders", map("uid", me.get("id"), "goodsId", g.get("id"),
                            "baseId", baseId, "goodsCount", count, "totalMomey", total, "payMentStatus", 1, "orderStatus", 0,
                            "createTime", System.currentTimeMillis()));
                    return Envelope.ok(map("operateFlag", 1, "orderId", text(o.get("id"))));
                }
                Map<String, Object> o = store.find("orders", "id", req.param("orderId", ""));
                if (o == null || !text(o.get("uid")).equals(text(me.get("id")))) return Envelope.fail("order_not_found", "订单不存在");
                if (paid(o)) return Envelope.fail("order_paid", "订单已支付");
                if (count > left) return Envelope.fail("stock_not_enough", "库存不足");
                if (!covers) return Envelope.ok(map("operateFlag", 0, "orderId", text(o.get("id"))));
                me.put("coin", UserArea.num(me.get("coin")) - total);
                if (spec == null) g.put("stock", stock(g) - count);
                else spec.put("stock", UserArea.num(spec.get("stock")) - count);
                o.put("baseId", baseId);
                o.put("goodsCount", count);
                o.put("totalMomey", total);
                o.put("payMentStatus", 2);
                o.put("orderStatus", 1);
                o.put("payMentDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
                o.put("consigneeName", req.param("consigneeName", ""));
                o.put("consigneeMobile", req.param("consigneeMobile", ""));
                o.put("consigneeAddress", req.param("consigneeAddress", ""));
                return Envelope.ok(map("operateFlag", 1, "orderId", text(o.get("id"))));
            }
        });
        // The caller's orders, newest first (payMentStatus 1 awaiting payment, 2 paid).
        b.route("GET", "live/api/mall/my_order", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> o : store.findAll("orders", "uid", me.get("id"))) mine.add(0, o);
            int size = Math.max(1, req.intParam("pageSize", 10));
            int from = Math.max(0, (req.intParam("pageNo", 1) - 1) * size);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> o : mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size()))) {
                list.add(order(o, me));
            }
            return Envelope.ok(map("sumCount", mine.size(), "hasNextMark", from + size < mine.size() ? 1 : 0, "orderList", list));
        });
        b.route("GET", "live/api/mall/get_user_order_details", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            Map<String, Object> o = store.find("orders", "id", req.param("orderId", ""));
            if (o == null || !text(o.get("uid")).equals(text(me.get("id")))) return Envelope.ok(null);
            return Envelope.ok(order(o, me));
        });
        // The caller's addresses as UserArea keeps them, the default one first.
        b.route("GET", "live/api/mall/get_user_address_list", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> a : store.findAll("addresses", "uid", me.get("id"))) {
                Map<String, Object> row = new LinkedHashMap<>(a);
                row.put("id", text(a.get("id")));
                if (UserArea.num(a.get("addressType")) == 1) list.add(0, row);
                else list.add(row);
            }
            return Envelope.ok(map("addressList", list));
        });
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> order(Map<String, Object> o, Map<String, Object> me) {
        Map<String, Object> g = store.find("goods", "id", o.get("goodsId"));
        List<Object> spec = new ArrayList<>();
        List<Map<String, Object>> specs = g == null ? null : (List<Map<String, Object>>) g.get("specs");
        int baseId = (int) UserArea.num(o.get("baseId"));
        if (specs != null && baseId >= 1 && baseId <= specs.size()) {
            spec.add(map("specTypeName", "颜色", "specTypeValue", text(specs.get(baseId - 1).get("color"))));
            spec.add(map("specTypeName", "尺码", "specTypeValue", text(specs.get(baseId - 1).get("size"))));
        }
        String id = text(o.get("id"));
        return map("orderInfo", map("orderId", id, "orderStatus", UserArea.num(o.get("orderStatus")), "goodsCount", text(o.get("goodsCount")),
                        "freight", g == null || text(g.get("freight")).isEmpty() ? "0" : text(g.get("freight")),
                        "payMentDate", text(o.get("payMentDate")), "expressNo", text(o.get("expressNo"))),
                "userAddressInfo", map("consigneeName", o.get("consigneeName"), "consigneeMobile", o.get("consigneeMobile"),
                        "consigneeAddress", o.get("consigneeAddress"), "avatar", text(me.get("avatar"))),
                "commodityInfo", map("orderId", id, "commodityId", text(o.get("goodsId")),
                        "commodityName", g == null ? "" : g.get("commodityName"),
                        "commodityImgUrl", g == null ? "" : text(g.get("commodityImgUrl")).split(",")[0],
                        "goodsCount", text(o.get("goodsCount")), "totalMomey", UserArea.num(o.get("totalMomey")),
                        "payMentStatus", UserArea.num(o.get("payMentStatus")), "specTypeInfoList", spec,
                        "selectedSpec", g == null ? "" : text(g.get("attributeDescription"))));
    }

    /** The price a logged-in buyer pays, as the goods page shows it: the member price when set. */
    static long price(Map<String, Object> goods, Map<String, Object> spec) {
        Map<String, Object> from = spec != null && spec.get("unitPrice") != null ? spec : goods;
        long member = UserArea.num((spec != null ? spec : goods).get("memberDiamond"));
        return member > 0 ? member : UserArea.num(from.get("unitPrice"));
    }

    @SuppressWarnings("unchecked")
    private static long stock(Map<String, Object> g) {
        List<Map<String, Object>> specs = (List<Map<String, Object>>) g.get("specs");
        if (specs == null || specs.isEmpty()) return UserArea.num(g.get("stock"));
        long sum = 0;
        for (Map<String, Object> s : specs) sum += UserArea.num(s.get("stock"));
        return sum;
    }

    private static long status(Map<String, Object> g) {
        return g.get("goodsStatus") == null ? 2 : UserArea.num(g.get("goodsStatus"));
    }

    private static boolean onShelf(Map<String, Object> g) {
        return !Boolean.FALSE.equals(g.get("onShelf"));
    }

    private static boolean paid(Map<String, Object> o) {
        return UserArea.num(o.get("payMentStatus")) == 2;
    }

    // ---- expert plans: details, unlocking, the payers, the rankings ----

    private void plans(Backend b) {
        b.route("GET", "live/api/news/plan/get_plan_details_info", req -> {
            Map<String, Object> p = store.find("plans", "id", req.param("planId", ""));
            if (p == null) return Envelope.fail("plan_not_found", "方案不存在");
            Map<String, Object> me = store.user(req.token());
            Map<String, Object> author = store.find("users", "id", p.get("uid"));
            boolean mine = me != null && text(me.get("id")).equals(text(p.get("uid")));
            Map<String, Object> details = new LinkedHashMap<>(p);
            details.remove("id");
            details.put("planId", UserArea.num(p.get("id")));
            details.put("authorUid", UserArea.num(p.get("uid")));
            details.put("payFlag", UserArea.num(p.get("payDiamond")) > 0 ? 1 : 0);
            details.put("loginUserPayFlag", me != null && unlocked(me, p) ? 1 : 0);
            details.put("username", name(author));
            List<Object> others = new ArrayList<>();
            List<Object> sameEvent = new ArrayList<>();
            for (Map<String, Object> q : rows("plans")) {
                if (q == p) continue;
                if (text(q.get("uid")).equals(text(p.get("uid")))) {
                    others.add(map("planId", text(q.get("id")), "homeTeam", q.get("homeTeam"), "awayTeam", q.get("awayTeam"),
                            "leagueMatch", q.get("leagueMatch"), "eventType", q.get("sportsType"), "startTime", text(q.get("startTime")),
                            "timeDistance", since(q.get("createTime")), "hitNum", "命中率" + winRate(q.get("uid"))));
                } else if (text(q.get("eventId")).equals(text(p.get("eventId")))) {
                    Map<String, Object> other = store.find("users", "id", q.get("uid"));
                    sameEvent.add(map("planId", text(q.get("id")), "winRate", winRate(q.get("uid")),
                            "rewardRatio", text(Math.round(ratio(q.get("uid")) * 100)),
                            "anchorInfo", map("uid", text(q.get("uid")), "username", name(other), "avatar", avatar(other)),
                            "specialSkill", new ArrayList<>()));
                }
            }
            return Envelope.ok(map("anchorPlanDetailsInfo", map(
                    "attentionMark", me != null && follows(me.get("id"), p.get("uid")) ? 1 : 0,
                    "showMark", mine ? 0 : 1, "currentUserIsAnchor", me != null && UserArea.num(me.get("isanchor")) == 1 ? 1 : 0,
                    "winRate", winRate(p.get("uid")),
                    "anchorInfo", map("uid", text(p.get("uid")), "username", name(author), "avatar", avatar(author),
                            "signature", author == null ? "" : text(author.get("signature")), "isKing", author == null ? 0 : UserArea.num(author.get("isKing"))),
                    "planDetailsInfo", details, "specialSkill", new ArrayList<>(), "winLabelList", new ArrayList<>()),
                    "thisExpertOtherPlanList", others, "thisEventOtherRecommendPlanList", sameEvent));
        });
        // Unlocking at the plan's own price: once, never by its author, only when the wallet covers
        // it; the author gets the diamonds.
        b.route("POST", "live/api/personal_center/plan/plan_detail_analysis_pay", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            Map<String, Object> p = store.find("plans", "id", req.param("planId", ""));
            if (p == null) return Envelope.fail("plan_not_found", "方案不存在");
            synchronized (store) {
                if (unlocked(me, p)) return Envelope.ok(map("drawCount", 0));
                long price = UserArea.num(p.get("payDiamond"));
                if (UserArea.num(me.get("coin")) < price) return Envelope.fail("diamond_not_enough", "钻石不足");
                me.put("coin", UserArea.num(me.get("coin")) - price);
                Map<String, Object> author = store.find("users", "id", p.get("uid"));
                if (author != null) author.put("coin", UserArea.num(author.get("coin")) + price);
                store.insert("plan_pays", map("uid", me.get("id"), "planId", p.get("id"), "diamond", price, "time", System.currentTimeMillis()));
            }
            return Envelope.ok(map("drawCount", 0));
        });
        b.route("GET", "live/api/appreciate/get_plan_pay_user_info_list", req -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> pay : store.findAll("plan_pays", "planId", req.param("planId", ""))) {
                Map<String, Object> u = store.find("users", "id", pay.get("uid"));
                list.add(0, map("userInfo", map("uid", text(pay.get("uid")), "username", name(u), "avatar", avatar(u)),
                        "diamondNum", text(pay.get("diamond")), "payTime", time(pay.get("time"))));
            }
            return Envelope.ok(map("userPlanPayList", list));
        });
        // The home page's plan tabs ("plan_menus" {menuName, queryType, positionSort}), in their order;
        // and a tab's ranking pickers (queryType 2, subQueryType the tab's queryType): the tree of its
        // "talent_menus" rows {gameType, menuName, menuType, parentId (the row above, none on top)}.
        b.route("GET", "live/api/homepage/plan/init_plan_list_menu", req -> {
            List<Map<String, Object>> menus = new ArrayList<>(store.table("plan_menus"));
            menus.sort(Comparator.comparingLong(m -> UserArea.num(m.get("positionSort"))));
            return Envelope.ok(map("planMenuInfo", map("planMenuList", menus,
                    "talentListMenu", req.intParam("queryType", 1) == 2 ? talentMenus(req.param("subQueryType", ""), null) : new ArrayList<>())));
        });
        // An expert's record by league from their decided plans of the sport (queryType as on their
        // page): type 1 by reward ratio, 2 by win ratio, 3 by matches played, best first.
        b.route("POST", "live/api/homepage/plan/get_user_plan_overview", req -> {
            String sport = Map.of("2", "足球", "3", "篮球").get(req.param("queryType", "1"));
            Map<String, Map<String, Object>> byLeague = new LinkedHashMap<>();
            for (Map<String, Object> p : store.findAll("plans", "uid", req.param("uid", ""))) {
                if (!decided(p) || (sport != null && !sport.equals(text(p.get("sportsType"))))) continue;
                Map<String, Object> l = byLeague.computeIfAbsent(text(p.get("leagueMatch")), k -> map("leagueMatch", k, "win", 0L, "lose", 0L, "draw", 0L));
                l.put(text(p.get("planStatus")), (long) l.get(text(p.get("planStatus"))) + 1);
            }
            List<Map<String, Object>> leagues = new ArrayList<>();
            for (Map<String, Object> l : byLeague.values()) {
                long won = (long) l.get("win"), played = won + (long) l.get("lose") + (long) l.get("draw");
                leagues.add(map("leagueMatch", l.get("leagueMatch"), "planWinCount", text(won), "planLoseCount", text(l.get("lose")),
                        "planDrawCount", text(l.get("draw")), "playCount", text(played), "winRatio", Math.round(won * 100.0 / played),
                        "rewardRatio", Math.round(won * 100.0 / played))); // as the plan lists give an author's reward ratio
            }
            List<Object> out = new ArrayList<>();
            for (String key : new String[]{"rewardRatio", "winRatio", "playCount"}) {
                List<Map<String, Object>> sorted = new ArrayList<>(leagues);
                sorted.sort(Comparator.comparingLong((Map<String, Object> l) -> UserArea.num(l.get(key))).reversed());
                out.add(map("type", out.size() + 1, "leagueMatchList", sorted));
            }
            return Envelope.ok(map("userPlanOverviewList", out));
        });
        // A plan tab's plans, newest first; queryType -1 is the followed users' tab (followedPlans). A tab
        // whose ranking has pickers ("talent_menus" of gameType its queryType) opens with the talent block.
        b.route("POST", "live/api/homepage/plan/get_plan_list_info", req -> {
            if (req.intParam("queryType", 0) == -1) return followedPlans(req);
            List<Object> all = new ArrayList<>();
            for (Map<String, Object> p : store.table("plans")) all.add(0, map("planListInfo", listed(p)));
            int size = Math.max(1, req.intParam("pageSize", 10)), from = Math.max(0, (req.intParam("pageNo", 1) - 1) * size);
            List<Object> page = new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
            List<Object> tabs = from == 0 ? talentTabs(req.param("queryType", "")) : new ArrayList<>();
            if (!tabs.isEmpty()) page.add(0, map("topTalentListInfo", map("currentType", 0, "titleName", "TOP达人榜", "talentListMenu", tabs)));
            return Envelope.ok(map("attentionUserList", new ArrayList<>(), "isHasAttentionUser", false, "attentionNum", 0,
                    "hasNextMark", from + size < all.size() ? 1 : 0, "planListInfoList", page));
        });
        // A match's plans, newest first.
        b.route("GET", "live/api/schedule/plan/get_plan_list_by_event_id", req -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> p : store.findAll("plans", "eventId", req.param("eventId", ""))) list.add(0, map("planListInfo", listed(p)));
            return Envelope.ok(map("planListInfoList", list, "hasNextMark", 0, "planTotal", list.size()));
        });
        // A user's page's plans (an expert's centre), newest first, pageSize a page, with their count.
        b.route("POST", "live/api/homepage/circle/query_user_circle_plan", req -> {
            List<Map<String, Object>> theirs = store.findAll("plans", "uid", req.param("uid", ""));
            java.util.Collections.reverse(theirs);
            int size = Math.max(1, req.intParam("pageSize", 20)), from = Math.max(0, (req.intParam("pageNo", 1) - 1) * size);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> p : theirs.subList(Math.min(from, theirs.size()), Math.min(from + size, theirs.size()))) {
                list.add(map("planCollectInfo", listed(p)));
            }
            return Envelope.ok(map("count", theirs.size(), "planList", list));
        });
        // The plan tab's files: the operators' "competition_lotteries" rows {title, image, summary,
        // resourceUrl, loadTotal}, pageSize a page (pageNum); a finished download counts once more.
        b.route("GET", "live/api/homepage/plan/get_competition_lottery_list", req -> {
            List<Map<String, Object>> all = rows("competition_lotteries");
            int size = Math.max(1, req.intParam("pageSize", 10)), from = Math.max(0, (req.intParam("pageNum", 1) - 1) * size);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> f : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))) list.add(lottery(f));
            return Envelope.ok(map("hasNextMark", from + size < all.size() ? 1 : 0, "competitiveLottery", list));
        });
        b.route("GET", "live/api/homepage/plan/update_competition_lottery_downloads", req -> {
            Map<String, Object> f = store.find("competition_lotteries", "id", req.param("resourceId", ""));
            if (f == null) return Envelope.fail("resource_not_exist", "资料不存在");
            synchronized (store) {
                f.put("loadTotal", UserArea.num(f.get("loadTotal")) + 1);
            }
            return Envelope.ok(map("competitiveLottery", lottery(f)));
        });
        // An expert's page: who they are and their followers, and their plans (queryType 1 all,
        // 2 football, 3 basketball), newest first.
        b.route("GET", "live/api/homepage/plan/get_user_plan_detail_head", req -> {
            Map<String, Object> u = store.find("users", "id", req.param("uid", ""));
            if (u == null) return Envelope.fail("user_not_found", "用户不存在");
            return Envelope.ok(map("anchorNearPlanSituationData", map(
                    "anchorInfo", map("username", name(u), "avatar", avatar(u), "isKing", UserArea.num(u.get("isKing")),
                            "signature", text(u.get("signature"))),
                    "eventInfo", map("attentionNum", String.valueOf(store.findAll("follow", "uid", u.get("id")).size()),
                            "fansNum", String.valueOf(store.findAll("follow", "touid", u.get("id")).size())),
                    "winLabelList", new ArrayList<>(), "specialSkill", new ArrayList<>())));
        });
        b.route("POST", "live/api/homepage/plan/get_user_personal_plan_list", req -> {
            String sport = Map.of("2", "足球", "3", "篮球").get(req.param("queryType", "1"));
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> p : store.findAll("plans", "uid", req.param("uid", ""))) {
                if (sport == null || sport.equals(text(p.get("sportsType")))) mine.add(0, p);
            }
            int size = Math.max(1, req.intParam("pageSize", 10));
            int from = Math.max(0, (req.intParam("pageNo", 1) - 1) * size);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> p : mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size()))) {
                list.add(map("planListInfo", listed(p)));
            }
            return Envelope.ok(map("planListInfoList", list, "hasNextMark", from + size < mine.size() ? 1 : 0, "planTotal", mine.size()));
        });
        // An expert's record on the page's charts, from their decided plans of the sport: the last
        // ten in order, the last seven days' shares, the current and the longest run of wins.
        b.route("POST", "live/api/homepage/plan/get_user_plan_detail_visual_data", req -> {
            String sport = Map.of("2", "足球", "3", "篮球").get(req.param("queryType", "1"));
            List<String> results = new ArrayList<>();
            List<String> week = new ArrayList<>();
            long since = System.currentTimeMillis() - 7 * 24 * 3600 * 1000L;
            for (Map<String, Object> p : store.findAll("plans", "uid", req.param("uid", ""))) {
                if (!decided(p) || (sport != null && !sport.equals(text(p.get("sportsType"))))) continue;
                results.add(text(p.get("planStatus")));
                if (p.get("createTime") == null || UserArea.num(p.get("createTime")) >= since) week.add(text(p.get("planStatus")));
            }
            List<String> ten = results.subList(Math.max(0, results.size() - 10), results.size());
            int run = 0;
            int best = 0;
            for (String r : results) {
                run = "win".equals(r) ? run + 1 : 0;
                best = Math.max(best, run);
            }
            return Envelope.ok(map("userPlanVisualData", map(
                    "nearTenPlanTrend", map("winCount", share(ten, "win", 1), "loseCount", share(ten, "lose", 1),
                            "drawCount", share(ten, "draw", 1), "planVisualDataList", new ArrayList<>(ten)),
                    "nearSevenDayRecord", map("redRatio", share(week, "win", 100), "loseRatio", share(week, "lose", 100),
                            "drawRatio", share(week, "draw", 100)),
                    "nearSevenDayWinRatio", share(week, "win", 100), "nearTenWinRatio", share(ten, "win", 100),
                    "nearSevenDayRewardRatio", 0, "nearTenRewardRatio", 0,
                    "nearTermContinueRed", run + "连红", "mostHeightContinueRed", best + "连红")));
        });
        // The experts by the win rate of their decided plans, best first (pageSize of them).
        b.route("POST", "live/api/homepage/plan/get_top_talent_list", req -> {
            return Envelope.ok(map("planTopTalentList", ranked(Math.max(1, req.intParam("pageSize", 50)))));
        });
    }

    /** The n experts with the best win rate of their decided plans, best first, as the rankings show them (in percent). */
    private List<Object> ranked(int n) {
        LinkedHashSet<String> authors = new LinkedHashSet<>();
        for (Map<String, Object> p : rows("plans")) if (decided(p)) authors.add(text(p.get("uid")));
        List<String> ranked = new ArrayList<>(authors);
        ranked.sort(Comparator.comparingDouble((String uid) -> ratio(uid)).reversed());
        List<Object> list = new ArrayList<>();
        for (String uid : ranked.subList(0, Math.min(ranked.size(), n))) {
            Map<String, Object> u = store.find("users", "id", uid);
            String rate = String.valueOf(Math.round(ratio(uid) * 100));
            list.add(map("userInfo", map("uid", uid, "username", name(u), "avatar", avatar(u), "isKing", u == null ? 0 : UserArea.num(u.get("isKing"))),
                    "winRate", rate, "planWinRatio", rate));
        }
        return list;
    }

    /**
     * The talent block's tabs: the ranking modes of the game type's talent menus (for 3 and 4 those
     * under its first game, as the ranking screen reads them), each with the three best experts.
     */
    @SuppressWarnings("unchecked")
    private List<Object> talentTabs(String gameType) {
        List<Object> modes = talentMenus(gameType, null);
        if ((gameType.equals("3") || gameType.equals("4")) && !modes.isEmpty()) {
            modes = (List<Object>) ((Map<String, Object>) modes.get(0)).get("nextLevelMenu");
        }
        List<Object> tabs = new ArrayList<>();
        for (Object o : modes) {
            Object type = ((Map<String, Object>) o).get("menuType");
            tabs.add(map("menuName", ((Map<String, Object>) o).get("menuName"), "positionSort", type, "queryType", type,
                    "mostTopRankInfo", map("rankType", type, "rankUserList", ranked(3))));
        }
        return tabs;
    }

    /** The game type's talent menu rows under the parent (null: the top ones), by menuType, with theirs. */
    private List<Object> talentMenus(String gameType, Object parent) {
        List<Map<String, Object>> level = new ArrayList<>();
        for (Map<String, Object> m : store.findAll("talent_menus", "gameType", gameType)) {
            if (parent == null ? m.get("parentId") == null : text(parent).equals(text(m.get("parentId")))) level.add(m);
        }
        level.sort(Comparator.comparingLong(m -> UserArea.num(m.get("menuType"))));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : level) {
            List<Object> next = talentMenus(gameType, m.get("id"));
            out.add(map("menuName", m.get("menuName"), "menuType", m.get("menuType"), "isHasNextMenu", !next.isEmpty(), "nextLevelMenu", next));
        }
        return out;
    }

    /**
     * A plan as the plan lists show it (PlanCollectInfoBean), with its author's summary; its sport by
     * name (one stored as a number named as HomeArea.SPORTS names it).
     */
    Map<String, Object> listed(Map<String, Object> p) {
        Map<String, Object> author = store.find("users", "id", p.get("uid"));
        Map<String, Object> info = new LinkedHashMap<>(p);
        info.remove("id");
        info.remove("planAnalysis");
        info.remove("planContent");
        info.put("planId", UserArea.num(p.get("id")));
        info.put("startTimestamp", startTimestamp(p));
        return map("createTime", UserArea.num(p.get("createTime")), "planInfo", info,
                "anchorSummaryInfo", map("anchorInfo", map("uid", UserArea.num(p.get("uid")), "username", name(author),
                                "avatar", avatar(author), "isKing", author == null ? 0 : UserArea.num(author.get("isKing")), "isLive", UserArea.live(store, p.get("uid"))),
                        "winRate", winRate(p.get("uid")), "rewardRatio", Math.round(ratio(p.get("uid")) * 100),
                        "planPayDiamondUserCount", String.valueOf(store.findAll("plan_pays", "planId", p.get("id")).size()),
                        "specialSkill", new ArrayList<>(), "winLabelList", new ArrayList<>()),
                "eventInfo", map("eventType", HomeArea.SPORTS.getOrDefault(text(p.get("sportsType")), text(p.get("sportsType"))),
                        "hitNum", "", "rewardDiamond", "0"));
    }

    private static Map<String, Object> lottery(Map<String, Object> f) {
        return map("id", UserArea.num(f.get("id")), "title", f.get("title"), "image", text(f.get("image")), "summary", f.get("summary"),
                "resourceUrl", text(f.get("resourceUrl")), "loadTotal", String.valueOf(UserArea.num(f.get("loadTotal"))));
    }

    /** How many of the results are the one (per = 1), or their share in percent (per = 100). */
    private static float share(List<String> results, String one, int per) {
        long n = results.stream().filter(one::equals).count();
        if (per == 1) return n;
        return results.isEmpty() ? 0 : Math.round(n * 1000f / results.size()) / 10f;
    }

    private boolean unlocked(Map<String, Object> me, Map<String, Object> plan) {
        if (text(me.get("id")).equals(text(plan.get("uid"))) || UserArea.num(plan.get("payDiamond")) <= 0) return true;
        for (Map<String, Object> pay : store.findAll("plan_pays", "uid", me.get("id"))) {
            if (text(pay.get("planId")).equals(text(plan.get("id")))) return true;
        }
        return false;
    }

    private static boolean decided(Map<String, Object> p) {
        String s = text(p.get("planStatus"));
        return s.equals("win") || s.equals("lose") || s.equals("draw");
    }

    /** Won plans over decided ones, 0 with none decided. */
    private double ratio(Object uid) {
        int won = 0;
        int decided = 0;
        for (Map<String, Object> p : store.findAll("plans", "uid", uid)) {
            if (!decided(p)) continue;
            decided++;
            if ("win".equals(text(p.get("planStatus")))) won++;
        }
        return decided == 0 ? 0 : (double) won / decided;
    }

    private String winRate(Object uid) {
        return Math.round(ratio(uid) * 100) + "%";
    }

    private boolean follows(Object uid, Object touid) {
        for (Map<String, Object> f : store.findAll("follow", "uid", uid)) {
            if (text(f.get("touid")).equals(text(touid))) return true;
        }
        return false;
    }

    // ---- a plan's comments, as the circles keep comments (detail id "p" + planId) ----

    private void planComments(Backend b) {
        // commentType 1 comments the plan; 2 replies under oneLevelCommentId (to replyCommentId).
        b.route("POST", "live/api/plan/user_plan_release_comment", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            Map<String, Object> p = store.find("plans", "id", req.param("planId", ""));
            if (p == null) return Envelope.fail("plan_not_found", "方案不存在");
            return CircleArea.comment(store, me, p.get("id"), commentDetail(p.get("id")), req.param("commentType"),
                    req.param("oneLevelCommentId"), req.param("replyCommentId"), req.param("content", ""));
        });
        // The plan's top-level comments, newest first, pageSize a page, each with its first replies.
        b.route("POST", "live/api/plan/get_plan_one_level_comments", req -> {
            Map<String, Object> me = store.user(req.token());
            Object detail = commentDetail(req.param("planId", ""));
            List<Map<String, Object>> top = CircleArea.topComments(store, detail);
            int size = Math.max(1, req.intParam("pageSize", 10)), from = Math.max(0, (req.intParam("pageNo", 1) - 1) * size);
            List<Object> page = new ArrayList<>();
            for (Map<String, Object> c : top.subList(Math.min(from, top.size()), Math.min(from + size, top.size()))) {
                page.add(CircleArea.one(store, c, me, 3));
            }
            return Envelope.ok(map("commentTotalCount", store.findAll("comments", "businessDetailId", detail).size(),
                    "hasNextMark", from + size < top.size() ? 1 : 0, "baseUserOneLevelCommentInfoDTOS", page));
        });
        b.route("POST", "live/api/plan/get_plan_two_level_comment", req ->
                Envelope.ok(CircleArea.replyPage(store, req.param("commentId"), req.intParam("queryId", 0), req.intParam("pageSize", 10))));
        // operationType 1 likes a comment of the plan, 0 takes the like back (comment likes, type 4).
        b.route("POST", "live/api/plan/plan_comment_like", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            Map<String, Object> c = store.find("comments", "id", req.param("commentId", ""));
            if (c == null || !text(c.get("businessDetailId")).equals(commentDetail(req.param("planId", "")))) {
                return Envelope.fail("comment_fail", "评论不存在");
            }
            CircleArea.like(store, me.get("id"), "4", c.get("id"), "1".equals(req.param("operationType")));
            return Envelope.ok(map("likeTotalNum", String.valueOf(CircleArea.likes(store, "4", c.get("id")))));
        });
    }

    /** The comments' businessDetailId of a plan. */
    private static String commentDetail(Object planId) {
        return "p" + text(planId);
    }

    // ---- publishing a plan: sports, play types, a sport's matches by league, odds, releasing ----

    /**
     * The sports are those of the matches not yet started ("events", HomeArea.SPORTS names their
     * sportType); a league is the matches' eventName. Play types are the operators' "play_types"
     * rows {ballType (a sport's name), playId, playType, playSubtype, playTypeContent}; odds their
     * "market_odds" rows {dataId (a match's dataId, else its eventId), playType (the play's
     * subtype), marketValue, channelName, homeOdd, neutralOdd, awayOdd}.
     */
    @SuppressWarnings("unchecked")
    private void publishing(Backend b) {
        b.route("GET", "live/api/personal_center/plan/get_sports_type", req -> {
            List<Object> sports = new ArrayList<>();
            for (Map.Entry<String, String> sport : HomeArea.SPORTS.entrySet()) {
                if (!upcoming(sport.getValue(), "").isEmpty()) sports.add(map("sportsType", sport.getValue()));
            }
            return Envelope.ok(map("sportsTypeList", sports));
        });
        b.route("GET", "live/api/personal_center/plan/init_play_type", req -> {
            Map<String, Map<String, Object>> byBall = new LinkedHashMap<>();
            for (Map<String, Object> t : rows("play_types")) {
                Map<String, Object> ball = byBall.computeIfAbsent(text(t.get("ballType")),
                        k -> map("ballType", k, "playTypeContents", new ArrayList<>()));
                ((List<Object>) ball.get("playTypeContents")).add(map("playId", UserArea.num(t.get("playId")),
                        "playType", UserArea.num(t.get("playType")), "playSubtype", UserArea.num(t.get("playSubtype")),
                        "playTypeContent", t.get("playTypeContent")));
            }
            return Envelope.ok(map("playTypeList", new ArrayList<>(byBall.values())));
        });
        b.route("POST", "live/api/personal_center/plan/get_league_match", req ->
                Envelope.ok(map("leagueMatchList", upcoming(req.param("sportsType", ""), ""))));
        b.route("POST", "live/api/personal_center/plan/search_league_match", req ->
                Envelope.ok(map("leagueMatchList", upcoming(req.param("sportsType", ""), req.param("leagueMatch", "").trim()))));
        // A match's odds for the play's subtype (playType), by market value.
        b.route("POST", "live/api/play/data/query_market_odds", req -> {
            Map<String, List<Object>> byValue = new LinkedHashMap<>();
            for (Map<String, Object> o : rows("market_odds")) {
                if (!text(o.get("dataId")).equals(req.param("dataId", "")) || !text(o.get("playType")).equals(req.param("playType", ""))) continue;
                byValue.computeIfAbsent(text(o.get("marketValue")), k -> new ArrayList<>()).add(map("channelName", o.get("channelName"),
                        "homeOdd", text(o.get("homeOdd")), "homeOddContent", "主 " + text(o.get("homeOdd")),
                        "neutralOdd", o.get("neutralOdd") == null ? "" : text(o.get("neutralOdd")),
                        "neutralOddContent", o.get("neutralOdd") == null ? "" : "平 " + text(o.get("neutralOdd")),
                        "awayOdd", text(o.get("awayOdd")), "awayOddContent", "客 " + text(o.get("awayOdd"))));
            }
            List<Object> values = new ArrayList<>(), odds = new ArrayList<>();
            for (Map.Entry<String, List<Object>> v : byValue.entrySet()) {
                values.add(map("marketValue", v.getKey()));
                odds.add(map("marketValue", v.getKey(), "marketOdds", v.getValue()));
            }
            boolean neutral = rows("market_odds").stream().anyMatch(o -> o.get("neutralOdd") != null
                    && text(o.get("dataId")).equals(req.param("dataId", "")) && text(o.get("playType")).equals(req.param("playType", "")));
            return Envelope.ok(map("playType", req.intParam("playType", 0), "marketValueList", values, "marketOddsList", odds,
                    "marketOddsLabel", map("channelLabel", "公司", "homeLabel", "主", "neutralLabel", neutral ? "平" : "", "awayLabel", "客")));
        });
        // A plan of the caller's on a match to come: title, analysis and a recommendation (the
        // picked odds, or the text for sports without odds) are needed; a paid one only from a king.
        b.route("POST", "live/api/personal_center/plan/release_event_plan", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            Map<String, Object> e = store.find("events", "eventId", req.param("eventId", ""));
            if (e == null || UserArea.num(e.get("startTime")) <= System.currentTimeMillis()) return Envelope.fail("event_not_exist", "请选择未开始的比赛");
            String title = req.param("planTitle", "").trim(), analysis = req.param("planAnalysis", "").trim();
            String content = req.param("planContent", "").trim();
            if (content.isEmpty()) content = req.param("currentRecommend", "").trim();
            if (title.isEmpty() || analysis.isEmpty() || content.isEmpty()) return Envelope.fail("plan_param_empty", "请填写完整的方案内容");
            boolean paid = "1".equals(req.param("payFlag"));
            if (paid && UserArea.num(me.get("isKing")) != 1) return Envelope.fail("plan_pay_not_king", "只有王者号用户才能设置付费阅读哦");
            if (paid && UserArea.num(req.param("payDiamond")) <= 0) return Envelope.fail("plan_pay_empty", "请输入付费金额");
            Map<String, Object> play = store.find("play_types", "playId", req.param("playType", ""));
            store.insert("plans", map("uid", me.get("id"), "eventId", e.get("eventId"), "planTitle", title, "planAnalysis", analysis,
                    "planContent", content, "payDiamond", paid ? UserArea.num(req.param("payDiamond")) : 0,
                    "sportsType", HomeArea.SPORTS.get(text(e.get("sportType"))), "leagueMatch", e.get("eventName"),
                    "homeTeam", e.get("homeTeam"), "awayTeam", e.get("awayTeam"),
                    "startTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(UserArea.num(e.get("startTime")))),
                    "playType", UserArea.num(req.param("playType")), "playTypeContent", play == null ? "" : play.get("playTypeContent"),
                    "marketValue", req.param("marketValue", ""), "odds", req.param("odds", ""), "oddsLabel", req.param("oddsLabel", ""),
                    "platform", req.param("platform", ""), "createTime", System.currentTimeMillis()));
            return Envelope.ok("");
        });
    }

    /** The sport's matches not yet started whose league holds the text, by league, soonest first. */
    private List<Object> upcoming(String sport, String league) {
        List<Map<String, Object>> events = rows("events");
        events.sort(Comparator.comparingLong(e -> UserArea.num(e.get("startTime"))));
        Map<String, List<Object>> byLeague = new LinkedHashMap<>();
        for (Map<String, Object> e : events) {
            if (!sport.equals(HomeArea.SPORTS.get(text(e.get("sportType")))) || UserArea.num(e.get("startTime")) <= System.currentTimeMillis()
                    || !text(e.get("eventName")).contains(league)) continue;
            byLeague.computeIfAbsent(text(e.get("eventName")), k -> new ArrayList<>()).add(map(
                    "eventName", text(e.get("homeTeam")) + " VS " + text(e.get("awayTeam")), "eventId", UserArea.num(e.get("eventId")),
                    "dataId", UserArea.num(e.get("dataId") == null ? e.get("eventId") : e.get("dataId"))));
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, List<Object>> l : byLeague.entrySet()) out.add(map("leagueMatch", l.getKey(), "eventList", l.getValue()));
        return out;
    }

    // ---- rewards: giving, the ranking of a content's givers, a user's history ----

    private void rewards(Backend b) {
        b.route("POST", "live/api/appreciate/save_user_Reward", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            long n = UserArea.num(req.param("diamondNum"));
            if (n < 1) return Envelope.fail("param_error", "请选择钻石数");
            Map<String, Object> author = store.find("users", "id", req.param("authorId", ""));
            if (author == null) return Envelope.fail("author_not_found", "作者不存在");
            if (text(author.get("id")).equals(text(me.get("id")))) return Envelope.fail("reward_self", "不能赞赏自己");
            synchronized (store) {
                if (UserArea.num(me.get("coin")) < n) return Envelope.fail("balance_not_enough", "钻石不足");
                me.put("coin", UserArea.num(me.get("coin")) - n);
                author.put("coin", UserArea.num(author.get("coin")) + n);
                store.insert("rewards", map("uid", me.get("id"), "authorId", author.get("id"), "rewardTitle", req.param("rewardTitle", ""),
                        "rewardType", req.intParam("rewardType", 1), "contentId", req.param("contentId", ""), "diamondNum", n,
                        "time", System.currentTimeMillis()));
            }
            return Envelope.ok(map("drawCount", 0));
        });
        // The givers of a content, the most given first, each with their sum.
        b.route("POST", "live/api/appreciate/get_user_Reward_ranking_list_info", req -> {
            Map<String, Map<String, Object>> byUser = new LinkedHashMap<>();
            for (Map<String, Object> r : rows("rewards")) {
                if (!text(r.get("contentId")).equals(req.param("contentId", ""))
                        || !text(r.get("rewardType")).equals(req.param("rewardType", "1"))) continue;
                Map<String, Object> row = byUser.get(text(r.get("uid")));
                if (row == null) {
                    Map<String, Object> u = store.find("users", "id", r.get("uid"));
                    row = map("contextId", text(r.get("contentId")), "rewardId", text(r.get("id")), "rewardType", r.get("rewardType"),
                            "rewardTitle", r.get("rewardTitle"), "userInfo", map("uid", text(r.get("uid")), "username", name(u), "avatar", avatar(u)),
                            "sum", 0L);
                    byUser.put(text(r.get("uid")), row);
                }
                row.put("sum", (long) row.get("sum") + UserArea.num(r.get("diamondNum")));
                row.put("rewardTime", time(r.get("time")));
            }
            List<Map<String, Object>> list = new ArrayList<>(byUser.values());
            list.sort(Comparator.comparingLong((Map<String, Object> r) -> (long) r.get("sum")).reversed());
            for (Map<String, Object> r : list) r.put("diamondNum", text(r.remove("sum")));
            return Envelope.ok(map("rewardRankList", list));
        });
        // The plan tab's rankings: rewardType 1 the givers by the diamonds they gave, 2 the authors
        // by the diamonds they got; dateType 1 today, 2 the last seven days, 3 all time. Most first.
        b.route("POST", "live/api/appreciate/getUserRewardRank", req -> {
            boolean got = req.intParam("rewardType", 1) == 2;
            int dateType = req.intParam("dateType", 1);
            long since = dateType == 3 ? Long.MIN_VALUE : dateType == 2 ? System.currentTimeMillis() - 7 * 24 * 3600 * 1000L
                    : java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
            Map<String, Long> sums = new LinkedHashMap<>();
            for (Map<String, Object> r : rows("rewards")) {
                if (UserArea.num(r.get("time")) >= since) sums.merge(text(r.get(got ? "authorId" : "uid")), UserArea.num(r.get("diamondNum")), Long::sum);
            }
            List<String> ranked = new ArrayList<>(sums.keySet());
            ranked.sort(Comparator.comparingLong((String uid) -> sums.get(uid)).reversed());
            List<Object> list = new ArrayList<>();
            for (String uid : ranked) {
                Map<String, Object> u = store.find("users", "id", uid);
                list.add(map("rank", list.size() + 1, "uid", UserArea.num(uid), "diamondNum", String.valueOf(sums.get(uid)),
                        "userInfo", map("uid", UserArea.num(uid), "username", name(u), "avatar", avatar(u), "isKing", u == null ? 0 : UserArea.num(u.get("isKing")))));
            }
            return Envelope.ok(map("rewardRankList", list));
        });
        // The caller's rewards given and received in a month (rewardDate yyyy-MM), newest first:
        // revenue and consume are that month's sums; a given one shows its author, a received one
        // its giver, with the diamonds signed.
        b.route("POST", "live/api/appreciate/get_user_Reward_info", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            String month = req.param("rewardDate", new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(new Date()));
            long revenue = 0;
            long consume = 0;
            List<Object> all = new ArrayList<>();
            for (Map<String, Object> r : rows("rewards")) {
                if (!new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(new Date(UserArea.num(r.get("time")))).equals(month)) continue;
                boolean gave = text(r.get("uid")).equals(text(me.get("id")));
                boolean got = text(r.get("authorId")).equals(text(me.get("id")));
                if (!gave && !got) continue;
                long n = UserArea.num(r.get("diamondNum"));
                if (gave) consume += n;
                else revenue += n;
                Map<String, Object> other = store.find("users", "id", gave ? r.get("authorId") : r.get("uid"));
                all.add(0, map("rewardId", text(r.get("id")), "rewardTitle", r.get("rewardTitle"), "rewardType", r.get("rewardType"),
                        "rewardTime", time(r.get("time")), "diamondNum", (gave ? "-" : "+") + n,
                        "userInfo", map("uid", text(other == null ? "" : other.get("id")), "username", name(other), "avatar", avatar(other))));
            }
            int size = Math.max(1, req.intParam("pageSize", 15));
            int from = Math.max(0, (req.intParam("pageNo", 1) - 1) * size);
            return Envelope.ok(map("revenue", revenue, "consume", consume, "sumCount", all.size(),
                    "hasNextPageMark", from + size < all.size() ? 1 : 0,
                    "rewardRecordList", all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
        });
    }

    // ---- an anchor's plans from their room (roomId, the anchor's uid): their record, lists and publishing ----

    private void anchorPlans(Backend b) {
        // The anchor and their decided plans: the last ten results in order, the win rate (none
        // while nothing is decided) and its label.
        b.route("GET", "live/api/play/plan/get_anchor_plan_count_info", req -> {
            String uid = req.param("roomId", "");
            Map<String, Object> u = store.find("users", "id", uid);
            Map<String, Object> room = LiveArea.room(store, uid);
            if (u == null && room == null) return Envelope.fail("anchor_not_found", "主播不存在");
            List<Object> results = new ArrayList<>();
            long won = 0;
            for (Map<String, Object> p : store.findAll("plans", "uid", uid)) {
                if (!decided(p)) continue;
                results.add(map("result", text(p.get("planStatus"))));
                if ("win".equals(text(p.get("planStatus")))) won++;
            }
            List<Object> labels = new ArrayList<>();
            if (!results.isEmpty()) labels.add(map("content", "近" + results.size() + "中" + won));
            return Envelope.ok(map("anchorInfo", map("uid", uid, "username", u != null ? name(u) : room.get("anchorUserName"),
                            "avatar", u != null ? avatar(u) : room.get("avatar"), "isKing", u == null ? 0 : UserArea.num(u.get("isKing"))),
                    "recentPlanResultList", results.subList(Math.max(0, results.size() - 10), results.size()),
                    "winRate", results.isEmpty() ? null : Math.round(won * 100.0 / results.size()), "winLabelList", labels));
        });
        // The anchor's plans, newest first, a page at a time: all of them (historyMark 1) or the
        // open ones (0); an open plan shows as "processing".
        b.route("POST", "live/api/play/plan/query_anchor_plan_list", req -> {
            boolean history = !"0".equals(req.param("historyMark"));
            List<Object> all = new ArrayList<>();
            for (Map<String, Object> p : store.findAll("plans", "uid", req.param("roomId", ""))) {
                if (!history && decided(p)) continue;
                all.add(0, map("planId", UserArea.num(p.get("id")), "planCreateTime", UserArea.num(p.get("createTime")),
                        "eventName", p.get("eventName") != null ? p.get("eventName") : p.get("leagueMatch"),
                        "planStatus", decided(p) ? text(p.get("planStatus")) : "processing", "planContent", p.get("planContent")));
            }
            int size = Math.max(1, req.intParam("pageSize", 20)), from = Math.max(0, (req.intParam("pageNo", 1) - 1) * size);
            return Envelope.ok(map("count", all.size(), "historyMark", history ? 1 : 0,
                    "planList", all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
        });
        // The anchor's plans as the room's plan tab lists them (with their matches), newest first.
        b.route("POST", "live/api/play/plan/query_anchor_plan_list_by_event", req -> {
            List<Object> all = new ArrayList<>();
            for (Map<String, Object> p : store.findAll("plans", "uid", req.param("roomId", ""))) all.add(0, map("planCollectInfo", listed(p)));
            int size = Math.max(1, req.intParam("pageSize", 20)), from = Math.max(0, (req.intParam("pageNo", 1) - 1) * size);
            return Envelope.ok(map("count", all.size(), "planList", all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
        });
        // The anchor publishes a free plan in their own room, on the match it shows (the room's
        // eventId, an "events" row as the home area keeps them) under the eventName sent.
        b.route("POST", "live/api/play/plan/release_event_plan", req -> {
            Map<String, Object> me = store.user(req.token());
            if (me == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            if (!text(me.get("id")).equals(req.param("roomId", ""))) return Envelope.fail("not_anchor", "只有主播可以在直播间推单");
            String content = req.param("planContent", "").trim();
            if (content.isEmpty()) return Envelope.fail("plan_empty", "请输入推单");
            if (req.param("eventName", "").isEmpty()) return Envelope.fail("event_empty", "您还没有预约比赛，请先预约比赛");
            Map<String, Object> room = LiveArea.room(store, me.get("id"));
            Map<String, Object> event = room == null ? null : store.find("events", "eventId", room.get("eventId"));
            Map<String, Object> plan = map("uid", me.get("id"), "eventName", req.param("eventName"), "planTitle", req.param("eventName"),
                    "planContent", content, "payDiamond", 0, "createTime", System.currentTimeMillis());
            if (event != null) {
                plan.put("eventId", event.get("eventId"));
                plan.put("leagueMatch", event.get("eventName"));
                plan.put("homeTeam", event.get("homeTeam"));
                plan.put("awayTeam", event.get("awayTeam"));
                plan.put("startTime", event.get("startTime"));
            }
            store.insert("plans", plan);
            return Envelope.ok(null);
        });
    }

    // ---- helpers ----

    // The plans tab's first page: the caller's followed users and their plans, newest first;
    // with none followed, the plan authors to follow (isHasAttentionUser false, no plans).
    private Object followedPlans(Req req) {
        Map<String, Object> me = store.user(req.token());
        List<Object> followed = new ArrayList<>();
        if (me != null) for (Map<String, Object> f : store.findAll("follow", "uid", me.get("id"))) followed.add(text(f.get("touid")));
        List<Map<String, Object>> theirs = new ArrayList<>();
        LinkedHashSet<Object> shown = new LinkedHashSet<>(followed);
        for (Map<String, Object> p : rows("plans")) {
            if (followed.contains(text(p.get("uid")))) theirs.add(0, p);
            else if (followed.isEmpty() && (me == null || !text(me.get("id")).equals(text(p.get("uid"))))) shown.add(text(p.get("uid")));
        }
        int size = Math.max(1, req.intParam("pageSize", 10));
        int from = Math.max(0, (req.intParam("pageNo", 1) - 1) * size);
        List<Object> users = new ArrayList<>();
        for (Object uid : from == 0 ? shown : List.of()) {
            Map<String, Object> u = store.find("users", "id", uid);
            if (u != null) users.add(map("uid", UserArea.num(uid), "username", name(u), "avatar", avatar(u), "isKing", UserArea.num(u.get("isKing")),
                    "isAnchor", UserArea.num(u.get("isanchor")), "isLive", UserArea.live(store, uid), "isAttention", followed.isEmpty() ? 0 : 1, "signAture", text(u.get("signature")),
                    "fansTotal", store.findAll("follow", "touid", uid).size()));
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> p : theirs.subList(Math.min(from, theirs.size()), Math.min(from + size, theirs.size()))) {
            list.add(map("planListInfo", listed(p)));
        }
        return Envelope.ok(map("isHasAttentionUser", !followed.isEmpty(), "attentionNum", followed.size(), "attentionUserList", users,
                "planListInfoList", list, "hasNextMark", from + size < theirs.size() ? 1 : 0));
    }

    private List<Map<String, Object>> rows(String table) {
        synchronized (store) {
            return new ArrayList<>(store.table(table));
        }
    }

    private static String name(Map<String, Object> u) {
        return u == null ? "" : text(u.get("user_nicename"));
    }

    private static String avatar(Map<String, Object> u) {
        return u == null ? "" : text(u.get("avatar"));
    }

    /** The match start of a plan (its startTime text, yyyy-MM-dd HH:mm) in ms; 0 without one. */
    private static long startTimestamp(Map<String, Object> p) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).parse(text(p.get("startTime"))).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /** How long ago a time (ms) was, as the plan rows show it; "" for none. */
    private static String since(Object ms) {
        if (ms == null) return "";
        long minutes = Math.max(0, System.currentTimeMillis() - UserArea.num(ms)) / 60000;
        if (minutes < 1) return "刚刚";
        if (minutes < 60) return minutes + "分钟前";
        return minutes < 24 * 60 ? minutes / 60 + "小时前" : minutes / (24 * 60) + "天前";
    }

    private static String time(Object ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(UserArea.num(ms)));
    }

    private static String text(Object o) {
        return UserArea.text(o);
    }
}
