// Stands in for the app backend's account endpoints (part of Backend).
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.server.Envelope.map;

/**
 * Register, log in and out, change the password, and the "mine" page's data.
 */
final class AccountArea implements Backend.Area {

    @Override
    @SuppressWarnings("unchecked")
    public void install(Backend b) {
        Store store = b.store();

        b.route("POST", "index.php?g=api&m=Login&a=register", req -> {
            String login = req.param("user_login", "").trim();
            String pass = req.param("user_pass", "");
            if (login.isEmpty() || pass.isEmpty()) return Envelope.infoFail(1001, "账号和密码不能为空");
            if (!pass.equals(req.param("user_pass2", pass))) return Envelope.infoFail(1002, "两次密码不一致");
            if (store.find("users", "user_login", login) != null) return Envelope.infoFail(1003, "该账号已注册");
            Map<String, Object> user = store.insert("users", map("user_login", login, "user_pass", pass,
                    "user_nicename", req.param("user_nicename", "用户" + login), "avatar", "", "signature", "",
                    "level", "1", "isanchor", 0, "coin", 0));
            // Registered through a user's recommend link (its code, UserArea's "我的推荐"): that user recommended this one.
            Map<String, Object> by = store.find("users", "recommendCode", req.param("friendCode", ""));
            if (by != null) user.put("recommendUid", by.get("id"));
            user.put("create_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.ROOT).format(new java.util.Date()));
            return Envelope.info(account(user, null));
        });

        b.route("POST", "index.php?g=api&m=Login&a=login", req -> {
            Map<String, Object> user = store.find("users", "user_login", req.param("user_login", "").trim());
            if (user == null || !user.get("user_pass").equals(req.param("user_pass"))) {
                return Envelope.infoFail(1004, "账号或密码错误");
            }
            return Envelope.info(account(user, store.login("users", user.get("id"))));
        });

        b.route("*", "index.php?g=api&m=Login&a=logout", req -> {
            if (store.user(req.token()) == null) return Envelope.infoFail(700, "登录已过期");
            store.logout(req.token());
            return Envelope.info();
        });

        b.route("POST", "index.php?g=api&m=User&a=updatePass", req -> {
            Map<String, Object> user = store.user(req.token());
            if (user == null) return Envelope.infoFail(700, "登录已过期");
            String pass = req.param("pass", "");
            if (!user.get("user_pass").equals(req.param("oldpass"))) return Envelope.infoFail(1004, "旧密码错误");
            if (pass.isEmpty() || !pass.equals(req.param("pass2", pass))) return Envelope.infoFail(1002, "两次密码不一致");
            user.put("user_pass", pass);
            return Envelope.info();
        });

        // The caller's own account (uid and its token), with how often it changed its birthday (none here).
        b.route("GET", "index.php?g=api&m=User&a=getBaseInfo", req -> {
            Map<String, Object> user = store.user(req.token());
            if (user == null || !String.valueOf(user.get("id")).equals(req.param("uid"))) return Envelope.infoFail(700, "登录已过期");
            Map<String, Object> info = account(user, null);
            Map<String, Object> userinfo = (Map<String, Object>) info.get("userinfo");
            userinfo.putIfAbsent("modifyBirthdayTimes", 0);
            userinfo.putIfAbsent("modifyBirthdayInYear", 0);
            return Envelope.info(map("json", info));
        });

        // The "mine" page (MyPageData): the user, whom they follow and their option images.
        b.route("GET", "live/api/user/init_user_data", req -> {
            Map<String, Object> user = store.user(req.token());
            if (user == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            List<Map<String, Object>> follows = store.findAll("follow", "uid", user.get("id"));
            List<Object> attention = new ArrayList<>();
            for (Map<String, Object> f : follows) {
                Map<String, Object> to = store.find("users", "id", f.get("touid"));
                if (to != null) attention.add(map("uid", to.get("id"), "username", to.get("user_nicename"),
                        "avatar", to.get("avatar")));
            }
            Map<String, Object> info = map("uid", user.get("id"), "username", user.get("user_nicename"),
                    "level", "LV." + level(user), "signAture", user.get("signature"), "isAnchor", user.get("isanchor"),
                    "avatar", user.get("avatar"), "avatarThumbnail", user.get("avatar"),
                    "diamondsTotal", user.get("coin"), "fansTotal", store.findAll("follow", "touid", user.get("id")).size(),
                    "attentionTotal", follows.size());
            // The wallet's other balances: red diamonds as the wallet keeps them, gold diamonds as the guesses do.
            info.put("redDiamond", UserArea.num(user.get("redDiamond")));
            info.put("goldDiamond", UserArea.num(user.get("gold_diamond")));
            return Envelope.ok(map("userInfo", info, "attentionList", attention,
                    "userOptionsImagesList", store.table("user_options_images")));
        });
    }

    /**
     * The user's level as a number, however the row keeps it (3, "3", "LV.3"); 1 without one. Each
     * answer gives it in its reader's form: the login and the chat login the number, the mine page
     * "LV.x".
     */
    static int level(Map<String, Object> user) {
        if (user.get("level") instanceof Number) return ((Number) user.get("level")).intValue();
        String digits = String.valueOf(user.get("level")).replaceAll("\\D", "");
        return digits.isEmpty() ? 1 : Integer.parseInt(digits);
    }

    /**
     * The account as the app stores it after a login: {"token", "userinfo": the user without the
     * password}; no token after a register.
     */
    static Map<String, Object> account(Map<String, Object> user, String token) {
        Map<String, Object> info = new LinkedHashMap<>(user);
        info.remove("user_pass");
        info.put("level", String.valueOf(level(user)));
        Map<String, Object> out = map("userinfo", info);
        if (token != null) out.put("token", token);
        return out;
    }
}
