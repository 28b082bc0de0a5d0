// Part of the backend stand-in: the My tab and the account pages (profile editing, random nickname,
// account name, cancelling the account) and the fans of a user (the accounts that follow it
// through AnchorRoutes). Pictures go to the COS storage of LogUploadRoutes.
// All state is per account (by the token the app sends), in memory; nicknames are seeded from
// data/profile.json.
package com.gallalio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

class ProfileRoutes {
    private final AccountRoutes accounts;
    private final JsonObject seed;
    private final Random random = new Random();

    static void register(BackendStandIn backend, AccountRoutes accounts) throws IOException {
        ProfileRoutes routes = new ProfileRoutes(accounts);
        backend.route("/api/User/editUserInfo", routes::editUserInfo);
        backend.route("/api/user/refreshNickname", routes::refreshNickname);
        backend.route("/api/user/setAccountName", routes::setAccountName);
        backend.route("/api/user/cancelAccountApply", r -> routes.signedIn(r, a -> {
            a.cancelled = true;
            return BackendStandIn.ok(null);
        }));
        backend.route("/api/User/getFans", routes::fans);
    }

    private ProfileRoutes(AccountRoutes accounts) throws IOException {
        this.accounts = accounts;
        seed = BackendStandIn.json(BackendStandIn.read("profile.json")).getAsJsonObject();
    }

    private interface AccountHandler {
        Object handle(AccountRoutes.Account a);
    }

    private Object signedIn(BackendStandIn.Request r, AccountHandler then) {
        AccountRoutes.Account a = accounts.signedIn(r);
        return a == null ? BackendStandIn.fail(700, "请先登录") : then.handle(a);
    }

    private Object editUserInfo(BackendStandIn.Request r) {
        return signedIn(r, a -> {
            String nick = r.param("nick_name");
            if (nick == null || nick.trim().isEmpty()) return BackendStandIn.fail(1, "昵称不能为空");
            a.nick = nick.trim();
            if (r.param("avatar") != null) a.avatar = r.param("avatar");
            if (r.param("signature") != null) a.signature = r.param("signature");
            if (r.param("age") != null) a.age = r.param("age");
            return BackendStandIn.ok(accounts.user(a));
        });
    }

    /** A nickname from the category's list (football 1, basketball 2, esports 3, any "") with a number. */
    private Object refreshNickname(BackendStandIn.Request r) {
        String category = r.param("categoryId") == null ? "" : r.param("categoryId");
        JsonArray names = seed.getAsJsonObject("nicknames").getAsJsonArray(seed.getAsJsonObject("nicknames").has(category) ? category : "");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("nickname", names.get(random.nextInt(names.size())).getAsString() + (100 + random.nextInt(900)));
        return BackendStandIn.ok(data);
    }

    /** Sets the account name once, after the image captcha and the SMS code sent to the account's number. */
    private Object setAccountName(BackendStandIn.Request r) {
        return signedIn(r, a -> {
            String name = r.param("account_name");
            if (!accounts.captchaMatches(r)) return BackendStandIn.fail(1, "图形验证码错误");
            String sms = accounts.smsSentTo(a.account);
            if (sms == null || !sms.equals(r.param("smscode"))) return BackendStandIn.fail(1, "短信验证码错误");
            if (name == null || name.isEmpty()) return BackendStandIn.fail(1, "参数错误");
            if (a.accountName != null) return BackendStandIn.fail(1, "账号名已设置");
            for (AccountRoutes.Account other : accounts.accounts.values()) {
                if (name.equals(other.accountName) || name.equals(other.account)) return BackendStandIn.fail(1, "该账号名已被使用");
            }
            a.accountName = name;
            return BackendStandIn.ok(null);
        });
    }

    /** A fan as the fan list shows it: the account's id, nickname, avatar and level, and its fans. */
    private Map<String, Object> entry(AccountRoutes.Account account) {
        Map<String, Object> e = new LinkedHashMap<>();
        Map<String, Object> u = accounts.user(account);
        for (String key : new String[]{"id", "nick_name", "avatar", "user_level", "fans_count"}) e.put(key, u.get(key));
        return e;
    }

    private static <T> List<T> page(List<T> all, BackendStandIn.Request r) {
        int size = Integer.parseInt(r.params.getOrDefault("size", "20"));
        int from = (Integer.parseInt(r.params.getOrDefault("page", "1")) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    private Object fans(BackendStandIn.Request r) {
        return signedIn(r, me -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (AccountRoutes.Account a : accounts.accounts.values()) {
                if (a.follows.containsKey(me.id)) list.add(entry(a));
            }
            return BackendStandIn.ok(page(list, r));
        });
    }
}
