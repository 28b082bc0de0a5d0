// Part of the backend stand-in: sign-in with a WeChat or QQ identity (checkThirdBindPhone, wxlogin,
// qqlogin, with or without a phone and its SMS code), binding a phone to the signed-in account
// (sendBindSms, bindMobile, bindPhone), resetting a password by SMS (changePwd), and tokens that are
// no longer accepted (status 2); the nickname is saved by ProfileRoutes' editUserInfo. Identities are kept per account
// in memory; the platform's access token is taken as it comes, as no platform can be asked here.
package com.gallalio.backend;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class IdentityRoutes {
    private final AccountRoutes accounts;
    /** Accounts by "wx:openid" / "qq:openid". */
    private final Map<String, AccountRoutes.Account> bound = new HashMap<>();
    private final Set<String> expired = new HashSet<>();

    IdentityRoutes(BackendStandIn backend, AccountRoutes accounts) {
        this.accounts = accounts;
        backend.gates.add(r -> r.param("token") != null && expired.contains(r.param("token")) ? BackendStandIn.fail(2, "登录信息已过期") : null);
        backend.route("/api/user/checkThirdBindPhone", r -> {
            AccountRoutes.Account a = bound.get(r.param("third_source") + ":" + r.param("openid"));
            Map<String, Object> data = new HashMap<>();
            data.put("bind_phone", a != null && a.mobile != null ? "1" : "0");
            return BackendStandIn.ok(data);
        });
        backend.route("/api/user/wxlogin", r -> thirdLogin("wx", r));
        backend.route("/api/user/qqlogin", r -> thirdLogin("qq", r));
        backend.route("/api/user/sendBindSms", r -> {
            if (!accounts.captchaMatches(r)) return BackendStandIn.fail(1, "图形验证码错误");
            accounts.smsCodes.put(r.param("mobile"), String.format("%06d", (int) (Math.random() * 1000000)));
            return BackendStandIn.ok(new HashMap<>());
        });
        backend.route("/api/user/bindMobile", this::bindPhone);
        backend.route("/api/User/bindPhone", this::bindPhone);
        backend.route("/api/user/changePwd", r -> {
            AccountRoutes.Account a = withPhone(r.param("mobile"));
            if (a == null) return BackendStandIn.fail(1, "该手机号未注册");
            if (!smsMatches(r)) return BackendStandIn.fail(1, "短信验证码错误");
            a.pwd = r.param("pwd");
            return BackendStandIn.ok(accounts.user(a));
        });
    }

    /** The identity's account, or null while the identity has never signed in. */
    public Map<String, Object> accountOf(String source, String openid) {
        AccountRoutes.Account a = bound.get(source + ":" + openid);
        return a == null ? null : accounts.user(a);
    }

    /** The account's token stops being accepted, as after a sign-in on another device. */
    public void expireToken(String token) {
        expired.add(token);
    }

    private Object thirdLogin(String source, BackendStandIn.Request r) {
        String key = source + ":" + r.param("openid"), phone = r.param("account");
        if (r.param("openid") == null || r.param("access_token") == null) return BackendStandIn.fail(1, "授权失败");
        AccountRoutes.Account a = bound.get(key);
        boolean created = false;
        if (phone != null) {
            if (!smsMatches(r)) return BackendStandIn.fail(1, "短信验证码错误");
            a = withPhone(phone);
            if (a == null) {
                a = accounts.open(phone, null);
                a.mobile = phone;
                accounts.accounts.put(phone, a);
                created = true;
            }
        } else if (a == null) {
            a = accounts.open("", null);
            accounts.accounts.put(key, a);
            created = true;
        }
        bound.put(key, a);
        a.token = UUID.randomUUID().toString();
        Map<String, Object> user = accounts.user(a);
        user.put("login_action", created ? "regist" : "login");
        return BackendStandIn.ok(user);
    }

    private Object bindPhone(BackendStandIn.Request r) {
        AccountRoutes.Account a = accounts.signedIn(r);
        String phone = r.param("mobile");
        if (a == null) return BackendStandIn.fail(2, "请先登录");
        if (!accounts.captchaMatches(r)) return BackendStandIn.fail(1, "图形验证码错误");
        if (!smsMatches(r)) return BackendStandIn.fail(1, "短信验证码错误");
        AccountRoutes.Account holder = withPhone(phone);
        if (holder != null && holder != a) return BackendStandIn.fail(1, "该手机号已绑定其他账号");
        a.mobile = phone;
        if (a.account.isEmpty()) {
            accounts.accounts.values().remove(a);
            a.account = phone;
            accounts.accounts.put(phone, a);
        }
        if (r.param("pwd") != null && !r.param("pwd").isEmpty()) a.pwd = r.param("pwd");
        return BackendStandIn.ok(accounts.user(a));
    }

    private boolean smsMatches(BackendStandIn.Request r) {
        String sent = accounts.smsCodes.get(r.param("mobile") != null ? r.param("mobile") : r.param("account"));
        if (sent == null || !sent.equals(r.param("smscode"))) return false;
        accounts.smsCodes.remove(r.param("mobile") != null ? r.param("mobile") : r.param("account"));
        return true;
    }

    private AccountRoutes.Account withPhone(String phone) {
        for (AccountRoutes.Account a : accounts.accounts.values()) {
            if (phone != null && (phone.equals(a.mobile) || phone.equals(a.account))) return a;
        }
        return null;
    }
}
