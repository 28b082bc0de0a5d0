/*
 * Holds the signed-in user and the server-sent configuration in static fields reached through a
 * lazily created singleton, and answers feature questions from them. setUserInfo stores the user,
 * persists it, and builds the common parameters that OkGo adds to later requests. getUserConfig
 * restores the configuration from preferences when the static field is empty. Most is/get helpers
 * read one configuration string and treat "1" as on, with some also requiring a login token or a
 * user level. Daily task counters are kept in preferences under a per-user key, and
 * startChatActivity asks the IM SDK for roles before opening a chat screen.
 */
package com.gallalio.simple.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.luck.picture.lib.tools.DoubleUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.gallalio.common.model.PSimProfile;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.common.tools.PsimActivityManager;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.eventbus.PSimTaskRecord;
import com.gallalio.simple.model.entity.PSimLiveBadge;
import com.gallalio.simple.model.entity.PSimLoginConfig;
import com.gallalio.simple.model.entity.PSimMyTaskBean;
import com.gallalio.simple.model.entity.PSimSearchTimeBean;
import com.gallalio.simple.model.entity.PSimUserConfig;
import com.gallalio.simple.ui.act.PSimPhoneLoginActivity;
import com.tencent.imsdk.group.GroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tx.im.component.face.PsimFaceManager;
import com.tx.im.modules.chat.base.PsimChatInfo;

import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;

public class PsimUserInstance {

