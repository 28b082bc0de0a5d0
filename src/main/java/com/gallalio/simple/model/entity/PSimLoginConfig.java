/*
 * Holds one app configuration snapshot as a Serializable bean of mostly String fields, filled
 * through public setters and read back through matching getters. Flag values are kept as raw text,
 * and only a few derived methods interpret them. isShowLiveTab, isShowUpdate and isForceUpdate
 * count a flag as on only when it equals exactly "1", so null or any other text reads as off.
 * getUnverified_watch_limit converts its stored text to a long through PSimUtils, and
 * getSite_domain replaces null with an empty string. No method depends on another or on call
 * order, and the class does no locking of its own.
 */
package com.gallalio.simple.model.entity;

import com.gallalio.common.tools.PSimUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No field is transient, so every field is part of the Java-serialized form, including the
 * ArrayList and the int block near the end. No constructor is declared, so the implicit
 * no-argument one leaves each String and the list null and each int at 0 until a setter runs.
 */
public class PSimLoginConfig implements Serializable {
    /**
     * The ad_noqr_ fields form one group: an enable value plus avatar, nick name, text and button
     * text and link. Nothing in this class ties the enable value to the others, so a caller has to
     * check it before using the rest.
     */
    private String ad_noqr_avatar;
    private String ad_noqr_button_link;
    private String ad_noqr_button_text;
    private String ad_noqr_enable;
    private String ad_noqr_nick_name;
    private String ad_noqr_text;
    /**
     * Bucket, region and image folder are stored as three separate strings and are never combined
     * here. Any caller that builds a storage path or address from them does the joining itself.
     */
    private String cos_bucket;
    private String cos_folder_image;
    private String cos_region;
    private String customer_id;
    /**
     * The start and end times stay plain strings. This class does no parsing, format check or
     * ordering check, so an end time earlier than the start time is accepted unchanged.
     */
    private String customer_online_end_time;
    private String customer_online_start_time;
    private String customer_text;
    private String dl_android_url;
    private String dl_michat_url;
    private String dl_web_page_url;
    private String hiring_id;
    /**
     * pop_interval_min is kept and returned as a String. Unlike unverified_watch_limit it has no
     * converting getter, so a caller that needs a number parses it itself.
     */
    private String pop_interval_min;
    private String pop_service_account;
    private String service_link;
    private String site_h5_prep_domain;
    private String topup_account;
    private String topup_account_text;
    private String topup_download_title;
    private String update_info_android;
    /**
     * The two licence URL fields and vod_licence_key, declared further down, are independent
     * values. No method here chooses between the two URLs or checks that any of them is set.
     */
    private String vod_licence_url;
    private String vod_licence_url2;
    private String qcloud_appid;
    private String race_quiz_rule;
    private String regist_text;
    private String pop_service_title;
    private String pop_service_download_url;
    private String pop_subtitle;
    private String pop_title;
    private String room_input_placeholder;
    /**
     * This String field has int counterparts, ul_room_polling_ad_show_enable and
     * al_room_polling_ad_show_enable, declared near the end. Each has its own accessors, and
     * nothing keeps the three in step.
     */
    private String room_polling_ad_show_enable;
    private String room_score_announcement;
    /**
     * This is the only collection field. It stays null until setChatgroup_search_default is
     * called. Both accessors pass the same ArrayList reference through without copying, so
     * changing a returned list changes this object's state.
     */
    private ArrayList<String> chatgroup_search_default;
    private String room_notice;
    /**
     * The raceroom_scroll_ fields pair each item (the text, the left picture and the right
     * picture) with its own enable string. A picture also has a link string. None of the enable
     * strings is read inside this class.
     */
    private String raceroom_scroll_text_enable;
    private String raceroom_scroll_text;
    private String raceroom_scroll_left_pic_enable;
    private String raceroom_scroll_left_pic;
    private String raceroom_scroll_left_pic_link;
    private String raceroom_scroll_right_pic_enable;
    private String raceroom_scroll_right_pic;
    private String raceroom_scroll_right_pic_link;
    /**
     * The switch_ String fields hold flags as raw text. Only switch_anchorroom and
     * switch_robotroom are interpreted here, by isShowLiveTab. Every other switch is returned as
     * stored, and callers decide how to compare it.
     */
    private String switch_account_register;
    private String switch_activity;
    private String switch_ai_model;
    private String switch_anchorroom;
    private String switch_android_hidden_info;
    private String switch_balance;
    private String switch_cast_android;
    private String switch_chat_stickers;
    private String switch_customer_entry;
    private String switch_esports_data;
    private String switch_esports_enable;
    private String switch_goldbean_withdrawal;
    private String switch_groupchat;
    private String switch_hiring_live_streamers;
    private String switch_live_popularity_stats;
    private String switch_nomatchlive;
    private String switch_playback_check;
    private String switch_pop;
    private String switch_race_analysis;
    private String switch_race_index;
    private String switch_race_lineup;
    private String switch_race_list_index;
    private String switch_race_quiz_check;
    private String switch_race_status;
    private String switch_redform_banner;
    private String switch_redform_check;
    private String switch_redform_new_check;
    private String switch_regist_text;
    private String switch_robotroom;
    private String switch_room_bottom_ad;
    private String switch_room_operate;
    private String switch_room_player_contact;
    private String switch_room_rank;
    private String switch_self_storage;
    private String switch_shortvideo_check;
    private String switch_topup;
    private String switch_unlimited_vip;
    private String switch_usage;
    private String switch_userchat;
    private String switch_vip_all;
    private String switch_vip_nami_qingyuan;
    private String switch_vip_nami_qingyuan_esports;
    private String switch_vip_playback;
    private String switch_vip_wale_free_qingyuan;
    private String switch_vip_wale_qingyuan;
    /**
     * This is the only String field whose getter returns another type. It is written as text and
     * read back as a long through getUnverified_watch_limit, and no accessor returns the raw text.
     */
    private String unverified_watch_limit;
    /**
     * update_force_android and update_notify_android are read through both raw getters and the
     * boolean helpers isForceUpdate and isShowUpdate. The helpers test each field on its own.
     */
    private String update_force_android;
    private String update_notify_android;
    private String version_android;
    /**
     * The left and right room buttons each have text, an enable value, an icon and a link, all
     * strings. The enable values are never read inside this class.
     */
    private String room_left_button_text;
    private String room_left_button_enable;
    private String room_left_button_icon;
    private String room_left_button_link;
    private String room_right_button_text;
    private String room_right_button_enable;
    private String room_right_button_icon;
    private String room_right_button_link;
    private String room_bottom_ad_text;
    private String room_bottom_ad_title;
    /**
     * The txim_ values are stored and returned as plain strings with no check or transformation.
     */
    private String txim_broadcast;
    private String txim_admin;
    private String room_player_contact_text;
    /**
     * site_domain is the only String field whose getter supplies a default. getSite_domain returns
     * "" rather than null.
     */
    private String site_domain;
    private String vod_licence_key;
    private String txvodplayer_app_referer;

