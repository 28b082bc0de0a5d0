package com.tx.im.utils;

import android.text.TextUtils;

public class PsimUIKitConstants {

    /**
     * Where downloaded voice messages are kept; set by PsimUIKit.init under the app's cache.
     */
    public static String RECORD_DOWNLOAD_DIR = "";

    /**
     * Escapes a text and wraps it in a highlight colour for Html.fromHtml.
     */
    public static String covert2HTMLString(String original) {
        // Null reads as empty. Escaping keeps <, > and & in the text from being read as markup.
        return "<font color=\"#5B6B92\">" + TextUtils.htmlEncode(original == null ? "" : original) + "</font>";
    }
}
