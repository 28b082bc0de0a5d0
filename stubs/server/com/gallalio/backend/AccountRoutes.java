// Part of the backend stand-in: sign-up and login (image captcha, SMS code, registNew, login,
// getUserInfo). Accounts, codes and tokens live in memory; an SMS is not sent but kept for its number.
// Each account holds a balance (the user's money) that only a paid recharge credits and purchases take from.
package com.gallalio.backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

public class AccountRoutes {
    /** Segments a..g of each digit as bits, and where each segment is drawn (x, y, w, h). */
    private static final int[] DIGITS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
    private static final int[][] SEGMENTS = {{0, 0, 12, 3}, {10, 0, 3, 12}, {10, 11, 3, 12}, {0, 20, 12, 3}, {0, 11, 3, 12}, {0, 0, 3, 12}, {0, 10, 12, 3}};

    static class Account {
        String id, account, mobile, pwd, token, nick, inviteCode;
        String avatar = "", signature = "", age = "", accountName;
        boolean cancelled, giftSender, anchorAdmin;
        /** Each password login: time, address and client. */
        final List<Map<String, String>> logins = new ArrayList<>();
        /** Followed anchors or users: id to the notify flag ("1" on). */
        final Map<String, String> follows = new LinkedHashMap<>();
        int money, gold, goldbeans, vipLevel;
        String vipDate = "";
        /** What moved the balance (consume_type, amount, content, time), newest last. */
        final List<Map<String, String>> bills = new ArrayList<>();
        /** What paid coins or beans in or out (type 1 coins, 2 beans), newest last. */
        final List<Map<String, String>> coinLog = new ArrayList<>();

        /** Moves the balance by amount and keeps the bill (consume types: BillRoutes.TYPES). */
        void pay(int consumeType, int amount, String content) {
            money += amount;
            bills.add(entry("consume_type", String.valueOf(consumeType), "amount", String.valueOf(amount), "content", content,
                    "resid", id + "-" + (bills.size() + 1)));
        }

        /** Moves the coins by amount and keeps the entry. */
        void coins(int amount, String content) {
            gold += amount;
            coinLog.add(entry("type", "1", "amount", String.valueOf(amount), "content", content));
        }
    }

    static Map<String, String> entry(String... pairs) {
        Map<String, String> e = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) e.put(pairs[i], pairs[i + 1]);
        e.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return e;
    }

    private final Random random = new Random();
    private final Map<String, String> captchas = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    private String lastCaptcha;
    /** Ids go on across stand-ins in one process, as the IM stand-in there outlives each of them. */
    private static int nextId = 30001;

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
            if (a.cancelled) return BackendStandIn.fail(1, "账号已注销");
            a.token = UUID.randomUUID().toString();
            a.logins.add(entry("uid", a.id, "ip", "127.0.0.1", "user_agent", r.headers.getOrDefault("user-agent", ""), "last_login", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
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
        accounts.put(account, open(account, pwd));
    }

    Account open(String account, String pwd) {
        Account a = new Account();
        a.id = String.valueOf(nextId++);
        a.account = account;
        a.pwd = pwd;
        // The code a friend signs up with, shared from the task centre's invite row.
        a.inviteCode = Long.toString(Long.parseLong(a.id) * 7919 + random.nextInt(7919), 36).toUpperCase();
        return a;
    }

    /** Binds the mobile number to the account, as a finished phone binding would. */
    public void bindMobile(String account, String mobile) {
        accounts.get(account).mobile = mobile;
    }

    /** Credits the account's balance, as a recharge that was paid would. */
    public void credit(String account, int amount) {
        accounts.get(account).pay(9, amount, "充值");
    }

    /** Credits the account's coins, as a task or sign-in reward would. */
    public void creditGold(String account, int amount) {
        accounts.get(account).coins(amount, "任务奖励");
    }

    /** Lets the account send red packets in rooms, as the platform grants it. */
    public void makeGiftSender(String account) {
        accounts.get(account).giftSender = true;
    }

    public String id(String account) {
        return accounts.get(account).id;
    }

    public int gold(String account) {
        return accounts.get(account).gold;
    }

    public int balance(String account) {
        return accounts.get(account).money;
    }

    /** The account with this user id, or null. */
    Account byId(String id) {
        for (Account a : accounts.values()) {
            if (a.id.equals(id)) return a;
        }
        return null;
    }

    /** The public profile of the account with this user id, or null. */
    Map<String, Object> basicInfo(String id) {
        Account a = byId(id);
        if (a == null) return null;
        Map<String, Object> u = new LinkedHashMap<>();
        for (String key : new String[]{"id", "nick_name", "avatar", "vip_level"}) u.put(key, user(a).get(key));
        return u;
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
        else a.accountName = account;
        a.token = UUID.randomUUID().toString();
        return BackendStandIn.ok(user(a));
    }

    boolean captchaMatches(BackendStandIn.Request r) {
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

    /** How many accounts follow this one. */
    int fans(Account a) {
        int n = 0;
        for (Account other : accounts.values()) if (other.follows.containsKey(a.id)) n++;
        return n;
    }

    Map<String, Object> user(Account a) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("id", a.id);
        u.put("account", a.account);
        u.put("account_name", a.accountName == null ? "" : a.accountName);
        u.put("nick_name", a.nick == null ? "用户" + a.id : a.nick);
        u.put("mobile", a.mobile == null ? "" : a.mobile);
        u.put("has_mobile", a.mobile == null ? "0" : "1");
        u.put("is_mobile_bound", a.mobile != null);
        u.put("avatar", a.avatar);
        u.put("token", a.token);
        u.put("txim_sign", "sig-" + a.id);
        u.put("user_level", "0");
        u.put("vip_level", String.valueOf(a.vipLevel));
        u.put("vip_date", a.vipDate);
        u.put("gold", String.valueOf(a.gold));
        u.put("goldbeans", String.valueOf(a.goldbeans));
        u.put("is_gift_sender", a.giftSender ? "1" : "0");
        u.put("is_anchor_admin", a.anchorAdmin ? "1" : "0");
        u.put("money", String.valueOf(a.money));
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("uid", a.id);
        profile.put("signature", a.signature);
        profile.put("age", a.age);
        profile.put("gender", "1");
        u.put("profile", profile);
        u.put("attent_count", String.valueOf(a.follows.size()));
        u.put("fans_count", String.valueOf(fans(a)));
        Map<String, Object> invite = new LinkedHashMap<>();
        invite.put("invite_code", a.inviteCode);
        invite.put("uid", a.id);
        u.put("invite", invite);
        return u;
    }
}