    /**
     * Plain getters such as this one return the field exactly as stored. null means the value was
     * never set or was set to null.
     */
    public String getAd_noqr_avatar() {
        return this.ad_noqr_avatar;
    }

    /**
     * Setters assign the argument directly, with no validation, trimming or null check. Whatever
     * the caller passes is what later getters and derived methods see.
     */
    public void setAd_noqr_avatar(String ad_noqr_avatar) {
        this.ad_noqr_avatar = ad_noqr_avatar;
    }

    public String getAd_noqr_button_link() {
        return this.ad_noqr_button_link;
    }

    public void setAd_noqr_button_link(String ad_noqr_button_link) {
        this.ad_noqr_button_link = ad_noqr_button_link;
    }

    public String getAd_noqr_button_text() {
        return this.ad_noqr_button_text;
    }

    public void setAd_noqr_button_text(String ad_noqr_button_text) {
        this.ad_noqr_button_text = ad_noqr_button_text;
    }

    public String getAd_noqr_enable() {
        return this.ad_noqr_enable;
    }

    public void setAd_noqr_enable(String ad_noqr_enable) {
        this.ad_noqr_enable = ad_noqr_enable;
    }

    public String getAd_noqr_nick_name() {
        return this.ad_noqr_nick_name;
    }

    public void setAd_noqr_nick_name(String ad_noqr_nick_name) {
        this.ad_noqr_nick_name = ad_noqr_nick_name;
    }

    public String getAd_noqr_text() {
        return this.ad_noqr_text;
    }

    public void setAd_noqr_text(String ad_noqr_text) {
        this.ad_noqr_text = ad_noqr_text;
    }

    public String getCos_bucket() {
        return this.cos_bucket;
    }

    public void setCos_bucket(String cos_bucket) {
        this.cos_bucket = cos_bucket;
    }

    public String getCos_folder_image() {
        return this.cos_folder_image;
    }

    public void setCos_folder_image(String cos_folder_image) {
        this.cos_folder_image = cos_folder_image;
    }

    public String getCos_region() {
        return this.cos_region;
    }

    public void setCos_region(String cos_region) {
        this.cos_region = cos_region;
    }

