/*
 * Holds the account record of a signed-in user, mostly as raw strings, with nested Invite and
 * ThirdMember holders plus PSimProfile and PSimHotLive objects. Setters store values unchecked. A
 * few getters supply defaults or parse numbers on each read, and the role checks treat a flag as
 * set only when it equals the string "1". Time-based results parse a stored yyyy-MM-dd HH:mm:ss
 * string and the string from PSimUtils.getTimeStrGMT8 with one formatter, then compare them.
 * getVip_level drops to 0 once vip_date is reached, and isExpired reports true once expire_time
 * has passed.
 */
package com.gallalio.common.model;

import android.text.TextUtils;

import com.gallalio.common.tools.PSimUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 用户登录注册信息（通过该信息构建用户身份信息）
 */
public class PSimUserRegist implements Serializable {
    private String account; // 拓充用，手机号、邮箱等
    private String account_name;
    private String agentid;
    private Invite invite;
    private String attent_count; // 关注数
    private String fans_count; // 粉丝数
    private String avatar; // 头像
    private String create_from_backend; // 是否为后端创建
    private String expire_time; // 超过该时间会变成普通用户
    private String gold; // 金币
    private String goldbeans; // 金豆
    /**
     * Only this balance has a numeric getter; gold, goldbeans and money come back as stored text.
     */
    private String goldbeans_withdrawable; // 可提现金豆
    private String has_mobile; // 是否已验证手机号，1是，0否
    private String id; // 用户id
    private String is_admin_expert; // 是否为后台录入专家，1是，0否
    private String is_anchor; // 是否有主播权限，1是，0否
    private String is_operate; // 是否为官方运营，1是，0否
    private String is_anchor_admin;
    private String is_gift_sender;
    /**
     * Primitive, so it is false until set, whereas the string flag has_mobile stays null. The two
     * are set independently, and nothing here keeps them in agreement.
     */
    private boolean is_mobile_bound; // 是否绑定手机号码
    private String is_no_popad; // 是否不展示悬浮球广告，1是，0否
    private String is_no_qrad; // 是否不展示启动广告，1是，0否
    private PSimHotLive live;
    private String login_action; // 登录标识类型，手机，邮箱等
    private String mobile; // 手机号
    private String money; // 余额
    private String money_activity; // 精彩活动费用
    private String nick_name; // 昵称
    private PSimProfile profile;

    private String regist_time; // 注册时间
    private String status; // 状态
    private ThirdMember third_member;
    private String token; // 用户验证密钥
    private String txim_sign; // 腾讯IM密钥
    private String user_level; // 用户等级
    private String vip_date; // vip到期时间，格式 yyyy-MM-dd HH:mm:ss
    private String vip_level; // vip 级别

    /**
     * Leaves every object field null and is_mobile_bound false; values then arrive through
     * setters.
     */
    public PSimUserRegist() {

    }

    /**
     * Fills the 17 fields named by its parameters, and all others stay null. For an object built
     * this way, getVip_level returns 0 and isExpired returns false.
     */
    public PSimUserRegist(String id, String nick_name, String account, String avatar, String token, String gold,
                          String user_level, String is_anchor, String is_anchor_admin, String is_gift_sender, String status,
                          String regist_time, String agentid, String attent_count, String fans_count, String txim_sign,
                          PSimProfile profile) {
        this.id = id;
        this.nick_name = nick_name;
        this.account = account;
        this.avatar = avatar;
        this.token = token;
        this.gold = gold;
        this.user_level = user_level;
        this.is_anchor = is_anchor;
        this.status = status;
        this.regist_time = regist_time;
        this.agentid = agentid;
        this.attent_count = attent_count;
        this.fans_count = fans_count;
        this.txim_sign = txim_sign;
        this.profile = profile;
        this.is_gift_sender = is_gift_sender;
        this.is_anchor_admin = is_anchor_admin;
    }

    public String getAccount() {
        return account;
    }

    public String getAccount_name() {
        return account_name;
    }

    public String getAgentid() {
        return agentid;
    }

