/*
 * Holds one custom chat or live-room message as a plain Serializable object tree. The top-level
 * fields carry room and group ids, a timestamp, gift, notification, custom payload, ban,
 * announcement, coupon, chat body and match data, and a message may embed another message as its
 * quote. Nested static classes describe the chat body and its sender, two separate match formats,
 * coupon gifts and bans. Apart from getters and setters, all logic sits in MessageChat and Sender
 * helpers that turn string flags and levels into booleans and ints. Sender.isMsgAvailable also
 * reads a stored value through SPUtils.
 */
package com.gallalio.common.model;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class PSimCutomMessageData implements Serializable {
    /**
     * The ACTION_ values are public string constants and nothing inside this class references
     * them, so adding, removing or renaming one changes no behaviour of this class.
     */
    public static final String ACTION_GROUP_MSG = "RoomMessage";
    public static final String ACTION_ROOM_STICKER_MSG = "RoomStickerMessage";

    public static final String ACTION_C2C_MSG = "C2CRoomMessage";
    public static final String ACTION_C2CROOM_STICKER_MSG = "C2CRoomStickerMessage";
    public static final String ACTION_GROUP_TIP_MSG = "ChatGroupTipsMessage";
    public static final String ACTION_COUPON_GIFT = "sendCouponGift";
    public static final String ACTION_REVOKE_MESSAGE = "revokeMessage";
    public static final String ACTION_ROOM_BATCH_MSG = "C2CRoomMessageBatch";
    public static final String ACTION_ANNOUNCE_MSG = "ChatGroupAnnouceNew";
    public static final String ACTION_CLEAR_CHAT_LIST = "clearChatList";
    //主播粉丝群的公告
    public static final String ACTION_ANCHOR_FANS_GROUP_MSG = "ChatGroupAnchorfansNewMsg";
    public static final String ACTION_SEND_C2C_MATCH_INFO_MSG = "sendC2cMatchInfo";
    public static final String ACTION_SEND_GROUP_MATCH_INFO_MSG = "sendGroupMatchInfo";

    private String liveid;              // 直播间id
    /**
     * ID is kept apart from liveid and groupId. Its upper-case name gives the accessor pair
     * getID/setID, unlike the snake_case and camelCase names elsewhere in the class.
     */
    private String ID;
    private PsimLiveGiftData gift;      // 接收的礼物
    private PSimNotify notify;          // 事件通知
    private PSimMsgData data;           // 自定义消息
    private BanData ban;                // 禁言

    private long time;
    private GroupAnnounce announcement;      //公告的数据模型
    /**
     * Despite its name this field holds a CouponGiftInfo object, not a string, and getType/setType
     * expose that object.
     */
    private CouponGiftInfo type;
    private MessageChat chat;
    private boolean isRevoked;   //用来标记消息是否被撤回
    /**
     * Inside the top-level class the simple name MatchInfo resolves to
     * PSimCutomMessageData.MatchInfo, the all-string format. MessageChat.match_info resolves to
     * MessageChat.MatchInfo instead, so the two match fields are not interchangeable.
     */
    private MatchInfo matchInfo;
    /**
     * groupId is independent of MessageChat's chat_group_id and group_id. No method here copies
     * one into another, so each must be set where it is needed.
     */
    private String groupId;
    /**
     * quote has the enclosing type, so a message can wrap another message, which may wrap another
     * in turn. Java serialization writes the whole chain, and a cycle back to an earlier message
     * is written as a back-reference rather than looping.
     */
    private PSimCutomMessageData quote;
    private String target_no;


    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getTarget_no() {
        return target_no;
    }

    public void setTarget_no(String target_no) {
        this.target_no = target_no;
    }

    public MatchInfo getMatchInfo() {
        return matchInfo;
    }

    public void setMatchInfo(MatchInfo matchInfo) {
        this.matchInfo = matchInfo;
    }

    /**
     * The boolean field isRevoked yields the accessor pair isRevoked/setRevoked. A flag that was
     * never set reads as false.
     */
    public boolean isRevoked() {
        return isRevoked;
    }

    public void setRevoked(boolean revoked) {
        isRevoked = revoked;
    }

    public PSimCutomMessageData getQuote() {
        return quote;
    }

    public void setQuote(PSimCutomMessageData quote) {
        this.quote = quote;
    }

    /**
     * MessageChat is the chat body: text, sender, match data, sticker, and optional ad, link and
     * announcement strings. Its own nested MatchInfo shadows the outer one for every reference
     * made inside it.
     */
    public static class MessageChat implements Serializable {
        private String chat_group_id;
        private Sender sender;
        private String message;
        private MatchInfo match_info;
        private String avatar;
        private String nick_name;
        private Sticker sticker;   //发送贴图消息需要
        private String ad;  //发送富文本广告信息
        private String link_url; //发送链接跳转消息
        private String announcement_title; //发送公告弹框
        private String link_desc; //发送付费消息链接
        private String level;
        /**
         * group_id and chat_group_id are two separate strings with no link between them. The
         * setter for chat_group_id sits further down, after the nested classes.
         */
        private String group_id;

        public String getChat_group_id() {
            return chat_group_id;
        }

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getLink_desc() {
            return link_desc;
        }

        public void setLink_desc(String link_desc) {
            this.link_desc = link_desc;
        }

        public String getAnnouncement_title() {
            return announcement_title;
        }

        public void setAnnouncement_title(String announcement_title) {
            this.announcement_title = announcement_title;
        }

        public String getLink_url() {
            return link_url;
        }

        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }

        public String getAd() {
            return ad;
        }

        public void setAd(String ad) {
            this.ad = ad;
        }

        /**
         * Returns true when ad is neither null nor empty. TextUtils.isEmpty does not trim, so an
         * ad consisting of a single space counts as present.
         */
        public boolean hasAd() {
            return !TextUtils.isEmpty(ad);
        }

        /**
         * Sender keeps every flag and level as a String. The boolean helpers compare against exact
         * literals and the level getters parse to int, so the exact stored text decides each
         * outcome.
         */
        public static class Sender implements Serializable {
            private String id;
            private String nick_name;
            private String avatar;
            private String vip_level;
            private String vip_date;
            private String user_level;
            private String is_anchor;
            private String is_anchor_admin;
            private String role_in_group;
            private String is_admin_expert;
            /**
             * sp_sources is read only by isMsgAvailable, where a null list and an empty list lead
             * to opposite results.
             */
            private ArrayList<String> sp_sources;

            public String getIs_admin_expert() {
                return is_admin_expert;
            }

            public void setIs_admin_expert(String is_admin_expert) {
                this.is_admin_expert = is_admin_expert;
            }

            /**
             * Compares role_in_group with the exact, case-sensitive literal "Admin", so "admin" or
             * null both give false. It is independent of isAdmin, which looks at the anchor flags
             * instead.
             */
            public boolean isGroupAdmin() {
                return "Admin".equals(role_in_group);
            }


            public String getRole_in_group() {
                return role_in_group;
            }

            public void setRole_in_group(String role_in_group) {
                this.role_in_group = role_in_group;
            }

            public String getIs_anchor_admin() {
                return is_anchor_admin;
            }

            public void setIs_anchor_admin(String is_anchor_admin) {
                this.is_anchor_admin = is_anchor_admin;
            }

            public String getIs_anchor() {
                return is_anchor;
            }

            public void setIs_anchor(String is_anchor) {
                this.is_anchor = is_anchor;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            /**
             * Null or empty gives 0. Otherwise the string must be a plain decimal int: "3" gives
             * 3, while "3.0" or " 3" makes Integer.parseInt throw NumberFormatException out of
             * this getter.
             */
            public int getVip_level() {
                return TextUtils.isEmpty(vip_level) ? 0 : Integer.parseInt(vip_level);
            }

            public void setVip_level(String vip_level) {
                this.vip_level = vip_level;
            }

            public String getVip_date() {
                return vip_date;
            }

            public void setVip_date(String vip_date) {
                this.vip_date = vip_date;
            }

            /**
             * Uses the same conversion as getVip_level: null or empty becomes 0, numeric text is
             * parsed, and any other text throws NumberFormatException.
             */
            public int getUser_level() {
                return TextUtils.isEmpty(user_level) ? 0 : Integer.parseInt(user_level);
            }

            public void setUser_level(String user_level) {
                this.user_level = user_level;
            }

            /**
             * True when either is_anchor_admin or is_anchor is exactly "1". Values such as "true"
             * or "01" count as false.
             */
            public boolean isAdmin() {
                return "1".equals(is_anchor_admin) || "1".equals(is_anchor);
            }


            //如果is_anchor_admin==1 读取sp_source 判断是否含有当前的sp_source
            public boolean isMsgAvailable() {
                // A sender that is not an anchor admin is never filtered: any is_anchor_admin
                // other than "1", including null, returns true at once.
                if (!TextUtils.equals("1", is_anchor_admin)) {
                    return true;
                }
                // An anchor admin with no source list at all is also let through.
                if (sp_sources == null) {
                    return true;
                }
                // Reads the string stored under key psim_SP_SOURCE_API from the default SPUtils
                // store on every call, so a change to that stored value applies from the next
                // check on.
                String psimSpSource = SPUtils.getInstance().getString("psim_SP_SOURCE_API");
                // When nothing is stored, or the stored value is empty, the comparison falls back
                // to "11".
                psimSpSource = TextUtils.isEmpty(psimSpSource) ? "11" : psimSpSource;

                // With a non-empty list the result is list membership. For sp_sources ["11","12"]
                // with nothing stored, the lookup becomes "11" and the message is available. For
                // sp_sources ["11"] with "12" stored, it is not.
                if (!sp_sources.isEmpty()) {
                    return sp_sources.contains(psimSpSource);
                }
                // This line is reached only with an empty, non-null list, so an anchor admin whose
                // list is [] is always rejected, unlike the null case above.
                return false;
            }

            public ArrayList<String> getSp_sources() {
                return sp_sources;
            }

            public void setSp_sources(ArrayList<String> sp_sources) {
                this.sp_sources = sp_sources;
            }
        }

        /**
         * This MatchInfo is nested in MessageChat and holds typed values: ints for the ids,
         * kickoff time, status, time and box count, plus team objects with int scores. Unset ints
         * read as 0, so a 0 id cannot be told apart from a missing one.
         */
        public static class MatchInfo implements Serializable {
            private int id;
            private int sport_id;
            private int sub_sport_id;
            private String event_name_zh;
            private String event_name_en;
            private int kickoff_time;
            private int status;
            private int time;
            private int box_num;
            /**
             * inplay_seconds and is_countdown are typed Object, so the stored value comes back
             * unconverted and a reader must check its runtime type before using it.
             */
            private Object inplay_seconds;
            private Object is_countdown;
            private String period_remaining_time;
            private HometeamDTO hometeam;
            private AwayteamDTO awayteam;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getSport_id() {
                return sport_id;
            }

            public void setSport_id(int sport_id) {
                this.sport_id = sport_id;
            }

            public int getSub_sport_id() {
                return sub_sport_id;
            }

            public void setSub_sport_id(int sub_sport_id) {
                this.sub_sport_id = sub_sport_id;
            }

            public String getEvent_name_zh() {
                return event_name_zh;
            }

            public void setEvent_name_zh(String event_name_zh) {
                this.event_name_zh = event_name_zh;
            }

            public String getEvent_name_en() {
                return event_name_en;
            }

            public void setEvent_name_en(String event_name_en) {
                this.event_name_en = event_name_en;
            }

            public int getKickoff_time() {
                return kickoff_time;
            }

            public void setKickoff_time(int kickoff_time) {
                this.kickoff_time = kickoff_time;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getTime() {
                return time;
            }

            public void setTime(int time) {
                this.time = time;
            }

            public int getBox_num() {
                return box_num;
            }

            public void setBox_num(int box_num) {
                this.box_num = box_num;
            }

            public Object getInplay_seconds() {
                return inplay_seconds;
            }

            public void setInplay_seconds(Object inplay_seconds) {
                this.inplay_seconds = inplay_seconds;
            }

            public Object getIs_countdown() {
                return is_countdown;
            }

            public void setIs_countdown(Object is_countdown) {
                this.is_countdown = is_countdown;
            }

            public String getPeriod_remaining_time() {
                return period_remaining_time;
            }

            public void setPeriod_remaining_time(String period_remaining_time) {
                this.period_remaining_time = period_remaining_time;
            }

            public HometeamDTO getHometeam() {
                return hometeam;
            }

            public void setHometeam(HometeamDTO hometeam) {
                this.hometeam = hometeam;
            }

            public AwayteamDTO getAwayteam() {
                return awayteam;
            }

            public void setAwayteam(AwayteamDTO awayteam) {
                this.awayteam = awayteam;
            }

            /**
             * HometeamDTO and AwayteamDTO have the same fields but stay separate types; both are
             * Serializable, like MatchInfo.
             */
            public static class HometeamDTO implements Serializable {
                private int id;
                private String name_zh;
                private String name_en;
                private String logo;
                private int score;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName_zh() {
                    return name_zh;
                }

                public void setName_zh(String name_zh) {
                    this.name_zh = name_zh;
                }

                public String getName_en() {
                    return name_en;
                }

                public void setName_en(String name_en) {
                    this.name_en = name_en;
                }

                public String getLogo() {
                    return logo;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }

                public int getScore() {
                    return score;
                }

                public void setScore(int score) {
                    this.score = score;
                }
            }

            public static class AwayteamDTO implements Serializable {
                private int id;
                private String name_zh;
                private String name_en;
                private String logo;
                private int score;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName_zh() {
                    return name_zh;
                }

                public void setName_zh(String name_zh) {
                    this.name_zh = name_zh;
                }

                public String getName_en() {
                    return name_en;
                }

                public void setName_en(String name_en) {
                    this.name_en = name_en;
                }

                public String getLogo() {
                    return logo;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }

                public int getScore() {
                    return score;
                }

                public void setScore(int score) {
                    this.score = score;
                }
            }
        }


        public void setChat_group_id(String chat_group_id) {
            this.chat_group_id = chat_group_id;
        }

        public Sender getSender() {
            return sender;
        }

        public void setSender(Sender sender) {
            this.sender = sender;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public MatchInfo getMatch_info() {
            return match_info;
        }

        public void setMatch_info(MatchInfo match_info) {
            this.match_info = match_info;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public Sticker getSticker() {
            return sticker;
        }

        public void setSticker(Sticker sticker) {
            this.sticker = sticker;
        }
    }

    /**
     * The top-level MatchInfo keeps every value, including the id and the score, as a String. It
     * holds team names and flags directly instead of team objects, and it is the type of the outer
     * matchInfo field.
     */
    public static class MatchInfo implements Serializable {
        private String match_id;
        private String match_time;
        private String period;
        private String period_time;
        /**
         * score is one String for the whole match, whereas the nested MatchInfo keeps a separate
         * int score on each team.
         */
        private String score;
        private String sport_type;
        private String home_team_name;
        private String home_team_flag;
        private String away_team_name;
        private String away_team_flag;
        private String video_url;


        public String getPeriod() {
            return period;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public String getMatch_id() {
            return match_id;
        }

        public void setMatch_id(String match_id) {
            this.match_id = match_id;
        }

        public String getMatch_time() {
            return match_time;
        }

        public void setMatch_time(String match_time) {
            this.match_time = match_time;
        }

        public String getPeriod_time() {
            return period_time;
        }

        public void setPeriod_time(String period_time) {
            this.period_time = period_time;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getSport_type() {
            return sport_type;
        }

        public void setSport_type(String sport_type) {
            this.sport_type = sport_type;
        }

        public String getHome_team_name() {
            return home_team_name;
        }

        public void setHome_team_name(String home_team_name) {
            this.home_team_name = home_team_name;
        }

        public String getHome_team_flag() {
            return home_team_flag;
        }

        public void setHome_team_flag(String home_team_flag) {
            this.home_team_flag = home_team_flag;
        }

        public String getAway_team_name() {
            return away_team_name;
        }

        public void setAway_team_name(String away_team_name) {
            this.away_team_name = away_team_name;
        }

        public String getAway_team_flag() {
            return away_team_flag;
        }

        public void setAway_team_flag(String away_team_flag) {
            this.away_team_flag = away_team_flag;
        }
    }

    /**
     * CouponGiftInfo is held by the outer type field. Its field names mix camelCase (couponId,
     * couponType, couponName) with snake_case (card_title, card_desc, short_display), and the
     * accessors copy each spelling exactly.
     */
    public static class CouponGiftInfo implements Serializable {
        private String couponId;
        private String couponType;
        private String couponName;
        private String card_title;
        private String card_desc;
        private String short_display;

        public String getCard_title() {
            return card_title;
        }

        public void setCard_title(String card_title) {
            this.card_title = card_title;
        }

        public String getCard_desc() {
            return card_desc;
        }

        public void setCard_desc(String card_desc) {
            this.card_desc = card_desc;
        }

        public String getShort_display() {
            return short_display;
        }

        public void setShort_display(String short_display) {
            this.short_display = short_display;
        }

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public String getCouponType() {
            return couponType;
        }

        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }
    }

    public GroupAnnounce getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(GroupAnnounce announcement) {
        this.announcement = announcement;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public PSimNotify getNotify() {
        return notify;
    }

    public void setNotify(PSimNotify notify) {
        this.notify = notify;
    }

    public PSimMsgData getData() {
        return data;
    }

    public void setData(PSimMsgData data) {
        this.data = data;
    }

    public PsimLiveGiftData getGift() {
        return gift;
    }

    public void setGift(PsimLiveGiftData gift) {
        this.gift = gift;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public BanData getBan() {
        return ban;
    }

    public void setBan(BanData ban) {
        this.ban = ban;
    }

    /**
     * Returns the coupon gift object, or null when none was set; it is not a message-kind string.
     */
    public CouponGiftInfo getType() {
        return type;
    }

    public void setType(CouponGiftInfo type) {
        this.type = type;
    }

    /**
     * BanData carries its own String type and text plus the affected user, and is reached through
     * getBan. Its type field is unrelated to the outer field also named type.
     */
    public static class BanData implements Serializable {
        private String type;
        private String text;
        private PSimUserRegist user;

        public PSimUserRegist getUser() {
            return user;
        }

        public void setUser(PSimUserRegist user) {
            this.user = user;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    public MessageChat getChat() {
        return chat;
    }

    public void setChat(MessageChat chat) {
        this.chat = chat;
    }
}
