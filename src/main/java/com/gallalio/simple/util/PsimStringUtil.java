/*
 * Static helpers for formatting numbers, reading the app's version name, checking integer-like
 * strings and hashing text to MD5 hex. The static block builds one DecimalFormat and one compiled
 * Pattern, and every call reuses them.
 */
package com.gallalio.simple.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class PsimStringUtil {
    private static final DecimalFormat sDecimalFormat;
    private static final Pattern sIntPattern;

    static {
        // "#.#" keeps at most one fractional digit and drops trailing zeros, so with HALF_UP 2.25
        // formats as "2.3" and 3.0 as "3".
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        sDecimalFormat = decimalFormat;
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        // Both the sign and the digits are optional, so "", "+" and "-" match as well as "-42".
        sIntPattern = Pattern.compile("^[-\\+]?[\\d]*$");
    }

    public static String format(double v) {
        return sDecimalFormat.format(v);
    }

    /**
     * Returns the package's versionName, not a numeric code. A missing context, manager, package
     * name, info or name, or a failed lookup, yields "".
     */
    public static String getVersionCode(Context context) {
        if (context == null)
            return "";
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null)
            return "";

        try {
            if (context.getPackageName() == null)
                return "";
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (packageInfo == null)
                return "";
            String versionName = packageInfo.versionName;
            if (versionName == null)
                return "";
            return versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return "";
    }

    public static boolean isInt(String str) {
        return sIntPattern.matcher(str).matches();
    }

    public static String md5(String str) {
        if (TextUtils.isEmpty(str))
            return "";

        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 255 turns a signed byte into 0..255, so -1 becomes 255 and prints
                // "ff" rather than a negative hex string.
                int i = b & 255;
                String hexString = Integer.toHexString(i);
                // Pads single digits, e.g. 10 gives "a" and then "0a", so each byte yields exactly
                // two chars and the hash is 32 chars.
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                sb.append(hexString);
            }
            return sb.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
}
