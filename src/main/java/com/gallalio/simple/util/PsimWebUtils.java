/*
 * Wraps an HTML or plain-text fragment in a full page with a mobile viewport and image-fitting
 * CSS, then loads it into a WebView as UTF-8. The two entry points differ only in styling: one
 * forces 12px grey paragraphs and turns newlines into <br>, the other uses 14px dark text.
 * toHexEncoding supplies the color without its leading '#'.
 */
package com.gallalio.simple.util;

import android.graphics.Color;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * webView展示的文本数据
 * */
public class PsimWebUtils {
    public static void showSchemWebContent(String content, WebView mWebView) {
        // Null or empty content skips the wrapping, but the WebView is still configured and loaded
        // with the value unchanged.
        if (!TextUtils.isEmpty(content)) {
            String body = content;
            String color = toHexEncoding(Color.parseColor("#999999"));

            if (body.contains("<p")) {
                // Inserts the style into every "<p" occurrence, ahead of any attributes the tag
                // already has.
                body = body.replaceAll("<p", "<p style=\"font-size:12px;color:#" + color + ";\" ");
            } else {
                body = "<p style=\"font-size:12px;color:#" + color + ";\"> " + body + "</p>";
            }
            // Runs after the wrapping, so newlines inside the added <p> also become line breaks.
            body = body.replace("\n", "<br>");

            // The greedy match runs from the first <body...> to the last </body>. group() keeps
            // the body tags themselves, and anything outside them, such as an existing head, is
            // replaced by the new head.
            Pattern pattern = Pattern.compile("<body[^>]*>([\\s\\S]*)<\\/body>");
            Matcher matcher = pattern.matcher(body);
            if (matcher.find()) {
                String html = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;} body{word-break:break-all;}</style></head>" + matcher.group() + "</html>";
                content = html;
            } else {
                String html = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;} body{word-break:break-all;}</style></head><body>" + body + "</body></html>";
                content = html;
            }
        }

        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    public static void showWebContent(String txt, WebView webview) {
        if (!TextUtils.isEmpty(txt)) {
            String body = txt;
            String color = toHexEncoding(Color.parseColor("#333333"));

            // Unlike the other method, text without a <p tag is left unwrapped and its newlines
            // are kept as they are.
            if (body.contains("<p")) {
                body = body.replaceAll("<p", "<p style=\"font-size:14px;color:#" + color + ";\" ");
            }

            Pattern pattern = Pattern.compile("<body[^>]*>([\\s\\S]*)<\\/body>");
            Matcher matcher = pattern.matcher(body);
            if (matcher.find()) {
                String html = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;} body{word-break:break-all;}</style></head>" + matcher.group() + "</html>";
                txt = html;
            } else {
                String html = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;} body{word-break:break-all;}</style></head><body>" + body + "</body></html>";
                txt = html;
            }
        }

        webview.getSettings().setDefaultTextEncodingName("utf-8");
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        webview.loadDataWithBaseURL(null, txt, "text/html", "utf-8", null);
    }

    /*将颜色值转为16进制*/
    public static String toHexEncoding(int color) {
        // Alpha is ignored. Each channel becomes two lowercase hex digits, so a red of 10 gives
        // "0a" and the result is always six chars.
        StringBuilder sb = new StringBuilder();
        String r, g, b;
        r = Integer.toHexString(Color.red(color));
        g = Integer.toHexString(Color.green(color));
        b = Integer.toHexString(Color.blue(color));
        r = r.length() == 1 ? "0" + r : r;
        g = g.length() == 1 ? "0" + g : g;
        b = b.length() == 1 ? "0" + b : b;
        sb.append(r);
        sb.append(g);
        sb.append(b);
        return sb.toString();
    }
}
