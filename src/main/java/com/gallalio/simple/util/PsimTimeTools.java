/*
 * Formats a count of seconds as zero-padded "mm:ss". The modulo drops hours, so 3725 gives
 * "02:05".
 */
package com.gallalio.simple.util;

public class PsimTimeTools {
    public static String getMinSecond(long time) {
        String second = "" + (int) (time % 60);
        String min = "" + (int) (time / 60 % 60);
        if (min.length() == 1) {
            min = "0" + min;
        }
        if (second.length() == 1) {
            second = "0" + second;
        }
        return min + ":" + second;
    }
}
