/*
 * Serializable red packet message holding amount, sender, live room, restrictions, timing and
 * status, plus a list of ItemsBean entries. ItemsBean and SenderBean are static nested types, so
 * they can be built without an outer instance. Accessors are plain reads and writes. item_count is
 * stored apart from items and never derived from it, and the creation time is kept twice, as a
 * string and as a long.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.List;

public class PSimRedPacketMsg implements Serializable {
    private String amount;
    /**
     * Read and written through getAnchoid and setAnchoid. Those method names differ from the field
     * name, so search for them when tracing uses.
     */
    private String anchorid;
    private String category;
    private String create_time;
    /**
     * Long form of the creation time, beside the create_time string; the two are set independently
     * and nothing keeps them consistent.
     */
    private long create_time_stamp;
    /**
     * Duration is a long, and the class does no countdown or expiry arithmetic with it or with
     * create_time_stamp.
     */
    private long duration_seconds;
    private int id;
    /**
     * Count is an int stored apart from items, so it need not match items.size().
     */
    private int item_count;
    private String liveid; //直播间号
    private String nick_name;
    /**
     * Both restriction fields are strings rather than booleans, so callers compare them against
     * the data's own values; nothing here interprets them.
     */
    private String only_attent;
    private String only_room;
    private String orderid;
    private int status;

    public String getAmount() {
        return amount;
    }

    public String getAnchoid() {
        return anchorid;
    }

    public String getCategory() {
        return category;
    }

    public String getCreate_time() {
        return create_time;
    }

    public long getCreate_time_stamp() {
        return create_time_stamp;
    }

    public long getDuration_seconds() {
        return duration_seconds;
    }

    public int getId() {
        return id;
    }

    public int getItem_count() {
        return item_count;
    }

    /**
     * Holds PSimRedPacketMsg.ItemsBean, a different type from PSimRedpacketList.GiftBean.ItemsBean
     * even though the simple names match; the qualified name here keeps the two apart.
     */
    private List<PSimRedPacketMsg.ItemsBean> items;

    public List<PSimRedPacketMsg.ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<PSimRedPacketMsg.ItemsBean> items) {
        this.items = items;
    }

    /**
     * Declared Serializable, like the outer class.
     */
    public static class ItemsBean implements Serializable {
        private String create_time;
        private String icon;
        private int id;
        private int item_count;
        /**
         * Price and count are ints per item, and any total is left to callers; for example, price
         * 10 with item_count 3 gives 30.
         */
        private int price;
        private int status;
        private String title;

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getItem_count() {
            return item_count;
        }

        public void setItem_count(int item_count) {
            this.item_count = item_count;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


    /**
     * The sender object has its own nick_name, separate from this message's nick_name field, and
     * the two are set independently.
     */
    private SenderBean sender;

    public String getNick_name() {
        return nick_name;
    }

    public String getOnly_attent() {
        return only_attent;
    }

    public String getOnly_room() {
        return only_room;
    }

    public String getOrderid() {
        return orderid;
    }

    public SenderBean getSender() {
        return sender;
    }

    public int getStatus() {
        return status;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAnchoid(String anchorid) {
        this.anchorid = anchorid;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCreate_time_stamp(long create_time_stamp) {
        this.create_time_stamp = create_time_stamp;
    }

    public void setDuration_seconds(long duration_seconds) {
        this.duration_seconds = duration_seconds;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItem_count(int item_count) {
        this.item_count = item_count;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setOnly_attent(String only_attent) {
        this.only_attent = only_attent;
    }

    public void setOnly_room(String only_room) {
        this.only_room = only_room;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setSender(SenderBean sender) {
        this.sender = sender;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Declared Serializable, like the outer class.
     */
    public static class SenderBean implements Serializable {
        private String avatar;
        private int id;
        private String nick_name;
        /**
         * An int here, while PSimPersonalAnchorInfo stores user_level as a string.
         */
        private int user_level;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public int getUser_level() {
            return user_level;
        }

        public void setUser_level(int user_level) {
            this.user_level = user_level;
        }
    }
}
