/*
 * Collects app-wide constants: integer codes for game categories and tasks, string keys for intent
 * extras and SharedPreferences entries, and file paths for cached GIFs. INNER_PSIM_PATH is
 * evaluated once, when this class is first loaded, from the context PsimApp.getContextInstance()
 * returns at that moment, and GIF_PSIM_PATH is built on it.
 */
package com.gallalio.simple.base;

public class PSimConstants {
    /**
     * These category codes are distinct integers; 104 and 105 are not assigned here.
     */
    public static final int LOL = 101;
    public static final int CSGO = 102;
    public static final int DOTA2 = 103;
    public static final int KOG = 106;

    public static final String PSIM_PAYLOAD = "psim_payload";
    public static final String PSIM_JPUSH_EXTRA = "psim_JMessageExtra";
    public static final String PSIM_CHAT_INFO = "chatInfo";
    /**
     * Key names for values passed between screens and stored on the device.
     */
    public static final String PSIM_Access_Token = "access_token";
    public static final String PSIM_Open_Id = "openid";
    public static final String PSIM_GIF_GIFT_PREFIX="psim_gif_gift_";
    public static final String PSIM_Third_Source ="psim_thirdSource";
    public static final String PSIM_From_Third_Login="isFromThirdLogin";
    public static final String MAINTANCE_URL="MAINTANCE_URL";
    //存放已经提示过的角标信息Activity
    public static final String PSIM_NO_NEED_SHOWN_ACCESS_TAG="psim_hasShownAccessTag";
    //保存搜索历史
    public static final String PSIM_SP_SEARCH_SCORE_HISTORY = "psim_search_score_history";
    public static final String PSIM_SP_SEARCH_CONTACT_HISTORY ="search_contact_history";
    /**
     * Task codes kept apart from the game category codes above.
     */
    public static final int WATCH_PSIM_TASK = 996;
    public static final int SHARE_PSIM_TASK = 997;
    public static final String CUR_API_LINE = "CUR_API_LINE";
    public static final String CUR_API_LINE_INDEX = "CUR_API_LINE_INDEX";

    public static final String SP_PSIM_INVITE_CODE = "psim_invite_code";
    public static final String SP_PSIM_ISFIRST = "psim_isFirst";
    public static final String SP_PSIM_CHANNEL = "psim_channel";
    public static final String SP_PSIM_OAID = "psim_oaid";

    /**
     * Resolved once, at class load time, to the app's private files directory.
     */
    public static final String INNER_PSIM_PATH= PsimApp.getContextInstance().getFilesDir().getAbsolutePath();
    /**
     * Ends in a slash so a file name can be appended directly, e.g. INNER_PSIM_PATH + "/psim_gif/"
     * + name.
     */
    public static final String GIF_PSIM_PATH = INNER_PSIM_PATH + "/psim_gif/";
    public static final String PSIM_DOWNLOAD_GIF = "psim_downloadGif";

    /**
     * Key names for the VIP notice and the VIP award result.
     */
    public static final String CHECK_VIP_NOTICE = "CHECK_VIP_NOTICE";
    public static final String CHECK_VIP_AWARD_RESULT = "CHECK_VIP_AWARD_RESULT";

    //私信历史数据
    public static final String PSIM_CONVERSATION_DATA = "PSIM_CONVERSATION_DATA";


}