    public String getCustomer_id() {
        return this.customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getCustomer_online_end_time() {
        return this.customer_online_end_time;
    }

    public void setCustomer_online_end_time(String customer_online_end_time) {
        this.customer_online_end_time = customer_online_end_time;
    }

    public String getCustomer_online_start_time() {
        return this.customer_online_start_time;
    }

    public void setCustomer_online_start_time(String customer_online_start_time) {
        this.customer_online_start_time = customer_online_start_time;
    }

    public String getCustomer_text() {
        return this.customer_text;
    }

    public void setCustomer_text(String customer_text) {
        this.customer_text = customer_text;
    }

    public String getDl_android_url() {
        return this.dl_android_url;
    }

    public void setDl_android_url(String dl_android_url) {
        this.dl_android_url = dl_android_url;
    }

    public String getDl_michat_url() {
        return this.dl_michat_url;
    }

    public void setDl_michat_url(String dl_michat_url) {
        this.dl_michat_url = dl_michat_url;
    }

    public String getDl_web_page_url() {
        return this.dl_web_page_url;
    }

    public void setDl_web_page_url(String dl_web_page_url) {
        this.dl_web_page_url = dl_web_page_url;
    }

    public String getHiring_id() {
        return this.hiring_id;
    }

    public void setHiring_id(String hiring_id) {
        this.hiring_id = hiring_id;
    }

    public String getPop_interval_min() {
        return this.pop_interval_min;
    }

    public void setPop_interval_min(String pop_interval_min) {
        this.pop_interval_min = pop_interval_min;
    }

    public String getPop_service_account() {
        return this.pop_service_account;
    }

    public void setPop_service_account(String pop_service_account) {
        this.pop_service_account = pop_service_account;
    }

    public String getService_link() {
        return this.service_link;
    }

    public void setService_link(String service_link) {
        this.service_link = service_link;
    }

    public String getSite_h5_prep_domain() {
        return this.site_h5_prep_domain;
    }

    public void setSite_h5_prep_domain(String site_h5_prep_domain) {
        this.site_h5_prep_domain = site_h5_prep_domain;
    }

    public String getTopup_account() {
        return this.topup_account;
    }

    public void setTopup_account(String topup_account) {
        this.topup_account = topup_account;
    }

    public String getTopup_account_text() {
        return this.topup_account_text;
    }

    public void setTopup_account_text(String topup_account_text) {
        this.topup_account_text = topup_account_text;
    }

    public String getTopup_download_title() {
        return this.topup_download_title;
    }

    public void setTopup_download_title(String topup_download_title) {
        this.topup_download_title = topup_download_title;
    }

    public String getUpdate_info_android() {
        return this.update_info_android;
    }

    public void setUpdate_info_android(String update_info_android) {
        this.update_info_android = update_info_android;
    }

    public String getVod_licence_url() {
        return this.vod_licence_url;
    }

    public void setVod_licence_url(String vod_licence_url) {
        this.vod_licence_url = vod_licence_url;
    }

    public String getVod_licence_url2() {
        return this.vod_licence_url2;
    }

    public void setVod_licence_url2(String vod_licence_url2) {
        this.vod_licence_url2 = vod_licence_url2;
    }

    public String getQcloud_appid() {
        return this.qcloud_appid;
    }

    public void setQcloud_appid(String qcloud_appid) {
        this.qcloud_appid = qcloud_appid;
    }

    public String getRace_quiz_rule() {
        return this.race_quiz_rule;
    }

    public void setRace_quiz_rule(String race_quiz_rule) {
        this.race_quiz_rule = race_quiz_rule;
    }

    public String getRegist_text() {
        return this.regist_text;
    }

    public void setRegist_text(String regist_text) {
        this.regist_text = regist_text;
    }

    public String getPop_service_title() {
        return this.pop_service_title;
    }

    public void setPop_service_title(String pop_service_title) {
        this.pop_service_title = pop_service_title;
    }

    public String getPop_service_download_url() {
        return this.pop_service_download_url;
    }

    public void setPop_service_download_url(String pop_service_download_url) {
        this.pop_service_download_url = pop_service_download_url;
    }

    public String getPop_subtitle() {
        return this.pop_subtitle;
    }

    public void setPop_subtitle(String pop_subtitle) {
        this.pop_subtitle = pop_subtitle;
    }

    public String getPop_title() {
        return this.pop_title;
    }

    public void setPop_title(String pop_title) {
        this.pop_title = pop_title;
    }

    public String getRoom_input_placeholder() {
        return this.room_input_placeholder;
    }

    public void setRoom_input_placeholder(String room_input_placeholder) {
        this.room_input_placeholder = room_input_placeholder;
    }

    public String getRoom_polling_ad_show_enable() {
        return this.room_polling_ad_show_enable;
    }

    public void setRoom_polling_ad_show_enable(String room_polling_ad_show_enable) {
        this.room_polling_ad_show_enable = room_polling_ad_show_enable;
    }

    public String getRoom_score_announcement() {
        return this.room_score_announcement;
    }

    public void setRoom_score_announcement(String room_score_announcement) {
        this.room_score_announcement = room_score_announcement;
    }

    /**
     * This returns the stored reference itself, not a copy, so a caller that adds or removes
     * elements changes this object. The result is null if the list was never set.
     */
    public ArrayList<String> getChatgroup_search_default() {
        return this.chatgroup_search_default;
    }

    /**
     * This keeps the caller's list instance. Later changes the caller makes to that list show up
     * here too.
     */
    public void setChatgroup_search_default(ArrayList<String> chatgroup_search_default) {
        this.chatgroup_search_default = chatgroup_search_default;
    }

    public String getRoom_notice() {
        return this.room_notice;
    }

    public void setRoom_notice(String room_notice) {
        this.room_notice = room_notice;
    }

    /**
     * This returns the enable text as stored. Any interpretation, for example comparing it to "1",
     * is left to the caller.
     */
    public String getRaceroom_scroll_text_enable() {
        return this.raceroom_scroll_text_enable;
    }

    public void setRaceroom_scroll_text_enable(String raceroom_scroll_text_enable) {
        this.raceroom_scroll_text_enable = raceroom_scroll_text_enable;
    }

    public String getRaceroom_scroll_text() {
        return this.raceroom_scroll_text;
    }

    public void setRaceroom_scroll_text(String raceroom_scroll_text) {
        this.raceroom_scroll_text = raceroom_scroll_text;
    }

    public String getRaceroom_scroll_left_pic_enable() {
        return this.raceroom_scroll_left_pic_enable;
    }

    public void setRaceroom_scroll_left_pic_enable(String raceroom_scroll_left_pic_enable) {
        this.raceroom_scroll_left_pic_enable = raceroom_scroll_left_pic_enable;
    }

    public String getRaceroom_scroll_left_pic() {
        return this.raceroom_scroll_left_pic;
    }

    public void setRaceroom_scroll_left_pic(String raceroom_scroll_left_pic) {
        this.raceroom_scroll_left_pic = raceroom_scroll_left_pic;
    }

    public String getRaceroom_scroll_left_pic_link() {
        return this.raceroom_scroll_left_pic_link;
    }

    public void setRaceroom_scroll_left_pic_link(String raceroom_scroll_left_pic_link) {
        this.raceroom_scroll_left_pic_link = raceroom_scroll_left_pic_link;
    }

    public String getRaceroom_scroll_right_pic_enable() {
        return this.raceroom_scroll_right_pic_enable;
    }

    public void setRaceroom_scroll_right_pic_enable(String raceroom_scroll_right_pic_enable) {
        this.raceroom_scroll_right_pic_enable = raceroom_scroll_right_pic_enable;
    }

    public String getRaceroom_scroll_right_pic() {
        return this.raceroom_scroll_right_pic;
    }

    public void setRaceroom_scroll_right_pic(String raceroom_scroll_right_pic) {
        this.raceroom_scroll_right_pic = raceroom_scroll_right_pic;
    }

    public String getRaceroom_scroll_right_pic_link() {
        return this.raceroom_scroll_right_pic_link;
    }

    public void setRaceroom_scroll_right_pic_link(String raceroom_scroll_right_pic_link) {
        this.raceroom_scroll_right_pic_link = raceroom_scroll_right_pic_link;
    }

    /**
     * This returns the raw switch text. Unlike switch_anchorroom and switch_robotroom, this switch
     * has no boolean helper in this class.
     */
    public String getSwitch_account_register() {
        return this.switch_account_register;
    }

    public void setSwitch_account_register(String switch_account_register) {
        this.switch_account_register = switch_account_register;
    }

    public String getSwitch_activity() {
        return this.switch_activity;
    }

    public void setSwitch_activity(String switch_activity) {
        this.switch_activity = switch_activity;
    }

    public String getSwitch_ai_model() {
        return this.switch_ai_model;
    }

    public void setSwitch_ai_model(String switch_ai_model) {
        this.switch_ai_model = switch_ai_model;
    }

    /**
     * Besides this raw getter, switch_anchorroom is read by isShowLiveTab, where only the exact
     * text "1" counts as on.
     */
    public String getSwitch_anchorroom() {
        return this.switch_anchorroom;
    }

    /**
     * The value is stored as given. An input such as "true", " 1" or "1.0" is kept unchanged and
     * later fails the exact "1" test in isShowLiveTab.
     */
    public void setSwitch_anchorroom(String switch_anchorroom) {
        this.switch_anchorroom = switch_anchorroom;
    }

    public String getSwitch_android_hidden_info() {
        return this.switch_android_hidden_info;
    }

    public void setSwitch_android_hidden_info(String switch_android_hidden_info) {
        this.switch_android_hidden_info = switch_android_hidden_info;
    }

    public String getSwitch_balance() {
        return this.switch_balance;
    }

    public void setSwitch_balance(String switch_balance) {
        this.switch_balance = switch_balance;
    }

    public String getSwitch_cast_android() {
        return this.switch_cast_android;
    }

    public void setSwitch_cast_android(String switch_cast_android) {
        this.switch_cast_android = switch_cast_android;
    }

    public String getSwitch_chat_stickers() {
        return this.switch_chat_stickers;
    }

    public void setSwitch_chat_stickers(String switch_chat_stickers) {
        this.switch_chat_stickers = switch_chat_stickers;
    }

    public String getSwitch_customer_entry() {
        return this.switch_customer_entry;
    }

    public void setSwitch_customer_entry(String switch_customer_entry) {
        this.switch_customer_entry = switch_customer_entry;
    }

    public String getSwitch_esports_data() {
        return this.switch_esports_data;
    }

    public void setSwitch_esports_data(String switch_esports_data) {
        this.switch_esports_data = switch_esports_data;
    }

    public String getSwitch_esports_enable() {
        return this.switch_esports_enable;
    }

    public void setSwitch_esports_enable(String switch_esports_enable) {
        this.switch_esports_enable = switch_esports_enable;
    }

    public String getSwitch_goldbean_withdrawal() {
        return this.switch_goldbean_withdrawal;
    }

    public void setSwitch_goldbean_withdrawal(String switch_goldbean_withdrawal) {
        this.switch_goldbean_withdrawal = switch_goldbean_withdrawal;
    }

    public String getSwitch_groupchat() {
        return this.switch_groupchat;
    }

    public void setSwitch_groupchat(String switch_groupchat) {
        this.switch_groupchat = switch_groupchat;
    }

    public String getSwitch_hiring_live_streamers() {
        return this.switch_hiring_live_streamers;
    }

    public void setSwitch_hiring_live_streamers(String switch_hiring_live_streamers) {
        this.switch_hiring_live_streamers = switch_hiring_live_streamers;
    }

    public String getSwitch_live_popularity_stats() {
        return this.switch_live_popularity_stats;
    }

    public void setSwitch_live_popularity_stats(String switch_live_popularity_stats) {
        this.switch_live_popularity_stats = switch_live_popularity_stats;
    }

    public String getSwitch_nomatchlive() {
        return this.switch_nomatchlive;
    }

    public void setSwitch_nomatchlive(String switch_nomatchlive) {
        this.switch_nomatchlive = switch_nomatchlive;
    }

    public String getSwitch_playback_check() {
        return this.switch_playback_check;
    }

    public void setSwitch_playback_check(String switch_playback_check) {
        this.switch_playback_check = switch_playback_check;
    }

    public String getSwitch_pop() {
        return this.switch_pop;
    }

    public void setSwitch_pop(String switch_pop) {
        this.switch_pop = switch_pop;
    }

    public String getSwitch_race_analysis() {
        return this.switch_race_analysis;
    }

    public void setSwitch_race_analysis(String switch_race_analysis) {
        this.switch_race_analysis = switch_race_analysis;
    }

    public String getSwitch_race_index() {
        return this.switch_race_index;
    }

    public void setSwitch_race_index(String switch_race_index) {
        this.switch_race_index = switch_race_index;
    }

    public String getSwitch_race_lineup() {
        return this.switch_race_lineup;
    }

    public void setSwitch_race_lineup(String switch_race_lineup) {
        this.switch_race_lineup = switch_race_lineup;
    }

    public String getSwitch_race_list_index() {
        return this.switch_race_list_index;
    }

    public void setSwitch_race_list_index(String switch_race_list_index) {
        this.switch_race_list_index = switch_race_list_index;
    }

    public String getSwitch_race_quiz_check() {
        return this.switch_race_quiz_check;
    }

    public void setSwitch_race_quiz_check(String switch_race_quiz_check) {
        this.switch_race_quiz_check = switch_race_quiz_check;
    }

    public String getSwitch_race_status() {
        return this.switch_race_status;
    }

    public void setSwitch_race_status(String switch_race_status) {
        this.switch_race_status = switch_race_status;
    }

    public String getSwitch_redform_banner() {
        return this.switch_redform_banner;
    }

    public void setSwitch_redform_banner(String switch_redform_banner) {
        this.switch_redform_banner = switch_redform_banner;
    }

    public String getSwitch_redform_check() {
        return this.switch_redform_check;
    }

    public void setSwitch_redform_check(String switch_redform_check) {
        this.switch_redform_check = switch_redform_check;
    }

    public String getSwitch_redform_new_check() {
        return this.switch_redform_new_check;
    }

    public void setSwitch_redform_new_check(String switch_redform_new_check) {
        this.switch_redform_new_check = switch_redform_new_check;
    }

    public String getSwitch_regist_text() {
        return this.switch_regist_text;
    }

    public void setSwitch_regist_text(String switch_regist_text) {
        this.switch_regist_text = switch_regist_text;
    }

    /**
     * switch_robotroom feeds isShowLiveTab together with switch_anchorroom. Setting either one to
     * "1" is enough to turn that result on.
     */
    public String getSwitch_robotroom() {
        return this.switch_robotroom;
    }

    /**
     * As with setSwitch_anchorroom, nothing is normalized, so only the exact string "1" affects
     * isShowLiveTab.
     */
    public void setSwitch_robotroom(String switch_robotroom) {
        this.switch_robotroom = switch_robotroom;
    }

    public String getSwitch_room_bottom_ad() {
        return this.switch_room_bottom_ad;
    }

    public void setSwitch_room_bottom_ad(String switch_room_bottom_ad) {
        this.switch_room_bottom_ad = switch_room_bottom_ad;
    }

    public String getSwitch_room_operate() {
        return this.switch_room_operate;
    }

    public void setSwitch_room_operate(String switch_room_operate) {
        this.switch_room_operate = switch_room_operate;
    }

    public String getSwitch_room_player_contact() {
        return this.switch_room_player_contact;
    }

    public void setSwitch_room_player_contact(String switch_room_player_contact) {
        this.switch_room_player_contact = switch_room_player_contact;
    }

    public String getSwitch_room_rank() {
        return this.switch_room_rank;
    }

    public void setSwitch_room_rank(String switch_room_rank) {
        this.switch_room_rank = switch_room_rank;
    }

    public String getSwitch_self_storage() {
        return this.switch_self_storage;
    }

    public void setSwitch_self_storage(String switch_self_storage) {
        this.switch_self_storage = switch_self_storage;
    }

    public String getSwitch_shortvideo_check() {
        return this.switch_shortvideo_check;
    }

    public void setSwitch_shortvideo_check(String switch_shortvideo_check) {
        this.switch_shortvideo_check = switch_shortvideo_check;
    }

    public String getSwitch_topup() {
        return this.switch_topup;
    }

    public void setSwitch_topup(String switch_topup) {
        this.switch_topup = switch_topup;
    }

    public String getSwitch_unlimited_vip() {
        return this.switch_unlimited_vip;
    }

    public void setSwitch_unlimited_vip(String switch_unlimited_vip) {
        this.switch_unlimited_vip = switch_unlimited_vip;
    }

    public String getSwitch_usage() {
        return this.switch_usage;
    }

    public void setSwitch_usage(String switch_usage) {
        this.switch_usage = switch_usage;
    }

    public String getSwitch_userchat() {
        return this.switch_userchat;
    }

    public void setSwitch_userchat(String switch_userchat) {
        this.switch_userchat = switch_userchat;
    }

    public String getSwitch_vip_all() {
        return this.switch_vip_all;
    }

    public void setSwitch_vip_all(String switch_vip_all) {
        this.switch_vip_all = switch_vip_all;
    }

    public String getSwitch_vip_nami_qingyuan() {
        return this.switch_vip_nami_qingyuan;
    }

    public void setSwitch_vip_nami_qingyuan(String switch_vip_nami_qingyuan) {
        this.switch_vip_nami_qingyuan = switch_vip_nami_qingyuan;
    }

    public String getSwitch_vip_nami_qingyuan_esports() {
        return this.switch_vip_nami_qingyuan_esports;
    }

    public void setSwitch_vip_nami_qingyuan_esports(String switch_vip_nami_qingyuan_esports) {
        this.switch_vip_nami_qingyuan_esports = switch_vip_nami_qingyuan_esports;
    }

    public String getSwitch_vip_playback() {
        return this.switch_vip_playback;
    }

    public void setSwitch_vip_playback(String switch_vip_playback) {
        this.switch_vip_playback = switch_vip_playback;
    }

    public String getSwitch_vip_wale_free_qingyuan() {
        return this.switch_vip_wale_free_qingyuan;
    }

    public void setSwitch_vip_wale_free_qingyuan(String switch_vip_wale_free_qingyuan) {
        this.switch_vip_wale_free_qingyuan = switch_vip_wale_free_qingyuan;
    }

    public String getSwitch_vip_wale_qingyuan() {
        return this.switch_vip_wale_qingyuan;
    }

    public void setSwitch_vip_wale_qingyuan(String switch_vip_wale_qingyuan) {
        this.switch_vip_wale_qingyuan = switch_vip_wale_qingyuan;
    }

    /**
     * The stored text is passed to PSimUtils.parseLong on every call, and the result is not
     * cached. What comes back for null, empty or non-numeric text depends entirely on
     * PSimUtils.parseLong, so check that method before relying on the value for an unset limit.
     */
    public long getUnverified_watch_limit() {
        return PSimUtils.parseLong(this.unverified_watch_limit);
    }

    /**
     * This keeps the raw text without checking it. Any conversion happens only when
     * getUnverified_watch_limit runs, so a malformed value is accepted here.
     */
    public void setUnverified_watch_limit(String unverified_watch_limit) {
        this.unverified_watch_limit = unverified_watch_limit;
    }

    /**
     * This returns the raw text. isForceUpdate gives the interpreted boolean for the same field.
     */
    public String getUpdate_force_android() {
        return this.update_force_android;
    }

    public void setUpdate_force_android(String update_force_android) {
        this.update_force_android = update_force_android;
    }

    /**
     * This returns the raw text. isShowUpdate gives the interpreted boolean for the same field.
     */
    public String getUpdate_notify_android() {
        return this.update_notify_android;
    }

    public void setUpdate_notify_android(String update_notify_android) {
        this.update_notify_android = update_notify_android;
    }

    public String getVersion_android() {
        return this.version_android;
    }

    public void setVersion_android(String version_android) {
        this.version_android = version_android;
    }

    /**
     * This is true when either room switch is exactly "1". Putting the literal first in "1".equals
     * makes a null field yield false instead of throwing. Example: anchorroom "0" and robotroom
     * "1" gives true. Both null gives false. Anchorroom "01" gives false, because the match is on
     * exact text, not on a numeric value.
     */
    public boolean isShowLiveTab() {
        return "1".equals(this.switch_anchorroom) || "1".equals(this.switch_robotroom);
    }

    /**
     * This tests update_notify_android alone, by exact text "1". A null field gives false. It does
     * not consult update_force_android.
     */
    public boolean isShowUpdate() {
        return "1".equals(this.update_notify_android);
    }

    /**
     * This tests update_force_android alone. With force "1" and notify "0", this returns true
     * while isShowUpdate returns false, so a caller that needs both conditions must test both
     * methods.
     */
    public boolean isForceUpdate() {
        return "1".equals(this.update_force_android);
    }

    public String getRoom_left_button_text() {
        return this.room_left_button_text;
    }

    public void setRoom_left_button_text(String room_left_button_text) {
        this.room_left_button_text = room_left_button_text;
    }

    public String getRoom_left_button_enable() {
        return this.room_left_button_enable;
    }

    public void setRoom_left_button_enable(String room_left_button_enable) {
        this.room_left_button_enable = room_left_button_enable;
    }

    public String getRoom_left_button_icon() {
        return this.room_left_button_icon;
    }

    public void setRoom_left_button_icon(String room_left_button_icon) {
        this.room_left_button_icon = room_left_button_icon;
    }

    public String getRoom_left_button_link() {
        return this.room_left_button_link;
    }

    public void setRoom_left_button_link(String room_left_button_link) {
        this.room_left_button_link = room_left_button_link;
    }

    public String getRoom_right_button_text() {
        return this.room_right_button_text;
    }

    public void setRoom_right_button_text(String room_right_button_text) {
        this.room_right_button_text = room_right_button_text;
    }

    public String getRoom_right_button_enable() {
        return this.room_right_button_enable;
    }

    public void setRoom_right_button_enable(String room_right_button_enable) {
        this.room_right_button_enable = room_right_button_enable;
    }

    public String getRoom_right_button_icon() {
        return this.room_right_button_icon;
    }

    public void setRoom_right_button_icon(String room_right_button_icon) {
        this.room_right_button_icon = room_right_button_icon;
    }

    public String getRoom_right_button_link() {
        return this.room_right_button_link;
    }

    public void setRoom_right_button_link(String room_right_button_link) {
        this.room_right_button_link = room_right_button_link;
    }

    public String getRoom_bottom_ad_text() {
        return this.room_bottom_ad_text;
    }

    public void setRoom_bottom_ad_text(String room_bottom_ad_text) {
        this.room_bottom_ad_text = room_bottom_ad_text;
    }

    public String getRoom_bottom_ad_title() {
        return this.room_bottom_ad_title;
    }

    public void setRoom_bottom_ad_title(String room_bottom_ad_title) {
        this.room_bottom_ad_title = room_bottom_ad_title;
    }

    public String getTxim_broadcast() {
        return this.txim_broadcast;
    }

    public void setTxim_broadcast(String txim_broadcast) {
        this.txim_broadcast = txim_broadcast;
    }

    public String getTxim_admin() {
        return this.txim_admin;
    }

    public void setTxim_admin(String txim_admin) {
        this.txim_admin = txim_admin;
    }

    public String getRoom_player_contact_text() {
        return this.room_player_contact_text;
    }

    public void setRoom_player_contact_text(String room_player_contact_text) {
        this.room_player_contact_text = room_player_contact_text;
    }

    /**
     * This returns the stored string as is, with no check that it is non-empty.
     */
    public String getVod_licence_key() {
        return this.vod_licence_key;
    }

    public void setVod_licence_key(String vod_licence_key) {
        this.vod_licence_key = vod_licence_key;
    }

    /**
     * This is backed by the int field im_sdkappid declared near the end of the class, so it reads
     * 0 when never set.
     */
    public int getIm_sdkappid() {
        return this.im_sdkappid;
    }

    public void setIm_sdkappid(int im_sdkappid) {
        this.im_sdkappid = im_sdkappid;
    }

    /**
     * This returns "" when the field is null and otherwise the stored value. For example, null
     * gives "" and "abc" gives "abc". Callers can therefore concatenate or call methods on the
     * result without a null check, which they cannot do with the other String getters.
     */
    public String getSite_domain() {
        // The field is read once into a local, so the null test and the returned value come from
        // the same read.
        String site_domain = this.site_domain;
        return site_domain == null ? "" : site_domain;
    }

    public void setSite_domain(String site_domain) {
        this.site_domain = site_domain;
    }

    /**
     * This is an int with no conversion. It is 0 until set, and 0 looks the same whether it was
     * never set or set explicitly.
     */
    public int getRoom_user_read_limit() {
        return this.room_user_read_limit;
    }

    public void setRoom_user_read_limit(int room_user_read_limit) {
        this.room_user_read_limit = room_user_read_limit;
    }

    /**
     * This pair reads and writes the int field ul_room_user_read_limit, not the String
     * switch_room_operate. It is the only accessor pair for that field.
     */
    public int getUl_switch_room_operate() {
        return this.ul_room_user_read_limit;
    }

    /**
     * This stores into ul_room_user_read_limit. getSwitch_room_operate keeps returning the
     * separate String field and is not affected.
     */
    public void setUl_switch_room_operate(int ul_room_user_read_limit) {
        this.ul_room_user_read_limit = ul_room_user_read_limit;
    }

    /**
     * Like the ul_ pair above, this pair reads and writes the int field al_room_user_read_limit.
     * It is the only way to reach that field.
     */
    public int getAl_switch_room_operate() {
        return this.al_room_user_read_limit;
    }

    /**
     * This stores into al_room_user_read_limit. The String switch_room_operate and the ul_ variant
     * are left unchanged.
     */
    public void setAl_switch_room_operate(int al_room_user_read_limit) {
        this.al_room_user_read_limit = al_room_user_read_limit;
    }

    /**
     * This returns the stored int, with no scaling or arithmetic applied in this class. Any
     * multiplication using it happens in callers, and an unset value is 0.
     */
    public int getRoom_people_magnification() {
        return this.room_people_magnification;
    }

    public void setRoom_people_magnification(int room_people_magnification) {
        this.room_people_magnification = room_people_magnification;
    }

    /**
     * This returns the stored string unchanged, or null if it was never set.
     */
    public String getTxvodplayer_app_referer() {
        return this.txvodplayer_app_referer;
    }

    public void setTxvodplayer_app_referer(String txvodplayer_app_referer) {
        this.txvodplayer_app_referer = txvodplayer_app_referer;
    }

    /**
     * These int fields sit after the methods, and that position has no effect in Java. Each one
     * defaults to 0 when no setter runs, so a caller cannot tell an unset value from an explicit
     * zero.
     */
    private int im_sdkappid;
    private int room_user_read_limit;
    private int ul_room_user_read_limit;
    private int al_room_user_read_limit;
    private int room_people_magnification;

    /**
     * switch_userchat_to_expert comes in plain, ul_ and al_ variants, each with its own accessors.
     * They are ints, unlike the String switch_ fields above, so callers compare them as numbers
     * rather than against "1".
     */
    private int ul_switch_userchat_to_expert;
    private int switch_userchat_to_expert;
    private int al_switch_userchat_to_expert;

    /**
     * These are the int ul_ and al_ forms of the room polling ad value. The String
     * room_polling_ad_show_enable is separate, and nothing here keeps the three in step.
     */
    private int ul_room_polling_ad_show_enable;
    private int al_room_polling_ad_show_enable;

    /**
     * switch_helper_check is an int switch, while most other switch_ fields are strings. Its
     * default when unset is 0.
     */
    private int switch_helper_check;

    /**
     * This returns the int as stored, and 0 if never set.
     */
    public int getSwitch_helper_check() {
        return switch_helper_check;
    }

    public void setSwitch_helper_check(int switch_helper_check) {
        this.switch_helper_check = switch_helper_check;
    }

    /**
     * This returns the ul_ variant only. It does not fall back to switch_userchat_to_expert or the
     * al_ variant when it is 0.
     */
    public int getUl_switch_userchat_to_expert() {
        return ul_switch_userchat_to_expert;
    }

    public void setUl_switch_userchat_to_expert(int ul_switch_userchat_to_expert) {
        this.ul_switch_userchat_to_expert = ul_switch_userchat_to_expert;
    }

    /**
     * This plain variant is independent of the ul_ and al_ fields and of the String
     * switch_userchat.
     */
    public int getSwitch_userchat_to_expert() {
        return switch_userchat_to_expert;
    }

    public void setSwitch_userchat_to_expert(int switch_userchat_to_expert) {
        this.switch_userchat_to_expert = switch_userchat_to_expert;
    }

    /**
     * This returns the al_ variant on its own, with no fallback to the other two.
     */
    public int getAl_switch_userchat_to_expert() {
        return al_switch_userchat_to_expert;
    }

    public void setAl_switch_userchat_to_expert(int al_switch_userchat_to_expert) {
        this.al_switch_userchat_to_expert = al_switch_userchat_to_expert;
    }


    /**
     * This returns the int ul_ variant. The String room_polling_ad_show_enable is not consulted.
     */
    public int getUl_room_polling_ad_show_enable() {
        return ul_room_polling_ad_show_enable;
    }

    /**
     * This stores the int as given, with no range check. Any value, including negative ones, is
     * kept.
     */
    public void setUl_room_polling_ad_show_enable(int ul_room_polling_ad_show_enable) {
        this.ul_room_polling_ad_show_enable = ul_room_polling_ad_show_enable;
    }

    /**
     * This returns the int al_ variant, or 0 when it was never set.
     */
    public int getAl_room_polling_ad_show_enable() {
        return al_room_polling_ad_show_enable;
    }

    /**
     * This stores the al_ variant without validation. It leaves the String and ul_ forms of the
     * same setting untouched.
     */
    public void setAl_room_polling_ad_show_enable(int al_room_polling_ad_show_enable) {
        this.al_room_polling_ad_show_enable = al_room_polling_ad_show_enable;
    }

    
}
