/*
 * Static helpers for message text and small device tasks. They turn text with "pqlink(" and
 * "pqimg(" markers into coloured, clickable spans for a TextView, colour search hits and
 * font-tagged text, trim input by a weighted length, parse and format numbers, times and Chinese
 * numerals, and answer a few device and permission questions. getClickaSpan, getImageLinks and
 * setImageSpan parse markers with the same split-and-classify loop. That loop turns each non-empty
 * segment into a PSimFormatLinkData holding a title, a link, trailing text and character offsets
 * into the text being built. Link taps post a LiveItemCliclEvent and go through openWebPage, while
 * image taps download the file on a worker thread and start a caller-given Activity.
 */
package com.gallalio.common.tools;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.gallalio.common.R;
import com.gallalio.common.event.LiveItemCliclEvent;
import com.gallalio.common.event.ShowPicEvent;
import com.gallalio.common.model.NoUnderLineSpan;
import com.gallalio.common.model.PSimFormatLinkData;
import com.gallalio.common.model.PSimLinkData;

import java.io.File;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class PSimUtils {

    public final static String SP_PSIM_SOURCE_API = "psim_SP_SOURCE_API";

    /**
     * Dismisses the dialog and swallows any exception from it, including the NullPointerException
     * a null argument raises, so a call can never fail the caller.
     */
    public static void closeDialog(DialogFragment dialogFragment) {
        try {
            dialogFragment.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * Turns each two-character sequence of a backslash followed by 'n' into a real newline and
     * copies every other character. For example the characters a, \, n, b come back as "a",
     * newline, "b". message must be non-null, since toCharArray dereferences it.
     */
    public static String dealMessage(String message) {
        StringBuilder builder = new StringBuilder();
        char[] charArray = message.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            // The first test keeps charArray[i + 1] in range, so a trailing backslash is copied as
            // is; the ++i below skips the 'n' that was already consumed.
            if (i != charArray.length - 1 && charArray[i] == '\\' && charArray[i + 1] == 'n') {
                builder.append("\n");
                ++i;
            } else {
                builder.append(charArray[i]);
            }
        }
        return builder.toString();
    }

    /**
     * Builds coloured text from a message whose links are written as pqlink(url),
     * pqlink(url###title) or the same with a www address. Links get the link colour and a tap
     * handler, and all other text gets color. color is a colour resource id, because it goes
     * through getResources().getColor, and isMgr swaps it for the manager colour.
     */
    public static SpannableString getClickaSpan(String text, int color, boolean isMgr, final Context context) {
        if (text != null) {
            // The literal backslash-n is replaced first, so an input "<br" backslash n ">" becomes
            // "<br", newline, ">" and is then caught by the last replace. text must be non-null,
            // because the indexOf below dereferences it.
            text = text.replace("\\n", "\n").replace("<br>", "\n").replace("<br\n>", "\n");
        }
        if (text.indexOf("pqlink(") != -1) {
            StringBuilder stringBuilder = new StringBuilder();
            final ArrayList<PSimFormatLinkData> spanSpans = new ArrayList<>();
            // Splitting on the marker leaves the text before the first marker as the first
            // segment, and each later segment starts with its url. A marker at the very start
            // gives an empty first segment, which the isEmpty check skips. Segments are classified
            // by what they contain, so a leading plain segment that contains "http" is parsed as a
            // link as well.
            String[] splits = text.split("pqlink\\(");
            // index is where the current segment's visible text starts in stringBuilder; it is set
            // to the builder's length after every segment.
            int index = 0;
            for (int i = 0; i < splits.length; i++) {
                String titleAndUrl = splits[i];
                if (!TextUtils.isEmpty(titleAndUrl)) {
                    PSimFormatLinkData linkData = new PSimFormatLinkData();
                    String title = "";
                    String link = "";
                    String otherText = "";
                    // With a url and ###, the url is everything before the first ### and the title
                    // is everything after it, including the closing ')' and any trailing text,
                    // which the title step below splits off.
                    if (titleAndUrl.contains("http")) {
                        if (titleAndUrl.contains("###")) {
                            //https://xxx###显示文字
                            int endIndex = titleAndUrl.indexOf("###");
                            link = titleAndUrl.substring(0, endIndex);
                            title = titleAndUrl.substring(endIndex + 3, titleAndUrl.length());
                        } else if (titleAndUrl.contains(")")) {
                            //https://xxx)
                            int endIndex = titleAndUrl.indexOf(")");
                            // Without a title the url ends at the first ')', and whatever follows
                            // it becomes plain trailing text shown after the link.
                            link = titleAndUrl.substring(0, endIndex);
                            otherText = titleAndUrl.substring(endIndex + 1, titleAndUrl.length());
                        } else { //https://xxx

                            // With no ')' at all, the whole segment is taken as the url, trailing
                            // text included.
                            link = titleAndUrl;
                        }
                    } else if (titleAndUrl.contains("www.")) {
                        if (titleAndUrl.contains("###")) {
                            //www.###显示文字
                            int endIndex = titleAndUrl.indexOf("###");
                            link = titleAndUrl.substring(0, endIndex);
                            title = titleAndUrl.substring(endIndex + 3, titleAndUrl.length());
                            link = "https://" + link;
                        } else if (titleAndUrl.contains(")")) {
                            //www.xxxx)
                            int endIndex = titleAndUrl.indexOf(")");
                            link = titleAndUrl.substring(0, endIndex);
                            link = "https://" + link;
                            otherText = titleAndUrl.substring(endIndex + 1, titleAndUrl.length());
                        } else { //www.xxx
                            link = titleAndUrl;
                        }
                    } else if (titleAndUrl.contains("###")) {
                        // With no url, the text after ### becomes the title and the segment is
                        // shown as plain coloured text, because its link stays empty.
                        title = titleAndUrl.substring(titleAndUrl.indexOf("###") + 3, titleAndUrl.length());
                    } else {
                        title = titleAndUrl;
                    }
                    if (title.contains(")")) {
                        int endIndex = title.lastIndexOf(")");
                        String beforeBracket = new StringBuilder().append(title.substring(0, endIndex)).toString();
                        if (endIndex + 1 < title.length())
                            otherText = title.substring(endIndex + 1, title.length());
                        title = beforeBracket;
                    }

                    // Any ')' still inside the url is deleted outright.
                    if (link.contains(")")) {
                        link = link.replace(")", "");
                    }
                    linkData.setTitle(title);
                    linkData.setLink(link);
                    linkData.setOtherText(otherText);
                    // Offsets are taken from index before anything is appended. With no title the
                    // url itself is shown and is the tappable range, and any trailing text follows
                    // outside that range.
                    if (TextUtils.isEmpty(title)) { //没有名称的
                        if (TextUtils.isEmpty(otherText)) {
                            stringBuilder.append(link);
                            linkData.setStartLinkIndex(index);
                            linkData.setEndLinkIndex(index + link.length());
                        } else {
                            stringBuilder.append(link);
                            stringBuilder.append(otherText);
                            linkData.setStartLinkIndex(index);
                            linkData.setEndLinkIndex(index + link.length());
                        }
                    } else {
                        // With a title only the title is shown and tappable; the url text itself
                        // does not appear.
                        stringBuilder.append(title);
                        linkData.setStartLinkIndex(index);
                        linkData.setEndLinkIndex(index + title.length());
                        if (!TextUtils.isEmpty(otherText))
                            stringBuilder.append(otherText);
                    }
                    spanSpans.add(linkData);
                    // The next segment starts where this one's text ended, so every entry's
                    // offsets index stringBuilder exactly.
                    index = stringBuilder.length();
                }
            }
            SpannableString spannableString = new SpannableString(stringBuilder);
            for (int i = 0; i < spanSpans.size(); i++) {
                PSimFormatLinkData linkData = spanSpans.get(i);
                String link = linkData.getLink();
                String otherText = linkData.getOtherText();
                // Each span captures its own entry's link, so a tap posts the click event and
                // opens that url; anything thrown in the handler is swallowed.
                final ClickableSpan imageSpan1 = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        try {
                            if (!TextUtils.isEmpty(link)) {
                                EventBus.getDefault().post(new LiveItemCliclEvent());
                                openWebPage(link, context);
                            }
                        } catch (Exception e) {
                        }
                    }
                };
                // Entries with no link are plain text and get only the message colour over their
                // own range.
                if (!TextUtils.isEmpty(link)) {
                    spannableString.setSpan(imageSpan1, linkData.getStartLinkIndex(), linkData.getEndLinkIndex(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_link_text)), linkData.getStartLinkIndex(), linkData.getEndLinkIndex(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    // Trailing text starts at the link's end offset, which matches how
                    // stringBuilder was filled in both the titled and untitled cases.
                    if (!TextUtils.isEmpty(otherText))
                        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(
                                        isMgr ? R.color.color_mgr_msg_text : color)),
                                linkData.getEndLinkIndex(), linkData.getEndLinkIndex() + otherText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                } else {
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(
                                    isMgr ? R.color.color_mgr_msg_text : color)),
                            linkData.getStartLinkIndex(), linkData.getEndLinkIndex(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
            return spannableString;
        } else {
            // Without any link marker the whole text takes one colour span.
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(isMgr ? R.color.color_mgr_msg_text : color)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            return spannableString;
        }
    }

    /**
     * Returns what is left of maxLenght after message, counting each char below 0x80 as 1 and any
     * other UTF-16 unit as 2. For example "ab中" with 10 leaves 6. The result goes negative once
     * the message is over the limit, and a null or empty message leaves the whole budget.
     */
    public static int getEditLength(String message, int maxLenght) {
        if (TextUtils.isEmpty(message)) return maxLenght;
        int length = 0;
        for (int i = 0; i < message.length(); i++) {
            char charAt = message.charAt(i);
            if (charAt < 0x80) {
                length += 1;
            } else {
                length += 2;
            }
        }
        return maxLenght - length;
    }

    /**
     * Reads a system property through getProp; an empty string means the property was absent or
     * could not be read.
     */
    public static String getHarmonyVersion() {
        return getProp("hw_sc.build.platform.version", "");
    }

    /**
     * Parses "pqimg(" segments the way getClickaSpan parses links and returns one entry per
     * non-empty segment, including the text before the first marker. It returns null when the text
     * has no image marker. It also returns null for null text, because the NullPointerException
     * from indexOf is caught below.
     */
    public static ArrayList<PSimFormatLinkData> getImageLinks(String text) {
        if (text != null) {
            text = text.replace("\\n", "\n").replace("<br>", "\n").replace("<br\n>", "\n");
        }
        ArrayList<PSimFormatLinkData> spanSpans = new ArrayList<>();
        try {
            if (text.indexOf("pqimg(") != -1) {
                StringBuilder stringBuilder = new StringBuilder();
                String[] splits = text.split("pqimg\\(");
                int index = 0;
                for (String titleAndUrl : splits) {
                    if (!TextUtils.isEmpty(titleAndUrl)) {
                        PSimFormatLinkData linkData = new PSimFormatLinkData();
                        String title = "";
                        String link = "";
                        String otherText = "";
                        if (titleAndUrl.contains("http")) {
                            if (titleAndUrl.contains("###") && !titleAndUrl.substring(0, titleAndUrl.indexOf("###")).contains(")")) {
                                //https://xxx###显示文字
                                int endIndex = titleAndUrl.indexOf("###");
                                link = titleAndUrl.substring(0, endIndex);
                                title = titleAndUrl.substring(endIndex + 3, titleAndUrl.length());
                            } else if (titleAndUrl.contains(")")) {
                                //https://xxx)
                                int endIndex = titleAndUrl.indexOf(")");
                                link = titleAndUrl.substring(0, endIndex);
                                otherText = titleAndUrl.substring(endIndex + 1, titleAndUrl.length());
                            } else { //https://xxx
                                link = titleAndUrl;
                            }
                        } else if (titleAndUrl.contains("www.")) {
                            if (titleAndUrl.contains("###") && !titleAndUrl.substring(0, titleAndUrl.indexOf("###")).contains(")")) {
                                //www.###显示文字
                                int endIndex = titleAndUrl.indexOf("###");
                                link = titleAndUrl.substring(0, endIndex);
                                title = titleAndUrl.substring(endIndex + 3, titleAndUrl.length());
                                link = "https://" + link;
                            } else if (titleAndUrl.contains(")")) {
                                //www.xxxx)
                                int endIndex = titleAndUrl.indexOf(")");
                                link = titleAndUrl.substring(0, endIndex);
                                link = "https://" + link;
                                otherText = titleAndUrl.substring(endIndex + 1, titleAndUrl.length());
                            } else { //www.xxx
                                link = titleAndUrl;
                            }
                        } else if (titleAndUrl.contains("###")) {
                            title = titleAndUrl.substring(titleAndUrl.indexOf("###") + 3, titleAndUrl.length());
                        } else {
                            title = titleAndUrl;
                        }
                        if (title.contains(")")) {
                            int endIndex = title.lastIndexOf(")");
                            String beforeBracket = new StringBuilder().append(title.substring(0, endIndex)).toString();
                            if (endIndex + 1 < title.length())
                                otherText = title.substring(endIndex + 1, title.length());
                            title = beforeBracket;
                        }
                        if (link.contains(")")) {
                            link = link.replace(")", "");
                        }
                        linkData.setTitle(title);
                        linkData.setLink(link);
                        linkData.setOtherText(otherText);
                        // Untitled images add no characters to stringBuilder, only their trailing
                        // text. The builder only advances index and is never returned.
                        if (TextUtils.isEmpty(title)) { //没有名称的
                            if (TextUtils.isEmpty(otherText)) {
                                linkData.setStartLinkIndex(index);
                                linkData.setEndLinkIndex(index + link.length());
                            } else {
                                stringBuilder.append(otherText);
                                linkData.setStartLinkIndex(index);
                                linkData.setEndLinkIndex(index + link.length());
                            }
                        } else {
                            stringBuilder.append(title);
                            linkData.setStartLinkIndex(index);
                            linkData.setEndLinkIndex(index + title.length());
                            if (!TextUtils.isEmpty(otherText))
                                stringBuilder.append(otherText);
                        }
                        spanSpans.add(linkData);
                        index = stringBuilder.length();
                    }
                }

                return spanSpans;
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * pqimg(http://1212.jpg)
     */
    public static String getImgUrl(String pqImg) {
        if (pqImg.contains("pqimg(")) {
            return pqImg.substring(pqImg.indexOf("pqimg(") + 6, pqImg.indexOf(")"));
        }
        return pqImg;
    }

    /**
     * The cut uses the same 1-or-2 weighting as getEditLength. letterCount is the length kept: up to
     * and including the character where the running count hits maxLength, or up to a wide character
     * that would pass it (count maxLength + 1). For example, "ab中文" with 4 reaches count 4 at
     * index 2 and returns "ab中". Totals up to maxLength return the input unchanged.
     */
    public static String getInputText(String inputText, int maxLength) {
        if (TextUtils.isEmpty(inputText)) return "";
        int count = 0;
        int letterCount = 0;
        for (int i = 0; i < inputText.length(); i++) {
            char charAt = inputText.charAt(i);
            if (charAt < 0x80) {
                count += 1;
            } else {
                count += 2;
            }
            // count grows by 1 or 2 per character, so it either equals maxLength exactly once or
            // jumps from maxLength - 1 to maxLength + 1 on a wide character. One of the two checks
            // therefore sets letterCount whenever the text is over the limit. When maxLength is 0,
            // letterCount stays 0 and the result is empty.
            if (maxLength == count) {
                letterCount = i + 1;
            }
            if (charAt >= 0x80) { //中文 没有全部显示
                if (maxLength + 1 == count) {
                    letterCount = i;
                }
            }
        }
        // When the total is exactly maxLength, letterCount was set at the last character, so the
        // substring below spans the whole input.
        if (count < maxLength) {
            return inputText;
        }
        return inputText.substring(0, letterCount);
    }

    /**
     * Returns the extension from the last '.', dot included, when it is one of the listed
     * spellings, and ".png" otherwise. For example "a/b.webp" gives ".webp" and "a/b.gif" gives
     * ".png". A dot at index 0, no dot at all, or a null argument (caught below) also give ".png".
     */
    public static String getLastImgType(String info) {
        try {
            int indexOf = info.lastIndexOf(".");
            if (indexOf > 0) {
                String substring = info.substring(indexOf, info.length());
                if (TextUtils.isEmpty(substring)) {
                    return "";
                } else {
                    switch (substring) {
                        case ".png":
                        case ".PNG":
                        case ".jpg":
                        case ".jpeg":
                        case ".JPEG":
                        case ".WEBP":
                        case ".bmp":
                        case ".BMP":
                        case ".webp":
                            return substring;
                        default:
                            return ".png";
                    }
                }
            } else {
                return ".png";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ".png";
        }
    }

    /**
     * Numbers below 10000, negatives included, come back as plain digits. Larger ones are divided
     * by 10000 and written with at most two decimals plus 万, so 12345 gives "1.23万" and 20000
     * gives "2万". The decimal separator follows the default locale.
     */
    public static String getNumStr(int number) {
        DecimalFormat df = new DecimalFormat("#.##");
        if (number < 10000) {
            return number + "";
        } else {
            return df.format((number / 10000f)) + "万";
        }
    }

    /**
     * Calls the hidden static SystemProperties.get(String) by reflection; the class object passed
     * as receiver is ignored for a static method. Any failure, such as a missing class or method,
     * is printed and leaves defaultValue in place, and so does an empty result.
     */
    private static String getProp(String property, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            value = (String) get.invoke(c, property);
            if (TextUtils.isEmpty(value))
                value = defaultValue;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取存储权限
     */
    public static String[] getStoragePermi() {
        // Above API 33 the list asks for partial media access and image access, at 33 for image
        // access, and below 33 for external read access; write access is listed at every level.
        int currSDKVersion = Build.VERSION.SDK_INT;
        if (currSDKVersion > Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_MEDIA_IMAGES};
        } else if (33 == currSDKVersion) { //安卓13
            return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES};
        } else {
            return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        }
    }

    /**
     * Returns the current time as "yyyy-MM-dd HH:mm:ss" in the fixed GMT+08 zone, whatever the
     * device zone is. A new formatter is made per call, so no SimpleDateFormat instance is shared
     * between threads.
     */
    public static String getTimeStrGMT8() {
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        TimeZone timeZoneChina = TimeZone.getTimeZone("GMT+08");
        timeFormat.setTimeZone(timeZoneChina);
        return timeFormat.format(new Date());
    }


    /**
     * Returns true only when a running process whose name equals the package name has foreground
     * importance; an app process under any other name does not count. A null manager, a null or
     * empty process list, or any exception gives false.
     */
    public static boolean isAppOnForeground(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) return false;
            String packageName = context.getApplicationContext().getPackageName();
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses == null || appProcesses.isEmpty()) {
                return false;
            }
            for (final ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess != null) {
                    if (TextUtils.equals(packageName, appProcess.processName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads the OS brand from a vendor build class by reflection and compares it
     * case-insensitively with the literal. When that class is absent, or the brand is null, the
     * caught Throwable yields false.
     */
    public static boolean isHarmonyOs() {
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            return "Harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Colours every non-overlapping occurrence of key in originText. Case is ignored by
     * lowercasing both sides, and Pattern.quote makes characters such as '.' or '(' match
     * literally. Matches are found in the lowercased copy and their offsets applied to the
     * original; for example key "Ab" in "xaBab" colours 1 to 3 and 3 to 5.
     */
    public static SpannableString matchSearchText(String key, int color, String originText) {
        SpannableString originSpa = new SpannableString(originText);
        Pattern patternA = Pattern.compile(Pattern.quote(key.toLowerCase())); //正则匹配条件，ignore大小写
        Matcher matcher = patternA.matcher(new SpannableString(originText.toLowerCase()));
        while (matcher.find()) {
            int startIndex = matcher.start();
            int endIndex = matcher.end();
            originSpa.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return originSpa;
    }

    public static void openWebPage(String url, Context context) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                if (!url.startsWith("http")) { //添加协议
                    url = "http://" + url;
                }
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//如果是service里调用，必须加入new task标识
                }
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 for null, empty or unparsable input. A value without a dot gets ".0" appended
     * first, so "12" is parsed as "12.0" and gives 12.0.
     */
    public static double parseDouble(String strScore) {
        double score = 0;
        try {
            if (TextUtils.isEmpty(strScore)) return 0;
            if (!strScore.contains(".")) {
                strScore += ".0";
            }
            score = Double.parseDouble(strScore);
        } catch (Exception e) {
        }
        return score;
    }

    /**
     * Same contract as parseDouble, for float: 0 for null, empty or unparsable input, and "3" is
     * read as "3.0".
     */
    public static float parseFloat(String str) {
        try {
            if (TextUtils.isEmpty(str)) return 0;
            if (!str.contains(".")) {
                str += ".0";
            }
            return Float.parseFloat(str);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Keeps only what precedes the first dot, so "3.9" gives 3 with no rounding and "-2.5" gives
     * -2. ".5" leaves an empty part that fails to parse and gives 0, as does an out-of-range value
     * such as "3000000000".
     */
    public static int parseInt(String res) {
        try {
            if (TextUtils.isEmpty(res)) return 0;
            if (res.contains(".")) {
                res = res.split("\\.")[0];
            }
            return Integer.parseInt(res);
        } catch (Exception e) {

            return 0;
        }
    }

    /**
     * Unlike parseInt, a decimal string such as "3.5" is not cut at the dot; it fails to parse and
     * gives 0, as do null, empty and out-of-range input.
     */
    public static long parseLong(String res) {
        long l = 0;
        try {
            if (TextUtils.isEmpty(res)) return 0;
            l = Long.parseLong(res);
        } catch (Exception e) {
        }
        return l;
    }

    /**
     * Renders text with both marker kinds into textView and returns the parsed image entries. A
     * first pass builds the link text and offsets, and a second pass parses the image segments.
     * One SpannableStringBuilder gets the link spans at once and an image span as each Glide load
     * ends, and every callback re-sets the view's text. c is the Activity class started when an
     * image is tapped. The view is set and a list returned only for text containing an image
     * marker; otherwise, or when a step throws, the result is null.
     */
    public static ArrayList<PSimFormatLinkData> setImageSpan(String text, TextView textView, Context context, Class c) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        if (text != null) {
            text = text.replace("\\n", "\n").replace("<br>", "\n").replace("<br\n>", "\n");
        }
        ArrayList<PSimFormatLinkData> spans = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        // offsetDaohang stays {0} throughout this method, so link offsets are used as stored.
        int[] offsetDaohang = {0};
        // spans collects the link entries from the first pass; spanSpans collects the image
        // entries from the second pass and is what the method returns.
        ArrayList<PSimFormatLinkData> spanSpans = new ArrayList<>();
        try {
            if (text.indexOf("pqlink(") != -1) {
                //直接跳过 处理链接
                // Each image marker stays as one placeholder character, so the link offsets count
                // the images' places in the text shown.
                String[] splits = text.replaceAll("pqimg\\((.*?)\\)", "\uFFFC").split("pqlink\\(");
                int index = 0;
                for (String titleAndUrl : splits) {
                    if (!TextUtils.isEmpty(titleAndUrl)) {
                        PSimFormatLinkData linkData = new PSimFormatLinkData();
                        String title = "";
                        String link = "";
                        String otherText = "";
                        if (titleAndUrl.contains("http")) {
                            if (titleAndUrl.contains("###")) {
                                //https://xxx###显示文字
                                int endIndex = titleAndUrl.indexOf("###");
                                link = titleAndUrl.substring(0, endIndex);
                                title = titleAndUrl.substring(endIndex + 3, titleAndUrl.length());
                            } else if (titleAndUrl.contains(")")) {
                                //https://xxx)
                                int endIndex = titleAndUrl.indexOf(")");
                                link = titleAndUrl.substring(0, endIndex);
                                otherText = titleAndUrl.substring(endIndex + 1, titleAndUrl.length());
                            } else { //https://xxx
                                link = titleAndUrl;
                            }
                        } else if (titleAndUrl.contains("www.")) {
                            if (titleAndUrl.contains("###")) {
                                //www.###显示文字
                                int endIndex = titleAndUrl.indexOf("###");
                                link = titleAndUrl.substring(0, endIndex);
                                title = titleAndUrl.substring(endIndex + 3, titleAndUrl.length());
                                link = "https://" + link;
                            } else if (titleAndUrl.contains(")")) {  //www.xxxx)
                                int endIndex = titleAndUrl.indexOf(")");
                                link = titleAndUrl.substring(0, endIndex);
                                link = "https://" + link;
                                otherText = titleAndUrl.substring(endIndex + 1, titleAndUrl.length());
                            } else { //www.xxx
                                link = titleAndUrl;
                            }
                        } else if (titleAndUrl.contains("###")) {
                            title = titleAndUrl.substring(titleAndUrl.indexOf("###") + 3, titleAndUrl.length());
                        } else {
                            title = titleAndUrl;
                        }
                        if (title.contains(")")) {
                            int endIndex = title.lastIndexOf(")");
                            String beforeBracket = new StringBuilder().append(title.substring(0, endIndex)).toString();
                            if (endIndex + 1 < title.length())
                                otherText = title.substring(endIndex + 1, title.length());
                            title = beforeBracket;
                        }
                        if (link.contains(")")) {
                            link = link.replace(")", "");
                        }
                        linkData.setTitle(title);
                        linkData.setLink(link);
                        linkData.setOtherText(otherText);
                        // Offsets follow getClickaSpan: the title, or the url when there is no
                        // title, is the tappable range, and trailing text follows it in sb.
                        if (TextUtils.isEmpty(title)) { //没有名称的
                            if (TextUtils.isEmpty(otherText)) {
                                sb.append(link);
                                linkData.setStartLinkIndex(index);
                                linkData.setEndLinkIndex(index + link.length());
                            } else {
                                sb.append(link);
                                sb.append(otherText);
                                linkData.setStartLinkIndex(index);
                                linkData.setEndLinkIndex(index + link.length());
                            }
                        } else {
                            sb.append(title);
                            linkData.setStartLinkIndex(index);
                            linkData.setEndLinkIndex(index + title.length());
                            if (!TextUtils.isEmpty(otherText))
                                sb.append(otherText);
                        }
                        spans.add(linkData);
                        index = sb.length();
                    }
                }
            }
            // The image pass reads the raw text, not the link pass's placeholder text, and keeps
            // its own builder and index.
            if (text.indexOf("pqimg(") != -1) {
                StringBuilder stringBuilder = new StringBuilder();
                String[] splits = text.split("pqimg\\(");
                int index = 0;
                for (String titleAndUrl : splits) {
                    if (!TextUtils.isEmpty(titleAndUrl)) {
                        PSimFormatLinkData linkData = new PSimFormatLinkData();
                        String title = "";
                        String link = "";
                        String otherText = "";
                        if (titleAndUrl.contains("http")) {
                            // Same ### rule as getImageLinks: ### splits off a title only when no
                            // ')' comes before it.
                            if (titleAndUrl.contains("###") && !titleAndUrl.substring(0, titleAndUrl.indexOf("###")).contains(")")) {
                                int endIndex = titleAndUrl.indexOf("###");
                                link = titleAndUrl.substring(0, endIndex);
                                title = titleAndUrl.substring(endIndex + 3, titleAndUrl.length());
                            } else if (titleAndUrl.contains(")")) {
                                int endIndex = titleAndUrl.indexOf(")");
                                link = titleAndUrl.substring(0, endIndex);
                                otherText = titleAndUrl.substring(endIndex + 1, titleAndUrl.length());
                            } else {
                                link = titleAndUrl;
                            }
                        } else if (titleAndUrl.contains("www.")) {
                            if (titleAndUrl.contains("###") && !titleAndUrl.substring(0, titleAndUrl.indexOf("###")).contains(")")) {
                                int endIndex = titleAndUrl.indexOf("###");
                                link = titleAndUrl.substring(0, endIndex);
                                title = titleAndUrl.substring(endIndex + 3, titleAndUrl.length());
                                link = "https://" + link;
                            } else if (titleAndUrl.contains(")")) {
                                int endIndex = titleAndUrl.indexOf(")");
                                link = titleAndUrl.substring(0, endIndex);
                                link = "https://" + link;
                                otherText = titleAndUrl.substring(endIndex + 1, titleAndUrl.length());
                            } else {
                                link = titleAndUrl;
                            }
                        } else if (titleAndUrl.contains("###")) {
                            title = titleAndUrl.substring(titleAndUrl.indexOf("###") + 3, titleAndUrl.length());
                        } else {
                            title = titleAndUrl;
                        }
                        if (title.contains(")")) {
                            int endIndex = title.lastIndexOf(")");
                            String beforeBracket = new StringBuilder().append(title.substring(0, endIndex)).toString();
                            if (endIndex + 1 < title.length())
                                otherText = title.substring(endIndex + 1, title.length());
                            title = beforeBracket;
                        }
                        if (link.contains(")")) {
                            link = link.replace(")", "");
                        }
                        linkData.setTitle(title);
                        linkData.setLink(link);
                        linkData.setOtherText(otherText);
                        // Only entries with a url get a placeholder, which matches the
                        // non-empty-url test that claims placeholders below.
                        if (!TextUtils.isEmpty(link)) stringBuilder.append('\uFFFC'); // the image's place
                        if (TextUtils.isEmpty(title)) { //没有名称的
                            if (TextUtils.isEmpty(otherText)) {
                                linkData.setStartLinkIndex(index);
                                linkData.setEndLinkIndex(index + link.length());
                            } else {
                                stringBuilder.append(otherText);
                                linkData.setStartLinkIndex(index);
                                linkData.setEndLinkIndex(index + link.length());
                            }
                        } else {
                            stringBuilder.append(title);
                            linkData.setStartLinkIndex(index);
                            linkData.setEndLinkIndex(index + title.length());
                            if (!TextUtils.isEmpty(otherText))
                                stringBuilder.append(otherText);
                        }
                        spanSpans.add(linkData);
                        index = stringBuilder.length();
                    }
                }
                // The text shown is the link pass's text when there are links, else this pass's
                // text without "pqlink(" and ")". Either way each image has its placeholder
                // character there, shown as a space until its image covers it, and the link
                // offsets from the first pass index that same text. Each image takes the next
                // placeholder in order, so images loading in any order land in their own place.
                String shown = sb.length() > 0 ? sb.toString() : stringBuilder.toString().replaceAll("pqimg\\((.*?)\\)", "").replace("pqlink(", "").replace(")", "");
                SpannableStringBuilder ssb = new SpannableStringBuilder(shown.replace('\uFFFC', ' '));
                // slot is the index of the last placeholder claimed. Each url searches from just
                // after it, so placeholders are taken left to right in list order.
                int slot = -1;
                for (PSimFormatLinkData item : spanSpans) {
                    String url = item.getLink().replace("\n", "");
                    // An entry with an empty url claims nothing and keeps the previous slot value;
                    // a url left without a placeholder is skipped and never loaded.
                    if (!TextUtils.isEmpty(url) && (slot = shown.indexOf('\uFFFC', slot + 1)) < 0) continue; // no place kept for it
                    // The anonymous listener can capture only an effectively final local, and slot
                    // changes on every turn, so its current value is copied here.
                    int startLinkIndex = slot;
                    // The url is loaded as a Bitmap and preloaded at 150 dp square, and the
                    // listener builds the spans. applyDefaultRequestOptions makes full disk
                    // caching the default of the request manager for this context, not just of
                    // this load.
                    Glide.with(context).applyDefaultRequestOptions(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                            .asBitmap().load(url).addListener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    // On failure a url entry still gets a placeholder picture from
                                    // resources and the same tap handling as a loaded image.
                                    // Returning false leaves Glide's normal failure handling in
                                    // place.
                                    if (!TextUtils.isEmpty(url)) { //失败了 添加默认的图
                                        ImageSpan imageSpan = new ImageSpan(context, R.mipmap.moren_psim);
                                        // The image covers the character kept for it, so no text
                                        // or span placed by another callback moves.
                                        ssb.setSpan(imageSpan, startLinkIndex, startLinkIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        // 图片点击事件
                                        final ClickableSpan imageSpan1 = new ClickableSpan() {
                                            @Override
                                            public void onClick(@NonNull View widget) {
                                                try {
                                                    if (!TextUtils.isEmpty(url)) {
                                                        new Thread(new Runnable() {
                                                            @Override
                                                            public void run() { //下载图片后打开图片页面
                                                                // downloadOnly fetches the file through Glide at 150
                                                                // dp square. f.get() blocks until the download ends,
                                                                // which is why this runs on a new thread, since
                                                                // Glide rejects that call on the main thread. A
                                                                // failed or interrupted download is swallowed and no
                                                                // screen opens.
                                                                FutureTarget<File> f = Glide.with(context).load(url).downloadOnly(DpUtils.dp2px(150, context), DpUtils.dp2px(150, context));
                                                                try {
                                                                    EventBus.getDefault().post(new LiveItemCliclEvent());
                                                                    EventBus.getDefault().post(new ShowPicEvent());
                                                                    File fi = f.get();
                                                                    String srcPath = fi.getAbsolutePath();
                                                                    // The extras carry the url and the downloaded file's
                                                                    // absolute path. FLAG_ACTIVITY_NEW_TASK lets the
                                                                    // start succeed from a context that is not an
                                                                    // Activity.
                                                                    Intent i = new Intent(context, c);
                                                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                    i.putExtra("imageUrl", url);
                                                                    i.putExtra("image_data", srcPath);
                                                                    context.startActivity(i);
                                                                } catch (Exception e) {

                                                                }
                                                            }
                                                        }).start();
                                                    }
                                                } catch (Exception e) {

                                                }
                                            }
                                        };
                                        ssb.setSpan(imageSpan1, startLinkIndex, startLinkIndex + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                    }
                                    // Every callback re-sets the view's text to the shared ssb, so
                                    // spans added since the last setText are drawn.
                                    textView.setText(ssb);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    // A null or recycled bitmap adds no spans, but the text is
                                    // still re-set. Returning true tells Glide the resource was
                                    // handled, so the preload target is not notified.
                                    if (null != resource && !resource.isRecycled()) {
                                        // As in the failure path, both the ImageSpan and the
                                        // ClickableSpan cover exactly the character kept for it.
                                        ImageSpan imageSpan = new ImageSpan(context, resource);
                                        final ClickableSpan imageSpan1 = new ClickableSpan() {
                                            @Override
                                            public void onClick(@NonNull View widget) {
                                                try {
                                                    if (!TextUtils.isEmpty(url)) {
                                                        new Thread(new Runnable() {
                                                            @Override
                                                            public void run() { //下载图片后打开图片页面
                                                                FutureTarget<File> f = Glide.with(context).load(url).downloadOnly(DpUtils.dp2px(150, context), DpUtils.dp2px(150, context));
                                                                try {
                                                                    EventBus.getDefault().post(new LiveItemCliclEvent());
                                                                    EventBus.getDefault().post(new ShowPicEvent());
                                                                    File fi = f.get();
                                                                    String srcPath = fi.getAbsolutePath();
                                                                    Intent i = new Intent(context, c);
                                                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                    i.putExtra("imageUrl", url);
                                                                    i.putExtra("image_data", srcPath);
                                                                    context.startActivity(i);
                                                                } catch (Exception e) {

                                                                }
                                                            }
                                                        }).start();
                                                    }
                                                } catch (Exception e) {

                                                }
                                            }
                                        };
                                        ssb.setSpan(imageSpan, startLinkIndex, startLinkIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        ssb.setSpan(imageSpan1, startLinkIndex, startLinkIndex + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                    }
                                    textView.setText(ssb);
                                    return true;
                                }
                            }).preload(DpUtils.dp2px(150f, context), DpUtils.dp2px(150f, context));

                }
                // Link spans are added right after every load has been started. Image callbacks
                // add their own spans to the same ssb, so neither set of spans replaces the other.
                for (int i = 0; i < spans.size(); i++) {
                    PSimFormatLinkData linkData = spans.get(i);
                    String link = linkData.getLink();
                    String otherText = linkData.getOtherText();
                    final ClickableSpan imageSpan1 = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            try {
                                if (!TextUtils.isEmpty(link)) {
                                    EventBus.getDefault().post(new LiveItemCliclEvent());
                                    openWebPage(link, context);
                                }
                            } catch (Exception e) {
                            }
                        }
                    };
                    // Link offsets index the same text as ssb; the clamps only keep a stray offset
                    // inside it.
                    int startIndex = linkData.getStartLinkIndex() - offsetDaohang[0];
                    int endIndex = linkData.getEndLinkIndex() - offsetDaohang[0];
                    if (startIndex < 0) {
                        startIndex = 0;
                    }
                    // For example, with an ssb of length 5, offsets 4 to 9 become 4 to 5, and 7 to
                    // 9 also become 4 to 5.
                    if (startIndex >= ssb.length()) startIndex = ssb.length() - 1;
                    if (endIndex < 0) {
                        endIndex = 0;
                    }
                    if (endIndex > ssb.length()) endIndex = ssb.length();
                    if (!TextUtils.isEmpty(link)) {
                        ssb.setSpan(imageSpan1, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_link_text)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        // Trailing text is clamped the same way, so an otherText running past the
                        // end is coloured only up to the length of ssb.
                        if (!TextUtils.isEmpty(otherText)) {
                            int otherEndIndex = endIndex + otherText.length();
                            if (otherEndIndex > ssb.length()) otherEndIndex = ssb.length();
                            // The text after the link takes the plain colour.
                            ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_666666)), endIndex, otherEndIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                    } else {
                        // Entries from the link pass that have no url are plain text and take the
                        // same grey as trailing text.
                        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_666666)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }
                // This setText shows the link spans even before any image callback has run. The
                // movement method is set again so the ClickableSpans respond to taps.
                textView.setText(ssb);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                // The returned list holds every image-pass entry, including text-only segments
                // whose link is empty.
                return spanSpans;
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Colours come from <font color="..."> tags in text, but are applied to whatever the view
     * already shows, and only when that is Spannable. Only the first occurrence of each tagged
     * text is coloured, and a tag whose colour does not parse is skipped.
     */
    public static void setUrlColor(String text, TextView textView) {
        //通过正则找出特殊文字 和对应的颜色 <font color="#FF0000"></font>
        //进行替换 样式
        ArrayList<PSimLinkData> spans = new ArrayList<>();
        // Each full match is the body of one font tag; the two smaller patterns then pull the
        // quoted colour and the text between '>' and "</font>" out of it. Without DOTALL, '.' does
        // not cross line breaks, so tagged text that spans lines is not found.
        String regex = "font color=\"(.*?)\"(.*?)>(.*?)</font>";
        String regex1 = "font color=\"(.*?)\"";
        String regex2 = ">(.*?)</font>";
        Pattern pattern = Pattern.compile(regex);
        Pattern pattern1 = Pattern.compile(regex1);
        Pattern pattern2 = Pattern.compile(regex2);
        Matcher matcher = pattern.matcher(text);
        // For example, in <font color="#FF0000">Hot</font> the full match runs from font color to
        // </font>, the text becomes "Hot" and the colour "#FF0000".
        while (matcher.find()) { //查找到 对应的符合规则的链接样式
            PSimLinkData linkData = new PSimLinkData();
            String group = matcher.group();
            Matcher matcher1 = pattern1.matcher(group);
            Matcher matcher2 = pattern2.matcher(group);
            if (matcher2.find()) {
                // Any "&nbsp;" is removed and the text trimmed, so the lookup below searches the
                // view for the tagged text without those spaces.
                linkData.setText(matcher2.group().replace("</font>", "")
                        .replace(">", "").replace("&nbsp;", "").trim());
            }
            if (matcher1.find()) {
                linkData.setColor(matcher1.group().replace("font color=\"", "")
                        .replace("\"", "").trim());
            }
            spans.add(linkData);
        }
        // content is the view's current text as a plain string, so its offsets are the same as
        // those of the Spannable being styled.
        String content = textView.getText().toString();
        if (textView.getText() instanceof Spannable) {
            Spannable spanableInfo = (Spannable) textView.getText();
            for (int i = 0; i < spans.size(); i++) {
                PSimLinkData linkData = spans.get(i);
                if (!TextUtils.isEmpty(linkData.getText())) {
                    if (content.contains(linkData.getText()))
                        try {
                            // 输入需要加颜色的文字
                            spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor(linkData.getColor())), content.indexOf(linkData.getText()), content.indexOf(linkData.getText()) + linkData.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (Exception e) {
                        }
                }
            }
            // A NoUnderLineSpan is laid over the whole text on every call, whether or not any tag
            // matched.
            spanableInfo.setSpan(new NoUnderLineSpan(), 0, spanableInfo.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Each digit is written out with its positional unit; zeros get no unit except 万 or 亿 closing
     * their group. A run of zeros then reads as one 零, trailing zeros and empty groups are
     * dropped, and a leading 一十 reads 十. For example, 10 gives "十", 105 gives "一百零五" and
     * 10010 gives "一万零一十". A negative number throws on the '-' character.
     */
    public static String toChinese(int num) {
        String[] chinese = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        // units is indexed by a digit's position counted from the right. Positions 0 to 9 cover
        // the ten digits any int can have.
        String[] units = {"", "十", "百", "千", "万", "十", "百", "千", "亿", "十"};

        String numStr = String.valueOf(num);
        StringBuilder chineseStr = new StringBuilder();

        for (int i = 0; i < numStr.length(); i++) {
            int index = Integer.parseInt(String.valueOf(numStr.charAt(i)));
            chineseStr.append(chinese[index]);

            // A zero still writes 零, and at positions 4 and 8 it also writes its 万 or 亿, so a
            // group's unit is kept when that group ends in zero. Position 0 adds the empty unit.
            if (index != 0 || (numStr.length() - 1 - i) % 4 == 0) {
                chineseStr.append(units[numStr.length() - 1 - i]);
            }
        }

        // Example: 100000000 first yields 一亿零零零零万零零零零, then 一亿零万零, 一亿万零, 一亿零 and finally 一亿. 亿万
        // can only be removed after 零万 has become 万, so the order of the replacements matters. 0
        // stays 零 because the lookbehind needs a character before the trailing 零.
        return chineseStr.toString().replaceAll("零+", "零").replaceAll("零([万亿])", "$1")
                .replace("亿万", "亿").replaceAll("(?<=.)零$", "").replaceAll("^一十", "十");
    }

    /**
     * Instance method that returns the manufacturer lowercased with the default locale, or
     * "unknown" when the manufacturer is null or empty.
     */
    public String getPhoneBrand() {
        String brand = Build.MANUFACTURER;
        if (brand == null || brand.length() <= 0) {
            brand = "unknown";
        }
        brand = brand.toLowerCase();
        return brand;
    }

    /**
     * Instance method that checks the lowercased manufacturer from getPhoneBrand for several
     * substrings; unlike the static helpers it needs a PSimUtils instance.
     */
    public boolean isHuaWei() {
        String brand = getPhoneBrand();
        return brand.contains("HUAWEI") || brand.contains("OCE") || brand.contains("huawei") || brand.contains("honor");
    }

    /**
     * Long overload of getNumStr with the same rules. The division is done in float, so large
     * values keep only about seven significant digits before formatting; for example 123456789
     * gives "12345.68万".
     */
    public static String getNumStr(long number) {
        DecimalFormat df = new DecimalFormat("#.##");
        if (number < 10000) {
            return number + "";
        } else {
            return df.format((number / 10000f)) + "万";
        }
    }
}
