// Part of the backend stand-in: sign-up and login (image captcha, SMS code, registNew, login,
// getUserInfo). Accounts, codes and tokens live in memory; an SMS is not sent but kept for its number.
// Each account holds a balance (the user's money) that only a paid recharge credits and purchases take from.
package com.gallalio.backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

public class AccountRoutes {
    /** Segments a..g of each digit as bits, and where each segment is drawn (x, y, w, h). */
    private static final int[] DIGITS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
    private static final int[][] SEGMENTS = {{0, 0, 12, 3}, {10, 0, 3, 12}, {10, 11, 3, 12}, {0, 20, 12, 3}, {0, 11, 3, 12}, {0, 0, 3, 12}, {0, 10, 12, 3}};

    static class Account {
        String id, account, mobile, pwd, token;
        int money, gold;
    }

    private final Random random = new Random();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private String lastCaptcha;
    private int nextId = 30001;

    AccountRoutes(BackendStandIn backend) {
        backend.route("/api/user/smsCaptcha", r -> captcha(r.param("code")));
        backend.route("/api/user/sendCode", r -> {
            if (!captchaMatches(r)) return BackendStandIn.fail(1, "图形验证码错误");
            smsCodes.put(r.param("mobile"), String.format("%06d", random.nextInt(1000000)));
            return BackendStandIn.ok(new HashMap<>());
        });
        backend.route("/api/user/registNew", this::registNew);
        backend.route("/api/user/login", r -> {
            Account a = accounts.get(r.param("account"));
            if (a == null || !a.pwd.equals(r.param("pwd"))) return BackendStandIn.fail(1, "账号或密码错误");
            a.token = UUID.randomUUID().toString();
            return BackendStandIn.ok(user(a));
        });
        backend.route("/api/User/getUserInfo", r -> {
            Account a = signedIn(r);
            return a == null ? BackendStandIn.fail(1, "请先登录") : BackendStandIn.ok(user(a));
        });
    }

    /** The code in the last captcha picture served, as a user reads it off the screen. */
    public String captchaShown() {
        return lastCaptcha;
    }

    /** The SMS code last sent to this number. */
    public String smsSentTo(String mobile) {
        return smsCodes.get(mobile);
    }

    public boolean hasAccount(String account) {
        return accounts.containsKey(account);
    }

    /** Opens an account as a finished sign-up would. */
    public void register(String account, String pwd) {
        Account a = new Account();
        a.id = String.valueOf(nextId++);
        a.account = account;
        a.pwd = pwd;
        accounts.put(account, a);
    }

    /** Credits the account's balance, as a recharge that was paid would. */
    public void credit(String account, int amount) {
        accounts.get(account).money += amount;
    }

    public int balance(String account) {
        return accounts.get(account).money;
    }

    /** Credits the account's coins, as tasks and sign-in pay them in. */
    public void creditCoins(String account, int amount) {
        accounts.get(account).gold += amount;
    }

    public int coins(String account) {
        return accounts.get(account).gold;
    }

    /** The public profile of the account with this user id, or null. */
    Map<String, Object> basicInfo(String id) {
        for (Account a : accounts.values()) {
            if (a.id.equals(id)) {
                Map<String, Object> u = new LinkedHashMap<>();
                u.put("id", a.id);
                u.put("nick_name", "用户" + a.id);
                u.put("avatar", "");
                u.put("vip_level", "0");
                return u;
            }
        }
        return null;
    }

    /** The account the request's token belongs to, or null. */
    Account signedIn(BackendStandIn.Request r) {
        for (Account a : accounts.values()) {
            if (a.token != null && a.token.equals(r.param("token"))) return a;
        }
        return null;
    }

    private Object registNew(BackendStandIn.Request r) {
        String account = r.param("account"), sms = r.param("smscode");
        if (!captchaMatches(r)) return BackendStandIn.fail(1, "图形验证码错误");
        if (sms != null && !sms.equals(smsCodes.get(account))) return BackendStandIn.fail(1, "短信验证码错误");
        if (account == null || r.param("pwd") == null) return BackendStandIn.fail(1, "参数错误");
        if (accounts.containsKey(account)) return BackendStandIn.fail(1, "账号已存在");
        captchas.remove(r.param("code"));
        smsCodes.remove(account);
        register(account, r.param("pwd"));
        Account a = accounts.get(account);
        if (sms != null) a.mobile = account;
        a.token = UUID.randomUUID().toString();
        return BackendStandIn.ok(user(a));
    }

    private boolean captchaMatches(BackendStandIn.Request r) {
        String code = captchas.get(r.param("code"));
        return code != null && code.equalsIgnoreCase(r.param("captcha"));
    }

    private Object captcha(String key) {
        String code = String.format("%04d", random.nextInt(10000));
        captchas.put(key, code);
        lastCaptcha = code;
        BufferedImage image = new BufferedImage(80, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 80, 32);
        g.setColor(Color.DARK_GRAY);
        for (int i = 0; i < code.length(); i++) {
            int bits = DIGITS[code.charAt(i) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((bits >> s & 1) != 0) g.fillRect(8 + i * 18 + SEGMENTS[s][0], 4 + SEGMENTS[s][1], SEGMENTS[s][2], SEGMENTS[s][3]);
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static Map<String, Object> user(Account a) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("id", a.id);
        u.put("account", a.account);
        u.put("account_name", a.account);
        u.put("nick_name", "用户" + a.id);
        u.put("mobile", a.mobile == null ? "" : a.mobile);
        u.put("has_mobile", a.mobile == null ? "0" : "1");
        u.put("is_mobile_bound", a.mobile != null);
        u.put("avatar", "");
        u.put("token", a.token);
        u.put("txim_sign", "sig-" + a.id);
        u.put("user_level", "0");
        u.put("vip_level", "0");
        u.put("gold", String.valueOf(a.gold));
        u.put("money", String.valueOf(a.money));
        return u;
    }
}