    public String getAttent_count() {
        return attent_count;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreate_from_backend() {
        return create_from_backend;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public String getFans_count() {
        return fans_count;
    }

    public String getGold() {
        return gold;
    }

    public String getGoldbeans() {
        return goldbeans;
    }

    public double getGoldbeans_withdrawable() {
        // Null or empty gives 0.0 without calling PSimUtils.parseDouble. Any other text is
        // converted by that helper, so its rules decide how bad input is handled.
        if (TextUtils.isEmpty(goldbeans_withdrawable)) {
            return 0.0d;
        }
        return PSimUtils.parseDouble(goldbeans_withdrawable);
    }

    public String getHas_mobile() {
        return has_mobile;
    }

    public String getId() {
        // Null reads as the empty string, so callers get a non-null ID even before setId runs.
        return id == null ? "" : id;
    }

    public Invite getInvite() {
        return invite;
    }

    public String getIs_admin_expert() {
        return is_admin_expert;
    }

    public String getIs_anchor() {
        // Null reads as "0". isSpecialUser reads the raw field instead, where null likewise fails
        // its "1" test.
        return is_anchor == null ? "0" : is_anchor;
    }

    public String getIs_anchor_admin() {
        return is_anchor_admin;
    }

    public String getIs_gift_sender() {
        return is_gift_sender;
    }

    public String getIs_no_popad() {
        return is_no_popad;
    }

    public String getIs_no_qrad() {
        return is_no_qrad;
    }

    public String getIs_operate() {
        return is_operate;
    }

    public PSimHotLive getLive() {
        return live;
    }

    public String getLogin_action() {
        return login_action;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMoney() {
        return money;
    }

    public String getMoney_activity() {
        return money_activity;
    }

    public String getNick_name() {
        return nick_name;
    }

    public PSimProfile getProfile() {
        return profile;
    }

    public String getRegist_time() {
        return regist_time;
    }

    public String getStatus() {
        return status;
    }

    public ThirdMember getThird_member() {
        return third_member;
    }

    public String getToken() {
        // Null becomes the empty string, so a missing token and an empty one look the same to
        // callers.
        return token == null ? "" : token;
    }

    public String getTxim_sign() {
        return txim_sign;
    }

    public int getUser_level() {
        // Null or empty defaults to level 1, unlike the VIP and ThirdMember levels, which default
        // to 0. Any other text goes to Integer.parseInt, which throws NumberFormatException on
        // text such as "1.5".
        if (user_level == null) return 1;
        if (TextUtils.equals(user_level, "")) return 1;
        return Integer.parseInt(user_level);
    }

    public String getVip_date() {
        // Null and empty both come back as "". Other text is returned as stored, without being
        // checked against the yyyy-MM-dd HH:mm:ss pattern.
        if (TextUtils.isEmpty(vip_date)) return "";
        return vip_date;
    }

    public int getVip_level() {
        // A level with no vip_date never counts, so both fields must be set for a non-zero result.
        if (TextUtils.isEmpty(vip_level)) return 0;
        if (TextUtils.isEmpty(vip_date)) return 0;
        // Built per call, so no SimpleDateFormat instance (a class that is not thread-safe) is
        // shared between calls. It parses both strings in the device's default time zone, so that
        // zone applies equally to each side of the comparison.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long current, date;
        try {
            current = format.parse(PSimUtils.getTimeStrGMT8()).getTime();
            date = format.parse(vip_date).getTime();
            // The test is >=, so a vip_date equal to the current time already reads as lapsed and
            // yields 0.
            if (current >= date) return 0;
            // A non-numeric vip_level still reaches Integer.parseInt and surfaces as
            // NumberFormatException, because only ParseException is caught.
            return Integer.parseInt(vip_level);
        } catch (ParseException e) {
            // A vip_date or current-time string that does not fit the pattern makes the level 0.
            return 0;
        }
    }

    /**
     * 是否具有专家或运营人权限
     *
     * @return True or False
     */
    public Boolean isExpertOrOperate() {
        // Only the exact string "1" counts, so null, "true" or " 1" do not. is_operate is not
        // consulted here, and the boxed result is never null.
        if (TextUtils.equals("1", is_anchor_admin)) return true;
        if (TextUtils.equals("1", is_admin_expert)) return true; // 后台录入专家
        return false;
    }

    /**
     * 是否已超过过期时间
     *
     * @return True or False
     */
    public boolean isExpired() {
        // With no expire_time set, the account never expires.
        if (!TextUtils.isEmpty(expire_time)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long current, expiredDate;
            try {
                // Dividing both millisecond values by 1000 compares whole seconds, the finest unit
                // the pattern carries.
                current = format.parse(PSimUtils.getTimeStrGMT8()).getTime() / 1000;
                expiredDate = format.parse(expire_time).getTime() / 1000;
                // Strictly greater, so at the exact expiry second the account is still unexpired;
                // getVip_level instead treats equality as lapsed.
                if (current > expiredDate) {
                    return true;
                }
            } catch (ParseException ignored) {
                // A malformed expire_time or current-time string counts as expired, so bad data
                // ends the status instead of extending it.
                return true;
            }
        }
        return false;
    }

    public boolean isIs_mobile_bound() {
        return is_mobile_bound;
    }

    /**
     * 是否是内容制作者：主播、运营等
     *
     * @return True or False
     */
    public boolean isSpecialUser() {
        // Five flags are checked in turn, each matching only the exact string "1", and the first
        // hit returns true. create_from_backend decides the result when the other four fail. Every
        // user for whom isExpertOrOperate is true is also special, since its two flags are among
        // these five.
        if (TextUtils.equals("1", is_anchor)) return true;
        if (TextUtils.equals("1", is_anchor_admin)) return true;
        if (TextUtils.equals("1", is_admin_expert)) return true; // 后台录入专家
        if (TextUtils.equals("1", is_operate)) return true; // 官方运营
        return TextUtils.equals("1", create_from_backend); // 后台账号
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public void setAgentid(String agentid) {
        this.agentid = agentid;
    }

    public void setAttent_count(String attent_count) {
        this.attent_count = attent_count;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreate_from_backend(String create_from_backend) {
        this.create_from_backend = create_from_backend;
    }

    /**
     * Not validated here; a value that does not parse as yyyy-MM-dd HH:mm:ss later makes isExpired
     * return true.
     */
    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public void setFans_count(String fans_count) {
        this.fans_count = fans_count;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public void setGoldbeans(String goldbeans) {
        this.goldbeans = goldbeans;
    }

    /**
     * Stored as text; conversion happens in the getter on every read.
     */
    public void setGoldbeans_withdrawable(String goldbeans_withdrawable) {
        this.goldbeans_withdrawable = goldbeans_withdrawable;
    }

    public void setHas_mobile(String has_mobile) {
        this.has_mobile = has_mobile;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInvite(Invite invite) {
        this.invite = invite;
    }

    public void setIs_admin_expert(String is_admin_expert) {
        this.is_admin_expert = is_admin_expert;
    }

    public void setIs_anchor(String is_anchor) {
        this.is_anchor = is_anchor;
    }

    public void setIs_anchor_admin(String is_anchor_admin) {
        this.is_anchor_admin = is_anchor_admin;
    }

    public void setIs_gift_sender(String is_gift_sender) {
        this.is_gift_sender = is_gift_sender;
    }

    public void setIs_mobile_bound(boolean is_mobile_bound) {
        this.is_mobile_bound = is_mobile_bound;
    }

    public void setIs_no_popad(String is_no_popad) {
        this.is_no_popad = is_no_popad;
    }

    public void setIs_no_qrad(String is_no_qrad) {
        this.is_no_qrad = is_no_qrad;
    }

    public void setIs_operate(String is_operate) {
        this.is_operate = is_operate;
    }

    public void setLive(PSimHotLive live) {
        this.live = live;
    }

    public void setLogin_action(String login_action) {
        this.login_action = login_action;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setMoney_activity(String money_activity) {
        this.money_activity = money_activity;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setProfile(PSimProfile profile) {
        this.profile = profile;
    }

    public void setRegist_time(String regist_time) {
        this.regist_time = regist_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setThird_member(ThirdMember third_member) {
        this.third_member = third_member;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTxim_sign(String txim_sign) {
        this.txim_sign = txim_sign;
    }

    /**
     * Parsed on read by getUser_level, where null or "" means level 1.
     */
    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    /**
     * Not validated here; a value that does not parse later makes getVip_level return 0.
     */
    public void setVip_date(String vip_date) {
        this.vip_date = vip_date;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    /**
     * Pairs an invite_code with a uid; both getters return null until the matching setter runs.
     */
    public static class Invite implements Serializable {
        private String invite_code;
        private String uid;

        public String getInvite_code() {
            return invite_code;
        }

        public String getUid() {
            return uid;
        }

        public void setInvite_code(String invite_code) {
            this.invite_code = invite_code;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    /**
     * Carries six level strings and a uid. Each level getter maps null or empty to 0 and otherwise
     * calls Integer.parseInt on every read.
     */
    public static class ThirdMember implements Serializable {
        private String lw_level;
        private String ql_level;
        private String qm_level;
        private String rb_level;
        private String th_level;
        private String ued_level;
        private String uid;

        /**
         * Example: "3" gives 3, "" gives 0, and "3.0" throws NumberFormatException. The other five
         * level getters behave the same way.
         */
        public int getLw_level() {
            if (TextUtils.isEmpty(lw_level)) return 0;
            return Integer.parseInt(lw_level);
        }

        public int getQl_level() {
            if (TextUtils.isEmpty(ql_level)) return 0;
            return Integer.parseInt(ql_level);
        }

        public int getQm_level() {
            if (TextUtils.isEmpty(qm_level)) return 0;
            return Integer.parseInt(qm_level);
        }

        public int getRb_level() {
            if (TextUtils.isEmpty(rb_level)) return 0;
            return Integer.parseInt(rb_level);
        }

        public int getTh_level() {
            if (TextUtils.isEmpty(th_level)) return 0;
            return Integer.parseInt(th_level);
        }

        public int getUed_level() {
            if (TextUtils.isEmpty(ued_level)) return 0;
            return Integer.parseInt(ued_level);
        }

        public String getUid() {
            return uid;
        }

        public void setLw_level(String lw_level) {
            this.lw_level = lw_level;
        }

        public void setQl_level(String ql_level) {
            this.ql_level = ql_level;
        }

        public void setQm_level(String qm_level) {
            this.qm_level = qm_level;
        }

        public void setRb_level(String rb_level) {
            this.rb_level = rb_level;
        }

        public void setTh_level(String th_level) {
            this.th_level = th_level;
        }

        public void setUed_level(String ued_level) {
            this.ued_level = ued_level;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
