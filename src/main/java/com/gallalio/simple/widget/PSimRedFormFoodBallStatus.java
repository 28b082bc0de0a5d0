/*
 * Maps a football match status code from 0 to 13 to display text by array index; codes 5 and 6
 * give the same text.
 */
package com.gallalio.simple.widget;

/**
 * 足球比赛状态文字
 */
public class PSimRedFormFoodBallStatus {

    private static final String[] NAMES = {"比赛异常", "未开赛", "上半场", "中场", "下半场", "加时赛", "加时赛",
            "点球决战", "完场", "推迟", "中断", "腰斩", "取消", "待定"};

    /**
     * An unknown status gives "".
     */
    public static String getName(int status) {
        return status >= 0 && status < NAMES.length ? NAMES[status] : "";
    }
}
