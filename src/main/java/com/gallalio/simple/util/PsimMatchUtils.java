/*
 * Builds the mobile H5 page URLs for a match's tabs (happening, lineup, rank, index, analysis,
 * e-game data). Each URL is H5_prep plus a path and the id, passed through getSkinH5Url, which
 * appends a fixed query string ending in the stored "psim_channel" value. The other methods turn
 * video source codes such as CNHD or SD into Chinese labels or mipmap icons, decide from a status
 * string and sport type whether a match is in progress, and add channel_code and sp_source to a
 * live URL. Every method is static, and the only outside state read is the channel kept through
 * SPUtils.
 */
package com.gallalio.simple.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.gallalio.simple.net.PSimAPIService;

import ka.ee.srr.R;

/**
 * 赛事相关url调用
 */

public class PsimMatchUtils {

    /**
     * 获取添加皮肤参数的链接地址
     */
    public static String getSkinH5Url(String url) {
        // Only the presence of "?" decides the separator, and existing parameters are not
        // inspected: ".../lineup/55" gains "?android=1&...", while a URL that already has a query
        // gains "&android=1&...".
        if (url.contains("?")) {
            // The channel is read from SPUtils on every call, so a channel saved later appears in
            // the next URL built.
            url = url + "&android=1&new_customer_service=1&sp_source=11&platform=2&channel_code="
                + SPUtils.getInstance().getString("psim_channel");
        } else {
            url = url + "?android=1&new_customer_service=1&sp_source=11&platform=2&channel_code="
                + SPUtils.getInstance().getString("psim_channel");
        }
        return url;
    }

    /**
     * UseType 1 – 足球，其他 – 篮球；gameId 赛事id
     */
    public static String getHappeningUrl(int UseType, String gameId) {
        String url = "";
        // Only the value 1 picks the football path, and every other value builds the basketball
        // path: for example, 2 with gameId "88" gives H5_prep + "/mobile/basketball/happening/88".
        if (UseType == 1) {
            url = PSimAPIService.H5_prep + "/mobile/happening/" + gameId;
        } else {
            url = PSimAPIService.H5_prep + "/mobile/basketball/happening/" + gameId;
        }
        return getSkinH5Url(url);
    }

    /**
     * 阵容分析的地址 gameId 足球赛事id
     */
    public static String getLineupUrl(String gameId) {
        String url = PSimAPIService.H5_prep + "/mobile/lineup/" + gameId;
        return getSkinH5Url(url);
    }

    /**
     * 篮球排名地址 gameID 篮球赛事id
     */
    public static String getRankUrl(String gameId) {
        // This URL already carries "?sp_source=11", so getSkinH5Url takes its "&" branch: gameId
        // "77" gives H5_prep + "/mobile/basketball/rank/77?sp_source=11&android=1&...".
        String url = String.format("%s/mobile/basketball/rank/%s?sp_source=%s",
                PSimAPIService.H5_prep, gameId, "11");
        return getSkinH5Url(url);
    }

    /**
     * UseType 1 – 足球，其他 – 篮球；gameId 赛事id
     */
    public static String getIndexUrl(int UseType, String gameId) {
        String url = "";
        if (UseType == 1) {
            url = PSimAPIService.H5_prep + "/mobile/index/" + gameId;
        } else {
            url = PSimAPIService.H5_prep + "/mobile/basketball/index/" + gameId;
        }
        return getSkinH5Url(url);
    }

    /**
     * matchId is written in decimal and us_zs becomes the last path segment as given, so 12 and
     * "zs" give ".../egame-data/egame/12/zs" before the skin parameters.
     */
    public static String getEsDataUrl(int matchId, String us_zs) {
        return getSkinH5Url(PSimAPIService.H5_prep
                + "/mobile/egame-data/egame/" + matchId + "/" + us_zs);
    }

    /**
     * 判断赛事是否进行中；useType 为 3 时只认状态 "2"，为 1 时状态 2~7，其他 2~9
     */
    public static boolean isLiving(String eventStatus, int useType) {
        if (useType == 3) {
            // For useType 3 only the exact string "2" counts. TextUtils.equals returns false for
            // null, so this branch needs no empty check, and "02" does not match.
            return TextUtils.equals("2", eventStatus);
        }
        // A null or empty status means not in progress, and this check keeps parseInt away from an
        // empty string.
        if (TextUtils.isEmpty(eventStatus)) {
            return false;
        }
        // A non-numeric status such as "abc" makes parseInt throw NumberFormatException, which
        // this method does not catch.
        int eventStatus_i = Integer.parseInt(eventStatus);
        if (useType == 1) {
            // Both ends are inclusive: status "7" is live for useType 1, while "8" or "9" is live
            // only for the other types.
            return (eventStatus_i >= 2 && eventStatus_i <= 7);
        }
        return (eventStatus_i >= 2 && eventStatus_i <= 9);
    }