    /**
     * Current user; static, so every caller sees the same value whatever instance it goes through.
     * Null until setUserInfo is called with a user.
     */
    public static PSimUserRegist userInfo;
    /**
     * Placeholder returned by getUserinfo while no user is set, so callers can call getters on it
     * without a null check; its id argument is "0" and its text fields are empty strings.
     */
    public static PSimUserRegist userInfo_null = new PSimUserRegist("0", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", new PSimProfile());
    public static PsimUserInstance instance;
    /**
     * Cached configuration, shared statically. Read through getUserConfig so it can be restored
     * from preferences; getBadgeBean reads it directly instead.
     */
    public static PSimUserConfig config;
    public PSimSearchTimeBean selectPSimSearchTimeBean = null;

    /**
     * Locks on the class object so that concurrent first calls build only one instance. Later
     * calls also take the lock before returning the stored instance.
     */
    public static PsimUserInstance getInstance(){
        synchronized (PsimUserInstance.class){
            if(instance == null){
                instance = new PsimUserInstance();
            }
        }
        return instance;
    }

    /**
     * Never returns null: it gives userInfo_null when no user is set, which is why methods such as
     * visitorIsLogin can call getToken() on the result directly.
     */
    public PSimUserRegist getUserinfo(){
        if(userInfo != null){
            return userInfo;
        }else{
            return userInfo_null;
        }
    }

    /**
     * The field is assigned before the null check, so passing null clears the in-memory user but
     * leaves the stored "USER_REGIST" text and the OkGo common parameters unchanged.
     */
    public void setUserInfo(PSimUserRegist info){
        userInfo = info;
        if(info == null) return;
        // Persists the user as JSON; the false flag asks SPUtils to apply the write asynchronously
        // instead of committing synchronously.
        SPUtils.getInstance().put("USER_REGIST", JSON.toJSONString(info), false);
        // These parameters are registered as OkGo common parameters below, so every later request
        // made through OkGo carries them without the caller adding them.
        HttpParams body = new HttpParams();
        body.put("platform", "2");
        body.put("sp_source", "11");
        body.put("app_version", PsimStringUtil.getVersionCode(PsimApp.getContextInstance()));
        body.put("mobile_model", Build.BRAND + Build.MODEL);
        // SDK_INT is the Android API level, for example 33, and is sent as a number.
        body.put("system_ver", Build.VERSION.SDK_INT);
        String channel = SPUtils.getInstance().getString("psim_channel");
        body.put("channel_code", channel);
        // visitorIsLogin2 reads the userInfo assigned above, so token and uid are added only when
        // the new user has a non-empty token.
        if(getInstance().visitorIsLogin2() && getInstance().getUserinfo()!=null){
            body.put("token", getInstance().getUserinfo().getToken());
            body.put("uid", getInstance().getUserinfo().getId());
        }
        OkGo.getInstance().addCommonParams(body);
    }

    /**
     * Delegates to the picture library's double-click guard; true means the call came too soon
     * after the previous one and the tap should be ignored.
     */
    public boolean isFastClick(){
        if(DoubleUtils.isFastDoubleClick()){
            return true;
        }
        return false;
    }

    /**
     * Returns true only for the value "1"; a missing config or an empty value returns false.
     */
    public boolean isShowQrAd(){
        if(getUserConfig() != null && getUserConfig().getConfig() != null && !TextUtils.isEmpty(getUserConfig().getConfig().getAd_noqr_enable())){
            return "1".equals(getUserConfig().getConfig().getAd_noqr_enable());
        }
        return false;
    }
    /**
     * Inverted flag: true when the user's is_no_qrad is exactly "0". Any other value, or an empty
     * one, returns false.
     */
    public boolean isShowQrCode(){
        if(getUserinfo()!=null && !TextUtils.isEmpty(getUserinfo().getIs_no_qrad())){
            return  "0".equals(getUserinfo().getIs_no_qrad());
        }
        return false;
    }
    /**
     * Returns the configured site domain, or an empty string when the config is missing or the
     * value is empty, so callers never receive null.
     */
    public String getSiteDoMain(){
        if(getUserConfig()!=null && getUserConfig().getConfig()!=null && !TextUtils.isEmpty(getUserConfig().getConfig().getSite_domain())){
            return  getUserConfig().getConfig().getSite_domain();
        }
        return  "";
    }
    public String getTopupAccount(){
        if(getUserConfig()!=null && getUserConfig().getConfig()!=null && !TextUtils.isEmpty(getUserConfig().getConfig().getTopup_account())){
            return  getUserConfig().getConfig().getTopup_account();
        }
        return  "";
    }
    public String getTxvodplayer_app_referer(){
        if(getUserConfig()!=null && getUserConfig().getConfig()!=null && !TextUtils.isEmpty(getUserConfig().getConfig().getTxvodplayer_app_referer())){
            return  getUserConfig().getConfig().getTxvodplayer_app_referer();
        }
        return  "";
    }
    /**
     * The configured limit is multiplied by 60, so a configured 5 returns 300. Zero, a negative
     * value or a missing config returns 0.
     */
    public long getUnverified_watch_limit(){
        if(getUserConfig()!=null && getUserConfig().getConfig()!=null && getUserConfig().getConfig().getUnverified_watch_limit()>0){
            return  getUserConfig().getConfig().getUnverified_watch_limit()*60;
        }
        return  0;
    }
    public String getRoom_input_placeholder(){
        if(getUserConfig()!=null && getUserConfig().getConfig()!=null && !TextUtils.isEmpty(getUserConfig().getConfig().getRoom_input_placeholder())){
            return  getUserConfig().getConfig().getRoom_input_placeholder();
        }
        return  "";
    }
    /**
     * Trims surrounding whitespace from the configured text before returning it. An empty or
     * missing value returns an empty string.
     */
    public String getShowRegisterText(){
        if(getUserConfig()!=null && getUserConfig().getConfig()!=null && !TextUtils.isEmpty(getUserConfig().getConfig().getRegist_text())){
            return  getUserConfig().getConfig().getRegist_text().trim();
        }
        return  "";
    }
    /**
     * Depends on the same unverified_watch_limit field as getUnverified_watch_limit: it is true
     * exactly when that limit is greater than zero.
     */
    public boolean isOnlyMobileEnable(){
        if(getUserConfig()!=null && getUserConfig().getConfig()!=null && getUserConfig().getConfig().getUnverified_watch_limit()>0){
            return  getUserConfig().getConfig().getUnverified_watch_limit()>0;
        }
        return  false;
    }
    /**
     * True only when the user's has_mobile field is the string "1".
     */
    public boolean isHasMobile(){
        if(getUserinfo()!=null && getUserinfo().getHas_mobile()!=null
                && !TextUtils.isEmpty(getUserinfo().getHas_mobile())
        ){
            return  "1".equals(getUserinfo().getHas_mobile());
        }
        return  false;
    }
    /**
     * Linear search of the config's live_badge list for the first entry whose id equals the
     * argument. It returns null when the list is empty, when no id matches, or when the static
     * config has not been loaded yet, because it skips getUserConfig's restore from preferences.
     */
    public PSimLiveBadge getBadgeBean(int id){
        if(config!=null && config.getLive_badge()!=null
                && !config.getLive_badge().isEmpty()
        ){
            List<PSimLiveBadge> datalist = config.getLive_badge();
            if(config.getLive_badge()!=null && !config.getLive_badge().isEmpty()){
                for (int i = 0; i < datalist.size(); i++) {
                    if(id == datalist.get(i).getId()){
                        return  datalist.get(i);
                    }
                }
            }
        }
        return  null;
    }

    /**
     * Unlike most switches here, there is no empty-string guard; "1".equals copes with null or
     * empty values by returning false.
     */
    public boolean isUserSelfStorage(){
        if(getUserConfig() != null && getUserConfig().getConfig()!= null){
            return "1".equals(getUserConfig().getConfig().getSwitch_self_storage());
        }
        return false;
    }
    /**
     * Caches the config and persists it as JSON. If its emoji list is non-empty, the face manager
     * is told to load those files. Passing null clears the cached field and stores an empty string
     * under "USER_CONFIG".
     */
    public void setUserConfig(PSimUserConfig userConfig){
        config = userConfig;
        if(userConfig != null){
            SPUtils.getInstance().put("USER_CONFIG" , JSON.toJSONString(userConfig));
            //初始化表情
            List<String> list = userConfig.getEmoji();
            if(list!=null && !list.isEmpty()){
                PsimFaceManager.loadEmojiFiles(list);
            }
        }else{
            SPUtils.getInstance().put("USER_CONFIG" , "");
        }
    }

    /**
     * Lazily restores the config from the "USER_CONFIG" preference the first time it is read after
     * process start. Once the field is set, later calls skip the preference lookup.
     */
    public PSimUserConfig getUserConfig(){
        if(config == null && SPUtils.getInstance().getString("USER_CONFIG") != null){
            config = JSON.parseObject(SPUtils.getInstance().getString("USER_CONFIG") , PSimUserConfig.class);
        }
        return config;
    }

    public AlertDialog.Builder builder;

    /**
     * Letters and digits are counted on the trimmed text, but the ASCII-only regex runs on the
     * untrimmed argument. So "ab12" passes, " ab12" fails because of the space, and "ab١2" fails
     * because Character.isDigit accepts non-ASCII digits that the regex rejects.
     */
    public boolean checkPhoneHasLetterAndDigit(String phone) {

        if (phone == null || phone.trim().isEmpty()) {
            return false;
        }

        String str = phone.trim();

        boolean hasLetter = false;
        boolean hasDigit = false;

        for (char ch : str.toCharArray()) {
            if (Character.isLetter(ch)) { // 检测是否为字母
                hasLetter = true;
            } else if (Character.isDigit(ch)) { // 检测是否为数字
                if (Character.isDigit(ch)) {
                    hasDigit = true;
                }
            }
        }

        return hasLetter && hasDigit && phone.matches("^[A-Za-z0-9]+$");
    }

    // 验证手机号是否符合情况，不小于6位，不大于20位
    public boolean checkPhoneLength(String phone) {
        // Null, empty or whitespace-only input fails. Otherwise the trimmed length must be between
        // 6 and 20 inclusive: "12345" fails and "123456" passes.
        if (phone == null || phone.trim().isEmpty()) {
            return false;
        }
        String str = phone.trim();
        int length = str.length();

        if (length >= 6 && length <= 20) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses Unicode letter/digit tests on the trimmed text, so inner spaces or punctuation fail,
     * while non-ASCII letters pass. Digits alone also pass; only checkPhoneHasLetterAndDigit and
     * checkPhoneNumberFormat require both kinds.
     */
    public boolean checkPhoneNoSpecialChars(String phone) {
        if (phone == null || phone.trim().isEmpty()) {
            return false;
        }
        String str = phone.trim();
        char[] charArray = str.toCharArray();

        for (char ch : charArray) {
            if (!Character.isLetterOrDigit(ch)) { // 检测是否为特殊字符
                return false;
            }
        }
        return true;
    }

    // 检测手机号是否为数字，或者 数字加字母
    public boolean checkPhoneNumberFormat(String phone) {
        if (phone == null || phone.trim().isEmpty()) {
            return false;
        }
        String str = phone.trim();
        int length = str.length();

        if (length < 6 || length > 20) {
            return false;
        }

        boolean hasLetter = false;
        boolean hasDigit = false;
        char[] charArray = str.toCharArray();

        for (char ch : charArray) {
            if (Character.isLetter(ch)) { // 检测是否为字母
                hasLetter = true;
            } else if (Character.isDigit(ch)) { // 检测是否为数字
                hasDigit = true;
            } else { // 检测到其他字符
                return false;
            }
        }

        return hasLetter && hasDigit; // 可以是数字+字母，不能单独为数字或者字母
    }

    /**
     * Checks only the raw length with no trimming or character test, so " 1234567890" also passes.
     * A null argument makes length() throw NullPointerException.
     */
    public boolean checkePhone2(String phone){
        return phone.length()==11;

    }

    /**
     * Reads the static userInfo directly rather than through getUserinfo, and returns 0 when no
     * user is set or the field is null; otherwise the text is parsed by PSimUtils.parseDouble.
     */
    public double getMoney_activity(){
        if(userInfo!=null && userInfo.getMoney_activity() != null){
            return PSimUtils.parseDouble(userInfo.getMoney_activity());
        }
        return 0d;
    }

    public boolean isShowAimodel(){
        if(getUserConfig()!=null && getUserConfig().getConfig()!=null && !TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_ai_model())){
            return "1".equals(getUserConfig().getConfig().getSwitch_ai_model());
        }
        return false;
    }

    public boolean isShowGroupChat(){
        if(getUserConfig()!=null && getUserConfig().getConfig()!=null && !TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_groupchat())){
            return "1".equals(getUserConfig().getConfig().getSwitch_groupchat());
        }
        return false;
    }
    /**
     * Also requires a non-empty login token, so visitors without a token always get false,
     * whatever the switch says.
     */
    public boolean isShowUserChat(){
        if(visitorIsLogin2() && getUserConfig()!=null && getUserConfig().getConfig()!=null && !TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_userchat())){
            return "1".equals(getUserConfig().getConfig().getSwitch_userchat());
        }
        return false;
    }
    public boolean isShowBalance(){
        if(visitorIsLogin2() && getUserConfig()!=null && getUserConfig().getConfig()!=null && !TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_balance())){
            return "1".equals(getUserConfig().getConfig().getSwitch_balance());
        }
        return false;
    }
    /**
     * Decision order: special users always get true. If switch_userchat_to_expert is not 1,
     * everyone else gets false. Otherwise a user level at or above the ul threshold passes.
     * Failing that, any one of the six third-member levels reaching the al threshold passes; for
     * example, with the al threshold at 3, Rb level 3 alone is enough.
     */
    public boolean isShowExpertChatUser(){
        if(getUserinfo() != null && getUserConfig()!= null && getUserConfig().getConfig()!= null) {
            PSimUserRegist userinfo = getUserinfo();
            if(userinfo.isSpecialUser()){
                return true;
            }

            PSimLoginConfig config = getUserConfig().getConfig();
            if(config.getSwitch_userchat_to_expert() != 1){
                return false;
            }

            if(userinfo.getUser_level() >= config.getUl_switch_userchat_to_expert()){
                return true;
            }

            PSimUserRegist.ThirdMember third_member = userinfo.getThird_member();
            if(third_member != null){
                return third_member.getQl_level() >= config.getAl_switch_userchat_to_expert() ||
                        third_member.getQm_level() >= config.getAl_switch_userchat_to_expert() ||
                        third_member.getLw_level() >= config.getAl_switch_userchat_to_expert() ||
                        third_member.getUed_level() >= config.getAl_switch_userchat_to_expert() ||
                        third_member.getRb_level() >= config.getAl_switch_userchat_to_expert() ||
                        third_member.getTh_level() >= config.getAl_switch_userchat_to_expert();
            }
        }
        return false;
    }
    public boolean isShowCast(){
        if(visitorIsLogin2() && getUserConfig()!=null && getUserConfig().getConfig()!=null && !TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_cast_android())){
            return "1".equals(getUserConfig().getConfig().getSwitch_cast_android());
        }
        return false;
    }
    public boolean isShowRedFormNew(){
        if(getUserConfig()!=null && getUserConfig().getConfig()!=null && !TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_redform_new_check())){
            return "1".equals(getUserConfig().getConfig().getSwitch_redform_new_check());
        }
        return false;
    }
    /**
     * True when either the AI model switch or the new red-form switch is on; each of those methods
     * does its own config checks.
     */
    public boolean isShowBaoliao(){
        return  isShowAimodel() || isShowRedFormNew();
    }
    public boolean isShowBean(){
        if(getUserConfig()!=null && getUserConfig().getConfig()!=null && !TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_goldbean_withdrawal())){
            return "1".equals(getUserConfig().getConfig().getSwitch_goldbean_withdrawal());
        }
        return false;
    }
    public boolean isShowEsData(){
        if(getUserConfig()!=null && getUserConfig().getConfig()!=null && !TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_esports_data())){
            return "1".equals(getUserConfig().getConfig().getSwitch_esports_data());
        }
        return false;
    }
    public boolean isShowDJ(){
        if(getUserConfig()!=null && getUserConfig().getConfig()!=null
                && !TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_esports_enable())
        ){
            return "1".equals(getUserConfig().getConfig().getSwitch_esports_enable());
        }
        return false;
    }
    public boolean isShowRaceStatus(){
        if(getUserConfig()!=null && getUserConfig().getConfig()!=null
                && !TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_race_status())
        ){
            return "1".equals(getUserConfig().getConfig().getSwitch_race_status());
        }
        return false;
    }
    /**
     * This switch is stored as an int, so it is compared with 1 directly and needs no empty-string
     * guard.
     */
    public boolean isShowHelper(){
        if(getUserConfig()!=null && getUserConfig().getConfig()!=null
                && 1==getUserConfig().getConfig().getSwitch_helper_check()
        ){
            return  true;
        }
        return false;
    }
    public boolean isShowUsage(){
        if(getUserConfig()!=null && getUserConfig().getConfig()!=null
                && !TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_usage())
        ){
            return "1".equals(getUserConfig().getConfig().getSwitch_usage());
        }
        return false;
    }
    public boolean isShowRedforBanner(){
        if(visitorIsLogin2() && getUserConfig()!=null && getUserConfig().getConfig()!=null && !TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_redform_banner())){
            return "1".equals(getUserConfig().getConfig().getSwitch_redform_banner());
        }
        return false;
    }
    public boolean isShowBottomAd(){
        if(getUserConfig()!=null && getUserConfig().getConfig()!=null && !TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_room_bottom_ad())){
            return "1".equals(getUserConfig().getConfig().getSwitch_room_bottom_ad());
        }
        return false;
    }
    public boolean isShowRegisterText(){
        if(getUserConfig()!=null && getUserConfig().getConfig()!=null && !TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_regist_text())){
            return "1".equals(getUserConfig().getConfig().getSwitch_regist_text());
        }
        return false;
    }
    public boolean isShowHotLiveRoom(){
        if(getUserConfig() != null && getUserConfig().getConfig() != null && !TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_nomatchlive())){
            return "1".equals(getUserConfig().getConfig().getSwitch_nomatchlive());
        }
        return false;
    }


    public boolean isShowActivity(){
        if(visitorIsLogin2() && getUserConfig()!= null && getUserConfig().getConfig()!= null && !TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_activity())){
            return "1".equals(getUserConfig().getConfig().getSwitch_activity());
        }
        return false;
    }

    /**
     * Gated by isShowVideoVip, so this sub-switch has no effect unless switch_vip_all is "1". The
     * other VIP video sub-switches below follow the same gate.
     */
    public boolean isShowDJNamiVideoVip(){
        if(isShowVideoVip() && getUserConfig() != null && getUserConfig().getConfig() != null
                && !TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_vip_nami_qingyuan_esports())
        ){
            return "1".equals(getUserConfig().getConfig().getSwitch_vip_nami_qingyuan_esports());
        }
        return false;
    }
    public boolean isShowVideoVip(){
        if(getUserConfig() != null && getUserConfig().getConfig() != null && !TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_vip_all())){
            return "1".equals(getUserConfig().getConfig().getSwitch_vip_all());
        }
        return false;
    }
    public boolean isShowShortVideo(){
        if(getUserConfig() != null && getUserConfig().getConfig() != null && !TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_shortvideo_check())){
            return "1".equals(getUserConfig().getConfig().getSwitch_shortvideo_check());
        }
        return false;
    }

    public boolean isShowVipCardChat(){
        if(getUserConfig() != null && getUserConfig().getConfig()!= null && !TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_unlimited_vip())){
            return "1".equals(getUserConfig().getConfig().getSwitch_unlimited_vip());
        }
        return false;
    }

    public boolean isShowRaceIndex(){
        if(getUserConfig() != null && getUserConfig().getConfig()!= null && !TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_race_index())){
            return "1".equals(getUserConfig().getConfig().getSwitch_race_index());
        }
        return false;
    }
    public boolean isShowRaceListIndex(){
        if(getUserConfig() != null && getUserConfig().getConfig()!= null && !TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_race_list_index())){
            return "1".equals(getUserConfig().getConfig().getSwitch_race_list_index());
        }
        return false;
    }
    public boolean isShowRaceQuiz(){
        if(getUserConfig() != null && getUserConfig().getConfig()!= null && !TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_race_quiz_check())){
            return "1".equals(getUserConfig().getConfig().getSwitch_race_quiz_check());
        }
        return false;
    }
    public boolean isShowRecharge(){
        if(getUserConfig() != null && getUserConfig().getConfig()!= null && !TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_topup())){
            return "1".equals(getUserConfig().getConfig().getSwitch_topup());
        }
        return false;
    }

    public boolean isShowRoomRightBtn(){
        if(getUserConfig() != null && getUserConfig().getConfig()!= null && !TextUtils.isEmpty(getUserConfig().getConfig().getRoom_right_button_enable())){
            return "1".equals(getUserConfig().getConfig().getRoom_right_button_enable());
        }
        return false;
    }

    public boolean isShowRoomLeftBtn(){
        if(getUserConfig() != null && getUserConfig().getConfig()!= null && !TextUtils.isEmpty(getUserConfig().getConfig().getRoom_left_button_enable())){
            return "1".equals(getUserConfig().getConfig().getRoom_left_button_enable());
        }
        return false;
    }

    public boolean isShowRoomContact(){
        if(getUserConfig() != null && getUserConfig().getConfig()!= null && !TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_room_player_contact())){
            return "1".equals(getUserConfig().getConfig().getSwitch_room_player_contact());
        }
        return false;
    }
    /**
     * Requires both the server switch_pop set to "1" and the user's is_no_popad exactly "0". An
     * empty is_no_popad, including the placeholder user's, returns false.
     */
    public boolean isShowLiveRoomPop(){
        if(getUserConfig() != null && getUserConfig().getConfig()!= null && !TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_pop()) && getUserinfo() !=null
                && !TextUtils.isEmpty(getUserinfo().getIs_no_popad())
                && "0".equals(getUserinfo().getIs_no_popad())
        ){
            return "1".equals(getUserConfig().getConfig().getSwitch_pop());
        }
        return false;
    }
    public boolean isShowAccountRegister(){
        if(getUserConfig() != null && getUserConfig().getConfig()!= null && !TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_account_register())){
            return "1".equals(getUserConfig().getConfig().getSwitch_account_register());
        }
        return false;
    }

    public boolean isShowPrivateChat(){
        if(getUserConfig() != null && getUserConfig().getConfig()!= null && !TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_room_operate())){
            return "1".equals(getUserConfig().getConfig().getSwitch_room_operate());
        }
        return false;
    }
    /**
     * Special users pass first. Everyone else passes only when room_user_read_limit is 1 and
     * either the user level reaches ul_switch_room_operate or one of the Ql, Qm, Ued, Rb or Th
     * third-member levels reaches al_switch_room_operate.
     */
    public boolean isShowAdminMsg(){
        if(getUserinfo() != null&&  getUserConfig() != null && getUserConfig().getConfig()!= null) {
            PSimUserRegist userinfo = getUserinfo();
            if(userinfo.isSpecialUser()){
                return true;
            }
            PSimLoginConfig config = getUserConfig().getConfig();
            if(config.getRoom_user_read_limit() == 1){
                if(userinfo.getUser_level() >= config.getUl_switch_room_operate()){
                    return true;
                }

                PSimUserRegist.ThirdMember third_member = userinfo.getThird_member();
                if(third_member != null){
                    return third_member.getQl_level() >= config.getAl_switch_room_operate() ||
                            third_member.getQm_level() >= config.getAl_switch_room_operate() ||
                            third_member.getUed_level() >= config.getAl_switch_room_operate() ||
                            third_member.getRb_level() >= config.getAl_switch_room_operate() ||
                            third_member.getTh_level() >= config.getAl_switch_room_operate();
                }
            }
        }
        return false;
    }
    public boolean isShowRedForm(){
        if(getUserConfig() != null && getUserConfig().getConfig()!= null && !TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_redform_check())){
            return "1".equals(getUserConfig().getConfig().getSwitch_redform_check());
        }
        return false;
    }

    /**
     * Same tiered check as isShowExpertChatUser, but the gate is the string "1" in
     * room_polling_ad_show_enable and it uses that feature's own ul and al thresholds across all
     * six third-member levels.
     */
    public boolean isShowAdHistoryMsg(){
        if(getUserinfo() != null&&  getUserConfig() != null && getUserConfig().getConfig()!= null) {
            PSimUserRegist userinfo = getUserinfo();
            if(userinfo.isSpecialUser()){
                return true;
            }
            PSimLoginConfig config = getUserConfig().getConfig();
            if("1".equals(config.getRoom_polling_ad_show_enable())){
                if(userinfo.getUser_level() >= config.getUl_room_polling_ad_show_enable()){
                    return true;
                }

                PSimUserRegist.ThirdMember third_member = userinfo.getThird_member();
                if(third_member != null){
                    return third_member.getQl_level() >= config.getAl_room_polling_ad_show_enable() ||
                            third_member.getQm_level() >= config.getAl_room_polling_ad_show_enable() ||
                            third_member.getLw_level() >= config.getAl_room_polling_ad_show_enable() ||
                            third_member.getUed_level() >= config.getAl_room_polling_ad_show_enable() ||
                            third_member.getRb_level() >= config.getAl_room_polling_ad_show_enable() ||
                            third_member.getTh_level() >= config.getAl_room_polling_ad_show_enable();
                }
            }
        }
        return false;
    }

    public boolean isShowRaceRank(){
        if(getUserConfig() != null && getUserConfig().getConfig()!= null && !TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_room_rank())){
            return "1".equals(getUserConfig().getConfig().getSwitch_room_rank());
        }
        return false;
    }
    public boolean isShowRaceLeftPic(){
        if(getUserConfig() != null && getUserConfig().getConfig()!= null && !TextUtils.isEmpty(getUserConfig().getConfig().getRaceroom_scroll_left_pic_enable())){
            return "1".equals(getUserConfig().getConfig().getRaceroom_scroll_left_pic_enable());
        }
        return false;
    }
    public boolean isShowRaceRightPic(){
        if(getUserConfig() != null && getUserConfig().getConfig()!= null && !TextUtils.isEmpty(getUserConfig().getConfig().getRaceroom_scroll_right_pic_enable())){
            return "1".equals(getUserConfig().getConfig().getRaceroom_scroll_right_pic_enable());
        }
        return false;
    }
    public boolean isShowRaceScrollText(){
        if(getUserConfig() != null && getUserConfig().getConfig()!= null && !TextUtils.isEmpty(getUserConfig().getConfig().getRaceroom_scroll_text_enable())){
            return "1".equals(getUserConfig().getConfig().getRaceroom_scroll_text_enable());
        }
        return false;
    }
    public boolean isShowRaceAnalysis(){
        if(getUserConfig() != null && getUserConfig().getConfig()!= null && !TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_race_analysis())){
            return "1".equals(getUserConfig().getConfig().getSwitch_race_analysis());
        }
        return false;
    }
    public boolean isShowRaceLineup(){
        if(getUserConfig() != null && getUserConfig().getConfig()!= null && !TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_race_lineup())){
            return "1".equals(getUserConfig().getConfig().getSwitch_race_lineup());
        }
        return false;
    }

    /**
     * Returns the configured customer id as stored, which may be null or empty; the empty string
     * is returned only when no config is available.
     */
    public String getOnlineCustomId() {
        if(getUserConfig() != null && getUserConfig().getConfig()!= null){
            return getUserConfig().getConfig().getCustomer_id();
        }
        return "";
    }

    public boolean isShowOnlineCustome() {
        if(getUserConfig() != null && getUserConfig().getConfig()!= null && !TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_customer_entry())){
            return "1".equals(getUserConfig().getConfig().getSwitch_customer_entry());
        }
        return false;
    }
    public boolean isShowWaleVideoVip(){
        if(isShowVideoVip() && getUserConfig() != null && getUserConfig().getConfig()!= null && !TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_vip_wale_qingyuan())){
            return "1".equals(getUserConfig().getConfig().getSwitch_vip_wale_qingyuan());
        }
        return false;
    }
    public boolean isShowWaleFreeVideoVip(){
        if(isShowVideoVip() && getUserConfig() != null && getUserConfig().getConfig()!= null && !TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_vip_wale_free_qingyuan())){
            return "1".equals(getUserConfig().getConfig().getSwitch_vip_wale_free_qingyuan());
        }
        return false;
    }
    public boolean isShowPlayBack(){
        if(getUserConfig() != null && getUserConfig().getConfig()!= null && !TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_playback_check())){
            return "1".equals(getUserConfig().getConfig().getSwitch_playback_check());
        }
        return false;
    }
    public boolean isShowPlaybackVideoVip(){
        if(isShowVideoVip() && getUserConfig() != null && getUserConfig().getConfig()!= null && !TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_vip_playback())){
            return "1".equals(getUserConfig().getConfig().getSwitch_vip_playback());
        }
        return false;
    }
    public boolean isShowNamiVideoVip(){
        if(isShowVideoVip() && getUserConfig() != null && getUserConfig().getConfig()!= null && !TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_vip_nami_qingyuan())){
            return "1".equals(getUserConfig().getConfig().getSwitch_vip_nami_qingyuan());
        }
        return false;
    }

    public boolean isShowSticker(){
        if(getUserConfig() != null && getUserConfig().getConfig() != null && !TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_chat_stickers())){
            return "1".equals(getUserConfig().getConfig().getSwitch_chat_stickers());
        }
        return false;
    }
    public boolean isShowRobotLive(){
        if(getUserConfig() != null && getUserConfig().getConfig() != null && !TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_robotroom())){
            return "1".equals(getUserConfig().getConfig().getSwitch_robotroom());
        }
        return false;
    }
    public boolean isShowAnchorLive(){
        if(getUserConfig() != null && getUserConfig().getConfig() != null && !TextUtils.isEmpty(getUserConfig().getConfig().getSwitch_anchorroom())){
            return "1".equals(getUserConfig().getConfig().getSwitch_anchorroom());
        }
        return false;
    }

    /**
     * A token counts as missing when it is null or equal to "". In that case the phone login
     * screen is started for result with request code 1111 on the given activity, so that
     * activity's onActivityResult receives the login outcome, and false is returned.
     */
    public boolean visitorIsLogin(Activity activity) {
        if (getUserinfo().getToken() == null || TextUtils.equals(getUserinfo().getToken(), "")) {
            Intent intent = new Intent(activity, PSimPhoneLoginActivity.class);
            activity.startActivityForResult(intent, 1111);
            return false;
        }
        return true;
    }

    /**
     * Same token test as above, but the login screen is opened through the app's activity manager,
     * so no result is delivered back to the caller.
     */
    public boolean visitorIsLogin() {
        if (getUserinfo().getToken() == null || TextUtils.equals(getUserinfo().getToken(), "")) {
            PsimActivityManager.getAppManager().startActivity(PSimPhoneLoginActivity.class);
            return false;
        }
        return true;
    }

    /**
     * Pure check with no navigation side effect; other methods here use it to gate switches and to
     * decide whether setUserInfo sends token and uid.
     */
    public boolean visitorIsLogin2() {
        if (getUserinfo() != null && getUserinfo().getToken() != null && !TextUtils.isEmpty(getUserinfo().getToken())){
            return true;
        }
        return false;
    }


    /**
     * Casts the application context to PsimApp, so it relies on the application class being
     * PsimApp.
     */
    public boolean loginMode() {
        return ((PsimApp) PsimApp.getContextInstance()).isLogin_mode();
    }

    /**
     * Task counters live in preferences under the key user id + PsimDateUtil.getNowTime(), so a
     * change in getNowTime's value starts a fresh record. When stored text parses to null, or no
     * bean results at all, a bean with all four counters at zero is written and returned. Returns
     * null only when no user is set.
     */
    public PSimMyTaskBean getTaskBean() {
        if (userInfo == null) return null;
        PSimMyTaskBean bean = null;
        String stringtime = userInfo.getId() + PsimDateUtil.getNowTime();
        if (SPUtils.getInstance().getString(stringtime) != null) {
            PSimMyTaskBean PSimMyTaskBean = JSON.parseObject(SPUtils.getInstance().getString(stringtime), com.gallalio.simple.model.entity.PSimMyTaskBean.class);
            if (PSimMyTaskBean == null) {
                PSimMyTaskBean = new PSimMyTaskBean();
                PSimMyTaskBean.setDate(PsimDateUtil.getNowTime());
                PSimMyTaskBean.setId(userInfo.getId());
                PSimMyTaskBean.setSendcomment(0);
                PSimMyTaskBean.setSharelive(0);
                PSimMyTaskBean.setReadinfo(0);
                PSimMyTaskBean.setWatchlive(0);
                SPUtils.getInstance().put(stringtime, JSON.toJSONString(PSimMyTaskBean), false);
            } else {
                // Parses the same stored text a second time and replaces the object from the first
                // parse.
                PSimMyTaskBean = JSON.parseObject(SPUtils.getInstance().getString(stringtime), com.gallalio.simple.model.entity.PSimMyTaskBean.class);
            }
            bean = PSimMyTaskBean;

        }

        if (bean == null) {
            PSimMyTaskBean PSimMyTaskBean = new PSimMyTaskBean();
            PSimMyTaskBean.setDate(PsimDateUtil.getNowTime());
            PSimMyTaskBean.setId(userInfo.getId());
            PSimMyTaskBean.setSendcomment(0);
            PSimMyTaskBean.setSharelive(0);
            PSimMyTaskBean.setReadinfo(0);
            PSimMyTaskBean.setWatchlive(0);
            SPUtils.getInstance().put(stringtime, JSON.toJSONString(PSimMyTaskBean), false);
            bean = PSimMyTaskBean;
        }
        return bean;
    }

    /**
     * Loads (or creates) the task bean, increments the comment count, and writes it back under the
     * same key. It then posts a PSimTaskRecord with code 1 on the default EventBus so subscribers
     * can refresh.
     */
    public void setSendComment() {
        if (userInfo == null) return;
        PSimMyTaskBean bean = getTaskBean();
        if (bean == null) return;
        int sendcomment = bean.getSendcomment();
        int i = sendcomment + 1;
        bean.setSendcomment(i);
        String stringtime = userInfo.getId() + PsimDateUtil.getNowTime();
        SPUtils.getInstance().put(stringtime, JSON.toJSONString(bean), false);

        PSimTaskRecord postingEvent = new PSimTaskRecord(1);
        EventBus.getDefault().post(postingEvent);
    }

    /**
     * Same load-increment-save pattern as setSendComment, for the share counter, and posts event
     * code 2.
     */
    public void setSharelive() {
        if (userInfo == null) return;
        PSimMyTaskBean bean = getTaskBean();
        if (bean == null) return;
        int sharelive = bean.getSharelive();
        int i = sharelive + 1;
        bean.setSharelive(i);
        String stringtime = userInfo.getId() + PsimDateUtil.getNowTime();
        SPUtils.getInstance().put(stringtime, JSON.toJSONString(bean), false);

        PSimTaskRecord postingEvent = new PSimTaskRecord(2);
        EventBus.getDefault().post(postingEvent);
    }

    /**
     * Same load-increment-save pattern, for the read counter, and posts event code 3.
     */
    public void setReadinfo() {
        if (userInfo == null) return;
        PSimMyTaskBean bean = getTaskBean();
        if (bean == null) return;
        int readinfo = bean.getReadinfo();
        int i = readinfo + 1;
        bean.setReadinfo(i);
        String stringtime = userInfo.getId() + PsimDateUtil.getNowTime();
        SPUtils.getInstance().put(stringtime, JSON.toJSONString(bean), false);

        PSimTaskRecord postingEvent = new PSimTaskRecord(3);
        EventBus.getDefault().post(postingEvent);
    }

    /**
     * Increments and saves on every call, but posts event code 4 only when the new count is a
     * multiple of 30. For example, calls that bring the count to 30 or 60 post, while 29 or 31 do
     * not.
     */
    public void setWatchlive() {
        if (userInfo == null) return;
        PSimMyTaskBean bean = getTaskBean();
        if (bean == null) return;
        int watchlive = bean.getWatchlive();
        int i = watchlive + 1;
        bean.setWatchlive(i);
        String stringtime = userInfo.getId() + PsimDateUtil.getNowTime();
        SPUtils.getInstance().put(stringtime, JSON.toJSONString(bean), false);
        if(i != 0 && i%30 == 0){
            PSimTaskRecord postingEvent = new PSimTaskRecord(4);
            EventBus.getDefault().post(postingEvent);
        }
    }

    /**
     * Maps the strings "1" to "20" to the matching level drawable. Any other string falls back to
     * the level-1 image, and a null grade makes the string switch throw NullPointerException.
     */
    public int getLevel(String grade) {
        int grade_header = R.mipmap.lv1_psim;
        switch (grade) {
            case "1":
                grade_header = R.mipmap.lv1_psim;
                break;
            case "2":
                grade_header = R.mipmap.lv2_psim;
                break;
            case "3":
                grade_header = R.mipmap.lv3_psim;
                break;
            case "4":
                grade_header = R.mipmap.lv4_psim;
                break;
            case "5":
                grade_header = R.mipmap.lv5_psim;
                break;
            case "6":
                grade_header = R.mipmap.lv6_psim;
                break;
            case "7":
                grade_header = R.mipmap.lv7_psim;
                break;
            case "8":
                grade_header = R.mipmap.lv8_psim;
                break;
            case "9":
                grade_header = R.mipmap.lv9_psim;
                break;
            case "10":
                grade_header = R.mipmap.lv10_psim;
                break;
            case "11":
                grade_header = R.mipmap.lv11_psim;
                break;
            case "12":
                grade_header = R.mipmap.lv12_psim;
                break;
            case "13":
                grade_header = R.mipmap.lv13_psim;
                break;
            case "14":
                grade_header = R.mipmap.lv14_psim;
                break;
            case "15":
                grade_header = R.mipmap.lv15_psim;
                break;
            case "16":
                grade_header = R.mipmap.lv16_psim;
                break;
            case "17":
                grade_header = R.mipmap.lv17_psim;
                break;
            case "18":
                grade_header = R.mipmap.lv18_psim;
                break;
            case "19":
                grade_header = R.mipmap.lv19_psim;
                break;
            case "20":
                grade_header = R.mipmap.lv20_psim;
                break;
        }
        return grade_header;
    }

    /**
     * 进入聊天窗口
     * @param isUserChat 是否是个人聊天，反之是群聊
     * @param id 聊天对象id
     * @param title 聊天窗口title
     * @param isAgent 是否是平台或代理
     * @param aClass 需要跳转的窗口
     */
    public void startChatActivity(final Context context,
                                  boolean isUserChat,
                                  String id,
                                  String title,
                                  boolean isAgent,
                                  final Class aClass ) {
        // The chat info is filled before the asynchronous IM call and is captured by the callbacks
        // below, which finish it and launch the screen.
        final PsimChatInfo chatInfo = new PsimChatInfo();
        chatInfo.setId(id);
        chatInfo.setPlatformOrAgent(isAgent);
        chatInfo.setChatName(title);
        // The caller counts as a platform admin if either the anchor-admin flag or the
        // admin-expert flag is "1"; this is computed from the current user, or the placeholder
        // when none is set.
        boolean isPlatFormAdmin = "1".equals(getUserinfo().getIs_anchor_admin())
                                        ||"1".equals(getUserinfo().getIs_admin_expert());
        chatInfo.setPlatFormAdmin(isPlatFormAdmin);
        List<String> ids = new ArrayList<>();
        // One-to-one chat is type 1; a group chat is type 2 and is handled after this branch
        // returns.
        if(isUserChat){
            chatInfo.setType(1);
            ids.add(""+id);
            V2TIMManager.getInstance().getUsersInfo(ids, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                @Override
                public void onError(int code, String desc) {
                    // A failed profile lookup still opens the chat, just without the VIP fields
                    // set.
                    Intent intent = new Intent(context, aClass);
                    intent.putExtra("chatInfo",chatInfo);
                    // NEW_TASK is required because the context may not be an Activity, and Android
                    // refuses startActivity from such a context without it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

                @Override
                public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                    // An empty result starts no activity at all, unlike the error path. A role of
                    // 1 on the peer marks the chat with VIP level 1 and copies the current
                    // video-VIP switch.
                    if(v2TIMUserFullInfos != null && v2TIMUserFullInfos.size()>0){
                        if(v2TIMUserFullInfos.get(0).getRole() == 1){
                            chatInfo.setVip_level(1);
                            chatInfo.setShowVideoVip(isShowVideoVip());
                        }
                        Intent intent = new Intent(context, aClass);
                        intent.putExtra("chatInfo",chatInfo);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            });
            return;
        }
        chatInfo.setType(2);
        // The group query asks about the current user's own membership in group id, not about the
        // group's other members.
        ids.add(getUserinfo().getId());
        V2TIMManager.getGroupManager().getGroupMembersInfo(id ,ids , new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberFullInfos) {
                boolean isGroupAdmin = false;
                if(v2TIMGroupMemberFullInfos != null && !v2TIMGroupMemberFullInfos.isEmpty()){
                    V2TIMGroupMemberFullInfo info = v2TIMGroupMemberFullInfos.get(0);
                    // Any role other than plain member, for example an owner or administrator,
                    // counts as group admin.
                    isGroupAdmin = info.getRole() != GroupMemberInfo.MEMBER_ROLE_MEMBER;
                }
                chatInfo.setGroupAdmin(isGroupAdmin);
                Intent intent = new Intent(context, aClass);
                intent.putExtra("chatInfo",chatInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            @Override
            public void onError(int code, String desc) {
                if(code==10010 || code == 10015 ||code == 10007){//群组已解散或不在群内，删除本地会话
                    // The local conversation id is the group id with a "group_" prefix. After
                    // deleting it, the method returns without opening the chat.
                    String group_id = "group_"+id;
                    V2TIMManager.getConversationManager().deleteConversation(group_id, null);
                    return;
                }
                // Other group errors still open the chat with isGroupAdmin left at its default.
                Intent intent = new Intent(context, aClass);
                intent.putExtra("chatInfo",chatInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }
}
