/*
 * Serializable response holding two independent lists of red packet records, gift and gold. Each
 * GiftBean carries its own list of ItemsBean entries with icon, title, price and count, while each
 * GoldBean carries a gold amount and item count directly. All accessors read and write fields by
 * reference with no validation or defaults, so missing lists stay null.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.List;

public class PSimRedpacketList implements Serializable {


    /**
     * Either list may be null or empty independently, so code that iterates both should check
     * each.
     */
    private List<GiftBean> gift;
    private List<GoldBean> gold;

    public List<GiftBean> getGift() {
        return gift;
    }

    public void setGift(List<GiftBean> gift) {
        this.gift = gift;
    }

    public List<GoldBean> getGold() {
        return gold;
    }

    public void setGold(List<GoldBean> gold) {
        this.gold = gold;
    }

    /**
     * GiftBean, GoldBean and the nested ItemsBean are all Serializable.
     */
    public static class GiftBean  implements Serializable {
        /**
         * Amount is a string, unlike price and item_count on the nested items, which are ints.
         */
        private String amount;
        private String category;
        private String create_time;
        private int id;
        private int status;
        /**
         * The items this gift record holds; this is null when never set.
         */
        private List<ItemsBean> items;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * A distinct type from PSimRedPacketMsg.ItemsBean despite the shared simple name. This one
         * lacks create_time and status, so the two cannot be used interchangeably.
         */
        public static class ItemsBean implements Serializable {
            private String icon;
            private int id;
            private int item_count;
            /**
             * Per-item price as an int, and totals are left to callers; for example, price 5 with
             * item_count 4 gives 20. A product above Integer.MAX_VALUE wraps if computed in int.
             */
            private int price;
            private String title;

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

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    /**
     * Gold record with no items list. Its amount is a string while gold_amount and item_count are
     * ints, so mixing them needs parsing.
     */
    public static class GoldBean implements Serializable {
        private String amount;
        private String category;
        private String create_time;
        /**
         * Int form of the gold amount, whereas PSimRedPacketResult stores gold_amount as a string.
         */
        private int gold_amount;
        private int id;
        private int item_count;
        /**
         * Int code defaulting to 0 when unset; this class defines no meaning for it.
         */
        private int status;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getGold_amount() {
            return gold_amount;
        }

        public void setGold_amount(int gold_amount) {
            this.gold_amount = gold_amount;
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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