    /**
     * @param sourceName 视频源名称
     * @return 源名称
     */
    public static String getVideoSourceText(String sourceName) {
        //没传值
        if (TextUtils.isEmpty(sourceName)) {
            return "高清直播";
        }
        //英文和中文源
        if (sourceName.contains("CNSD")) {
            // Combined codes are tested before bare "HD" and "SD" because "CNHD" also contains
            // "HD". split with limit -1 keeps trailing empty pieces, so index 1 always exists:
            // "CNSD2" gives "高清中文2", and bare "CNSD" splits into "" and "" to give just "高清中文".
            return "高清中文" + sourceName.split("CNSD", -1)[1];
        } else if (sourceName.contains("ENSD")) {
            return "高清外语" + sourceName.split("ENSD", -1)[1];
        } else if (sourceName.contains("CNHD")) {
            return "超清中文" + sourceName.split("CNHD", -1)[1];
        } else if (sourceName.contains("ENHD")) {
            return "超清外语" + sourceName.split("ENHD", -1)[1];
        } else if (sourceName.contains("HD")) {
            return "超清直播" + sourceName.split("HD", -1)[1];
        } else if (sourceName.contains("SD")) {
            return "高清直播" + sourceName.split("SD", -1)[1];
        }

        //默认
        switch (sourceName) {
            case "HD":
                return "超清直播";
            case "SD":
                return "高清直播";
            case "CNHD":
                return "超清中文";
            case "CNSD":
                return "高清中文";
            case "ENHD":
                return "超清外语";
            case "ENSD":
                return "高清外语";
            default:
                // A name containing neither "HD" nor "SD" is returned unchanged as its own label.
                return sourceName;
        }
    }

    /**
     * 源切换
     */
    public static int getVideoSourceImg(boolean isVIP, String sourceName) {
        //没传值
        if (TextUtils.isEmpty(sourceName)) {
            // A missing name falls back to the SD icon, and isVIP picks the _vip variant in every
            // branch.
            return isVIP ? R.mipmap.ic_sd_vip : R.mipmap.ic_sd;
        }

        //默认
        switch (sourceName) {
            // Matching here is exact, unlike the text methods, so a suffixed name such as "CNHD2"
            // reaches the default SD icon.
            case "HD":
                return isVIP ? R.mipmap.ic_hd_vip : R.mipmap.ic_hd;
            case "SD":
                return isVIP ? R.mipmap.ic_sd_vip : R.mipmap.ic_sd;
            case "CNHD":
                return isVIP ? R.mipmap.ic_cnhd_vip : R.mipmap.ic_cnhd;
            case "CNSD":
                return isVIP ? R.mipmap.ic_cnsd_vip : R.mipmap.ic_cnsd;
            case "ENHD":
                return isVIP ? R.mipmap.ic_enhd_vip : R.mipmap.ic_enhd;
            case "ENSD":
                return isVIP ? R.mipmap.ic_ensd_vip : R.mipmap.ic_ensd;
            default:
                return isVIP ? R.mipmap.ic_sd_vip : R.mipmap.ic_sd;
        }
    }

    /**
     * @param sourceName 视频源名称
     * @return 源名称
     */
    public static String getRecordVideoText(String sourceName) {
        //没传值
        if (TextUtils.isEmpty(sourceName)) {
            // The parsing is the same as in getVideoSourceText, with recording labels in place of
            // live ones for the empty, bare HD and bare SD cases.
            return "高清录像";
        }
        //英文和中文源
        if (sourceName.contains("CNSD")) {
            return "高清中文" + sourceName.split("CNSD", -1)[1];
        } else if (sourceName.contains("ENSD")) {
            return "高清外语" + sourceName.split("ENSD", -1)[1];
        } else if (sourceName.contains("CNHD")) {
            return "超清中文" + sourceName.split("CNHD", -1)[1];
        } else if (sourceName.contains("ENHD")) {
            return "超清外语" + sourceName.split("ENHD", -1)[1];
        } else if (sourceName.contains("HD")) {
            return "超清录像" + sourceName.split("HD", -1)[1];
        } else if (sourceName.contains("SD")) {
            return "高清录像" + sourceName.split("SD", -1)[1];
        }

        //默认
        switch (sourceName) {
            case "HD":
                return "超清录像";
            case "CNHD":
                return "超清中文";
            case "CNSD":
                return "高清中文";
            case "ENHD":
                return "超清外语";
            case "ENSD":
                return "高清外语";
            default:
                // Unlike getVideoSourceText, an unknown name gets the SD recording label instead
                // of being returned as is.
                return "高清录像";
        }
    }

    /**
     * 直播添加 渠道参数
     */
    public static String getChannelUrl(String url, String channel) {
        if (TextUtils.isEmpty(url)) {
            // Null or empty input returns "" rather than null.
            return "";
        }
        String channelUrl = url;
        // A URL that already has channel_code is returned untouched, and in that case sp_source is
        // not added either.
        if (!channelUrl.contains("channel_code=")) {
            if (url.contains("?")) {
                channelUrl = channelUrl + "&";
            } else {
                channelUrl = channelUrl + "?";
            }
            channelUrl += "channel_code=" + channel;
            // sp_source=11 is added only when absent, so "live?id=3" with channel "c1" becomes
            // "live?id=3&channel_code=c1&sp_source=11". A null channel is concatenated as the text
            // "null".
            if (!channelUrl.contains("sp_source")) {
                channelUrl += "&sp_source=" + "11";
            }
        }
        return channelUrl;
    }

    /**
     * 分析，UseType 1 – 足球，其他 – 篮球
     */
    public static String getAnalysisUrl(int UseType, String gameId) {
        String url = "";
        if (UseType == 1) {
            // The sport dispatch is the same as in getHappeningUrl: only 1 means football.
            url = PSimAPIService.H5_prep + "/mobile/analysis/" + gameId;
        } else {
            url = PSimAPIService.H5_prep + "/mobile/basketball/analysis/" + gameId;
        }
        return getSkinH5Url(url);
    }
}
